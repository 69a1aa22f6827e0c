/*
 * ButterKnife binder for the lecturer center delegate. bind creates an unbinder whose constructor
 * looks up every view id in source and assigns it to the delegate's package-visible fields. unbind
 * later sets those same fields and its own target reference back to null. The delegate's fields
 * are therefore usable only between the two calls. A second unbind is rejected with an exception.
 */
package com.selmedex.activity.mycenter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.github.mikephil.charting.charts.PieChart;
import com.cynovia.ui.RoundImageView;

/**
 * Entry point for ButterKnife. All lookups happen inside the unbinder's constructor, so the
 * returned object is the one that must later clear the bindings.
 */
public class LecturerCenterViewDelegate$$ViewBinder<T extends LecturerCenterViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new LecturerCenterUnbinder<>(target, finder, source);
  }

  protected static class LecturerCenterUnbinder<T extends LecturerCenterViewDelegate>
      implements Unbinder {
    protected T target;

    /**
     * Fills every bound field at once. findRequiredViewAsType fails when an id is absent from
     * source or its view has another type, and the quoted field name is what appears in that
     * failure. Each id here must therefore exist in the layout the delegate inflates, with the
     * matching view class.
     */
    protected LecturerCenterUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgHeader = finder.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundImageView.class);
      target.nickName = finder.findRequiredViewAsType(source, R.id.name, "field 'nickName'", TextView.class);
      target.imgBrokerLogo = finder.findRequiredViewAsType(source, R.id.img_broker_logo, "field 'imgBrokerLogo'", ImageView.class);
      target.txtBrokerName = finder.findRequiredViewAsType(source, R.id.txt_broker_name, "field 'txtBrokerName'", TextView.class);
      target.txt_attention = finder.findRequiredViewAsType(source, R.id.txt_attention, "field 'txt_attention'", TextView.class);
      target.txtBrokerProfile = finder.findRequiredViewAsType(source, R.id.txt_broker_profile, "field 'txtBrokerProfile'", TextView.class);
      target.tv_jp_class = finder.findRequiredViewAsType(source, R.id.tv_jp_class, "field 'tv_jp_class'", TextView.class);
      target.tv_bz_class = finder.findRequiredViewAsType(source, R.id.tv_bz_class, "field 'tv_bz_class'", TextView.class);
      target.tv_pt_class = finder.findRequiredViewAsType(source, R.id.tv_pt_class, "field 'tv_pt_class'", TextView.class);
      target.tv_yjsr = finder.findRequiredViewAsType(source, R.id.tv_yjsr, "field 'tv_yjsr'", TextView.class);
      target.tv_sjsr = finder.findRequiredViewAsType(source, R.id.tv_sjsr, "field 'tv_sjsr'", TextView.class);
      target.tv_jsjl = finder.findRequiredViewAsType(source, R.id.tv_jsjl, "field 'tv_jsjl'", TextView.class);
      target.tv_ffkc = finder.findRequiredViewAsType(source, R.id.tv_ffkc, "field 'tv_ffkc'", TextView.class);
      target.tv_mfkc = finder.findRequiredViewAsType(source, R.id.tv_mfkc, "field 'tv_mfkc'", TextView.class);
      target.tv_jq_ylje = finder.findRequiredViewAsType(source, R.id.tv_jq_ylje, "field 'tv_jq_ylje'", TextView.class);
      target.tv_jq_llks = finder.findRequiredViewAsType(source, R.id.tv_jq_llks, "field 'tv_jq_llks'", TextView.class);
      target.tv_jq_llje = finder.findRequiredViewAsType(source, R.id.tv_jq_llje, "field 'tv_jq_llje'", TextView.class);
      target.tv_sy_ylje = finder.findRequiredViewAsType(source, R.id.tv_sy_ylje, "field 'tv_sy_ylje'", TextView.class);
      target.tv_sy_llks = finder.findRequiredViewAsType(source, R.id.tv_sy_llks, "field 'tv_sy_llks'", TextView.class);
      target.tv_sy_llje = finder.findRequiredViewAsType(source, R.id.tv_sy_llje, "field 'tv_sy_llje'", TextView.class);
      target.tv_buttom_tips = finder.findRequiredViewAsType(source, R.id.tv_buttom_tips, "field 'tv_buttom_tips'", TextView.class);
      // The two chart ids are looked up like the text views and must resolve to PieChart views in
      // the layout.
      target.mChart1 = finder.findRequiredViewAsType(source, R.id.chart1, "field 'mChart1'", PieChart.class);
      target.mChart2 = finder.findRequiredViewAsType(source, R.id.chart2, "field 'mChart2'", PieChart.class);
    }

    /**
     * Releases the delegate's view references. All 23 fields assigned in the constructor are
     * cleared here, and any field added there needs a matching line here.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of this method, so a repeated unbind reaches this check and
      // throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After these assignments, delegate code that still runs would see null views.
      target.imgHeader = null;
      target.nickName = null;
      target.imgBrokerLogo = null;
      target.txtBrokerName = null;
      target.txt_attention = null;
      target.txtBrokerProfile = null;
      target.tv_jp_class = null;
      target.tv_bz_class = null;
      target.tv_pt_class = null;
      target.tv_yjsr = null;
      target.tv_sjsr = null;
      target.tv_jsjl = null;
      target.tv_ffkc = null;
      target.tv_mfkc = null;
      target.tv_jq_ylje = null;
      target.tv_jq_llks = null;
      target.tv_jq_llje = null;
      target.tv_sy_ylje = null;
      target.tv_sy_llks = null;
      target.tv_sy_llje = null;
      target.tv_buttom_tips = null;
      target.mChart1 = null;
      target.mChart2 = null;

      // Marks this unbinder as spent, so the guard at the top of unbind throws on any later call.
      this.target = null;
    }
  }
}
