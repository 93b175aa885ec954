// Stand-in for Android's hidden com.android.internal.util.Predicate (gone from the current
// platform), not the original class.
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
