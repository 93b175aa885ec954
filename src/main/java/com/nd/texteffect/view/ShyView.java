/*
 * Plays an effect where the text slides down out of place and back, then twelve images burst from
 * the centre to points spaced 30 degrees apart on an ellipse. init inflates the text view, adds
 * the hidden images, and builds the text animation, whose second step starts the image animators
 * when it finishes. The last image's animator reports the end. setEndState records the ended state
 * and requests a layout; onLayout recomputes every image target and, while ended, places the
 * images there with no animation.
 */
package com.nd.texteffect.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.bean.EffectType;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞螺旋特效
 */
public class ShyView extends BaseGroupView {
    private ArrayList<ImageView> imgList;//螺旋展示的图片
    private Animation mTextAnimator;//文字动画
    private TextView mTextView; //文字控件
    /**
     * 0 while playing, 1 once setEndState has run. Only 1 makes onLayout snap the images to their
     * final spots.
     */
    private int mState;//特效状态，只有结束后才能保持状态
    /**
     * Final offset of each image from the centre, rebuilt from the measured size on every layout.
     */
    private List<PointF>  mImgPoint= new ArrayList<PointF>();//图片位置动画

    public ShyView(Context context) {
        super(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ShyView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ShyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void init() {
        inflate(getContext(), R.layout.texteffect_layout_shy, this);
        mTextView = (TextView) findViewById(R.id.tv_text);
        addRibbonView();//添加螺旋图片
        mTextAnimator = getTextAnimator(mTextView);
    }

    /**
     * 添加螺旋显示的图片
     */
    private void addRibbonView(){
        // Image t is sent out at t*30 degrees, so the order of this array sets which picture lands
        // where around the ellipse.
        int[] res={R.drawable.flashchat_texteffect_icon_shy_6, R.drawable.flashchat_texteffect_icon_shy_5,
                R.drawable.flashchat_texteffect_icon_shy_8,R.drawable.flashchat_texteffect_icon_shy_4,
                R.drawable.flashchat_texteffect_icon_shy_11, R.drawable.flashchat_texteffect_icon_shy_2,
                R.drawable.flashchat_texteffect_icon_shy_7, R.drawable.flashchat_texteffect_icon_shy_10,
                R.drawable.flashchat_texteffect_icon_shy_3, R.drawable.flashchat_texteffect_icon_shy_9,
                R.drawable.flashchat_texteffect_icon_shy_10, R.drawable.flashchat_texteffect_icon_shy_1,
        };

        imgList = new ArrayList<ImageView>();
        for (int i=0;i<res.length;i++){
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, so every image starts centred on the same spot and moves
            // only by translation.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            ImageView img = new ImageView(getContext());
            img.setLayoutParams(layoutParams);
            img.setImageResource(res[i]);
            // Images stay hidden until the text animation ends, and startAnimator hides them
            // again.
            img.setVisibility(View.INVISIBLE);//初始状态隐藏
            imgList.add(img);
            addView(img);
        }
    }

    /**
     * 获取文字显示与滚动动画
     * @param v
     * @return
     */
    private Animation getTextAnimator(final View v){
        AnimationSet animationSet = new AnimationSet(true);

        // Values are fractions of the view's own height: the text enters from one full height
        // below and settles at 0.1 height below its place over 600ms.
        TranslateAnimation move1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,Animation.RELATIVE_TO_SELF,0.1f);
        move1.setDuration(600);
        move1.setFillAfter(true);
        move1.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(move1);

        // Starts at 600ms, just as the first step ends, and moves the text from 0.1 height back
        // down to a full height below.
        TranslateAnimation move2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.1f  ,Animation.RELATIVE_TO_SELF,1f);
        move2.setDuration(600);
        move1.setFillAfter(true);
        move2.setStartOffset(600);
        move2.setInterpolator(new LinearInterpolator());
        move2.setAnimationListener(new Animation.AnimationListener() {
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
                //动画结束后返回
                TranslateAnimation move3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f  ,Animation.RELATIVE_TO_SELF,0);
                // The return move goes from one height below to its place in 300ms, overshooting a
                // little before it settles.
                move3.setDuration(300);
                move3.setInterpolator(new OvershootInterpolator());
                // Removes the finished set so the return move takes over from the set's end
                // position.
                v.clearAnimation();
                v.startAnimation(move3);
                //螺旋动画
                int imageSize = imgList.size();
                // Even images go out to 0.4 and odd to 0.7 of the half width and half height, so
                // neighbours alternate between inner and outer ring.
                for (int t=0;t<imageSize;t++){
                    imgList.get(t).setVisibility(View.VISIBLE);
                    float scale = 0;
                    if(t%2==0){
                        scale = 0.4f;
                    }else {
                        scale = 0.7f;
                    }
                    //0.017453292519943295=PI/180为角度转弧度
                    ObjectAnimator valueAnimator1=ObjectAnimator.ofFloat(imgList.get(t), "translationY",0, (float) (Math.cos(t*30*0.017453292519943295)*(getMeasuredHeight() >> 1))*scale);
                    ObjectAnimator valueAnimator2=ObjectAnimator.ofFloat(imgList.get(t), "translationX",0, (float) Math.sin(t*30*0.017453292519943295)*(getMeasuredWidth() >> 1)*scale);
                    AnimatorSet set=new AnimatorSet();
                    set.playTogether(valueAnimator2,valueAnimator1);
                    set.setDuration(400);
                    set.setInterpolator(new DecelerateInterpolator());
                    // Each animator starts at translation 0, so a replay always begins from the
                    // centre, even after onLayout placed the images at their targets.
                    set.start();

                    //最后一张图片动画结束时通知特效结束
                    if(t==(imageSize-1)) {
                        // The listener is added after start, but the 400ms animation hasn't
                        // finished yet, so the end callback still fires.
                        set.addListener(new Animator.AnimatorListener(){
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                //动画结束
                                setAnimatorEnd();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet.addAnimation(move2);

        return animationSet;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Targets use the same angle and scale formula as the animators, so a snapped end state
        // matches where the animation stops.
        mImgPoint.clear();
        int imageSize = imgList.size();
        for (int t=0;t<imageSize;t++) {
            float scale = 0;
            if(t%2==0){
                scale = 0.4f;
            }else {
                scale = 0.7f;
            }

            PointF p = new PointF((float) (Math.sin(t * 30 * 0.017453292519943295) * (getMeasuredWidth() >> 1) * scale),(float) (Math.cos(t * 30 * 0.017453292519943295) * (getMeasuredHeight() >> 1) * scale));
            mImgPoint.add(p);
        }

        // Keeps the finished arrangement when layout runs after the effect has ended.
        if(mState==1){
            //防止中间更改特效，状态保持结束状态
            for (int t=0;t<imageSize;t++){
                imgList.get(t).setVisibility(View.VISIBLE);
                imgList.get(t).setTranslationX(mImgPoint.get(t).x);
                imgList.get(t).setTranslationY(mImgPoint.get(t).y);
            }
        }

    }

    @Override
    public void setEffectText(String text) {
        // Blank or whitespace-only text falls back to the default text from the string resource.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_shy);
        }
        if(!text.equals(mEffectText)) {
            super.setEffectText(text);
            // Emotions are drawn at the text view's current size so they line up with the text.
            CharSequence charS = EmotionManager.getInstance().decode(text,
                    (int)mTextView.getTextSize(), (int)mTextView.getTextSize());
            mTextView.setText(charS);
        }
    }

    @Override
    public void setEndState() {
        //结束动画
        mState=1;
        // Removes the text animation so the text shows in its normal place.
        mTextView.clearAnimation();
        // The layout pass this requests runs onLayout with mState 1, putting every image at its
        // target.
        requestLayout();
    }

    @Override
    public void startAnimator() {
        // With the state at 0, a layout during playback doesn't jump the images to their ends.
        mState=0;//开启特效
        //初始化所有状态
        int imageSize = imgList.size();
        for (int t=0;t<imageSize;t++) {
            imgList.get(t).setVisibility(View.INVISIBLE);
        }
        // The same AnimationSet is reused on every start, and its listener starts the image burst
        // when the text finishes.
        mTextView.startAnimation(mTextAnimator);
    }

    @Override
    public EffectType getEffectType() {
        EffectType type = EffectType.SHY;
        return type;
    }
}
