/*
 * Static helpers shared across screens: unit conversion, text input filters that weigh CJK
 * characters as two units, price and number formatting, emoji rendering, navigation and
 * activity-stack cleanup, and device, network and session checks. Emoji tokens of the form [fNNN]
 * are resolved by reflection on HeadTitleStyles.EmojiResources, in getEmojiResId and again inline
 * in buildEmojiText. The stack helpers act on the activity list held by BaseApplication. The
 * course and user checks read the logged-in user from UserSession, which onLoginSuccess fills and
 * logout clears before routing to the login screen.
 */
package com.selmedex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easysoft.shell.R;
import com.selmedex.activity.classes.FxInClassesActivity;
import com.selmedex.activity.classes.InClassesNewActivity;
import com.selmedex.activity.classes.ShortInClassesActivity;
import com.selmedex.activity.lecturer.LecturerCardActivity;
import com.selmedex.activity.main.CourseBuyActivity;
import com.selmedex.activity.main.CourseBuyFxActivity;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.api2.AccountApi;
import com.selmedex.base.BaseApplication;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.Broker;
import com.selmedex.entity.TradeSymbol;
import com.selmedex.entity.UserAccount;
import com.selmedex.entity.UserInfo;
import com.selmedex.service.BackgroundServiceScheduler;
import com.selmedex.trade.MessageManager;
import com.selmedex.trade.TradeManager;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.cynovia.App;
import com.cynovia.base.manager.UserManager;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.UserMode;
import com.cynovia.login.ui.LoginActivity;
import com.cynovia.login.ui.RegisterActivity;
import com.cynovia.order.HeadTitleStyles;
import com.cynovia.pay2.WxPayHelper;
import com.share.format.PriceFormatter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用内工具类
 */
public class AppUtils {

	/**
	 * 计算dp与px之间的关系
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values, e.g. 20dp at
		// density 2.75 gives 55.5 and then 56px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 计算sp与px之间的关系
	 */
	public static int spToPx(Context context, float spValue) {
		// scaledDensity includes the user's font-size setting, so the same sp value yields more
		// pixels when system text is enlarged; rounding works as in dpToPx.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/**
	 * 中文输入长度控制器
	 */
	public static InputFilter chineseCharLimitFilter(final int limit) {
		return new InputFilter() {

			// Returns how much of source may be inserted: source itself to accept all of it, a
			// prefix to truncate it, or "" to reject it. Against limit, a CJK ideograph costs 2, a
			// resolvable emoji token costs 1 and any other character costs 1.
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				try {
					if (source == null || source.length() == 0) {
						return source;
					}
					// Only the text outside the replaced range is counted against the limit.
					CharSequence dest_str = dest.subSequence(dend, dest.length()).toString();
					if (dstart > 0) {
						dest_str = dest.subSequence(0, dstart).toString() + dest_str;
					}
					// Existing text is weighed by length plus corrections: each ideograph adds 1
					// so it counts 2, and each resolvable six-character emoji token subtracts 5 so
					// it counts 1.
					Pattern pattern_emoji = Pattern.compile("[\\u4e00-\\u9fa5]" + "|" + "\\[f[0-9]{3}\\]", Pattern.CASE_INSENSITIVE);
					Matcher matcher_emoji = pattern_emoji.matcher(dest_str);
					int emoji_count = 0;
					while (matcher_emoji.find()) {
						String emoji_or_chinese = matcher_emoji.group();
						if (emoji_or_chinese.length() == 1) {
							emoji_count++;
						} else {
							int res_id = AppUtils.getEmojiResId(emoji_or_chinese);
							if (res_id > 0) {
								emoji_count -= 5;
							}
						}
					}

					int from_count = dest_str.length() + emoji_count;
					int subCount = limit - from_count;
					// With no budget left the whole insertion is rejected.
					if (subCount <= 0) {
						return "";
					}
					String input = source.toString();
					// A lone emoji token, inserted by itself, is accepted whole as soon as at
					// least one unit is free.
					if (EmptyUtil.isNotEmpty(input) && input.length() == 6) {
						int res_id = AppUtils.getEmojiResId(input);
						if (res_id > 0) {
							return source;
						}
					}
					StringBuffer buffer = new StringBuffer();
					boolean is_emoji = false;
					int index = 0;
					// Walks the input token by token; index jumps 6 over an emoji token and 1 over
					// anything else.
					for (index = 0; index < input.length();) {
						int charStart = index;
						String current_char = input.substring(index, index + 1);
						is_emoji = false;
						if (current_char.equals("[") && (index + 6 <= input.length())) {
							String emoji = input.substring(index, index + 6);
							int res_id = AppUtils.getEmojiResId(emoji);
							if (res_id > 0) {
								is_emoji = true;
								index += 6;
								subCount -= 1;
							}
						}
						if (!is_emoji) {
							// A single character can only match the ideograph half of this
							// pattern, so this charges 2 for CJK and 1 otherwise.
							if (Pattern.compile("[\\u4e00-\\u9fa5]" + "|" + "\\[f[0-9]{3}\\]", Pattern.CASE_INSENSITIVE).matcher(current_char).find()) {
								subCount -= 2;
							} else {
								subCount -= 1;
							}
							index++;
						}
						// On overflow index rolls back to the token's start, so a token that does
						// not fit is dropped. Example: limit 10 and existing "ab中" weigh 4,
						// leaving 6; inserting "中文字x" charges 2, 2, 2, then x reaches -1, so "中文字"
						// is kept.
						if (subCount < 0) {
							index = charStart;
							break;
						}
						buffer.append(current_char);
					}
					// Returning source when everything fits keeps its spans; otherwise the kept
					// prefix runs from 0 to index.
					if (source.length() == 0 || index == source.length()) {
						return source;
					}
					return source.subSequence(0, index);
				} catch (Exception e) {
					// Any exception falls through to rejecting the insertion.
					e.printStackTrace();
				}
				return "";
			}
		};
	}

