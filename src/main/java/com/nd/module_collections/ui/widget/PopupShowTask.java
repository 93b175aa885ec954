/*
 * Runnable that shows the tips popup centred at the top of the root view, pushed down by the
 * popup's marginTop.
 */
package com.nd.module_collections.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * 在界面线程中把收藏提示弹窗显示在内容区顶部（距顶部 marginTop）
 */
class PopupShowTask implements Runnable {
    final FavoriteTipsPop pop;
    final Activity activity;
    final ViewGroup rootView;
    final Context context;

    PopupShowTask(FavoriteTipsPop pop, Activity activity, ViewGroup rootView, Context context) {
        this.pop = pop;
        this.activity = activity;
        this.rootView = rootView;
        this.context = context;
    }

    @Override
    public void run() {
        // Skipped when the activity is finishing or the root view has no window token yet, since a
        // popup cannot be shown without a window.
        if (activity.isFinishing() || rootView.getWindowToken() == null) {
            return;
        }
        pop.showAtLocation(rootView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) pop.marginTop);
    }
}
