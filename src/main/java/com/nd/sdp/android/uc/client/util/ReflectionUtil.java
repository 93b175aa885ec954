package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class ReflectionUtil {

    public ReflectionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the field of the given name, looking in the object's class and then in each
     * superclass. Returns null when no class declares it or it cannot be read.
     */
    public static Object getDeclaredFieldValue(Object object, String fieldName) {
        if (object == null || fieldName == null) {
            return null;
        }
        // The first class up the chain that declares the name wins, so a subclass field hides a
        // superclass field of the same name.
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                // setAccessible makes private fields readable. A read failure returns null, just
                // as a missing field does, so null can also mean the field holds null.
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                Logger.e(e);
                return null;
            }
        }
        return null;
    }
}