	/**
	 * 根据正则表达式过滤,并限制长度
	 * 
	 * @param limit
	 *            长度
	 * @param pattern
	 *            正则表达式
	 */
	public static InputFilter patternLimitFilter(final int limit, final String pattern) {
		return new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				try {
					if (source == null || source.length() == 0) {
						return source;
					}
					// The insertion must fully match the pattern repeated up to limit times; e.g.
					// pattern "[0-9]" with limit 4 builds "([0-9]){0,4}", so "12a" is refused and
					// "123" goes on to the length check.
					String regex = "(" + pattern + "){0," + limit + "}";
					// Existing text minus the replaced range, built the same way as in
					// chineseCharLimitFilter.
					CharSequence dest_str = dest.subSequence(dend, dest.length()).toString();
					if (dstart > 0) {
						dest_str = dest.subSequence(0, dstart).toString() + dest_str;
					}
					if (!EmptyUtil.isNotEmpty(regex) || !(source != null && !Pattern.matches(regex, source))) {
						// Only CJK ideographs weigh extra here; emoji tokens count by their raw
						// length.
						Pattern pattern_emoji = Pattern.compile("[\\u4e00-\\u9fa5]", Pattern.CASE_INSENSITIVE);
						Matcher matcher_emoji = pattern_emoji.matcher(dest_str);
						int emoji_count = 0;
						while (matcher_emoji.find()) {
							emoji_count++;
						}

						int from_count = dest_str.length() + emoji_count;
						// There is no early reject: when the budget is already gone the first
						// character overflows, index stays 0 and an empty prefix is returned.
						int subCount = limit - from_count;
						String input = source.toString();
						StringBuffer buffer = new StringBuffer();
						int index = 0;
						for (index = 0; index < input.length(); index++) {
							String current_char = input.substring(index, index + 1);
							if (pattern_emoji.matcher(current_char).find()) {
								subCount -= 2;
							} else {
								subCount -= 1;
							}
							// break comes before index++, so index points at the first character
							// that did not fit and the returned prefix excludes it.
							if (subCount < 0) {
								break;
							}
							buffer.append(current_char);
						}
						if (source.length() == 0 || index == source.length()) {
							return source;
						}
						return source.subSequence(0, index);
					} else {
						return "";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			}
		};
	}

	/**
	 * 格式化交易价格
	 */
	public static String formatPrice(String symbolName, String price) {
		if (EmptyUtil.isEmpty(price)) {
			return "";
		}
		// findSymbol returns a 5-digit default for unknown names, so digits stays 5 in that case
		// as well.
		TradeSymbol symbol = TradeSymbolCache.getInstance().findSymbol(symbolName);
		int digits = 5;
		if (symbol != null) {
			digits = symbol.getDigits();
		}
		// Float.valueOf throws NumberFormatException for a non-numeric price, and it reaches the
		// caller.
		return PriceFormatter.formatFloat(Float.valueOf(price), digits);
	}

