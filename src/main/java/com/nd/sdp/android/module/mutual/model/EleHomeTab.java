/*
 * Turns a tab descriptor such as "mystudy2,default" into a type, a parameter and a localized
 * title, keeping the raw string for getTab. The setters let callers replace each part afterwards.
 */
package com.nd.sdp.android.module.mutual.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.module.mutual.R;

public class EleHomeTab {
	private String tab;//接口返回的原始值
	private String tabType;
	private String tabParam;
	private String tabName;


	public EleHomeTab(String tabStr, Context context) {
		// Null or empty input leaves type, parameter and title null, and only tab is set.
		if (!TextUtils.isEmpty(tabStr)){
			String [] tabs = tabStr.split(",");
			// "mystudy2,default" yields tabType "mystudy2" and tabParam "default"; a string
			// without a comma yields an empty tabParam.
			if (tabs != null && tabs.length >=1){
				tabType = tabs[0];
				tabParam = tabs.length > 1 ? tabs[1] : "";
			}
			// The switch matches the whole string, so "studymain,other" gets an empty title, while
			// the force-study and new-task descriptors keep tabName null.
			switch (tabStr) {
				case "studymain,default":
					tabName = context.getResources().getString(R.string.ele_mf_study_all);
					break;
				case "mystudy2,default":
					tabName = context.getResources().getString(R.string.ele_mf_my_study);
					break;
				case "forcestudy2,default":
				case "newstudytask,default":
					break;
				default:
					tabName = "";
					break;
			}
		}
		tab = tabStr;
	}

	public String getTab() {
		return tab;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}

	public String getTabType() {
		return tabType;
	}

	public void setTabType(String tabType) {
		this.tabType = tabType;
	}

	public String getTabParam() {
		return tabParam;
	}

	public void setTabParam(String tabParam) {
		this.tabParam = tabParam;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
}
