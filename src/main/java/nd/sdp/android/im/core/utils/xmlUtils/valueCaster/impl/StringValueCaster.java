/*
 * Passes a value through as a String by casting, with no conversion.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.IValueCaster;

public class StringValueCaster implements IValueCaster<String>{

    public StringValueCaster() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String castValue(Object value) {
        // A value that is not a String, such as an Integer, throws ClassCastException; null passes
        // through as null.
        return (String)value;
    }

}
