/*
 * A HashMap of request parameters built from alternating key and value arguments, with static
 * helpers that bind, read and unbind arguments through GlobalHttpConfig.
 */
package com.nd.sdp.android.ranking.common;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.HashMap;

@SuppressWarnings("Read")
public class BaseParam extends HashMap<String, Object> {
    public static void putGlobal(String key, Object value) {
        GlobalHttpConfig.bindArgument(key, value);
    }

    public static Object getGlobal(String key) {
        return GlobalHttpConfig.getArgument(key);
    }

    public static void removeGlobal(String key) {
        GlobalHttpConfig.unBindArgument(key);
    }

    public BaseParam(Object... args) {
        if (args != null && args.length >= 2) {
            // Pairs are read from index 1 in steps of 2, and each key goes through String.valueOf.
            // For ("a", 1, "b") only a=1 is stored, and the unpaired trailing key is dropped.
            for (int i = 1; i < args.length; i += 2) {
                put(String.valueOf(args[i - 1]), args[i]);
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
