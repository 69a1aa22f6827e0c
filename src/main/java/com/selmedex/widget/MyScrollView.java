/*
 * A ScrollView that reports each vertical scroll change to one optional listener, passing the new
 * top offset; the scroll range override just returns the default.
 */
package com.selmedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private ScrollListener listener;
	
	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only t, the new vertical scroll position, is passed on; horizontal and old values are
		// dropped.
		if(listener!=null)
	     listener.onScroll(t);
	}
	
	public void setOnScrollListener(ScrollListener listener){
		this.listener = listener;
	}
	
	
	public interface ScrollListener{
		public void onScroll(int top);
	}
}
