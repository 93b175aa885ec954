/*
 * Holds one effect choice as an EffectType plus two int identifiers, a string id and a resource
 * id, which callers set through the constructors or setters and read back unchanged; no value is
 * checked or combined here.
 */
package com.nd.texteffect.bean;

import com.nd.sdp.imapp.fix.Hack;

public class Effect {
    private EffectType mType;
    private int stringId;
    private int resId;

    public Effect() {
        // The body never executes, since Boolean.FALSE unboxes to false; only the reference to
        // Hack remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Effect(EffectType type) {
        this.mType = type;
    }

    public Effect(EffectType type, int stringId, int resId) {
        this.mType = type;
        this.stringId = stringId;
        this.resId = resId;
    }

    public EffectType getmType() {
        return mType;
    }

    public void setmType(EffectType mType) {
        this.mType = mType;
    }

    public int getStringId() {
        return stringId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
