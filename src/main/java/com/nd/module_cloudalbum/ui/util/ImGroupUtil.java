/*
 * Queries the IM component through synchronous AppFactory events to read discussion-group data,
 * then turns it into the module's beans and UI decorations. getGroupMembers fires the member
 * query, parses the role table with parseRoleInfos, and hands the response and the role pair to
 * parseGroupMembers, which tags each member with its role and a lowest-role flag.
 * buildMemberRoleName turns such a member into a colored rounded badge through buildRoleNameSpan.
 * getGroupBaseInfo fetches one group's name and avatar. loadGroupAvatarWithOptions runs that
 * lookup in an Rx pipeline and passes the avatar URL to Universal Image Loader, with a default
 * drawable as fallback.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.group.GroupBaseInfo;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.sdk.bean.group.GroupRole;
import com.nd.module_cloudalbum.ui.widget.RoundedBackgroundSpan;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

import utils.DisplayUtil;

/**
 * . IM讨论组相关的工具类
 * 
 */

public class ImGroupUtil {

	/**
	 * Builds a map from roleId to GroupRole and, as the pair's second value, the largest numeric
	 * roleId as text, which parseGroupMembers treats as the lowest role. Non-numeric ids still
	 * enter the map but do not change the maximum. For example, roleIds "1", "3" and "x" give a
	 * map with three keys and a lowest id of "3". If no id parses, the second value is the empty
	 * string. Returns null when roleInfos is absent, null or empty.
	 */
	private static Pair<ArrayMap<String, GroupRole>, String> parseRoleInfos(MapScriptable content) {
		if (content != null && content.containsKey("roleInfos")) {
			List<Object> roleObj = (List<Object>) content.get("roleInfos");
			if (roleObj != null && !roleObj.isEmpty()) {
				int roleIdMax = -1;
				ArrayMap<String, GroupRole> roleMap = new ArrayMap<String, GroupRole>();
				for (Object obj : roleObj) {
					Map roleInfo = (Map) obj;
					if (!roleInfo.containsKey("roleId")) {
						continue;
					}
					GroupRole gRole = new GroupRole();
					String roleId = null;
					if (roleInfo.get("roleId") instanceof String) {
						roleId = (String) String.valueOf(roleInfo.get("roleId"));
						gRole.setRoleId(roleId);
						if (!TextUtils.isEmpty(roleId)) {
							try {
								int roleIdInt = Integer.parseInt(roleId);
								if(roleIdInt > roleIdMax){
									roleIdMax = roleIdInt;
								}
							} catch (Exception e) {
								Log.e("loadRoleInfos", "error", e);
							}
						}
					}
					if (roleInfo.get("roleName") instanceof String) {
						gRole.setRoleName((String) String.valueOf(roleInfo.get("roleName")));
					}
					if (roleInfo.get("permission") instanceof String) {
						gRole.setPermission((String) String.valueOf(roleInfo.get("permission")));
					}
					// A role without a non-empty String id is built but dropped here, so no
					// member's roleId can ever match it.
					if (!TextUtils.isEmpty(roleId)) {
						roleMap.put(roleId, gRole);
					}

				}
				String lowestRoleId = "";
				if(roleIdMax >= 0){
					lowestRoleId = String.valueOf(roleIdMax);
				}
				return new Pair<ArrayMap<String, GroupRole>, String>(roleMap, lowestRoleId);
			}
		}
		return null;
	}

	/**
	 * The trailing space lies outside the span because the span ends at length - 1, which leaves
	 * an uncolored gap after the badge. Both color resource ids are resolved here and passed in
	 * order to RoundedBackgroundSpan. Padding of 3dp and corner radius of 2dp are converted to
	 * pixels for the current display.
	 */
	private static SpannableStringBuilder buildRoleNameSpan(Context context, int fg, int bg, String roleName) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(roleName);
		sb.append(" ");
		RoundedBackgroundSpan span = new RoundedBackgroundSpan(context.getResources().getColor(fg),
				context.getResources().getColor(bg));
		span.setPadding(DisplayUtil.dip2px(context, 3.0f));
		span.setCornerRadius(DisplayUtil.dip2px(context, 2.0f));
		sb.setSpan(span, 0, sb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sb;
	}

