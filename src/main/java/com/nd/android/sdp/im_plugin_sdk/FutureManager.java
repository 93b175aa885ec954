/*
 * Singleton that finds an implementation of a function interface by class name and caches it.
 * getFunction checks the instance cache first, then newFunction loads the class through getClass
 * and creates it with the no-arg constructor. Both the class and the instance are cached per
 * interface, and a class that fails to load is recorded with a placeholder so the class search is
 * not repeated. The maps are plain HashMaps with no locking.
 */
package com.nd.android.sdp.im_plugin_sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

/**
 * 根据Class得到方法的实现实体(使用反射)
 */
public enum FutureManager {
    INSTANCE;
    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    /**
     * Interface to created instance; once set, getFunction returns it whatever class name is
     * passed.
     */
    private HashMap<Class, Object> mFunctionInstanceMap = new HashMap<>();
    /**
     * Interface to loaded class, or FooClass when the name was not found.
     */
    private HashMap<Class, Class> mFunctionClassMap = new HashMap<>();
    private static final String TAG = "FutureManager";

    /**
     * Placeholder that marks a failed class lookup and is never instantiated.
     */
    private class FooClass{
        {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }
    }

    private Object newFunction(Class functionClass, String pluginClassName) {
        Class clazz = getClass(functionClass, pluginClassName);
        try {
            // Null or the placeholder means there is no implementation; on the first failed
            // lookup, getClass itself returns null.
            if (clazz != null && !clazz.equals(FooClass.class)) {
                // Needs an accessible no-arg constructor. On failure the error is printed and null
                // returned, and no instance is cached, so the next call tries again.
                Object instance = clazz.newInstance();
                mFunctionInstanceMap.put(functionClass, instance);
                return instance;
            } else {
                return null;
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Class getClass(Class functionClass, String pluginClassName) {
        // Keyed by the interface, so once a class or the placeholder is stored, a later call's
        // class name is ignored.
        Class clazz = mFunctionClassMap.get(functionClass);
        if (clazz == null) {
            try {
                clazz = Class.forName(pluginClassName);
                mFunctionClassMap.put(functionClass, clazz);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                mFunctionClassMap.put(functionClass, FooClass.class);
            }
        }
        return clazz;
    }

    /**
     *
     * @param functionClass 功能声明的接口,需要同步的接口
     * @param pluginClassName 得到具体功能实现的类名
     */
    public Object getFunction(Class functionClass, String pluginClassName) {
        Object functionObj = null;
        // A null interface or an empty class name gives null without touching either cache.
        if (functionClass != null && !TextUtils.isEmpty(pluginClassName)) {
            functionObj = mFunctionInstanceMap.get(functionClass);
            if (functionObj == null) {
                functionObj = newFunction(functionClass, pluginClassName);
            }
        }
        return functionObj;
    }
}
