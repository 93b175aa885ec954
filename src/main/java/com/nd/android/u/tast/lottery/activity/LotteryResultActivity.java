/*
 * Shows one lottery result passed in through the launching intent: the prize level, the prize
 * image and the prize name, revealed by staged scale animations. The flow runs onCreate, then
 * setupContent, which binds the views, reads the result, fills the texts and schedules the
 * animations. On the first window focus, the animated views are re-parented into rootLayout at the
 * same screen position and hidden. Each animation chain makes its view visible again when a step
 * starts. The claim button then branches on the prize type: it shows a confirm dialog, shows a
 * toast and closes, or polls a claim status with a timer until success, failure or timeout closes
 * the page.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.util.CommonUtil;
import com.nd.android.u.tast.lottery.util.CountDownTimer;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.PrizeLevelUtil;
import com.nd.android.u.tast.lottery.util.ToastUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LotteryResultActivity extends LotteryBaseActivity {

    /**
     * Set on the first window focus, so the views are re-parented only once even though focus can
     * come and go many times.
     */
    protected boolean positionsAdjusted; //是否已经将位置进行了调整

    protected TextView levelText; //奖级
    protected TextView levelBackgroundText; //奖级背景
    protected RelativeLayout rootLayout; //根容器
    protected RelativeLayout levelLayout; //奖级容器
    protected ImageView star1Image; //星星1
    protected ImageView star2Image; //星星2
    protected ImageView star3Image; //星星3
    protected ImageView star4Image; //星星4
    protected ImageView pinkBgImage; //粉色背景
    /**
     * Posts the delayed starts of the staggered entry animations; it is created in findViews, so
     * it exists before startEntryAnimations runs.
     */
    protected Handler handler; //消息处理器
    protected Button receivePrizeButton; //领取按钮

    protected LotteryResult lotteryResult; //抽奖结果

    /**
     * Only set for prize type 3, while the claim status is being polled; dismissClaimDialog clears
     * it again.
     */
    protected ProgressDialog claimDialog; //领取请求等待框

    private LinearLayout prizeLayout;//奖品盒子
    private TextView prizeNameText; //奖品名称
    private ImageView prizeImage;  //奖品图片

    /**
     * 进入该Activity
     *
     * @param activity
     * @param requestCode
     * @param result 抽奖结果
     */
    public static void start(Activity activity, int requestCode, LotteryResult result)
    {
        // The extra key must match the one read back in setupContent, or the page closes at once
        // with the param error toast.
        Intent intent = new Intent(activity, LotteryResultActivity.class);
        intent.putExtra(".KEY_LOTTERY_RESULT", result);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setupContent();
    }

    @Override
    protected void initTheme()
    {
        // Uses a transparent style, so the result is drawn over the screen that started it.
        setTheme(R.style.lot_Transparent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The page name is the simple class name minus the trailing "Activity", e.g.
        // LotteryResultActivity gives "LotteryResult"; a subclass reports its own name.
        CommonUtil.beginPageStatistics(this, getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - "Activity".length()));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Uses the same derived name as onResume, so each begin call pairs with an end call.
        CommonUtil.endPageStatistics(this, getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - "Activity".length()));
    }

    protected void setupContent()
    {
        setContentView(R.layout.lot_result_activity);

        findViews();

        // findViews must run first, because showResult and startEntryAnimations use the bound
        // views.
        lotteryResult = (LotteryResult) getIntent().getSerializableExtra(".KEY_LOTTERY_RESULT");

        // A missing result cannot be shown or claimed, so the page logs, shows a toast and closes
        // without animating.
        if (lotteryResult == null)
        {
            Logger.e(LotteryResultActivity.class.getSimpleName(), "param is error");
            ToastUtil.showShortToast(this, "param is error");
            finish();
        }
        else
        {
            showResult(lotteryResult);
            startEntryAnimations();
        }
    }

    protected void findViews()
    {
        levelText = (TextView) findViewById(R.id.txt_level);
        levelBackgroundText = (TextView) findViewById(R.id.txt_level_background);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        levelLayout = (RelativeLayout) findViewById(R.id.level_layout);
        star1Image = (ImageView) findViewById(R.id.img_star1);
        star2Image = (ImageView) findViewById(R.id.img_star2);
        star3Image = (ImageView) findViewById(R.id.img_star3);
        star4Image = (ImageView) findViewById(R.id.img_star4);
        pinkBgImage = (ImageView) findViewById(R.id.img_pink_bg);
        prizeLayout = (LinearLayout) findViewById(R.id.prize_layout);
        prizeImage = (ImageView) findViewById(R.id.img_prize);
        prizeNameText = (TextView) findViewById(R.id.txt_prize_name);
        receivePrizeButton = (Button) findViewById(R.id.btn_recv_prize);
        receivePrizeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Disabling the button before claiming stops a second tap from opening a second
                // dialog or starting the timer twice.
                v.setEnabled(false);
                v.setClickable(false);
                claimPrize();
                HashMap<String, String> map = new HashMap<String, String>();
                // The event carries the prize id as a string, e.g. prize 42 gives {"prizeId":
                // "42"}.
                map.put("prizeId", String.valueOf(lotteryResult.getPrizeId()));
                CommonUtil.logEventWithParams(LotteryResultActivity.this, "social_lottery_main_claim_prize", map);
            }
        });
        handler = new Handler();
    }

    protected void claimPrize()
    {
        // The type picks the claim branch in showPrizeDialog; comment, if not empty, overrides the
        // default message.
        int itemType = lotteryResult.getType();
        String comment = lotteryResult.getComment();
        String prizeName = lotteryResult.getPrizeName();
        showPrizeDialog(itemType,prizeName,comment);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The timer is cancelled before the result is cleared, so no tick reads a null result.
        claimTimer.cancel();
        lotteryResult = null;

        // Dismissing here keeps a type-3 progress dialog from outliving its window.
        dismissClaimDialog();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        //只有当窗口得到焦点的时候才开始调整布局，并且只做首次窗口得到焦点时调整布局，因为窗口得到焦点时各控件都已经进行了相应的绘制了
        if (hasFocus && !positionsAdjusted)
        {
            positionsAdjusted = true;
            // Runs only after focus, because by then the views have been measured and laid out, so
            // their global rects give real positions.
            prepareEntryLayout();
        }
    }

    //准备好布局，将需要进行动画的控件移到顶层布局中，并且隐藏
    protected void prepareEntryLayout()
    {
        ViewGroup topLayout = (ViewGroup) findViewById(R.id.top_layout);
        moveViewToRoot(topLayout, star1Image);
        moveViewToRoot(topLayout, levelLayout);
        moveViewToRoot(topLayout, star2Image);

        ViewGroup centerLayout = (ViewGroup) findViewById(R.id.center_layout);
        moveViewToRoot(centerLayout, star3Image);
        moveViewToRoot(centerLayout, star4Image);
        // Every move is taken from its own container into rootLayout; the parent passed must be
        // the view's current parent for removeView to take it out.
        moveViewToRoot((ViewGroup) findViewById(R.id.body_layout), pinkBgImage);
        if(prizeNameText != null && prizeLayout != null)
        {
            moveViewToRoot((ViewGroup) findViewById(R.id.body_layout), prizeNameText);
            moveViewToRoot(centerLayout, prizeLayout);
        }
        // The button is moved like the others but is left out of setViewsVisibility, so it stays
        // visible during the entry animations.
        moveViewToRoot((ViewGroup) findViewById(R.id.body_layout), receivePrizeButton);

        //将相关View移到顶层后将这些View隐藏
        setViewsVisibility(View.INVISIBLE);
    }

    protected void setViewsVisibility(int visibility)
    {
        // Each view listed here must have an animation chain in startEntryAnimations, or it stays
        // hidden.
        star1Image.setVisibility(visibility);
        star2Image.setVisibility(visibility);
        star3Image.setVisibility(visibility);
        star4Image.setVisibility(visibility);
        pinkBgImage.setVisibility(visibility);
        levelLayout.setVisibility(visibility);
        if(prizeNameText != null && prizeImage != null)
        {
            prizeNameText.setVisibility(visibility);
            prizeLayout.setVisibility(visibility);
        }
    }

    //将该顶层布局下的子View移到顶层，以便于对动画执行进行控制
    protected void moveViewToRoot(ViewGroup parent, View view)
    {
        Rect location = new Rect();
        Rect rootLocation = new Rect();

        view.getGlobalVisibleRect(location);
        rootLayout.getGlobalVisibleRect(rootLocation);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Margins are the view's offset inside rootLayout; e.g. view left 120 and root left 20
        // give leftMargin 100, which keeps it at the same spot once added to the root.
        params.leftMargin = location.left - rootLocation.left;
        params.rightMargin = rootLocation.right - location.right;
        params.topMargin = location.top - rootLocation.top;

        parent.removeView(view);

        // bottomMargin, width and height are copied from the old params unchanged; only left,
        // right and top are recomputed from the rects.
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newParams.leftMargin = params.leftMargin;
        newParams.rightMargin = params.rightMargin;
        newParams.topMargin = params.topMargin;
        newParams.bottomMargin = params.bottomMargin;
        newParams.height = params.height;
        newParams.width = params.width;

        rootLayout.addView(view, newParams);
    }

    protected Animation createScaleAnimation(float fromScale, float toScale, int duration)
    {
        // Pivots at 0.5 of the view's own width and height, so it grows and shrinks about its
        // centre on both axes equally.
        ScaleAnimation scaleAnim = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnim.setDuration(duration);
        return scaleAnim;
    }

    protected Animation createBounceAnimation(View view, int duration)
    {
        List<AnimationStep> steps = new ArrayList<AnimationStep>();
        // Shares sum to 24/24 of the duration; for 1000 ms the int casts give 291, 166, 166, 166
        // and 208 ms, 997 ms in all.
        steps.add(new AnimationStep(0.0F, 1.88F, (float) 7 / 24)); //从零放大到1.88,用7/24的时间执行.
        steps.add(new AnimationStep(1.88F, 0.6F, (float) 4 / 24));
        steps.add(new AnimationStep(0.6F, 1.04F, (float) 4 / 24));
        steps.add(new AnimationStep(1.04F, 0.92F, (float) 4 / 24));
        steps.add(new AnimationStep(0.92F, 1.0F, (float) 5 / 24));
        return chainAnimations(view, duration, steps);
    }

    protected Animation createPopAnimation(View view, int duration)
    {
        List<AnimationStep> steps = new ArrayList<AnimationStep>();
        // Shares sum to 1.0; for 700 ms the steps last 105, 140, 140, 140 and 175 ms.
        steps.add(new AnimationStep(0.0F, 1.75F, 0.15F)); //从零放大到1.75,用0.15的时间执行.
        steps.add(new AnimationStep(1.75F, 0.75F, 0.2F));
        steps.add(new AnimationStep(0.75F, 1.08F, 0.2F));
        steps.add(new AnimationStep(1.08F, 0.97F, 0.2F));
        steps.add(new AnimationStep(0.97F, 1.0F, 0.25F));
        return chainAnimations(view, duration, steps);
    }

    /**
     * Builds one scale animation per step and links each one's end to the start of the next on the
     * same view, so only the first needs starting; returns null for an empty step list.
     */
    protected Animation chainAnimations(final View view, final int duration, List<AnimationStep> params)
    {
        final List<Animation> list = new ArrayList<Animation>();

        for (AnimationStep param : params)
        {
            list.add(createScaleAnimation(param.fromScale, param.toScale, (int) (param.timeScale * duration)));
        }

        // The last step gets no listener, since nothing follows it; it also does not itself set
        // the view visible, as earlier steps already have.
        for (int i = 0; i < list.size() - 1; i++)
        {
            final int finalI = i;
            Animation animation = list.get(i);
            setEndListener(view, animation, new AnimationEndListener()
            {
                @Override
                public void onFinished()
                {
                    view.startAnimation(list.get(finalI + 1));
                }
            });
        }

        return !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Both callbacks check isFinishing, so a closing page neither shows views nor starts further
     * steps.
     */
    protected void setEndListener(final View view, Animation animation, final AnimationEndListener listener)
    {
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                if (!isFinishing())
                {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (!isFinishing())
                {
                    listener.onFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
    }

    //动画开始执行
    protected void startEntryAnimations()
    {
        //由小到大的动画
        levelLayout.startAnimation(createBounceAnimation(levelLayout, 1000));
        animateViewDelayed(star1Image, 70, 1100);
        animateViewDelayed(star2Image, 100, 1100);
        animateViewDelayed(star3Image, 400, 1100);
        animateViewDelayed(star4Image, 400, 1100);
        animateViewDelayed(pinkBgImage, 400, 1100);
        if(prizeNameText != null && prizeLayout != null)
        {
            // The prize box pops in 700 ms and the name in 1100 ms, so the box settles first.
            animateViewDelayedPop(prizeLayout, 800, 700);
            animateViewDelayedPop(prizeNameText, 800, 1100);
        }
    }

    //延时一定的时间播放动画
    protected void animateViewDelayed(final View view, int delay, final int duration)
    {
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // A run posted before finish can still fire later; the check skips starting
                // animations then.
                if (!isFinishing())
                {
                    view.startAnimation(createBounceAnimation(view, duration));
                }
            }
        }, delay);
    }

    protected void animateViewDelayedPop(final View view, int delay, final int duration)
    {
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Unlike animateViewDelayed, it starts without checking isFinishing; the step
                // listeners still check before showing the view or chaining.
                view.startAnimation(createPopAnimation(view, duration));
            }
        }, delay);
    }

    //显示抽奖结果
    protected void showResult(LotteryResult lotteryResult)
    {
        if (lotteryResult != null)
        {
            // Reads the field, not the parameter; both name the same result at the only call in
            // setupContent.
            levelText.setText(PrizeLevelUtil.getLevelName(this, this.lotteryResult.getRank()));
            levelBackgroundText.setText(PrizeLevelUtil.getLevelName(this, this.lotteryResult.getRank()));
            LotteryImageLoader.displayImage(this, prizeImage, this.lotteryResult.getImageId());
            if(prizeNameText!= null && prizeImage != null && prizeLayout != null )
            {
                prizeNameText.setText(this.lotteryResult.getPrizeName());
                // Selecting the layout and the name lets selected-state drawables or text effects
                // in the layout apply.
                prizeLayout.setSelected(true);
                prizeNameText.setSelected(true);
            }
        }
    }

    //CHECKSTYLE:OFF
    protected void showPrizeDialog(int itemType,String prizeName,String comment)
    {
        // Type 1 shows a dialog with no cancel path that closes the page on OK; the comment, when
        // not empty, replaces the default tip.
        if (itemType == 1)
        {
            String tip;

            if (comment != null && comment.length()>0){
                tip = comment;
            }
            else {
                tip = getString(R.string.lot_get_prise_tip_info);
            }

            new AlertDialog.Builder(this).setTitle(R.string.lot_get_prise)
                    .setMessage(tip).setPositiveButton(R.string.lot_ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            }).setCancelable(false).create().show();
        }
        else if (itemType == 2 || itemType == 4)
        {
            // Types 2 and 4 finish first; the toast is tied to the application window and still
            // shows after the page closes.
            finish();

            ToastUtil.showLongToast(this, (comment != null && comment
                    .length() > 0) ? comment : getString(R.string.lot_receive_succ, prizeName));
        }
        else if (itemType == 3)
        {
            // Type 3 waits on a progress dialog while claimTimer polls the claim status; the
            // fourth argument is the indeterminate flag.
            claimDialog = ProgressDialog.show(LotteryResultActivity.this, "",
                    getString(R.string.lot_claiming), false);
            claimTimer.start();
        }
        else
        {
            // Unknown types only log a warning and close, so no claim is made for them.
            Log.w("LotResultPopDialog", "@@ 未知的中奖物品类型!!!");
            finish();
        }
    }
    //CHECKSTYLE:ON

    private void dismissClaimDialog()
    {
        // The field is cleared only when a showing dialog was dismissed.
        if (claimDialog != null && claimDialog.isShowing())
        {
            claimDialog.dismiss();
            claimDialog = null;
        }
    }

    // 优惠券领取请求结果检查定时器
    protected CountDownTimer claimTimer = new CountDownTimer(5000L, 1000L)
    {

        // (定时器时间到的时候，直接显示领取超时并关闭页面)
        @Override
        public void onFinish()
        {
            // 领取时间到，直接关了
            ToastUtil.showLongToast(LotteryResultActivity.this, getString(R.string.lot_receive_timeout));
            // Reached only if no tick saw a final status before time ran out.
            finish();
        }

        // (定时检查领取请求结果)
        @Override
        public void onTick(long millisUntilFinished)
        {
            // 定时获取优惠券领取结果
            TaskResult claimResult = LotMainActivity.getClaimResult(lotteryResult.getType());
            Log.d("@@", "claimResult:" + claimResult);
            switch (claimResult)
            {

                // FAILED shows its toast, then falls through on purpose to the shared
                // FAILED_WITHOUT_MSG cleanup.
                case FAILED:
                    // 领取失败，关闭dialog和定时器
                    ToastUtil.showLongToast(LotteryResultActivity.this, getString(R.string.lot_receive_fail));
                case FAILED_WITHOUT_MSG:
                    // (领取失败，关闭dialog和定时器)
                    dismissClaimDialog();
                    LotteryResultActivity.this.finish();
                    cancel();
                    break;

                // OK shows the success toast with the prize name, then falls through to
                // OK_WITHOUT_MSG for the same cleanup.
                case OK:
                    // (显示成功领取提示)
                    ToastUtil.showLongToast(LotteryResultActivity.this, getString(R.string.lot_receive_succ, lotteryResult.getPrizeName()));
                case OK_WITHOUT_MSG:
                    // 领取成功，关闭dialog和定时器
                    dismissClaimDialog();
                    LotteryResultActivity.this.finish();
                    cancel();
                    break;

                // Any other status keeps the dialog up and waits for the next tick or the timeout.
                default:
                    // 不处理
                    break;

            }
        }
    };

    /**
     * One stage of a scale chain: start and end scale plus timeScale, the share of the chain's
     * total duration it lasts.
     */
    protected class AnimationStep
    {
        private float fromScale;
        private float toScale;
        private float timeScale;

        public AnimationStep(float fromScale, float toScale, float timeScale)
        {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.timeScale = timeScale;
        }
    }

    /**
     * Called by setEndListener when an animation ends while the page is not finishing.
     */
    protected interface AnimationEndListener
    {
        void onFinished();
    }

}
