/*
 * Builds the horizontal "more" action bar for one microblog inside a given LinearLayout.
 * Construction fills proxies in a fixed order: share when the bottom menu enables it, then
 * favorite and praise in the order ActionMenuManager lists them, then delete for the current
 * user's own blog or report otherwise. layoutActions then gives each proxy the bridge and the blog
 * and adds its view with equal weight. updateMicroblog pushes a new blog to every proxy without
 * rebuilding, so the set of actions, including delete versus report, stays as chosen at
 * construction.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "更多"操作按钮组
 *
 */
public class MoreActionBar {

    protected Context context;
    protected LinearLayout container;
    protected ActionBridge bridge;
    protected MicroblogInfoExt microblog;
    protected List<MoreAction> proxies = new ArrayList<MoreAction>();

    public MoreActionBar(Context context,
                         MicroblogInfoExt microblog,
                         LinearLayout containerLl,
                         ActionBridge bridge) {
        // Both are needed during construction: the container receives the views, and the blog's
        // uid picks delete or report.
        if (containerLl == null || microblog == null) {
            throw new IllegalArgumentException();
        }

        this.context = context;
        this.container = containerLl;
        this.bridge = bridge;
        this.microblog = microblog;

        setupContainer();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateMicroblog(MicroblogInfoExt microblog) {
        this.microblog = microblog;

        // update all proxies
        for (MoreAction proxy : proxies) {
            proxy.setMicroblog(microblog);
        }
    }

    /**
     * 配置Container
     *
     */
    private void setupContainer() {
        container.setOrientation(LinearLayout.HORIZONTAL);
        addActions();
    }

    private void addActions() {
        addShareAction();
        java.util.List<String> actionMenuItems = ActionMenuManager.getActionMenuItems();
        for (String action : actionMenuItems) {
            MoreAction moreActionProxy = null;
            // Unknown names add nothing, and "favorite" is also dropped when the favorite
            // bottom-menu setting is off; a name listed twice adds two buttons.
            switch (action) {
                case "favorite":
                    if (ActionMenuManager.INSTANCE.isFavoriteBottomMenuConfig()) {
                        moreActionProxy = new FavoriteMoreAction(context);
                    }
                    break;
                case "callTop":
                    moreActionProxy = new PraiseMoreAction(context);
            }
            if (moreActionProxy != null) {
                proxies.add(moreActionProxy);
            }
        }
        addOwnerAction();
        layoutActions();
    }

    private void addShareAction() {
        if (BottomMenuManager.INSTANCE.isNeedShareFunction()) {
            proxies.add(new ShareMoreAction(context));
        }
    }

    /**
     * 本人的微博显示删除项，否则显示举报项
     */
    private void addOwnerAction() {
        MoreAction moreActionProxy;
        if (microblog.getUid() == WeiboUtils.getCurrentUid()) {
            moreActionProxy = new DeleteMoreAction(context);
        } else {
            moreActionProxy = new ReportMoreAction(context);
        }
        proxies.add(moreActionProxy);
    }

    /**
     * 将菜单项显示到UI上
     */
    private void layoutActions() {
        for (MoreAction proxy : proxies) {
            // Every action's onAction checks the bridge for null before asking it, so a null
            // bridge is accepted and each action then runs its default behaviour.
            proxy.setBridge(bridge);
            proxy.setMicroblog(microblog);

            LinearLayout.LayoutParams layout;
            // Zero width with the same weight (2) on every item splits the container evenly; for
            // example, four items each get a quarter of the width.
            layout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.weight = 2f;

            container.addView(proxy.getView(), layout);
        }
    }

    public interface ActionBridge {
        /**
         * @return 是否已由调用者处理（返回true时不再执行默认操作）
         */
        boolean canFavorite();
        boolean canPraise();
        boolean canDelete();
        boolean canReport();
        boolean canShare();
    }
}
