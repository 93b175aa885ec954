/*
 * Creates a SpellCheckDataServer from a class name at runtime, for example DEFAULT_SERVER_IMPL.
 * instanceServer resolves the name with getClassByName, then instantiates the class and casts it.
 * A missing class or a failed instantiation is printed and gives null.
 */
package com.nd.sdp.android.spell.checker;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 管理Server的一个类
 */
public class SpellCheckDataServerManager {

    /**
     * Held only as a string and resolved at runtime through instanceServer.
     */
    public static final String DEFAULT_SERVER_IMPL = "com.nd.sdp.android.check.spell.data.SpellCheckDataServerImpl";

    public SpellCheckDataServerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SpellCheckDataServer instanceServer(String serverImplClass) {
        Class clazz;
        SpellCheckDataServer server = null;
        try {
            clazz = getClassByName(serverImplClass);
            // newInstance needs an accessible no-argument constructor; otherwise one of the caught
            // exceptions is thrown.
            server = (SpellCheckDataServer) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return server;
    }


    private static Class getClassByName(String clazz) throws ClassNotFoundException {
        Class returnClass = null;
        // A null or empty name skips Class.forName, and the method returns null.
        if (clazz != null && !("").equals(clazz)) {
            returnClass = Class.forName(clazz);
        }
        return returnClass;
    }
}
