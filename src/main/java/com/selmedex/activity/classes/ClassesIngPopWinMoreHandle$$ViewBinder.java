/*
 * Wires the popup's four clickable views to a ClassesIngPopWinMoreHandle. The constructor looks up
 * each view in the source and stores three of them in the target's fields. Every click goes
 * through a debouncing listener to target.onClick. The binding keeps its own reference to all four
 * views so that unbind can detach their listeners later. unbind may run only once, because a
 * second call throws.
 */
package com.selmedex.activity.classes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ClassesIngPopWinMoreHandle$$ViewBinder<T extends ClassesIngPopWinMoreHandle>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends ClassesIngPopWinMoreHandle> implements Unbinder {
    protected T target;

    private View attentionView;

    private View messageView;

    private View exitView;

    private View shareView;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is missing from the source, and the description string
      // names the field and method in that error.
      view = finder.findRequiredView(source, R.id.txt_more_attention, "field 'txtMoreAttention' and method 'onClick'");
      target.txtMoreAttention = finder.castView(view, R.id.txt_more_attention, "field 'txtMoreAttention'");
      attentionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.txt_more_message, "field 'txtMoreMessage' and method 'onClick'");
      target.txtMoreMessage = finder.castView(view, R.id.txt_more_message, "field 'txtMoreMessage'");
      messageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.txt_more_exit, "field 'txtMoreExit' and method 'onClick'");
      target.txtMoreExit = finder.castView(view, R.id.txt_more_exit, "field 'txtMoreExit'");
      exitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The share view gets a listener but is not stored on the target, so only this binding holds
      // a reference to it.
      view = finder.findRequiredView(source, R.id.txt_share, "method 'onClick'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind sets target to null at its end, so this check turns a repeated unbind into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txtMoreAttention = null;
      target.txtMoreMessage = null;
      target.txtMoreExit = null;

      // Clearing each listener drops the anonymous listener's reference to the target.
      attentionView.setOnClickListener(null);
      attentionView = null;
      messageView.setOnClickListener(null);
      messageView = null;
      exitView.setOnClickListener(null);
      exitView = null;
      shareView.setOnClickListener(null);
      shareView = null;

      this.target = null;
    }
  }
}
