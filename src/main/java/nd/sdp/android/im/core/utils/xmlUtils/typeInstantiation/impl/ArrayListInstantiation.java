/*
 * Supplies a new, empty ArrayList on each call, and is the only list creator that
 * ListInstantiationFactory registers.
 */
package nd.sdp.android.im.core.utils.xmlUtils.typeInstantiation.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.utils.xmlUtils.typeInstantiation.ITypeInstantiation;

public class ArrayListInstantiation implements ITypeInstantiation<ArrayList> {
    public ArrayListInstantiation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayList getIteratorByType() {
        // Each call makes a new instance, so lists filled from different elements never share
        // storage.
        return new ArrayList();
    }
}
