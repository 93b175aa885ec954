package com.nd.ele.android.exp.common.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;

/**
 * The title bar of the player's pages: a left action (usually back), a centred title and an
 * optional right action. Each action is a text view that may carry an icon, a text or both.
 */
public class ExpComSimpleHeader extends RelativeLayout {
    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    public ExpComSimpleHeader(Context context) {
        super(context);
        initView(context);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout of the header; the skin header gives its own.
     */
    protected int getLayoutId() {
        // A subclass may return its own layout, but it must hold tv_header_left, tv_header_center
        // and tv_header_right, which initView looks up.
        return R.layout.ele_exp_com_simple_header;
    }

    /**
     * Called from every constructor, so it calls the overridable getLayoutId while a subclass is
     * still being built; an override must not rely on the subclass's own fields.
     */
    private void initView(Context context) {
        // Inflated into this header and attached, so the layout's views become its children.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this);
        mTvLeft = (TextView) view.findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) view.findViewById(R.id.tv_header_center);
        mTvRight = (TextView) view.findViewById(R.id.tv_header_right);
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public void setCenterText(String text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(@StringRes int textId) {
        mTvCenter.setText(textId);
    }

    /**
     * The left action closes the activity, as the system back key does.
     */
    public void bindBackAction(final Activity activity) {
        bindLeftView(R.drawable.ele_exp_com_header_back_selector, null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    // Goes through onBackPressed, so the activity's own back handling still runs;
                    // with a null activity a tap does nothing.
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindLeftView(@DrawableRes int drawableId, String text, OnClickListener listener) {
        bindView(mTvLeft, drawableId, text, listener);
    }

    public void bindRightView(@DrawableRes int drawableId, String text, OnClickListener listener) {
        bindView(mTvRight, drawableId, text, listener);
    }

    /**
     * A drawable id of 0 shows no icon; the view is shown once it has an icon or a text.
     */
    private static void bindView(TextView view, int drawableId, String text, OnClickListener listener) {
        // Binding again replaces icon, text and listener; 0 and null together hide the view.
        view.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        view.setText(text);
        view.setOnClickListener(listener);
        // bindLeftView(0, "", listener) hides the view; the listener is still set but cannot be
        // tapped.
        boolean hasContent = drawableId != 0 || (text != null && text.length() > 0);
        view.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }
}
