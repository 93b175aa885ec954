/*
 * Holds one process-wide key that decides how lazy page delegates are built for activities and
 * fragments. The setter changes the key for every delegate created afterwards, and both factory
 * methods read it at call time. A non-null key is passed to the three-argument delegate
 * constructor. A null key falls back to the two-argument constructor.
 */
package com.nd.hy.android.platform.course.core.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * 统一组件懒加载的key
 */
public class LazyLoad {
    //组件默认的key
    public static String DEFAULT_COMPONENT_KEY = "ecourse";
    //懒加载的key
    private static  String keyLazyInit = DEFAULT_COMPONENT_KEY;

    public static String getKeyLazyInit() {
        return keyLazyInit;
    }

    /**
     * Only delegates created after this call see the new key, and passing null switches later
     * calls to the keyless constructors.
     */
    public static void setKeyLazyInit(String keyLazyInit) {
        LazyLoad.keyLazyInit = keyLazyInit;
    }

    public static  RxPageDelegate getLazyActivityDelegate(Object host,
                                                          ICallback<Bundle> callback){
        if(keyLazyInit != null){
            return new LazyActivityPageDelegate( host,
                    callback,keyLazyInit);
        }else{
            return new LazyActivityPageDelegate( host,
                    callback);
        }
    }

    public static  RxPageDelegate getLazyFragmentPageDelegate(Object host,
                                                              ICallback<Bundle> callback){
        if(keyLazyInit != null){
            return new LazyFragmentPageDelegate( host,
                    callback,keyLazyInit);
        }else{
            return new LazyFragmentPageDelegate( host,
                    callback);
        }
    }
}
