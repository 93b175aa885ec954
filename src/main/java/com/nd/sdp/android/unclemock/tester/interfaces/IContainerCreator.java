/*
 * Builds a container of type T and reports three flags about replacement and nulls.
 */
package com.nd.sdp.android.unclemock.tester.interfaces;

public interface IContainerCreator<T> {
    boolean replaceWhenExist();

    boolean acceptNullKey();

    boolean acceptNullValue();

    T create();
}
