/*
 * Runs the address screen. initView binds the layout, makes the header's back button close the
 * activity, and then starts loadAddress. The asynchronous MallApi reply decides which panel is
 * shown, fills the text views and stores the address in currentAddress. openAddressEdit later
 * reads currentAddress to decide whether the editor intent carries it.
 */
package com.selmedex.activity.mall;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.MallApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Address;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.HeadTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the user's one address. Either the "add" panel or the edit panel is visible, never both.
 * All three tap targets open AddressEditorActivity.
 */
public class AddressManagerViewDelegate extends BaseViewDelegate {
    public HeadTitleView headTitleView;
    @BindView(R.id.rl_addaddress)
    RelativeLayout rl_addaddress;
    @BindView(R.id.ll_addressEdit)
    LinearLayout ll_addressEdit;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.tvAddress)
    TextView tvAddress;


    /**
     * Set only by a successful non-empty load and null until then, so opening the editor before
     * the reply arrives sends no address.
     */
    Address currentAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before loadAddress, whose callback writes to the bound views.
        ButterKnife.bind(this, getRootView());
        headTitleView = (HeadTitleView) findView(R.id.ht);
        headTitleView.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                // Only the back button acts; the other header callbacks are left empty.
                getActivity().finish();
            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onSearchClick(View v) {

            }

            @Override
            public void onMutlBackClick(View v) {

            }
        });
        loadAddress();
    }

    /**
     * 加载地址
     */
    public void loadAddress() {
        // A failed request leaves both panels as the layout defined them and leaves currentAddress
        // unchanged.
        new MallApi().getAddress(getActivity(), new ResultListener<Address>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(Address data) {
                if (EmptyUtil.isNotEmpty(data)) {
                    currentAddress = data;
                    rl_addaddress.setVisibility(View.GONE);
                    ll_addressEdit.setVisibility(View.VISIBLE);
                    if (EmptyUtil.isNotEmpty(currentAddress)) {
                        // Each field is written only when non-empty, so a missing phone keeps
                        // whatever text the tel view already had.
                        if (EmptyUtil.isNotEmpty(currentAddress.getName())) {
                            name.setText(currentAddress.getName());
                        }
                        if (EmptyUtil.isNotEmpty(currentAddress.getPhone())) {
                            tel.setText(currentAddress.getPhone());
                        }
                        if (EmptyUtil.isNotEmpty(currentAddress.getAddress())) {
                            tvAddress.setText(currentAddress.getAddress());
                        }
                    }

                } else {
                    rl_addaddress.setVisibility(View.VISIBLE);
                    ll_addressEdit.setVisibility(View.GONE);
                }

            }


        });
    }

    /**
     * 打开地址编辑界面, 已有地址时带上该地址
     */
    void openAddressEdit() {
        Intent intent = new Intent(getActivity(), AddressEditorActivity.class);
        // With no stored address the intent carries no "address" extra, so the add and edit taps
        // launch the same bare intent.
        if (EmptyUtil.isNotEmpty(currentAddress)) {
            intent.putExtra("address", currentAddress);
        }
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.rl_addaddress)
    public void onClickAddAddress() {
        openAddressEdit();
    }
    @OnClick(R.id.iv_arrow)
    public void onClickAdd() {
        openAddressEdit();
    }
    @OnClick(R.id.tv_edit)
    public void onClickEdit() {
        openAddressEdit();
    }
    /**
     * Receives String events on the main thread, including the last sticky one posted before
     * registration; the body ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String str) {

    }
}
