/*
 * Shows a full-screen confirmation after a daily appraisal, with the option's icon and text. One
 * second later a non-GOOD result simply dismisses. A GOOD result instead fades out the content and
 * background, fades in a copy of the icon, then scales and moves that copy onto the screen
 * position of mLastView before dismissing. showDialog creates the dialog, makes its window
 * transparent and full screen, and hands over mLastView. mLastView is hidden while the copy flies
 * and made visible again when the flight ends or the dialog detaches.
 */
package com.nd.sdp.appraise.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.entity.AppraiseDefinitionEntity;
import com.nd.sdp.appraise.util.AppraiseImageLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

public class DailyAppraiseCompleteDialog extends Dialog{
    /**
     * The delay before either the GOOD animation or the plain dismissal starts. It is posted on
     * llContent.
     */
    public final static int DISMISS_DELAY_MILLIS = 1000;
    /**
     * Shared by the fades, the scale, the move and the set that holds them.
     */
    public static final int ANIMATION_DURATION = 1000;
    private ImageView mIvIcon;
    private TextView mTvType;
    private View mVBg;
    private View llContent;
    private ImageView mIvFake;
    private TextView mTvSendFlower;
    private AppraiseDefinitionEntity mAppraiseDefinitionEntity;
    /**
     * The on-screen target that the icon copy flies to. It is only assigned through setLastView.
     */
    private View mLastView;

    public static void showDialog(Context context,AppraiseDefinitionEntity appraiseContent, View lastView) {
        DailyAppraiseCompleteDialog dlg = new DailyAppraiseCompleteDialog(
                context, appraiseContent);
        dlg.show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dlg.getWindow();
        // Copying the current attributes keeps the theme's settings and changes only the size to
        // MATCH_PARENT in both directions, which covers the screen.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        dlg.show();
        dlg.setLastView(lastView);
    }

    private void setLastView(View lastView) {
        mLastView = lastView;
    }

    public DailyAppraiseCompleteDialog(Context context, AppraiseDefinitionEntity appraiseContent) {
        super(context,R.style.AppraiseTransparentDlg);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appraise_dlg_daily_appraise_complete);

        // The views exist only after setContentView has inflated the layout.
        mIvIcon = (ImageView) findViewById(R.id.ivIcon);
        mTvType = (TextView) findViewById(R.id.tvAppraiseType);
        mVBg= findViewById(R.id.vBg);
        llContent= findViewById(R.id.llContent);
        mIvFake= (ImageView) findViewById(R.id.ivFake);
        mTvSendFlower = (TextView) findViewById(R.id.tvSendFlower);
        mAppraiseDefinitionEntity = appraiseContent;

