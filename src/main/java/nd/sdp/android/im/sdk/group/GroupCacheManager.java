package nd.sdp.android.im.sdk.group;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current user's groups in memory, by gid: loaded from the store by init and kept up to date
 * from the group change notices; emptied by clear.
 */
public class GroupCacheManager {
    private static final GroupCacheManager INSTANCE = new GroupCacheManager();

    private final ConcurrentHashMap<Long, Group> mGroups = new ConcurrentHashMap<>();

    private final IGroupChangedObserver mObserver = new GroupChangeObserverAdapter() {
        @Override
        public void onGroupListInit() {
            // The whole list was replaced, so the cache is rebuilt instead of being patched.
            reload();
        }

        @Override
        public void onCreateGroup(Group group) {
            put(group);
        }

        @Override
        public void onAddGroup(Group group) {
            put(group);
        }

        @Override
        public void onRemoveGroup(long gid) {
            mGroups.remove(gid);
        }

        @Override
        public void onJoinGroupAccept(Group group) {
            put(group);
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> infoMap) {
            put(group);
        }

        @Override
        public void onGroupLevelChanged(Group group) {
            put(group);
        }
    };

    private GroupCacheManager() {
    }

    public static GroupCacheManager getInstance() {
        return INSTANCE;
    }

    /** Loads the stored groups and follows their changes. */
    public void init() {
        reload();
        // Removing before adding leaves one registration, however often init runs.
        MyGroups.getInstance().removeGroupChangedObserver(mObserver);
        MyGroups.getInstance().addGroupChangedObserver(mObserver);
    }

    /** The cached group; null when it is not cached. */
    public Group getGroupById(long gid) {
        return mGroups.get(gid);
    }

    public void clear() {
        MyGroups.getInstance().removeGroupChangedObserver(mObserver);
        mGroups.clear();
    }

    private void reload() {
        // Emptied first, so groups that are gone from the store drop out of the cache.
        mGroups.clear();
        List<Group> groups = MyGroups.getInstance().getGroupList();
        for (Group group : groups) {
            put(group);
        }
    }

    private void put(Group group) {
        // Null groups and groups without a positive gid are never cached.
        if (group != null && group.getGid() > 0) {
            mGroups.put(group.getGid(), group);
        }
    }
}
