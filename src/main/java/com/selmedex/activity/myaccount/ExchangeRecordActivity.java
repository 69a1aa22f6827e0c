/*
 * Shows one exchange record passed in through the intent. onCreate inflates the layout, binds the
 * views and reads a serializable Exchange from the extra named exchange. If one is present, it
 * fills in the net amount, the count, the time and a coloured status label. Missing values leave
 * those fields blank or as laid out.
 */
package com.selmedex.activity.myaccount;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.entity.Exchange;
import com.selmedex.util.EmptyUtil;

public class ExchangeRecordActivity extends Activity{

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_zhenzhu)
    TextView tv_zhenzhu;

    @BindView(R.id.tv_payTime)
    TextView tv_payTime;

    @BindView(R.id.tv_orderNo)
    TextView tv_orderNo;

    @BindView(R.id.tv_orderStatus)
    TextView tv_orderStatus;

    Exchange exchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangerecord);
        ButterKnife.bind(this);
        // exchange stays null when the extra is absent or holds null, which skips every view
        // update below.
        if(getIntent().hasExtra("exchange") && EmptyUtil.isNotNull(getIntent().getSerializableExtra("exchange"))){
            exchange = (Exchange) getIntent().getSerializableExtra("exchange");
        }

        if(EmptyUtil.isNotNull(exchange)){
            // The shown amount is money minus fee divided by 100, printed as a float: money 1050
            // and fee 50 give 1000 / 100 = 10.0. If either value is null, tv_num keeps its layout
            // text.
            if(EmptyUtil.isNotNull(exchange.getExchange_money()) && EmptyUtil.isNotNull(exchange.getCounter_fee())){
                tv_num.setText(""+ Float.valueOf(
                        (exchange.getExchange_money()-exchange.getCounter_fee())
                                /100.0f));
            }

            if(EmptyUtil.isNotNull(exchange.getCount())){
                tv_zhenzhu.setText(""+exchange.getCount());
            } else{
                tv_zhenzhu.setText("");
            }

            if(EmptyUtil.isNotEmpty(exchange.getApp_time())){
                tv_payTime.setText(exchange.getApp_time());
            } else{
                tv_payTime.setText("");
            }
            if(EmptyUtil.isNotEmpty(exchange.getStatus())){
                // Status 0 is shown as processing in orange, 1 as success and 2 as failure, both
                // in grey; any other non-empty status leaves the label's text and colour as laid
                // out.
                if("0".equals(exchange.getStatus())){
                    tv_orderStatus.setText("处理中");
                    tv_orderStatus.setTextColor(Color.parseColor("#ffa200"));
                } else if("1".equals(exchange.getStatus())){
                    tv_orderStatus.setText("兑换成功");
                    tv_orderStatus.setTextColor(Color.parseColor("#989898"));
                } else if("2".equals(exchange.getStatus())){
                    tv_orderStatus.setText("兑换失败");
                    tv_orderStatus.setTextColor(Color.parseColor("#989898"));
                }
            }
            else{
                tv_orderStatus.setText("");
            }

        }
    }
}
