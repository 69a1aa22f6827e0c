/*
 * An on-screen integer keypad that edits a number shown in its own amount label and, on OK, copies
 * it to a bound target TextView. Key views under the number layout are wired by their string tags.
 * Each edit goes through applyInput, which builds a candidate value and shows it only when it
 * parses and falls within minValue..maxValue. The CompleteListener is told when the keypad hides,
 * whether by OK or by tapping the empty area.
 */
package com.selmedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;

public class NumberKeyboardView extends LinearLayout {
	/**
	 * Inclusive bounds checked on each edit and again on OK; setRange takes max first, then min.
	 */
	private int maxValue=1000;
	private int minValue=0;
	private TextView targetView;
	private TextView amountView;
	private CompleteListener listener;

	public NumberKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.number_keyboard, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(layout);
		amountView = (TextView) findViewById(R.id.monet_textview);
		findViewById(R.id.empty_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty area hides the keypad without copying the value to the target.
				setVisibility(View.GONE);
				if(listener!=null)
				   listener.onComplete();
			}
		});
		findViewById(R.id.btn_money_clean).setClickable(true);
		findViewById(R.id.btn_money_clean).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				amountView.setText("0");
			}
		});
		setClickView((LinearLayout)findViewById(R.id.number_layout));
	}

	// operType: 1 append digit, 2 delete last char, 3 add 5, 4 subtract 5
	private void applyInput(String input,int operType) {
		try{
			int number;
			String moneyValue = amountView.getText().toString();
			// Appending to "0" gives "07", which Integer.valueOf reads as 7, so the label shows
			// "7" and leading zeros never stay.
			if(operType==1){
				input = moneyValue+input;
			}else if(operType==2){
				if(EmptyUtil.isNotEmpty(moneyValue))
				  input = moneyValue.substring(0,moneyValue.length()-1);
				else
				  input=moneyValue;
			}else if(operType==3 || operType==4){
				// Plus and minus step by 5 and floor at 0: from "3", minus gives -2, which becomes
				// "0".
				int money = EmptyUtil.isNotEmpty(moneyValue)?Integer.valueOf(moneyValue):0;
				if(operType==3)
				 money+=5;
				else
				 money-=5;
				input = ""+(money<0?0:money);
			}else if(operType!=0){
				input=moneyValue;
			}
			// An out-of-range value leaves the label as it was and shows a toast naming the
			// limits. Deleting the last digit yields an empty string, which resets the label to
			// "0". A parse failure, such as a number too long for int, is swallowed and leaves the
			// label unchanged.
			if(EmptyUtil.isNotEmpty(input)){
				number = Integer.valueOf(input);
				if(number>maxValue||number<minValue){
					AppUtils.showToast(getContext(), getTIP());
				}else{
					amountView.setText(number+"");
				}
			}else{
				amountView.setText("0");
			}
		}catch(Exception e){
		}
	}
	
	private String getTIP(){
		return "输入的数字不能超过"+maxValue+(minValue>0?"且不能低于"+minValue:"");
	}

	/**
	 * Walks the layout recursively and gives every TextView or ImageView a click handler keyed on
	 * its tag; untagged views do nothing, and any tag other than OK, delete, plus or reduce is
	 * parsed as a digit.
	 */
	private void setClickView(ViewGroup vg) {
		View childView;
		for (int i = 0; i < vg.getChildCount(); i++) {
			childView = vg.getChildAt(i);
			if (childView instanceof TextView || childView instanceof ImageView) {
				childView.setClickable(true);
				childView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							String num = (String) v.getTag();
							if ("OK".equals(num)) {
								String amount = amountView.getText().toString();
								if(EmptyUtil.isEmpty(amount))
								  amount="0";
								int money = Integer.valueOf(amount);
								if(money>maxValue||money<minValue){
									AppUtils.showToast(getContext(), getTIP());
									return;
								}
								if(targetView!=null)
								  targetView.setText(amountView.getText().toString());
								setVisibility(View.GONE);
								if(listener!=null)
								  listener.onComplete();
							} else if ("delete".equals(num)) {
								applyInput("",2);
							} else if ("plus".equals(num)) {
								applyInput("",3);
							} else if ("reduce".equals(num)) {
								applyInput("",4);
							} else {
								int value = Integer.valueOf(num);
								amountView.setText(amountView.getText());
								applyInput(value + "",1);
							}
						}
					}
				});
			} else if (childView instanceof ViewGroup) {
				setClickView((ViewGroup) childView);
			}
		}
	}
	
	public void setRange(int max,int min){
		maxValue =max;
		minValue = min;
	}
	
	public void bindTarget(TextView targetView,String value){
		this.targetView = targetView;
		if(EmptyUtil.isNotEmpty(value))
		   amountView.setText(value);
		else
		   amountView.setText(this.targetView.getText().toString());
	}
	
	public void setKeyBoardListener(CompleteListener listener){
		this.listener = listener;
	}
	
	public void setTargetView(TextView targetView) {
		this.targetView = targetView;
		amountView.setText(this.targetView.getText().toString());
	}
	
	public interface CompleteListener{
		public void onComplete();
	}
}
