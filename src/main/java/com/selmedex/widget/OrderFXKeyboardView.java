/*
 * An on-screen keypad for a decimal quantity with at most one fractional digit, edited in its own
 * amount label and copied to a target TextView on OK. Tagged key views under the number layout are
 * wired recursively. Each key goes through applyInput, which builds a candidate string and shows
 * it only when it parses as a float no larger than maxValue. OK also refuses anything below 0.1,
 * then hides the keypad and notifies the CompleteListener; tapping the empty area hides it without
 * copying.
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

public class OrderFXKeyboardView extends LinearLayout {
	/**
	 * Only an upper bound; overLimitTip is the fixed toast shown when it is exceeded.
	 */
	private float maxValue=1000;
	private TextView targetView;
	private TextView amountView;
	private CompleteListener listener;
	private String overLimitTip="交易手数不能超过1000";

	public OrderFXKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.order_fx_keyboard, null);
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
				// Clear empties the label; OK then reads an empty label as 0 and refuses it.
				amountView.setText("");
			}
		});
		setClickView((LinearLayout)findViewById(R.id.number_layout));
	}

	// operType: 1 append digit, 2 delete last char, 3 add 0.1, 4 subtract 0.1, 5 decimal point
	private void applyInput(String key,int operType) {
		try{
			float number;
			String moneyValue = amountView.getText().toString();
			if(operType==1){
				// Typed text is kept as is, so "1.5" plus "2" gives "1.52", whose fraction "52" is
				// longer than one digit, and the key is ignored.
				key = moneyValue+key;
				// at most one digit after the decimal point
				if(key.contains(".")){
					int index=key.indexOf(".");
					if(index+1<key.length()){
						if(key.substring(key.indexOf(".")+1).length()>1){
							return;
						}
					}
				}
			}else if(operType==2){
				if(EmptyUtil.isNotEmpty(moneyValue))
				  key = moneyValue.substring(0,moneyValue.length()-1);
				else
				  key=moneyValue;
			}else if(operType==3 || operType==4){
				// Plus and minus work in whole tenths: "1.2" becomes 12, plus gives 13, and 13/10f
				// shows as "1.3"; "5" becomes 50 and plus shows "5.1". Results below zero floor to
				// "0.0".
				Integer money = EmptyUtil.isNotEmpty(moneyValue)?Float.valueOf(Float.valueOf(moneyValue)*10).intValue():0;
				if(operType==3)
				 money+=1;
				else
				 money-=1;
				if(money<0)
				  money = 0;
				float temp = money.intValue()/10f;
				key = temp+"";
			}else if(operType!=0){
				// The point key sets "value." directly and returns; it is ignored on an empty
				// label or when a point is already present.
				if(operType==5&&".".equals(key)){
					if(EmptyUtil.isEmpty(moneyValue)||moneyValue.contains("."))
						return;
					amountView.setText(moneyValue+".");
					return;
				}
				key=moneyValue;
			}
			if(EmptyUtil.isNotEmpty(key)){
				// The float is used only for the limit check, and the label gets the candidate
				// string itself, so appended digits such as "007" stay as typed. Parse failures
				// are swallowed and leave the label unchanged.
				number = Float.valueOf(key);
				if(number>maxValue){
					AppUtils.showToast(getContext(), overLimitTip);
				}else{
					amountView.setText(key+"");
				}
			}else{
				amountView.setText("");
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
								float money = Float.valueOf(amount);
								// Anything under 0.1, including an empty label read as 0, is
								// refused before the upper limit is checked.
								if(money<0.1f){
									AppUtils.showToast(getContext(), "请输入0.1的整数倍手数");
									return;
								}else if(money>maxValue){
									AppUtils.showToast(getContext(), overLimitTip);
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
							} else if (".".equals(num)) {
								applyInput(".",5);
							} 
							else {
								int value = Integer.valueOf(num);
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
		amountView.setText(this.targetView.getText().toString());
	}
	
	public interface CompleteListener{
		public void onComplete();
	}
}
