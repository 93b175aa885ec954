/*
 * Runs three local-database searchGroup queries for the keyword in turn: discussion groups,
 * ordinary groups, then department groups. Every returned group, in that order, becomes a
 * GroupSearchItem keyed by its gid with rank START. The page arguments are ignored, and each query
 * asks for up to Integer.MAX_VALUE rows starting at 0.
 */
package com.nd.module_im.search_v2.source;

import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

/**
 * 数据来源 - 群组
 */
public class GroupSource implements SearchSource<GroupSearchItem> {

    public GroupSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<GroupSearchItem> search(String keyword, int page, int pageSize) throws ResourceException, DbException {

        List<GroupSearchItem> result = new ArrayList<>();

        // The three result lists are appended without removing duplicates, so a group returned by
        // more than one query appears more than once.
        List<Group> chatSessionList = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DiscussionSearchFromDatabase,
                keyword, 0, Integer.MAX_VALUE);
        for (Group group : chatSessionList){
            result.add(GroupSearchItem.create(String.valueOf(group.getGid()), group.getConvid(), group.getGroupName(), MatchType.START));
        }
        List<Group> groupSessionList = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.GroupSearchFromDatabase,
                keyword, 0, Integer.MAX_VALUE);
        for (Group group : groupSessionList){
            result.add(GroupSearchItem.create(String.valueOf(group.getGid()), group.getConvid(), group.getGroupName(), MatchType.START));
        }
        List<Group> departmentsessionList = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DepartmentGroupSearchFromDatabase,
                keyword, 0, Integer.MAX_VALUE);
        for (Group group : departmentsessionList){
            result.add(GroupSearchItem.create(String.valueOf(group.getGid()), group.getConvid(), group.getGroupName(), MatchType.START));
        }
        return result;
    }

    @Override
    public boolean isRemote() {
        return false;
    }
}
