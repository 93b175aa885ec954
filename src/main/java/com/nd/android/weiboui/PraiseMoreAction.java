/*
 * Praise entry of the more-action bar. Unless the bridge's canPraise claims the click, it passes
 * the bound blog to a lazily created PraiseShareHelper. That helper's onShareInfoReady callback
 * forwards through forwardToIms with this item's context.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 点赞
 *
 */
public class PraiseMoreAction extends AbstractMoreAction {

    private PraiseShareHelper praiseOperation;

    public PraiseMoreAction(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getTitle() {
        return context.getString(R.string.weibo_call_praise);
    }

    @Override
    int getIconRes() {
        return R.drawable.weibo_selector_bottompopup_icon_praise;
    }

    @Override
    void onAction() {
        if (bridge != null && bridge.canPraise()) {
            return;
        }
        if (microblog == null) {
            return;
        }
        // The helper is created once per item and reused; the anonymous subclass keeps a reference
        // to this action for its callback.
        if (praiseOperation == null){
            praiseOperation = new PraiseShareHelper() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onShareInfoReady() {
                    forwardToIms(PraiseMoreAction.this.context);
                }
            };
        }
        praiseOperation.onPraiseClicked(context,microblog);
    }
}
