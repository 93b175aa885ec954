/*
 * Stores, reads and clears cached MicroblogScope rows in the weibo_circle_list table, keyed
 * through request_from_id by the user who requested them. refreshScopeList replaces a user's rows
 * by deleting them all and inserting the new list, and the query methods filter on that same
 * column. Every method catches and logs its own errors, so a caller gets an empty list, null, or
 * simply no change.
 */
package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MicroblogScopeDao extends OrmDao<MicroblogScope, String> {

    public MicroblogScopeDao() {
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	/**
	 * On failure this returns an empty list instead of null.
	 */
	public List<MicroblogScope> queryScopeList(long requestFromUid){
		HashMap<String, Object> params = new HashMap<String, Object>();
        // The key is the same column name the delete below uses, so this returns every row cached
        // for this user.
        params.put("request_from_id", requestFromUid);
        List<MicroblogScope> infoList = null;

        try {
            infoList = query(params);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("MicroblogScopeDao", "queryScopeList err :" + e.getMessage());
            infoList = new ArrayList<MicroblogScope>(1);
        }
        return infoList;
	}
	
	/**
	 * Returns null if either key is empty, if nothing matches, or on error. When several rows
	 * match, the first one is used.
	 */
	public MicroblogScope queryScope(long requestFromUid, String scopeType, String scopeId){
		if (TextUtils.isEmpty(scopeType) || TextUtils.isEmpty(scopeId)){
			return null;
		}

		try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("request_from_id", requestFromUid);
            // A row is returned only if all three columns match.
            params.put("scope_id", scopeId);
            params.put("scope_type", scopeType);

            List<MicroblogScope> infoList = query(params);
            if (infoList != null && !infoList.isEmpty()){
            	return infoList.get(0);
            }
        } catch (Exception e) {
        	WeiboLogger.error("MicroblogScopeDao", "queryScope err :" + e.getMessage());
            e.printStackTrace();
        }
        return null;
	}

    /**
     * requestFromUid is a long, so concatenating it into the SQL cannot inject text.
     */
    public void deleteScopeCache(long requestFromUid) {
        try {
            // Removes every row for this user, whatever its scope type.
            executeRaw("delete from " + "weibo_circle_list" + " where " + "request_from_id" + " = " + requestFromUid);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("MicroblogScopeDao", "deleteCache err :" + e.getMessage());
        }
    }
    
    /**
     * Each id gets the user id appended, so the same scope can be stored separately for different
     * users. This changes the passed-in objects, so calling this twice with the same list appends
     * the suffix twice.
     */
    public void refreshScopeList(long requestFromUid, List<MicroblogScope> scopeList) {
    	if (null == scopeList) {
            return;
        }

        try {
            // The old rows go first, so a failed insert below leaves that scope out of the cache
            // rather than keeping a stale copy.
            deleteScopeCache(requestFromUid);

            for (MicroblogScope obi : scopeList) {
                // Example: id "g1" with uid 42 becomes "g142".
                obi.id += (requestFromUid);
                obi.requestFromId = requestFromUid;
                try {
                    // A failing insert is printed and skipped, and the loop goes on with the rest.
                    insert(obi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("MicroblogScopeDao", "refreshScopeList err :" + e.getMessage());
        }
    }

}
