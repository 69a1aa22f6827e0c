/*
 * Runs a live room screen: it reads the room from the host intent, plays the stream, and hosts a
 * chat box with an emoji panel and a message list. initRoomViews wires the views from onInit and
 * closes the host when no room was passed. sendMessage builds outgoing text into a MessageBody,
 * which is added to the list only after MessageManager reports success. addMessage filters by room
 * id and drops repeated message IDs. handleLivePush decides whether to play at once or ask first
 * on mobile data, and startPlayback either restarts the running player or sets up a new one.
 */
package com.selmedex.activity.classes;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Observable;
import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

import com.easysoft.shell.R;
import com.selmedex.activity.vedioplayer.LiveVideoPlayerView;
import com.selmedex.activity.vedioplayer.VideoPlayer;
import com.selmedex.adapter.ViewPagerAdapter;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.base.keyboard.KeyboardUtils;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.LivePush;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.entity.MessageBody;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.UserSession;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.BountyView;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.EmojiPage;
import com.selmedex.widget.MessageEditText;
import com.selmedex.widget.TipDialog;
import com.cynovia.order.HeadTitleStyles;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("rawtypes")
public class LiveRoomFragment extends
		BaseViewDelegate {

	/**
	 * Cached by getLiveRoom from the intent extra and null until that getter first finds it, so
	 * read it through the getter.
	 */
	private LiveRoomEntity liveRoom;
	private VideoPlayer videoPlayer;
	private MessageEditText messageEditView;
	private LinearLayout emojiNumberLayout, emojiLayout;
	private ViewPager emojiViewPager;
	private RecyclerView messageListView;
	private HeaderFooterAdapter messageAdapter;
	private Observable sendObservable;

	/**
	 * Holds one EmojiPage and one indicator dot per page at matching indices; onPageSelected
	 * relies on that pairing.
	 */
	private List<EmojiPage> emojiFragments = new ArrayList<EmojiPage>();
	private List<ImageView> emojiDots = new ArrayList<ImageView>();
	/**
	 * messages backs the list adapter in display order, and messageMap indexes the same objects by
	 * msgID for duplicate checks; addMessage updates both together.
	 */
	private List<MessageBody> messages = new ArrayList<MessageBody>();
	private Map<String, MessageBody> messageMap = new HashMap<String, MessageBody>();
	private TipDialog confirmDialog;
	/**
	 * Set when the user chose to continue on mobile data, so later pushes play without asking
	 * again; a push arriving on Wi-Fi clears it.
	 */
	private boolean skipLiveCheck = false;
	/**
	 * Last non-null push handed to startPlayback.
	 */
	private LivePush livePush;
	
	@Override
	public void onInit() {
		super.onInit();
		initRoomViews();
	}

	/**
	 * Finishes the host and wires nothing when the intent carries no room.
	 */
	private void initRoomViews() {
		if (getLiveRoom() == null) {
			getHostActivity().finish();
			return;
		}
		BountyView bountyView = (BountyView) findView(R.id.bounty_view);
		bountyView.setTag(getLiveRoom());
		// 头像
		ImageView agentHeadImageView = (ImageView) findView(R.id.agent_head_image_view);
		ImageLoader.loadUrlOrResource(getHostActivity(), getLiveRoom().getHead_img(),
				R.mipmap.ic_default_selmedex, agentHeadImageView);
		// 直播标题
		((TextView) findView(R.id.live_title_view)).setText(getLiveRoom().getName());
		((TextView) findView(R.id.live_agent_view)).setText(getLiveRoom()
				.getAgent_name());
		// 初始化播放器
		videoPlayer = (VideoPlayer) findView(R.id.video_player);
		messageEditView = (MessageEditText) findView(R.id.message_edit_view);
		
		// Turning off horizontal scrolling makes the text wrap, showing at most three lines.
		messageEditView.setHorizontallyScrolling(false);
		messageEditView.setMaxLines(3);
		messageEditView.setFilters(new InputFilter[] { AppUtils
				.chineseCharLimitFilter(140) });
		messageEditView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean result = false;
						// Only the IME send action is handled, and it returns true. Subscribing to
						// sendObservable runs its OnSubscribe, which calls sendMessage.
						if (actionId == EditorInfo.IME_ACTION_SEND) {
							if (sendObservable == null) {
								sendObservable = Observable.create(new Observable.OnSubscribe() {

									@Override
									public void call(Object o) {
										sendMessage();
									}
								});
							}
							sendObservable.throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1() {
								
								@Override
								public void call(Object v) {
									sendMessage();
								}
							});
							result = true;
						}
						return result;
					}
				});
		// Focusing the text box hides the emoji panel. The listener reads emojiLayout when focus
		// changes, by which time the assignment just below has run.
		messageEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					emojiLayout.setVisibility(View.GONE);
				}
			}
		});
		emojiLayout = (LinearLayout) findView(R.id.emoji_layout);
		
		//打赏
		RxView.clicks(findView(R.id.btn_message_bounty))
		.throttleFirst(1000, TimeUnit.MILLISECONDS)
		.subscribe(new Action1() {
		    @Override
		    public void call(Object v) {
		    	// throttleFirst passes the first click and drops others within 1000 ms, so a
		    	// double tap toggles the bounty view once instead of showing and then hiding it.
		    	BountyView bountyView = (BountyView) findView(R.id.bounty_view);
		    	if (bountyView != null) {
		    		if (bountyView.getVisibility() == View.VISIBLE) {
		    			bountyView.setVisibility(View.GONE);
		    		} else {
		    			bountyView.setVisibility(View.VISIBLE);
		    		}
		    	}
		    }
		});		
		// Same throttled show and hide toggle, applied to the emoji panel.
		RxView.clicks(findView(R.id.btn_emoji)).throttleFirst(1000, TimeUnit.MILLISECONDS)
		.subscribe(new Action1() {
			@Override
			public void call(Object v) {
				if (emojiLayout.getVisibility() == View.VISIBLE) {
					emojiLayout.setVisibility(View.GONE);
				} else {
					emojiLayout.setVisibility(View.VISIBLE);
				}
			}
		}); 
		// The send button calls sendMessage directly, throttled to one accepted click per second.
		RxView.clicks(findView(R.id.btn_message_send)).throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribe(new Action1() {
					@Override
					public void call(Object v) {
						sendMessage();
					}
				});
		
		emojiNumberLayout = (LinearLayout) findView(R.id.emoji_number_layout);
		emojiViewPager = (ViewPager) findView(R.id.emoji_viewpager);
		// Splits emoji indices 0 to 132 into pages of 23. Each pass sets i to end, and end is
		// capped at 133 once it passes 132. This gives pages 0-22, 23-45, 46-68, 69-91 and 92-114,
		// plus a last page 115-132.
		for (int i = 0; i < 133;) {
			int end = 23 + i;
			if (end > 132) {
				end = 133;
			}
			EmojiPage page = new EmojiPage(getHostActivity(), i, end - 1);
			page.setEmojiListener(new EmojiPage.EmojiListener() {
				@Override
				public void onDelete() {
					// Deletes backward from the end of the text. If the last six characters are a
					// bracketed four-character name whose EmojiResources field, read by
					// reflection, is positive, the whole token goes; otherwise only the last
					// character goes. Text shorter than six characters always loses just one
					// character.
					if (EmptyUtil.isNotEmpty(messageEditView.getEditableText()
							.toString())) {
						int index = messageEditView.getEditableText()
								.toString().length();
						String key = "";
						if (index >= 6) {
							key = messageEditView.getEditableText().toString()
									.substring(index - 6, index);
						}
						if (key.startsWith("[") && key.endsWith("]")) {
							String k = key.substring(1, 5);
							try {
								HeadTitleStyles.EmojiResources data = new HeadTitleStyles.EmojiResources();
								Field field = HeadTitleStyles.EmojiResources.class
										.getDeclaredField(k);
								int i = field.getInt(data);
								if (i > 0) {
									messageEditView.getEditableText().delete(
											index - 6, index);
								} else {
									messageEditView.getEditableText().delete(
											index - 1, index);
								}
							} catch (Exception e) {
							}
						} else {
							messageEditView.getEditableText().delete(index - 1,
									index);
						}
					}
				}

				@Override
				public void onEmojiClick(String s) {
					// The clicked string is taken as a bracketed name. The brackets are stripped,
					// and the same-named EmojiResources field is read and parsed as a drawable id.
					// For a non-zero id, the full bracketed text is appended with a 20 dp image
					// span over it, so the text keeps the token while the box shows the image.
					String name = s.substring(1, s.length() - 1);
					try {
						HeadTitleStyles.EmojiResources data = new HeadTitleStyles.EmojiResources();
						Field field = HeadTitleStyles.EmojiResources.class
								.getDeclaredField(name);
						String ret = field.get(data).toString();
						int i = Integer.parseInt(ret);
						if (i != 0) {
							Drawable drawable = getHostActivity().getResources().getDrawable(
									i);
							drawable.setBounds(0, 0, AppUtils.dpToPx(getHostActivity(), 20),
									AppUtils.dpToPx(getHostActivity(), 20));
							ImageSpan span = new ImageSpan(drawable);
							SpannableString spanString = new SpannableString(s);
							spanString
									.setSpan(span, 0, s.length(),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							messageEditView.getEditableText()
									.append(spanString);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			page.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			emojiFragments.add(page);
			ImageView dot = new ImageView(getHostActivity());
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
					AppUtils.dpToPx(getHostActivity(), 9.0f), AppUtils.dpToPx(getHostActivity(), 9.0f));
			// Only the first dot starts selected; each later dot gets a 6 dp left margin to space
			// it from the one before.
			if (i == 0) {
				dot.setSelected(true);
			} else {
				itemParams.leftMargin = AppUtils.dpToPx(getHostActivity(), 6.0f);
			}
			dot.setImageResource(R.drawable.item_emoji_dot_selector);
			dot.setLayoutParams(itemParams);
			emojiDots.add(dot);
			emojiNumberLayout.addView(dot);
			// Moving i to end starts the next page at the first index not yet covered.
			i = end;
		}
		emojiViewPager.setAdapter(new ViewPagerAdapter(emojiFragments));
		emojiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int index, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				// Selects the dot whose index equals the shown page and clears all the others.
				for (int i = 0; i < emojiDots.size(); i++) {
					ImageView v = emojiDots.get(i);
					if (i == index) {
						v.setSelected(true);
					} else {
						v.setSelected(false);
					}
				}
			}
		});
		emojiViewPager.setCurrentItem(0);

		messageListView = (RecyclerView) findView(R.id.message_list_view);
		messageListView.setLayoutManager(new LinearLayoutManager(getHostActivity(),
				LinearLayoutManager.VERTICAL, false));
		messageListView.addItemDecoration(new DividerItemDecoration(getHostActivity(), AppUtils.dpToPx(getHostActivity(), 10)));
		// Every position maps straight to a message's content type. Types 2 and -86 get the text
		// row layout, and any other type gets a blank View.
		messageAdapter = new HeaderFooterAdapter(getHostActivity(), messages) {

			@Override
			@SuppressWarnings("unchecked")
			public BaseViewHolder createItemViewHolder(ViewGroup parent,
					int viewType) {
				BaseViewHolder itemHolder = null;
				if (viewType == 2
						|| viewType == -86) {
					itemHolder = new ClassesSendMessageHolder(getHostActivity(),
							R.layout.item_live_room_txt, parent, viewType);
				} else {
					itemHolder = new BaseViewHolder<>(getHostActivity(),
							new View(getHostActivity()));
				}
				return itemHolder;
			}

			@Override
			public int getItemViewType(int position) {
				return messages.get(position).getContentType();
			}

		};
		messageListView.setAdapter(messageAdapter);
		messageListView.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView view, int state) {
				super.onScrollStateChanged(view, state);
			}

		});
		// Any touch on the list hides the emoji panel; returning false leaves the touch to the
		// list, so scrolling still works.
		messageListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (emojiLayout.getVisibility() == View.VISIBLE) {
					emojiLayout.setVisibility(View.GONE);
				}
				return false;
			}
		});
	}
	
	/**
	 * Needs both a room and a logged-in user, and shows a toast for empty text. The box is cleared
	 * before sending, with the text kept in the final local. The message gets a fresh UUID as
	 * msgID, the room id, the room's docent id, the user's id, nickname and head image, the server
	 * time and content type 2.
	 */
	private void sendMessage() {
		if (getLiveRoom() == null
				|| UserSession.getInstance().getUserInfo() == null) {
			return;
		}
		final String text = messageEditView.getText().toString();
		if (EmptyUtil.isEmpty(text)) {
			AppUtils.showToast(getHostActivity(), "请输入消息内容");
			return;
		}
		messageEditView.setText("");
		final MessageBody message = new MessageBody();
		message.setMsgID(AppUtils.generateUuid());
		message.setCourseID(getLiveRoom().getId());
		message.setTid(liveRoom.getDocent_id());
		message.setSid(UserSession.getInstance().getUserInfo().getId());
		message.setUsername(UserSession.getInstance().getUserInfo()
				.getNickname());
		message.setAvaterurl(UserSession.getInstance().getUserInfo()
				.getSquare_head());
		message.setSendTime(UserSession.getInstance().getServerTimeText());
		message.setContentType(2);
		message.setContent(text);
		// The emoji panel and keyboard close before the send call starts.
		emojiLayout.setVisibility(View.GONE);
		KeyboardUtils.hideKeyboardFromWindow(getHostActivity(),
				messageEditView.getWindowToken());
		MessageManager.getInstance().sendMessage(message,
				new CompletionCallback<Integer>() {

					@Override
					public void onSuccess(Integer result) {
						// On success, addMessage is posted through MainThreadExecutor because it
						// changes the adapter and scrolls the list.
						new MainThreadExecutor().execute(new Runnable() {
							@Override
							public void run() {
								addMessage(message);
							}
						});
					}

					// This path only shows the failure toast; the message is not added and the
					// cleared text is not put back.
					@Override
					public void onComplete(Integer result, String content) {
						AppUtils.showToast(getHostActivity(), "消息发送失败，请稍后重试");
					}

				});
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_liveroom;
	}

	/**
	 * A null push or no network does nothing. On Wi-Fi it plays and clears skipLiveCheck.
	 * Otherwise it plays only if the user already chose to continue; if not, it stops what is
	 * showing and asks through the mobile data warning.
	 */
	public void handleLivePush(final LivePush livePush) {
		if (livePush == null) {
			return;
		}
		if (!AppUtils.isNetworkConnected(getHostActivity())) {
			// 无网络
			return;
		}
		if (AppUtils.isWifiConnected(getHostActivity())) {
			startPlayback(livePush);
			skipLiveCheck = false;
		} else {
			if (skipLiveCheck) {
				startPlayback(livePush);
			} else {
				// A playing player is paused and one not playing is hidden, so nothing plays while
				// the dialog waits.
				if (getVideoPlayer() != null && getVideoPlayer().isPlaying()) {
					getVideoPlayer().pause();
				} else {
					videoPlayer.setVisibility(View.GONE);
				}
				// A new dialog is built only when none exists or the current one is not showing,
				// so repeated pushes reuse the visible dialog instead of stacking new ones.
				if (confirmDialog == null || !confirmDialog.isShowing()) {
					confirmDialog = new TipDialog(getHostActivity())
							.showMobileDataWarning(new DialogClickListener() { // 取消

										@Override
										public void onClick(Dialog dialog,
												View view) {
											// Cancel clears the dialog and the stored choice, then
											// closes the screen.
											dialog.dismiss();
											confirmDialog = null;
											skipLiveCheck = false;
											getHostActivity().finish();
										}
									}, new DialogClickListener() { // 继续

										@Override
										public void onClick(Dialog dialog,
												View view) {
											// Continue stores the choice in skipLiveCheck and
											// plays the push captured when the dialog was built.
											dialog.dismiss();
											confirmDialog = null;
											skipLiveCheck = true;
											startPlayback(livePush);
										}
									});
				}
				confirmDialog.show();
			}
		}
	}

	/**
	 * If the player is already playing, this only updates looping and restarts. Otherwise it stops
	 * any earlier playback and loads the sd URL of the push's first pull address, so that list
	 * must not be empty. It then attaches a fresh controller showing the room's reward pearls and
	 * broadcast count, and starts. Looping follows isOnlyAudio in both branches.
	 */
	private void startPlayback(final LivePush livePush) {
		if (livePush != null) {
    		this.livePush = livePush;
    	}
		videoPlayer.setVisibility(View.VISIBLE);
		if (videoPlayer.isPlaying()) {
			videoPlayer.setLooping(livePush.isOnlyAudio());
			videoPlayer.restart();
		} else {
			// Stops earlier playback only when a controller is already attached.
			if (videoPlayer.getVideoPlayerController() != null) {
				videoPlayer.stopPlayback();
			}
			videoPlayer.setUp(livePush.getPullurl().get(0).getSd());
			LiveVideoPlayerView controller = new LiveVideoPlayerView(getHostActivity());
			controller.setTitle("");
			controller.setPearNum("" + getLiveRoom().getRewardpearl());
			controller.setOnlineNum("" + getLiveRoom().getBroadcast_count());
			videoPlayer.setController(controller);
			videoPlayer.setOnClickBack(new VideoPlayer.OnBackListener() {

				@Override
				public void onBackClick() {
					getHostActivity().finish();
				}

				@Override
				public void onCloseClick() {
					// Resets the player to full width and a 16:9 height based on the shorter
					// screen side. For a 1080 by 1920 screen that is 1080 * 9 / 16 = 607.5, which
					// intValue truncates to 607.
					ViewGroup.LayoutParams lp = getVideoPlayer()
							.getLayoutParams();
					lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
					lp.height = Float.valueOf(
							Math.min(AppUtils.getScreenWidth(getHostActivity()),
							AppUtils.getScreenHeight(getHostActivity())) * 9.0F
							/ 16.0F).intValue();
					getVideoPlayer().setLayoutParams(lp);
				}
			});
			videoPlayer.setLooping(livePush.isOnlyAudio());
			videoPlayer.start();
		}
	}
	
	/**
	 * Drops messages for other rooms and any whose msgID is already in messageMap, so adding the
	 * same message twice shows it once. Type -86 also makes the host, which must be a
	 * LiveRoomActivity, refresh online stats through its ClassesLivePresenter. This happens before
	 * the duplicate check, so it runs even for a repeat.
	 */
	protected void addMessage(MessageBody message) {
		if (getLiveRoom() == null
				|| !message.getCourseID().equals(getLiveRoom().getId())) {
			// 非本直播间信息忽略
			return;
		}
		if (message.getContentType() == -86) {
			ClassesLivePresenter live = (ClassesLivePresenter) ((LiveRoomActivity) getHostActivity())
					.findPresenter(ClassesLivePresenter.class);
			live.refreshOnlineStats();
		}
		if (!messageMap.containsKey(message.getMsgID())) {
			messageMap.put(message.getMsgID(), message);
			messages.add(message);
			messageAdapter.notifyDataSetChanged();
			// Scrolls toward the end once the new row is in the adapter.
			messageListView.smoothScrollToPosition(messages.size());
		}
	}

	/**
	 * Reads the serializable "data" extra from the host intent on first use and caches it; while
	 * the result is null, each call tries the intent again.
	 */
	public LiveRoomEntity getLiveRoom() {
		if (liveRoom == null) {
			liveRoom = (LiveRoomEntity) getHostActivity().getIntent()
					.getSerializableExtra("data");
		}
		return liveRoom;
	}

	public VideoPlayer getVideoPlayer() {
		return videoPlayer;
	}

}
