/*
 * A full-area placeholder shown when there is no data, with a logo and two hint lines inside a
 * container over the primary color. Callers can swap the image and the texts. Position tweaks go
 * through a private copy of the container's layout params, which setLayoutGravity pushes back onto
 * the container.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.sdp.imapp.fix.Hack;

public class EnrollEmptyView extends RelativeLayout {

    private TextView mTvHint;
    private TextView mTvHint2;
    private ImageView mIvLogo;
    private LinearLayout mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;

    /**
     * Chains through the two-argument constructor to the three-argument one, so the layout is
     * inflated once whichever constructor is used.
     */
    public EnrollEmptyView(Context context){
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnrollEmptyView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx){
        LayoutInflater.from(ctx).inflate(R.layout.e_enroll_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.e_enroll_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.e_enroll_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.e_enroll_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.e_enroll_empty_view_container);
        // The params are copied, so changes made through mLayoutParams reach the container only
        // when setLayoutGravity assigns them back.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        afterCreate(ctx);
    }

    /**
     * Empty hook run last during inflation, from inside the constructor. An override runs before
     * the subclass's own field initializers, so it must not rely on them.
     */
    protected void afterCreate(Context context) {
    }

    public void setLayoutGravity(int gravity) {
        // Rules pile up on the same params object, so a second call adds another rule rather than
        // replacing the first.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Only updates the stored copy; the margins take effect when setLayoutGravity next assigns
        // the params to the container.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public void setDefaultImage(int resId) {
        mIvLogo.setImageResource(resId);
    }

    public void setTvHintText(String text) {
        mTvHint.setText(text);
    }
    public void setTvHintText(int resId) {
        mTvHint.setText(resId);
    }
    public TextView getTvHint(){
        return mTvHint;
    }
    public TextView getTvHint2(){
        return mTvHint2;
    }
    public void setTvHint2Text(String text){
        mTvHint2.setText(text);
    }
    public void setTvHint2Text(int resId){
        mTvHint2.setText(resId);
    }
}
