/*
 * Searches the local friend list. It loads the friends in one call, looks up each friend's User in
 * the USER contact cache, and scores it with SearchHelper.matchUser. Matching friends come back as
 * PersonSearchItem entries sorted by their natural order. When virtual organisations are available
 * and whole-VOrg search is on, each hit also gets its organisation's full name.
 */
package com.nd.module_im.search_v2.source;

import android.support.annotation.NonNull;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.match.SearchHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * 数据来源 - 好友
 */
public class FriendSource implements SearchSource<PersonSearchItem> {

    public FriendSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PersonSearchItem> search(String keyword, int page, int pageSize) {
        // The page and pageSize arguments are not passed on; a null friend list makes search
        // return null instead of an empty list.
        List<Friend> friends = _IMManager.instance.getMyFriends().getFriendListByPage(-1L, 0, -1).getList();
        return friends != null ? matchFriends(keyword, friends) : null;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @NonNull
    public List<PersonSearchItem> matchFriends(String keyword, List<Friend> orgMemberList) {
        String lowerCaseKey = keyword.toLowerCase();
        List<PersonSearchItem> searchItemList = new ArrayList<>();
        for (Friend friend : orgMemberList) {
            long uid;
            try {
                // Friends whose user id is not a valid long are logged and skipped.
                uid = Long.valueOf(friend.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            User friendUser = null;
            try {
                //noinspection unchecked
                friendUser = (User) ContactCacheManagerProxy.getInstance()
                        .getCache(ContactCacheType.USER)
                        .get(String.valueOf(uid))
                        .map(CacheValue.toValue())
                        .toBlocking()
                        .first();
            } catch (Exception e) {
                e.printStackTrace();
            }

            MatchType matchType = SearchHelper.matchUser(lowerCaseKey, friendUser);
            if (matchType != MatchType.NO_MATCH) {
                // Stays the empty string unless the VOrg lookup succeeds; failures there are
                // logged and do not drop the hit.
                String orgFullName = "";
                if (friendUser != null) {
                    try {
                        if (CommonUtil.isVOrgAvaible() && CompPage_OrgTree.isSearchUserFromWholeVOrg()) {
                            long orgId = MapHelper.getLongValueByKey(friendUser.getOrgExInfo(), "org_id", 0L);
                            Map<String, Object> map = VORGManager.getInstance().getOrganization(orgId).getAdditionalProperties();
                            orgFullName = MapHelper.getStringValueByKey(map, "org_full_name", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                PersonSearchItem item = PersonSearchItem.fromUser(friendUser, matchType);
                item.setOrgFullName(orgFullName);

                searchItemList.add(item);
            }
        }
        Collections.sort(searchItemList);
        return searchItemList;
    }
}
