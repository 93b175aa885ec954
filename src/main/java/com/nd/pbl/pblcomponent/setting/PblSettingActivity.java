/*
 * Settings screen whose layout is built in code: a 48dp title bar above a container that takes the
 * rest of the height. After creation it reads the show_nickname component property, which defaults
 * to false. It then places either the nickname settings fragment or the plain one into the
 * container.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.setting.widget.PblNicknameSettingFragment;
import com.nd.pbl.pblcomponent.setting.widget.PblSettingFragment;

/**
 * 个人资料设置页。组件属性 show_nickname 打开时用多名称的新设置列表，否则用原设置列表
 */
public class PblSettingActivity extends BaseActivity {
    private Fragment fragment;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        titleView.setBackgroundColor(getResources().getColor(R.color.starapp_life_title_background));
        titleView.setTitle(getString(R.string.starapp_life_setting_title));
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        FrameLayout container = new FrameLayout(this);
        // The container needs an id from resources because the fragment transaction finds its
        // target by id.
        container.setId(R.id.starapp_life_setting_container);
        // Height 0 with weight 1 lets the container fill whatever height the title bar leaves.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        boolean nickname = LifeComponent.instance().getPropertyBool(getIntent(), LifeConstant.PROPERTY_SHOW_NICKNAME, false);
        fragment = nickname ? new PblNicknameSettingFragment() : new PblSettingFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.starapp_life_setting_container, fragment).commit();
    }

    /**
     * Left empty: this activity holds no data of its own.
     */
    @Override
    public void loadData() {
    }
}
