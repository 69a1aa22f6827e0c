/*
 * Shows the identity-check layout with a single next button; tapping it opens
 * AccountBundleActivity and finishes this screen, so going back skips it.
 */
package com.selmedex.activity.myaccount;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.base.delegate.BaseViewDelegate;

public class CheckIdentifyViewDelegate extends BaseViewDelegate {


    @BindView(R.id.tv_next)
    TextView tv_next;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_checkidentify;
    }

    @Override
    public void initView() {
        super.initView();
        // Binding in initView makes tv_next and its click handler ready once the view is set up.
        ButterKnife.bind(this,getRootView());


    }


    @OnClick(R.id.tv_next)
    public void onClickNext() {
        getActivity().startActivity(new Intent(getActivity(),AccountBundleActivity.class));
     getActivity().finish();
    }



}
