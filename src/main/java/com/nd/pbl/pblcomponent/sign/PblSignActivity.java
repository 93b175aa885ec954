/*
 * Hosts the sign-in screen: a title bar on top and a container below it that receives one sign-in
 * fragment. The fragment is chosen from the sign_type component property read off the launching
 * intent.
 */
package com.nd.pbl.pblcomponent.sign;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.base.widget.TitleView;

/**
 * 签到页。组件属性 sign_type：star 为星级签到，fjt 为节日签到，其它为月历签到
 */
public class PblSignActivity extends BaseActivity {

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        titleView.setBackgroundColor(getResources().getColor(R.color.starapp_life_title_background));
        titleView.setTitle(getString(R.string.starapp_life_sign_title));
        // The title bar height is 48dp converted to pixels.
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.starapp_life_sign_container);
        // A height of 0 with weight 1 lets the container take all the space left under the title
        // bar.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Matching is exact and case-sensitive. A missing property, or any value other than "star"
        // or "fjt", falls through to the monthly calendar fragment.
        String type = LifeComponent.instance().getPropertyString(getIntent(), LifeConstant.PROPERTY_SIGN_SIGN_TYPE);
        Fragment fragment;
        if ("star".equals(type)) {
            fragment = new PblSignStarFragment();
        } else if ("fjt".equals(type)) {
            fragment = new PblSignFJTFragment();
        } else {
            fragment = new PblSign99uFragment();
        }
        // The replace targets the container id set in onBasicCreate, so that layout must already
        // be the content view when this runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.starapp_life_sign_container, fragment).commit();
    }

    /**
     * Left empty; this activity loads no data itself.
     */
    @Override
    public void loadData() {
    }
}
