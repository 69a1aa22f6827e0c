/*
 * Backs a ListView with an in-memory list and the view-holder pattern. getView inflates layoutId
 * for a new row and keeps the holder from createHolder as the view's tag. A recycled row reuses
 * its tag. Either way getView hands position, holder and item to bindView. The mutators change the
 * list and call notifyDataSetChanged unless notification was turned off.
 */
package com.share.baseui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base List Adapter 
 */
public abstract class BaseListAdapter<T, H> extends BaseAdapter {

	private Context context;
	private List<T> items;
	private LayoutInflater inflater;
    private int layoutId;

	private final Object lock = new Object();
	private ArrayList<T> syncItems;

	/**
	 * setNotifyOnChange(false) lasts only until the next notifyDataSetChanged, which sets this
	 * back to true. For example, setNotifyOnChange(false), add(a), add(b), notifyDataSetChanged()
	 * gives one refresh, and later adds notify again.
	 */
	private boolean notifyOnChange = true;

	/**
	 * Fills the row holder h with item t. bindView, bindData and bindHolder are the same hook; a
	 * subclass overrides one of them.
	 */
	protected void bindView(int position, H h, T t) {
		bindData(position, h, t);
	}

	protected void bindData(int position, H h, T t) {
		bindHolder(position, h, t);
	}

	protected void bindHolder(int position, H h, T t) {
	}

	/**
	 * Builds the holder of a new row view; a subclass overrides createHolder or createHolder3.
	 */
	protected H createHolder(View view) {
		return createHolder3(view);
	}

	protected H createHolder3(View view) {
		return null;
	}

	public BaseListAdapter(Context context, int layoutId) {
        this.layoutId = layoutId;
		this.context = context;
		this.items = new ArrayList<T>();
	}

	/**
	 * Returns the live list; changes made through it do not notify the view.
	 */
	public List<T> getItems() {
		return items;
	}

	/**
	 * 添加项
	 */
	public void add(T item) {

		if (syncItems != null) {
			synchronized (lock) {
				syncItems.add(item);
				if (notifyOnChange)
					notifyDataSetChanged();
			}
		} else {
			items.add(item);
			if (notifyOnChange)
				notifyDataSetChanged();
		}
	}

	public void addAll(Collection<T> ts) {
		if (syncItems != null) {
			synchronized (lock) {
				syncItems.addAll(ts);
				if (notifyOnChange)
					notifyDataSetChanged();
			}
		} else {
			items.addAll(ts);
			if (notifyOnChange)
				notifyDataSetChanged();
		}
	}

	public void setNotifyOnChange(boolean notifyOnChange) {
		this.notifyOnChange = notifyOnChange;
	}

	public void clear() {

		if (syncItems != null) {
			synchronized (lock) {
				syncItems.clear();
			}
		} else
			items.clear();
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void remove(T item) {

		if (syncItems != null) {
			synchronized (lock) {
				syncItems.remove(item);
			}
		} else
			items.remove(item);
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public Context getContext() {
		return context;
	}

	protected View createView() {
		// With a null parent, the row root's XML layout parameters are not resolved against the
		// list.
		return getInflater().inflate(layoutId, null);
	}

	public LayoutInflater getInflater() {
		if (inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
		return inflater;
	}

	public int getCount() {

		return items != null ? items.size() : 0;
	}

	public T getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The id equals the position, so ids shift when items are inserted or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		H holder;
		View rowView = convertView;

		if (rowView == null) {
			rowView = createView();
			holder = createHolder(rowView);
			rowView.setTag(holder);
		} else {
			// The holder is whatever createHolder returned for this view, which is null when
			// neither createHolder nor createHolder3 is overridden.
			holder = (H) rowView.getTag();
		}
		bindView(position, holder, getItem(position));
		return rowView;

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		notifyOnChange = true;
	}
}
