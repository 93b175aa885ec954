/*
 * Converts a value to a target type chosen by that type's simple name, using the caster registered
 * for that name. When no caster matches, it returns the value unchanged.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl.BooleanValueCaster;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl.IntegerValueCaster;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl.LongValueCaster;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl.StringValueCaster;

public enum  ValueCasterFactory {
    INSTANCE;

    /**
     * Keys are simple names, so primitive and wrapper names such as int and Integer each need
     * their own entry, each mapped to an equivalent caster.
     */
    private HashMap<String, IValueCaster> casters = new HashMap<>();

    {
        casters.put(int.class.getSimpleName(),new IntegerValueCaster());
        casters.put(Integer.class.getSimpleName(),new IntegerValueCaster());
        casters.put(String.class.getSimpleName(),new StringValueCaster());
        casters.put(Long.class.getSimpleName(),new LongValueCaster());
        casters.put(long.class.getSimpleName(),new LongValueCaster());
        casters.put(boolean.class.getSimpleName(),new BooleanValueCaster());
        casters.put(Boolean.class.getSimpleName(), new BooleanValueCaster());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public Object castValue(String typeName,Object value){
        IValueCaster caster = casters.get(typeName);
        // For example, castValue("Integer", "42") returns 42, while castValue("Double", "1.5")
        // returns the String "1.5" as is.
        return caster!= null ? caster.castValue(value) : value;
    }
}
