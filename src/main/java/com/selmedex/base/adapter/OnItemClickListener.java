/*
 * Callback for a row click, given the clicked view, the row's item and its data index.
 */
package com.selmedex.base.adapter;

import android.view.View;

/**
 * item click event
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T item, int index);
}
