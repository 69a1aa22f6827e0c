/*
 * An on-screen integer keypad for a trade amount, edited in its own label and copied to a target
 * TextView on OK. Tagged key views under the number layout are wired recursively. applyInput
 * builds each candidate and shows it only while it is at most 1000. The full rule of at least 20,
 * at most 1000 and a multiple of 5 is checked only on OK, which then hides the keypad and notifies
 * the CompleteListener; tapping the empty area hides it without copying.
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

public class OrderKeyboardView extends LinearLayout {
	private TextView targetView;
	private TextView amountView;
	private CompleteListener listener;

	public OrderKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.order_keyboard, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(layout);
		amountView = (TextView) findViewById(R.id.monet_textview);
		findViewById(R.id.empty_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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
	private void applyInput(String key,int operType) {
		try{
			int number;
			String moneyValue = amountView.getText().toString();
			// Appending a digit to "0" gives "05", which parses to 5 and is shown as "5".
			if(operType==1){
				key = moneyValue+key;
			}else if(operType==2){
				if(EmptyUtil.isNotEmpty(moneyValue))
				  key = moneyValue.substring(0,moneyValue.length()-1);
				else
				  key=moneyValue;
			}else if(operType==3 || operType==4){
				// Plus and minus step by 5 from the current value and floor at 0; from "12", plus
				// gives 17, which OK would still refuse as not a multiple of 5.
				int money = EmptyUtil.isNotEmpty(moneyValue)?Integer.valueOf(moneyValue):0;
				if(operType==3)
				 money+=5;
				else
				 money-=5;
				key = ""+(money<0?0:money);
			}else if(operType!=0){
				key=moneyValue;
			}
			// An empty candidate, as after deleting the last digit, resets the label to "0"; a
			// parse failure is swallowed and leaves the label unchanged.
			if(EmptyUtil.isNotEmpty(key)){
				number = Integer.valueOf(key);
				if(number>1000){
					AppUtils.showToast(getContext(), "交易金额不能低于$20,不能超过$1000,且需为5的整数倍");
				}else{
					amountView.setText(number+"");
				}
			}else{
				amountView.setText("0");
			}
		}catch(Exception e){
		}
	}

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
								// For example 25 passes, while 15 fails the minimum, 1005 fails
								// the maximum and 22 fails the multiple-of-5 check.
								if(money<20||money>1000||money%5!=0){
									AppUtils.showToast(getContext(), "交易金额不能低于$20,不能超过$1000,且需为5的整数倍");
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
							} 
							else {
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
	
	public void setKeyBoardListener(CompleteListener listener){
		this.listener = listener;
	}
	
	public void setTargetView(TextView targetView) {
		this.targetView = targetView;
		// Seeds the label with the target's current text; if that text is not an integer, edits
		// fail to parse and are ignored until Clear sets "0".
		amountView.setText(this.targetView.getText().toString());
	}
	
	public interface CompleteListener{
		public void onComplete();
	}
}
