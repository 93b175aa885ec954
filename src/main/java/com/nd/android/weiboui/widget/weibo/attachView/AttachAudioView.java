/*
 * Shows one audio attachment as a tile with its duration, plays it on tap, and downloads it first
 * when no local copy exists. setAttachInfo binds the data and resets state for non-deletable
 * tiles. It also resolves the target local file, records any stored path reported by TimeFormatter
 * and updates the lock cover. A tap that the action listener does not consume goes to
 * onAudioClicked, which stops a playing clip, plays the first local file found, or starts a
 * download into a ".tmp" file beside localFile. The download callbacks match on tempPath, drive
 * the NdLoading progress, rename the finished file and start playback through animEndCommand.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogUploader;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.AudioPlayer;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.utils.common.NetworkUtils;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.widget.SquareRelativeLayout;
import com.nd.android.weiboui.widget.recorder.BackgroundViewManager;
import com.nd.android.weiboui.widget.recorder.CirculateBackgroundView;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.io.File;
import java.util.UUID;

import utils.EventAspect;

/**
 * 音频附件展示
 */
public class AttachAudioView extends SquareRelativeLayout implements View.OnClickListener, AttachViewFactory.AttachActionable, AttachViewFactory.MicroblogAttachTarget{

	private ImageView iconImage;
	private TextView durationText;
	private CirculateBackgroundView animView;
	private ImageButton deleteButton;
	private NdLoading loadingView;

	/**
	 * Set by setAttachInfo; click, duration and playback paths dereference it, so binding must
	 * come first.
	 */
	private AttachInfo attachInfo;	//当前数据
	private AttachViewFactory.AttachActionListener actionListener;
	private AttachViewFactory.AttachViewConfig viewConfig;

	/**
	 * 是否正在下载音频
	 */
	private boolean downloading;
	/**
	 * 音频本地路径
	 */
	private String localPath;
	/**
	 * 音频本地文件
	 */
	private File localFile;
	/**
	 * 音频下载临时文件路径
	 */
	private String tempPath;

	/**
	 * 设置上锁CheckBox
	 */
	private CheckBox secretCheckBox;
	private SecretCoverView coverView;
	/**
	 * 表示该微博的所有者和阅读者的关系
	 */
	private MicroblogVisibility visibilityInfo;
	/**
	 * 本附件所属的微博描述
	 */
	private MicroblogInfoExt microblogInfo;

