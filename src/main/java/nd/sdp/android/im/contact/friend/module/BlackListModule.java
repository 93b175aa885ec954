/*
 * Keeps a local database copy of the current user's blacklist in step with the server.
 * addBlackList and removeBlackList call BlacklistDaoManager first and touch the database only when
 * the server reports success, while onAddBlacklist and onRemoveBlacklist change the database
 * alone. initBlackList replaces the whole local copy with a full paged download. synBlackList
 * applies incremental changes from a given revision and returns the revision reached. Database
 * work goes through one lazily created BlackListDbOperator.
 */
package nd.sdp.android.im.contact.friend.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.db.BlackListDbOperator;
import nd.sdp.android.im.contact.friend.http.BlacklistDaoManager;
import nd.sdp.android.im.contact.friend.model.BlackListSyn;
import nd.sdp.android.im.contact.friend.model.BlackListSynResult;
import nd.sdp.android.im.contact.friend.model.BlackListUser;
import nd.sdp.android.im.contact.friend.model.ResultGetBlackList;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * @content 黑名单model
 * 
 */
public class BlackListModule {

	/**
	 * Reached only through getDbOperator, which creates it on first use.
	 */
	private BlackListDbOperator dbOperator;

	public BlackListModule() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private BlackListDbOperator getDbOperator() {

		if (dbOperator == null) {
			dbOperator = FriendFactory.getBlackListDbOperator(IMSDKGlobalVariable.getContext());
		}
		return dbOperator;
	}

    /**
     * 检查是否需要走网络,数据库不存在该黑名单且当前用户id号不等于自己的id号时，可以增加黑名单
     * @param blackListUrl
     * @return
     */
    public boolean onAddBlacklist(String blackListUrl){
        // The url is refused when it is null, equals the current uid as a string, or is already
        // stored; e.g. with current uid 42, "42" returns false and nothing is written.
        boolean canNotRequestNet=blackListUrl == null
                || blackListUrl.equals(String.valueOf(IMSDKGlobalVariable.getCurrentUid()))
                || isInBlackList(blackListUrl);
        if (!canNotRequestNet){
            // Only local storage is written here, with no server call; true means the url passed
            // every check and was saved.
            getDbOperator().save(blackListUrl);
            return true;
        }
        return false;
    }

    /**
     * 检查是否需要走网络，数据库存在该黑名单时，可以删除黑名单
     * @param blackListUrl
     * @return
     */
    public boolean onRemoveBlacklist(String blackListUrl) {
        boolean removeSucceed=false;
        // The check reads the local database, so a url not stored there returns false and nothing
        // is deleted.
        if (isInBlackList(blackListUrl)) {
            getDbOperator().delete(blackListUrl);
            removeSucceed=true;
        }
        return removeSucceed;
    }

	/**
	 * 添加黑名单
	 * 
	 * @param blackListUrl
	 * @return
	 * @throws DaoException
	 */
	public boolean addBlackList(String blackListUrl) throws DaoException {
        boolean addBlacklist = false;
		// The server call comes first; if it returns false the database is left untouched, and a
		// DaoException from it propagates before any local change.
		boolean result = BlacklistDaoManager.add(blackListUrl);
		if (result) {
			getDbOperator().save(blackListUrl);
            addBlacklist = true;
		}

        return addBlacklist;
	}

	/**
	 * 移除黑名单
	 * 
	 * @param blackListUrl
	 * @return
	 * @throws DaoException
	 */
	public boolean removeBlackList(String blackListUrl) throws DaoException {
        boolean removeBlacklist = false;
		// Local deletion happens only after the server confirms, so a failed call keeps the local
		// entry.
		boolean result = BlacklistDaoManager.delete(blackListUrl);
		if (result) {
			getDbOperator().delete(blackListUrl);
            removeBlacklist = true;
		}

        return removeBlacklist;
	}

	/**
	 * 分页获取黑名单
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
    public List<String> getBlackListByPage(int pageIndex, int pageSize) {
        // Reads only the local database, so results reflect the last init, sync or local edit.
        return getDbOperator().get(pageIndex, pageSize);
    }

	/**
	 * 拉取全量的黑名单cache
	 * 
	 * @return
	 */
	public boolean initBlackList() {
		List<String> allBlackList = new ArrayList<>();
		boolean initSuccess = false;
		try {
            // Serves both as page size and as the step for startPosition: pages start at 0, 200,
            // 400. A page shorter than 200 ends the loop, so 450 entries take three requests (200,
            // 200, 50), and exactly 400 take a third request that returns an empty page.
            int total = 200;
			for (int startPosition = 0; ; startPosition += total) {
                ResultGetBlackList resultGetBlackList = BlacklistDaoManager.list(startPosition, total);
                List<String> tempList = resultGetBlackList.getBlackList();
                if (tempList != null) {
                    allBlackList.addAll(tempList);
                    if (tempList.size() < total) {
                        break;
                    }
                } else {
                    // A null list (no items in the response) also stops paging.
                    break;
                }
            }

            // The table is cleared only after every page has downloaded; a DaoException
            // mid-download skips this and leaves the old data in place.
            BlackListDbOperator blackListDbOperator = getDbOperator();
            blackListDbOperator.deleteAll();

            int size = allBlackList.size();
            // With an empty server blacklist the table is left empty.
            if (size > 0) {
                blackListDbOperator.saveList(allBlackList);
            }

            initSuccess = true;
		} catch (DaoException e) {
			// Failures are printed and reported as false rather than thrown.
			e.printStackTrace();
		}

		return initSuccess;
	}

	/**
	 * 黑名单拉取增量
	 * 
	 * @param requestRev
	 * @return
	 * @throws Exception
	 */
	public long synBlackList(long requestRev) throws Exception {

		BlackListSynResult blackListSynResult = null;

		do {
			// Requests up to 100 changes at a time, starting from requestRev.
			blackListSynResult = BlacklistDaoManager.getBlackListSyn(requestRev, 100L);
			List<BlackListSyn> afterBlackListSyn = blackListSynResult.blackListSyns;

			int requestCount = afterBlackListSyn.size();

			for (int i = 0; i < requestCount; i++) {
				BlackListSyn blackListSyn = afterBlackListSyn.get(i);
				BlackListUser blackListUser = blackListSyn.info;
				// Actions 1 and 2 both store the uri and action 3 removes it; any other code is
				// ignored.
				switch (blackListSyn.action) {
				case 1:
					getDbOperator().save(blackListUser.uri);
					break;
				case 2:
					getDbOperator().save(blackListUser.uri);
					break;
				case 3:
					getDbOperator().delete(blackListUser.uri);
					break;
				}
			}

			// An empty page ends syncing and returns requestRev unchanged.
			if (requestCount == 0) {
				break;
			}
			// The last entry's rev becomes the start of the next request and the returned value;
			// e.g. entries with revs 5 to 9 make the next call start at 9. The loop repeats until
			// end is 1.
			requestRev = afterBlackListSyn.get(requestCount - 1).rev;
		} while (blackListSynResult.end != 1);

		return requestRev;
	}

    public boolean isInBlackList(String uid){
        return getDbOperator().isExist(uid);
    }

}
