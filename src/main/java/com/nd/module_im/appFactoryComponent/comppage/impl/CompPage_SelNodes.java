/*
 * Opens the multi-select organization node picker for the page orgnode_choose_multi. Both entry
 * points read the same URI parameters: a title, a comma-separated list of already selected node
 * ids, an alias provider name and a selection limit. goPageForResult starts the picker with the
 * listener's activity and request code, so the result goes back to that caller. goPage starts it
 * with the context's activity and the fixed request code 1000.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.activity.SelOrgNodesActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

public class CompPage_SelNodes extends CompPage_Base {
	private static final String PAGE_SEL_NODES = "orgnode_choose_multi";

	private static final String KEY_TITLE = "title";
	private static final String KEY_CUR_SEL_NODES = "selNodeIds";
	private static final String KEY_ORG_NAME_ALIAS_PROVIDER_NAME = "aliasNameProvider";
	private static final String KEY_LIMIT_SIZE = "limitSize";

	public CompPage_SelNodes() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getPageName() {
		return PAGE_SEL_NODES;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
		String title = null;
		ArrayList<Long> curNodeIds = null;
		String nameAliasProviderName = null;
		int limitSize = 0;

		// pageUri must be non-null. If the parameter map is null, the defaults apply: no title, no
		// preselection, no alias provider and a limit of 0.
		Map<String, String> params = pageUri.getParam();
		if (params != null) {
			title = params.get(KEY_TITLE);
			String curSelNodes = params.get(KEY_CUR_SEL_NODES);
			nameAliasProviderName = params.get(KEY_ORG_NAME_ALIAS_PROVIDER_NAME);

			// An absent or empty id string leaves curNodeIds null rather than an empty list.
			if (!TextUtils.isEmpty(curSelNodes)) {
				// Example: "12,34" splits into "12" and "34" and becomes the list [12, 34], each
				// piece converted by StringUtils.getLong.
				String[] strIds = curSelNodes.split(",");
				curNodeIds = new ArrayList<Long>();
				for (String strId : strIds) {
					curNodeIds.add(StringUtils.getLong(strId));
				}
			}

			// limitSize stays 0 unless this parameter is present and non-empty.
			String strLimitSize = params.get(KEY_LIMIT_SIZE);
			if (!TextUtils.isEmpty(strLimitSize))
				limitSize = StringUtils.getInt(strLimitSize);
		}

		// The listener supplies both the activity and the request code, so the picker's result is
		// routed back to whoever asked for it.
		SelOrgNodesActivity.start(iCallBackListener.getActivityContext(), iCallBackListener.getRequestCode(), curNodeIds, title, nameAliasProviderName, limitSize);

	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		String title = null;
		ArrayList<Long> curNodeIds = null;
		String nameAliasProviderName = null;
		int limitSize = 0;

		// This parsing is identical to goPageForResult; a change to the parameter handling must be
		// made in both methods.
		Map<String, String> params = pageUri.getParam();
		if (params != null) {
			title = params.get(KEY_TITLE);
			String curSelNodes = params.get(KEY_CUR_SEL_NODES);
			nameAliasProviderName = params.get(KEY_ORG_NAME_ALIAS_PROVIDER_NAME);

			if (!TextUtils.isEmpty(curSelNodes)) {
				String[] strIds = curSelNodes.split(",");
				curNodeIds = new ArrayList<Long>();
				for (String strId : strIds) {
					curNodeIds.add(StringUtils.getLong(strId));
				}
			}

			String strLimitSize = params.get(KEY_LIMIT_SIZE);
			if (!TextUtils.isEmpty(strLimitSize))
				limitSize = StringUtils.getInt(strLimitSize);
		}

		// Without a listener the picker is still started for a result, using the fixed request
		// code 1000 from the activity resolved from the context.
		SelOrgNodesActivity.start(StyleUtils.contextThemeWrapperToActivity(context), 1000, curNodeIds, title, nameAliasProviderName, limitSize);

	}
}
