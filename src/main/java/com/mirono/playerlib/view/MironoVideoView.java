/*
 * Plays a list of PlayItem entries inside a RelativeLayout that stacks a MironoMediaPlayer
 * surface, a ControllerView overlay and two hint labels. Resolving an item runs on a background
 * thread through IPlayItemListener.getPlayItemData and then passes to the Handler, which calls
 * prepare. The player's onPrepared posts START_PLAY, which starts at the resume point and begins
 * one-second progress polling. Remote keys become handler messages: left/right build up a seek
 * offset on the progress bar and key-up commits it, up/down open episode lists, and center toggles
 * pause. Flags such as isPrepared, canSeek and isLiveShow gate the key handling, and releaseUITime
 * and reset clear them.
 */
package com.mirono.playerlib.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gntv.tv.common.utils.DisplayManager;
import com.gntv.tv.common.utils.LocalManager;
import com.gntv.tv.common.utils.LogTimeUtil;
import com.gntv.tv.common.utils.LogUtil;
import com.vad.sdk.core.base.AdEvent;
import com.mirono.player.lib.core.MironoMediaPlayer;
import com.mirono.player.lib.core.MironoMediaPlayer.PlayType;
import com.mirono.player.lib.core.MironoMediaPlayerListener;
import com.mirono.player.lib.core.interfaces.IPlayer.Status;
import com.mirono.playerlib.R;
import com.mirono.playerlib.util.DisplayUtil;
import com.mirono.playerlib.util.LogMironoPlayer;
import com.mirono.playerlib.view.standard.ControllerView;
import com.mirono.playerlib.view.standard.DSJListView.OnDSJItemClickListener;
import com.mirono.playerlib.view.standard.PlaySeriesListView.OnFilmItemClickListener;
import com.mirono.statistics.report.ReportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Timer tasks and the speed loop only post messages to the handler, so the view and player
 * work they trigger runs on the handler's thread.
 */
public class MironoVideoView extends RelativeLayout {

	private String TAG = MironoVideoView.class.getName();
	/**
	 * Set to null by release(); the handler cases and notify methods check for null before using
	 * it.
	 */
	private MironoMediaPlayer mironoMediaPlayer = null;
	private ControllerView controllerView = null;
	private Context mContext;

	// 从头播放提示 布局
	private TextView beginPlaytv = null;
	/**
	 * Shown for five seconds after the intro is skipped; HIDE_HINTJUMP_VIEW hides it again.
	 */
	private TextView hintJumptv = null;

	/**
	 * Single-thread executor that runs the SET_SPEED loop; startGetDownspeed creates a new one
	 * when it is null or terminated.
	 */
	private ExecutorService exec;
	/**
	 * True while left/right seeking is in progress, so UPDATE_PROGRESS does not overwrite the bar
	 * the user is moving.
	 */
	private boolean isSeek = false;
	/**
	 * Lets one center press during the countdown restart from zero; BEGIN_PLAYER_TIMER sets it
	 * back to true.
	 */
	private boolean isFirstBeginPlay = true;
	private boolean isBeginPlay = true;

	/**
	 * Together with isSeriesItem, marks which sources assemblyList has merged; both must be true
	 * before the merged list replaces mPlayItemList.
	 */
	private boolean isPlayItem = false;
	private boolean isSeriesItem = false;
	/**
	 * Reported by the player through canSeek(); false blocks seek and episode keys and makes
	 * pausing use doADPause.
	 */
	private boolean canSeek = true;
	/**
	 * Set in onPrepared and cleared by releaseUITime; doStop only calls stop() while it is true.
	 */
	private boolean isPrepared = false;
	/**
	 * Limits the list assembly in doPlayItem to the first successful item of a multi-episode film.
	 */
	private boolean isFirst = true;
	/**
	 * Keeps the speed loop running; stopSpeedThreadPool clears it, and reset sets it again before
	 * calling startGetDownspeed.
	 */
	private boolean loop = true;
	/**
	 * Cleared by onSeek and after the skip hint is shown, so onMovieStart shows the hint only
	 * while it is still true.
	 */
	private boolean isShowJump = true;
	/**
	 * Extra seconds added to each repeated seek step; it grows by FAST_TO_TIME, is capped at 120
	 * and is cleared on SEEK_END.
	 */
	private static int seek_time = 0;

	/**
	 * Each Timer is paired with its task; the cancel methods null both so the start methods can
	 * create fresh ones.
	 */
	private CountDownTimerTask countDownTimerTask = null;
	private Timer countDownTimer = null;
	private Timer updateProgressTimer = null;
	private TimerTask updateProgressTimerTask = null;
	private Timer onKeyUpTimer = null;
	private TimerTask onKeyUpTimerTask = null;

	/**
	 * Last polled position in milliseconds; the pause, resume, stop and buffer callbacks report
	 * it.
	 */
	private int currentPosition;
	/**
	 * Read in onPrepared and fetched again by UPDATE_PROGRESS while it is still zero or negative.
	 */
	private int duration;
	/**
	 * Starts at 11 so the first tick shows 10; the label hides once a tick brings it below 1,
	 * about eleven seconds after the countdown starts.
	 */
	private int recLen=11; // 从头播放提示的倒计时秒数
	/**
	 * Index into mPlayItemList of the current item; in the multi-episode path it is derived as
	 * seriesIndex modulo the list size.
	 */
	private int mPlayIndex;
	/**
	 * PLAY_FILM_TYPE_SINGLE or PLAY_FILM_TYPE_MULTI, set through setMulitPlayType.
	 */
	private int playType;
	/**
	 * Total episode count; getPlayItems uses it to work out how many pages to fetch.
	 */
	private int totalSize;
	/**
	 * Position in the whole series as given to the three-argument playItems; it can exceed the
	 * size of the list passed in.
	 */
	private int seriesIndex;

	/**
	 * Read from LocalManager key "jumpType" with default "3"; it is passed to prepare, and the
	 * skip hint only appears when it is "3".
	 */
	private String jumpType = "3";
	/**
	 * Taken from onPrepared only when non-empty, so the previous value stays otherwise; "1"
	 * enables the skip hint.
	 */
	private String isJumpPlay = "0";
	private String isLiveShow = "0"; // 为"2"时不允许快进快退和暂停

