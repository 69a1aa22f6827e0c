/*
 * Binds an ImageHolder's image and user-name views by id and clears them again. The unbinder keeps
 * the holder until unbind, which nulls both fields and then its own reference, so a second call
 * throws IllegalStateException.
 */
package com.cynovia.ui.classesing.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ImageHolder$$ViewBinder<T extends ImageHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
      return new ImageHolderUnbinder<T>(target, finder, source);
  }

  protected static class ImageHolderUnbinder<T extends ImageHolder> implements Unbinder {

    protected T target;

      protected ImageHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at once if the view is missing or not of the given type.
      target.mImage = finder.findRequiredViewAsType(source, R.id.content_image, "field 'mImage'", ImageView.class);
      target.mUserName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    }

    @Override
    public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mUserName = null;

    this.target = null;
    }

  }
}
