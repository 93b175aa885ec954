/*
 * A title bar with left, center and right text views inflated from a fixed layout. Every
 * constructor ends up in the three-argument one, which inflates the layout and then calls the
 * afterCreate hook. The left view is usually bound to a back action. The Activity variants call
 * onBackPressed, and the Fragment variants finish the fragment's activity. The right view becomes
 * invisible when it has neither an icon nor text.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;

public class SimpleHeader extends RelativeLayout {
    private static final String TAG = "SimpleHeader";
    /**
     * 默认返回按钮图标
     */

    private static final int DEFAULT_RES_BACK = R.drawable.ele_fnew_general_top_icon_back;
    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    private FrameLayout mVgCenter;


    public SimpleHeader(Context context) {
        this(context, null);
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
        LayoutInflater.from(ctx).inflate(R.layout.ele_fnew_widget_simple_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        // Runs during construction, so an overriding subclass's own field initializers have not
        // run yet when afterCreate is called.
        afterCreate(ctx);
    }

    /**
     * 供子类重写初始化属性
     */
    protected void afterCreate(Context ctx) {

    }


    /**
     * 获取【头部】左边控件
     */
    public TextView getLeftView() {
        return mTvLeft;
    }

    /**
     * 获取【头部】中间控件
     */
    public TextView getCenterView() {
        return mTvCenter;
    }

    /**
     * 获取【头部】右边控件
     */
    public TextView getRightView() {
        return mTvRight;
    }

    public void cleanLeftView() {
        // Clears the label and click handling, but any icon set by bindBackAction stays.
        bindLeftView(null, null);
    }

    public void bindLeftView(String text, View.OnClickListener listener) {
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(listener);

    }

    public void bindRightView(int res, String text, View.OnClickListener listener) {
        // For example, res 0 with empty text gives INVISIBLE, which still takes up space; a
        // non-zero res with null text shows the icon alone.
        boolean isVis = res != 0 || (!TextUtils.isEmpty(text));

        mTvRight.setText(text);
        // The icon goes in the right-hand compound slot; 0 removes it.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mTvRight.setVisibility(!isVis ? INVISIBLE : VISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    /**
     * 绑定【返回】键的行为 （由系统提供）
     */
    public void bindBackAction(final Activity activity) {
        bindBackAction(activity, getBackResId());
    }

    /**
     * The resolved icon is shown on the left view and the click action is bound.
     */
    public void bindBackAction(final Activity activity, int res) {
        // 0 means use getBackResId, so a subclass that overrides it changes this default.
        if (res == 0) {
            res = getBackResId();
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);

        bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    // onBackPressed lets the activity's own back handling run instead of simply
                    // finishing it.
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindBackAction(Fragment fragment) {
        bindBackAction(fragment, getBackResId());
    }

    public void bindBackAction(final Fragment fragment, int res) {
        // A null fragment is logged and the header is left unchanged.
        if (fragment == null) {
            Log.e(TAG, "fragment is null");
            return;
        }
        if (res == 0) {
            // A 0 passed to this variant falls back to the fixed constant, not to getBackResId.
            res = DEFAULT_RES_BACK;
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);

        bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is looked up at click time, so a fragment detached by then makes
                // the click do nothing.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }


    protected int getBackResId() {
        return DEFAULT_RES_BACK;
    }

}