	/**
	 * Assigned under the view's lock in doPlayItem's thread; its continuePlayTime is in seconds
	 * and is multiplied by 1000 wherever it reaches the player.
	 */
	private PlayItem mCurrentPlayItem;
	private List<PlayItem> mPlayItemList;
	private List<PlayItem> totalPlayItemList;
	/**
	 * Series list filled by getPlayItems or by the multi-episode playItems; it is cleared but
	 * never replaced, so references to it stay valid.
	 */
	private List<PlayItem> seriesItemList = new ArrayList<PlayItem>();

	private IPlayItemListener mPlayItemListener = null;
	private IVideoViewListener mVideoViewListener = null;
	private IVideoViewExitListener mVideoViewExitListener = null;

	private static final int START_PLAY = 1;
	private static final int SEEK_START_LEFT = 2;
	private static final int SEEK_START_RIGHT = 3;
	private static final int SEEK_END = 4;
	private static final int BEGIN_PLAYER_TIMER = 5;
	private static final int BEGIN_COUNTDOWN_TIMERTASK = 6;
	private static final int UPDATE_PROGRESS = 7;
	private static final int PLAY_ITEM_SUCCESS = 8;
	private static final int PLAY_ITEM_FAIL = 9;
	private static final int GET_PLAY_ITEM_SUCCESS = 10;
	private static final int GET_PLAY_ITEM_FAIL = 11;
	private static final int HIDE_SEEKBAR = 12;
	private static final int SET_SPEED = 13;
	private static final int HIDE_HINTJUMP_VIEW = 14;
	/**
	 * These two share their values with the player's onInfo codes, so onInfo forwards those codes
	 * unchanged as handler messages.
	 */
	private static final int MEDIA_INFO_BUFFERING_START = 701;
	private static final int MEDIA_INFO_BUFFERING_END = 702;

	/**
	 * Tells assemblyList which source is arriving: the played item list or the fetched series
	 * list.
	 */
	private static final int FLAG_CHANGE_LIST_PLAYITEM = 100;
	private static final int FLAG_CHANGE_LIST_SERIESITEM = 101;

	public static final int PLAY_FILM_TYPE_SINGLE = 0;
	public static final int PLAY_FILM_TYPE_MULTI = 1;

	/**
	 * 左右键快进快退的步长（秒）
	 */
	private static final int FAST_TO_TIME = 10;

