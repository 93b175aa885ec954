/*
 * A DexClassLoader that widens class and native library lookup. Classes missing from its dex path
 * are looked up through NdSafe.findClass, and library paths come from the parent loader given to
 * the constructor.
 */
package com.nd.paysdk.utils;

import com.nd.sdp.imapp.fix.Hack;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CustomDexClassLoader extends DexClassLoader {
    private ClassLoader parentLoader;

    public CustomDexClassLoader(String in, String out, String libPath, ClassLoader parent) {
        super(in, out, libPath, parent);
        parentLoader = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Falls back to classes held in memory by the native part
    @Override
    protected Class<?> findClass(String className) throws ClassNotFoundException {
        Class clazz = null;

        ClassNotFoundException cnfe = null;
        try {
            // The dex path is searched first; its exception is kept and not rethrown yet.
            clazz = super.findClass(className);
        } catch (ClassNotFoundException e) {
            cnfe = e;
        }

        if (clazz == null) {
            clazz = NdSafe.findClass(className);
        }

        // The exception thrown here carries the dex-path failure as its cause when there was one.
        if (clazz == null) {
            if (cnfe == null) {
                throw new ClassNotFoundException("cannot find class<" + className + "> in memory Dex");
            } else {
                throw new ClassNotFoundException("cannot find class<" + className + "> in memory Dex", cnfe);
            }
        }
        return clazz;
    }

    // Delegates library lookup to the parent loader's non-public findLibrary
    @Override
    public String findLibrary(String name) {
        Method m;
        try {
            // The method is protected on ClassLoader, so it is fetched by reflection and made
            // accessible before being called on the parent.
            m = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            m.setAccessible(true);
            Object path = m.invoke(parentLoader, name);
            return path != null ? path.toString() : null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Any reflection failure is printed and reported as null, the same as a library that was
        // not found.
        return null;
    }
}
