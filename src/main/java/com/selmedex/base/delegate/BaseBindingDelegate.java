package com.selmedex.base.delegate;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A view delegate whose layout is a data binding layout; binding holds the generated binding.
 */
public abstract class BaseBindingDelegate<T extends ViewDataBinding> extends BaseViewDelegate {

    protected T binding;

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        rootView = binding.getRoot();
    }
}
