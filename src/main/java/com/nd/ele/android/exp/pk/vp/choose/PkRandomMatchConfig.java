/*
 * Serializable value holding the pk id that the random-match screens carry from launch to the
 * fragment and its presenter; instances are built through the nested Builder, whose build copies
 * its pk id onto a fresh config.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PkRandomMatchConfig implements Serializable {

    /**
     * Only the Builder sets this field, so a config made with the public constructor has a null pk
     * id.
     */
    private String mPkId;

    public String getPkId() {
        return mPkId;
    }

    public PkRandomMatchConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Builder {

        private String mPkId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies each builder field onto the target; a new field needs a line here, or build drops
         * it.
         */
        private void apply(PkRandomMatchConfig obj) {
            obj.mPkId = mPkId;
        }

        public Builder setPkId(String pkId) {
            mPkId = pkId;
            return this;
        }

        /**
         * Each call returns a new config, so one builder can produce several configs from the
         * values set so far.
         */
        public PkRandomMatchConfig build() {
            PkRandomMatchConfig obj = new PkRandomMatchConfig();
            apply(obj);
            return obj;
        }

    }

}
