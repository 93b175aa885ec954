// Stand-in for ActiveAndroid (not served by Maven Central), not the original library.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Start of a query: new Select().from(Type.class)...
 */
public final class Select {

    public Select() {
    }

    public <T extends Model> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
