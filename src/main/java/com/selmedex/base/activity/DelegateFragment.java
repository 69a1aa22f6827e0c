/*
 * Runs a Fragment whose UI work is handed to a delegate object built by reflection from
 * getDelegateClass in onCreate, next to a list of Presenter callbacks gathered from getCallbacks.
 * On the first onCreateView the delegate builds and initializes its view, onViewReady runs, and
 * each presenter is attached to the activity, the saved state and the delegate; later calls return
 * the same root view. Lifecycle callbacks are forwarded in a fixed order, with super first, then
 * the delegate, then each presenter. The delegate only receives onStart, onPause and onDestroy,
 * while presenters also get resume, stop and save-state calls. onDestroyView destroys the delegate
 * and sets it to null.
 */
package com.selmedex.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmedex.base.delegate.BaseFragment;
import com.selmedex.base.delegate.IDelegate;
import com.selmedex.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用委托对象对Fragment的ui进行管理
 */
public abstract class DelegateFragment<T extends IDelegate> extends Fragment {

    public T delegate;
    /**
     * Filled in onCreate from getCallbacks; null entries are kept and are skipped at every use.
     */
    private List<Presenter> callbacks = new ArrayList<Presenter>();


    /**
     * 收集当前模块的所有测发生器
     */
    private void collectCallbacks() {
        Presenter[] entities = getCallbacks();
        // A null array from getCallbacks means there are no presenters, and the list stays empty.
        if (entities != null) {
            for (int i = 0; i < entities.length; i++) {
                this.callbacks.add(entities[i]);
            }
        }
    }


    /**
     * 获取当前模块所有的监听器
     *
     * @return
     */
    protected abstract Presenter[] getCallbacks();

    protected abstract Class<T> getDelegateClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null root means the delegate has not built its view yet, so that pass inflates,
        // initializes and attaches presenters; any later pass reuses the existing root.
        if (delegate.getRootView() == null) {
            super.onCreateView(inflater, container, savedInstanceState);
            delegate.onCreateView(inflater, container, savedInstanceState);
            delegate.init();
            // Runs after delegate.init and before any presenter is attached, so a subclass sees a
            // ready view before presenter code touches it.
            onViewReady();
            for (Presenter presenter : callbacks) {
                if (presenter != null) {
                    presenter.attach(getActivity(), savedInstanceState, delegate);
                }
            }
        } else {
            // A reused root can still sit in its old container, and a View may have only one
            // parent, so it is detached before the framework adds it again.
            ViewGroup parent = (ViewGroup) delegate.getRootView().getParent();
            if (parent != null) {
                parent.removeView(delegate.getRootView());
            }
        }

        return delegate.getRootView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void onViewReady() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChanged(!hidden);
    }

    /**
     * Called when the fragment is shown (true) or hidden (false).
     */
    public void onVisibleChanged(boolean visible) {

    }

    /**
     * 创建委托对象和监听器对象
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The delegate class needs an accessible no-argument constructor; any failure here is
            // rethrown as a RuntimeException without the original cause.
            delegate = getDelegateClass().newInstance();
            // A BaseFragment delegate is given a reference back to this fragment.
            if (delegate instanceof BaseFragment) {
                ((BaseFragment) delegate).setFragment(this);
            }
        } catch (Exception e) {
            throw new RuntimeException("create IDelegate error");
        }
        collectCallbacks();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Here a creation failure is only printed, so delegate can stay null.
        if (delegate == null) {
            try {
                delegate = getDelegateClass().newInstance();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Presenter presenter : callbacks) {
            if (presenter != null) {
                presenter.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * 生命周期和监听器中的生命周期的同步
     * 调用生命周期方法
     */

    @Override
    public void onStart() {
        super.onStart();
        // The null check matters because onDestroyView sets delegate to null while presenters stay
        // in the list.
        if (delegate != null) {
            delegate.onStart();
        }
        for (Presenter presenter : callbacks) {
            if (presenter != null) {
                presenter.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Presenter presenter : callbacks) {
            if (presenter != null) {
                presenter.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
        for (Presenter presenter : callbacks) {
            if (presenter != null) {
                presenter.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (Presenter presenter : callbacks) {
            if (presenter != null) {
                presenter.onStop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (delegate != null) {
            delegate.onDestroy();
        }
        // The presenters are destroyed after the delegate has been cleared, and the callbacks list
        // itself is kept.
        delegate = null;
        for (Presenter presenter : callbacks) {
            if (presenter != null) {
                presenter.onDestroy();
            }
        }
    }
}
