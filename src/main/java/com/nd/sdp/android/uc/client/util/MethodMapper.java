/*
 * A two-way table between HTTP method names and integer codes, built once in the static
 * initializer and only read afterwards.
 */
package com.nd.sdp.android.uc.client.util;

import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class MethodMapper {
    private final static HashMap<String, Integer> sMethodMap;
    private final static SparseArray<String> sMethodArray;
    static {
        sMethodMap = new HashMap<>();
        sMethodArray = new SparseArray<>();
        String[] methods = {"GET","POST","PUT","DELETE","PATCH", "HEAD", "TRACE", "OPTIONS"};
        // The two arrays are paired by index, giving GET 0, POST 1, PUT 2, DELETE 3, PATCH 7, HEAD
        // 4, TRACE 6, OPTIONS 5. minLength keeps a longer array from running past the shorter one.
        int[] methodValues = {0, 1, 2, 3, 7, 4, 6, 5};
        int minLength = Math.min(methods.length,methodValues.length);
        for (int i = minLength - 1; i >= 0; i--) {
            sMethodMap.put(methods[i],methodValues[i]);
            sMethodArray.put(methodValues[i],methods[i]);
        }
    }
    public MethodMapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public static int getMethodValue(String method){
        int value = -1;
        if (method != null) {
            // The name is upper-cased before lookup, so "patch" gives 7. Null or unknown names
            // such as "CONNECT" give -1.
            Integer methodValue = sMethodMap.get(method.toUpperCase());
            if (methodValue != null) {
                value = methodValue;
            }
        }
        return value;
    }
    public static String getMethodName(int method) {
        // A code not in the table, such as 8 or -1, returns null.
        return sMethodArray.get(method);
    }
}
