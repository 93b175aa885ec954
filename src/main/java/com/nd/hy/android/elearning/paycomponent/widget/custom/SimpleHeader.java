/*
 * A reusable title bar that inflates a shared header layout into itself and keeps references to
 * its left, center and right text views and its right button. Callers set text, compound drawables
 * and click listeners on those views through the bind and set methods, or take the views directly
 * through the getters. The back-action variants put a back icon on the left view and make clicking
 * it leave the screen: the Activity variant calls onBackPressed, and the Fragment variant finishes
 * the fragment's hosting activity. Subclasses can hook afterCreate and override getBackResId.
 */
package com.nd.hy.android.elearning.paycomponent.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.paycomponent.R;

public class SimpleHeader extends RelativeLayout {
    private static final String TAG = "SimpleHeader";

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;
    private Button mBtnRight;
    private FrameLayout mVgCenter;

    @DrawableRes
    private static final int DEFAULT_RES_BACK = R.drawable.ic_header_back_selector;

    /**
     * Every constructor chains down to this one, so inflation and view lookup happen exactly once
     * per instance, after the RelativeLayout itself is set up.
     */
    public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeader(Context context) {
        this(context, null);
    }

    private void initialize(Context context) {
        initView(context);
    }


    private void initView(final Context context) {
        // attachToRoot true adds the layout's children directly under this view, which is why the
        // following findViewById calls can be made on this.
        LayoutInflater.from(context).inflate(R.layout.el_payct_include_common_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        mBtnRight = (Button) findViewById(R.id.btn_header_right);
        // Runs inside the constructor once the view fields are set; a subclass's own field
        // initializers have not run yet at this point.
        afterCreate(context);
    }

    protected void afterCreate(Context context) {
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
        // Passes null for both text and listener; any compound drawable already on the left view
        // stays.
        bindLeftView(null, null);
    }

    public void bindLeftView(String leftText, View.OnClickListener clickListener) {
        mTvLeft.setText(leftText);
        mTvLeft.setOnClickListener(clickListener);
    }

    public void bindRightView(@DrawableRes final int resId, String text, View.OnClickListener clickListener) {
        // Shows the right view if it has either an icon or text; for example resId 0 with text ""
        // gives INVISIBLE, which still keeps its space in the layout.
        boolean isVis = (resId != 0) || !TextUtils.isEmpty(text);
        mTvRight.setText(text);
        // Puts the icon at the end (right) of the text; a resId of 0 removes any icon there.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        mTvRight.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mTvRight.setOnClickListener(clickListener);
    }

    public void bindRightButton(View.OnClickListener clickListener) {
        mBtnRight.setOnClickListener(clickListener);
    }

    public Button getmBtnRight() {
        return mBtnRight;
    }

    /**
     * 回退键的绑定，通过系统调用统一实现实现
     *
     * @param activity
     */
    public void bindBackAction(final Activity activity) {
        // Goes through getBackResId so a subclass override picks the icon.
        bindBackAction(activity, getBackResId());
    }

    /**
     * 回退键的绑定，通过系统调用统一实现实现
     *
     * @param activity
     */
    public void bindBackAction(final Activity activity, @DrawableRes final int resId) {
        int res = resId;
        // An id of 0 means no icon was chosen, so the overridable default is used.
        if (res == 0) {
            res = getBackResId();
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);

        // Null text leaves only the icon; the activity is null-checked at click time rather than
        // here.
        bindLeftView(null, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * 回退键的绑定，目前实现fragment类型的回退键处理，通过调用fragment的父类结构实现，
     *
     * @param fragment
     */
    public void bindBackAction(final Fragment fragment) {
        bindBackAction(fragment, getBackResId());
    }


    /**
     * 回退键的绑定，目前实现fragment类型的回退键处理，通过调用fragment的父类结构实现，
     *
     * @param fragment
     */
    public void bindBackAction(final Fragment fragment, @DrawableRes int resId) {
        // A null fragment is logged and the left view is left as it was.
        if (fragment == null) {
            Log.e(TAG, "fragment is null");
            return;
        }

        int res = resId;
        if (res == 0) {
            // Unlike the Activity variant, a 0 id falls back to DEFAULT_RES_BACK directly, so a
            // subclass override of getBackResId does not apply here.
            res = DEFAULT_RES_BACK;
        }
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);

        bindLeftView(null, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is looked up on click, so the listener follows whatever activity
                // hosts the fragment then, and does nothing if the fragment is detached.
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

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    /**
     * Default back icon, used by the bindBackAction overloads that take no icon and by the
     * Activity overload when it is given 0.
     */
    protected int getBackResId() {
        return DEFAULT_RES_BACK;
    }

}
