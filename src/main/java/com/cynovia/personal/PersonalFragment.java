/*
 * Shows the personal page: user avatar and SMS service status, a course count and list, a
 * followed-item count and a version indicator, plus entries that open notice, follow, SMS, about
 * and setting screens. Views are bound in onCreateView, then the course adapter is attached and a
 * version check is sent. On each onResume, and each time the fragment is shown again, it
 * re-requests courses and the follow count and redraws the user from UserManager; onResume also
 * reloads the profile from the server and writes it back to UserManager. Retrofit callbacks update
 * the views directly, and UserChange events redraw the user.
 */
package com.cynovia.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.activity.notice.NoticeInfoListActivity;
import com.selmedex.base.BaseApplication;
import com.selmedex.util.image.ImageLoader;
import com.share.baseui.BaseLayoutFragment;
import com.cynovia.App;
import com.cynovia.base.manager.UserManager;
import com.cynovia.base.model.UserChange;
import com.cynovia.base.model.UserMode;
import com.cynovia.base.response.HasCourseRespone;
import com.cynovia.base.response.MineRespone;
import com.cynovia.base.response.RedResponse;
import com.cynovia.base.response.VersionResponse;
import com.cynovia.base.util.DateUtil;
import com.cynovia.personal.adapter.ClassAdapter;
import com.cynovia.personal.handle.SettingHandle;
import com.cynovia.ui.common.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：首页“我的”
 */
public class PersonalFragment extends BaseLayoutFragment {

    @BindView(R.id.user_head)
    ImageView mUserHead;

    @BindView(R.id.my_curriculum_number)
    TextView mCurriculumNumber;  //直播课程

    @BindView(R.id.my_follow_number)
    TextView mFollowNumber;  //我的关注

    @BindView(R.id.message_date)
    TextView mMessageDate;  //短信时间

    @BindView(R.id.my_notice)
    View mMyNotice;

    @BindView(R.id.setting)
    View mSettingView;

    @BindView(R.id.my_curriculum_list)
    ListView mCurriculumList;

    @BindView(R.id.my_curriculum_group)
    View mCurriculumGroup; //我的直播课程 布局

    @BindView(R.id.about_selmedex_number)
    TextView aSelmedexNumber;//版本号显示

    /**
     * Server time in milliseconds from the last successful course response; stays -1 until one
     * arrives, and is handed to the adapter as its selected id.
     */
    long serverTime = -1L;
    private ClassAdapter adapter;

    private SettingHandle settingHandle;

    //版本校验判断
    private String checkNumber ="0";//0-不显示,1-显示数字

    @Override
    protected int getLayoutId() {
        return R.layout.personal_fragment_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is read only after super.onCreateView returns, so binding has to follow that
        // call.
        ButterKnife.bind(this, rootView);
        mCurriculumList.setFocusable(false);
        adapter = new ClassAdapter(getActivity());
        mCurriculumList.setAdapter(adapter);
        // The version check runs once per view creation, not on every resume.
        checkVersion();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean isVisibilityChanged) {
        super.onHiddenChanged(isVisibilityChanged);
        // The argument is true when the fragment becomes hidden, so this refresh runs only when it
        // is shown again.
        if (!isVisibilityChanged) {
            //View切换时設置
            loadCourses();
            loadFollowCount();
            showUser(UserManager.getInstance().getUserMode());
        }
    }

