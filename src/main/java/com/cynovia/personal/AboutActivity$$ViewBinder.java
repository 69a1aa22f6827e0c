/*
 * Wires the about screen's views to an AboutActivity target. The Binding constructor looks up two
 * required views and stores them in the target's fields. It then attaches debounced click
 * listeners to three more views, each forwarding to one of the target's click handlers. The
 * Binding keeps those three views so that unbind can detach their listeners before it clears every
 * reference, and unbind may run only once.
 */
package com.cynovia.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.selmedex.widget.HeadTitleView;

public class AboutActivity$$ViewBinder<T extends com.cynovia.personal.AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call makes a new Binding, so each bind needs its own unbind.
    return new Binding<>(target, finder, source);
  }
  protected static class Binding<T extends com.cynovia.personal.AboutActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so that unbind can remove the listener; the target has no field for this view.
     */
    private View checkVersionView;
    private View evaluateView;
    private View windowsView;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;
      target.mVersionView = finder.findRequiredViewAsType(source,
              R.id.version, "field 'mVersionView'"
              , TextView.class
              );
      target.ht = finder.findRequiredViewAsType(source,
              R.id.ht, "field 'ht'"
              , HeadTitleView.class
              );
      // The quoted text names the handler in the finder's error when the id is absent from source.
      checkVersionView = finder.findRequiredView(source, R.id.check_version,
              "method 'onClickCheckVersion'");
        // The debounced listener drops rapid repeat taps before forwarding to the activity.
        checkVersionView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickCheckVersion();
          }
        });
      evaluateView = finder.findRequiredView(source, R.id.evaluate_group,
              "method 'onClickEvaluate'");
        evaluateView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickEvaluate();
          }
        });
      windowsView = finder.findRequiredView(source, R.id.windows_group,
              "method 'onClickWindows'");
        windowsView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickWindows();
          }
        });
    }


    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of on null
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVersionView = null;
      target.ht = null;

      checkVersionView.setOnClickListener(null);
      checkVersionView = null;
      evaluateView.setOnClickListener(null);
      evaluateView = null;
      windowsView.setOnClickListener(null);
      windowsView = null;

      // The target is cleared last, so the null check above catches any later call.
      this.target = null;
    }
  }

}
