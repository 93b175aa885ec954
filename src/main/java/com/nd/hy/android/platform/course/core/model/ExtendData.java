/*
 * String-keyed map of Serializable values that also records, per key, whether an entry was marked
 * persistent; getPersistentData copies only the marked entries into a new map. Flags are set only
 * through the three-argument put, so entries added with the plain HashMap put count as not
 * persistent.
 */
package com.nd.hy.android.platform.course.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class ExtendData extends HashMap<String, Serializable> {

    HashMap<String, Boolean> mPersistentMap = new HashMap<>();

    public ExtendData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cast is unchecked, so a wrong type surfaces as ClassCastException at the caller's
     * assignment, not here.
     */
    public <T extends Serializable> T get(String key, Class<? extends Serializable> clazz) {
        return (T) get(key);
    }


    public Serializable put(String key, Serializable value, boolean isPersistent) {

        mPersistentMap.put(key,isPersistent);
        return super.put(key, value);
    }


    /**
     * A key with no recorded flag, or a null key, reads as false.
     */
    public boolean isPersistent(String key) {
        return mPersistentMap != null && key != null && mPersistentMap.containsKey(key)
                ? mPersistentMap.get(key) : false;
    }

    public ExtendData getPersistentData() {

        ExtendData ret = new ExtendData();
        if (mPersistentMap == null || mPersistentMap.isEmpty()) {
            return ret;
        }


        Iterator<String> keyIt = mPersistentMap.keySet().iterator();
        while (keyIt.hasNext()) {
            String key = keyIt.next();
            // Copies every key flagged as persistent into plain entries of the
            // result. The result itself has no flags.
            if (isPersistent(key)) {
                ret.put(key, get(key));
            }
        }
        return ret;
    }

}
