/*
 * Uploads collected files to the content service under a per-call upload session. Each public
 * method first fetches a Session, builds a Dentry with the caller's name inside the session's
 * path, and passes the session id as a UUID to DentryDao. The two quick variants return what
 * DentryDao gives back. normalUploadSync turns the asynchronous upload callback into a blocking
 * call that waits up to ten minutes and converts the result into a Dentry. Failures surface as
 * DaoException, and no state is kept between calls.
 */
package com.nd.module_collections.sdk.util.Transmit;

import android.text.TextUtils;

import com.nd.module_collections.sdk.bean.Session;
import com.nd.module_collections.sdk.dao.GetSessionDao;
import com.nd.smartcan.content.dao.DentryDao;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.model.ExtendUploadData;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 收藏文件上传到内容服务：会话（GET ../session）给出上传目录与会话 id，文件放到该目录下
 */
public final class TransmitDaoManager {

    /** 普通上传最长等待时间 */
    private static final long UPLOAD_TIMEOUT_MINUTES = 10;

    private TransmitDaoManager() {
    }

    /**
     * Fetches a new session on every call. A null result or an empty session id becomes
     * DaoException 500, so callers never continue without a session id.
     */
    static Session getSession() throws DaoException {
        Session session = new GetSessionDao().get(null);
        if (session == null || TextUtils.isEmpty(session.session)) {
            throw new DaoException(500, "collections: no upload session");
        }
        return session;
    }

    /**
     * The entry goes into the session's directory under the caller's name.
     */
    private static Dentry newDentry(Session session, String name) {
        return new Dentry.DentryBuilder().setName(name).setPath(session.path).setScope(1).build();
    }

    /**
     * 按 md5 秒传：服务端已有相同内容时直接在会话目录下生成目录项
     */
    public static Dentry quickUploadByMd5(String md5, String name) throws DaoException {
        Session session = getSession();
        // A session id not in UUID form makes UUID.fromString throw IllegalArgumentException,
        // which escapes unchecked rather than as DaoException; the same holds for the other upload
        // methods.
        return new DentryDao().quickUploadByMd5(md5, newDentry(session, name), 0, UUID.fromString(session.session));
    }

    /**
     * 按本地文件内容的 md5 秒传；服务端没有该内容时抛出 DaoException
     */
    public static Dentry quickUpload(String localPath, String name) throws DaoException {
        Session session = getSession();
        return new DentryDao().quickUpload(localPath, newDentry(session, name), 0, UUID.fromString(session.session));
    }

    /**
     * 上传整个文件并等待完成，返回生成的目录项
     */
    public static Dentry normalUploadSync(String localPath, String name) throws DaoException {
        // Blocks the calling thread until the upload ends or ten minutes pass, so it belongs off
        // the main thread.
        Session session = getSession();
        final UUID sessionId = UUID.fromString(session.session);
        Dentry dentry = newDentry(session, name);
        // The latch starts at one and is released by whichever callback fires, success or failure.
        // outcome is a one-slot array so the anonymous listener can hand back its result.
        final CountDownLatch latch = new CountDownLatch(1);
        final Object[] outcome = new Object[1];
        ExtendUploadData extendUploadData = new ExtendUploadData();
        extendUploadData.setExpireDays(0);
        new DentryDao().upload(localPath, dentry, extendUploadData, AppFactory.instance().getApplicationContext(),
                sessionId, new IDataProcessListener() {
                    @Override
                    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                    }

                    @Override
                    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
                    }

                    @Override
                    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                        outcome[0] = result;
                        latch.countDown();
                    }

                    @Override
                    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                        outcome[0] = e;
                        latch.countDown();
                    }
                });
        try {
            // await returns false when ten minutes pass without a callback, and that becomes
            // DaoException 408; the upload itself is not cancelled here.
            if (!latch.await(UPLOAD_TIMEOUT_MINUTES, TimeUnit.MINUTES)) {
                throw new DaoException(408, "collections: upload timed out");
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the interruption becomes DaoException 500, so
            // code further up can still see it.
            Thread.currentThread().interrupt();
            throw new DaoException(500, "collections: upload interrupted");
        }
        // The result is resolved in order. A Dentry is returned as is, a DaoException is rethrown
        // unchanged, and any other exception is wrapped as DaoException 500 with its message.
        // Anything else is read as text.
        if (outcome[0] instanceof Dentry) {
            return (Dentry) outcome[0];
        }
        if (outcome[0] instanceof DaoException) {
            throw (DaoException) outcome[0];
        }
        if (outcome[0] instanceof Exception) {
            throw new DaoException(500, ((Exception) outcome[0]).getMessage());
        }
        // 上传结果为目录项 JSON 或目录项 id
        if (outcome[0] != null) {
            String text = outcome[0].toString().trim();
            // Text starting with { is parsed as Dentry JSON, ignoring unknown properties. Other
            // text is taken as a dentry id and looked up with the session id. The text is trimmed
            // first, so a result like " {...}" with leading spaces is still parsed as JSON.
            if (text.startsWith("{")) {
                try {
                    return new com.fasterxml.jackson.databind.ObjectMapper()
                            .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                            .readValue(text, Dentry.class);
                } catch (java.io.IOException e) {
                    throw new DaoException(500, "collections: bad upload result " + e.getMessage());
                }
            }
            return Dentry.get(UUID.fromString(text), sessionId);
        }
        // Reached when the callback delivered a null result.
        throw new DaoException(500, "collections: upload returned nothing");
    }
}
