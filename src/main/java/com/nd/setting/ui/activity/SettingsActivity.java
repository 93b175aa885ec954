/*
 * Builds a scrolling column on a light gray background and fills it with up to two white groups:
 * the app setting items, then the more items, each 12 dp below what precedes it. addGroup makes
 * one row view per config item, chosen by the item's type, and gives it the item's data.
 */
package com.nd.setting.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.setting.guide.SettingComponent;
import com.nd.setting.ui.bean.ConfigItem;
import com.nd.setting.ui.view.SettingItemBaseView;

import java.util.List;

/**
 * 应用设置页面：按设置组件的配置依次列出设置项（appsetting 组），其后是“更多”组
 */
public class SettingsActivity extends Activity {

    /**
     * The gap above each group, in dp; addGroup converts it to pixels for the screen.
     */
    private static final int GROUP_GAP_DP = 12;

    private LinearLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
        mContainer = new LinearLayout(this);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mContainer, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);

        // This order sets the order on screen: app settings first, then more.
        addGroup(SettingComponent.getAppSettingConfigList());
        addGroup(SettingComponent.getMoreConfigList());
    }

    private void addGroup(List<ConfigItem> items) {
        // A null or empty list adds no group and therefore no gap.
        if (items == null || items.isEmpty()) {
            return;
        }
        // For example, 12 dp is 36 px at density 3.0, and the cast drops any fraction.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GROUP_GAP_DP,
                getResources().getDisplayMetrics());
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        groupParams.topMargin = gap;
        LinearLayout group = new LinearLayout(this);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackgroundColor(Color.WHITE);
        for (ConfigItem item : items) {
            // The row kind is picked from the item's type, and setData must follow so that the row
            // shows this item.
            SettingItemBaseView view = SettingItemBaseView.getItemView(this, item.getType());
            view.setData(item);
            group.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mContainer.addView(group, groupParams);
    }
}
