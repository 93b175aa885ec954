/*
 * Keeps a single UserContainer inside a parent ViewGroup and builds it lazily through
 * ContainerFactory on the first bind. Each bind method calls ensureContainer before delegating, so
 * containerView is set whenever it is used. When a later bind finds that WeiboUtils.isGuest2()
 * differs from the value last seen, the old container is removed and a new one is built, because
 * the factory's choice depends on that value.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboUtils;

public class ContainerSwitcher {
    private ViewGroup parent;
    private UserContainer containerView;
    /**
     * Last isGuest2 value seen; each bind compares it with the current value to decide whether the
     * container must be rebuilt.
     */
    private boolean cachedMode;

    public ContainerSwitcher(ViewGroup parent) {
        this.parent = parent;
        cachedMode = WeiboUtils.isGuest2();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bindInfo(Context context, MicroblogInfoExt microblog, ViewConfig viewConfig, View insertView) {
        ensureContainer(context, viewConfig, insertView);
        containerView.bindInfo(microblog, viewConfig, insertView);
    }

    public void bindInterAction(Context context, MicroblogInterActionExt microblog, ViewConfig viewConfig, View insertView) {
        ensureContainer(context, viewConfig, insertView);
        containerView.bindInterAction(microblog, viewConfig, insertView);
    }

    private void ensureContainer(Context context, ViewConfig viewConfig, View insertView) {
        if (containerView == null) {
            containerView = ContainerFactory.create(context, viewConfig);
            // Index 0 places the container ahead of the parent's existing children, and zero width
            // with weight 1 gives it the spare width of a horizontal parent.
            parent.addView(containerView.getView(), 0, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        } else if (cachedMode != WeiboUtils.isGuest2()) {
            cachedMode = WeiboUtils.isGuest2();
            parent.removeView(containerView.getView());
            containerView = ContainerFactory.create(context, viewConfig);
            parent.addView(containerView.getView(), 0, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            // The insert view may still sit in the old container, and Android refuses to add a
            // view that already has a parent, so it is detached here for the new container to add.
            if (insertView != null && insertView.getParent() != null && (insertView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) insertView.getParent()).removeView(insertView);
            }
        }
    }
}
