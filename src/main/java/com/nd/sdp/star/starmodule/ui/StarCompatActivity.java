package com.nd.sdp.star.starmodule.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.sdp.star.starmodule.util.ActivityStack;

/**
 * 创建分为 onBaseCreate 与 afterCreate 两步，并把活动记入 ActivityStack
 */
public abstract class StarCompatActivity extends AppCompatActivity {

    /**
     * The page's skin, made before the content so that its views and menus can follow skin changes.
     */
    protected Skin mSkin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which may restore fragments and inflate their views.
        mSkin = Skin.create(this, getDelegate(), 0);
        super.onCreate(savedInstanceState);
        // Registered before the subclass hooks run, so they already find this activity in
        // ActivityStack.
        ActivityStack.add(this);
        onBaseCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onDestroy() {
        // Unregistered and skin released before super.onDestroy.
        ActivityStack.remove(this);
        if (mSkin != null) {
            mSkin.destroy();
        }
        super.onDestroy();
    }
}
