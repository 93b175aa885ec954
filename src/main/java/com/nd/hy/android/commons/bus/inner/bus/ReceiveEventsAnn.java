/*
 * Holds the event names of a ReceiveEvents annotation and turns the default single empty name into
 * an empty array.
 */
package com.nd.hy.android.commons.bus.inner.bus;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.bus.inner.base.Ann;

public final class ReceiveEventsAnn extends Ann<ReceiveEvents> {

    public final String[] names;

    public ReceiveEventsAnn(ReceiveEvents annotation) {
        super(annotation);

        final String[] annNames;
        // Reads the name element through the base class's getElement and calls cleanup() right
        // after, or else calls name() directly.
        if (hackSuccess()) {
            annNames = (String[]) getElement("name");
            cleanup();
        } else {
            annNames = annotation.name();
        }
        // a single empty name (the default) means no specific events
        if (annNames.length == 1 && isEmpty(annNames[0])) {
            // Example: {""} gives an empty names array, while {"a", ""} has two entries and is
            // kept as it is.
            this.names = new String[0];
        } else {
            this.names = annNames;
        }
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
