/*
 * Version of the user selection tree view that differs only in its presenter. Tree loading and
 * search go through OrgTreePresenter3 instead of OrgTreePresenter2, and everything else is
 * inherited.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.android.mycontact.orgtree.UserTreePresenter;
import com.nd.android.mycontact.orgtree2.OrgTreePresenter3;
import com.nd.sdp.imapp.fix.Hack;

public class SelUsersOrgTreeView_VOrgMerge extends SelUsersOrgTreeView {
	public SelUsersOrgTreeView_VOrgMerge(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SelUsersOrgTreeView_VOrgMerge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelUsersOrgTreeView_VOrgMerge(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected UserTreePresenter getPresenter() {
		return new OrgTreePresenter3(this);
	}
}
