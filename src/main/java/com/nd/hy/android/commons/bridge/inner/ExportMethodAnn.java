/*
 * Reads the names of an ExportMethod annotation into a plain array. It uses the Ann base class's
 * getElement lookup when hackSuccess reports true, and otherwise calls name() on the annotation.
 */
package com.nd.hy.android.commons.bridge.inner;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bridge.inner.base.Ann;

public final class ExportMethodAnn extends Ann<ExportMethod> {

    public final String[] names;

    public ExportMethodAnn(ExportMethod ann) {
        super(ann);

        String[] names;
        final boolean hackSuccess = hackSuccess();
        if (hackSuccess) {
            names = (String[]) getElement("name");
            // cleanup runs only on the lookup path, after the element has been read.
            cleanup();
        } else {
            names = ann.name();
        }

        // the default value {""} means no explicit names
        boolean isEmptyName = names.length == 1 && isEmpty(names[0]);
        if (isEmptyName) {
            names = new String[0];
        }
        this.names = names;
    }

    private static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
