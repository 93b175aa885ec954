/*
 * Builds a personal home screen from up to four optional fragments, each chosen by an intent
 * property, and refreshes them when the activity comes back to the foreground. onBasicCreate looks
 * up the layout views and sets the title bar's visibility. afterCreate places the selected
 * fragments. onResume drives loadData, and showMassageFragment toggles the message area.
 */
package com.nd.pbl.pblcomponent.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeDynamicFragment;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeFuncFragment;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeHeadFragment;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeMessageFragment;
import com.nd.sdp.imapp.fix.Hack;

public class PblMeActivity extends BaseActivity {
    /**
     * Stays true until the first loadData call, so the first resume after creation skips the
     * refresh.
     */
    private boolean isFirstRun = true;
    private LifeHomeHeadFragment headFragment;
    private LifeHomeFuncFragment funcFragment;
    private LifeHomeDynamicFragment dynamicFragment;
    private LifeHomeMessageFragment messageFragment;
    private View fragment_message;
    private View empty_for_message;
    private TitleView titleView;

    public PblMeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_home);
        fragment_message = findView(R.id.fragment_message);

        empty_for_message=findView(R.id.empty_for_message);

        // Later readers of this activity's intent no longer see the "uid" extra.
        getIntent().removeExtra("uid");

        titleView = (TitleView) findView(R.id.title_view);
        // The title bar shows only when the "title" extra is exactly "true"; a missing extra
        // (null) or any other text hides it.
        if ("true".equals(getIntent().getStringExtra("title"))) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Every chosen fragment goes into one transaction that is committed once. A property that
        // is absent defaults to false, which leaves its container empty and its field null.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (LifeComponent.instance().getPropertyBool(getIntent(), "me_head", false)) {
            headFragment = new LifeHomeHeadFragment();
            ft=ft.replace(R.id.fragment_head, headFragment);
        }
        if (LifeComponent.instance().getPropertyBool(getIntent(), "me_function", false)) {
            funcFragment = new LifeHomeFuncFragment();
            ft=ft.replace(R.id.fragment_func, funcFragment);
        }
        if (LifeComponent.instance().getPropertyBool(getIntent(), "me_zone", false)) {
            dynamicFragment = new LifeHomeDynamicFragment();
            ft=ft.replace(R.id.fragment_dynamic, dynamicFragment);
        }
        if (LifeComponent.instance().getPropertyBool(getIntent(), "me_mascot", false)) {
            messageFragment = new LifeHomeMessageFragment();
            ft=ft.replace(R.id.fragment_message, messageFragment);
        }
        ft.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after creation.
        loadData();
    }

    @Override
    public void loadData() {
        // The fragments load on their own the first time; only later resumes refresh them
        if (isFirstRun) {
            isFirstRun = false;
        } else {
            // These null checks are needed because a fragment whose property was false was never
            // created; the message fragment is not refreshed here.
            if (headFragment != null) {
                headFragment.loadData();
            }
            if (funcFragment != null) {
                funcFragment.loadData();
            }
            if (dynamicFragment != null) {
                dynamicFragment.loadData();
            }
        }
    }

    public TitleView getTitleView() {
        return titleView;
    }

    /**
     * Switches the message container and its companion empty view together, relying on both having
     * been looked up in onBasicCreate.
     */
    public void showMassageFragment(boolean show) {
        if (show) {
            fragment_message.setVisibility(View.VISIBLE);
            empty_for_message.setVisibility(View.VISIBLE);
        } else {
            fragment_message.setVisibility(View.GONE);
            empty_for_message.setVisibility(View.GONE);
        }
    }
}
