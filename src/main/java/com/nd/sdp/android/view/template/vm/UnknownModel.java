/*
 * Holds only a cover, title and description for an item. A Builder collects the three values
 * through chained setters, and createUnknownModel passes them to the constructor, leaving any
 * unset one null. The model has getters only.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

public class UnknownModel implements TempViewModel {
    public UnknownModel(String cover, CharSequence title, CharSequence description) {
        mCover = cover;
        mTitle = title;
        mDescription = description;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These fields are package-private, so code in this package can change them without the
     * getters.
     */
    String      mCover;
    CharSequence mTitle;
    CharSequence mDescription;

    public String getCover() {
        return mCover;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    /**
     * Each setter overwrites its field and returns this. createUnknownModel can be called again to
     * get another model with the current values.
     */
    public static class Builder {
        private String      mCover;
        private CharSequence mTitle;
        private CharSequence mDescription;

        public Builder() {
            // never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public UnknownModel createUnknownModel() {
            return new UnknownModel(mCover, mTitle, mDescription);
        }
    }
}
