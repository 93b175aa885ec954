/*
 * Lists, searches and deletes a chat contact's files in a remote content store, after first
 * getting a file session for that contact. For group contacts (type 2), listFiles, searchFiles and
 * deleteFile hand the whole call to GroupFileManager. For other types they get a session key and
 * path through getSession, first without and then with forced retry. A remote call that fails with
 * status 403 is retried once with a freshly forced session, and other DAO errors propagate.
 * Results come back as DentryEntity objects tagged with the contact type and id, and null means no
 * session or no data.
 */
package com.nd.module_im.chatfilelist.c;

import android.text.TextUtils;

import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.model.StringPair;
import com.nd.module_im.chatfilelist.groupShare.service.GroupFileManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.dao.DentryDao;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.DentryList;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class FileListService {

	public FileListService() {
		// Never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    // type: 1 = P2P, 2 = group, 3 = CNF, 4 = PSP
    public static StringPair getSession(int type, long smId, boolean isForceRetry) throws Exception {
    	StringPair fileSession = null;
        StringPair pair = new StringPair();
        ISession s = null;
        switch (type) {
            case 4:
            	s = SessionProvider.instance.getSessionForPsp(String.valueOf(smId), isForceRetry);
                break;
            case 3:
            	s = SessionProvider.instance.getSessionForCNF(String.valueOf(smId), isForceRetry);
                break;
            case 1:
            	IConversation ic = _IMManager.instance.getConversation(String.valueOf(smId), EntityGroupType.P2P);
            	if(ic == null)
                    break;
            	s = SessionProvider.instance.getSessionByConversationId(ic.getConversationId(), isForceRetry, ContentType.FILE);
                break;
            case 2:
            	IConversation ig = _IMManager.instance.getConversation(String.valueOf(smId), EntityGroupType.GROUP);
            	if(ig == null)
                    break;
            	s = SessionProvider.instance.getSessionByConversationId(ig.getConversationId(), isForceRetry, ContentType.FILE);
                break;
            default:
                break;
        }

        if(s != null) {
        	pair.key = s.getSession();
        	pair.value = s.getPath();
        	fileSession = pair;
        }
        return fileSession;
    }

    /**
     * Returns the contact's files as DentryEntity objects; a limit of -1 makes queryDentries fetch
     * every entry. It returns null when no session can be had, including after a 403 retry, or
     * when the query gives no list.
     */
    public static List<DentryEntity> listFiles(int type, long smId, String countLimit, int limit, String order) throws Exception {
        List<DentryEntity> rejectedFiles = null;
        try {

			if(type == 2){
				GroupFileManager manager = new GroupFileManager(String.valueOf(smId));
				return manager.fetchFiles(type, smId, countLimit, limit, order);

            } else {

                StringPair fileSession = null;
                // Makes one lookup without forced retry, then one forced attempt only if the first
                // gave nothing.
                fileSession = getSession(type, smId, false);
                if(fileSession == null)
                    fileSession = getSession(type, smId, true);

                if(fileSession == null) {
                    rejectedFiles = null;

                } else {

                    List<Dentry> dentries = null;
                    String pathUserTmp = fileSession.value;
                    try {
                        dentries = queryDentries(null, pathUserTmp, countLimit, limit, order, fileSession.key);
                    } catch(DaoException e) {
                        // Only status 403 is treated as a stale session; any other status is
                        // rethrown. The retry takes just the new session key and keeps the path
                        // from the first session.
                        if(e.getStatus().getCode() != 403)
                            throw e;

                        fileSession = getSession(type, smId, true);
                        if(fileSession == null)
                            return null;

                        dentries = queryDentries(null, pathUserTmp, countLimit, limit, order, fileSession.key);
                    }

                    if(dentries == null) {
                        rejectedFiles = null;
                    } else {
                        rejectedFiles = new LinkedList<DentryEntity>();

                        for(Dentry dt : dentries) {
                            DentryEntity entity = new DentryEntity();
                            entity.copyFrom(dt);
                            // Tags each entity with the contact type and id used for this query.
                            entity.setContactType(type);
                            entity.setContactId(smId);
                            rejectedFiles.add(entity);
                        }

                    }
                }
			}
        } catch(Exception e) {
            throw e;
        }

        return rejectedFiles;
    }

    /**
     * Builds a Dentry filter from an optional id and a non-empty path, and lists under the
     * session, which must parse as a UUID. If limit is not -1, it makes one call with the caller's
     * countLimit. If limit is -1, it ignores countLimit and pages through everything.
     */
    private static List<Dentry> queryDentries(UUID dentryId, String path, String countLimit, int limit, String order, String session) throws DaoException {
        List<Dentry> dentries = null;
        Dentry dentry = new Dentry();
        if (dentryId != null){
			dentry.setDentryId(dentryId);
		}
        if(!TextUtils.isEmpty(path)){
			dentry.setPath(path);
		}

        if(limit != -1) {
            DentryList dl = new DentryDao().list(dentry, countLimit, limit, order, UUID.fromString(session));
            dentries = dl.getDentries();
        } else {
            String realOrder = order;
            String time = "updateAt lt ";
            // Ascending order pages forward with "gt" and descending order with "lt". Any other
            // order, including null, is replaced by "updateAt desc" with "lt".
            if("updateAt asc".equals(order)) {
                time = "updateAt gt ";

            } else if(!"updateAt desc".equals(order)) {
                realOrder = "updateAt desc";
                time = "updateAt lt ";
            }

            // Pages through all entries, 1000 at a time, keyed on the last entry's update time
            List<Dentry> allDentries = new LinkedList<Dentry>();
            List<Dentry> tempDentries = null;
            DentryList dlTmp = null;
            DentryDao dDao = new DentryDao();
            dlTmp = dDao.list(dentry, null, 1000, realOrder, UUID.fromString(session));
            // If the first page or its list is null, dentries stays null and the caller sees no
            // data.
            if(dlTmp != null) {
                tempDentries = dlTmp.getDentries();
                if(tempDentries != null) {
                    allDentries.addAll(tempDentries);
                    // A full page of 1000 means more may follow, so the next query filters past
                    // the last entry's updateAt. For example, 2300 entries come back as pages of
                    // 1000, 1000 and 300, and the 300-entry page ends the loop. A null page also
                    // stops the loop, keeping what was already gathered.
                    while(tempDentries.size() >= 1000) {
                        Dentry dDentry = tempDentries.get(tempDentries.size() - 1);
                        dlTmp = dDao.list(dentry, time + dDentry.getUpdateAt().longValue(), 1000, realOrder, UUID.fromString(session));
                        if(dlTmp == null)
                            break;

                        tempDentries = dlTmp.getDentries();
                        if(tempDentries == null)
                            break;

                        allDentries.addAll(tempDentries);
                    }
                    dentries = allDentries;
                }
            }
        }

        return dentries;
    }

    /**
     * Removes one file from the contact's store. If no session can be had, it returns without
     * deleting and without throwing. A 403 is retried once with a forced session; if that session
     * is null, the original 403 is rethrown.
     */
    public static void deleteFile(DentryEntity dEntity, int type, long smId) throws Exception {
    	 try {

				if (type == 2) {
					GroupFileManager manager = new GroupFileManager(String.valueOf(smId));
					manager.deleteFile(dEntity, type, smId);

	            } else {

	                 StringPair fileSession = null;
	                 fileSession = getSession(type, smId, false);
	                 if(fileSession == null)
	                     fileSession = getSession(type, smId, true);

	                 if(fileSession != null) {
	                     try {
	                         // The dentry id must be a UUID string, because UUID.fromString throws
	                         // otherwise.
	                         deleteDentry(UUID.fromString(dEntity.getDentryId()), fileSession.key);

	                     } catch(DaoException e) {
	                         if(e.getStatus().getCode() != 403)
	                             throw e;

	                         fileSession = getSession(type, smId, true);
	                         if(fileSession == null)
	                             throw e;

	                         deleteDentry(UUID.fromString(dEntity.getDentryId()), fileSession.key);

	                     }
	                 }
				}
         } catch(Exception e) {
             throw e;
         }

    }

    private static void deleteDentry(UUID dentryId, String session) throws DaoException {
        Dentry dentry = new Dentry();
        dentry.setDentryId(dentryId);
        new DentryDao().delete(dentry, UUID.fromString(session));
    }

    /**
     * Searches under path with the keyword URL-encoded as UTF-8. filterExpr is passed through
     * unchanged, and searchFiles always gives null for it.
     */
    private static List<Dentry> searchDentries(String keyword, String filterExpr, String countLimit, String path,
            int limit, String order, String session) throws Exception {
        return Dentry.search(path, filterExpr, URLEncoder.encode(keyword, "UTF-8"), countLimit,
                order, limit, UUID.fromString(session), null).getDentries();
    }

    /**
     * Follows the same session, 403 retry and tagging flow as listFiles, but runs a keyword
     * search. The retry again reuses the first session's path.
     */
    public static List<DentryEntity> searchFiles(String keyword, String countLimit, String order, int limit, int type, long smId) throws Exception {
        List<DentryEntity> rejectedFiles = null;

        if(type == 2){
        	GroupFileManager manager = new GroupFileManager(String.valueOf(smId));
        	rejectedFiles = manager.searchFiles(keyword, countLimit, order, limit, type, smId);

        } else {
             StringPair fileSession = null;
             fileSession = getSession(type, smId, false);
             if(fileSession == null)
                 fileSession = getSession(type, smId, true);

             if(fileSession == null) {
                 rejectedFiles = null;

             } else {

                 List<Dentry> dentries = null;
                 String path = fileSession.value;
                 try {
                     dentries = searchDentries(keyword, null, countLimit, path, limit, order, fileSession.key);
                 } catch(DaoException e) {
                     if(e.getStatus().getCode() != 403)
                         throw e;

                     fileSession = getSession(type, smId, true);
                     if(fileSession == null)
                         return null;

                     dentries = searchDentries(keyword, null, countLimit, path, limit, order, fileSession.key);
                 }

                 if(dentries == null) {
                     rejectedFiles = null;
                 } else {
                     rejectedFiles = new LinkedList<DentryEntity>();

                     for(Dentry dt : dentries) {
                         DentryEntity entity = new DentryEntity();
                         entity.copyFrom(dt);
                         entity.setContactType(type);
                         entity.setContactId(smId);
                         rejectedFiles.add(entity);
                     }
                 }
             }
		}

        return rejectedFiles;
    }

}
