/*
 * ButterKnife binder for FilterView.ViewHolder: the constructor finds four row views by id in the
 * source and assigns them to the holder's fields. unbind nulls those fields and clears its own
 * target, so a repeat unbind throws. There are no click bindings, so the binding keeps no views of
 * its own.
 */
package com.share.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class FilterView$ViewHolder$$ViewBinder<T extends FilterView.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FilterViewHolderBinding<>(target, finder, source);
  }

  protected static class FilterViewHolderBinding<T extends FilterView.ViewHolder> implements Unbinder {
    protected T target;

    protected FilterViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of another class makes the lookup throw here, during bind.
      target.filterItemName = finder.findRequiredViewAsType(source, R.id.filter_item_name, "field 'filterItemName'", TextView.class);
      target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
      target.filterItemLogoName = finder.findRequiredViewAsType(source, R.id.filter_item_logo_name, "field 'filterItemLogoName'", TextView.class);
      target.layoutLogo = finder.findRequiredViewAsType(source, R.id.layout_logo, "field 'layoutLogo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This null check is the only guard against unbinding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.filterItemName = null;
      target.imgLogo = null;
      target.filterItemLogoName = null;
      target.layoutLogo = null;

      this.target = null;
    }
  }
}
