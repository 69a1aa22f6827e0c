/*
 * Test screen with a refresh/load-more list and a button that starts the time service. onCreate
 * starts the service once, and each button tap repeats the same branch. On API 21 and up it goes
 * through BackgroundServiceScheduler; below that TimeService is started directly unless it is
 * already running. The refresh and load-more callbacks only end their spinners after one second. A
 * 500 ms interval subscription lives until onDestroy cancels it.
 */
package com.selmedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.service.BackgroundServiceScheduler;
import com.selmedex.time.TimeService;
import com.selmedex.util.AppUtils;
import com.selmedex.widget.OnViewClickListener;
import com.cynovia.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import swipetoloadlayout.OnLoadMoreListener;
import swipetoloadlayout.OnRefreshListener;
import swipetoloadlayout.SwipeToLoadLayout;

public class TestActivity extends Activity implements OnRefreshListener, OnLoadMoreListener {
    SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private List<Map<String, String>> items = new ArrayList<Map<String, String>>();
    private Subscription intervalSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        Button btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                //5.0及以上交给调度器，否则直接启动服务
                if (Build.VERSION.SDK_INT >= 21) {
                    // A tap repeats the start done in onCreate, so the scheduler receives a
                    // request each time the button is pressed.
                    BackgroundServiceScheduler.getInstance()
                            .scheduleTime(App.getContext());
                } else {
                    // The running check skips startService when a TimeService instance is already
                    // running, so the direct path sends no further start request.
                    if (!AppUtils.isServiceRunning(TestActivity.this,
                            TimeService.class.getName())) {
                        Intent intent = new Intent(TestActivity.this, TimeService.class);
                        startService(intent);
                    }
                }
            }
        });
        // Kept in a field only so onDestroy can stop the 500 ms interval; each tick's callback
        // takes no action.
        intervalSubscription = Observable.interval(500l, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {

            }
        });
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // Both listeners are this activity; each callback clears its own loading flag on the
        // layout.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration=new DividerItemDecoration(this,2);
        recyclerView.addItemDecoration(itemDecoration);
        //5.0及以上交给调度器，否则直接启动服务
        if (Build.VERSION.SDK_INT >= 21) {
            BackgroundServiceScheduler.getInstance()
                    .scheduleTime(App.getContext());
        } else {
            if (!AppUtils.isServiceRunning(TestActivity.this,
                    TimeService.class.getName())) {
                Intent intent = new Intent(TestActivity.this, TimeService.class);
                startService(intent);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The Handler is bound to the calling main thread's looper, so the flag is cleared on the
        // UI thread 1000 ms after loading starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setLoadingMore(false);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Same one-second delay as load-more, this time clearing the refreshing flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               swipeLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the interval so it does not keep emitting after the activity is gone.
        if (intervalSubscription != null) {
            intervalSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
