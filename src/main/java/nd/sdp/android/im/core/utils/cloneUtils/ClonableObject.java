package nd.sdp.android.im.core.utils.cloneUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base class whose clone is the plain field-by-field Object.clone, so copies share referenced
 * objects.
 */
public class ClonableObject implements Cloneable {

    public ClonableObject() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the inherited shallow copy; subclasses must also implement Cloneable or this throws.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
