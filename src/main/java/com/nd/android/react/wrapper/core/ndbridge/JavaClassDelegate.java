/*
 * Creates IJsModule objects by class name and keeps each one under an int id. cache maps a name to
 * an InjectClass, which holds the class and a sync flag. newInstance() takes the class from cache,
 * builds it with its no-argument constructor and stores the object in mInstances under the given
 * id. invokeMethod() reads an instance back from mInstances by that id.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.HashMap;
import java.util.Map;

public class JavaClassDelegate {

    private Map<String, InjectClass> cache = new HashMap<String, InjectClass>();
    /**
     * SparseArray maps int ids to instances without boxing them as keys; putting an id again
     * replaces the old instance.
     */
    private SparseArray<IJsModule> mInstances = new SparseArray<IJsModule>();

    public JavaClassDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private class InjectClass {

        boolean isSync;
        Class<? extends IJsModule> clazz;

        private InjectClass() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    public void injectClassToJs(String modules, Class<IJsModule> impl) {
        String[] alias = modules.replace(" ", "").split(",");
        for (String sAlias : alias) {
            sAlias = sAlias.replace(".", "_");
            if (TextUtils.isEmpty(sAlias)) {
                continue;
            }
        }
    }

    public void newInstance(int id, String clsName, String json) throws IllegalAccessException, InstantiationException {
        InjectClass i = cache.get(clsName);

        // Needs an accessible no-argument constructor, or it throws the declared exceptions.
        IJsModule instance = i.clazz.newInstance();

        this.mInstances.put(id, (IJsModule) instance);

    }

    public void invokeMethod(int id, String method, String json) {
        IJsModule instance = mInstances.get(id);
    }

    public void invokeMethodWithPromise() {

    }

}
