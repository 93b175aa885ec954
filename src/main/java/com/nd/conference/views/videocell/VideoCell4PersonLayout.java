/*
 * Shows one invited participant in a video conference grid: avatar, name and the current invite
 * outcome. Tapping the avatar re-invites the user when the last attempt was refused or failed.
 * updateViewData maps the invite code to a status text and decides whether the cell should remove
 * itself. setInviteResult schedules that removal 5000 ms later on the avatar's message queue and,
 * for refused or failed invites, starts a TimerThread that counts the recall hint down from 5 to 0
 * over the same span. deleteRunnable and timerThread are shared by these paths, and a later code
 * of -1 cancels both.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoInviteData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 邀请中的用户单元：显示头像、邀请结果，失败时可点击头像重新邀请
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class VideoCell4PersonLayout extends BaseVideoCellLayout implements View.OnClickListener {

    private static final String TAG = "VideoCell4PersonLayout";
    private ImageView mAvatar;
    private TextView mInviteResult;
    private int mVisibility = View.INVISIBLE;
    // Holds the raw MeasureSpec values stored by onMeasure, not pixel sizes; reLayoutChild reads
    // getWidth and getHeight instead.
    private int containWidth = 0;
    private int containHeight = 0;
    private TextView tvTextRecall;
    private TextView tvUser;
    RelativeLayout layoutContent;
    private LinearLayout layoutInviteResult;

    // Current countdown thread, or null before the first countdown; startTimer kills and replaces
    // it each time it runs with a countdown.
    private TimerThread timerThread = null;

    @Override
    public void initComponent(View view) {
        mAvatar = (ImageView) view.findViewById(R.id.avatar);
        layoutContent = (RelativeLayout) view.findViewById(R.id.layout_content);
        mInviteResult = (TextView) view.findViewById(R.id.invite_result);
        tvTextRecall = (TextView) view.findViewById(R.id.tv_text_recall);
        tvUser = (TextView) view.findViewById(R.id.tv_user);
        maskLayout = (View) view.findViewById(R.id.mask_layout);
        layoutInviteResult = (LinearLayout) view.findViewById(R.id.layout_invite_result);
        // Registering this for the cell, the avatar and the mask sends all three taps into
        // onClick, which tells them apart by view id.
        setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
    }

    public VideoCell4PersonLayout(Context context) {
        super(context);
        // Boolean.FALSE unboxes to false, so this only references Hack and never prints; the same
        // guard appears in the anonymous classes and in TimerThread.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4PersonLayout(Context context, BaseConferenceVideoData data,
                                  IVideoConferenceShowPresenter presenter) {
        super(context, data, presenter);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData baseConferenceVideoData) {
        DebugUtils.logd(TAG, "updateViewData");

        // Null or non-invite data is only logged; the views and the stored data keep their
        // previous state.
        if (baseConferenceVideoData == null) {
            DebugUtils.loges(TAG, "VideoCell4PersonLayout data is null");
        } else if (!(baseConferenceVideoData instanceof ConferenceVideoInviteData)) {
            DebugUtils.loges(TAG, "VideoCell4PersonLayout error data type");
        } else {
            data = baseConferenceVideoData;
            AvatarManger.instance.displayBlurAvatar(data.getNDUid(), this); // 设置图像
            AvatarManger.instance.displayAvatar(data.getNDUid(), mAvatar, true); // 设置图像
            ConferenceVideoInviteData inviteData = (ConferenceVideoInviteData) data;
            // 设置Name
            tvUser.setText(inviteData.getName());
            // The hint starts at 5 to match the five one-second ticks of TimerThread and the 5000
            // ms removal delay.
            tvTextRecall.setText(getContext().getString(R.string.cnf_vc_tip_click_recall) + "(" + (5) + ")");
            // -1 (still calling) keeps the cell; 0 (accepted) removes it without a countdown; 1
            // (refused) and 2, 3 and 99 (failed) remove it with the recall countdown; any other
            // code hides the result area and schedules nothing.
            switch (inviteData.getCode()) {
                case -1:
                    tvTextRecall.setVisibility(View.INVISIBLE);
                    setInviteResult(R.string.conf_invite_calling, false, false);
                    break;
                case 0:
                    tvTextRecall.setVisibility(View.INVISIBLE);
                    setInviteResult(R.string.conf_invite_accept, true, false);
                    break;
                case 1:
                    tvTextRecall.setVisibility(View.VISIBLE);
                    setInviteResult(R.string.conf_invite_refuse, true, true);
                    break;
                case 2:
                case 3:
                case 99:
                    tvTextRecall.setVisibility(View.VISIBLE);
                    setInviteResult(R.string.conf_invite_failed, true, true);
                    break;
                default:
                    layoutInviteResult.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass so the centre content follows the cell's current size.
        reLayoutChild();
    }

    public void reLayoutChild() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutContent.getLayoutParams();
        int containWidth = getWidth();
        int containHeight = getHeight();
        // Half of the shorter side; for example a 400x300 cell gives 150x150 content, and integer
        // division drops any remainder.
        int size = containWidth > containHeight ? containHeight / 2 : containWidth / 2;
        // Setting layout params requests another layout, so they are replaced only when the size
        // differs; without this check every onLayout would start a new pass.
        if (lp.height != size || lp.width != size) {
            lp.width = size;
            lp.height = size;
            layoutContent.setLayoutParams(lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.containWidth = widthMeasureSpec;
        this.containHeight = heightMeasureSpec;
    }

    // 设置邀请结果
    private void setInviteResult(int resId, boolean bDelete, final boolean needCountDown) {
        layoutInviteResult.setVisibility(View.VISIBLE);
        mInviteResult.setText(resId);
        if (bDelete) {
            // Only the first removing result schedules anything; while a removal is pending, later
            // calls just change the text and do not restart the delay or the countdown.
            if (deleteRunnable == null) {
                deleteRunnable = new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // With no presenter the cell is not removed and the countdown keeps
                        // running.
                        if (presenter == null) {
                            DebugUtils.loges(TAG, "TimerTask Before remove User:" + getNDUid() + ",presenter is null");
                        } else {
                            presenter.deleteConferenceData(data);
                            if (timerThread != null) {
                                // Stops the countdown in case the removal fires before its last
                                // tick.
                                timerThread.kill();
                            }
                        }
                    }
                };
                startTimer(needCountDown);
                // Posting on mAvatar runs the removal on the UI thread after 5 seconds;
                // needCountDown only controls the visible countdown, not this delay.
                mAvatar.postDelayed(deleteRunnable, 5000L);
            }
        } else {
            // A calling state cancels any pending removal and countdown, so a re-invite that
            // returns code -1 keeps the cell on screen.
            mAvatar.removeCallbacks(deleteRunnable);
            if (timerThread != null) {
                timerThread.kill();
            }
            // Clearing the runnable lets the next removing result schedule a fresh delay.
            deleteRunnable = null;
        }
    }

    public void startTimer(boolean needCountDown) {
        if (needCountDown) {
            // Killing the old thread first stops two countdowns from writing to the same hint.
            if (timerThread != null)
                timerThread.kill();
            timerThread = new TimerThread(tvTextRecall);
            timerThread.start();
        }
    }

    @Override
    public void recycle() {

    }

    @Override
    public void setExtraVisibility(int visibility) {
        // Only the mask layer is toggled; the avatar and result views keep their own visibility.
        maskLayout.setVisibility(visibility);
    }

    @Override
    public int getViewResource() {
        // The layout must contain every id looked up in initComponent.
        return R.layout.conf_vc_4_on_invite;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // Non-null while a removal is pending; setInviteResult uses it both as the pending task and as
    // the guard against scheduling twice.
    private Runnable deleteRunnable;

    @Override
    public void onClick(View v) {
        DebugUtils.logd("VideoConference", getClass().getName() + "我点击了 onClick ");
        // Without a presenter, a click has no effect beyond the log line.
        if (presenter == null) {
            DebugUtils.loges(TAG, "onClick presenter==null");
        } else {
            int id = v.getId();
            if (id == R.id.mask_layout) {
                if (maskLayout.getVisibility() == View.VISIBLE) {
                    maskLayout.setVisibility(View.INVISIBLE);
                    presenter.showMaskLayout(View.INVISIBLE);
                }
            } else if (id == R.id.rl_surface) {
                if (maskLayout.getVisibility() != View.VISIBLE) {
                    maskLayout.setVisibility(View.VISIBLE);
                    presenter.showMaskLayout(View.VISIBLE);
                }
            } else if (id == R.id.avatar) {
                if (data != null && data instanceof ConferenceVideoInviteData) {
                    ConferenceVideoInviteData d = (ConferenceVideoInviteData) data;
                    // Any code other than calling (-1) or accepted (0) allows re-inviting this
                    // single user.
                    if (d.getCode() != -1 &&
                            d.getCode() != 0) {
                        ArrayList<String> uids = new ArrayList<>();
                        uids.add(getNDUid());
                        presenter.doInvite(uids);
                    } else {
                        DebugUtils.logd(TAG, "ConferenceLink.INVITE_RESULT_DOING");
                    }
                } else {
                    DebugUtils.loges(TAG, "mAvatar.setOnClickListener data error:" + data);
                }
            } else {
                // mVisibility is assigned only at its declaration, so with its INVISIBLE value
                // this branch asks the presenter to show the mask.
                if (mVisibility == View.VISIBLE) {
                    presenter.showMaskLayout(View.INVISIBLE);
                } else {
                    presenter.showMaskLayout(View.VISIBLE);
                }
            }
        }
    }

    /**
     * ============倒计时线程===========
     */
    public class TimerThread extends Thread {
        private TextView tv;
        /**
         * Five ticks of one second each; after each tick the hint shows 4, 3, 2, 1 and finally 0.
         */
        private int times = 5;
        /**
         * Set by kill from another thread; the loop checks it before each sleep and before posting
         * new text.
         */
        private boolean breakFlag = false;

        public TimerThread(TextView tv) {
            this.tv = tv;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void kill() {
            breakFlag = true;
        }

        @Override
        public void run() {
            while ((times > 0) && !breakFlag) {
                try {
                    // An interrupt is only logged; the tick still counts, so interrupting shortens
                    // the countdown rather than stopping it.
                    sleep(1000);
                } catch (InterruptedException e) {
                    DebugUtils.loges(TAG, "InterruptedException");
                }
                times--;
                DebugUtils.logd("Alford", getContext().getString(R.string.cnf_vc_tip_call_fail) + "(" + times + ")");
                if (!breakFlag) {
                    // Text changes must happen on the UI thread, so the update is posted to tv;
                    // the runnable reads times when it runs, not when it is posted.
                    tv.post(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            tv.setText(getContext().getString(R.string.cnf_vc_tip_click_recall) + "(" + times + ")");
                        }
                    });
                }
            }
        }
    }
}
