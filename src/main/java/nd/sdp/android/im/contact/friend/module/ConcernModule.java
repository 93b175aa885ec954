/*
 * Keeps a local database of the user's concerns in step with ConcernDaoManager. addConcern,
 * deleteConcern and getConcern talk only to the server and never touch the database, while the
 * methods ending in Db work only on the database, so callers combine the two. initConcern
 * downloads every page and replaces the table in one clearAndSave call. synConcern applies
 * incremental changes from a revision and returns the last revision reached. The database operator
 * is created lazily on first use.
 */
package nd.sdp.android.im.contact.friend.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.LinkedList;
import java.util.List;

import nd.sdp.android.im.contact.friend.db.ConcernDbOperator;
import nd.sdp.android.im.contact.friend.http.ConcernDaoManager;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.ConcernListResult;
import nd.sdp.android.im.contact.friend.model.ConcernSyn;
import nd.sdp.android.im.contact.friend.model.ConcernSynResult;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * 关注model
 *
 */
public class ConcernModule {

	private ConcernDbOperator dbOperator;

	public ConcernModule() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private ConcernDbOperator getDbOperator() {
		if (dbOperator == null) {
			dbOperator = new ConcernDbOperator(IMSDKGlobalVariable.getContext());
		}
		return dbOperator;
	}

	public void saveConcernDbOnNotExist(Concern concern) {
		getDbOperator().saveOnNotExist(concern);
	}
	
	public void replaceConcernDb(Concern concern) {
		getDbOperator().replace(concern);
	}
	
	public void removeConcernDb(String uid) {
		getDbOperator().delete(uid);
	}
	
	public boolean deleteConcern(String uid) throws DaoException {
		ConcernDaoManager.deleteConcern(uid);
		// Returns true whenever the server call returns; a failure surfaces only as the
		// DaoException.
		return true;
	}
	
	public Concern addConcern(String uid) throws DaoException {
		// The server's Concern is returned without being stored locally; saveConcernDbOnNotExist
		// or replaceConcernDb keep it in the database.
		return ConcernDaoManager.addConcern(uid);
	}

	private List<Concern> getConcernPage(long startPosition, long pageSize) throws DaoException {
		return ConcernDaoManager.getConcern(startPosition, pageSize).concernList;
	}

	public void initConcern() throws DaoException {
		long startPosoition = 0L;
		// Pages step by 100, starting at 0, 100, 200. A page under 100 items, an empty page or a
		// null page ends the loop, so 250 concerns take three requests.
		long pageSize = 100L;
		List<Concern> feedConcernList = new LinkedList<Concern>();
		while (true) {
			List<Concern> tempFeedConcernList = getConcernPage(startPosoition, pageSize);
			if (tempFeedConcernList != null && tempFeedConcernList.size() != 0) {
				feedConcernList.addAll(tempFeedConcernList);
				long concernListSize = tempFeedConcernList.size();
				if (concernListSize < pageSize) {
					break;
				}
				startPosoition += pageSize;
			} else {
				break;
			}

		}

		ConcernDbOperator concernDbOperator = getDbOperator();
		// Reached only when every page succeeded; a DaoException from any page propagates and
		// leaves the stored concerns as they were.
		concernDbOperator.clearAndSave(feedConcernList);
	}

	public List<Concern> getAllConcernDb() {
		return getDbOperator().getAll();
	}

	public Concern getConcernDb(String uid) {
		return getDbOperator().get(uid);
	}

	public Concern getConcern(String uid) throws DaoException {
		ConcernListResult concernListResult = ConcernDaoManager.getConcern(uid);
		// Only the first matching entry is returned; a null result, a null list or an empty list
		// yields null.
		if(concernListResult != null && concernListResult.concernList != null && concernListResult.concernList.size() > 0)
			return concernListResult.concernList.get(0);
		else
			return null;
	}

	public long synConcern(long requestRev) throws Exception {
		ConcernSynResult concernSynResult = null;
		do {
			// Requests up to 100 changes at a time, starting from requestRev.
			concernSynResult = ConcernDaoManager.getConcernSyn(requestRev, 100L);
			List<ConcernSyn> afterConcernSyn = concernSynResult.concernSyns;

			int requestCount = afterConcernSyn.size();

			for (int i = 0; i < requestCount; i++) {
				ConcernSyn concernSyn = afterConcernSyn.get(i);
				Concern concern = concernSyn.info;
				switch (concernSyn.action) {
				case 1:
					// Action 1 uses saveOnNotExist, so an existing row is not updated
					// here.
					getDbOperator().saveOnNotExist(concern);
					break;
				case 2:
					// The local-only shake and ringPath settings are kept from the stored row.
					Concern stored = concern == null ? null : getDbOperator().get(concern.uri);
					if (stored != null) {
						concern.shake = stored.shake;
						concern.ringPath = stored.ringPath;
					}
					getDbOperator().replace(concern);
					break;
				case 3:
					// Entries without info are skipped for deletes.
					if (concern != null) {
						getDbOperator().delete(concern.uri);
					}
					break;
				}
			}

			// An empty page stops syncing and returns requestRev unchanged. Otherwise the last
			// entry's rev is the next start, and the loop runs until end is 1; e.g. revs 10 to 14
			// make the next request start at 14.
			if (requestCount == 0) {
				break;
			}
			requestRev = afterConcernSyn.get(requestCount - 1).rev;
		} while (concernSynResult.end != 1);

		return requestRev;
	}

}
