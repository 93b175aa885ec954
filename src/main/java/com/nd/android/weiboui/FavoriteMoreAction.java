/*
 * Favorite/unfavorite toggle in the more-action bar. setMicroblog reads the blog's favorite flag
 * and switches the label and icon between collect and cancel-collect. A click that the bridge does
 * not claim hands the blog to a lazily created FavoriteToggler.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 收藏
 *
 */
public class FavoriteMoreAction extends AbstractMoreAction {

    private FavoriteToggler collectOperation;
    private boolean favorite;

    public FavoriteMoreAction(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);
        // A missing blog or missing favorite info counts as not favorited, so the button then
        // offers collect.
        if (this.microblog != null && this.microblog.getFavoriteInfo() != null) {
            favorite = this.microblog.getFavoriteInfo().isFavorite();
        } else {
            favorite = false;
        }
        updateLabel();
    }

    protected void updateLabel() {
        if (favorite) {
            setActionName(context.getString(R.string.weibo_cancel_collect));
            setIconRes(R.drawable.general_bottom_button_nocollect);
        } else {
            setActionName(context.getString(R.string.weibo_collect));
            setIconRes(R.drawable.general_bottom_button_collect);
        }
    }

    @Override
    String getTitle() {
        return context.getString(R.string.weibo_collect);
    }

    @Override
    int getIconRes() {
        // This is called from the superclass constructor while favorite still holds its default
        // false, so the first icon is the collect one; updateLabel corrects it once a blog is set.
        return (favorite ? R.drawable.general_bottom_button_nocollect
                : R.drawable.general_bottom_button_collect);
    }

    @Override
    void onAction() {
        // A true from canFavorite means the caller took over the click, so the default toggle is
        // skipped.
        if (bridge != null && bridge.canFavorite()) {
            return;
        }
        if (microblog == null) {
            return;
        }
        // The toggler is created on the first click that reaches here and reused for later clicks
        // on this item.
        if (collectOperation == null) {
            collectOperation = new FavoriteToggler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onFavoriteChanged() {
                }
            };
        }
        collectOperation.toggleFavorite(context, microblog);
    }
}