	/**
	 * One listener serves every download this view starts; callbacks are matched to the current
	 * request by comparing localFilePath with tempPath.
	 */
	private IDataProcessListener downloadListener = new IDataProcessListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile,
									 long currentSize, long totalSize) {
			// Progress for any other file is ignored, such as a download started before the view
			// was rebound.
			if (tempPath==null||!localFilePath.equals(tempPath)){
				return;
			}

			loadingView.updateProgress(currentSize, totalSize);
		}

		@Override
		public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
			if (tempPath!=null&&localFilePath.equals(tempPath)){
				// Another task is already fetching this file, so the tile returns to idle rather
				// than showing a failure.
				if(e instanceof DuplicateTaskException){
					MessageUtils.showLongToast(getContext(), R.string.weibo_audio_is_downloading);
					resetState();
				}else{
					// A real failure shows the fail icon and background and clears downloading, so
					// the next tap retries.
					MessageUtils.showLongToast(getContext(), R.string.weibo_audio_down_err);
					loadingView.finishLoading(false, null);
					downloading = false;
					iconImage.setVisibility(View.VISIBLE);
					iconImage.setImageResource(R.drawable.social_weibo_icon_loading_fail);
					setBackgroundResource(R.color.color4);
				}
			}
			// The partial file is deleted on every failure except a duplicate task, whose file the
			// running download still writes, whether or not it belongs to this view.
			if (!(e instanceof DuplicateTaskException)) {
				new File(localFilePath).delete();
			}
		}

		@Override
		public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

		}

		@Override
		public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object obj) {
			// A finished download that is not this view's current request still has ".tmp"
			// stripped from its name, so "X.tmp" becomes "X" and can be found later.
			if (tempPath==null||!localFilePath.equals(tempPath)){
				int index = localFilePath.indexOf(".tmp");
				if(index != -1) {
					String tempPath1 = localFilePath.substring(0, index);
					File temp = new File(localFilePath);
					temp.renameTo(new File(tempPath1));
				}
			}else{
				File temp = new File(tempPath);
				// If the rename fails, playback uses the temp file in place.
				boolean ok = temp.renameTo(localFile);
				localPath = ok ? localFile.getAbsolutePath() : tempPath;
				downloading = false;
				// The command runs once the loading animation ends.
				loadingView.finishLoading(true, animEndCommand);
			}	
		}
	};

	/**
	 * Runs after a successful download: it restores the voice icon and background, then plays only
	 * when localPath contains the currently bound attachment's uri, otherwise it just shows the
	 * icon.
	 */
	private NdLoading.AnimEndCommand animEndCommand = new NdLoading.AnimEndCommand(){
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void execute() {
			iconImage.setImageResource(R.drawable.social_weibo_icon_voice);
			setBackgroundResource(R.color.color14);
			if(localPath.contains(attachInfo.getUri())){
				playAudio(localPath);
			}else{
				iconImage.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Kept for the statistics event in onAudioClicked.
	 */
	private Context context;

	public AttachAudioView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AttachAudioView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context =context;
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.weibo_view_attch_audio, this);
		setBackgroundResource(R.color.color14);

		durationText = (TextView) findViewById(R.id.tvDuration);
		coverView = (SecretCoverView) findViewById(R.id.view_coverage);

		iconImage = (ImageView) findViewById(R.id.ivContent);
		deleteButton = (ImageButton) findViewById(R.id.ibDelete);
		loadingView = (NdLoading) findViewById(R.id.ndLoading);

		secretCheckBox = (CheckBox) findViewById(R.id.iv_secret);

		animView = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
		// While playing, the duration label counts down in seconds; at the end the full duration
		// is restored and the icon returns.
		animView.setAnimationObserver(new CirculateBackgroundView.AnimationObserver() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onAnimationEnd() {
				animView.setVisibility(View.GONE);
				iconImage.setVisibility(View.VISIBLE);
				updateDuration();
			}

			@Override
			public void onAnimationTick(int nRemainTime) {
				durationText.setText(nRemainTime + "\"");
			}
		});
		// Tapping the running animation stops playback and reports the click as handled.
		animView.setOnAnimationClickListener(new CirculateBackgroundView.AnimationClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public boolean onAnimationClick(CirculateBackgroundView circulateLayout) {
				AudioPlayer.getInstance().stopPlayback();
				return true;
			}
		});
		animView.setSpeed(11);

		// The tile, the delete button and the lock cover all route through onClick.
		setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		coverView.setOnClickListener(this);
	}

	/**
	 * 设置本附件所属的微博model
	 * @param microblogInfo 设置微博model
	 */
	@Override
	public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
		this.microblogInfo = microblogInfo;
	}

	@Override
	public void setAttachInfo(AttachInfo attachInfo,AttachViewFactory.AttachViewConfig attachViewConfig) {
		// If either argument is null, the previous binding stays in place.
		if(attachInfo == null || attachViewConfig == null) return;
		this.attachInfo = attachInfo;
		this.viewConfig = attachViewConfig;

		// Deletable tiles only show the delete button. Other tiles hide it, size the animation
		// from the config using half the height (200 gives 100), and reset any playback or
		// loading.
		if (attachViewConfig.deletable) {
			deleteButton.setVisibility(View.VISIBLE);
		}else{
			deleteButton.setVisibility(View.GONE);
			if (attachViewConfig.width > 0) {
				animView.getLayoutParams().width = attachViewConfig.width;
			}
			if (attachViewConfig.height > 0) {
				animView.getLayoutParams().height = attachViewConfig.height / 2;
			}
			resetState();
		}

		updateDuration();

		// The file a downloaded copy is renamed to, and the first place playback looks.
		localFile = WeiboUtils.getAudioFile(attachInfo.getUri());

		// The reported path is stored on attachInfo as the second local source checked by
		// onAudioClicked.
		TimeFormatter.queryLocalPath(attachInfo.getUri(), new TimeFormatter.PathCallback() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onPathReady(String localPath) {
				AttachAudioView.this.attachInfo.setAudioOrVideoLocalStorageUri(localPath);
			}
		});

		// Cleared so callbacks from a download started for an earlier binding no longer match this
		// view.
		tempPath = null;

		//判断当前用户与微博发布者之间的关系，判断是否显示上锁的封面
		visibilityInfo = attachInfo.getMicroblogVisibility();

		// The helper decides from the visibility relation whether the lock cover and checkbox
		// show.
		AttachSecretCoverHelper multiMediaViewHanlder = new AttachSecretCoverHelper(coverView, secretCheckBox, null, visibilityInfo, microblogInfo, attachInfo, getContext());
		multiMediaViewHanlder.updateVisibility();
	}

	private void updateDuration() {
		// Milliseconds become whole seconds, clamped at zero; e.g. 12500 shows 12".
		long secondTotal = Math.max(attachInfo.duration / 1000, 0);
		durationText.setText(secondTotal + "\"");
	}

	@Override
	public void onClick(View v) {
		final int i = v.getId();
		if(i == R.id.ibDelete) {// 点击右上角删除按钮
			if (actionListener != null) {
				actionListener.onDelete(attachInfo);
			}

		}else if(v == this) {
			if(actionListener == null || !actionListener.onContentClick(this, attachInfo)) {
				onAudioClicked();
			}

		}else if(i == R.id.view_coverage) {
			// A "follow" cover follows the publisher; any other cover type goes to reward
			// handling.
			if (visibilityInfo != null) {
				String type = visibilityInfo.getType();
				if (type.equals("follow")) {
					MicroblogUtils.followUser(getContext(), microblogInfo.getUid(), null);
				} else {
					MicroblogUtils.handleReward(StyleUtils.contextThemeWrapperToActivity(getContext()), microblogInfo, visibilityInfo.getType(), 257);
				}
			}
		}
	}

	@Override
	public void setAttachActionListener(AttachViewFactory.AttachActionListener attachActionListener) {
		this.actionListener = attachActionListener;
	}

	/**
	 * 音频点击事件
	 */
	public void onAudioClicked() {
		// A visible animation means this tile is playing, so a second tap stops it.
		if (animView.getVisibility()==View.VISIBLE){
			AudioPlayer.getInstance().stopPlayback();
		}else{
			// Local sources are tried in order: localFile first, then the stored path; only if
			// neither exists is a download started.
			if(localFile.exists()){
				playAudio(localFile.getPath());
			} else if (TimeFormatter.fileExists(attachInfo.getAudioOrVideoLocalStorageUri())) {
				playAudio(attachInfo.getAudioOrVideoLocalStorageUri());
			} else {
				// Without a network the method returns before the statistics event.
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					MessageUtils.showLongToast(getContext(), R.string.weibo_net_warn_no_network);
					return;
				} else {
					// Taps during an active download are ignored.
					if(downloading){
						return;
					}
					try{
						// The uri must parse as a UUID; otherwise the IllegalArgumentException
						// handler shows the fail state and no download starts.
						UUID dentryId = UUID.fromString(attachInfo.getUri());
						downloading = true;
						setBackgroundResource(R.color.color14);
						iconImage.setVisibility(View.INVISIBLE);
						loadingView.startLoading();
						
						// Set before the download begins so its callbacks match this request.
						tempPath = localFile.getAbsolutePath() + ".tmp";
						final Dentry dentry = new Dentry.DentryBuilder().setDentryId(dentryId).build();
						// With this flag set, the download runs on a new thread after fetching an
						// image session, which is skipped for guests. With no session the plain
						// download is used, otherwise the variant with a service name; without the
						// flag the download call is made directly here.
						if (WeiboComponent.PROPERTY_NEED_PANGLU_UPDOWN) {
							new Thread() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								public void run() {
									MicroblogImageSession session = null;
									if (false == WeiboUtils.isGuest2()) {
										try {
											session = MicroblogUploader.getImageSession2(WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
										} catch (DaoException e) {
											e.printStackTrace();
										}
									}
									try {	
										if(null==session){
											Logger.d("AttachAudioView","session is empty");
											
										Dentry.download(tempPath, dentry, 0, false, null,
												downloadListener, null, null);
										}else{
											Dentry.download(tempPath, dentry, 0, false, null,
													downloadListener, null, null,MicroblogUploader.getServiceNameFromPath(session), 0, 1);
										}
									} catch (DaoException e1) {
										e1.printStackTrace();
									}
								}
							}.start();
						} else {
							Dentry.download(tempPath, dentry, 0, false, null,
								downloadListener, null, null);
						}
					}catch(IllegalArgumentException e){
						e.printStackTrace();
						iconImage.setImageResource(R.drawable.social_weibo_icon_loading_fail);
						setBackgroundResource(R.color.color4);
						MessageUtils.showLongToast(getContext(), R.string.weibo_audio_down_err);
						return;
					}catch(IllegalStateException e){
						e.printStackTrace();
						iconImage.setImageResource(R.drawable.social_weibo_icon_loading_fail);
						setBackgroundResource(R.color.color4);
						MessageUtils.showLongToast(getContext(), R.string.weibo_net_warn_no_network);
						return;
					} catch (DaoException e) {
						e.printStackTrace();
					}
				}
			}
			//媒资管理统计_语音 begin
			EventAspect.statisticsEvent(context, "social_weibo_view_voice", null);
			//媒资管理统计_语音 end
		}
	}

	/**
	 * The animation view is registered with BackgroundViewManager, and audio focus is requested
	 * only when music is active. On success the countdown animation runs for the attachment
	 * duration; on failure the icon returns with a toast.
	 */
	private void playAudio(String path) {
		BackgroundViewManager.getInstance().attach(animView);
		if(AudioPlayer.getInstance().isMusicActive(getContext())){
			AudioPlayer.getInstance().requestAudioFocus(getContext());
		}
		boolean ok = AudioPlayer.getInstance().play(path);
		if(ok){
			animView.setVisibility(View.VISIBLE);
			animView.startAnimation(attachInfo.duration);
		}else{
			iconImage.setVisibility(View.VISIBLE);
			MessageUtils.showLongToast(getContext(), R.string.weibo_play_audio_err);
		}
	}

	/**
	 * Returns the tile to idle. The player is released only if this tile's animation is showing,
	 * and loading is finished only if its spinner is visible.
	 */
	private void resetState() {
		downloading = false;

		iconImage.setVisibility(View.VISIBLE);
		setBackgroundResource(R.color.color14);
		iconImage.setImageResource(R.drawable.social_weibo_icon_voice);
		if (animView.getVisibility() == View.VISIBLE) {
			AudioPlayer.getInstance().release();
			animView.setVisibility(View.GONE);
			animView.stop();
		}
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.finishLoading(false, null);
		}
	}

	@Override
	public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		// The tag lets a shared listener recognise this checkbox as the lock toggle.
		secretCheckBox.setTag(MicroblogComposeActivity.LOCK_CHECKBOX_TAG);
		secretCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
	}
}
