package com.nd.module_im.common.singleton;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The per-user singletons of the IM screens; they are cleared together when the user logs out.
 */
public final class SingletonRegistry {

    /** a per-user singleton */
    public interface Clearable {
        void clear();
    }

    private static final SingletonRegistry INSTANCE = new SingletonRegistry();

    private final List<Clearable> singletons = new ArrayList<>();

    private SingletonRegistry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SingletonRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Null and already-registered singletons are ignored.
     */
    public synchronized void register(Clearable singleton) {
        if (singleton != null && !singletons.contains(singleton)) {
            singletons.add(singleton);
        }
    }

    /**
     * Clears in registration order while holding the lock. A clear() that registered a new
     * singleton would change the list during the loop.
     */
    public synchronized void clear() {
        for (Clearable singleton : singletons) {
            singleton.clear();
        }
    }
}