	/**
	 * Page size for getPlayItems; pages are requested from 1 up to the ceiling of totalSize
	 * divided by this value.
	 */
	private static final int pagerItemSize = 24;

	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs the view; timer and worker threads reach the UI only through it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_PLAY:
				Log.e(TAG, "handleMessage ------> START_PLAY："
						+ mCurrentPlayItem.continuePlayTime);
				if (mironoMediaPlayer != null) {
					// Cancelling first keeps a single progress timer running when START_PLAY
					// arrives again for a new item.
					cancelUpdateProgressTimer(); // 取消进度时器
					startUpdateProgressTimer(); // 开始更新进度

					// 如果续播点有效的话，开始播放并seek到历史点
					if (mCurrentPlayItem.continuePlayTime > 0) {
						mironoMediaPlayer
								.start(mCurrentPlayItem.continuePlayTime * 1000);
						LogTimeUtil.logTime("onstart----seek----");
					} else {
						LogTimeUtil.logTime("onstart---not seek-----");
						mironoMediaPlayer.start(0);
					}
					controllerView.showPlayStatus(Status.Playing);

					if (mCurrentPlayItem.continuePlayTime > 0) {
						notifyOnStart(mCurrentPlayItem.continuePlayTime * 1000);
					} else {
						notifyOnStart(0);
					}
					ReportManager.getInstance().onAppLiveRosuem();
				}
				break;
			// The first key event only shows the bar; while it is visible, each repeated event
			// moves it back by 10, 20, 30 ... seconds, up to 130 once seek_time reaches its cap.
			case SEEK_START_LEFT:
				// 如果点播Seek开始
				if (controllerView.getProgressVisibility() == View.VISIBLE) {
					isSeek = true;
					setSeekDisplayTime(FAST_TO_TIME + seek_time, msg.what);
					seek_time = seek_time + FAST_TO_TIME;
					if (seek_time >= 120) {
						seek_time = 120;
					}
				} else {
					controllerView.showProgressBar(); // 显示进度条
				}
				// Stops a pending hide from an earlier key-up from firing in the middle of a new
				// seek.
				cancelonKeyUpTimer();
				break;
			// Same as SEEK_START_LEFT but moves forward.
			case SEEK_START_RIGHT:
				// 如果点播Seek开始
				if (controllerView.getProgressVisibility() == View.VISIBLE) {
					isSeek = true;
					setSeekDisplayTime(FAST_TO_TIME + seek_time, msg.what);
					seek_time = seek_time + FAST_TO_TIME;
					if (seek_time >= 120) {
						seek_time = 120;
					}
				} else {
					controllerView.showProgressBar(); // 显示进度条
				}
				cancelonKeyUpTimer();
				break;
			// Resumes a paused player first and then seeks to the bar's position in milliseconds;
			// the buffering state shown here lasts until onSeekComplete posts BUFFERING_END.
			case SEEK_END:
				isSeek = false;
				seek_time = 0;
				LogMironoPlayer.i("--------SEEK_END----------"
						+ (int) controllerView.getProgressPosition());
				LogTimeUtil.logTime("start seek--------");
				// 点播Seek结束
				if (mironoMediaPlayer.getCurrentStatus() == Status.Pause) {
					mironoMediaPlayer.start();
				}
				mironoMediaPlayer.seekTo((int) controllerView
						.getProgressPosition());
				controllerView.doPlay();
				handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_START);
				break;
			// Restarts the countdown from 11 and lets center-to-restart work again for this
			// countdown.
			case BEGIN_PLAYER_TIMER:
				recLen = 11;
				isFirstBeginPlay = true;
				cancelCountDownTimer();
				startCountDownTimer();
				break;
			// One tick per second from CountDownTimerTask; the text update is skipped after
			// release() has cleared mContext.
			case BEGIN_COUNTDOWN_TIMERTASK:
				recLen--;
				if (mContext != null) {
					beginPlaytv.setText(mContext
							.getString(R.string.begin_play) + " " + recLen);
				}
				if (recLen < 1) {
					cancelCountDownTimer();
					beginPlaytv.setVisibility(View.GONE);
				}
				break;
			case UPDATE_PROGRESS:
				if (mironoMediaPlayer != null) {
					// Skipped while seeking so the polled position does not jump the bar back
					// under the user.
					if (!isSeek) {
						// 获取当前播放时间
						if (duration <= 0) {
							duration = mironoMediaPlayer.getDuration();
						}
						currentPosition = mironoMediaPlayer.getCurrentPosition();
						LogMironoPlayer
								.i("--------UPDATE_PROGRESS----------currentPosition: "
										+ currentPosition
										+ " duration :" + duration);
						controllerView.updatePlayStatus(currentPosition,
								duration, isSeek);
					}
				}
				break;
			// msg.obj carries the PlayType that doPlayItem was called with.
			case PLAY_ITEM_SUCCESS:
				doPlay((PlayType) msg.obj);
				break;
			// The errorCode and errorMsg keys are written by doPlayItem's failure branch.
			case PLAY_ITEM_FAIL:
				if (mVideoViewListener != null) {
					Bundle bundle = msg.getData();
					String errorCode = bundle.getString("errorCode");
					String errorMsg = bundle.getString("errorMsg");
					mVideoViewListener.onError(errorCode, "", errorMsg);
				}
				break;
			// Only the multi-episode type hands the series list to the controller; the single type
			// uses setDsjData in playItems instead.
			case GET_PLAY_ITEM_SUCCESS:
				if (playType == PLAY_FILM_TYPE_MULTI) {
					controllerView.setData(seriesItemList, totalSize,
							seriesIndex);
				}
				break;
			case GET_PLAY_ITEM_FAIL:
				Toast.makeText(mContext, "获取列表信息失败", Toast.LENGTH_SHORT).show();
				break;
			case MEDIA_INFO_BUFFERING_START:
				controllerView.showPlayStatus(Status.Preparing);
				notifyOnBufferStart();
				break;
			case MEDIA_INFO_BUFFERING_END:
				controllerView.showPlayStatus(Status.Prepared);
				notifyOnBufferEnd();
				break;

			// Sent every two seconds by the key-up timer; a paused player keeps its paused
			// display.
			case HIDE_SEEKBAR:
				if (mironoMediaPlayer != null
						&& mironoMediaPlayer.getCurrentStatus() != Status.Pause) {
					controllerView.showPlayStatus(Status.Playing);
				}
				break;
			// Sent once a second by the speed loop started in startGetDownspeed.
			case SET_SPEED:
				if (controllerView != null) {
					controllerView.setSpeedText();
				}
				break;
			case HIDE_HINTJUMP_VIEW:
				hintJumptv.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Runs on the Timer thread and only posts the tick, so the label is updated on the handler's
	 * thread.
	 */
	private class CountDownTimerTask extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(BEGIN_COUNTDOWN_TIMERTASK);
		}
	};

	/**
	 * Merges the played list and the fetched series list, whichever arrives first, into
	 * totalPlayItemList. A later call swaps in the series list when that is the arriving source,
	 * then replaces every element equal to the one at seriesIndex with mPlayItemList.get(0); this
	 * needs seriesIndex to lie inside the merged list. Once both flags are set, mPlayItemList
	 * becomes a copy of the merged list, for example 40 episodes with seriesIndex 30 gives
	 * mPlayIndex 30. Synchronized on the view, the same lock doPlayItem holds when it calls this.
	 */
	private synchronized void assemblyList(int flag) {
		if (totalPlayItemList == null) {
			totalPlayItemList = new ArrayList<PlayItem>();
			if (flag == FLAG_CHANGE_LIST_PLAYITEM) {
				isPlayItem = true;
				totalPlayItemList.addAll(mPlayItemList);
			} else {
				isSeriesItem = true;
				totalPlayItemList.addAll(seriesItemList);
			}

		} else {
			if (flag == FLAG_CHANGE_LIST_SERIESITEM) {
				isSeriesItem = true;
				totalPlayItemList.clear();
				totalPlayItemList.addAll(seriesItemList);
			} else {
				isPlayItem = true;
			}
			Collections.replaceAll(totalPlayItemList,
					totalPlayItemList.get(seriesIndex), mPlayItemList.get(0));
		}

		if (isPlayItem && isSeriesItem) {
			mPlayItemList.clear();
			mPlayItemList.addAll(totalPlayItemList);
			mPlayIndex = seriesIndex % mPlayItemList.size();
		}
	}

	/**
	 * 设置快进，退时间和进度条
	 * 
	 * @param seekTime
	 *            调整的时间
	 * @param param
	 *            快进还是快退
	 */
	protected void setSeekDisplayTime(int seekTime, int param) {

		// Bar position converted from milliseconds to seconds; for example 65000 ms with a
		// backward step of 20 becomes 45 and is passed on as 45000.
		double progress = controllerView.getProgressPosition() / 1000.0;
		double max = controllerView.getMax() / 1000;
		boolean direction = true;
		switch (param) {
		case SEEK_START_LEFT: {
			direction = false;
			progress = (int) (progress - seekTime);
		}
			break;

		case SEEK_START_RIGHT: {
			direction = true;
			progress = (int) (progress + seekTime);
		}
			break;

		default:
			break;
		}

		LogMironoPlayer.i("--------setSeekDiaplayTime----------progress: "
				+ progress + "   max : " + max);
		// Converts back to milliseconds; direction is false for a backward step.
		controllerView.setSeekProgress((int) (progress * 1000), direction);

	}

	public MironoVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MironoVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MironoVideoView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Children are added player first, then controller, then the labels, so each later view draws
	 * above the earlier ones; focus is needed for onKeyDown to receive remote keys.
	 */
	private void init(Context context) {

		mContext = context;
		// 必须获得焦点
		setFocusable(true);
		setFocusableInTouchMode(true); // 可触摸
		setClickable(true);

		DisplayManager.GetInstance().init(context);
		initMediaPlayerView(context);
		initControlView(context);
		initBeginPlayView(context);
		initHintJumpView(context);
	}

	/**
	 * Placed bottom-centre 150 dp above the bottom edge and kept invisible until onMovieStart or
	 * doPlaySeekTo shows it.
	 */
	private void initHintJumpView(Context context) {
		hintJumptv = new TextView(mContext);
		hintJumptv.setBackgroundResource(R.drawable.cs_play_tv_begin_bg);
		hintJumptv.setPadding(14, 5, 14, 5);
		LayoutParams hintJumpParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		hintJumptv.setTextColor(Color.parseColor("#f1f1f1"));
		hintJumptv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtil.sp2px(24, mContext));
		hintJumpParams.bottomMargin = (int) DisplayUtil
				.dip2px(150, mContext);
		hintJumpParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		hintJumpParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		hintJumptv.setText("已为您跳过片头，请到设置中设置");
		addView(hintJumptv, hintJumpParams);
		hintJumptv.setVisibility(View.INVISIBLE);
	}

	/**
	 * The player listener is registered right after creation, and the speed loop starts with the
	 * view.
	 */
	private void initMediaPlayerView(Context context) {
		mironoMediaPlayer = new MironoMediaPlayer(context);
		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mironoMediaPlayer.setLayoutParams(params);
		addView(mironoMediaPlayer);
		initMediaPlayer();
		startGetDownspeed();
	}

	/**
	 * Several callbacks forward work to the handler as messages instead of acting inline, and they
	 * read shared fields such as mCurrentPlayItem and isShowJump.
	 */
	private void initMediaPlayer() {
		mironoMediaPlayer
				.setMediaPlayerListener(new MironoMediaPlayerListener() {

					@Override
					public void onSeekComplete() {
						// Ends the buffering state that SEEK_END started.
						handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_END);
						Log.e("TAG", "onSeekComplete----------->");
						LogTimeUtil.logTime("onSeekComplete--------");
					}

					@Override
					public void onSeek(int pos) {
						Log.e("TAG", "ONSEEK----------->" + pos);
						LogTimeUtil.logTime("onSeek--------");
						isShowJump = false;
						if (mironoMediaPlayer != null) {
							mironoMediaPlayer.seekTo(pos);
						}

						if (mCurrentPlayItem.continuePlayTime > 0) {
							beginPlaytv.setVisibility(View.VISIBLE);
							handler.sendEmptyMessageDelayed(
									BEGIN_PLAYER_TIMER, 1000);
						}
					}

					@Override
					public void onPrepared(boolean isPreview,
							int previewTime, String isLiveShow, String isJumpPlay) {
						LogTimeUtil.logTime("onPrepared----");
						LogMironoPlayer.i(TAG + "---------------->onPrepared ");
						Log.e(TAG, "onPrepared----------------> ");
						handler.sendEmptyMessage(START_PLAY);
						controllerView.showPlayStatus(Status.Prepared);
						duration = mironoMediaPlayer.getDuration();
						isPrepared = true;
						MironoVideoView.this.isLiveShow = isLiveShow;
						if(!TextUtils.isEmpty(isJumpPlay)){
							MironoVideoView.this.isJumpPlay = isJumpPlay;
						}
						LogUtil.d("MironoVideoView------>onPrepared-----------isLiveShow-----> "+isLiveShow);
						LogUtil.d("MironoVideoView------>onPrepared-----------isJumpPlay-----> "+isJumpPlay);
						notifyOnPrepared(isPreview, previewTime);

					}

					@Override
					public boolean onInfo(int what, int extra) {
						switch (what) {
						case MEDIA_INFO_BUFFERING_START:
						case 722:
						case 32773:
							handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_START);
							return true;
						case MEDIA_INFO_BUFFERING_END:
						case 32774:
							handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_END);
							return true;
						}
						return false;
					}

					@Override
					public void onExit() {
						Log.e(TAG, "ONEXIT");
						if (mVideoViewExitListener != null) {
							mVideoViewExitListener.onExit();
						}
					}

					@Override
					public boolean onError(int what, int extra,
							String errorCode, String errorCodeOther,
							String errorMsgOther) {
						Log.d(TAG, "--------onError ----------what " + what
								+ "extra " + extra + " errorCodeOther: "
								+ errorCodeOther + " errorMsgOther: "
								+ errorMsgOther);
						if (!"0".equals(errorCode)) {
							if (mVideoViewListener != null) {
								mVideoViewListener.onError(errorCode,
										errorCodeOther, errorMsgOther);
							}
						}
						return false;
					}

					@Override
					public void onCompletion() {
						notifyOnPlayCompleted();
						mPlayIndex++;
						mCurrentPlayItem.continuePlayTime = 0;
						releaseUITime();
						if (mPlayIndex < mPlayItemList.size()) {
							Toast
									.makeText(getContext(), "即将播放下一个节目",
											Toast.LENGTH_SHORT).show();
							mironoMediaPlayer.reset();
							doPlayItem(mPlayIndex, PlayType.Preview);
						} else {
							if (mVideoViewExitListener != null) {
								Log.e(TAG, "onCompletion-------》onexit");
								stopSpeedThreadPool();
								mPlayIndex--;
								mVideoViewExitListener.onCompleted();
							}
						}
					}

					@Override
					public void onBufferingUpdate(int percent) {

					}

					@Override
					public void canSeek(boolean canSeek) {
						Log.e(TAG, "canSeek----->" + canSeek);
						MironoVideoView.this.canSeek = canSeek;
					}

					@Override
					public void onAdEvent(AdEvent e) {
						if (e.getAdType() == AdEvent.AdType.LOADING) {
							if (e.getAdStatus() == AdEvent.AdStatus.AD_START) {
								handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_END);
							} else {
								handler.sendEmptyMessage(MEDIA_INFO_BUFFERING_START);
							}
						}
					}

					@Override
					public void canExit(boolean canExit) {
						if (mVideoViewExitListener != null) {
							mVideoViewExitListener.canExit(canExit);
						}
					}

					/**
					 * 影片开始的回调
					 */
					@Override
					public void onMovieStart() {
						if (mCurrentPlayItem.continuePlayTime <= 0) {
							if (isShowJump) {
								if ("1".equals(isJumpPlay)) {
									if ("3".equals(jumpType)) {
										LogTimeUtil.logTime("onSeekComplete--------");
										hintJumptv.setVisibility(View.VISIBLE);
										handler
												.sendEmptyMessageDelayed(
														HIDE_HINTJUMP_VIEW,
														5000);
										isShowJump = false;
									}
								}
							}
						}
					}
				});

	}

	/**
	 * After this the player reference is null and mContext is null, so doPlay skips prepare and
	 * the countdown stops updating its text.
	 */
	public void release() {
		stopSpeedThreadPool();
		if (mironoMediaPlayer != null) {
			mironoMediaPlayer.release();
			mironoMediaPlayer = null;
			mContext = null;
		}
	}

	/**
	 * Saves the position in seconds as the resume point, so 125400 ms becomes 125, and a later
	 * onStart resumes there; the player is released but the reference is kept.
	 */
	public void onStop() {
		cancelCountDownTimer();
		cancelonKeyUpTimer();
		cancelUpdateProgressTimer();

		if (mCurrentPlayItem != null && mironoMediaPlayer != null) {
			mCurrentPlayItem.continuePlayTime = mironoMediaPlayer
					.getCurrentPosition() / 1000;
		}

		if (mironoMediaPlayer != null) {
			mironoMediaPlayer.release();
		}

	}

	/**
	 * Replays the item at mPlayIndex, which starts from the resume point that onStop saved.
	 */
	public void onStart(PlayType chargeType) {
		doPlayItem(mPlayIndex, chargeType);
	}

	/**
	 * 重新播放
	 */
	public void refreshCurrent(PlayType chargeType) {
		Log.e(TAG, "MironoVideoView------> restart");
		releaseUITime();
		mironoMediaPlayer.reset(); // 重置播放器
		doPlayItem(mPlayIndex, chargeType);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			cancelonKeyUpTimer();
			cancelUpdateProgressTimer();
			stopSpeedThreadPool();
		}
			break;
		// Multi-episode films open the film selector; single lists open the DSJ list only when
		// they hold more than one item.
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN: { // 用户上下键弹出集数选择层
			if (canSeek && isPrepared) {
				if (playType == PLAY_FILM_TYPE_MULTI) {
					controllerView.showFilmSelecterView();
				} else {
					if (mPlayItemList.size() > 1) {
						controllerView.showDSJPlayList();
					}
				}
			}
		}
			break;
		// Holding the key sends repeated key-down events, and each one adds a larger step in the
		// handler.
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			// 快退
			if (canSeek && isPrepared && !"2".equals(isLiveShow)) {
				handler.sendEmptyMessage(SEEK_START_LEFT);
			}
		}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			if (canSeek && isPrepared && !"2".equals(isLiveShow)) {
				handler.sendEmptyMessage(SEEK_START_RIGHT);
			}
		}
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		// Toggles pause only for Pause or Playing and not when isLiveShow is "2"; in Error state
		// the exit listener is asked to exit.
		case KeyEvent.KEYCODE_ENTER: {
			if (mironoMediaPlayer != null
					&& (mironoMediaPlayer.getCurrentStatus() == Status.Pause || mironoMediaPlayer
							.getCurrentStatus() == Status.Playing)) {
				if (!"2".equals(isLiveShow)) {
					doPausePlay();
				}
			} else if (mironoMediaPlayer != null
					&& mironoMediaPlayer.getCurrentStatus() == Status.Error) {
				if (mVideoViewExitListener != null) {
					mVideoViewExitListener.onExit();
				}
			} else {
				return true;
			}
		}
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Commits the pending seek and starts the two-second hide timer; it returns false, so the
	 * key-up is not consumed.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				// 松开左右键时执行Seek
				if (isPrepared && canSeek && !"2".equals(isLiveShow)) {
					startonKeyUpTimer(); // 启动定时任务，2s后隐藏SeekBar
					handler.sendEmptyMessage(SEEK_END);
				}
			}
				break;
			default:
				break;
			}
			return false;
	}

	/**
	 * 在暂停与播放之间切换
	 * <p>
	 * 从暂停状态恢复时执行恢复回调，暂停时执行暂停回调
	 */
	private void doPausePlay() {
		Status status = mironoMediaPlayer.getCurrentStatus();
		LogUtil.d(TAG + "doPausePlay---------------status---->" + status);
		if (status != Status.IDLE) {
			if (status == Status.Pause) {// 从暂停状态恢复
				mironoMediaPlayer.start();
				controllerView.doPlay();
				controllerView.showPlayStatus(Status.Playing);
				notifyOnResume();
			} else {
				if (isFirstBeginPlay && mCurrentPlayItem.continuePlayTime > 0
						&& isBeginPlay && recLen > 0 && isPrepared && canSeek) {
					doPlaySeekTo(0);
					isFirstBeginPlay = false;
				} else {
					if (status != Status.Pause) {
						mironoMediaPlayer.pause();
					}
					if (canSeek) {
						controllerView.doPause();
					} else {
						controllerView.doADPause();
					}
					notifyOnPause();
				}
			}
		}
	}

	/**
	 * doStop runs before any field is cleared so notifyOnStop still reports the finishing item.
	 * loop is set true before startGetDownspeed because that method returns early while it is
	 * false.
	 */
	public void reset() {
		doStop();
		mironoMediaPlayer.reset();
		isSeek = false;
		isFirstBeginPlay = true;
		isBeginPlay = true;

		isPlayItem = false;
		isSeriesItem = false;
		canSeek = true;
		isPrepared = false;
		isFirst = true;
		loop = true;
		startGetDownspeed();

		seek_time = 0;
		currentPosition = 0;
		duration = 0;
		playType = PLAY_FILM_TYPE_SINGLE;
		recLen = 11;
		mPlayIndex = 0;
		totalSize = 0;
		seriesIndex = 0;
		isLiveShow = "0";

		mCurrentPlayItem = null;
		mPlayItemList = null;
		totalPlayItemList = null;
		seriesItemList.clear();
		if (beginPlaytv.getVisibility() == View.VISIBLE) {
			beginPlaytv.setVisibility(View.GONE);
		}
	}

	/**
	 * 执行停止播放操作
	 * <p>
	 * 该方法主要调用播放器停止方法，并负责停止回调
	 */
	public void doStop() {
		if (mironoMediaPlayer != null && isPrepared) {
			mironoMediaPlayer.stop();
		}
		notifyOnStop();
		releaseUITime();
	}

	/**
	 * Cancels all three timers and sets canSeek back to true for the next item.
	 */
	private void releaseUITime() {
		isPrepared = false;
		canSeek = true;
		cancelCountDownTimer();
		cancelonKeyUpTimer();
		LogUtil.d("MironoViedoView------------------->releaseUITime");
		cancelUpdateProgressTimer();
	}

	/**
	 * Used by the restart-from-zero path; it hides the countdown label and may show the skip hint
	 * under the same jumpType and isJumpPlay rules as onMovieStart.
	 */
	private void doPlaySeekTo(int msec) {
		controllerView.doPlay();
		mironoMediaPlayer.seekTo(msec);
		beginPlaytv.setVisibility(View.GONE);
		if ("1".equals(isJumpPlay)) {
			if ("3".equals(jumpType)) {
				hintJumptv.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(
						HIDE_HINTJUMP_VIEW, 5000);
				isShowJump = false;
			}
		}
	}

	/**
	 * 播放器控制的方法
	 * 
	 * @param keyCode
	 *            键值
	 */
	public void setOnkeyDownMediaPlay(int keyCode) {

		if (controllerView != null) {
			controllerView.showPlayStatus(Status.Playing);
		}
		if (beginPlaytv.getVisibility() == View.VISIBLE) {
			cancelCountDownTimer();
			beginPlaytv.setVisibility(View.GONE);
		}

		mironoMediaPlayer.onKeyDown(keyCode);
	}

	/**
	 * Does nothing when no timer is running; Timer.cancel discards any run still scheduled.
	 */
	private void cancelonKeyUpTimer() {
		if (onKeyUpTimer != null) {
			onKeyUpTimer.cancel();
			onKeyUpTimer = null;
		}

		if (onKeyUpTimerTask != null) {
			onKeyUpTimerTask.cancel();
			onKeyUpTimerTask = null;
		}
	}

	/**
	 * Placed bottom-right 150 dp above the bottom edge and invisible until onSeek shows it.
	 */
	private void initBeginPlayView(Context context) {
		beginPlaytv = new TextView(mContext);
		beginPlaytv.setBackgroundResource(R.drawable.cs_play_tv_begin_bg);
		beginPlaytv.setPadding(14, 5, 14, 5);
		LayoutParams beginPlayParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		beginPlaytv.setTextColor(Color.parseColor("#f1f1f1"));
		beginPlaytv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtil.sp2px(24, mContext));
		beginPlayParams.bottomMargin = (int) DisplayUtil
				.dip2px(150, mContext);
		beginPlayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		beginPlayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(beginPlaytv, beginPlayParams);
		beginPlaytv.setVisibility(View.INVISIBLE);
	}

	/**
	 * Slides the label in from 300 px right with a small wobble over 1.5 seconds; ticks start one
	 * second later and repeat every second on the Timer thread.
	 */
	@SuppressLint("NewApi")
	private void startCountDownTimer() {
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX",
				300, 0, 5, 0, 5, 0);
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
				beginPlaytv, pvhX);
		objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		objectAnimator.setDuration(1500);
		objectAnimator.start();

		countDownTimer = new Timer();
		countDownTimerTask = new CountDownTimerTask();
		countDownTimer.schedule(countDownTimerTask, 1000, 1000);
	}

	private void cancelCountDownTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		if (countDownTimerTask != null) {
			countDownTimerTask.cancel();
			countDownTimerTask = null;
		}
	}

	/**
	 * Both list listeners ignore clicks on the current index; the DSJ listener also clears the
	 * current item's resume point before switching, and the film listener does not.
	 */
	private void initControlView(Context context) {
		controllerView = new ControllerView(context);
		LayoutParams param_controller = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		controllerView.setLayoutParams(param_controller);
		addView(controllerView);
		controllerView.isShowPlayLogo(false);
		controllerView.showPlayStatus(Status.Preparing);
		controllerView.setOnDSJItemClickListener(new OnDSJItemClickListener() {

			@Override
			public void onDsjItemClick(int positionIndex) {
				if (positionIndex != mPlayIndex) {
					doStop();
					mCurrentPlayItem.continuePlayTime = 0;
					mironoMediaPlayer.reset();
					if (beginPlaytv.getVisibility() == View.VISIBLE) {
						cancelCountDownTimer();
						beginPlaytv.setVisibility(View.GONE);
					}
					doPlayItem(positionIndex, PlayType.Preview);
				}
			}
		});

		controllerView
				.setOnFilmItemClickListener(new OnFilmItemClickListener() {

					@Override
					public void onFilmItemClick(PlayItem item, int positionIndex) {
						if (positionIndex != mPlayIndex) {
							doStop();
							mironoMediaPlayer.reset();
							if (beginPlaytv.getVisibility() == View.VISIBLE) {
								cancelCountDownTimer();
								beginPlaytv.setVisibility(View.GONE);
							}
							doPlayItem(positionIndex, PlayType.Preview);
						}
					}
				});
		controllerView.hintProgressBar();
	}

	private class UpdateProgressTimeTask extends TimerTask {

		@Override
		public void run() {
			if (mironoMediaPlayer != null) {
				handler.sendEmptyMessage(UPDATE_PROGRESS);
			}
		}
	}

	/**
	 * First tick fires immediately and then every second; callers cancel any earlier timer first.
	 */
	private void startUpdateProgressTimer() {
		updateProgressTimer = new Timer();
		updateProgressTimerTask = new UpdateProgressTimeTask();
		updateProgressTimer.schedule(updateProgressTimerTask, 0, 1000);
	}

	private void cancelUpdateProgressTimer() {
		if (updateProgressTimer != null) {
			updateProgressTimer.cancel();
			updateProgressTimer = null;
		}

		if (updateProgressTimerTask != null) {
			updateProgressTimerTask.cancel();
			updateProgressTimerTask = null;
		}
	}

	/**
	 * Single-list entry point; the DSJ list is only given data when there is more than one item,
	 * and jumpType is read again on each call.
	 */
	public void playItems(List<PlayItem> items, int index) {
		this.mPlayItemList = items;
		this.mPlayIndex = index;
		if (mPlayItemList.size() > 1) {
			controllerView.setDsjData(mPlayItemList, mPlayIndex);
		}
		jumpType = LocalManager.GetInstance().getLocal("jumpType", "3");
		Log.e("TAG", "MironoVideoView----playItems------>jumpType:"+jumpType);
		doPlayItem(index, PlayType.Preview);
	}

	/**
	 * 设置多集影片播放
	 * 
	 * @param items
	 * @param index
	 * @param totalSize
	 */
	public void playItems(List<PlayItem> items, int index, int totalSize) {

		if (items == null || items.size() <= 0) {
			return;
		}

		this.mPlayItemList = items;
		this.totalSize = totalSize;
		this.seriesIndex = index;
		this.mPlayIndex = index % items.size();
		jumpType = LocalManager.GetInstance().getLocal("jumpType", "3");
		Log.e("TAG", "MironoVideoView----playItems------>jumpType:"+jumpType);
		doPlayItem(mPlayIndex, PlayType.Preview);
		if (items.size() == 1) {// 只有一集时分页获取全部剧集
			getPlayItems();
		} else if (items.size() > 1 ) {// 已传入多集
			seriesItemList.clear();
			seriesItemList.addAll(items);
			mPlayIndex = seriesIndex % seriesItemList.size();
			handler.sendEmptyMessage(GET_PLAY_ITEM_SUCCESS);
		}
	}

	/**
	 * 获取更多剧集
	 */
	private void getPlayItems() {
		new Thread() {
			@Override
			public void run() {
				if (mPlayItemListener != null) {
					int number;
					if (totalSize % pagerItemSize == 0) {
						number = totalSize / pagerItemSize;
					} else {
						number = totalSize / pagerItemSize + 1;
					}

					for (int i = 1; i <= number; i++) {
						List<PlayItem> firstItemList = mPlayItemListener
								.getCurrentPlayItems(i, pagerItemSize);
						seriesItemList.addAll(firstItemList);
					}
					if (seriesItemList.size() > 0) {
						// assemblyList is synchronized, so this merge does not interleave with
						// doPlayItem's locked block.
						assemblyList(FLAG_CHANGE_LIST_SERIESITEM);
						mPlayIndex = seriesIndex % seriesItemList.size();
						handler.sendEmptyMessage(GET_PLAY_ITEM_SUCCESS);// 集数信息
					} else {
						handler.sendEmptyMessage(GET_PLAY_ITEM_FAIL);
					}
				} else {
					handler.sendEmptyMessage(GET_PLAY_ITEM_FAIL);
				}
			}
		}.start();
	}

	/**
	 * Runs on the handler's thread; the content name is only set for the single type with several
	 * items, and prepare is skipped once mContext is null.
	 */
	private void doPlay(PlayType chargeType) {
		if (mCurrentPlayItem != null && mironoMediaPlayer != null) {
			LogTimeUtil.logTime("getplayItem----");
			Log.d("vv", "---------doPlay------->item " );

			controllerView.setFilmName(mCurrentPlayItem.filmName);
			if (playType == PLAY_FILM_TYPE_SINGLE && mPlayItemList.size() > 1) {
				controllerView.setContentName(mCurrentPlayItem.contentName);
			}
			controllerView.showPlayStatus(Status.Preparing);

			if (mContext != null) {
				mironoMediaPlayer.prepare(mCurrentPlayItem.mid,
						mCurrentPlayItem.sid, mCurrentPlayItem.fid,
						mCurrentPlayItem.pid, mCurrentPlayItem.playtype,
						mCurrentPlayItem.downUrl, mCurrentPlayItem.mtype,
						mCurrentPlayItem.ispid, mCurrentPlayItem.coderate,
						mCurrentPlayItem.mediumtype, mCurrentPlayItem.epgid,
						mCurrentPlayItem.cpid, mCurrentPlayItem.cdnType,
						chargeType, jumpType);
				Log.e("TAG",mCurrentPlayItem.mid+","+mCurrentPlayItem.sid+","+mCurrentPlayItem.fid+","+mCurrentPlayItem.pid+","
						+mCurrentPlayItem.playtype+","+mCurrentPlayItem.downUrl+","+mCurrentPlayItem.mtype+","+mCurrentPlayItem.ispid+","+
						mCurrentPlayItem.coderate+","+mCurrentPlayItem.mediumtype+","+mCurrentPlayItem.epgid+","+mCurrentPlayItem.cpid+","
						+mCurrentPlayItem.cdnType+","+chargeType);
			}
		}
	}

	
	/**
	 * 设置影片选集的类型，单，多
	 * 
	 * @param playType
	 */
	public void setMulitPlayType(int playType) {
		this.playType = playType;
	}

	/**
	 * Reports a pause, then resolves the item on a new thread; nothing happens when no item
	 * listener is set. Status "1" sets the index and current item under the view's lock, assembles
	 * the list on the first multi-episode success and posts PLAY_ITEM_SUCCESS with the charge
	 * type; any other status reports a resume and posts PLAY_ITEM_FAIL with the status and
	 * message.
	 */
	private void doPlayItem(final int index, final PlayType chargeType) {
		ReportManager.getInstance().onAppLivePause();
		new Thread() {
			@Override
			public void run() {
				super.run();
				if (mPlayItemListener != null) {
					LogTimeUtil.logTime("doplayItem----");
					Log.d("vv", "mPlayItemListener != null =--------------->");
					PlayMessageInfo item = mPlayItemListener.getPlayItemData(
							mPlayItemList, index);
					Log.d("vv", "---------------->item " + item.status);
					if ("1".equals(item.status)) {
						synchronized (MironoVideoView.this) {
							mPlayIndex = index;
							mCurrentPlayItem = mPlayItemList.get(index);

							if (playType == PLAY_FILM_TYPE_MULTI && isFirst) {// 多集影片首次播放时组装完整列表
								assemblyList(FLAG_CHANGE_LIST_PLAYITEM);
								isFirst = false;
							}
						}

						Message msg = Message.obtain();
						msg.what = PLAY_ITEM_SUCCESS;
						msg.obj = chargeType;
						handler.sendMessage(msg);
					} else {
						ReportManager.getInstance().onAppLiveRosuem();
						Message msg = handler.obtainMessage();
						msg.what = PLAY_ITEM_FAIL;
						Bundle bundle = new Bundle();
						bundle.putString("errorCode", item.status);
						bundle.putString("errorMsg", item.message);
						msg.setData(bundle);
						msg.sendToTarget();
					}
				}
			}
		}.start();
	}

	/**
	 * Synchronized so two callers cannot both create executors; the submitted task posts SET_SPEED
	 * about once a second until loop turns false.
	 */
	private synchronized void startGetDownspeed() {

		if (exec == null || exec.isTerminated()) {
			exec = Executors.newSingleThreadExecutor();
		}

		if (!loop) {
			return;
		}

		Runnable command = new Runnable() {
			@Override
			public void run() {
				while (loop) {
					handler.sendEmptyMessage(SET_SPEED);
					SystemClock.sleep(1000);
				}
			}
		};
		if (!exec.isShutdown() || !exec.isTerminated()) {
			try {
				exec.execute(command);
			} catch (Exception e) {
				System.out.println("PlayControlView----------->e.printStackTrace(); " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clearing loop ends the running task after its current sleep; shutdown lets that task finish
	 * and accepts no new ones.
	 */
	private void stopSpeedThreadPool() {
		loop = false;
		if (exec != null) {
			exec.shutdown();
		}
	}

	/**
	 * Passes the values straight to the player, so it needs a player that has not been released.
	 */
	public void setAppVersionCodeAndId(String appVersionCode, String appId) {
		mironoMediaPlayer.setApkVersionCode(appVersionCode);
		mironoMediaPlayer.setAppid(appId);
	}

	public void setPlayItemListener(IPlayItemListener listener) {
		this.mPlayItemListener = listener;
	}

	public void setVideoViewListener(IVideoViewListener listener) {
		this.mVideoViewListener = listener;
	}

	public void setVideoViewExitListener(IVideoViewExitListener listener) {
		this.mVideoViewExitListener = listener;
	}

	/**
	 * 通知播放器准备完成
	 */
	private void notifyOnPrepared(boolean isPreview, int previewTime) {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onPrepared(mPlayItemList, mPlayIndex, 0,
					duration, getContext(), isPreview, previewTime);
		}
	}

	/**
	 * 通知开始播放
	 * 
	 * @param currentTime
	 *            当前位置，包括是否有续播等
	 */
	private void notifyOnStart(int currentTime) {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onStartPlay(mPlayItemList, mPlayIndex,
					currentTime, duration, getContext(), false);
		}
	}

	/**
	 * 执行暂停回调
	 */
	private void notifyOnPause() {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onPausePlay(mPlayItemList, mPlayIndex,
					currentPosition, duration, getContext(), false);
		}
	}

	/**
	 * 执行恢复回调
	 */
	private void notifyOnResume() {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onResumePlay(mPlayItemList, mPlayIndex,
					currentPosition, duration, getContext(), false);
		}
	}

	/**
	 * 执行停止回调
	 */
	private void notifyOnStop() {
		if (mCurrentPlayItem != null
				&& "2".equals(isLiveShow)) {
			if (mVideoViewListener != null) {
				mVideoViewListener.onStopPlay(mPlayItemList, mPlayIndex, 0,
						duration, getContext(), false);
			}
		} else {
			if (mVideoViewListener != null && mironoMediaPlayer != null && mCurrentPlayItem != null ) {
				if (currentPosition == 0 && mCurrentPlayItem.continuePlayTime > 0 && !canSeek) {// 尚未开始播放正片时以续播点作为停止位置
					Log.e(TAG, "notifyOnStop------>not canseek" +mCurrentPlayItem.continuePlayTime);
					mVideoViewListener.onStopPlay(mPlayItemList, mPlayIndex,
							mCurrentPlayItem.continuePlayTime * 1000, duration, getContext(),
							false);
				} else {
					Log.e(TAG, "notifyOnStop------> canseek" +currentPosition);
					
					mVideoViewListener.onStopPlay(mPlayItemList, mPlayIndex,
							currentPosition, duration, getContext(), false);
				}
				
			}
		}
	}

	/**
	 * 执行播放完成回调
	 */
	private void notifyOnPlayCompleted() {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.onPlayCompleted(mPlayItemList, mPlayIndex, 0,
					duration, getContext(), false);
		}
	}

	/**
	 * 通知回调开始缓冲
	 */
	private void notifyOnBufferStart() {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.bufferStart(mPlayItemList, mPlayIndex,
					currentPosition, duration, getContext(), false);
		}
	}

	/**
	 * 通知回调缓冲结束
	 */
	private void notifyOnBufferEnd() {
		if (mVideoViewListener != null && mironoMediaPlayer != null) {
			mVideoViewListener.bufferEnd(mPlayItemList, mPlayIndex,
					currentPosition, duration, getContext(), false);
		}
	}

	/**
	 * Posts HIDE_SEEKBAR from the Timer thread so the status change runs on the handler's thread.
	 */
	private class OnKeyUpTimerTask extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(HIDE_SEEKBAR);
		}
	}

	/**
	 * 当Seek后开启定时器，定时隐藏SeekBar
	 */
	private void startonKeyUpTimer() {
		onKeyUpTimer = new Timer();
		onKeyUpTimerTask = new OnKeyUpTimerTask();
		onKeyUpTimer.scheduleAtFixedRate(onKeyUpTimerTask, 2 * 1000,2 * 1000);
	}

	public void isShowPlayLogo(boolean isShow) {
		controllerView.isShowPlayLogo(isShow);
	}

	/**
	 * onExit follows the player's exit and a center press in Error state, onCompleted follows the
	 * last item in the list, and canExit passes on the player's flag.
	 */
	public interface IVideoViewExitListener {
		public void onExit();
		public void onCompleted();
		public void canExit(boolean canExit);
	}
}
