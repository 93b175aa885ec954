/*
 * Converts a value to Integer by parsing its string form, and falls back to 0.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.IValueCaster;

public class IntegerValueCaster implements IValueCaster<Integer>{

    public IntegerValueCaster() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Integer castValue(Object value) {
        Integer result = 0;
        // Null returns the default of 0 without parsing.
        if (value == null) {
            return result;
        }
        try {
            result = Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

}
