/*
 * Provides a title bar with left, center and right TextViews inflated from one layout. The left
 * view doubles as a back button: bindBackAction sets its left compound drawable and a click
 * listener that either calls onBackPressed on an Activity or finishes a Fragment's host activity.
 * The right view shows an optional icon and text through bindRightView, the center takes a title,
 * and the getters expose all three views for further styling.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom;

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

import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公共头部视图<br>
 * <strong>左,右侧图标事件通过
 * {@link #bindLeftView(String, OnClickListener) bindLeftView(String, OnClickListener)},
 * {@link #bindRightView(int, String, OnClickListener) bindRightView(int, String, OnClickListener)}进行绑定<br>
 * 点击事件请使用{@link #bindBackAction bindBackAction}的重载方法</strong><br>
 * e.g.<br>
 * <pre>
 * //绑定activity
 * mHeader.bindBackAction(this);
 * //绑定 mFragment
 * mHeader.bindBackAction(mFragment);
 * </pre>
 */
public class SimpleHeader extends RelativeLayout {
    private static final String TAG = "SimpleHeader";
    private static final int DEFAULT_RES_BACK = R.drawable.ic_header_back_selector;

    private TextView mTvLeft;
    private TextView mTvCenter;
    private FrameLayout mVgCenter;
    private TextView mTvRight;

    public TextView getmTvRight() {
        return mTvRight;
    }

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
        LayoutInflater.from(ctx).inflate(R.layout.el_spec_include_common_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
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


    /**
     * 清空左侧事件
     */
    public void cleanLeftView() {
        // Clears only the left text and listener; a back icon drawn earlier by bindBackAction
        // stays on the view.
        bindLeftView(null, null);
    }

    public void bindLeftView(String text, OnClickListener listener) {
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(listener);
    }

    /**
     * 绑定右侧图标
     *
     * @param iconResId     图标资源Id, 0为没有
     * @param content       内容文字，null为无
     * @param listener 点击监听器
     */
    public void bindRightView(int iconResId, String content, OnClickListener listener) {
        // The right view is visible when it has an icon or non-empty text; e.g. (0, null) makes it
        // INVISIBLE, which still keeps its space in the layout, and the listener is set either
        // way.
        boolean isVis = iconResId != 0 || !TextUtils.isEmpty(content);
        mTvRight.setText(content);
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        mTvRight.setVisibility(isVis ? VISIBLE : INVISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    public void bindBackAction(Activity activity) {
        bindBackAction(activity, getBackResId());
    }

    /**
     * 绑定返回事件
     *
     * @param activity
     * @param backResId 返回键资源id
     */
    public void bindBackAction(Activity activity, int backResId) {
        // A zero id falls back to getBackResId(); the resulting id is shown as the left icon.
        int tempBackResId = (backResId == 0) ? getBackResId() : backResId;
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(tempBackResId, 0, 0, 0);
        bindLeftView(null, new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The null check runs at click time, so a null activity leaves a button that does
                // nothing rather than failing when bound.
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindBackAction(Fragment fragment) {

        bindBackAction(fragment, getBackResId());
    }

    public void bindBackAction(final Fragment fragment, int backResId) {
        // Unlike the Activity overloads, a null fragment is logged and nothing is bound, leaving
        // the left view as it was.
        if (fragment == null) {
            Log.e(TAG, "fragment is null");
            return;
        }
        // A zero id here uses DEFAULT_RES_BACK directly, so an override of getBackResId reaches
        // this path only through the one-argument Fragment overload.
        int tempBackResId = (backResId == 0) ? DEFAULT_RES_BACK : backResId;
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(tempBackResId, 0, 0, 0);
        bindLeftView(null, new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The host activity is looked up on each click, so a fragment that is no longer
                // attached makes the tap a no-op; the tap finishes the activity instead of calling
                // onBackPressed.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int strResId) {
        mTvCenter.setText(strResId);
    }

    /**
     * Overridable default back icon; both Activity overloads and the one-argument Fragment
     * overload read it.
     */
    protected int getBackResId() {
        return DEFAULT_RES_BACK;
    }
}
