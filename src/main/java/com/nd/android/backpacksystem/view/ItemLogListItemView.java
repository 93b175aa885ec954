/*
 * A list row for one item log entry, showing the gift icon and name, the count, voice message,
 * time, text message, sender and the thanks and in-return buttons. setData binds an ItemLog to
 * these views. Clicks are handled by ItemClickListener, downloads by FileDownloadCallback and
 * playback by AudioPlayCallback, all of which use the package-private fields. Playing state is a
 * static map keyed by log id, so it outlives recycled row views and is shared by all of them.
 */
package com.nd.android.backpacksystem.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.util.AudioFileUtil;
import com.nd.android.backpacksystem.util.BackpackStorage;
import com.nd.android.backpacksystem.util.BackpackUtils;
import com.nd.android.backpacksystem.util.FileDownloader;
import com.nd.android.backpacksystem.util.ImageHelper;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ItemLogListItemView extends LinearLayout {

	Activity activity;
	/**
	 * Set by setData; the click handler and trackEvent read it, so both need setData to have run
	 * first.
	 */
	ItemLog itemLog;
	
	private ImageView giftImage;//图标
	private TextView giftNameText;//物品名称
	private TextView countText;//数量
	private TextView userNameText;//用户名
	private ImageView userHeaderImage;//头像
	private TextView giftTimeText;//时间
	private TextView blessingText;//留言
	private Button thanksButton;//谢谢按钮
	private Button returnButton;//回赠按钮
	
	LinearLayout giftRecordLayout; // root gift-record view
	ImageView giftRecordIcon;
	ImageView downloadIcon;
	ProgressBar loadingBar;
	
	/**
	 * Frame animation of the record icon, taken from the icon's drawable; it stays null until a
	 * voice file exists or is tapped.
	 */
	AnimationDrawable playAnimation;
	
	// 按记录ID保存播放状态，所有列表项共享
	private static Map<Integer, Boolean> playingStates = new HashMap<Integer, Boolean>();
		
	private OnClickListener clickListener = new ItemClickListener(this);
	FileDownloader.DownloadListener2 downloadListener = new FileDownloadCallback(this);
	
	public ItemLogListItemView(Activity activity) {
		super(activity);
		this.activity = activity;
		initViews();
		bindClickListeners();
	}
	
	private void initViews() {
		LayoutInflater.from(activity).inflate(R.layout.bp_itemlog_list_item, this, true);
		this.setPadding(BackpackUtils.dpToPx(activity, 15), 0, BackpackUtils.dpToPx(activity, 15), 0);

		giftRecordLayout = (LinearLayout) findViewById(R.id.llGiftRecord);
		giftRecordIcon = (ImageView) findViewById(R.id.ivGiftRecord);
		downloadIcon = (ImageView) findViewById(R.id.ivRecordDownload);
		loadingBar = (ProgressBar) findViewById(R.id.pbLoading);

		giftImage = (ImageView) findViewById(R.id.ivGiftImage);
		giftNameText = (TextView) findViewById(R.id.tvGiftName);
		countText = (TextView) findViewById(R.id.tvCount);
		userNameText = (TextView) findViewById(R.id.tvUserName);
		userHeaderImage = (ImageView) findViewById(R.id.ivUserHeader);
		giftTimeText = (TextView) findViewById(R.id.tvGiftTime);
		blessingText = (TextView) findViewById(R.id.tvGiftBlessing);
		thanksButton = (Button) findViewById(R.id.btnThanks);
		returnButton = (Button) findViewById(R.id.btnInReturn);
	}
	
	public void refreshButtons(){
		thanksButton.setText(R.string.bp_thanks);
		returnButton.setText(R.string.bp_in_return);
	}

	private void bindClickListeners() {
		giftRecordLayout.setOnClickListener(clickListener);
		thanksButton.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);
	}

	/**
	 * The position argument is the log id; it becomes the key the callback uses in playingStates.
	 */
	AudioRecordPlayerConfig buildPlayerConfig(int position, String filePath) {
		return new AudioRecordPlayerConfig.Builder(activity)
				.setAudioRecordPlayerCallback(new AudioPlayCallback(this, activity, position))
				.setFilePath(filePath)
				.build();
	}
	
	void trackEvent(String eventId) {
		Map map = new HashMap();
		map.put("itemId", itemLog.getItemTypeId());
		map.put("logId", itemLog.getLogId());
		map.put("uid", itemLog.getSourceUid());
		map.put("itemTypeId", itemLog.getItemTypeId());
		AppUtils.trackEvent(getContext(), eventId, map);
	}
	
	/**
	 * A null argument leaves the row showing its previous data.
	 */
	public void setData(ItemLog itemLog){
		if(itemLog!=null){
			this.itemLog = itemLog;
			ItemType itemType =BackpackSystemData.INSTANCE.getItemType(this.itemLog.getItemTypeId());
			// When the type is unknown the numeric id is shown instead, for example "12" for type
			// id 12.
			String itemName = itemType == null ? Integer.toString(this.itemLog.getItemTypeId()) : itemType.getTitle();
			// gift name
			if (TextUtils.isEmpty(itemName)) {
				giftNameText.setText("");
			} else {
				giftNameText.setText(itemName);
			}
			// gift count
			if (this.itemLog.getAmount() > 0) {
				countText.setVisibility(View.VISIBLE);
				countText.setText(String.valueOf(this.itemLog.getAmount()));
			} else {
				countText.setVisibility(View.GONE);
			}
			// gift voice
			String voiceId = this.itemLog.getVoiceMessage();
			if (TextUtils.isEmpty(voiceId)) {
				giftRecordLayout.setVisibility(View.GONE);					
			} else {
				giftRecordLayout.setVisibility(View.VISIBLE);
				String fileName = AudioFileUtil.getFileName(voiceId);
				String filePath = BackpackStorage.getFilePath(activity, fileName, ".amr");
				// The play icon appears only when the .amr file is already on disk; otherwise the
				// download icon does, and tapping it fetches the file.
				if (new File(filePath).exists()) {
					giftRecordIcon.setVisibility(View.VISIBLE);
					playAnimation = (AnimationDrawable) giftRecordIcon.getDrawable();
					// Restores the animation for a recycled row whose log is still playing.
					if (isPlaying(this.itemLog.getLogId())) {
						playAnimation.start();
					} else {
						stopPlayingAnimation();
					}
					downloadIcon.setVisibility(View.GONE);
				} else { 
					giftRecordIcon.setVisibility(View.GONE);
					downloadIcon.setVisibility(View.VISIBLE);
				}
			}
			
			// gift timestamp
			giftTimeText.setText(formatLogTime(this.itemLog.getLogTime()));
			// The text message is decoded through EmotionManager, with the text size as both
			// dimensions.
			CharSequence text = TextUtils.isEmpty(this.itemLog.getTextMessage()) ? "":EmotionManager.getInstance().decode(this.itemLog.getTextMessage(),
					(int) this.blessingText.getTextSize(), (int) this.blessingText.getTextSize());
			blessingText.setText(text);
			// 仅类型 1 和 8 的记录显示答谢与回赠按钮
			userNameText.setText("");
			// Other log types set the buttons to INVISIBLE, which keeps their space in the layout,
			// and show no sender name.
			if(this.itemLog.getLogType()==1||itemLog.getLogType()==8){
				returnButton.setVisibility(View.VISIBLE);
				thanksButton.setVisibility(View.VISIBLE);
				userNameText.setText(this.itemLog.getFromUserName());
			}else {
				returnButton.setVisibility(View.INVISIBLE);
				thanksButton.setVisibility(View.INVISIBLE);
				userNameText.setText("");
			}
			
			// "-1" is passed as the icon path when the item type is unknown.
			ImageHelper.displayImage3(activity, giftImage, itemType == null ? "-1" : itemType.getIconPath());
			ImageHelper.displayAvatar(activity, userHeaderImage, this.itemLog.getSourceUid());

		}
		
	}
	
	public void setFromUserName(String nameStr){
		if(userNameText!=null){
			userNameText.setText(nameStr);
		}
	}

	/**
	 * Resets to frame 0 so the icon shows its resting frame; it does nothing when the animation is
	 * null or not running.
	 */
	final void stopPlayingAnimation() {
		if (playAnimation != null && playAnimation.isRunning()) {
			playAnimation.stop();
			playAnimation.selectDrawable(0);
		}		
	}

	/**
	 * Sets both dates to the start of their day (seconds 5 and 1), so the difference is whole days
	 * plus a few seconds and integer division gives the day count. For example, yesterday gives
	 * 86,404,000 / 86,400,000 = 1.
	 */
	private int daysBetween(Date date) {
		Calendar today = Calendar.getInstance();
		today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DAY_OF_MONTH), 0, 0, 5);
		Calendar other = Calendar.getInstance();
		other.setTime(date);
		other.set(other.get(Calendar.YEAR), other.get(Calendar.MONTH),
				other.get(Calendar.DAY_OF_MONTH), 0, 0, 1);

		long time = today.getTimeInMillis() - other.getTimeInMillis();
		return (int) (time / (1000 * 60 * 60 * 24));
	}
	
	/**
	 * Makes a relative label. Below 60 s it counts seconds, at least 1. Below an hour it counts
	 * minutes, so 90 s gives "1" plus the minutes text. Otherwise on the same day it counts hours,
	 * so 7200 s gives "2". Then come yesterday, 2 to 6 days, and anything from 7 days on is shown
	 * as 7 days. A negative time gives an empty string and a future time gives the future label.
	 */
	private String formatLogTime(long dateMillis) {
		if (dateMillis < 0) {
			return "";
		}
		
		Calendar today = Calendar.getInstance();
		int dayOfToday = today.get(Calendar.DAY_OF_MONTH);
		Calendar logTime = Calendar.getInstance();
		logTime.setTimeInMillis(dateMillis);
		Date dateObj = logTime.getTime();
		int dayOfLogTime = logTime.get(Calendar.DAY_OF_MONTH);
		
		StringBuilder sb = new StringBuilder();
		if (logTime.after(today)) {
			sb.append(activity.getString(R.string.bp_from_future));
		} else {
			int days = daysBetween(dateObj);
			if (days == 0) {  
				if (dayOfToday == dayOfLogTime) {
					long seconds = (today.getTimeInMillis() - logTime.getTimeInMillis())/1000;
					if (seconds < 1)  seconds = 1;
					if (seconds < 60) {
						sb.append(seconds);
						sb.append(activity.getString(R.string.bp_seconds_before));
					} else if (seconds < 3600) {
						sb.append(seconds/60);
						sb.append(activity.getString(R.string.bp_minutes_before));
					} else if (seconds < 3600*60) {
						sb.append(seconds/3600);
						sb.append(activity.getString(R.string.bp_hours_before));
					}
				} else {
					sb.append(activity.getString(R.string.bp_yesterday));
				}
			} else if (days == 1) {
				sb.append(activity.getString(R.string.bp_yesterday));
			} else if (days >= 7) {
				sb.append(7);
				sb.append(activity.getString(R.string.bp_days_before));
			} else {
				sb.append(days);
				sb.append(activity.getString(R.string.bp_days_before));
			}
		}
		return sb.toString();
	}

	boolean isPlaying(int position) {
		return playingStates.containsKey(position) ? playingStates.get(position) : false;
	}
	
	void setPlaying(int position, boolean playing) {
		playingStates.put(position, playing);
	}
}
