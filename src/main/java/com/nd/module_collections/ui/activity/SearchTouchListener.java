/*
 * Touch handler for the search screen that shows the search mask whenever either global tag-tips
 * flag is set, and returns false so the touch is not consumed and the view still handles it.
 */
package com.nd.module_collections.ui.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.sdp.imapp.fix.Hack;

class SearchTouchListener implements View.OnTouchListener {

    final CollectionsSearchActivity activity;

    SearchTouchListener(CollectionsSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 处于标签选取状态时显示遮罩
        if (FavoriteTipsUtils.tagviewEnabled || FavoriteTipsUtils.tipsShown) {
            activity.maskContent.setSearchMaskVisible(true);
        }
        return false;
    }
}
