/*
 * Copies field values from one object into another of the same exact class by reflection, picking
 * fields by annotation. When the class lacks a class-level @Clonable, only fields marked @Clonable
 * are copied; when it has one, every cached field except those marked @CloneIgnore is copied. Each
 * non-null value goes through ValueClonerFactory, and @CloneObjectsInContainer on a field selects
 * the cloners that also clone nested elements. The per-class field lists are built once and kept
 * in a static map. cloneObject is a separate path that reflectively calls the nearest declared
 * clone() instead of copying fields.
 */
package nd.sdp.android.im.core.utils.cloneUtils;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.Clonable;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.CloneIgnore;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.CloneObjectsInContainer;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class ObjectCloner {

    /**
     * Maps each class to its own declared non-final fields. getCachedFields fills it lazily, and
     * it is a plain HashMap shared by every call.
     */
    private static Map<Class, List<Field>> fieldCache = new HashMap<>();

    public ObjectCloner() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing unless both objects are non-null and of exactly the same runtime class, so a
     * subclass instance as target is silently left untouched.
     */
    public static void partialClone(Object source, Object target) {
        if (null == source || target == null) {
            return;
        }
        if (source.getClass() != target.getClass()) {
            return;
        }
        Clonable clonable = (Clonable) source.getClass().getAnnotation(Clonable.class);
        // Without a class-level @Clonable only annotated fields are copied
        if (clonable == null) {
            copyClonableFields(source, target);
        } else {
            copyUnignoredFields(source, target);
        }
    }

    /**
     * The target comes from IMReflectUtils.createByConstructor, so any field not selected for
     * copying keeps whatever that construction gave it.
     */
    public static <T> T partialClone(T source) {
        if (null == source) {
            return null;
        }
        T target = (T) IMReflectUtils.createByConstructor(source);
        partialClone(source, target);
        return target;
    }

    private static <T> void copyClonableFields(@NonNull T source, @NonNull T target) {
        List<Field> fields = getCachedFields(source.getClass());
        for (Field field : fields) {
            Clonable clonable = field.getAnnotation(Clonable.class);
            if (clonable != null) {
                copyField(source, target, field);
            }
        }
    }

    private static <T> void copyUnignoredFields(@NonNull T source, @NonNull T target) {
        List<Field> fields = getCachedFields(source.getClass());
        for (Field field : fields) {
            CloneIgnore cloneIgnore = field.getAnnotation(CloneIgnore.class);
            if (cloneIgnore == null) {
                copyField(source, target, field);
            }
        }
    }

    /**
     * A null source value is skipped rather than copied, so the target keeps its own value. For
     * example, if source.name is null and target.name is "a", the target stays "a". An access
     * failure is only printed, and that field is left unchanged.
     */
    private static <T> void copyField(T source, T target, Field field) {
        field.setAccessible(true);
        try {
            Object valuePartialCloned = field.get(source);
            if (valuePartialCloned == null) {
                return;
            }
            CloneObjectsInContainer clonedObjInCon = field.getAnnotation(CloneObjectsInContainer.class);
            // For example, a List field without the annotation gets ListValueCloner, which makes a
            // new list holding the same elements. With the annotation it gets ListNewValueCloner,
            // which clones each element as well.
            IValueCloner valueCloner = ValueClonerFactory.INSTANCE.getCloner(valuePartialCloned, clonedObjInCon != null);
            if (valueCloner != null) {
                field.set(target, valueCloner.clone(valuePartialCloned));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses getDeclaredFields, so only the class's own fields are listed and superclass fields are
     * never copied. Final fields are left out because they cannot be assigned through field.set.
     */
    private static List<Field> getCachedFields(Class clazz) {
        List<Field> fields = fieldCache.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Field field : clazz.getDeclaredFields()) {
                if (!Modifier.isFinal(field.getModifiers())) {
                    fields.add(field);
                }
            }
            fieldCache.put(clazz, fields);
        }
        return fields;
    }

    /**
     * Needs both the Cloneable marker and a clone() declared somewhere below Object. If either is
     * missing it throws CloneNotSupportedException instead of falling back to field copying.
     */
    public static <T> T cloneObject(T source) throws CloneNotSupportedException {
        if (source == null) {
            return null;
        }
        if (!(source instanceof Cloneable)) {
            throw new CloneNotSupportedException();
        }
        Method cloneMethod = findCloneMethod(source);
        if (cloneMethod == null) {
            throw new CloneNotSupportedException();
        }
        return invokeCloneMethod(source, cloneMethod);
    }

    /**
     * Walks from the runtime class up through its superclasses, stopping before Object, and
     * returns the first no-argument clone() declared on the way. It returns null when only
     * Object's own clone exists.
     */
    private static <T> Method findCloneMethod(T source) {
        Method clonedMethod = null;
        Class sourceClass = source.getClass();
        while (sourceClass != Object.class) {
            try {
                clonedMethod = sourceClass.getDeclaredMethod("clone", (Class[]) null);
                break;
            } catch (NoSuchMethodException e) {
                sourceClass = sourceClass.getSuperclass();
            }
        }
        return clonedMethod;
    }

    /**
     * setAccessible is needed because clone() is often protected. A CloneNotSupportedException
     * thrown inside clone() is unwrapped and rethrown as is, any other cause is wrapped in an
     * Error, and an access failure becomes IllegalAccessError.
     */
    private static <T> T invokeCloneMethod(T source, Method method) throws CloneNotSupportedException {
        try {
            method.setAccessible(true);
            return (T) method.invoke(source, (Object[]) null);
        } catch (InvocationTargetException e) {
            Throwable ex = e.getCause();
            if (ex instanceof CloneNotSupportedException) {
                throw (CloneNotSupportedException) ex;
            } else {
                throw new Error("Unexpected exception", ex);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }
}