	/**
	 * Returns null for an empty gid or when the IM component is not registered. Otherwise it sends
	 * a one-element gid list, reads only responses[0], and takes the first gInfos entry whose gid
	 * is a non-empty String. That entry is not compared with the requested gid. Name and avatar
	 * are set only when present as Strings, so they may stay unset. The result is null when no
	 * entry qualifies.
	 */
	public static GroupBaseInfo getGroupBaseInfo(Context context, String gid) {
		if (TextUtils.isEmpty(gid)) {
			return null;
		}
		if (AppFactory.instance().getComponent("com.nd.social.im") == null) {
			return null;
		}
		MapScriptable params = new MapScriptable();
		List<String> groupIds = new ArrayList<String>();
		groupIds.add(gid);
		params.put("gids", groupIds);
		MapScriptable[] responses = AppFactory.instance().triggerEventSync(context, "im_event_query_groups_info", params);
		GroupBaseInfo minfo = null;
		if (responses != null && responses.length > 0) {
			List<Object> gUsers = (List<Object>) responses[0].get("gInfos");
			if (gUsers != null && !gUsers.isEmpty()) {
				for (Object obj : gUsers) {
					Map guMap = (Map) obj;
					if (guMap == null || !guMap.containsKey("gid") || !(guMap.get("gid") instanceof String)) {
						continue;
					}
					
					String id = (String) guMap.get("gid");
					if(TextUtils.isEmpty(id)){
						continue;
					}
					minfo = new GroupBaseInfo();
					minfo.setGid((String) guMap.get("gid"));
					if (guMap.containsKey("gName") && guMap.get("gName") instanceof String) {
						minfo.setGname((String) guMap.get("gName"));
					}
					if (guMap.containsKey("gAvatar") && guMap.get("gAvatar") instanceof String) {
						minfo.setGavatar((String) guMap.get("gAvatar"));
					}
					break;
				}
			}
		}
		return minfo;
	}
	/**
	 * . 获取讨论组成员角色
	 * @param gMember {@link GroupMember}
	 * @return CharSequence
	 */
	public static CharSequence buildMemberRoleName(Context context, GroupMember gMember) {
		// Returns null for a missing context, member, uid or role name, and for the lowest role,
		// so the lowest role never gets a badge. The role string is parsed as an integer to pick a
		// color. Roles 1 to 6 each have their own color, anything above 6 reuses the sixth (role
		// "9" gets the sixth color), and 0 or a negative value appends nothing, so the length
		// check below returns null.
		if(context == null || gMember == null || TextUtils.isEmpty(gMember.getUid()) || TextUtils.isEmpty(gMember.getRoleName()) ||gMember.isMinRole()){
			return null;
		}
		SpannableStringBuilder roleNamesBuilder = new SpannableStringBuilder();
		String roleName = (String) gMember.getRoleName();
		int role = Integer.parseInt(gMember.getRole());
		switch (role) {
		case 1:
			roleNamesBuilder.append(buildRoleNameSpan(context, R.color.cloudalbum_group_role_color_first,
					R.color.cloudalbum_group_member_name_fg, roleName));
			break;
		case 2:
			roleNamesBuilder.append(buildRoleNameSpan(context, R.color.cloudalbum_group_role_color_second,
					R.color.cloudalbum_group_member_name_fg, roleName));
			break;
		case 3:
			roleNamesBuilder.append(buildRoleNameSpan(context, R.color.cloudalbum_group_role_color_third,
					R.color.cloudalbum_group_member_name_fg, roleName));
			break;
		case 4:
			roleNamesBuilder.append(buildRoleNameSpan(context, R.color.cloudalbum_group_role_color_fourth,
					R.color.cloudalbum_group_member_name_fg, roleName));
			break;
		case 5:
			roleNamesBuilder.append(buildRoleNameSpan(context, R.color.cloudalbum_group_role_color_fifth,
					R.color.cloudalbum_group_member_name_fg, roleName));
			break;
		case 6:
			roleNamesBuilder.append(buildRoleNameSpan(context, R.color.cloudalbum_group_role_color_sixth,
					R.color.cloudalbum_group_member_name_fg, roleName));
			break;
		default:
			if (role > 6) {
				roleNamesBuilder.append(buildRoleNameSpan(context, R.color.cloudalbum_group_role_color_sixth,
						R.color.cloudalbum_group_member_name_fg, roleName));
			}
		}
		if(roleNamesBuilder.length() == 0){
			roleNamesBuilder = null;
		}
		return roleNamesBuilder;
	}
	/**
	 * . 从IM取群成员信息
	 * @return {@link GroupMember} List
	 */
	public static List<GroupMember> getGroupMembers(Context context, long gid) {
		// Returns null for gid 0, when IM is not registered, when there is no response or its
		// retCode is not the Integer 0, and when a NullPointerException is raised while querying
		// or parsing.
		try {
			if(gid == 0l){
				return null;
			}
			if (AppFactory.instance().getComponent("com.nd.social.im") == null) {
				return null;
			}
			MapScriptable params = new MapScriptable();
			params.put("gid", String.valueOf(gid));
			MapScriptable[] responses = AppFactory.instance().triggerEventSync(context, "im_event_query_group_members", params);
			if (responses != null && responses.length > 0 && responses[0].get("retCode") instanceof Integer && (Integer) responses[0].get("retCode") == 0) {
				// Roles are parsed first because parseGroupMembers looks up each member's roleId
				// in that map.
				Pair<ArrayMap<String, GroupRole>, String> roleInfoPair = parseRoleInfos(responses[0]);
				return parseGroupMembers(responses[0], roleInfoPair);
			}
		} catch (NullPointerException e) {
			Log.e("ImGroupUtil", "getGroupMembersFromIM error: ", e);
		}
		return null;
	}

