package com.nd.im.contactscache;

import android.util.Pair;

import rx.functions.Func1;

/**
 * A display name as the cache hands it out: first tells whether second is the real name (true) or only the
 * key that stands in for it until the name is loaded (false).
 */
public class NameValue extends Pair<Boolean, CharSequence> {

    /**
     * Pair's equals compares both fields, so a loaded name never equals its key, even with the
     * same text.
     */
    public NameValue(Boolean isValue, CharSequence name) {
        super(isValue, name);
    }

    /** A loaded display name. */
    public static NameValue fromValue(CharSequence name) {
        return new NameValue(true, name);
    }

    /** The key itself, shown while the real name is not known yet. */
    public static NameValue fromKey(CharSequence key) {
        return new NameValue(false, key);
    }

    /** Maps a name value to the text it carries. */
    public static Func1<NameValue, CharSequence> toCharSequence() {
        return new Func1<NameValue, CharSequence>() {
            @Override
            public CharSequence call(NameValue nameValue) {
                // A null value maps to null text rather than throwing.
                return nameValue == null ? null : nameValue.second;
            }
        };
    }
}
