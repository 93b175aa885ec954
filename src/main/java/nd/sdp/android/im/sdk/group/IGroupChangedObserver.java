/*
 * Callbacks for group-list events: initialisation finishing or failing, and groups being created,
 * added, removed, joined, edited or changing level.
 */
package nd.sdp.android.im.sdk.group;

import java.util.Map;

/**
 * 群变化接口
 */
public interface IGroupChangedObserver {
    void onGroupListInit();

    void onCreateGroup(Group group);

    void onAddGroup(Group group);

    void onRemoveGroup(long gid);

    void onJoinGroupAccept(Group group);

    void onGroupInfoChange(Group group, Map<String,Object> infoMap);

    void onGroupInitFailed(Throwable throwable);

    void onGroupLevelChanged(Group group);
}
