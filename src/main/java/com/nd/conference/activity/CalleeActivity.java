package com.nd.conference.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfInviteRepliedListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.JusTalkManager;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.video.VideoCompHelp;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

/**
 * Incoming conference invite screen: rings, animates, and answers the caller with accept (0),
 * reject (1) or busy (3), or closes by itself after the timeout.
 */
public class CalleeActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "CalleeActivity";

    /**
     * These keys serve both the launch intent and the saved state. CONFENCE_ID holds an int in the
     * intent but a String in the saved Bundle.
     */
    public static final String FROM_ID = "fromid";
    public static final String CONFENCE_ID = "cnid";
    public static final String CONFENCE_NAME = "cofName";
    public static final String SESSION_ID = "sessionid";

    /**
     * Multiplied by 1000 wherever used, so the timeout is 60,000 ms.
     */
    public static final int TIME_OUT_SECONDS = 60;

    private AudioManager mAudioManager;
    private String mFromId;
    private String mConfId;
    private String mConfName;
    private String mSessionId;
    private ImageView mConfImageView;
    private ImageView mHeadImageView;
    private TextView mConfNameTextView;
    private TextView mConfMsgTextView;
    private ImageButton mAcceptButton;
    private ImageView mOval1View, mOval2View, mOval3View;
    private TimerTask mTimerTask;
    private long startTime;

    /**
     * cid 0 is treated as missing by onCreate and closes the screen.
     */
    public static void startCalleeActivity(Context context, String fuser,
                                           String cname, int cid, String sessionId) {
        Intent in = new Intent(context, CalleeActivity.class);
        in.putExtra(FROM_ID, fuser);
        in.putExtra(CONFENCE_NAME, cname);
        in.putExtra(CONFENCE_ID, cid);
        in.putExtra(SESSION_ID, sessionId);
        // Needed because context may not be an Activity.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        //无论何时保持在手机界面点亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return super.initDataUponLoadXML(savedInstanceState);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after recreation: resume only if the telecom link still reports a call, and
        // only for what is left of the timeout.
        if (savedInstanceState != null) {
            DebugUtils.logd(TAG, "savedInstanceState not null");
            if (!_SyncDocManager.instance.getTelecomLink().isCalling()) {
                finish();
                return;
            } else {
                mFromId = savedInstanceState.getString(FROM_ID);
                mSessionId = savedInstanceState.getString(SESSION_ID);
                mConfName = savedInstanceState.getString(CONFENCE_NAME);
                mConfId = savedInstanceState.getString(CONFENCE_ID);
                startTime = savedInstanceState.getLong("startTime");
                // Despite the name this is elapsed milliseconds, compared with 60,000.
                long pastSeconds = System.currentTimeMillis() - startTime;
                if (pastSeconds > TIME_OUT_SECONDS * 1000) {
                    clearCallee();
                    return;
                }
                // "0" is the conference id produced when the launch intent lacked one.
                if (mFromId == null || mSessionId == null || "0".equals(mConfId)) {
                    finish();
                    DebugUtils.loges(TAG, "mFromId == null || mSessionId == null || \"0\".equals(mConfId)");
                    RemindUtils.instance.showMessage(this, R.string.conf_callee_parm_error);
                    return;
                }
                initView();
                // only the remaining part of the timeout is left
                startTimeOutTask(TIME_OUT_SECONDS * 1000 - pastSeconds);
                ring(false);
            }
        } else {
            DebugUtils.logd(TAG, "savedInstanceState is null");
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                DebugUtils.loges(TAG, "intent == null");
                RemindUtils.instance.showMessage(this, R.string.conf_callee_parm_error);
                return;
            }
            mFromId = intent.getStringExtra(FROM_ID);
            mSessionId = intent.getStringExtra(SESSION_ID);
            mConfName =intent.getStringExtra(CONFENCE_NAME);
            // A missing id defaults to 0 and becomes "0", which the check below rejects.
            mConfId = String.valueOf(intent.getIntExtra(CONFENCE_ID, 0));
            DebugUtils.logd(TAG, "参数:" + mFromId + "  " + mSessionId + "  " + mConfName + "  " + mConfId);
            if (mFromId == null || mSessionId == null || "0".equals(mConfId)) {
                finish();
                DebugUtils.loges(TAG, "mFromId == null || mSessionId == null || \"0\".equals(mConfId)");
                RemindUtils.instance.showMessage(this, R.string.conf_callee_parm_error);
                return;
            }

            initView();
            mAudioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
            ring(false);
            startTime = System.currentTimeMillis();
            startTimeOutTask(TIME_OUT_SECONDS * 1000);
        }
        // Set on both paths. Once the invite is replied to, the ring stops and the screen closes.
        _SyncDocManager.instance.getConferenceLink().setCnfInviteRepliedListener(new ICnfInviteRepliedListener() {
            @Override
            public void onReplied(int callType) {
                DebugUtils.logd(TAG, "onReplied");
                clearCallee();
            }
        });
        startAnimation();
        
    	// A refused permission rejects the invite, through onPermissionsResult.
    	checkPermissionsWithGranted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The ringtone and vibration stop whenever the screen is no longer visible, though the
        // timeout keeps running.
        VoipToneUtils.instance.release();
    }

    @Override
    public int getLayoutResID() {
        // The layout is set by initView through setContentView, only after the extras pass their
        // checks.
        return 0;
    }

    @Override
    public void initComponent() {
    }

    @Override
    public String getThisActivityName() {
        return "会议被叫页面";
    }

    @Override
    public boolean hasInnerPart() {
        return false;
    }

    /**
     * A second invite arriving while this one rings is answered busy (3) unless it is for the same
     * conference, which is ignored. The shown invite is not replaced.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String fromId = intent.getStringExtra(FROM_ID);
        String sessionId = intent.getStringExtra(SESSION_ID);
        intent.getStringExtra(CONFENCE_NAME);
        String confId = String.valueOf(intent.getIntExtra(CONFENCE_ID, 0));
        if (!mConfId.equals(confId)) {
            // 3: busy
            _SyncDocManager.instance.getConferenceLink().doInviteResult(
                    fromId, sessionId, 3, getString(R.string.conf_callee_user_busy), confId);
        }
    }

    private void initView() {
        setContentView(R.layout.conf_activity_callee);

        mConfImageView = (ImageView) findViewById(R.id.conf_logo_view);
        mConfNameTextView = (TextView) findViewById(R.id.conf_name_view);
        mConfMsgTextView = (TextView) findViewById(R.id.conf_from_view);
        mOval1View = (ImageView) findViewById(R.id.oval1_view);
        mOval2View = (ImageView) findViewById(R.id.oval2_view);
        mOval3View = (ImageView) findViewById(R.id.oval3_view);
        mAcceptButton = (ImageButton) findViewById(R.id.call_menu_audio);
        mConfNameTextView.setText(mConfName == null ? "" : mConfName);
        findViewById(R.id.call_menu_audio).setOnClickListener(this);
        findViewById(R.id.refuse_button).setOnClickListener(this);

        // The caller's name fills in asynchronously. Until onNext arrives the line stays as laid
        // out.
        NameCache.instance.getUserNameObservable(mFromId).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                DebugUtils.loges(TAG, e != null ? e.getMessage() : "");
            }

            @Override
            public void onNext(String userName) {
                if (mConfMsgTextView != null) {
                    mConfMsgTextView.setText(String.format(
                            getResources().getString(R.string.conf_callee_title), userName));
                }
            }
        });
    }

    private void ring(boolean isVibrateOnly) {
        if (isVibrateOnly) {
            VoipToneUtils.instance.startVibrate(getApplication(), 0);
            return;
        }
        VoipToneUtils.instance.playSpring(getApplication(), null);
        VoipToneUtils.instance.startVibrate(getApplication(), 0);
    }

    /**
     * run() executes on the Timer's own thread, not the main thread.
     */
    private class TimeOutTask extends TimerTask {
        private TimeOutTask() {
        }

        @Override
        public void run() {
            clearCallee();
        }
    }

    /**
     * The argument is a delay in milliseconds, despite its name. Any earlier task is cancelled so
     * only one timeout is pending.
     */
    public void startTimeOutTask(long pastSeconds) {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        Timer timer = new Timer();
        mTimerTask = new TimeOutTask();
        timer.schedule(mTimerTask, pastSeconds);
    }

    public void stopTimeOutTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Shared exit for timeout, remote reply and refusal: cancel the timer, stop ringing, then
     * close.
     */
    public void clearCallee() {
        stopTimeOutTask();
        VoipToneUtils.instance.release();
        finish();
    }
    
    @Override
    public void onPermissionsResult(boolean pm) {
		if (!pm) {
			onRefuseClick(null);
		}
	}

    private AnimationSet mLogoAnima;
    private AnimationSet mOval1Animation;
    private AnimationSet mOval2Animation;
    private AnimationSet mOval3Animation;

    private void startAnimation() {
        mLogoAnima = new AnimationSet(true);
        AlphaAnimation alp = new AlphaAnimation(1.0f, 0.2f);
        alp.setRepeatCount(-1);
        mLogoAnima.addAnimation(alp);
        // Fades the logo from 1.0 to 0.2 and back every 2500 ms, indefinitely.
        mLogoAnima.setDuration(2500);
        mLogoAnima.setRepeatCount(-1);
        mLogoAnima.setRepeatMode(Animation.REVERSE);

        mOval1Animation = new AnimationSet(true);
        AlphaAnimation alp1 = new AlphaAnimation(0.5f, 0f);
        alp1.setRepeatCount(-1);
        ScaleAnimation sca1 = new ScaleAnimation(1.0f, 2f, 1.0f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sca1.setRepeatCount(-1);
        mOval1Animation.addAnimation(alp1);
        mOval1Animation.addAnimation(sca1);
        mOval1Animation.setDuration(2400);
        mOval1Animation.setRepeatCount(-1);
        mOval1Animation.setRepeatMode(Animation.RESTART);

        mOval2Animation = new AnimationSet(true);
        AlphaAnimation alp2 = new AlphaAnimation(0.5f, 0f);
        alp2.setRepeatCount(-1);
        ScaleAnimation sca2 = new ScaleAnimation(1.0f, 2f, 1.0f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sca2.setRepeatCount(-1);
        mOval2Animation.addAnimation(alp2);
        mOval2Animation.addAnimation(sca2);
        mOval2Animation.setDuration(2400);
        mOval2Animation.setRepeatCount(-1);
        mOval2Animation.setRepeatMode(Animation.RESTART);
        // The three ovals share a 2400 ms cycle and start 0, 800 and 1600 ms apart, a third of the
        // cycle each, so the rings pulse evenly.
        mOval2Animation.setStartOffset(800);

        mOval3Animation = new AnimationSet(true);
        AlphaAnimation alp3 = new AlphaAnimation(0.5f, 0f);
        alp3.setRepeatCount(-1);
        ScaleAnimation sca3 = new ScaleAnimation(1.0f, 2f, 1.0f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sca3.setRepeatCount(-1);
        mOval3Animation.addAnimation(alp3);
        mOval3Animation.addAnimation(sca3);
        mOval3Animation.setDuration(2400);
        mOval3Animation.setRepeatCount(-1);
        mOval3Animation.setRepeatMode(Animation.RESTART);
        mOval3Animation.setStartOffset(1600);

        mConfImageView.startAnimation(mLogoAnima);

        mOval1View.startAnimation(mOval1Animation);
        mOval2View.startAnimation(mOval2Animation);
        mOval3View.startAnimation(mOval3Animation);
    }

    private void stopAnimation() {
        if (mLogoAnima != null) {
            mLogoAnima.cancel();
        }
        if (mOval1Animation != null) {
            mOval1Animation.cancel();
        }
        if (mOval2Animation != null) {
            mOval2Animation.cancel();
        }
        if (mOval3Animation != null) {
            mOval3Animation.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the screen can only be left by accepting, refusing, a remote reply
        // or the timeout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so the timeout cannot call finish on a screen already gone.
        stopTimeOutTask();
        stopAnimation();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(FROM_ID, mFromId);
        outState.putString(SESSION_ID, mSessionId);
        outState.putString(CONFENCE_NAME, mConfName);
        outState.putString(CONFENCE_ID, mConfId);
        // Kept so a recreated screen counts its timeout from the first start, not from the
        // restore.
        outState.putLong("startTime", startTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.call_menu_audio) {
            onAcceptClick();
        } else if (id == R.id.refuse_button) {
            onRefuseClick(null);
        }
    }

    private void onAcceptClick() {
        // Disabled at once to block a second accept while the join is in progress. It is
        // re-enabled only on the leave-then-join path.
        mAcceptButton.setEnabled(false);
        VoipToneUtils.instance.release();
        stopTimeOutTask();
        DebugUtils.logd(TAG, "accept");

        // Already in a conference: leave it first. The new one is joined from onLeaveConfEvent
        // once the leave is reported.
        if (VideoCompHelp.isConferenceInit() && MultimediaManager.getInstance().getmConfManager().isInConference()) {
            MultimediaManager.getInstance().getmConfManager().addConfListener(iConfEvent);
            if (JusTalkManager.instance.isFloatMode()) {
                Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
                if (conference != null) {
                    // In float mode the server is also told we left and the floating window is
                    // removed when that succeeds, then the local conference is torn down.
                    _SyncDocManager.instance.getConferenceManager().outConference(conference.getConference_id(), new ConfHttpListener() {
                        @Override
                        public void onResponse(ConfHttpResponse response) {
                            if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                                String conferId = (String) response.getResp();
                                VideoCompHelp.cancelPopLittleWin(getApplicationContext());
                            }
                        }
                    });
                }

                MultimediaManager.getInstance().getmConfManager().uninit();
            }
            VideoCompHelp.exitConference(this);

        } else {
            // The accept (0) is sent only after the join completes. A cancelled join closes the
            // screen without any reply.
            VideoCompHelp.goJoinConference(this, mConfId, new VideoCompHelp.onJoinListener() {
                @Override
                public void onComplete() {
                    // 0: accepted
                    _SyncDocManager.instance.getConferenceLink().doInviteResult(
                            mFromId, mSessionId, 0, "", mConfId);
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    public void onRefuseClick(View v) {
        // 1: rejected
        _SyncDocManager.instance.getConferenceLink().doInviteResult(
                mFromId, mSessionId, 1, "", mConfId);
        // Reply sent before closing, so the caller learns of the rejection even as the screen
        // goes.
        clearCallee();
    }

    IConfEvent iConfEvent = new IConfEvent() {
        @Override
        public void onPartpStatusChangedEvent(ParticipantModel model) {

        }

        @Override
        public void onPartpMuteVideoEvent(ParticipantModel model, boolean muted) {

        }

        @Override
        public void onPartpLeaveEvent(ParticipantModel model) {

        }

        @Override
        public void onPartpJoinedEvent(ParticipantModel model) {

        }

        @Override
        public void onPartpInviteEvent(int result) {

        }

        @Override
        public void onLeaveConfEvent(String curConfId) {
            // Removed first so this listener acts on a single leave event only.
            MultimediaManager.getInstance().getmConfManager().removeConfListener(iConfEvent);
            if (mConfImageView != null) {
                // Posted through a view so the join starts on the main thread, whatever thread
                // delivered the event.
                mConfImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoCompHelp.goJoinConference(CalleeActivity.this, mConfId, new VideoCompHelp.onJoinListener() {
                            @Override
                            public void onComplete() {
                                _SyncDocManager.instance.getConferenceLink().doInviteResult(
                                        mFromId, mSessionId, 0, "", mConfId);
                                mAcceptButton.setEnabled(true);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                mAcceptButton.setEnabled(true);
                                finish();
                            }
                        });
                    }
                });
            }

        }

        @Override
        public void onFirstRemoteVideoDecoded(ParticipantModel model) {

        }

        @Override
        public void onConfModeChangedEvent(int result) {

        }
    };

    private ConferenceAllInfo conference = null;
}
