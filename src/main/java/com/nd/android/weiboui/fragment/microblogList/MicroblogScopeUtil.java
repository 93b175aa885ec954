/*
 * Builds, recognises, copies and serialises MicroblogScope values for the list screens. The
 * factory methods set fixed scopeType/scopeId/branch combinations: public is "0"/"0"/1, follow is
 * branch 2, hot is "-9", placeholder is "-999", handpick is branch 13 and school is branch 17. The
 * predicates and finders test those same combinations, so a change to one side must be made on the
 * other. getDefaultScopeList flags its entries as locally created through MicroblogScopeExtra, and
 * getScopeName uses that flag to take names from the current resources. A static map caches scope
 * names by scopeId.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博类型工具类
 * 
 *
 */
public class MicroblogScopeUtil {

	static {
		// Never true; the block only refers to the Hack class when the class is loaded.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns null for null input. The keys mirror fromJson, and the extension object is written
	 * under "is_local". A JSONException is only printed, so a partly filled object can still be
	 * returned.
	 */
	public static JSONObject toJson(MicroblogScope microblogScope) {
		if (microblogScope == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("scope_type", microblogScope.scopeType);
			json.put("scope_id", microblogScope.scopeId);
			json.put("scope_name", microblogScope.scopeName);
			json.put("branch", microblogScope.branch);
			json.put("is_select", microblogScope.isSelected);
			json.put("is_local", microblogScope.getExtObject());			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Missing keys fall back to type "0", id "0", empty name, branch 1 and unselected, so an empty
	 * JSON object becomes the public-scope shape. Whatever sits under "is_local" becomes the
	 * extension object unconverted, so isLocalCreated holds afterwards only if that value is a
	 * MicroblogScopeExtra.
	 */
	public static MicroblogScope fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeType = json.optString("scope_type", "0");
		microblogScope.scopeId = json.optString("scope_id", "0");
		microblogScope.scopeName = json.optString("scope_name", "");
		microblogScope.branch = json.optInt("branch", 1);
		microblogScope.isSelected = json.optBoolean("is_select", false);
		microblogScope.setExtObject(json.opt("is_local"));
		return microblogScope;
	}

	/** 广播类型 */
	public static MicroblogScope createPublicScope() {
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeId = "0";
		microblogScope.scopeType = "0";
		microblogScope.branch = 1;
		return microblogScope;
	}

	/** 虚拟机构类型 */
	public static MicroblogScope createVirtualOrgScope() {
		// Branch 9 with an extra flagged as virtual org. The org id is read from WeiboUtils at
		// call time, not cached.
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeType = "0";
		microblogScope.scopeId = "0";
		microblogScope.branch = 9;
		MicroblogScopeExtra extra = new MicroblogScopeExtra();
		extra.isVirtualOrg = true;
		extra.vorgId = WeiboUtils.getOrgId();
		microblogScope.setExtObject(extra);
		return microblogScope;
	}

	/** 创建我的关注类型分组 */
	public static MicroblogScope createFollowScope(Context context) {
		// Starts from the public shape, so type and id stay "0" and only the branch changes to 2.
		MicroblogScope microblogScope = createPublicScope();
		microblogScope.branch = 2;
		microblogScope.scopeName = context.getString(R.string.weibo_my_follow);
		return microblogScope;
	}

	/** 创建默认类型分组 */
	public static MicroblogScope createDefaultScope(Context context) {
		MicroblogScope microblogScope = createPublicScope();
		microblogScope.scopeName = getPublicTitle(context);
		return microblogScope;
	}

	/**
	 * The configured property wins. The string resource is used only when the property is empty
	 * and a context exists, so a null context with an empty property returns that empty or null
	 * property.
	 */
	public static String getPublicTitle(Context context) {
		String title = WeiboComponent.PROPERTY_PUBLIC_MICROBLOG_TITLE;
		if (TextUtils.isEmpty(title)&&context != null) {
			title = context.getString(R.string.weibo_common_weibo);
		}
		return title;
	}

	/** 创建热门类型分组 */
	public static MicroblogScope createHotScope(Context context) {
		// The branch is not set here; this scope is identified by type and id "-9".
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeType = "-9";
		microblogScope.scopeId = "-9";
		microblogScope.scopeName = context.getString(R.string.weibo_hot_weibo);
		return microblogScope;
	}

	/** 创建虚拟机构类型分组 */
	public static MicroblogScope createNamedVirtualOrgScope(Context context) {
		MicroblogScope microblogScope = createVirtualOrgScope();
		microblogScope.scopeName = context.getString(R.string.weibo_virtual_org);
		return microblogScope;	
	}

	/**
	 * The public shape with branch 13, the exact combination isNormalScope rejects.
	 */
	public static MicroblogScope createHandpickScope(Context context) {
		MicroblogScope scope = MicroblogScopeUtil.createPublicScope();
		scope.branch = 13;
		scope.scopeName = context.getString(R.string.weibo_handpick);
		return scope;
	}
	
	/**
	 * Branch 17 is what findSchoolScope and the second test in isDefaultScope look for.
	 */
	public static MicroblogScope createSchoolScope(Context context) {
	    MicroblogScope scope = new MicroblogScope();
    	scope.scopeId = "0";
    	scope.branch = 17;
    	scope.scopeName = context.getString(R.string.weibo_my_school);
    	scope.scopeType = "0";
	    
        return scope;
    }

	/**
	 * context is unused. The "-999" type makes isNormalScope reject this scope.
	 */
	public static MicroblogScope createPlaceholderScope(Context context) {
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeType = "-999";
		microblogScope.scopeId = "-999";
		return microblogScope;
	}
	
	/** 获取默认的类型分组列表 */
	public static List<MicroblogScope> getDefaultScopeList(Context context) {
		// The order is default, follow, hot, then the named virtual-org scope only when the VORG
		// manager reports a non-empty name.
		List<MicroblogScope> list = new ArrayList<MicroblogScope>();
		list.add(createDefaultScope(context));
		list.add(createFollowScope(context));
		list.add(createHotScope(context));
		boolean hasNamedvorg = !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
		if (hasNamedvorg) {
			list.add(createNamedVirtualOrgScope(context));
		}

		// Marks every entry as locally created, adding an extra where none exists. The virtual-org
		// entry keeps its existing extra, so its isVirtualOrg flag survives.
		for (MicroblogScope microblogScope : list) {
			MicroblogScopeExtra microblogScopeExtra = (MicroblogScopeExtra) microblogScope.getExtObject();
			if (microblogScopeExtra == null) {
				microblogScopeExtra = new MicroblogScopeExtra();
				microblogScope.setExtObject(microblogScopeExtra);
			}
			microblogScopeExtra.isLocalCreate = true;
		}

		return list;
	}

	/**
	 * For a locally created scope, a fresh default list is built and the name of the first entry
	 * with the same branch is returned. A null context or no match falls back to the stored name.
	 */
	public static String getScopeName(Context context, MicroblogScope microblogScope) {
		if (microblogScope == null) {
			return "";
		}
		if (context == null) {
			return microblogScope.scopeName;
		}
		if (isLocalCreated(microblogScope)) {
			List<MicroblogScope> list = getDefaultScopeList(context);
			for (MicroblogScope microblogScope2 : list) {
				if (microblogScope2.isSameBranch(microblogScope)) {
					return microblogScope2.scopeName;
				}
			}
		}
		return microblogScope.scopeName;
	}

	public static boolean isLocalCreated(MicroblogScope curScope) {
		if (curScope == null || curScope.getExtObject() == null || !(curScope.getExtObject() instanceof MicroblogScopeExtra)) {
			return false;
		}
		MicroblogScopeExtra scopeExtra = (MicroblogScopeExtra) curScope.getExtObject();
		return scopeExtra.isLocalCreate;	
	}
	
	/**
	 * Keyed by scopeId, so a later scope with the same id overwrites the earlier name. Lookups of
	 * ids never cached return null.
	 */
	private static HashMap<String, String> scopeNameCache = new HashMap<String, String>();
	
	public static void cacheScopeName(MicroblogScope scope) {
		if (scope != null) {
			scopeNameCache.put(scope.scopeId, scope.scopeName);
		}
	}
	
	public static String getCachedScopeName(String scopeId) {
		return scopeNameCache.get(scopeId);
	}
	
	/**
	 * A null or empty list caches nothing.
	 */
	public static void cacheScopes(List<MicroblogScope> microblogScopes) {
		if (microblogScopes != null && !microblogScopes.isEmpty()) {
			for (MicroblogScope microblogScope : microblogScopes) {
				cacheScopeName(microblogScope);
			}
		}
	}
	
	public static void clearScopeCache() {
		scopeNameCache.clear();
	}
	
	/** 非热门、占位及精选类型 */
	public static boolean isNormalScope(MicroblogScope microblogScope) {
		if (microblogScope == null) {
			return false;
		}
		// Hot and placeholder scopes are rejected by type alone. Handpick is rejected only in its
		// exact public-type/id form with branch 13.
		if ("-9".equals(microblogScope.scopeType) || "-999".equals(microblogScope.scopeType)) {
			return false;
		}
		if ("0".equals(microblogScope.scopeType) && "0".equals(microblogScope.scopeId) && microblogScope.branch == 13) {
			return false;
		}
		return true;
	}

	public static boolean isBranch16Scope(MicroblogScope scope) {
		return scope != null && scope.branch == 16;
	}
	
    /**
     * Edits and returns the same list object passed in, and returns null for null. It acts only
     * when the square menu holds a branch-17 scope. Example: [public, follow] becomes [follow,
     * school, public], because public is removed, school is appended if absent, and public is
     * re-appended last. An empty list becomes [school]. A list with no public scope but with a
     * school gets a new default scope appended.
     */
    public static List<MicroblogScope> insertSquareScope(Context context, List<MicroblogScope> scopes) {
        List<MicroblogScope> newScopes = null;
        if(scopes!=null){
        	newScopes = scopes;
        	List<MicroblogScope> squareScopes = SquareMenuManager.INSTANCE.getSquareItemList();
            MicroblogScope schoolScope = findSchoolScope(squareScopes);
            if(schoolScope!=null){
            	if (newScopes.isEmpty()) {
                    newScopes.add(schoolScope);
                } else {
                    MicroblogScope publicScope = MicroblogScopeUtil.createPublicScope();
                    MicroblogScope scopeToDel = null;
                    // No break, so when several public scopes exist, the last one is the one
                    // moved.
                    for (MicroblogScope microblogScope : newScopes) {
                        if (publicScope.scopeId.equals(microblogScope.scopeId)
                                && publicScope.scopeType.equals(microblogScope.scopeType)) {
							scopeToDel = microblogScope;
                        }
                    }
                    if (scopeToDel != null) {
                        newScopes.remove(scopeToDel);
                        if (findSchoolScope(newScopes) == null) {
                            newScopes.add(schoolScope);
                        }
                        newScopes.add(scopeToDel);
                    } else {
						if (findSchoolScope(newScopes) != null) {
                        	newScopes.add(MicroblogScopeUtil.createDefaultScope(context));
						}
                    }
                }
            }
            
        }

        return newScopes;
    }
    
    /**
     * Returns the first branch-17 entry, or null for a null or empty list.
     */
    public static MicroblogScope findSchoolScope(List<MicroblogScope> scopes) {
		if (scopes != null && !scopes.isEmpty()) {
			for (MicroblogScope scope : scopes) {
				if (scope.branch == 17) {
					return scope;
				}
			}
		}
		return null;
	}

	/**
	 * True for a scope with the same branch as the default scope, or for a type-"0" branch-17
	 * school scope. A null scope or context gives false.
	 */
	public static boolean isDefaultScope(Context context, MicroblogScope microblogScope) {
		if (microblogScope == null || context == null) {
			return false;
		}
		boolean isDefaultScope = microblogScope.isSameBranch(createDefaultScope(context));
		if (!isDefaultScope) {
			isDefaultScope = microblogScope.scopeType.equals("0") && microblogScope.branch == 17;
		}
		return isDefaultScope;
	}

	/**
	 * A null intent or an absent extra gives the default. An empty string extra is returned as it
	 * is.
	 */
	public static String getStringExtraOr(Intent intent, @NonNull String key, String defaultValue) {
		if (intent != null) {
			String tempValue = intent.getStringExtra(key);
			if (tempValue != null) {
				return tempValue;
			}
		}
		return defaultValue;
	}

	/**
	 * Copies the listed fields one by one. The extension object is not copied, so the copy is
	 * never isLocalCreated and loses any virtual-org extra.
	 */
	public static MicroblogScope copyScope(MicroblogScope microblogScope) {
		if (microblogScope == null) {
			return null;
		}
		MicroblogScope newScope = new MicroblogScope();
		newScope.id = microblogScope.id;
		newScope.branch = microblogScope.branch;
		newScope.scopeId = microblogScope.scopeId;
		newScope.scopeType = microblogScope.scopeType;
		newScope.isSelected = microblogScope.isSelected;
		newScope.requestFromId = microblogScope.requestFromId;
		newScope.scopeExtend = microblogScope.scopeExtend;
		newScope.scopeName = microblogScope.scopeName;
		newScope.scopeUri = microblogScope.scopeUri;
		return newScope;
	}

	/**
	 * Matches only the exact public shape "0"/"0"/1 and returns the first such entry.
	 */
	public static MicroblogScope findPublicScope(List<MicroblogScope> microblogScopes) {
		if (microblogScopes != null && !microblogScopes.isEmpty()) {
			for (MicroblogScope scope : microblogScopes) {
				if ("0".equals(scope.scopeType) && "0".equals(scope.scopeId) && scope.branch == 1) {
					return scope;
				}
			}
		}
		return null;
	}
	
}
