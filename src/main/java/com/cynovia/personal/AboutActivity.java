/*
 * Shows the app's version name and offers three actions: checking for a newer version, opening the
 * store listing, and opening the windows screen. getVersionName runs from onCreate and also stores
 * the installed version code. The version check later compares that code with the server's lowest
 * allowed version, and compares the API level in App with the server's highest value. When either
 * limit is exceeded, a hint dialog opens whose OK button launches the download URL in a browser.
 * The dialog hides its cancel button when the API level is too low.
 */
package com.cynovia.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.VersionApi;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.VersionInf;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.PromptDialog;
import com.share.baseui.BaseBKUIActivity;
import com.cynovia.App;
import com.cynovia.ui.common.ToastUtil;

public class AboutActivity extends BaseBKUIActivity {
	@BindView(R.id.ht)
	HeadTitleView ht;
	@BindView(R.id.version)
	TextView mVersionView;
	/**
	 * Set only as a side effect of getVersionName; it stays 0 if the package lookup fails.
	 */
	private int versionCode = 0;
	
	/**
	 * Returns null and leaves versionCode at 0 when package info can't be read, because the
	 * exception is swallowed.
	 */
	private String getVersionName() {
		String version = null;
		try {
				String pkName = getPackageName();
				version = getPackageManager().getPackageInfo(pkName, 0).versionName;
				versionCode = getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception localNameNotFoundException) {
		}

	    return version;
	}
	
	@OnClick(R.id.check_version)
	public void onClickCheckVersion() {
			VersionApi api = new VersionApi();
	        api.checkVersion(this, 
	        		null, 
	        		new ResultListener<VersionInf>() {
	                @Override
	                public void onError(int code, String message) {
						ToastUtil.showToast(AboutActivity.this,"网络异常");
					}
					@Override
					public void onSuccess(VersionInf info) {
						if(info != null) {
							// The app counts as up to date only when both limits hold: hightv 3,
							// apiLevel 5, lowv 10 and versionCode 12 give the toast, while lowv 13
							// opens the dialog instead.
							if(info.getHightv() <= App.apiLevel
									&& info.getLowv() <= versionCode) {
								ToastUtil.showToast(AboutActivity.this,"当前已是最新版本！");
							} else {
								HintDialog dialog = new HintDialog(AboutActivity.this,
										info.getVesion(), info.getContent());

								dialog.setOkayListener(new PromptDialog.ClickCallback() {
									@Override
									public void onClick() {
										try {
											String url = info.getUrl();
											if (!TextUtils.isEmpty(url)) {
												if (!url.startsWith("http://") && !url.startsWith("https://")) {
													url = "http://" + url;
												}
												Uri uri = Uri.parse(url);
												Intent intent = new Intent(Intent.ACTION_VIEW);
												intent.addCategory(Intent.CATEGORY_BROWSABLE);
												intent.setData(uri);
												// Any failure to launch, such as no app to handle
												// the intent, is caught and only logged.
												startActivity(intent);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								// With hightv 6 and apiLevel 5 the cancel button is removed,
								// leaving OK as the dialog's only button.
								if (info.getHightv() > App.apiLevel) {
									dialog.setCancelVisibility(View.GONE);
								}
								dialog.show();
							}
						}
					}
				});
	}
	
	@OnClick(R.id.evaluate_group)
    public void onClickEvaluate() {
		/*
		 * 调转到应用市场
		 */
    	Uri uri = Uri.parse("market://details?id="+ getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The NEW_TASK flag and the chooser let the user pick among installed store apps.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent,"选择应用市场"));
    }
	
	@OnClick(R.id.windows_group)
	public void onClickWindows() {
		Intent intent = new Intent(this, WindowsActivity.class);
		intent.putExtra("from", "about");
		startActivity(intent);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity_layout);
		// Binding must come before ht and mVersionView are used below, or they are null.
		ButterKnife.bind(this);
		ht.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {

			@Override
			public void onTitleClick(View arg0) {

			}

			@Override
			public void onSearchClick(View arg0) {

			}

			@Override
			public void onRightClick(View arg0) {

			}

			@Override
			public void onMutlBackClick(View arg0) {

			}

			@Override
			public void onBackClick(View arg0) {
				// Only the back action is handled; the header's other callbacks do nothing.
				finish();
			}

		});
		// This call also fills versionCode, which onClickCheckVersion relies on.
		mVersionView.setText(getVersionName());
		// Only the string "1" under isCheckNumber adds the logo to the right of the version text.
		if (getIntent().hasExtra("isCheckNumber")&&getIntent().getStringExtra("isCheckNumber").equals("1")){
			Drawable drawable = getResources().getDrawable(R.mipmap.ic_logo_hong);
			// setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
			// its minimum width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mVersionView.setCompoundDrawables( null,null,drawable,null);
		}
	}
	
}
