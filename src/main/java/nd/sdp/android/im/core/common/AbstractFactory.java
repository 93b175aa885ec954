/*
 * Keeps a thread-safe map from keys to registered values for subclasses to build factories on.
 * register adds only keys not yet present, while replace overwrites. get, contains, remove, clear
 * and values read or change the same map.
 */
package nd.sdp.android.im.core.common;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 工厂的基类
 * 
 */
public abstract class AbstractFactory<KEY,VALUE> {

    /**
     * Backed by a ConcurrentHashMap, which rejects null keys and values, so register and replace
     * screen nulls out before writing.
     */
    protected Map<KEY,VALUE> mMap;
    
    public AbstractFactory() {
        mMap = new ConcurrentHashMap<KEY,VALUE>();
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only names the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册，键已存在时不覆盖
     * 
     * @param type
     *            键
     * @param procClass
     *            值
     */
    public boolean register(KEY type, VALUE procClass) {
        // A null key, a null value or a key already present leaves the map unchanged and returns
        // false; for example, register(k, a) then register(k, b) keeps a.
        if (type != null && procClass != null && !mMap.containsKey(type)) {
            mMap.put(type, procClass);
            return true;
        }

        return false;
    }
    
    public boolean replace(KEY type, VALUE procClass) {
        if (type != null && procClass != null) {
            mMap.remove(type);
            mMap.put(type, procClass);
            return true;
        }

        return false;
    }
    
    public void remove(KEY type) {
        mMap.remove(type);
    }

    public VALUE get(KEY type) {
        return mMap.get(type);
    }

    public void clear() {
        mMap.clear();
    }

    public Collection<VALUE> values() {
        
        // The returned collection is a live view of the map, so later registrations and removals
        // show through it.
        return mMap.values();
    }
    
    public boolean contains(KEY type) {
        // A null key returns false here without reaching the map, whose containsKey throws on
        // null.
        return type != null ? mMap.containsKey(type) : false;
    }

}
