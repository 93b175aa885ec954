/*
 * A title bar with a back button, a title and a right-hand image button, inflated from a fixed
 * layout. Callers set the title, the click listeners and the right button's image, and can show or
 * hide the right button. Setting its image or listener also makes it visible.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.sdp.imapp.fix.Hack;

public class EnrollHeaderView extends FrameLayout {
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private ImageButton mIbRight;

    public EnrollHeaderView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EnrollHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this itself instead of chaining, so the layout is inflated once per
     * instance. The lookups below need that inflation to have happened first.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.e_enroll_view_header, this, true);
        mIbBack = (ImageButton)findViewById(R.id.e_enroll_commcon_back);
        mTvTitle = (TextView)findViewById(R.id.e_enroll_commcon_title);
        mIbRight = (ImageButton)findViewById(R.id.e_enroll_commcon_right);
    }

    public void setBackOnClickListener(OnClickListener onClickListener) {
        mIbBack.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        mTvTitle.setText(titleRes);
    }

    public void setRightRes(int rightRes) {
        // Order matters: calling setRightVisibility(View.GONE) and then this method shows the
        // button again.
        checkRightVisible();
        mIbRight.setImageResource(rightRes);
    }

    public void setRightOnClickListener(OnClickListener onClickListener) {
        checkRightVisible();
        mIbRight.setOnClickListener(onClickListener);
    }

    public void setRightVisibility(int visibility) {
        mIbRight.setVisibility(visibility);
    }

    /**
     * Forces the right button to VISIBLE whenever it is INVISIBLE or GONE.
     */
    private void checkRightVisible() {
        if (mIbRight.getVisibility() != View.VISIBLE) {
            mIbRight.setVisibility(View.VISIBLE);
        }
    }

}
