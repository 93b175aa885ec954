/*
 * Single-method contract that checks one reflected method against an object, given its class,
 * sibling methods, fields and originating class name, and returns an int.
 */
package com.nd.sdp.android.unclemock.tester.interfaces;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public interface IDefensiveTester {
    int test(Object object, Class cls, Method method, ArrayList<Method> methods, List<Field> fields, String fromClass);
}
