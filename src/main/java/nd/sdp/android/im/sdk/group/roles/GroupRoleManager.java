/*
 * Serves group roles from the contact database through GroupRoleDbOperator, fetching from the
 * server through fetchAndSave when the rows are missing. Every save goes through save, which
 * stores the role list and then stamps and re-saves the matching local Group with the refresh time
 * and the default role system. The Observable methods do their work when subscribed, on the
 * subscriber's thread, and report exceptions through onError. updateAllGroupsRole refreshes many
 * groups in one multi-group request, while getAllTemplateObservable pages through the template
 * list.
 */
package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.http.GroupRolesDaoManager;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesRequest;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesResult;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;
import nd.sdp.android.im.sdk.group.roles.http.SingleGroupRoleDetail;
import nd.sdp.android.im.sdk.group.roles.http.dao.QueryMultiGroupRolesDao;

import rx.Observable;
import rx.Subscriber;

/**
 * The roles of groups: read from the contact database, fetched from the group server when missing
 * or older than 48 hours (Group.isRoleExpired), and the role templates a new group can take.
 */
public enum GroupRoleManager {
    INSTANCE;

    private static final String TAG = "GroupRoleManager";
    /**
     * Page length for template paging; the offset is page * PAGE_SIZE, so page 2 asks from offset
     * 100.
     */
    private static final int PAGE_SIZE = 50;

    /** The stored role of the group; null when it isn't stored. */
    public RoleInfo getRoleInfoByIDFromDb(Context context, long gid, int roleId) {
        GroupRoleInfo info = GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(context, gid, roleId);
        return info == null ? null : info.getRoleInfo();
    }

