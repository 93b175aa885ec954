/*
 * Hosts a screen's content in an inner relative layout and overlays a tip panel for empty, error
 * or loading states. The caller supplies content through either setContentView, then switches
 * between showTips or showProgressTips and hideTips. The panel starts hidden, and hideTips also
 * makes the content visible again and stops the icon animation. A click on the tip panel is
 * forwarded to the reload listener when one is set, so a tapped error page can trigger a retry.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.view.ActTipsView;

/**
 * 提示父容器，提示页载此类中
 *
 */
public class ActBaseContainer extends RelativeLayout implements View.OnClickListener {

    /**
     * The tag is taken from ActBaseViewContainer, not from this class.
     */
    public static final String TAG = ActBaseViewContainer.class.getSimpleName();
    protected Context mCtx;
    private RelativeLayout mContainerLayout;
    protected ActTipsView mTipsView; // 数据异常页面
    private ActOnReloadClickedListener mActOnReloadClickedListener;

    public ActBaseContainer(Context context) {
        this(context, null);
    }

    public ActBaseContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActBaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCtx = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mCtx).inflate(R.layout.act_base_contain_view, this);
        mContainerLayout = (RelativeLayout)findViewById(R.id.base_container_view);
        mTipsView = (ActTipsView)findViewById(R.id.tips_view);
        // The whole tip panel is the click target; onClick checks its id before calling the reload
        // listener.
        mTipsView.setOnClickListener(this);
        mTipsView.setVisibility(GONE);
    }

    public void setContentView(View contentView) {
        mContainerLayout.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setContentView(int layoutResID) {
        LayoutInflater.from(mCtx).inflate(layoutResID, mContainerLayout);
    }

    public void setOnReloadClickListener(ActOnReloadClickedListener listener) {
        mActOnReloadClickedListener = listener;
    }

    /**
     * Showing tips leaves the content layout's visibility as it is; setContentVisibility changes
     * it separately.
     */
    public void showTips(String tips, String tips1, int iconId) {


        if (mTipsView.getVisibility() == GONE) {
            mTipsView.setVisibility(VISIBLE);
        }

        mTipsView.showTipsView(tips, tips1, iconId);

    }

    public void showProgressTips(String tips, String tips1, int iconId) {

        if (mTipsView.getVisibility() == GONE) {
            mTipsView.setVisibility(VISIBLE);
        }

        mTipsView.showProgressTipsView(tips, tips1, iconId);
    }

    public void hideTips() {
        mContainerLayout.setVisibility(VISIBLE);
        if (mTipsView.getVisibility() == VISIBLE) {
            mTipsView.setVisibility(GONE);
        }
        // This runs even when the panel was already hidden, so a progress animation never survives
        // hideTips.
        mTipsView.clearAnimation();
    }

    public void setContentVisibility(int visibility) {
        mContainerLayout.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tips_view) {
            if (mActOnReloadClickedListener != null) {
                mActOnReloadClickedListener.onReloadClicked();
            }
        }
    }
}
