/*
 * Shows the level-up dialog. The number first shows the previous level; 600 ms later it shrinks to
 * 6%, switches to the current level, grows to 110% and settles back to full size. Petals fall
 * through animationLayout at the same time. When the petal thread reports it is over, that layout
 * is removed from the frame on the UI thread. The close button and taps on the outer frame finish
 * the page. The detail button first logs a statistics event and opens the configured detail page,
 * if there is one. onDestroy releases the Lift.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.lift.Lift;
import com.nd.android.flower.lift.PetalInfoFactory;
import com.nd.android.flower.lift.PetalView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;

import utils.EventAspect;

/**
 * 用户等级升级页面
 * 
 */
public class LevelUpdateActivity extends SocialBaseCompatActivity implements View.OnClickListener {
    // 关闭升级对话框
    private TextView closeButton;
    // 升级详情
    private TextView detailButton;

    /**
     * A single text view shows both levels; its text size is chosen by the number of digits.
     */
    private TextView levelText;
    private FrameLayout flowerFrame;

    // 上次等级
    private int lastLevel;
    // 当前等级
    private int currentLevel;

    /**
     * Created in initViews and released in onDestroy.
     */
    private Lift lift;
    private RelativeLayout animationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_level_up_activity);
        getWindow().setBackgroundDrawableResource(R.color.flower_level_up_activity_bg);
        // The extras must be read before initViews, because initViews displays lastLevel.
        // Listeners are bound only after the views have been found.
        readIntentExtras();
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        flowerFrame.setOnClickListener(this);
        // The branch for this view in onClick does nothing. Taps on the dialog body are therefore
        // consumed without closing, unlike taps on fl_activity.
        findViewById(R.id.ll_dialog).setOnClickListener(this);
    }

    private void readIntentExtras() {
        // Both levels default to 0 when missing.
        lastLevel = getIntent().getIntExtra("last_level", 0);
        currentLevel = getIntent().getIntExtra("current_level", 0);
    }

    private void initViews() {
        closeButton = (TextView) findViewById(R.id.tv_level_up_close);
        detailButton = (TextView) findViewById(R.id.tv_level_up_detail);
        levelText = (TextView) findViewById(R.id.tv_flower_level);
        flowerFrame = (FrameLayout) findViewById(R.id.fl_activity);
        animationLayout = (RelativeLayout) findViewById(R.id.rl_animation);

        //初始显示lastLevel
        showLevel(lastLevel);
        lift = new Lift(this, animationLayout);
        // The callback arrives on the petal thread, so removing the view is posted to the UI
        // thread.
        lift.setOnPetalThread(new PetalView.OnPetalThread() {
            @Override
            public void onThreadOver(PetalView.PetalThread petalThread) {
                LevelUpdateActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flowerFrame.removeView(animationLayout);
                    }
                });
            }
        });
        
        //延迟后播放文字动画和花瓣动画
        levelText.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                playLevelAnimation();
                // The text animation and the petal fall start together, after the 600 ms delay.
                lift.fallLift(LevelUpdateActivity.this, PetalInfoFactory.instance.getTriggerPetalInfo());
            }
        }, 600);
    }

    /**
     * Picks one of three size buckets: 7 uses the less-than-ten size, 42 the less-than-hundred
     * size, and 150 the larger size. A negative level falls into the first bucket.
     */
    private void showLevel(int level) {
        if (level < 10) {
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.flower_level_less_than_ten));
        } else if (level < 100) {
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.flower_level_less_than_hundred));
        } else {
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.flower_level_more_than_hundred));
        }
        levelText.setText(String.valueOf(level));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The detail branch finishes the page even when no detail page is configured.
        if (viewId == R.id.tv_level_up_close) {
            finish();
        } else if (viewId == R.id.tv_level_up_detail) {
            EventAspect.statisticsEvent(this, "social_flower_clickLevelDetail", null);

            String detailPage = FlowerComponent.getUpdateDetaiPage();
            if (!TextUtils.isEmpty(detailPage)) {
                AppFactory.instance().goPage(this, detailPage);
            }
            finish();
        } else if (viewId == R.id.fl_activity) {
            finish();
        } else if (viewId == R.id.ll_dialog) {
        }
    }

    private void playLevelAnimation() {
        // Each scale is centred on the view (pivot 0.5 of its own width and height). This one
        // shrinks from 1 to 0.06 over 250 ms.
        Animation smallerAnim = new ScaleAnimation(1f, 0.06f, 1f, 0.06f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        smallerAnim.setDuration(250);

        // 当前等级的放大动画
        final Animation LargerAnim = new ScaleAnimation(0.06f, 1.1f, 0.06f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LargerAnim.setDuration(250);

        // 当前等级的弹回动画
        final Animation scale = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(50);

        smallerAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The level is swapped while the number is at 6% size, so the change is barely
                // visible.
                showLevel(currentLevel);

                levelText.startAnimation(LargerAnim);
            }
        });

        LargerAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The whole sequence runs 250 + 250 + 50 = 550 ms and ends at scale 1.0, the
                // view's own size.
                levelText.startAnimation(scale);
            }
        });
        levelText.startAnimation(smallerAnim);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // lift is never null here, because onCreate always creates it.
        lift.destroy();
    }

}