	/**
	 * Every entry with a uid key becomes a member. If uid is not a String, uid stays unset. Role,
	 * role name, permission and the lowest-role flag are copied only when roleId is a String key
	 * of the role map; otherwise those fields stay unset. Returns null when gMemberInfos is absent
	 * or empty.
	 */
	private static List<GroupMember> parseGroupMembers(MapScriptable content, Pair<ArrayMap<String, GroupRole>, String> roleInfoPair) {
		if (content != null && content.containsKey("gMemberInfos")) {
			List<Object> memberObj = (List<Object>) content.get("gMemberInfos");
			if (memberObj != null && !memberObj.isEmpty()) {
				List<GroupMember> members = new ArrayList<GroupMember>();
				for (Object obj : memberObj) {
					Map memberInfo = (Map) obj;
					if (!memberInfo.containsKey("uid")) {
						continue;
					}
					GroupMember gMember = new GroupMember();
					if (memberInfo.get("uid") instanceof String) {
						gMember.setUid((String) String.valueOf(memberInfo.get("uid")));
					}
					if (roleInfoPair != null && roleInfoPair.first != null && !roleInfoPair.first.isEmpty() && memberInfo.get("roleId") instanceof String && roleInfoPair.first.containsKey(memberInfo.get("roleId"))) {
						GroupRole gRole =  roleInfoPair.first.get(memberInfo.get("roleId"));
						if(gRole != null){
							gMember.setRole(gRole.getRoleId());
							gMember.setRoleName(gRole.getRoleName());
							boolean isLowestRole = false;
							if (roleInfoPair.second != null) {
								// Lowest is decided by string equality with the maximum id. With
								// roles "1", "2" and "5", only members with role "5" are flagged.
								// An empty second value matches no mapped id, because empty ids
								// never enter the map.
								isLowestRole = roleInfoPair.second.equals(gRole.getRoleId()); //roleId最大的是最低的角色
							}
							gMember.setMinRole(isLowestRole);
							gMember.setPermission(gRole.getPermission());
						}
					}
					members.add(gMember);
				}
				return members;
			}
		}
		return null;
	}

	/**
	 * Passes the circular default drawable id both as the fallback resource and to
	 * ContentServiceAvatarManager.getDisplayOptions.
	 */
	public static void loadGroupAvatar(final Context context, final String gid, final ImageView mIvGroupAvatar) {
		int res = R.drawable.contentservice_ic_circle_default;
		loadGroupAvatarWithOptions(context, gid, mIvGroupAvatar, res, ContentServiceAvatarManager.getDisplayOptions(true, res));
	}
	
	public static void loadGroupAvatarWithOptions(final Context context, final String gid, final ImageView imageView, int defaultRes, final DisplayImageOptions options) {
		final String defaultAvatar = "drawable://" + defaultRes;

		// Only onNext does work: it starts the image load. Completion and errors from the lookup
		// are ignored.
		Subscriber<String> subscriber = new Subscriber<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(String avatarUrl) {
				loadAvatar(avatarUrl);
			}

			public void loadAvatar(final String avatarUrl) {
				ImageLoader.getInstance().displayImage(avatarUrl, imageView, options, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// The default image is shown only when the failing URI is the URL this
						// subscriber requested.
						if (avatarUrl.equals(imageUri)) {
							if (view != null) {
								if (view instanceof ImageView) {
									ImageLoader.getInstance().displayImage(defaultAvatar, (ImageView) view, options);
								}
							}
						}
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}

					@Override
					public void onLoadingProgress(long current, long total) {
						
					}
				});
			}
		};
		// The synchronous IM query runs inside Observable.create and is composed with
		// RxSchedulerUtil.newThreadTransformer before subscription. If no group info is found, the
		// emitted URL is the empty string rather than the default drawable. defaultAvatar is
		// substituted only when a NullPointerException is caught.
		Observable.create(new Observable.OnSubscribe<String>() {

			@Override
			public void call(Subscriber<? super String> subscriber) {
				String croup_avatar_url = "";
				try {
					GroupBaseInfo info = ImGroupUtil.getGroupBaseInfo(context, gid);
					if (info != null) {
						croup_avatar_url = info.getGavatar();
					}
				} catch (NullPointerException e) {
					croup_avatar_url = defaultAvatar;
				}
				subscriber.onNext(croup_avatar_url);
				subscriber.onCompleted();
			}
		}).compose(RxSchedulerUtil.<String> newThreadTransformer()).subscribe(subscriber);

	}

}
