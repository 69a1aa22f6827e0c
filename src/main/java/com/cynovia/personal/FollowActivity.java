/*
 * Lists the teachers the user follows and lets the user open a teacher's card, unfollow one, or
 * reset the list. The list is reloaded from the server on each onResume and on each course-state
 * event. The result refills the adapter and decides whether to show a tip panel over a blurred
 * snapshot of the list, with the panel's text customised for the matched broker. A long press
 * opens FollowMenuDialog, whose confirmation dialog calls back into cancelFollow; cancelFollow
 * removes the teacher from the adapter on success. The broker found during loading is handed to
 * the bind screen when its button is pressed.
 */
package com.cynovia.personal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.easysoft.shell.R;
import com.selmedex.api2.TeacherApi;
import com.selmedex.api2.UserCenterApi;
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Broker;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.EventData;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BlurBackground;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.TipDialog;
import com.share.baseui.BaseBKUIActivity;
import com.cynovia.base.model.Teacher;
import com.cynovia.login.ui.BundleEmailAccountActivity;
import com.cynovia.personal.adapter.FollowAdapter;
import com.cynovia.ui.common.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowActivity extends BaseBKUIActivity 
	implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	@BindView(R.id.list_view) ListView mListView;
	@BindView(R.id.empty_view) View mEmptyView;

	@BindView(R.id.tip_view) View tipView;
	@BindView(R.id.tv_tips) TextView tv_tips;
	@BindView(R.id.tv_bundle) TextView bundleBtn;
	@BindView(R.id.tv_clear) TextView clearBtn;
	/**
	 * Created in initView; loadTeachers and the item handlers assume it already exists.
	 */
	FollowAdapter adapter;

	/**
	 * Set only when loading finds an unbound agent number other than "AG000"; otherwise it keeps
	 * the value from an earlier load.
	 */
	Broker broker;
	
	private void loadTeachers() {
		UserCenterApi api = new UserCenterApi();
		api.getFollowedTeachers(this, 
				null, 
				new ResultListener<List<Teacher>>() {

					@SuppressLint("WrongViewCast")
					@Override
					public void onSuccess(List<Teacher> list) {
						// The adapter is cleared and refilled, so repeated loads never duplicate
						// rows; an empty or null list leaves the adapter empty.
						adapter.clear();
						if(EmptyUtil.isNotEmpty(list)) {
							adapter.addAll(list);
						}
						// Turns automatic notification back on for the adapter, then refreshes the
						// list once.
						adapter.setNotifyOnChange(true);
						adapter.notifyDataSetChanged();

						// An empty result hides the tip, "AG000" leaves the tip's visibility as it
						// was, and any other value looks up the broker and shows the tip.
						if (EmptyUtil.isNotEmpty(BrokerManager.getInstance().findUnboundAgentNum(list))) {
							if (!"AG000".equals(BrokerManager.getInstance().findUnboundAgentNum(list))) {
                                broker = BrokerManager.getInstance().findBroker(BrokerManager.getInstance().findUnboundAgentNum(list));
                                // The blur needs a drawn list, so the capture waits for a pre-draw
                                // pass.
                                mListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        final ViewTreeObserver.OnPreDrawListener listener = this;
                                        // Blur the list behind the tip once the first frame has been laid out
                                        Observable.timer(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
											@Override
											public void call(Long aLong) {
                                                // The listener is removed first, which stops further
                                                // pre-draw callbacks from cancelling frames.
                                                mListView.getViewTreeObserver().removeOnPreDrawListener(listener);
                                                mListView.buildDrawingCache();
                                                Bitmap bmp = mListView.getDrawingCache();
                                                BlurBackground.applyBlur(FollowActivity.this, bmp, tipView);
											}
										});

                                        // Returning false cancels the current draw pass; normal
                                        // drawing resumes once the listener is removed.
                                        return false;
                                    }
                                });
                                if (EmptyUtil.isNotNull(broker) && EmptyUtil.isNotEmpty(broker.getAgent_name())) {
                                    // Swaps a fixed word in the tip and button texts for the
                                    // agent's name; after the first swap the word is gone, so
                                    // later loads leave the text unchanged.
                                    tv_tips.setText(tv_tips.getText().toString().replaceAll("睿汇", broker.getAgent_name()));
                                    bundleBtn.setText(bundleBtn.getText().toString().replaceAll("睿汇", broker.getAgent_name()));
                                }
                                tipView.setVisibility(View.VISIBLE);
                            }
						}else{
                            tipView.setVisibility(View.GONE);
                        }
					}

					// Errors are ignored, so the list keeps whatever it showed before.
					@Override
					public void onError(int arg0, String arg1) {
						
					}
				});
	}
	
	public void cancelFollow(final Teacher teacher) {
		TeacherApi api = new TeacherApi();
		// The "2" argument is passed to updateTeacherInfo as is; the row is removed only in
		// onSuccess.
		api.updateTeacherInfo(this,
				null,
				"2",
				teacher.getId(),
				new CompletionCallback<Object>(){
			@Override
			public void onSuccess(Object result) {
				adapter.remove(teacher);
				ToastUtil.showToast(FollowActivity.this, "取消关注成功");
			}
			
			// Any outcome reported through onComplete shows the failure toast and leaves the row
			// in place.
			@Override
			public void onComplete(Object result, String msg) {
				ToastUtil.showToast(FollowActivity.this, "取消关注失败");
			}
		});
	}

	@Override
	protected void initView() {
		adapter = new FollowAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// The list shows the empty view on its own whenever the adapter has no rows.
		mListView.setEmptyView(mEmptyView);
		bundleBtn.setOnClickListener(new OnViewClickListener() {
			@Override
			public void onViewClick(View view) {
				Intent intent =new Intent(FollowActivity.this,BundleEmailAccountActivity.class);
				// The broker is passed only if a load has found one.
				if (EmptyUtil.isNotNull(broker)) {
					intent.putExtra("broker",broker);
				}
				startActivity(intent);
			}
		});


		clearBtn.setOnClickListener(new OnViewClickListener() {
			@Override
			public void onViewClick(View view) {
				// The first listener only closes the dialog; the second closes it and then sends
				// the request below.
				new TipDialog(FollowActivity.this).showClearFollowConfirm(new DialogClickListener() {
					@Override
					public void onClick(Dialog dialog, View view) {
							dialog.dismiss();
					}
				}, new DialogClickListener() {
					@Override
					public void onClick(final Dialog dialog, View view) {
							dialog.dismiss();
							UserService userService = new UserService();
							userService.requestLogout(FollowActivity.this, new ResultListener<String>() {
								@Override
								public void onError(int i, String s) {
									AppUtils.showToast(FollowActivity.this,"清理“我的关注”列表失败!");
								}

								@Override
								public void onSuccess(String s) {
									// On success the list is fetched again, so the screen matches
									// the server's state.
									loadTeachers();
								}
							});

					}
				}).show();
			}
		});
	}

	@Override
	protected void initData() {
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follow_activity_layout);

		// Making the tip clickable with an empty handler stops taps from reaching the list under
		// it.
		tipView.setClickable(true);
		tipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		Teacher teacher = (Teacher)(adapter.getItem(position));
		AppUtils.openLecturerCard(this, teacher.getId(), null);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Teacher teacher = (Teacher)(adapter.getItem(arg2));
		FollowMenuDialog dialog = new FollowMenuDialog(this, teacher);
		dialog.show();
		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns to the foreground.
		loadTeachers();
	}

	//直播状态发生变化
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onReceClassStae(EventData<CourseMessage> eventData) {
		// The sticky subscription also delivers the last posted event when this subscriber
		// registers; only this flag triggers a reload.
		if ("com.selmedex.course.state.change".equals(eventData.getFlag())) {
			loadTeachers();
		}

	}
}
