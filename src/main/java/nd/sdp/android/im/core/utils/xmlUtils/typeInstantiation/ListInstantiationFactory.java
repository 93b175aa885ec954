/*
 * Maps a reflection Type to a list creator and returns a new list from it; ArrayList.class is the
 * only registered type.
 */
package nd.sdp.android.im.core.utils.xmlUtils.typeInstantiation;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.typeInstantiation.impl.ArrayListInstantiation;

public enum ListInstantiationFactory{
    INSTANCE;

    private HashMap<Type,ITypeInstantiation> instantiations = new HashMap<>();

    {
        // Lookup uses Type equality, so only the raw ArrayList class matches this entry, not a
        // parameterized ArrayList type.
        instantiations.put(ArrayList.class,new ArrayListInstantiation());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List getTypeInstantiation(Type type){
        // For an unregistered type, get returns null, so this call throws NullPointerException.
        return instantiations.get(type).getIteratorByType();
    }
}
