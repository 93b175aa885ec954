/*
 * Activity base that draws from a skin package when the subclass names an existing skin file, and
 * otherwise uses the default Skin. Its switch object asks isAllowedToSkin each time, so the
 * activity decides whether shared skin lookups may use the skin. It registers that switch before
 * super.onCreate and again in onResume, so the visible activity holds it. In onDestroy it clears
 * the switch if still its own and cancels any pending load.
 */
package com.nd.sdp.android.common.res.partialSkin.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.Skin;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.R;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinManager;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.android.common.res.partialSkin.interfaces.IPartialSkinSwitch;

import java.io.File;

/**
 * partial skin activity
 */
public abstract class BasePartialSkinActivity extends CommonBaseCompatActivity {
    /**
     * Starts false, so skinned lookups are refused unless a subclass sets this or overrides
     * isAllowedToSkin.
     */
    protected boolean mIsAllowedToSkin = false;
    /**
     * Reads isAllowedToSkin on every call, so changes take effect without registering again.
     */
    private IPartialSkinSwitch mPartialSkinSwitch = new IPartialSkinSwitch() {
        @Override
        public boolean isAllowedSkin() {
            return isAllowedToSkin();
        }
    };

    /**
     * A null, empty or nonexistent path makes skinCreate use the default Skin.
     */
    protected abstract String getActivitySkinPath();

    @NonNull
    @Override
    protected Skin skinCreate() {
        String skinFilePath = getActivitySkinPath();
        if (!TextUtils.isEmpty(skinFilePath) && new File(skinFilePath).exists()) {
            return PartialSkinUtils.create(this, getDelegate(), getThemeId(), skinFilePath);
        } else {
            return Skin.create(this, getDelegate(), getThemeId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so lookups made during the base class's creation
        // already see this activity's switch.
        PartialSkinManager.INSTANCE.setPartialSkinSwitch(mPartialSkinSwitch);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the switch back when returning to the front, after another activity may have
        // replaced it.
        PartialSkinManager.INSTANCE.setPartialSkinSwitch(mPartialSkinSwitch);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            View divider = findViewById(R.id.toolbar_divider);
            if (divider != null) {
                ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
                // Read from the skin when this activity allows skinning, otherwise from the app's
                // own dimension.
                int height = PartialSkinUtils.getDimensionPixelSize(this, R.dimen.common_toolbar_divider_height);
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                }
                layoutParams.height = height;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared switch only when this activity registered it last, so a switch
        // registered by another activity is kept.
        PartialSkinManager.INSTANCE.clearPartialSkinSwitch(mPartialSkinSwitch);
        // The load subscription is shared, so this cancels a load still running even if another
        // screen started it.
        PartialSkinManager.INSTANCE.onDestroy();
        super.onDestroy();
    }

    protected boolean isAllowedToSkin() {
        return mIsAllowedToSkin;
    }
}
