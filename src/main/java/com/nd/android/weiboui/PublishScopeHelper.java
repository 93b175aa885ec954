/*
 * Holds the publish settings of a compose screen (visibility type, selected users, circle-selector
 * flags and multi-picture layout) and turns them into the scope label shown to the user.
 * getScopeText combines a circle title, when the circle selector is shown, with a visibility
 * title, when friend publishing is enabled. The context given at construction supplies strings,
 * colors and the default scope, and release clears it, so the text methods must not be called
 * after release.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public class PublishScopeHelper extends ValueHolder {
	private int publishType = 0;//0公开1仅本人2仅粉丝3参与4禁止
	private boolean forceCloseSelectCircle = false;
	private boolean inVirtualOrg = false;//是否虚拟组织
	private ArrayList<User> selectedUsers = new ArrayList<User>();
	private LayoutBean multiPicLayoutBean = null;//多图布局模型

    private Context context;

	public PublishScopeHelper(Context appContext) {
		this.context = appContext;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * All four conditions must hold: not force-closed, not in a virtual organisation, a non-empty
	 * circle list URL, and the square menu's setting.
	 */
	public boolean isCircleSelectorShown() {
		return !forceCloseSelectCircle
                && !inVirtualOrg
                && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL)
                && SquareMenuManager.INSTANCE.shouldShowCircleListSelector();
	}

	public boolean isFriendPublishEnabled() {
		return PrivacyManager.isFriendPublishTypeEnable();
	}

	/**
	 * If neither part applies the result is an empty string; with both parts, buildVisibilityTitle
	 * supplies the leading space that separates them.
	 */
	public String getScopeText(List<MicroblogScope> circleList) {

		StringBuilder result = new StringBuilder();
		if (isCircleSelectorShown()) {
			result = buildCircleTitle(circleList);
		}

		if (isFriendPublishEnabled()) {
			result.append(buildVisibilityTitle(publishType, selectedUsers));
		}

		return result.toString();
	}

	/**
	 * Joins scope names with commas. A scope whose branch is 17 shows the public square scope
	 * found in the square menu, or a default scope built from context when none is found. When
	 * friend publishing is enabled, the title is cut one character at a time until countWords
	 * reports at most 4, and then "..." is appended. Only titles over that limit get the ellipsis,
	 * and an empty list gives an empty title.
	 */
	public StringBuilder buildCircleTitle(List<MicroblogScope> list) {
		StringBuilder title = new StringBuilder();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i).branch == 17) {
				//获取具体的微博广场类型，取不到时使用默认广场
                MicroblogScope scope = MicroblogScopeUtil.findPublicScope(SquareMenuManager.INSTANCE.getSquareItemList());
				if (scope == null){
                    scope = MicroblogScopeUtil.createDefaultScope(context);
                }
				title.append(scope.scopeName);
			} else {
				title.append(list.get(i).scopeName);
			}
			if (i < size - 1) {
				title.append(",");
			}
		}

		if(isFriendPublishEnabled()){
			float[] countword = TimeFormatter.countWords(title.toString(), false);
			if (countword[0] > 4f) {
				while(TimeFormatter.countWords(title.toString(), false)[0] > 4f){
					title = new StringBuilder(title.substring(0, title.toString().length()-1));
				}
				title.append("...");
			}
		}
		return title;
	}
	/**
	 * A publishType of -1 returns only the optional leading space. Types 3 and 4 use the selected
	 * users' display names joined by commas. Those two types wrap the text in a font tag whose
	 * color is the integer value of a color resource, and type 4 adds a forbid hint in front.
	 * Other types append plain text, and unknown types show the public label.
	 */
	public StringBuilder buildVisibilityTitle(int publishType, List<User> selectedUsers) {
		String s_blank = " ";

		StringBuilder title = new StringBuilder();
		if(isCircleSelectorShown()){
			title.append(s_blank);
		}
		
		if (publishType == -1) return title;

		StringBuilder secondTitle = new StringBuilder();
		
		switch (publishType) {
			case 0://0公开
				secondTitle.append(context.getString(R.string.weibo_visibility_public));
				break;
			case 1://1仅本人
				secondTitle.append(context.getString(R.string.weibo_visibility_secret));
				break;
			case 2://2仅粉丝
				secondTitle.append(context.getString(R.string.weibo_visibility_fans));
			case 3://3参与
			case 4://4禁止
				if (selectedUsers != null && selectedUsers.size() > 0) {
					for (User item : selectedUsers) {
						String name = UserHelper.getUserDisplayName(item);
						secondTitle.append(name);
						secondTitle.append(",");
					}
					
					// Drops the comma added after the last name, so "A,B," becomes "A,B".
					secondTitle = new StringBuilder(secondTitle.toString().substring(0, secondTitle.toString().length() - 1));
				}
				break;
			default:
				secondTitle.append(context.getString(R.string.weibo_visibility_public));
		}

		// The color placeholder is filled only for types 3 and 4; for other types this string is
		// not used.
		String formattedTitle = new String("<font color='{color}'>{content}</font>").replace("{content}", secondTitle);
		if (publishType == 3) {
			formattedTitle = formattedTitle.replace("{color}", String.valueOf(context.getResources().getColor(R.color.weibo_compose_permit_hint)));

			title.append(formattedTitle);
		} else if (publishType == 4) {
			formattedTitle = formattedTitle.replace("{color}", String.valueOf(context.getResources().getColor(R.color.weibo_compose_permit_forbid)));

			title.append(context.getString(R.string.weibo_compose_forbit_hint) + formattedTitle);
		} else {
			title.append(secondTitle);
		}

		return title;
	}

	@Override
	public void release() {
		// Clears context after the superclass release; any later title building would then have no
		// context for strings or colors.
		super.release();

        context = null;
	}

	public int getPublishType() {
		return publishType;
	}

	public void setPublishType(int publishType) {
		// -1 is stored as 0, so the getter never returns -1; buildVisibilityTitle still accepts -1
		// for callers that pass a type directly.
		if (publishType == -1) {
			this.publishType = 0;
		} else {
			this.publishType = publishType;
		}
	}

	public boolean isForceCloseSelectCircle() {
		return forceCloseSelectCircle;
	}

	public void setForceCloseSelectCircle(boolean forceCloseSelectCircle) {
		this.forceCloseSelectCircle = forceCloseSelectCircle;
	}

	public boolean isInVirtualOrg() {
		return inVirtualOrg;
	}

	public void setInVirtualOrg(boolean inVirtualOrg) {
		this.inVirtualOrg = inVirtualOrg;
	}

	public ArrayList<User> getSelectedUsers() {
		return selectedUsers;
	}

	public void setSelectedUsers(ArrayList<User> selectedPublishUsers) {
		// A null list becomes a new empty list, so the getter does not return null; a non-null
		// list is stored as given and shared with the caller.
		if (selectedPublishUsers == null) {
			this.selectedUsers = new ArrayList<User>();
		} else {
			this.selectedUsers = selectedPublishUsers;
		}
	}

	public LayoutBean getMultiPicLayoutBean() {
		return multiPicLayoutBean;
	}

	public void setMultiPicLayoutBean(LayoutBean layoutBean) {
		this.multiPicLayoutBean = layoutBean;
	}
}
