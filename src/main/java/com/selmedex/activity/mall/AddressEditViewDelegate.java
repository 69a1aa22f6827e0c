/*
 * Builds the add or edit address form from an optional serialized address and saves it through
 * MallApi.submitAgentForm. Saving first trims and checks the three inputs, then sends them with
 * the address id. A failure only shows a toast and leaves the form open for another try. A success
 * posts a change event on the default EventBus and closes the host activity.
 */
package com.selmedex.activity.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.api2.MallApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Address;
import com.selmedex.entity.EventData;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.HeadTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the user's receiving address. An "address" extra fills the fields and keeps its id, so
 * saving replaces that address; without it a new one is added. After a save the address screens
 * are told to reload and this screen closes.
 */
public class AddressEditViewDelegate extends BaseViewDelegate {

    HeadTitleView headTitleView;
    EditText et_name;
    EditText et_phone;
    EditText et_address;
    TextView tv_save;

    /**
     * Null unless the intent carried an "address" extra; it picks the title in initView and the id
     * that saveAddress sends.
     */
    Address address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView() {
        super.initView();
        headTitleView = findView(R.id.ht);
        et_name = findView(R.id.et_name);
        et_phone = findView(R.id.et_phone);
        et_address = findView(R.id.et_address);
        tv_save = findView(R.id.tv_save);
        if (getActivity().getIntent().hasExtra("address")) {
            address = (Address) getActivity().getIntent().getSerializableExtra("address");
        }
        if (EmptyUtil.isNotEmpty(address)) {
            headTitleView.setHeadTitle("编辑收货地址");
            et_name.setText(address.getName());
            et_phone.setText(address.getPhone());
            et_address.setText(address.getAddress());
        } else {
            headTitleView.setHeadTitle("添加收货地址");
        }
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    /**
     * Sends id, name, phone and address in that order; the id is empty for a new address.
     */
    void saveAddress() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String detail = et_address.getText().toString().trim();
        // The checks run in field order and stop at the first empty field, so at most one toast
        // shows. Input made only of spaces counts as empty, since the text is trimmed first.
        if (name.length() == 0) {
            AppUtils.showToast(getActivity(), "请输入收货人姓名");
            return;
        }
        if (phone.length() == 0) {
            AppUtils.showToast(getActivity(), "请输入手机号码");
            return;
        }
        if (detail.length() == 0) {
            AppUtils.showToast(getActivity(), "请输入收货地址");
            return;
        }
        // An existing address whose id is null is sent with an empty id, the same as a new
        // address.
        String id = address != null && address.getId() != null ? address.getId() : "";
        new MallApi().submitAgentForm(getActivity(), id, name, phone, detail, new ResultListener<String>() {
            @Override
            public void onError(int code, String msg) {
                // The generic failure text is used when EmptyUtil judges the server message empty.
                AppUtils.showToast(getActivity(), EmptyUtil.isNotEmpty(msg) ? msg : "保存失败");
            }

            @Override
            public void onSuccess(String data) {
                AppUtils.showToast(getActivity(), "保存成功");
                // The event carries only its action name, so listeners learn that an address
                // changed but not which one or what it now holds.
                EventBus.getDefault().post(new EventData<String>("com.selmedex.mall.address.change"));
                getActivity().finish();
            }
        });
    }
}
