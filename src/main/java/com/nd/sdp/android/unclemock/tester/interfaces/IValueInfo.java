/*
 * Describes one method call: name, arguments, argument types, return value, source class and
 * mockability.
 */
package com.nd.sdp.android.unclemock.tester.interfaces;

public interface IValueInfo<T> {
    String methodName();

    Object[] params();

    Class[] paramTypes();

    Object getReturnValue();

    Class getFromClass();

    boolean mockable();
}
