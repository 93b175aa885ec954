/*
 * Inflates a layout with a loading panel and a tip panel into this RelativeLayout and switches
 * between them. Showing either panel makes the whole view visible and hides the other panel.
 * Either dismiss call hides the entire view. The tip panel takes a top drawable, main text,
 * optional sub-text and a click listener on the whole panel. Every constructor runs initView, so
 * the child references are set before any show or get method can be called.
 */
package com.nd.ele.collection.view.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.collection.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A layout that shows either a loading panel or a tip panel, never both at once.
 */
public class LoadingAndTipView extends RelativeLayout {
    private Context mContext;
    private RelativeLayout mRlLoading;
    private RelativeLayout mRlTip;
    private TextView mTvLoading;
    private TextView mTvTip;
    private TextView mTvSubTip;

    /**
     * Only this constructor has the Hack guard; all three constructors inflate the same layout.
     */
    public LoadingAndTipView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Kept so the resource-id overload of showTipView can resolve string resources.
        mContext = context;
        // Passing this as the root attaches the inflated children directly. The returned view is
        // therefore this layout, and the lookups search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.hyee_widget_loading_and_tip, this);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        mRlTip = (RelativeLayout) view.findViewById(R.id.rl_tip);
        mTvLoading = (TextView) view.findViewById(R.id.tv_loading);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
        mTvSubTip = (TextView) view.findViewById(R.id.tv_sub_tip);
    }

    public void showLoadingView() {
        setVisibility(View.VISIBLE);
        // The tip panel keeps its text and listener while hidden; the next showTipView overwrites
        // them.
        mRlLoading.setVisibility(View.VISIBLE);
        mRlTip.setVisibility(View.GONE);
    }

    public void dismissLoadingView(){
        // Hides the whole view, so a tip panel that is showing disappears too.
        setVisibility(View.GONE);
    }

    public void showTipView(@DrawableRes int topDrawableId, @StringRes int tipContentId){
        // The string is resolved now; an unknown id makes getString throw
        // Resources.NotFoundException.
        showTipView(topDrawableId, mContext.getString(tipContentId), null, null);
    }

    public void showTipView(@DrawableRes int topDrawableId, String tipContent){
        // Delegates with no sub-text and no listener.
        showTipView(topDrawableId, tipContent, null, null);
    }

    public void showTipView(@DrawableRes int topDrawableId, String tipContent, OnClickListener onClickListener){
        showTipView(topDrawableId, tipContent, null, onClickListener);
    }

    /**
     * A drawable id of 0 or less leaves the current top drawable in place. Null sub-tip text or a
     * null listener clears the previous value.
     */
    public void showTipView(@DrawableRes int topDrawableId, String tipContent, String subTipContent, OnClickListener onClickListener){
        setVisibility(View.VISIBLE);
        mRlTip.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
        // setOnClickListener also marks the panel clickable, even when the listener is null.
        mRlTip.setOnClickListener(onClickListener);
        if(topDrawableId > 0){
            // Puts the drawable above the text at its intrinsic size; the 0 ids leave the other
            // three sides empty.
            mTvTip.setCompoundDrawablesWithIntrinsicBounds(0, topDrawableId, 0, 0);
        }
        mTvTip.setText(tipContent);
        mTvSubTip.setText(subTipContent);
    }

    /**
     * This sets the whole view GONE, which hides the tip panel.
     */
    public void dismissTipView(){
        setVisibility(View.GONE);
    }

    /**
     * Exposed for direct changes; showTipView overwrites the tip and sub-tip text on each call.
     */
    public TextView getTvLoading() {
        return mTvLoading;
    }

    public TextView getTvTip() { return mTvTip; }

    public TextView getTvSubTip() { return mTvSubTip; }
}
