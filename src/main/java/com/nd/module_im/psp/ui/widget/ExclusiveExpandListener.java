/*
 * Keeps at most one sub-menu open in a PspMenuView. When one item reports that its popup was
 * shown, every other PspMenuItemView child gets expand(), which dismisses its popup if showing and
 * resets its arrow.
 */
package com.nd.module_im.psp.ui.widget;

import android.view.View;

class ExclusiveExpandListener implements PspMenuView.MenuExpandListener {
    final PspMenuView menuView;

    ExclusiveExpandListener(PspMenuView menuView){
        this.menuView = menuView;
    }

    @Override
    public void onCollapsed(View collaspedView) {
    }

    @Override
    public void onExpanded(View expandedView) {
            /**
             * 点击时使其他列表收起
             */
            int count = menuView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = menuView.getChildAt(i);
                // The item that just opened is skipped so its own popup stays visible.
                if (view instanceof PspMenuItemView && view != expandedView) {
                    PspMenuItemView item = (PspMenuItemView) view;
                    item.expand();
                }
            }
    }
}
