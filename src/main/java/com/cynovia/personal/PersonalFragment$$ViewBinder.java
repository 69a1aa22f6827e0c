/*
 * Wires a PersonalFragment's view fields and click handlers to views looked up in a given source,
 * and later undoes that wiring. bind creates a FragmentBinder whose constructor finds each view by
 * id and stores it in the target's field. For five clickable views it also attaches a debouncing
 * listener that forwards to the matching target method. The binder keeps its own references to
 * those five views so unbind can detach their listeners. unbind works once; a second call throws
 * IllegalStateException because target is cleared at its end.
 */
package com.cynovia.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle for clearing these bindings later.
    return new FragmentBinder<>(target, finder, source);
  }

  protected static class FragmentBinder<T extends PersonalFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Held here as well as in the target because the about, follow and message views have no
     * target field, and unbind needs every view that got a listener.
     */
    private View noticeView;

    private View settingView;

    private View aboutView;

    private View followView;

    private View messageView;

    protected FragmentBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails if the id is absent or the view is of another type; the quoted
      // text names the field in that error.
      target.mUserHead = finder.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", ImageView.class);
      target.mCurriculumNumber = finder.findRequiredViewAsType(source, R.id.my_curriculum_number, "field 'mCurriculumNumber'", TextView.class);
      target.mFollowNumber = finder.findRequiredViewAsType(source, R.id.my_follow_number, "field 'mFollowNumber'", TextView.class);
      target.mMessageDate = finder.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
      view = finder.findRequiredView(source, R.id.my_notice, "field 'mMyNotice' and method 'onClickNoticeList'");
      target.mMyNotice = view;
      noticeView = view;
      // DebouncingOnClickListener drops rapid repeated clicks before doClick runs, so the target
      // method is not called twice for one quick double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNoticeList();
        }
      });
      view = finder.findRequiredView(source, R.id.setting, "field 'mSettingView' and method 'onClickSetting'");
      target.mSettingView = view;
      settingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSetting();
        }
      });
      target.mCurriculumList = finder.findRequiredViewAsType(source, R.id.my_curriculum_list, "field 'mCurriculumList'", ListView.class);
      target.mCurriculumGroup = finder.findRequiredView(source, R.id.my_curriculum_group, "field 'mCurriculumGroup'");
      target.aSelmedexNumber = finder.findRequiredViewAsType(source, R.id.about_selmedex_number, "field 'aSelmedexNumber'", TextView.class);
      // Only a click handler is bound here; the view is kept just in the binder so unbind can
      // reach it.
      view = finder.findRequiredView(source, R.id.about_selmedex, "method 'onClickAboutHaiHei'");
      aboutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAboutHaiHei();
        }
      });
      view = finder.findRequiredView(source, R.id.my_follow, "method 'onClickFollow'");
      followView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFollow();
        }
      });
      view = finder.findRequiredView(source, R.id.my_message, "method 'onClickMessage'");
      messageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMessage();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since every field below has already been nulled by the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mUserHead = null;
      target.mCurriculumNumber = null;
      target.mFollowNumber = null;
      target.mMessageDate = null;
      target.mMyNotice = null;
      target.mSettingView = null;
      target.mCurriculumList = null;
      target.mCurriculumGroup = null;
      target.aSelmedexNumber = null;

      // Listeners are removed before the references are dropped so these views stop calling into a
      // fragment whose bindings are gone.
      noticeView.setOnClickListener(null);
      noticeView = null;
      settingView.setOnClickListener(null);
      settingView = null;
      aboutView.setOnClickListener(null);
      aboutView = null;
      followView.setOnClickListener(null);
      followView = null;
      messageView.setOnClickListener(null);
      messageView = null;

      // Clearing target last is what makes any later unbind call throw.
      this.target = null;
    }
  }
}