    /** The roles of the group: the stored ones, or the server's (then stored) when none is stored. */
    public Observable<List<RoleInfo>> getGroupRolesObservable(final Context context, final String gid) {
        return Observable.create(new Observable.OnSubscribe<List<RoleInfo>>() {
            @Override
            public void call(Subscriber<? super List<RoleInfo>> subscriber) {
                try {
                    // getGroupRoles fetches once when nothing is stored, and it never returns
                    // null, so subscribers always get a list.
                    subscriber.onNext(getGroupRoles(context, StringUtils.getLong(gid)));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /** The role roleId of the group (fetching the group's roles when it isn't stored); null when the group has none such. */
    public Observable<RoleInfo> getRoleByIdObservable(final Context context, final String gid, final int roleId) {
        return Observable.create(new Observable.OnSubscribe<RoleInfo>() {
            @Override
            public void call(Subscriber<? super RoleInfo> subscriber) {
                try {
                    long groupId = StringUtils.getLong(gid);
                    RoleInfo role = getRoleInfoByIDFromDb(context, groupId, roleId);
                    // On a miss, all of the group's roles are fetched once and the store is read
                    // again. If the role is still absent, null is emitted through onNext rather
                    // than an error.
                    if (role == null) {
                        fetchAndSave(context, groupId);
                        role = getRoleInfoByIDFromDb(context, groupId, roleId);
                    }
                    subscriber.onNext(role);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /** All role templates of the group server. */
    public Observable<List<RoleTemplate>> getAllTemplateObservable(Context context) {
        return Observable.create(new Observable.OnSubscribe<List<RoleTemplate>>() {
            @Override
            public void call(Subscriber<? super List<RoleTemplate>> subscriber) {
                try {
                    List<RoleTemplate> all = new ArrayList<>();
                    int page = 0;
                    // The loop stops on an empty page, on a short page, or when the count
                    // collected reaches a positive total. With a total of 120, pages of 50, 50 and
                    // 20 arrive and the short third page ends the loop. With a total of 100, the
                    // loop stops after the second page without asking for an empty third.
                    while (true) {
                        RoleTemplatesList list = GroupRolesDaoManager.getGroupRoleTemplatesList(page * PAGE_SIZE, PAGE_SIZE);
                        List<RoleTemplate> items = list == null ? null : list.getTempList();
                        if (items == null || items.isEmpty()) {
                            break;
                        }
                        all.addAll(items);
                        page++;
                        // A total of zero or less is ignored, and only the page sizes end the
                        // loop.
                        if (items.size() < PAGE_SIZE || (list.getTotal() > 0 && all.size() >= list.getTotal())) {
                            break;
                        }
                    }
                    subscriber.onNext(all);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /** Fetches, in one request, the roles of the groups whose stored roles are expired, and stores them. */
    public void updateAllGroupsRole(Context context, List<Group> groups) throws Exception {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        QueryMultiGroupRolesRequest request = new QueryMultiGroupRolesRequest();
        for (Group group : groups) {
            // Null entries, non-positive gids and groups whose roles are not expired are left out
            // of the request.
            if (group != null && group.getGid() > 0 && group.isRoleExpired()) {
                request.getItems().add(group.getGid());
            }
        }
        // Nothing is expired, so no request is sent.
        if (request.getItems().isEmpty()) {
            return;
        }
        QueryMultiGroupRolesResult result = new QueryMultiGroupRolesDao().post(request);
        if (result == null || result.getGroupRoleList() == null) {
            return;
        }
        // Each result is wrapped in a GroupRoleList so it shares save with the single-group path.
        // When the server returns a gid that is not in groups, find gives null and only the roles
        // are stored.
        for (SingleGroupRoleDetail detail : result.getGroupRoleList()) {
            GroupRoleList list = new GroupRoleList();
            list.setRoleList(detail.getRoleList());
            list.setDefaultRoleSystem(detail.getDefaultRoleSystem());
            save(context, detail.getGid(), list, find(groups, detail.getGid()));
        }
    }

    /** Fetches the roles of the groups whose own role of the user is not stored. */
    public void fixMissingRoleGroup(Context context, String uri, List<Group> groups) {
        // Per-group failures are logged and skipped, so one bad group does not stop the rest. The
        // uri appears only in the log.
        if (groups == null) {
            return;
        }
        for (Group group : groups) {
            // Groups without a positive role id have no own role to check and are skipped.
            if (group == null || group.getGid() <= 0 || group.getRoleID() <= 0) {
                continue;
            }
            if (getRoleInfoByIDFromDb(context, group.getGid(), group.getRoleID()) == null) {
                try {
                    fetchAndSave(context, group.getGid());
                } catch (Exception e) {
                    Log.w(TAG, "roles of group " + group.getGid() + " for " + uri + " not fetched: " + e.getMessage());
                }
            }
        }
    }

    private List<RoleInfo> getGroupRoles(Context context, long gid) throws Exception {
        List<RoleInfo> roles = GroupRoleDbOperator.INSTANCE.getRoleInfos(context, gid);
        // Both a null and an empty stored list trigger one fetch. If the store is still empty
        // afterwards, an empty list is returned.
        if (roles == null || roles.isEmpty()) {
            fetchAndSave(context, gid);
            roles = GroupRoleDbOperator.INSTANCE.getRoleInfos(context, gid);
        }
        return roles == null ? new ArrayList<RoleInfo>() : roles;
    }

    private void fetchAndSave(Context context, long gid) throws Exception {
        // A non-positive gid fetches nothing, so callers then read the store again and get an
        // empty list or null.
        if (gid <= 0) {
            return;
        }
        GroupRoleList list = GroupRolesDaoManager.getGroupRoleList(gid);
        GroupOperator operator = GroupFactory.getGroupOperator(context, IMSDKGlobalVariable.getCurrentUri());
        // The group is taken from the local store and may be null, in which case only the roles
        // are saved.
        save(context, gid, list, operator.dbGetGroup(gid));
    }

    private void save(Context context, long gid, GroupRoleList list, Group group) throws Exception {
        if (list == null) {
            return;
        }
        // The roles are written before the group is stamped. If dbSaveGroup then throws, the roles
        // stay stored but the group keeps its old update time.
        GroupRoleDbOperator.INSTANCE.saveAllRoleInfo(context, String.valueOf(gid), list);
        if (group != null) {
            // Records when the roles were last refreshed, using the wall-clock time in
            // milliseconds.
            group.setRoleUpdateTime(System.currentTimeMillis());
            group.setDefaultRoleSystem(list.getDefaultRoleSystem());
            GroupFactory.getGroupOperator(context, IMSDKGlobalVariable.getCurrentUri()).dbSaveGroup(group);
        }
    }

    /**
     * A linear scan that returns the first group with that gid, or null when none matches.
     */
    private static Group find(List<Group> groups, long gid) {
        for (Group g : groups) {
            if (g != null && g.getGid() == gid) {
                return g;
            }
        }
        return null;
    }
}
