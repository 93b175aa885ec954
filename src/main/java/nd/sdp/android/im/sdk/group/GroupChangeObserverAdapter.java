/*
 * Implements every IGroupChangedObserver callback with an empty body, so a listener can extend it
 * and override only the group events it needs while the rest ignore their arguments.
 */
package nd.sdp.android.im.sdk.group;

import java.util.Map;

/**
 * 组事件处理空实现类
 */
public class GroupChangeObserverAdapter implements IGroupChangedObserver {
    @Override
    public void onGroupListInit() {

    }

    @Override
    public void onCreateGroup(Group group) {

    }

    @Override
    public void onAddGroup(Group group) {

    }

    @Override
    public void onRemoveGroup(long gid) {

    }

    @Override
    public void onJoinGroupAccept(Group group) {

    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> changes) {

    }

    @Override
    public void onGroupInitFailed(Throwable throwable) {

    }

    @Override
    public void onGroupLevelChanged(Group group) {

    }
}
