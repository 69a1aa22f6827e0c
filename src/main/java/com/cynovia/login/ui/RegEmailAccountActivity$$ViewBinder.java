/*
 * Connects RegEmailAccountActivity to its layout. The unbinder's constructor finds each view by ID
 * in source and fills the seven input and container fields. For the agree checkbox and the
 * register button it both stores a cast view and attaches a debouncing click listener, while the
 * birthday row and protocol link get listeners only. The unbinder keeps the four clicked views so
 * unbind can null the activity's fields, detach every listener and clear its target; a second
 * unbind throws.
 */
package com.cynovia.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;

public class RegEmailAccountActivity$$ViewBinder<T extends RegEmailAccountActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new RegEmailAccountActivityUnbinder<>(target, finder, source);
  }

  protected static class RegEmailAccountActivityUnbinder<T extends RegEmailAccountActivity> implements Unbinder {
    protected T target;

    /**
     * Copies of the four views given listeners; the birthday and protocol views are held only
     * here.
     */
    private View cbAgreeView;

    private View handleView;

    private View birthView;

    private View protocolView;

    /**
     * target is final because the listeners capture it and keep calling the activity until unbind
     * removes them.
     */
    protected RegEmailAccountActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.front = finder.findRequiredViewAsType(source, R.id.front, "field 'front'", LinearLayout.class);
      target.reg_py_edit = finder.findRequiredViewAsType(source, R.id.reg_py_edit, "field 'reg_py_edit'", EditText.class);
      target.reg_chinese_edit = finder.findRequiredViewAsType(source, R.id.reg_chinese_edit, "field 'reg_chinese_edit'", EditText.class);
      target.reg_email_edit = finder.findRequiredViewAsType(source, R.id.reg_email_edit, "field 'reg_email_edit'", EditText.class);
      target.reg_identify_edit = finder.findRequiredViewAsType(source, R.id.reg_identify_edit, "field 'reg_identify_edit'", EditText.class);
      target.tv_birth = finder.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
      target.et_mobilephone = finder.findRequiredViewAsType(source, R.id.et_mobilephone, "field 'et_mobilephone'", EditText.class);
      view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree' and method 'onClickAgree'");
      // Found as a plain View first so the listener can be attached, then castView checks that it
      // is a CheckBox and fails with the given description if not.
      target.cb_agree = (CheckBox) finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
      cbAgreeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAgree();
        }
      });
      view = finder.findRequiredView(source, R.id.handle, "field 'mHandle' and method 'onClickRegister'");
      // Same pattern as the checkbox: the register button is stored as a TextView and also
      // receives clicks.
      target.mHandle = (TextView) finder.castView(view, R.id.handle, "field 'mHandle'");
      handleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickRegister();
        }
      });
      view = finder.findRequiredView(source, R.id.my_birth, "method 'onClickSetupBirthDay'");
      birthView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSetupBirthDay();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_prot2, "method 'onClickOpenPopWindow'");
      protocolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOpenPopWindow();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a repeated unbind because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.front = null;
      target.reg_py_edit = null;
      target.reg_chinese_edit = null;
      target.reg_email_edit = null;
      target.reg_identify_edit = null;
      target.tv_birth = null;
      target.et_mobilephone = null;
      target.cb_agree = null;
      target.mHandle = null;

      // Detaching matters because each listener still reaches the activity through the captured
      // target.
      cbAgreeView.setOnClickListener(null);
      cbAgreeView = null;
      handleView.setOnClickListener(null);
      handleView = null;
      birthView.setOnClickListener(null);
      birthView = null;
      protocolView.setOnClickListener(null);
      protocolView = null;

      this.target = null;
    }
  }
}