    private void showUser(UserMode userMode) {
        // A null user mode leaves the avatar and SMS text as they were.
        if (userMode != null) {
            ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance().getApplicationContext(), userMode.getSquare_head(), mUserHead, R.mipmap.ic_default_head);
            if(userMode.isHaveSms()){//是否开通小海短信
                mMessageDate.setText("有效期至"+userMode.getSms_date());
            }else{
                mMessageDate.setText("未开通");
            }
            // Selected state follows whether SMS is active: selected with the expiry text,
            // unselected with 未开通.
            mMessageDate.setSelected(userMode.isHaveSms());
        }
    }

    private void loadCourses() {

        // onFailure is empty, so a network error leaves the previous count, list and visibility
        // untouched.
        getComponent().api().hasCourse().enqueue(new Callback<HasCourseRespone>() {

            @Override
            public void onFailure(Call<HasCourseRespone> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<HasCourseRespone> call, Response<HasCourseRespone> response) {
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    serverTime = DateUtil.parseToMillis(response.body().getTime(), "yyyy-MM-dd HH:mm:ss");
                    // The adapter is emptied on every successful response before receiving the new
                    // server time.
                    adapter.clear();
                    adapter.setSelectedId(serverTime);
                    if (response.body().getResult() != null) {

                    }
                    // Shows the size of the result list, or 0 when the result is null.
                    mCurriculumNumber.setText(String.valueOf(response.body().getResult()==null?0:response.body().getResult().size()));
                }
                // These two lines run for unsuccessful bodies too; enabled state and list
                // visibility come from what the adapter holds, not from the number displayed.
                mCurriculumNumber.setEnabled(adapter.getCount()!=0);
                mCurriculumList.setVisibility(adapter.getCount()>0?View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Repeats the refresh done in onHiddenChanged and adds a profile reload from the server.
        loadCourses();
        loadFollowCount();
        showUser(UserManager.getInstance().getUserMode());
        loadUserInfo();
    }

    /**
     * Sticky and on the main thread: the most recent UserChange is also delivered when the
     * subscriber registers, and the user is always redrawn from UserManager rather than from the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UserChange userChange) {
        showUser(UserManager.getInstance().getUserMode());
    }

    @OnClick(R.id.about_selmedex)
    public void onClickAboutHaiHei() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        // checkNumber stays "0" unless checkVersion has set it to "1"; nothing resets it back.
        intent.putExtra("isCheckNumber", checkNumber);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.my_follow)
    public void onClickFollow() {
        startActivity(new Intent(getActivity(), FollowActivity.class));
    }

    @OnClick(R.id.my_message)
    public void onClickMessage() {
        startActivity(new Intent(getActivity(), SmsActivity.class));
    }

    @OnClick(R.id.my_notice)
    public void onClickNoticeList() {
        Intent intent = new Intent(getActivity(), NoticeInfoListActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.setting)
    public void onClickSetting() {
        // The setting handle is created on the first click and reused for every later one.
        if (settingHandle == null) {
            settingHandle = SettingHandle.create(getActivity(), mSettingView);
        }
        settingHandle.show();
    }

    /**
     * 版本校验
     */
    private void checkVersion(){
        getComponent().api().version().enqueue(new Callback<VersionResponse>() {
            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                // Only this request reports a network failure to the user; the other loads fail
                // silently.
                ToastUtil.showToast(getActivity(), "网络异常");
            }

            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                if(response != null && response.body()!=null && response.body().isSuccess()){
                    if(response.body().getResult() != null){
                        int lowV  = response.body().getResult().getLowv();
                        // Any difference from App.apiLevel, higher or lower, shows the version
                        // number and sets checkNumber to "1".
                        if(lowV != App.apiLevel){
                            checkNumber = "1";
                            aSelmedexNumber.setVisibility(View.VISIBLE);
                        }else{
                            aSelmedexNumber.setVisibility(View.GONE);
                        }
                    }else{
                        // A missing result or an unsuccessful body hides the version number; a
                        // network failure leaves it as laid out.
                        aSelmedexNumber.setVisibility(View.GONE);
                    }
                }else{
                    aSelmedexNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    /***
     * 加载关注文章数量
     */
    private void loadFollowCount(){
        getComponent().api().red().enqueue(new Callback<RedResponse>() {
            @Override
            public void onFailure(Call<RedResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<RedResponse> call, Response<RedResponse> response) {
                if(response != null && response.body()!=null && response.body().isSuccess()){
                    // The count comes from getRed(1); zero disables the text view and any other
                    // value enables it.
                    int toatal = response.body().getRed(1);
                    mFollowNumber.setText(String.valueOf(toatal));
                    mFollowNumber.setEnabled(toatal!=0);
                }else{
                    // An unsuccessful body resets the count to 0 and disables it, whereas
                    // onFailure leaves the previous value.
                    mFollowNumber.setText("0");
                    mFollowNumber.setEnabled(false);
                }
            }
        });
    }

    public void loadUserInfo(){
        // The user id is read from UserManager's current user mode when the request is built.
        getComponent().api().mine(UserManager.getInstance().getUserMode().getId()).enqueue(new Callback<MineRespone>() {
            @Override
            public void onFailure(Call<MineRespone> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<MineRespone> call, Response<MineRespone> response) {
                if(response != null && response.body()!=null &&response.body().isSuccess()){
                    // The stored UserMode is updated in place with five profile fields, saved back
                    // to UserManager and then redrawn.
                    UserMode userMode = UserManager.getInstance().getUserMode();
                    userMode.setNickname(response.body().getResult().getNickname());
                    userMode.setSms_type(response.body().getResult().getSms_type());
                    userMode.setSms_date(response.body().getResult().getSms_date());
                    userMode.setSquare_head(response.body().getResult().getSquare_head());
                    userMode.setStatus(response.body().getResult().getStatus());
                    UserManager.getInstance().setUserMode(userMode);

                    showUser(userMode);
                }
            }
        });
    }
}
