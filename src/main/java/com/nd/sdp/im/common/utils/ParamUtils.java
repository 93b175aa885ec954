/*
 * Provides static argument checks. On failure each one throws IllegalArgumentException with the
 * caller's message, and on success it returns the checked value, so a call can sit inline in an
 * assignment. isListEmpty and isMapEmpty treat null as empty, and checkNotEmpty relies on
 * isListEmpty. The path-based checkFileExist first calls checkStringNotEmpty and then the File
 * overload.
 */
package com.nd.sdp.im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * @Class: ParamUtils
 * @Package: com.nd.sdp.im.common.utils
 * @Description: 检查方法
 */
public final class ParamUtils {
    public ParamUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
        return object;
    }

    /**
     * Only null is rejected here; any non-null string is returned unchanged.
     */
    public static String checkStringNotEmpty(String object, String exceptMessage) {
        if (object == null) {
            throw new IllegalArgumentException(exceptMessage);
        }
        return object;
    }


    public static <T> List<T> checkNotEmpty(List<T> list, String message){
        if(isListEmpty(list)){
            throw new IllegalArgumentException(message);
        }

        return list;
    }
    public static int checkNotLessThan(int number, int lessValue, String message) {
        // Widens both ints to long and delegates to the long version. The cast back is exact
        // because that version only ever returns the original number.
        return (int)checkNotLessThan((long)number, (long) lessValue, message);
    }
    public static long checkNotLessThan(long number, long lessValue, String message) {
        // Throws when number is less than or equal to lessValue. For example, with lessValue 0,
        // the number 0 throws and 1 passes.
        if (number <= lessValue) {
            throw new IllegalArgumentException(message);
        }
        return number;
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() <= 0;
    }

    public static <K, V> boolean isMapEmpty(Map<K, V> map) {
        return map == null || map.size() <= 0;
    }

    public static File checkFileExist(File file, String message) {
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException(message);
        }
        return file;
    }

    public static File checkFileExist(String strPath, String message) {
        //非空检查
        checkStringNotEmpty(strPath, message);
        File file = new File(strPath);
        // An empty path passes the null check, but new File("") does not exist, so the File
        // overload throws.
        return checkFileExist(file, message);
    }

    /**
     * Class.cast accepts null, so a null source passes once clss itself is non-null.
     */
    public static <T> T checkInstanceOf(T source, Class clss, String message) {
        checkNotNull(clss, message);
        try {
            clss.cast(source);
            return source;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(message);
        }
    }

}