	/**
	 * 关闭除主界面之外的所有界面
	 */
	public static void finishActivitiesExceptMain() {
		List<Activity> activities = BaseApplication.getInstance().getActivities();
		if (EmptyUtil.isNotEmpty(activities)) {
			// Walks from the last entry to the first, finishing every activity that is not a
			// MainActivity.
			for (int i = activities.size() - 1; i >= 0; i--) {
				Activity activity = activities.get(i);
				if (!(activity instanceof MainActivity)) {
					activity.finish();
				}
			}
		}
	}
	
	/**
	 * 关闭所有界面并跳转到登录界面
	 */
	public static void finishActivitiesAndLogin() {
		List<Activity> activities = BaseApplication.getInstance().getActivities();
		Activity currentActivity = null;
		if (EmptyUtil.isNotEmpty(activities)) {
			// The last entry is taken as the current screen: it is kept only long enough to launch
			// LoginActivity, while every earlier entry is finished.
			currentActivity = activities.get(activities.size() - 1);
			for (int i = activities.size() - 2; i >= 0; i--) {
				Activity activity = activities.get(i);
				activity.finish();
			}
		}
		if (currentActivity != null) {
			Intent intent = new Intent(currentActivity, LoginActivity.class);
			intent.putExtra("isError", true);
			currentActivity.startActivity(intent);
			// Finishing after startActivity lets the login screen take its place.
			currentActivity.finish();
		} else {
			// Runs when the list is null or empty; starting an activity from a non-Activity
			// context requires FLAG_ACTIVITY_NEW_TASK.
			Intent intent = new Intent(App.getContext(), LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isError", true);
			App.getContext().startActivity(intent);
		}
	}

	/**
	 * 退出登录：清除用户信息，关闭所有界面并跳转到登录界面
	 */
	public static void logout() {
		// The session is cleared before navigating, so the login screen starts with no user.
		UserSession.getInstance().clearUserInfo();
		finishActivitiesAndLogin();
	}

	/**
	 * 关闭除注册流程之外的所有界面
	 */
	public static void finishActivitiesExceptRegister() {
		List<Activity> activities = BaseApplication.getInstance().getActivities();
		if (EmptyUtil.isNotEmpty(activities)) {
			// Unlike finishActivitiesExceptMain, this walks from first to last and keeps every
			// RegisterActivity.
			for (Activity activity : activities) {
				if (!(activity instanceof RegisterActivity)) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 登录成功后处理
	 */
	public static void onLoginSuccess(final Context context, final UserInfo userInfo) {		
		// The session is set first; the same data is then copied into UserManager as a UserMode by
		// a JSON round trip, which carries over only the fields whose JSON names both types share.
		UserSession.getInstance().setUserInfo(userInfo);
		String jsonStr = JsonUtil.toJson(userInfo);
		UserMode userMode = JsonUtil.fromJson(jsonStr, UserMode.class);
		UserManager.getInstance().setUserMode(userMode);
		// The Runnable is invoked through run(), so the reconnects and the symbol load start on
		// the caller's thread; loadSymbols(0) starts its retry count at zero.
		new Runnable() {
			@Override
			public void run() {
				MessageManager.getInstance().reconnect();
				TradeManager.getInstance().ensureConnected();
				TradeSymbolCache.getInstance().loadSymbols(0);
			}
		}.run();
		//启动后台服务
        BackgroundServiceScheduler scheduler = BackgroundServiceScheduler.getInstance();
        // The IM, time and trade background services start only after the session is stored and
        // the connections are requested.
        scheduler.startIm();
        scheduler.startTime();
        scheduler.startTrade();
	}

	/**
	 * 打开课程界面（直播|录播）
	 */
	public static void openCourse(Context context, Course course) {
		// A null context or course does nothing; majorType 1 opens the Fx classroom, 0 opens the
		// short classroom, and any other value opens nothing.
		if (context == null || course == null) {
			return;
		}
		if (course.getMajorType() == 1) {
			Intent intent = new Intent(context, FxInClassesActivity.class);
			intent.putExtra("course", course);
			context.startActivity(intent);
		} else if (course.getMajorType() == 0) {
			Intent intent = new Intent(context, ShortInClassesActivity.class);
			intent.putExtra("course", course);
			context.startActivity(intent);
		}
	}

	/**
	 * 购买课程：已购买时提示，巡视员直接进入课堂，其他用户确认后进入购买界面
	 */
	public static void buyOrEnterCourse(final Context context, final Course course) {
		// course must not be null here. A paid course only shows a toast; a course manager enters
		// the classroom directly when status is "1" and gets nothing otherwise; every other user
		// goes through the account checks below.
		if (course.getIsPayCourse() == 1) {
			showToast(context, "课程已购买");
		} else if (checkCourseManager(context, false) && "1".equals(course.getStatus())) {
			Intent intent = new Intent(context, InClassesNewActivity.class);
			intent.putExtra("course", course);
			context.startActivity(intent);
		} else if (!checkCourseManager(context, false)) {
			// courseMode 1 needs at least one bound account at any broker; other modes need an
			// account at the course's own broker number.
			if (course.getCourseMode() == 1) {
				if (EmptyUtil.isEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
					new TipDialog(context).showBrokerBinding((Broker) null, new DialogClickListener() {
						@Override
						public void onClick(Dialog dialog, View view) {
							dialog.dismiss();
						}
					}).show();
					return;
				}
			} else if (!BrokerManager.getInstance().isBoundAccount(course.getUserAgentNum())) {
				// A known broker gets a binding dialog; an unknown broker number means broker data
				// is missing, so the user is told to log in again.
				if (BrokerManager.getInstance().findBroker(course.getUserAgentNum()) != null) {
					new TipDialog(context).showBrokerBinding(BrokerManager.getInstance().findBroker(course.getUserAgentNum()), new DialogClickListener() {
						@Override
						public void onClick(Dialog dialog, View view) {
							dialog.dismiss();
						}
					}).show();
					return;
				}
				showToast(context, "经纪商数据获取失败，请重新登录再试");
				return;
			}
			// The first listener only dismisses; the second dismisses, fetches the user account
			// behind a progress message, then opens the purchase screen: the Fx one for majorType
			// 1, the regular one for any other value.
			new TipDialog(context).createConfirmDialog(new DialogClickListener() {
				@Override
				public void onClick(Dialog dialog, View view) {
					dialog.dismiss();
				}
			}, new DialogClickListener() {
				@Override
				public void onClick(Dialog dialog, View view) {
					dialog.dismiss();
					new AccountApi().getUserAccount(context, "请求处理中，请稍等......", new CompletionCallback<UserAccount>() {
						@Override
						public void onSuccess(UserAccount account) {
							if (course.getMajorType() == 1) {
								Intent intent = new Intent(context, CourseBuyFxActivity.class);
								intent.putExtra("course", course);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(context, CourseBuyActivity.class);
								intent.putExtra("course", course);
								context.startActivity(intent);
							}
						}

						@Override
						public void onFailure(UserAccount account, String errorMsg) {
							AppUtils.showToast(context, "获取珍珠数据失败，请稍后重试....");
						}
					});
				}
			}).show();
		}
	}

	/**
	 * 显示toast提示
	 */
	public static void showToast(Context context, String tip) {
		// A null or empty tip shows nothing; otherwise a short toast is centered on screen.
		if (!EmptyUtil.isEmpty(tip)) {
			Toast toast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 打开讲师名片界面
	 */
	public static void openLecturerCard(Context context, String teacherId, String majorType) {
		Intent intent = new Intent(context, LecturerCardActivity.class);
		intent.putExtra("teacher_id", teacherId);
		// majorType is added only when non-empty, so the receiver sees a missing extra rather than
		// an empty string.
		if (EmptyUtil.isNotEmpty(majorType)) {
			intent.putExtra("majorType", majorType);
		}
		context.startActivity(intent);
	}

	/**
	 * 根据讲师等级设置对应图标
	 */
	public static void setRankImage(ImageView imageView, String rank) {
		// Maps the Chinese numerals one to ten onto rank icons 1 to 10, and any other text onto
		// ic_rank_0; rank must be non-null, since switching on a null String throws
		// NullPointerException.
		switch (rank) {
		case "一":
			imageView.setImageResource(R.mipmap.ic_rank_1);
			break;
		case "二":
			imageView.setImageResource(R.mipmap.ic_rank_2);
			break;
		case "三":
			imageView.setImageResource(R.mipmap.ic_rank_3);
			break;
		case "四":
			imageView.setImageResource(R.mipmap.ic_rank_4);
			break;
		case "五":
			imageView.setImageResource(R.mipmap.ic_rank_5);
			break;
		case "六":
			imageView.setImageResource(R.mipmap.ic_rank_6);
			break;
		case "七":
			imageView.setImageResource(R.mipmap.ic_rank_7);
			break;
		case "八":
			imageView.setImageResource(R.mipmap.ic_rank_8);
			break;
		case "九":
			imageView.setImageResource(R.mipmap.ic_rank_9);
			break;
		case "十":
			imageView.setImageResource(R.mipmap.ic_rank_10);
			break;
		default:
			imageView.setImageResource(R.mipmap.ic_rank_0);
		}
	}

	/**
	 * 设置文字下划线
	 */
	public static void underlineText(TextView textView) {
		// Null views and empty text are left as they are.
		if (textView == null || !EmptyUtil.isNotEmpty(textView.getText().toString())) {
			return;
		}
		SpannableString spanString = new SpannableString(textView.getText());
		// 产生一个下划线的span
		UnderlineSpan sp_underline = new UnderlineSpan();
		// EXCLUSIVE_EXCLUSIVE keeps characters typed later at either end from being underlined.
		spanString.setSpan(sp_underline, 0, textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 使TextView显示产生了span的文本信息
		textView.setText(spanString);
	}
	
	/**
	 * 检测网络状态
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean connected = false;
		// Requires both isConnected and the CONNECTED state; any exception, such as a missing
		// permission, yields false.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo ni = cm.getActiveNetworkInfo();
				connected = ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED;
			}
		} catch (Exception e) {
			// ignored
		}
		return connected;
	}
	
	/**
	 * 判断是否后台营运
	 * 
	 * @param showTip
	 *            是否提示
	 */
	public static boolean checkCourseManager(Context context, boolean showTip) {
		// A null user counts as not a manager; isCourseManager 1 marks a course manager.
		if (UserSession.getInstance().getUserInfo() != null && UserSession.getInstance().getUserInfo().getIsCourseManager() == 1) {
			if (showTip) {
				AppUtils.showToast(context, "当前身份为巡视员，无法进行本次操作");
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否当前用户
	 */
	public static boolean isCurrentUser(String userId) {
		// Needs a logged-in user with a non-null id; a null userId gives false.
		return UserSession.getInstance().getUserInfo().getId().equals(userId);
	}
	
	/**
	 * 判断当前微信是否可用
	 */
	public static boolean isWeChatAvailable() {
		BaseApplication application = BaseApplication.getInstance();
		// Registers the app id on every call, then requires the client to be installed and to
		// report an API level at least the SDK's own.
		IWXAPI api = WXAPIFactory.createWXAPI(application, null);
		api.registerApp(WxPayHelper.appId);
		return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT;
	}
	
	/**
	 * 获取表情索引
	 */
	public static int getEmojiResId(String name) {
		int resId = 0;
		if (EmptyUtil.isEmpty(name)) {
			return resId;
		}
		// Only exact six-character bracketed names are looked up; e.g. "[f123]" becomes the field
		// name "f123".
		if (name.length() != 6 || !name.startsWith("[") || !name.endsWith("]")) {
			return resId;
		}
		name = name.substring(1, name.length() - 1);
		try {
			// The field is read from a fresh EmojiResources instance and parsed from its string
			// form; a missing field or an unparsable value is logged and yields 0.
			resId = Integer.parseInt(HeadTitleStyles.EmojiResources.class
					.getDeclaredField(name)
					.get(new HeadTitleStyles.EmojiResources()).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}
	
	/**
	 * 构建带emoji表情的内容
	 */
	public static SpannableString buildEmojiText(Context context, String text) {
		SpannableString spannableString = null;
		if (EmptyUtil.isEmpty(text)) {
			spannableString = new SpannableString("");
		} else {
			spannableString = new SpannableString(text);
			// Matching ignores case; each token that resolves to a nonzero resource is covered by
			// a 20dp square ImageSpan, and unresolved tokens stay as plain text.
			Pattern pattern = Pattern.compile("\\[f[0-9]{3}\\]", Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(spannableString);
			while (matcher.find()) {
				try {
					String emot = matcher.group();
					if (!EmptyUtil.isNotEmpty(emot) || (emot != null && (emot.trim().length() == 6))) {
						Class<HeadTitleStyles.EmojiResources> cz = HeadTitleStyles.EmojiResources.class;
						Field field = cz.getDeclaredField(emot.substring(1, emot.length() - 1));
						int resId = Integer.parseInt(field.get(new HeadTitleStyles.EmojiResources()).toString());
						if (resId != 0) {
							Drawable drawable = context.getResources().getDrawable(resId);
							drawable.setBounds(0, 0, AppUtils.dpToPx(context, 20), AppUtils.dpToPx(context, 20));
							ImageSpan imageSpan = new ImageSpan(drawable);
							int start = matcher.start();
							int end = start + emot.length();
							// INCLUSIVE_EXCLUSIVE means text inserted just before the token joins
							// the span, while text inserted after it does not.
							spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
					}
				} catch (Exception e) {
					// A failed lookup skips only that token; later matches are still processed.
					e.printStackTrace();
				}
			}
		}
		return spannableString;
	}
	
	/**
	 * 格式化数字, 每三位加一个逗号
	 */
	public static String formatThousands(int j) {
		// Grouping uses the default locale's separator; e.g. 1234567 gives "1,234,567" and -1234
		// gives "-1,234".
		DecimalFormat df = new DecimalFormat(",###");
		String num = df.format(j);
		return num;
	}
	
	/**
	 * 检测服务是否正在运行
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		boolean flag = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks up to 3000 running services against the exact class name, so serviceName must be
		// fully qualified.
		List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(3000);
		if (runningServices.size() <= 0) {
			return flag;
		}
		for (int i = 0; i < runningServices.size(); i++) {
			if (runningServices.get(i).service.getClassName().equals(serviceName)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * From Android O on, a service started through startForegroundService must call startForeground
	 * within seconds, or the system stops the app; the notification sits in a silent channel.
	 */
	public static void startForeground(Service service) {
		// Below Android O nothing happens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			// Recreating a channel with an existing id does not add a second one, so repeated
			// calls reuse it; the notification always uses id 1.
			manager.createNotificationChannel(new NotificationChannel("service", service.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
			service.startForeground(1, new Notification.Builder(service, "service").setSmallIcon(R.mipmap.ic_launcher).build());
		}
	}
	
	/**
	 * WIFI是否可用
	 */
	public static boolean isWifiConnected(Context context) {
		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				// Same checks as isNetworkConnected, but for the Wi-Fi network only, whichever
				// network is active.
				NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				connected = ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED;
			}
		} catch (Exception e) {
			// ignored
		}
		return connected;
	}
	
	/**
	 * 判断邮箱是否有效
	 */
	public static boolean isValidEmail(String email) {
		// The local part allows letters, digits, underscore, hyphen and dot; the domain is
		// dot-separated labels ending in 2 to 4 letters or in 1 to 3 digits, with an optional
		// bracketed numeric form. A six-letter final label fails, and a null email throws
		// NullPointerException.
		Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Pixels in the current orientation, read from the application context's resources.
		return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * 生成uuid
	 */
	public static String generateUuid() {
		// Yields 32 hex characters: the 36-character UUID with its four hyphens removed.
		return UUID.randomUUID().toString().trim().replace("-", "");
	}
	
	/**
	 * 判断应用是否不在前台：锁屏时，或应用既不在任务栈顶也不是前台进程时返回true
	 */
	public static boolean isAppInForeground(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// A locked screen counts as not in the foreground.
		if (km.inKeyguardRestrictedInputMode()) {
			return true;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(2);
		boolean isActivityFound = false;
		// Only the first of up to two tasks is inspected.
		if (EmptyUtil.isNotEmpty(tasks) && tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
			isActivityFound = true;
		}
		boolean isAppRunning = true;
		// Only the first process entry is inspected, and importance 100 is
		// RunningAppProcessInfo.IMPORTANCE_FOREGROUND; an empty list leaves isAppRunning true, so
		// the method returns false.
		List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (EmptyUtil.isNotEmpty(appProcesses)) {
			ActivityManager.RunningAppProcessInfo appProcess = appProcesses.get(0);
			isAppRunning = appProcess.processName.equals(context.getPackageName()) && appProcess.importance == 100;
		}
		return !(isActivityFound || isAppRunning);
	}
	
	/**
	 * 获取订单更新超时时间
	 */
	public static int getMt4Timeout() {
		if (UserSession.getInstance().getUserInfo() != null) {
			return UserSession.getInstance().getUserInfo().getMt4second();
		}
		// Without a user this falls back to 5*60*60 = 18000.
		return 5 * 60 * 60;
	}

}
