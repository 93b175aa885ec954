/*
 * Shows a centered, vertical tip panel with two text lines and an icon, inflated from a layout
 * into this view. showTipsView sets the texts and a still icon, stopping any running icon
 * animation first. showProgressTipsView sets the same content and then starts a loading animation
 * on the icon. clearAnimation is overridden so that it acts only on the icon.
 */
package com.nd.sdf.activityui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.utils.UiUtil;

/**
 * Tips提示页
 *
 */
public class ActTipsView extends LinearLayout {

    private TextView mTvTips;
    private TextView mTvTips1;
    private ImageView mIvIcon;


    public ActTipsView(Context context) {
        this(context, null);
    }

    public ActTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. Inflating with this view as root attaches the layout's
     * children directly, so the lookups below search this view.
     */
    public ActTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View viewRoot = inflater.inflate(R.layout.act_tips_view, this);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mTvTips = (TextView) viewRoot.findViewById(R.id.tv_tips);
        mTvTips1 = (TextView) viewRoot.findViewById(R.id.tv_tips1);
        mIvIcon = (ImageView) viewRoot.findViewById(R.id.iv_tips_icon);

    }

    public void showTipsView(String tips, String tips1, int iconId){
        // Stops a spinning icon left by showProgressTipsView, so a static tip does not keep
        // rotating.
        clearAnimation();
        mTvTips.setText(tips);
        mTvTips1.setText(tips1);
        mIvIcon.setImageDrawable(UiUtil.getDrawable(getContext(), iconId));
    }

    public void showProgressTipsView(String tips, String tips1, int iconId){
        mTvTips.setText(tips);
        mTvTips1.setText(tips1);
        mIvIcon.setImageDrawable(UiUtil.getDrawable(getContext(), iconId));
        // A fresh animation is loaded on each call and replaces any animation the icon is already
        // running.
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.act_activity_list_loading);
        mIvIcon.startAnimation(operatingAnim);
    }

    @Override
    public void clearAnimation(){
        if (mIvIcon.getAnimation() != null){
            mIvIcon.clearAnimation();
        }
    }
}
