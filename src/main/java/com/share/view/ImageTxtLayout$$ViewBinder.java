/*
 * ButterKnife binder for ImageTxtLayout: the binding assigns four views found by id in the source
 * to the layout's fields, and unbind sets them back to null.
 */
package com.share.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class ImageTxtLayout$$ViewBinder<T extends ImageTxtLayout> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ImageTxtLayoutBinding<>(target, finder, source);
  }

  protected static class ImageTxtLayoutBinding<T extends ImageTxtLayout> implements Unbinder {
    protected T target;

    protected ImageTxtLayoutBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if its id is missing from the source or the view is not of the
      // requested class.
      target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
      target.txtContentGp = finder.findRequiredViewAsType(source, R.id.txt_content_gp, "field 'txtContentGp'", TextView.class);
      target.txtContentOne = finder.findRequiredViewAsType(source, R.id.txt_content_one, "field 'txtContentOne'", TextView.class);
      target.txtContentTwo = finder.findRequiredViewAsType(source, R.id.txt_content_two, "field 'txtContentTwo'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing this.target at the end makes a second unbind hit this check and throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgLogo = null;
      target.txtContentGp = null;
      target.txtContentOne = null;
      target.txtContentTwo = null;

      this.target = null;
    }
  }
}
