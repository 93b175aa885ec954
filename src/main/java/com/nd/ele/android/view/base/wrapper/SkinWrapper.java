/*
 * Holds an optional Skin plus a must-fix flag; hasSkin guards destroy, so destroying NONE or
 * UN_CREATE does nothing.
 */
package com.nd.ele.android.view.base.wrapper;

import com.nd.android.skin.Skin;

public class SkinWrapper {
    public static final SkinWrapper NONE = new SkinWrapper(null);
    /**
     * Also has no skin; it differs from NONE only in that mustFixed returns true.
     */
    public static final SkinWrapper UN_CREATE = new SkinWrapper(null, true);

    private Skin mSkin;
    private boolean mMustFixed = false;

    public SkinWrapper(Skin skin) {
        mSkin = skin;
    }

    private SkinWrapper(Skin skin, boolean mustFixed) {
        mSkin = skin;
        mMustFixed = mustFixed;
    }

    public Skin get() {
        return mSkin;
    }

    public boolean hasSkin() {
        return mSkin != null;
    }

    public boolean mustFixed() {
        return mMustFixed;
    }

    public void destroy() {
        if (hasSkin()) {
            get().destroy();
        }
    }

}
