/*
 * Shows a short-lived banner with a formatted positive profit amount and a frame animation.
 * setProfitMoney decides visibility: a positive value shows the banner and restarts a three-second
 * hide timer, and anything else hides it. The close button, the timer callback and detaching from
 * the window all stop the animation and hide the view.
 */
package com.selmedex.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.easysoft.shell.R;
import com.selmedex.util.EmptyUtil;
import com.share.format.PriceFormatter;

import java.util.concurrent.TimeUnit;

public class ProfitView extends LinearLayout {
	private TextView profitText;
	AnimationDrawable animation;
	private Subscription hideSubscription;

	public ProfitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_profit, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(layout);
		profitText = (TextView) findViewById(R.id.money_view);
		TextView btnClose = (TextView) findViewById(R.id.btn_close);
		btnClose.setClickable(true);
		btnClose.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(animation!=null)
				  animation.stop();
				setVisibility(View.GONE);
			}
		});
	}
	
	public void setProfitMoney(String money){
		if(EmptyUtil.isNotEmpty(money)){
			float profit = Float.valueOf(money);
			if(profit>0){
				// The drawable of the gif_view ImageView must be an AnimationDrawable for this
				// cast to succeed.
				animation = (AnimationDrawable) ((ImageView) findViewById(R.id.gif_view)).getDrawable();  
				animation.start();  
				profitText.setText("讲师盈利 +"+PriceFormatter.formatPrice(money));
				setVisibility(View.VISIBLE);
				// hide again after 3 seconds
				if(hideSubscription!=null)
				  hideSubscription.unsubscribe();
				// Any earlier timer was cancelled just above, so repeated positive values keep the
				// banner up for three seconds after the last call. The callback is observed on the
				// main thread because it changes views.
				hideSubscription = Observable.timer(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>(){
					@Override
					public void call(Long t) {
						if(animation!=null)
						  animation.stop();
						setVisibility(View.GONE);
					}
				});
			}else{
				setVisibility(View.GONE);
			}
		}else{
			setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching cancels a pending timer so its callback cannot run later; the view is hidden
		// and the animation stopped only when a timer existed.
		if(hideSubscription!=null){
			hideSubscription.unsubscribe();
			hideSubscription = null;
			if(animation!=null)
			  animation.stop();
			setVisibility(View.GONE);
		}
	}
}
