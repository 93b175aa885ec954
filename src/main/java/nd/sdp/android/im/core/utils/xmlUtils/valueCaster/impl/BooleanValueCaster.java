/*
 * Converts a value to Boolean through its string form.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.IValueCaster;

public class BooleanValueCaster implements IValueCaster<Boolean> {

    public BooleanValueCaster() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean castValue(Object value) {
        // Null gives false; otherwise only text equal to "true", ignoring case, gives true, so
        // "yes" or "1" give false.
        return value == null ? false : Boolean.parseBoolean(value.toString());
    }
}
