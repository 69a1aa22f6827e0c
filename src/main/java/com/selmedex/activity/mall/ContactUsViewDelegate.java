/*
 * Shows customer-service contact details for an agent passed to the activity. initWidget binds the
 * views and reads the DsAgent from the "dsAgent" extra. It copies the agent's phone and email into
 * the text views, then wires the header's back and multi-back actions.
 */
package com.selmedex.activity.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.entity.DsAgent;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.HeadTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactUsViewDelegate extends BaseViewDelegate {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_mail)
    TextView tv_mail;
    DsAgent agent;
    public HeadTitleView headTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_contactus;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());
        if(getActivity().getIntent().hasExtra("dsAgent")){
            agent = (DsAgent)getActivity().getIntent().getSerializableExtra("dsAgent");
        }
        // Without the extra, or with empty phone or email values, the matching text views keep
        // whatever the layout gives them.
        if(EmptyUtil.isNotNull(this.agent)){
            if(EmptyUtil.isNotEmpty(this.agent.getCustomer_phone())){
                tv_phone.setText(this.agent.getCustomer_phone());
            }
            if(EmptyUtil.isNotEmpty(this.agent.getCustomer_email())){
                tv_mail.setText(this.agent.getCustomer_email());
            }
        }
        headTitle = (HeadTitleView) findView(R.id.ht);
        headTitle.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
                getActivity().finish();
            }

            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onSearchClick(View view) {
            }

            // Multi-back closes every activity except the main one through AppUtils, and then
            // finishes this one as well.
            @Override
            public void onMutlBackClick(View view) {
                AppUtils.finishActivitiesExceptMain();
                getActivity().finish();
            }
        });
    }

    /**
     * Main-thread sticky String subscriber with an empty body; delivered events have no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String str) {
    }
}
