/*
 * Inflates a header bar with five text slots into this RelativeLayout and keeps references to
 * them. By default a click on the left slot finishes the hosting Activity, when the view's context
 * is one. The bind methods give the right, left-inside and right-inside slots text, a right-side
 * drawable and a click listener, and show each slot only when it has something to display. The
 * getters hand out the slots for any other change.
 */
package com.nd.ele.android.note.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.sdp.imapp.fix.Hack;

public class NoteSimpleHeader extends RelativeLayout {
    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;
    private TextView mTvRightInside;
    private TextView mTvLeftInside;

    public NoteSimpleHeader(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.include_ele_note_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        mTvRightInside = (TextView) findViewById(R.id.tv_header_right_inside);
        mTvLeftInside = (TextView) findViewById(R.id.tv_header_left_inside);
        // The click only finishes when the context is an Activity; with any other context it does
        // nothing.
        mTvLeft.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Replaces the default listener that finishes the Activity; passing null leaves the slot with
     * no click action.
     */
    public void bindLeftView(int res, String strLeft, OnClickListener l) {
        mTvLeft.setOnClickListener(l);
    }

    public void bindRightView(int res, String strRight, OnClickListener l) {
        // The slot is shown when it has an icon (res != 0) or non-empty text; otherwise it becomes
        // INVISIBLE, so it keeps its space and the other slots stay in place. Example: res 0 with
        // "" hides it, and res 0 with "Save" shows it.
        boolean isVis = false;
        if (res != 0 || !TextUtils.isEmpty(strRight)) {
            isVis = true;
        }

        mTvRight.setText(strRight);
        // res is drawn to the right of the text, and 0 removes any drawable there.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mTvRight.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mTvRight.setOnClickListener(l);
    }

    public void bindLeftInsideView(int res, String strLeftInside, OnClickListener l) {
        boolean isVis = false;
        // Uses the same visibility rule as bindRightView.
        if (res != 0 || !TextUtils.isEmpty(strLeftInside)) {
            isVis = true;
        }

        mTvLeftInside.setText(strLeftInside);
        mTvLeftInside.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mTvLeftInside.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mTvLeftInside.setOnClickListener(l);
    }

    public void bindRightInsideView(int res, String strRightInside, OnClickListener l) {
        boolean isVis = false;
        if (res != 0 || !TextUtils.isEmpty(strRightInside)) {
            isVis = true;
        }

        mTvRightInside.setText(strRightInside);
        mTvRightInside.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mTvRightInside.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mTvRightInside.setOnClickListener(l);
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getLeftInsideView() {
        return mTvLeftInside;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    public TextView getRightInsideView() {
        return mTvRightInside;
    }
}
