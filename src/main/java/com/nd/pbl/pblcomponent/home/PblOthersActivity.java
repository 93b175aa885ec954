/*
 * Shows another user's home page by reusing the home layout: the title bar is shown, the message
 * slot and its spacer are hidden, and a head fragment and a function fragment go into their slots.
 * The header reloads on every resume except the first, and again whenever the others-refresh event
 * arrives on the event bus. The receiver is registered at creation and unregistered in onDestroy.
 * showFlowerMessage lays one reusable hint bubble over the window content at a given point.
 */
package com.nd.pbl.pblcomponent.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeFuncFragment;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeHeadFragment;

/**
 * 他人的个人主页：名片头部与功能区。打开时的 extra "uid" 为要看的用户
 */
public class PblOthersActivity extends BaseActivity implements EventReceiver<Object> {
    /**
     * Cleared by the first loadData call, so the first resume after creation does not ask the
     * header to reload; every later resume does.
     */
    private boolean isFirstRun = true;
    private LifeHomeHeadFragment headFragment;
    private LifeHomeFuncFragment funcFragment;
    private TitleView titleView;
    private TextView flowerMessage;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_home);
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setVisibility(View.VISIBLE);
        findView(R.id.fragment_message).setVisibility(View.GONE);
        findView(R.id.empty_for_message).setVisibility(View.GONE);
        // Paired with unregisterReceiver in onDestroy, so events stop reaching this activity once
        // it is destroyed.
        EventBus.registerReceiver(this, LifeConstant.EVENT_PBLCOMPONENT_OTHERS_REFRESH_REDIRECT);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        headFragment = new LifeHomeHeadFragment();
        // replace rather than add, so each slot ends up holding only the new fragment.
        ft.replace(R.id.fragment_head, headFragment);
        funcFragment = new LifeHomeFuncFragment();
        ft.replace(R.id.fragment_func, funcFragment);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void loadData() {
        if (isFirstRun) {
            isFirstRun = false;
        } else if (headFragment != null) {
            headFragment.loadData();
        }
    }

    public TitleView getTitleView() {
        return titleView;
    }

    /**
     * 在 (centerX, top) 下方显示送花提示，点击后消失
     */
    public void showFlowerMessage(int centerX, int top, String message) {
        // android.R.id.content is the window's content frame, so a view added there floats above
        // the whole layout.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The bubble is created and attached once, then only shown, hidden and moved, so repeated
        // calls never stack several views.
        if (flowerMessage == null) {
            flowerMessage = new TextView(this);
            flowerMessage.setTextColor(Color.WHITE);
            flowerMessage.setBackgroundColor(0xCC333333);
            flowerMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            flowerMessage.setPadding(padding, padding / 2, padding, padding / 2);
            flowerMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking hides the bubble without removing it, leaving it ready for the next
                    // call.
                    v.setVisibility(View.GONE);
                }
            });
            content.addView(flowerMessage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        flowerMessage.setText(message);
        flowerMessage.setVisibility(View.VISIBLE);
        // Measured by hand because the view may not be laid out yet, and its width is needed now
        // to centre it.
        flowerMessage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the bubble on centerX but never past the left edge: centerX 200 and width 120
        // give 140; centerX 30 and width 120 give -30, clamped to 0.
        flowerMessage.setTranslationX(Math.max(0, centerX - flowerMessage.getMeasuredWidth() / 2));
        flowerMessage.setTranslationY(top);
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // The name is checked even though only this event is registered, and a header that does
        // not exist yet is skipped.
        if (LifeConstant.EVENT_PBLCOMPONENT_OTHERS_REFRESH_REDIRECT.equals(eventName) && headFragment != null) {
            headFragment.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(this);
        super.onDestroy();
    }
}
