/*
 * Puts files into the content service under a session's path in two ways. quickUpload creates an
 * entry from an MD5 digest and a file name. upload sends a local file and reports progress to a
 * listener. Both build a Dentry with the session path and scope 1 and pass the session's strUuid
 * through UUID.fromString, which throws IllegalArgumentException if the string is not a valid
 * UUID.
 */
package com.nd.module_cloudalbum.sdk.service;

import android.content.Context;
import android.os.Environment;

import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.operation.SessionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.UUID;

public class CollectionUploader {
    /**
     * A relative path that starts with the platform's downloads directory name and ends in a
     * slash, so a file name can be appended to it directly.
     */
    public static final String COLLECTIONS_DIR = Environment.DIRECTORY_DOWNLOADS + "/com.ND/Collections/";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Dentry quickUpload(String md5, String fileName) throws DaoException {
        // The session comes from SessionManager, not from the caller, unlike upload, which takes
        // its session as a parameter.
        Session session = SessionManager.getInstance().getSession();

        Dentry dentry = new Dentry();
        dentry.setName(fileName);
        dentry.setPath(session.path);
        dentry.setScope(1);

        Dentry quickDentry;
        try {
            quickDentry = dentry.quickUploadByMd5(md5, 0, UUID.fromString(session.strUuid));
        } catch (DaoException daoException) {
            //DaoException错误码403
            if (daoException.getStatus().getCode() == 403) {
                // After a 403, the session is read from SessionManager again and the call is tried
                // exactly once more with that session's strUuid. The dentry still carries the path
                // from the first session. Any other status code, or a failure of the retry, is
                // thrown to the caller.
                Session sessionNew = SessionManager.getInstance().getSession();
                quickDentry = dentry.quickUploadByMd5(md5, 0, UUID.fromString(sessionNew.strUuid));
            } else {
                throw daoException;
            }

        }
        return quickDentry;
    }

    /**
     * upload file
     *
     * @param context context
     * @param session user
     * @param path    file path
     * @param name    file name
     * @param listener upload listener
     */
    public static void upload(Context context, Session session, String path, String name, IDataProcessListener listener) throws DaoException {
        Dentry entry = new Dentry.DentryBuilder().setName(name).setPath(session.path).setScope(1).build();
        ExtendUploadData extendUploadData = new ExtendUploadData();

        extendUploadData.setExpireDays(0);
        // Sends the local file found at path under the given session's path and the given name.
        // Transfer callbacks go to listener.
        entry.upload(path, extendUploadData, context, UUID.fromString(session.strUuid), listener);
    }
}
