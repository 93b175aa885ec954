/*
 * Converts a value to Long by parsing its string form, and falls back to 0L.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.IValueCaster;

public class LongValueCaster implements IValueCaster<Long> {
    public LongValueCaster() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long castValue(Object value) {
        Long result = 0L;
        if (value == null) {
            // Null returns the default of 0L without parsing.
            return result;
        }
        try {
            result = Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            // Text that does not parse, such as "5L", "2.5" or a number beyond the long range,
            // prints the stack trace and leaves result at 0L.
            e.printStackTrace();
        }
        return result;
    }
}
