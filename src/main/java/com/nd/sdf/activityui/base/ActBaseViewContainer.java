package com.nd.sdf.activityui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdf.activityui.R;

/**
 * 活动界面各块视图的容器：内容区之上叠一层“载入中”和一层“无数据/重新载入”；
 * 作为异步任务的进度视图
 */
public class ActBaseViewContainer extends FrameLayout implements IActProcessView4Task {

    public static final String TAG = ActBaseViewContainer.class.getSimpleName();

    protected Context mCtx;
    private final FrameLayout mContent;
    private final LinearLayout mLoadingLayout;
    private final TextView mLoadingText;
    private final LinearLayout mNoDataLayout;
    private final TextView mNoDataTips;
    private final Button mReloadButton;
    private boolean mHideContentWhenInitLoading = true;
    private ActOnReloadClickedListener mReloadListener;
    private android.support.v4.app.FragmentManager mFragmentManager;

    public ActBaseViewContainer(Context context) {
        this(context, null);
    }

    public ActBaseViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        mContent = new FrameLayout(context);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLoadingLayout = new LinearLayout(context);
        mLoadingLayout.setOrientation(LinearLayout.VERTICAL);
        mLoadingLayout.setGravity(Gravity.CENTER);
        mLoadingLayout.addView(new ProgressBar(context));
        mLoadingText = new TextView(context);
        mLoadingText.setText(R.string.act_loading);
        mLoadingLayout.addView(mLoadingText);
        mLoadingLayout.setVisibility(GONE);
        addView(mLoadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mNoDataLayout = new LinearLayout(context);
        mNoDataLayout.setOrientation(LinearLayout.VERTICAL);
        mNoDataLayout.setGravity(Gravity.CENTER);
        mNoDataTips = new TextView(context);
        mNoDataTips.setGravity(Gravity.CENTER);
        mNoDataLayout.addView(mNoDataTips);
        mReloadButton = new Button(context);
        mReloadButton.setText(R.string.act_reload);
        mReloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReloadListener != null) {
                    mNoDataLayout.setVisibility(GONE);
                    mReloadListener.onReloadClicked();
                }
            }
        });
        mNoDataLayout.addView(mReloadButton);
        mNoDataLayout.setVisibility(GONE);
        addView(mNoDataLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 内容区的布局 */
    public void setContentView(int layoutResId) {
        mContent.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, mContent, true);
    }

    /** 首次载入时是否隐藏内容区 */
    public void setHideContentWhenInitLoading(boolean hide) {
        mHideContentWhenInitLoading = hide;
    }

    public void setLoadingText(String text) {
        mLoadingText.setText(text);
    }

    /** 载入中文字与无数据时的提示 */
    public void setLoadingText(String loadingText, String noDataTips) {
        mLoadingText.setText(loadingText);
        mNoDataTips.setText(noDataTips);
    }

    /** 隐藏出错/无数据层 */
    public void hideErrorView() {
        mNoDataLayout.setVisibility(GONE);
    }

    public void setFragmentManager(android.support.v4.app.FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /** 显示对话框用的 FragmentManager：设置过的，或所在 Activity 的 */
    public android.support.v4.app.FragmentManager getFragmentManager() {
        if (mFragmentManager != null) {
            return mFragmentManager;
        }
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof android.support.v4.app.FragmentActivity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof android.support.v4.app.FragmentActivity
                ? ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager() : null;
    }

    /** 确认框（取消、确定），以 tag 区分 */
    public void showConfirmDialog(String content, Context context, String tag,
                                  com.nd.sdf.activityui.ui.fragment.CustomDialogFragment.OnNegativeButtonClickListener negative,
                                  com.nd.sdf.activityui.ui.fragment.CustomDialogFragment.OnPositiveButtonClickListener positive) {
        android.support.v4.app.FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        com.nd.sdf.activityui.ui.fragment.CustomDialogFragment dialog =
                com.nd.sdf.activityui.ui.fragment.CustomDialogFragment.newInstance("", content,
                        context.getString(R.string.act_str_common_dialog_tips_cancel),
                        context.getString(R.string.act_str_common_dialog_tips_sure));
        dialog.setOnNegativeButtonClickListener(negative);
        dialog.setOnPositiveButtonClickListener(positive);
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    /** 关闭 tag 的确认框 */
    public void hideConfirmDialog(String tag) {
        android.support.v4.app.FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        android.support.v4.app.Fragment dialog = fm.findFragmentByTag(tag);
        if (dialog != null) {
            fm.beginTransaction().remove(dialog).commitAllowingStateLoss();
        }
    }

    public void setNoDataTipsDisplay(int visibility) {
        mNoDataLayout.setVisibility(visibility);
    }

    public void setOnReloadClickListener(ActOnReloadClickedListener listener) {
        mReloadListener = listener;
    }

    @Override
    public void showLoading() {
        mNoDataLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(VISIBLE);
        if (mHideContentWhenInitLoading) {
            mContent.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void dismissLoading() {
        mLoadingLayout.setVisibility(GONE);
        mContent.setVisibility(VISIBLE);
    }

    /**
     * 无数据时显示提示；请求失败（isNetSuc 为 false）时同时显示重新载入
     */
    @Override
    public void processNoDataViewDisplay(boolean hasDatas, String tips, boolean isNetSuc) {
        if (hasDatas) {
            mNoDataLayout.setVisibility(GONE);
            return;
        }
        mNoDataTips.setText(tips);
        mReloadButton.setVisibility(isNetSuc ? GONE : VISIBLE);
        mNoDataLayout.setVisibility(VISIBLE);
    }

    @Override
    public void processReloadViewDisplay(boolean isTrun) {
        mReloadButton.setVisibility(isTrun ? VISIBLE : GONE);
        if (isTrun) {
            mNoDataLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showErrorNetworkView() {
        mNoDataTips.setText(R.string.act_str_networkconnectfaild);
        mReloadButton.setVisibility(VISIBLE);
        mNoDataLayout.setVisibility(VISIBLE);
    }
}
