/*
 * Holds one eagerly created registry whose string-keyed class map is handed to the system-message
 * presenter factory when register is called.
 */
package com.nd.module_im.psp.registry;

import com.nd.module_im.sysmsg.SysMsgPresenterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class ClassRegistry {
    private static ClassRegistry instance = new ClassRegistry();

    public static ClassRegistry getInstance(){
        return instance;
    }

    private ClassRegistry() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Map<String, Class> classMap = new HashMap<>();

    /**
     * The same map object is passed on every call, so repeated calls share one map.
     */
    public void register() {
        SysMsgPresenterFactory.getInstance().registerClasses(classMap);
    }
}
