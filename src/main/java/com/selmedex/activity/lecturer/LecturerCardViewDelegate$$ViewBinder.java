/*
 * Connects the lecturer card delegate's view fields and click handling to its inflated layout, and
 * undoes both later. bind hands the work to LecturerCardUnbinder, whose constructor looks up each
 * view by resource id through the Finder, casts it and stores it in the matching delegate field.
 * Five of those views also get debouncing click listeners that all call the delegate's single
 * onClick. The unbinder keeps those five views itself so that unbind can clear their listeners,
 * and unbind may succeed only once.
 */
package com.selmedex.activity.lecturer;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.selmedex.widget.HeadTitleView;
import com.cynovia.ui.RoundImageView;

public class LecturerCardViewDelegate$$ViewBinder<T extends LecturerCardViewDelegate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
   // All lookups run inside the unbinder's constructor, so a view missing from the layout fails
   // here, during bind, rather than on first use.
   return new LecturerCardUnbinder<>(target, finder, source);
  }

  protected static class LecturerCardUnbinder<T extends LecturerCardViewDelegate> implements Unbinder {
    /**
     * Holds the target until unbind, and also marks whether unbind has already run, because unbind
     * sets it to null as its last step.
     */
    protected T delegate;

    /**
     * Clickable views are kept apart from the delegate's fields because unbind nulls those fields
     * and still needs these references to detach the listeners.
     */
    private View btnAttentionView;
    private View btnHeadRightView;
    private View rlTraditionalView;
    private View rlDxView;
    private View rlRankView;

    /**
     * source is what the Finder searches; each findRequiredViewAsType call both finds and
     * type-checks a view, and the quoted description names the field in the error Butterknife
     * raises when the id is absent.
     */
    protected LecturerCardUnbinder(T delegate, Finder finder, Object source) {
      this.delegate = delegate;


      delegate.apl_main = finder.findRequiredViewAsType(source, R.id.apl_main, "field 'apl_main'", AppBarLayout.class);
      delegate.ctl_main = finder.findRequiredViewAsType(source, R.id.ctl_main, "field 'ctl_main'", CollapsingToolbarLayout.class);

      delegate.headView = finder.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadTitleView.class);
      delegate.btn_head_back = finder.findRequiredViewAsType(source, R.id.btn_head_back, "field 'btn_head_back'", ImageView.class);
      delegate.head_title = finder.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
      // For clickable views the lookup and the cast are split: findRequiredView returns a plain
      // View for the listener, then castView gives the typed reference for the field, and both use
      // the same id so they refer to one view.
      View view = finder.findRequiredView(source, R.id.btn_head_search, "field 'btnAttention' and method 'onClick'");
      delegate.btnAttention = finder.castView(view, R.id.btn_head_search, "field 'btnAttention'");
      btnAttentionView = view;
      // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick; every
      // clickable view here forwards to the same delegate.onClick, which branches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          delegate.onClick(v);
        }
      });
      View view2 = finder.findRequiredView(source, R.id.btn_head_right, "field 'btn_head_right' and method 'onClick'");
      delegate.btn_head_right = finder.castView(view2, R.id.btn_head_right, "field 'btn_head_right'");
      btnHeadRightView = view2;
      view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          delegate.onClick(v);
        }
      });
      delegate.imgHeader = finder.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundImageView.class);
      delegate.nickName = finder.findRequiredViewAsType(source, R.id.name, "field 'nickName'", TextView.class);
      delegate.imgBrokerLogo = finder.findRequiredViewAsType(source, R.id.img_broker_logo, "field 'imgBrokerLogo'", ImageView.class);
      delegate.txtBrokerName = finder.findRequiredViewAsType(source, R.id.txt_broker_name, "field 'txtBrokerName'", TextView.class);
      delegate.txt_attention = finder.findRequiredViewAsType(source, R.id.txt_attention, "field 'txt_attention'", TextView.class);
      delegate.txtBrokerProfile = finder.findRequiredViewAsType(source, R.id.txt_broker_profile, "field 'txtBrokerProfile'", TextView.class);
      delegate.layoutWork = finder.findRequiredViewAsType(source, R.id.layout_work, "field 'layoutWork'", LinearLayout.class);
      delegate.txtClassesTitle = finder.findRequiredViewAsType(source, R.id.txt_classes_title, "field 'txtClassesTitle'", TextView.class);
      delegate.txtMajorName = finder.findRequiredViewAsType(source, R.id.txt_majorName, "field 'txtMajorName'", TextView.class);
      delegate.txtClassesTime = finder.findRequiredViewAsType(source, R.id.txt_classes_time, "field 'txtClassesTime'", TextView.class);
      delegate.txtDoBtn = finder.findRequiredViewAsType(source, R.id.txt_do_btn, "field 'txtDoBtn'", TextView.class);
      delegate.gifLayout = finder.findRequiredViewAsType(source, R.id.gif_btn, "field 'gifLayout'", LinearLayout.class);
      delegate.gifImageView = finder.findRequiredViewAsType(source, R.id.gif, "field 'gifImageView'", ImageView.class);
      View view3 = finder.findRequiredView(source, R.id.rl_traditional, "field 'rlTraditional' and method 'onClick'");
      delegate.rlTraditional = finder.castView(view3, R.id.rl_traditional, "field 'rlTraditional'");
      rlTraditionalView = view3;
      view3.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          delegate.onClick(v);
        }
      });
      View view4 = finder.findRequiredView(source, R.id.rl_dx, "field 'rlDx' and method 'onClick'");
      delegate.rlDx = finder.castView(view4, R.id.rl_dx, "field 'rlDx'");
      rlDxView = view4;
      view4.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          delegate.onClick(v);
        }
      });
      delegate.txtTraditional = finder.findRequiredViewAsType(source, R.id.txt_traditional, "field 'txtTraditional'", TextView.class);
      delegate.txtDx = finder.findRequiredViewAsType(source, R.id.txt_dx, "field 'txtDx'", TextView.class);
      delegate.txtTraditionalSel = finder.findRequiredViewAsType(source, R.id.txt_traditional_sel, "field 'txtTraditionalSel'", TextView.class);
      delegate.txtDxSel = finder.findRequiredViewAsType(source, R.id.txt_dx_sel, "field 'txtDxSel'", TextView.class);
      delegate.txtJqClasses = finder.findRequiredViewAsType(source, R.id.txt_jq_classes, "field 'txtJqClasses'", TextView.class);
      delegate.txtJqEarns = finder.findRequiredViewAsType(source, R.id.txt_jq_earns, "field 'txtJqEarns'", TextView.class);
      delegate.txtSyClasses = finder.findRequiredViewAsType(source, R.id.txt_sy_classes, "field 'txtSyClasses'", TextView.class);
      delegate.txtSyEarns = finder.findRequiredViewAsType(source, R.id.txt_sy_earns, "field 'txtSyEarns'", TextView.class);
      delegate.imgRank = finder.findRequiredViewAsType(source, R.id.img_rank, "field 'imgRank'", ImageView.class);
      delegate.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
      delegate.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
      // rl_rank is bound only to the click method and not to a field, so the delegate holds no
      // reference to it and rlRankView is the only way to detach its listener later.
      View view5=finder.findRequiredView(source,R.id.rl_rank,"method 'onClick'");
      rlRankView = view5;
      view5.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
         delegate.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T delegate = this.delegate;
      // A second unbind finds delegate null, because the final step below clears it, and throws
      // here instead of touching the views again.
      if (delegate == null) throw new IllegalStateException("Bindings already cleared.");



      // Nulling the fields stops the delegate from keeping the view tree reachable after teardown;
      // any code that reads these fields afterward gets null.
      delegate.apl_main = null;

      delegate.ctl_main=null;
      delegate.headView = null;

      delegate.btn_head_back=null;
      delegate.head_title=null;
      delegate.btnAttention = null;
      delegate.btn_head_right = null;
      delegate.imgHeader = null;
      delegate.nickName = null;
      delegate.imgBrokerLogo = null;
      delegate.txtBrokerName = null;
      delegate.txt_attention = null;
      delegate.txtBrokerProfile = null;
      delegate.layoutWork = null;
      delegate.txtClassesTitle = null;
      delegate.txtMajorName = null;
      delegate.txtClassesTime = null;
      delegate.txtDoBtn = null;
      delegate.gifLayout = null;
      delegate.gifImageView = null;
      delegate.rlTraditional = null;
      delegate.rlDx = null;
      delegate.txtTraditional = null;
      delegate.txtDx = null;
      delegate.txtTraditionalSel = null;
      delegate.txtDxSel = null;
      delegate.txtJqClasses = null;
      delegate.txtJqEarns = null;
      delegate.txtSyClasses = null;
      delegate.txtSyEarns = null;
      delegate.imgRank = null;
      delegate.webView = null;
      delegate.listView = null;


      // Each listener is cleared before its view reference is dropped; this removes the path from
      // the view back to the delegate through the anonymous listener.
      btnAttentionView.setOnClickListener(null);
      btnAttentionView = null;
      btnHeadRightView.setOnClickListener(null);
      btnHeadRightView = null;
      rlTraditionalView.setOnClickListener(null);
      rlTraditionalView = null;
      rlDxView.setOnClickListener(null);
      rlDxView = null;
      rlRankView.setOnClickListener(null);
      rlRankView = null;
      this.delegate = null;
    }
  }
}
