/*
 * Shows a bottom-anchored "more actions" popup for a microblog and dims the host activity window
 * while it is open. The constructor inflates the layout and builds a MoreActionBar over its bottom
 * container, with this object as the bridge. It wraps the view in a full-width PopupWindow whose
 * dismiss listener restores the window alpha. show() refreshes the bar and lifts the popup by the
 * measured navigation bar height. Each can* callback dismisses the popup and then hands off to the
 * footer listener, a delete dialog or the report helper. Favorite and praise instead stop early
 * with a toast when the publish type is non-zero.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.weiboui.ClickableMicroblogFooter;
import com.nd.android.weiboui.MoreActionBar;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.MessageUtils;

import utils.EventAspect;

public class DetailMorePopup implements View.OnClickListener, MoreActionBar.ActionBridge {
    private PopupWindow popupWindow;
    private Window window;
    private Activity activity;
    private MicroblogInfoExt microblogInfo;
    private ClickableMicroblogFooter.FooterActionListener listener;
    private MoreActionBar actionBar;
    private DeleteTweetDialog deleteDialog;
    /**
     * Pixel gap between the bottom of the decor view and the bottom of the visible display frame,
     * used as the y offset in show().
     */
    private int navBarHeight;

    public DetailMorePopup(Activity activity,
                           MicroblogInfoExt microblogInfo,ClickableMicroblogFooter.FooterActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        window = this.activity.getWindow();
        this.microblogInfo = microblogInfo;
        initNavBarHeight(window);

        View parent = LayoutInflater.from(this.activity).inflate(R.layout.weibo_view_detail_more, null);
        initViews(parent);

        popupWindow = MessageUtils.createPopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Measured once, in the constructor, and never refreshed. For example, a decor height of 1920
     * and a visible frame bottom of 1800 give 120.
     */
    private void initNavBarHeight(Window window) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int winHeight = window.getDecorView().getHeight();
        navBarHeight = winHeight - rect.bottom;
    }

    private void initViews(View parent) {
        LinearLayout bottomContainerLl = (LinearLayout) parent.findViewById(R.id.llBottom);
        // The bar gets this object as its ActionBridge, so it calls back into the can* methods
        // below, and it starts with the constructor's microblog.
        actionBar = new MoreActionBar(activity, microblogInfo, bottomContainerLl, this);
        parent.findViewById(R.id.btCancel).setOnClickListener(this);
    }

    /**
     * 显示pop
     */
    public void show(MicroblogInfoExt microblogInfo, View anchor) {
        // Only the bar gets the new microblog; the microblogInfo field keeps the constructor's
        // value, which the can* checks and the ids they use still read.
        actionBar.updateMicroblog(microblogInfo);

        if (popupWindow != null) {
            // Gravity.BOTTOM with a y offset of navBarHeight keeps the popup just above the
            // navigation bar instead of under it.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, navBarHeight);
            // Dims the whole activity window to half opacity; onDismissListener puts it back to 1
            // when the popup closes.
            setWindowAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the cancel button registers this listener, so any other id is ignored.
        if (viewId == R.id.btCancel) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置背后window的透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    /**
     * Runs on every dismissal, whether it comes from cancel, an action callback or anything else
     * that closes the popup, so the dim never stays behind.
     */
    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    };

    /* (non-Javadoc)
     * @see com.nd.android.weiboui.MoreActionBar.ActionBridge#canFavorite()
     */
    @Override
    public boolean canFavorite() {
        // A refused favorite still returns true after the toast, and the popup stays open. False
        // comes back only when no listener is set, and by then the popup is already dismissed.
        if (microblogInfo.getPublishType() != 0) {//如果是隐私微博，则不让收藏
            MessageUtils.showLongToast(activity, activity.getString(R.string.weibo_privacy_forbid_collect));
            return true;
        }

        popupWindow.dismiss();
        if (listener != null) {
            listener.onFavoriteClicked();
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.nd.android.weiboui.MoreActionBar.ActionBridge#canPraise()
     */
    @Override
    public boolean canPraise() {
        if (microblogInfo.getPublishType() != 0) {//如果是隐私微博，则不让点赞
            MessageUtils.showLongToast(activity, activity.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
            return true;
        }

        popupWindow.dismiss();
        if (listener != null) {
            // The praise action is forwarded as onTreadClicked on the footer listener.
            listener.onTreadClicked();
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.nd.android.weiboui.MoreActionBar.ActionBridge#canDelete()
     */
    @Override
    public boolean canDelete() {
        popupWindow.dismiss();
        // Created lazily once and reused after that, so it stays bound to the id of the
        // constructor's microblog.
        if (deleteDialog == null) {
            deleteDialog = new DeleteTweetDialog(activity, microblogInfo.getId(),true);
        }

        deleteDialog.show();
        return true;
    }

    /* (non-Javadoc)
     * @see com.nd.android.weiboui.MoreActionBar.ActionBridge#canReport()
     */
    @Override
    public boolean canReport() {
        popupWindow.dismiss();
        // Opens the report flow first, then records the report statistics event.
        TimeFormatter.reportMicroblog2(activity, microblogInfo.getId());
        // 埋点
        EventAspect.statisticsEvent(activity, "social_weibo_action_report", null);
        return true;
    }

    /* (non-Javadoc)
     * @see com.nd.android.weiboui.MoreActionBar.ActionBridge#canShare()
     */
    @Override
    public boolean canShare() {
        // Returns true even when no listener is set, unlike canFavorite and canPraise.
        popupWindow.dismiss();
        if (listener != null) {
            listener.onShareClicked();
        }
        return true;
    }
}
