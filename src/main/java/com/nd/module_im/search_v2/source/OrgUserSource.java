/*
 * Searches organisation users remotely when CompPage_OrgTree allows org search, inside a static
 * shared Organization. That organisation is a fresh one with id 0 when virtual-org listing,
 * whole-VOrg search and VOrg support are all on. Otherwise it is the one already stored, or else
 * the current user's organisation. Results are sorted with OrgTreeUserSortUtil, scored by
 * SearchHelper.matchUser, and only matches are kept, in that sorted order.
 */
package com.nd.module_im.search_v2.source;

import com.nd.android.mycontact.common.OrgTreeUserSortUtil;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.match.SearchHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据来源 - 云通录用户
 */
public class OrgUserSource implements SearchSource<PersonSearchItem> {
    /**
     * Static, so it is shared by all instances and by resolveOrganization; once filled, it stays
     * until setSharedOrganization or the VOrg branch in search replaces it.
     */
    private static Organization sharedOrganization;

    public OrgUserSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PersonSearchItem> search(String keyword, int page, int pageSize) throws AccountException, DaoException {
        List<PersonSearchItem> result = new ArrayList<>();
        if (CompPage_OrgTree.isOrgSearchAvailable()) {
            if (IMComConfig.getVOrgListVisible() && CompPage_OrgTree.isSearchUserFromWholeVOrg() && CompPage_OrgTree.isSupportVOrg()) {
                sharedOrganization = new Organization();
                sharedOrganization.setOrgId(0L);
            }

            if (sharedOrganization == null){
                sharedOrganization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            }

            // The third argument is page divided by pageSize; for example, page 40 and pageSize 20
            // give 2. pageSize must not be 0.
            List<User> list = sharedOrganization.searchUsers(keyword, pageSize, page / pageSize);

            //排序
            OrgTreeUserSortUtil.sortOrgTreeUserInSearch(list);

            for (User user : list) {
                MatchType matchType = SearchHelper.matchUser(keyword, user);
                if (matchType != MatchType.NO_MATCH) {
                    result.add(PersonSearchItem.fromUser(user, matchType));
                }
            }
        }
        return result;
    }

    @Override
    public boolean isRemote() {
        return true;
    }

    public static void setSharedOrganization(Organization sharedOrganization) {
        OrgUserSource.sharedOrganization = sharedOrganization;
    }

    /**
     * Returns a new organisation with id 0 when virtual-org listing and whole-VOrg search are on;
     * only these two conditions are checked here. Otherwise it returns the shared organisation,
     * which is null until search or setSharedOrganization has stored one.
     */
    public static Organization resolveOrganization() {
        if (IMComConfig.getVOrgListVisible() && CompPage_OrgTree.isSearchUserFromWholeVOrg()) {
            Organization organization = new Organization();
            organization.setOrgId(0);
            return organization;
        } else {
            return sharedOrganization;
        }
    }
}
