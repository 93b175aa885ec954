/*
 * Opens the multi-select contact picker for another module from a page URI. The URI parameters
 * give the title, an optional selection limit, whether the virtual organization is shown, and
 * comma-separated user and group ids that become preselected search items. Users become person
 * items straight from their ids, while groups are looked up in the local group store for their
 * conversation id and name. The picker then starts from the callback listener's activity with a
 * contact tab, a group tab and the listener's request code, so the result returns to that caller.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;

import com.nd.module_im.search_v2.activity.MultiSelectContactActivityForOtherModule;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.tab.ContactSearchTab;
import com.nd.module_im.search_v2.tab.GroupSearchTab;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 可通过{@link #PARAM_SHOW_VORG}控制是否显示v组织
 * 
 */
public class CompPage_ChosePersonGroups extends CompPage_Base {
	private static final String PAGE_CONTACTS_CHOOSE = "chose_person_groups";

	private static final String PARAM_TITLE = "title";
	private static final String PARAM_SEL_UIDS = "seluids"; // 已选择的人
	private static final String PARAM_SEL_GIDS = "selGids"; // 已选择的群
	private static final String PARAM_LIMIT_SIZE = "limitSize"; // 不超过这个最大数

	public static final String PARAM_SHOW_VORG = "showVOrg";
	public static final String VORG_SHOW = "1";
	public static final String VORG_GONE = "0";

	@Override
	public String getPageName() {
		return PAGE_CONTACTS_CHOOSE;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
		Map<String, String> param = pageUri.getParam();
		boolean showVorg = true;
		String title = null;
		String seluids;
		String selGids;
		// A limit of 0 is passed through unchanged when the key is absent.
		int limitSize = 0;
		ArrayList<SearchItem> searchList = new ArrayList<>();
		// With a null or empty param map, the page still opens with defaults: vorg shown, no
		// title, nothing preselected.
		if (param != null && !param.isEmpty()) {
			String showVstr = param.get(PARAM_SHOW_VORG);
			// Only the exact value "0" hides the virtual organization; a missing key, null or any
			// other value leaves it shown.
			showVorg = !VORG_GONE.equals(showVstr);

			title = param.get(PARAM_TITLE);
			seluids = param.get(PARAM_SEL_UIDS);
			selGids = param.get(PARAM_SEL_GIDS);

			if (param.containsKey(PARAM_LIMIT_SIZE)) {
				// The key is tested with containsKey, so a key present with a null value still
				// reaches StringUtils.getInt.
				limitSize = StringUtils.getInt(param.get(PARAM_LIMIT_SIZE));
			}

			// Ids are split on "," only. A blank or non-numeric entry such as "1,,2" makes
			// Long.parseLong throw and no page opens.
			if (!TextUtils.isEmpty(seluids)) {
				String[] uids = seluids.split(",");
				for (String string : uids) {
					// Each id becomes a person item in input order; "12,34" yields two items, for
					// users 12 and 34.
					PersonSearchItem searchItem = PersonSearchItem.fromUserId(Long.parseLong(string));
					searchList.add(searchItem);
				}
			}
			if (!TextUtils.isEmpty(selGids)) {
				String[] gids = selGids.split(",");
				int n = gids.length;
				for (int i = 0; i < n; i++) {
					String gid = gids[i];
					// Only groups held locally are preselected. A gid with no local group is
					// silently dropped, but a non-numeric gid throws.
					Group localGroupByGid = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
                    if (localGroupByGid != null) {
                        // The gid text is passed unchanged with MatchType.START, so the
                        // preselected group item carries the same id string as the input.
                        searchList.add(GroupSearchItem.create(gid, localGroupByGid.getConvid(), localGroupByGid.getGroupName(), MatchType.START));
                    }
				}
			}
		}
		// Groups are offered as an extra tab beside the contact tab. Both are built with a null
		// argument.
		List<SearchTab> searchTabs = new ArrayList<>();
		searchTabs.add(new GroupSearchTab(null));
		// Preselected items are ordered with all users first in input order, then the locally
		// found groups; the title is null when the parameter is missing.
		MultiSelectContactActivityForOtherModule.start(callBackListener.getActivityContext(), new ContactSearchTab(
				null), searchTabs, searchList, title, limitSize, showVorg, callBackListener.getRequestCode());

	}
}
