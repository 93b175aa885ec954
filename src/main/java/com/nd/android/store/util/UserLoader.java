/*
 * Loads user records for a set of ids in two passes: a background read of the local cache, whose
 * map is delivered first, then a network fetch for ids missing from the cache or cached without a
 * nickname. CachedUsersTask fills missingUids while reading and, back on the main thread, hands
 * them to FetchUsersTask. The callback can therefore fire twice, first with cached users and again
 * with fetched ones.
 */
package com.nd.android.store.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLoader {

    public static interface UserCallback {
        void getUser(Map<Long, User> user);
    }

    public void loadUsers(long[] uids, UserCallback callback) {
        // Null or empty input returns without calling the callback at all.
        if(uids == null || uids.length == 0) {
            return;
        }
        CachedUsersTask task = new CachedUsersTask(uids, callback);
        task.execute();
    }

    private static class CachedUsersTask extends AsyncTask<Integer, Void, Map<Long, User>> {

        long[] uids;
        UserCallback callback;

        /**
         * Filled on the background thread in loadCached and read in deliverResult afterwards; a
         * repeated id that is missing is added once per occurrence.
         */
        List<Long> missingUids;

        CachedUsersTask(long[] uids, UserCallback callback) {
            this.uids = uids;
            this.callback = callback;
            missingUids = new ArrayList<>();
        }

        @Override
        protected Map<Long, User> doInBackground(Integer... params) {
            return loadCached(params);
        }

        protected Map<Long, User> loadCached(Integer... params) {

            Map<Long, User> cached = queryCache(uids);

            for (int i = 0; i < uids.length; i++) {
                User user = cached.get(uids[i]);
                // A cached user with an empty nickname is still delivered in the first pass but is
                // also refetched.
                if (user == null || TextUtils.isEmpty(user.getNickName())) {
                    missingUids.add(uids[i]);
                }
            }

            return cached;
        }

        private Map<Long, User> queryCache(long[] uids) {
            Map<Long, User> cached = new HashMap<>();
            if(uids == null || uids.length <= 0) {
                return cached;
            }
            List<User> userList = User.getUserInfoDetailCacheList(uids);
            if(userList == null || userList.isEmpty()) {
                return cached;
            }
            for(User user : userList) {
                // Entries are keyed by the user's own uid, so duplicate ids in the request
                // collapse to one entry.
                cached.put(user.getUid(),user);
            }
            return cached;
        }

        @Override
        protected void onPostExecute(Map<Long, User> cached) {
            deliverResult(cached);
        }


        protected void deliverResult(Map<Long, User> cached) {
            if (callback != null) {
                // The cached map is delivered even when empty, so every non-empty request gets a
                // first callback.
                callback.getUser(cached);
            }
            if (!missingUids.isEmpty()) {
                FetchUsersTask task = new FetchUsersTask(missingUids, callback);
                task.execute();
            }
        }
    }

    /**
     * 获取用户信息
     */
    private static class FetchUsersTask extends AsyncTask<Integer, Void, Map<Long, User>> {

        List<Long> uids;
        UserCallback callback;

        FetchUsersTask(List<Long> uids, UserCallback callback) {
            this.uids = uids;
            this.callback = callback;
        }

        @Override
        protected Map<Long, User> doInBackground(Integer... params) {
            return fetchUsers(params);
        }

        @Override
        protected void onPostExecute(Map<Long, User> users) {
            deliverResult(users);
        }

        protected Map<Long, User> fetchUsers(Integer... integers) {
            Map<Long, User> map = null;
            if (uids != null) {
                map = new HashMap<>();
                for (int i = 0; i < uids.size(); i++) {
                    try {
                        long uid = uids.get(i);
                        // Users are fetched one id at a time; a DaoException skips that id and the
                        // loop continues with the rest.
                        User user = UCManager.getInstance().getUserById(uid, null);
                        map.put(uid, user);
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                }
            }
            return map;
        }

        protected void deliverResult(Map<Long, User> users) {
            super.onPostExecute(users);
            // The second delivery is skipped when nothing was fetched, for example when every
            // lookup threw.
            if (users != null && !users.isEmpty() && callback != null) {
                callback.getUser(users);
            }
        }
    }
}
