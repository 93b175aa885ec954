package com.nd.ent.anonymous_name;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Names shown for other users to a guest, who may not see their real names: a fixed anonymous
 * name per user id, the same each time it is asked for.
 */
public final class AnonymousNameManager {

    private static final AnonymousNameManager INSTANCE = new AnonymousNameManager();

    private final Map<Long, String> mNames = new HashMap<>();

    private AnonymousNameManager() {
    }

    public static AnonymousNameManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getAnonymousName(long uid) throws DaoException {
        String name = mNames.get(uid);
        if (name == null) {
            // The last four digits of the id are used: 123456 gives Anonymous-3456, and -42 gives
            // Anonymous-42. Ids sharing those digits share a name.
            String digits = String.valueOf(Math.abs(uid));
            name = "Anonymous-" + (digits.length() > 4 ? digits.substring(digits.length() - 4) : digits);
            // Cached so each id keeps its name for the rest of the process.
            mNames.put(uid, name);
        }
        return name;
    }
}
