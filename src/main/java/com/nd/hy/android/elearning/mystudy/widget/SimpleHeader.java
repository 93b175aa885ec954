/*
 * Builds a title bar by inflating a shared header layout into itself and exposing its left, center
 * and right text views. Callers bind text, icons and click handlers to those views. The
 * back-action helpers put a back icon on the left view and attach a listener that either calls the
 * activity's onBackPressed or finishes the fragment's host activity. Subclasses can hook setup
 * through afterCreate and change the default back icon through getBackResId.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 标题栏.
 * 自定义标题栏模版 - 标题模版
 *
 */
public class SimpleHeader extends RelativeLayout {

    private static final String TAG = "SimpleHeader";

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;
    private FrameLayout mVgCenter;

    private static final int DEFAULT_RES_BACK = R.drawable.ic_header_back_selector;

    public SimpleHeader(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        // since SimpleHeader extend RelativeLayout, auto add include_ele_mystudy_common_header.xml as Child view.
        LayoutInflater.from(ctx).inflate(R.layout.include_ele_mystudy_common_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);

        // Runs after the three views are looked up, so subclass code here can already use the
        // getters.
        afterCreate(ctx);
    }

    protected void afterCreate(Context ctx) {
    	
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    public void cleanLeftView() {
        // Clears the text and the listener but leaves in place any compound drawable set by a back
        // action.
        bindLeftView(null, null);
    }

    public void bindLeftView(String text, View.OnClickListener clickListener) {
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(clickListener);
    }

    public void bindRightView(int resId, String text,
                              View.OnClickListener clickListener) {
        boolean canShow = false;
        // The view is shown if it has either an icon or text; INVISIBLE rather than GONE keeps its
        // space in the layout.
        if (resId != 0 || !TextUtils.isEmpty(text)) {
            canShow = true;
        }
        mTvRight.setText(text);
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                resId, 0);
        mTvRight.setVisibility(canShow ? View.VISIBLE : View.INVISIBLE);

        mTvRight.setOnClickListener(clickListener);
    }

    public void bindBackAction(final Activity activity) {
        // Uses getBackResId, so a subclass can change the default icon.
        bindBackAction(activity, getBackResId());
    }

    /**
     * backRes is replaced by the default when zero and shown on the left view, with the click
     * listener.
     */
    public void bindBackAction(final Activity activity, int backRes) {
        if (backRes == 0) {
            backRes = getBackResId();
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(backRes, 0, 0, 0);
        // Text is cleared so only the icon shows; a null activity makes the click do nothing.
        bindLeftView(null, new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindBackAction(final Fragment fragment) {
        bindBackAction(fragment, getBackResId());
    }

    public void bindBackAction(final Fragment fragment, int backRes) {
        // A null fragment logs and returns without touching the left view, unlike the activity
        // variant.
        if (fragment == null) {
            Log.e(TAG, "fragment is null");
            return;
        }
        if (backRes == 0) {
            // The constant is used directly here, so an overridden getBackResId does not apply to
            // the fragment variant.
            backRes = DEFAULT_RES_BACK;
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(backRes, 0, 0, 0);
        bindLeftView(null, new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The activity is looked up at click time because getActivity returns null once
                // the fragment is detached; it is finished rather than sent a back press.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setCenterText(CharSequence cs) {
        mTvCenter.setText(cs);
    }

    public void setCenterText(int cs) {
        // Takes a string resource id.
        mTvCenter.setText(cs);
    }

    protected int getBackResId() {//返回按钮的默认资源文件
        return DEFAULT_RES_BACK;
    }

}