        setImageIcon(appraiseContent.getmDentryId());
        setType(appraiseContent.getmOptionContent());
        // A switch on a null String throws NullPointerException. Any value other than "GOOD" or
        // "BAD" keeps the layout's default color and text.
        switch (appraiseContent.getmEvaluationType()){
            case "GOOD":
                mTvType.setTextColor(getContext().getResources().getColor(R.color.appraise_daily_bad_color));
                mTvSendFlower.setText(R.string.appraise_daily_appraise_success_send_flower);
                break;
            case "BAD":
                mTvType.setTextColor(getContext().getResources().getColor(R.color.appraise_daily_good_color));
                mTvSendFlower.setText(R.string.appraise_praise_success);
                break;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Loads the same image into both the visible icon and its hidden copy, so the copy that flies
     * off looks identical.
     */
    public void setImageIcon(String img){
        AppraiseImageLoader.loadByDentryId(getContext(),mIvIcon,img, CsManager.CS_FILE_SIZE.SIZE_160);
        AppraiseImageLoader.loadByDentryId(getContext(),mIvFake,img, CsManager.CS_FILE_SIZE.SIZE_160);
    }

    public void setType(String textType){
        mTvType.setText(textType);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Covers a dialog that closes before the flight ends, such as a cancel by touching
        // outside. The constant-first equals tolerates a null type, and the null check covers a
        // missing target.
        if (mLastView != null && "GOOD".equals(mAppraiseDefinitionEntity.getmEvaluationType())) {
            mLastView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unlike onDetachedFromWindow, this calls equals on the type value itself, so a null type
        // throws here.
        if(mAppraiseDefinitionEntity.getmEvaluationType().equals("GOOD")){
            // Hidden so that only the flying copy is seen arriving at the target. Visibility is
            // restored after the final animation, or when the dialog closes earlier.
            mLastView.setVisibility(View.INVISIBLE);
            // Step one: after the delay, fade the card out and the copy in.
            llContent.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    AlphaAnimation alphaAnimation=new AlphaAnimation(1.0f,0.0f);
                    // One AlphaAnimation instance drives both llContent and mVBg. Fill-after keeps
                    // them transparent once it ends.
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setDuration(ANIMATION_DURATION);
                    llContent.startAnimation(alphaAnimation);
                    mVBg.startAnimation(alphaAnimation);


                    // The copy starts at half opacity and reaches full opacity as the card fades
                    // beneath it.
                    mIvFake.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimationFast=new AlphaAnimation(0.5f,1.0f);
                    alphaAnimationFast.setFillAfter(true);
                    alphaAnimationFast.setDuration(ANIMATION_DURATION);
                    mIvFake.startAnimation(alphaAnimationFast);
                    alphaAnimationFast.setAnimationListener(new Animation.AnimationListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Positions are read when the fade ends, when both views are laid out.
                            // They are screen coordinates so the two views can be compared.
                            int[] lastViewLocation = new int[2];
                            mLastView.getLocationOnScreen(lastViewLocation);
                            float lastX = lastViewLocation[0];
                            float lastY = lastViewLocation[1];
                            float width = mLastView.getWidth();
                            float height = mLastView.getHeight();
                            float startWidth = mIvFake.getWidth();
                            float startHeight = mIvFake.getHeight();

                            // Passing true shares the AccelerateInterpolator with both child
                            // animations, so scale and move speed up together.
                            AnimationSet animationSet = new AnimationSet(true);
                            animationSet.setInterpolator(new AccelerateInterpolator());
                            // Scale factors map the copy's size to the target's: a 160-pixel copy
                            // and a 40-pixel target give 0.25 on that axis. The pivot is the
                            // top-left corner.
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, width / startWidth, 1f, height / startHeight);
                            scaleAnimation.setDuration(ANIMATION_DURATION);
                            scaleAnimation.setFillAfter(true);

                            int[] location = new int[2];
                            mIvFake.getLocationOnScreen(location);
                            float startX = location[0];
                            float startY = location[1];
                            // Because the scale pivots on the top-left corner, moving that corner
                            // by the screen offset lands the copy on the target. For example, a
                            // copy at (300, 800) and a target at (40, 100) give a shift of (-260,
                            // -700).
                            TranslateAnimation translateAnimation = new TranslateAnimation(0f, lastX - startX, 0f, lastY - startY);
                            translateAnimation.setDuration(ANIMATION_DURATION);
                            translateAnimation.setFillAfter(true);

                            animationSet.setDuration(ANIMATION_DURATION);
                            animationSet.setFillAfter(true);
                            animationSet.addAnimation(scaleAnimation);
                            animationSet.addAnimation(translateAnimation);
                            mIvFake.startAnimation(animationSet);

                            animationSet.setAnimationListener(new Animation.AnimationListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // When the copy reaches the target, the dialog closes and the
                                    // real view reappears in the copy's place.
                                    DailyAppraiseCompleteDialog.this.dismiss();
                                    mLastView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                                });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            },DISMISS_DELAY_MILLIS);

        }else{
            // A non-GOOD result has no flight and only closes after the delay.
            llContent.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    DailyAppraiseCompleteDialog.this.dismiss();
                }
            },DISMISS_DELAY_MILLIS);
        }
    }
}
