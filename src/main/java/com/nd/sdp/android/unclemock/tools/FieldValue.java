/*
 * Holds a reflected Field together with its source object and a value; the fields are
 * package-private, so only code in this package assigns them.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class FieldValue {
    Field mField;
    Object mSrc;
    Object mValue;

    public FieldValue() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Field getField() {
        return mField;
    }

    public Object getSrc() {
        return mSrc;
    }

    public Object getValue() {
        return mValue;
    }
}
