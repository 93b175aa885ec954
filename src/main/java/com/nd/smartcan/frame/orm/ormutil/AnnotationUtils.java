package com.nd.smartcan.frame.orm.ormutil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Field;

/**
 * Checks of ORMLite annotations.
 */
public final class AnnotationUtils {

    private AnnotationUtils() {
    }

    /**
     * Whether the class can be stored: it carries @DatabaseTable or at least one of its fields (or
     * its superclasses' fields) carries @DatabaseField or @ForeignCollectionField.
     */
    public static boolean classHasAnnotations(Class<?> clazz) {
        // Null has no annotations, so it gives false.
        if (clazz == null) {
            return false;
        }
        if (clazz.getAnnotation(DatabaseTable.class) != null) {
            return true;
        }
        // getDeclaredFields lists only one class's own fields, private ones included, so each
        // superclass is checked in turn.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(DatabaseField.class) != null
                        || field.getAnnotation(ForeignCollectionField.class) != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
