/*
 * Caches microblog entries in the tb_weibo_info table through the inherited ORM helpers, keyed by
 * the signed-in user id, a scope (id, type, optional extend) and a request branch.
 * refreshCacheData replaces one scope's rows by calling deleteCache and then inserting the new
 * list. queryCachedBlogs reads those rows back, limited to mid greater than zero and sorted by
 * mid, largest first. A second group of methods works on rows whose mid is 0: queryBlogList and
 * queryByTimestamp read them, and the two timestamp deletes remove them by long_timestamp.
 * Database errors are logged and swallowed rather than thrown.
 */
package com.nd.android.weiboui;

import android.text.SpannableString;
import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MicroblogInfoDao extends OrmDao<MicroblogInfoExt, String> {

    public MicroblogInfoDao() {
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds an ORMLite where clause by hand. It returns null when no ORM database helper is
     * available, an empty list when anything throws, and otherwise the matching rows sorted by
     * mid, largest first.
     */
    public List<MicroblogInfoExt> queryCachedBlogs(long curUid, long uid, MicroblogScope scope) {
        List<MicroblogInfoExt> infoList = null;
        try {
            // The entity class is looked up through ReflectHelper from this DAO's generic
            // superclass, then registered with the helper to get a DAO for the query.
            Class<MicroblogInfoExt> wantClass = (Class<MicroblogInfoExt>) ReflectHelper.getSuperClassGenericType(getClass(), 0);
            OrmDatabaseHelper ormDatabaseHelper = OrmHandler.getOrmDatabaseHelper();
            if (null != ormDatabaseHelper) {
                RuntimeExceptionDao dao = ormDatabaseHelper.registerOrmClass(wantClass);
                QueryBuilder qb = dao.queryBuilder();
                Where where = qb.where();
                // Where.and(n) joins the last n clauses with AND, so andNum must count every
                // clause added. That is the five fixed ones, plus one for a non-empty scopeExtend
                // and one for a non-zero uid; with both present it becomes 7.
                int andNum = 5;
                where.gt("mid", 0)
                    .eq("weibo_cur_uid", curUid)
                    .eq("scope_id", scope.scopeId)
                    .eq("scope_type", scope.scopeType)
                    .eq("weibo_request_from", scope.branch);
                if (!TextUtils.isEmpty(scope.scopeExtend)){
                    where.eq("scope_extend", scope.scopeExtend);
                    andNum++;
                }
                // With uid 0 the author is not filtered, so rows from every author in the scope
                // match.
                if (0 != uid) {
                    where.eq("uid", uid);
                    andNum++;
                }
                where.and(andNum);

                infoList = qb.query();
            }

            // This also runs when the helper was null; sortByMidDesc returns early on a null list,
            // so null is returned.
            sortByMidDesc(infoList);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure callers get an empty list rather than null.
            infoList = new ArrayList<MicroblogInfoExt>(1);
            WeiboLogger.error("MicroBlogInfoDao", "queryBlogList err:" + e.getMessage());
        }
        return infoList;
    }

    private void sortByMidDesc(List<MicroblogInfoExt> infoList) {
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        // Sorts in place with the larger mid first; mids 5, 9, 7 come out as 9, 7, 5.
        Collections.sort(infoList, new Comparator<MicroblogInfoExt>() {
            {
                // never runs; only references the Hack class
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(MicroblogInfoExt lhs, MicroblogInfoExt rhs) {
                return lhs.getMid() > rhs.getMid() ? -1 : 1;
            }
        });
    }

    /**
     * Deletes every cached row of one user, scope and branch, whatever its mid. The bound
     * arguments must stay in the same order as the ? placeholders, with scopeExtend last and
     * passed only when its clause was appended.
     */
    public void deleteCache(long uid, MicroblogScope scope) {
        StringBuilder sql = new StringBuilder();
        sql.append("delete from ")
            .append("tb_weibo_info")
            .append(" where ")
            .append("weibo_cur_uid").append(" = ?")
            .append(" and ")
            .append("scope_id").append(" = ?")
            .append(" and ")
            .append("scope_type").append(" = ?")
            .append(" and ")
            .append("weibo_request_from").append(" = ?");

        // A null or empty scopeExtend drops this clause, so rows with any scope_extend value are
        // deleted.
        boolean hasExtend = !TextUtils.isEmpty(scope.scopeExtend);
        if (hasExtend) {
            sql.append(" and ")
               .append("scope_extend").append(" = ?");
        }
        try {
            if (hasExtend) {
                executeRaw(sql.toString(),
                    Long.toString(uid),
                    scope.scopeId,
                    scope.scopeType,
                    Integer.toString(scope.branch),
                    scope.scopeExtend);
            } else {
                executeRaw(sql.toString(),
                    Long.toString(uid),
                    scope.scopeId,
                    scope.scopeType,
                    Integer.toString(scope.branch));
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
        }
    }

    /**
     * Removes rows whose id column equals the given value, which is bound as a parameter.
     */
    public void deleteById(String id){
        StringBuilder sql = new StringBuilder();
        sql.append("delete from ")
            .append("tb_weibo_info")
            .append(" where ")
            .append("id")
            .append(" = ?");
		try {
			executeRaw(sql.toString(), id);
		} catch (Exception e) {
			e.printStackTrace();
            WeiboLogger.error("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
		}
	}

    /**
     * Replaces the cache for one user, scope and branch: old rows are removed through deleteCache,
     * then the new list is inserted. A null list returns before anything is deleted.
     */
    public void refreshCacheData(List<MicroblogInfoExt> weiboList, long uid, MicroblogScope scope) {
        if (null == weiboList) {
            return;
        }

        try {
            deleteCache(uid, scope);

            // Only the first 20 entries are stored unless the branch is 16 or 2. With 35 entries,
            // branch 1 stores 20 while branch 2 stores all 35.
            int size = Math.min(20, weiboList.size());
            if (scope.branch == 16
                || scope.branch == 2) {// cache every entry for these branches
                size = weiboList.size();
            }
            for (int i = 0; i < size; ++i) {
                MicroblogInfoExt mi = weiboList.get(i);
                // For branch 16 each entry takes the scope's id, so the stored rows match the
                // scope_id filter used by deleteCache and queryCachedBlogs.
                if (scope.branch == 16) {
                    mi.setScopeId(scope.scopeId);
                }
                // detachRichContent runs before the insert and its result is handed to
                // restoreRichContent afterwards. The inner catch makes sure a failed insert
                // neither skips that restore nor ends the loop.
                SpannableString[] richResult = WeiboNavigator.detachRichContent(mi);
                try {
                    // The caller's objects are changed in place: the current uid and the branch
                    // are written into each entry before it is inserted.
                    mi.setCurUid(uid);
                    mi.setRequestFrom(scope.branch);
                    insert(mi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WeiboNavigator.restoreRichContent(richResult, mi);
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("MicroBlogInfoDao", "refreshCacheData err:" + e.getMessage());
        }
    }

    /**
     * A null entry or scope returns at once. Public scopes store the entry under branches 1, 2 and
     * 3, and circle scopes under 0 and 3. Any other scope leaves branches null, and nothing is
     * inserted.
     */
    public void insertNewMicroblog(MicroblogInfoExt microblogInfoExt, MicroblogScope scope) {
        if (microblogInfoExt == null || scope == null){
            return;
        }
        try {
            microblogInfoExt.setCurUid(WeiboUtils.getCurrentUid());
            int[] branches = null;

            if (scope.isPublicScope()){
                branches = new int[]{ 1, 2, 3 };
            }
            else if (scope.isCircleScope()){
                branches = new int[]{ 0, 3 };
            }

            insertForBranches(microblogInfoExt, branches);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("MicroBlogInfoDao", "insertNewMicroblog err:" + e.getMessage());
        }
    }

    /**
     * Inserts the same object once per branch, changing its request branch each time, so
     * afterwards it keeps the last one (3 for both lists above).
     */
    private void insertForBranches(MicroblogInfoExt microblog, int... branch) {
        if (branch == null || branch.length == 0){
            return;
        }
        for (int branchItem : branch) {
            microblog.setRequestFrom(branchItem);
            insert(microblog);
        }
    }

    /**
     * Stamps the current uid and inserts the entry; the request branch already on the object is
     * kept.
     */
    public void insertMicroblog(MicroblogInfoExt microblogInfoExt) {
        if (microblogInfoExt != null) {
            try {
                microblogInfoExt.setCurUid(WeiboUtils.getCurrentUid());
                insert(microblogInfoExt);
            } catch (Exception e) {
                e.printStackTrace();
                WeiboLogger.error("MicroBlogInfoDao", "insertFailedMicroblog err:" + e.getMessage());
            }
        }
    }

    /**
     * 根据创建时间与scope清除微博
     * @param localCreateAt 本地创建时间
     * @param scope 微博scope
     */
    public void deleteByTimestampAndScope(long localCreateAt, MicroblogScope scope) {
        // A null scope deletes nothing. Only rows with mid 0 and the given long_timestamp in the
        // scope are removed; unlike deleteCache, there is no filter on weibo_cur_uid or
        // weibo_request_from.
        if (scope != null) {
            StringBuilder sql = new StringBuilder();
            sql.append("delete from ")
                .append("tb_weibo_info")
                .append(" where ")
                .append("long_timestamp").append(" = ?")
                .append(" and ")
                .append("mid").append(" = ?")
                .append(" and ")
                .append("scope_id").append(" = ?")
                .append(" and ")
                .append("scope_type").append(" = ?");

            boolean hasExtend = !TextUtils.isEmpty(scope.scopeExtend);
            if (hasExtend) {
                sql.append(" and ")
                    .append("scope_extend").append(" = ?");
            }
            try {
                // Argument order mirrors the placeholders: timestamp, the mid value "0", scope id,
                // scope type, then scopeExtend when present.
                if (hasExtend) {
                    executeRaw(sql.toString(),
                        Long.toString(localCreateAt),
                        "0",
                        scope.scopeId,
                        scope.scopeType,
                        scope.scopeExtend);
                } else {
                    executeRaw(sql.toString(),
                        Long.toString(localCreateAt),
                        "0",
                        scope.scopeId,
                        scope.scopeType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                WeiboLogger.error("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
            }
        }
    }

    /**
     * 根据创建时间清除微博
     * @param localCreateAt 本地创建时间
     */
    public void deleteByTimestamp(long localCreateAt) {
        // Both values are numbers appended straight into the SQL text rather than bound. The
        // delete is limited to no scope or user, so every mid-0 row with that long_timestamp is
        // removed.
        StringBuilder sql = new StringBuilder();
        sql.append("delete from ")
            .append("tb_weibo_info")
            .append(" where ")
            .append("long_timestamp").append(" = ")
            .append(localCreateAt)
            .append(" and ")
            .append("mid").append(" = ")
            .append(0);

        try {
            executeRaw(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
        }
    }
    /**
     * Matches through the inherited query with a column-to-value map and reverses the result. A
     * null result is returned as is. If anything throws, infoList is still null and null is
     * returned, unlike queryCachedBlogs, which falls back to an empty list.
     */
    public List<MicroblogInfoExt> queryBlogList(long curUid, long uid, MicroblogScope scope) {
        List<MicroblogInfoExt> infoList = null;
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("weibo_cur_uid", curUid);
            params.put("scope_id", scope.scopeId);
            params.put("scope_type", scope.scopeType);
            // The extend and uid entries are added only when set, mirroring the optional clauses
            // in queryCachedBlogs.
            if (!TextUtils.isEmpty(scope.scopeExtend)) {
                params.put("scope_extend", scope.scopeExtend);
            }
            if (0 != uid) {
                params.put("uid", uid);
            }
            // Unlike queryCachedBlogs, this matches only rows whose mid is 0; the vorg and org ids
            // are passed as strings.
            params.put("mid", 0);
            params.put("weibo_vorg_id", String.valueOf(WeiboUtils.getVOrgId()));
            params.put("org_id", String.valueOf(WeiboUtils.getOrgId()));

            infoList = query(params);
            if (infoList == null) {
                return null;
            }

            // Reverses whatever order the query returned; nothing here sorts by mid.
            Collections.reverse(infoList);

        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("MicroBlogInfoDao", "queryBlogList err:" + e.getMessage());
        }
        return infoList;
    }

    /**
     * Uses curUid for both weibo_cur_uid and uid, so only the current user's own mid-0 rows with
     * that long_timestamp match. Null and error handling are the same as in queryBlogList.
     */
    public List<MicroblogInfoExt> queryByTimestamp(long curUid, long localCreateAt){
        List<MicroblogInfoExt> infoList = null;
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("weibo_cur_uid", curUid);
            params.put("uid", curUid);
            params.put("mid", 0);
            params.put("long_timestamp", localCreateAt);
            params.put("weibo_vorg_id", String.valueOf(WeiboUtils.getVOrgId()));
            params.put("org_id", String.valueOf(WeiboUtils.getOrgId()));

            infoList = query(params);
            if (infoList == null) {
                return null;
            }

            Collections.reverse(infoList);

        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("MicroBlogInfoDao", "queryBlogList err:" + e.getMessage());
        }
        return infoList;
    }
}
