/*
 * Static helpers that read, write and delete UploadInfo rows in the default IM database, each
 * opening it through IMDbUtils.createDefaultIM(). Every query is limited to one user's upload id.
 * A blank argument, a null database handle or a DbException all end the same way: the method
 * prints any stack trace and returns an empty list, false or null instead of throwing, so a caller
 * cannot tell a missing row from a failure. The md5 lookup depends on UploadInfo storing its
 * combined record id in the md5 column.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * 数据库操作类
 */
public class UploadInfoDbOperator {

    public UploadInfoDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the user's rows in time order that have no dentry id yet, that is, the uploads that
     * never finished.
     */
    public static List<UploadInfo> getUnfinishedUploadInfoList(String currentUserRUri) {
        List<UploadInfo> infoList = new ArrayList<>();

        if (TextUtils.isEmpty(currentUserRUri)) {
            return infoList;
        }

        DbUtils db = IMDbUtils.createDefaultIM();
        if (db == null) {
            return infoList;
        }
        Selector selector = Selector.from(UploadInfo.class)
                .where(UploadInfo.COLUMN_UPLOAD_ID, "=", currentUserRUri)
                .orderBy(UploadInfo.COLUMN_TIME);
        List<UploadInfo> list = null;
        try {
            list = db.findAll(selector, UploadInfo.TABLE_NAME);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list != null) {
            for (UploadInfo uploadInfo:list) {
                if (TextUtils.isEmpty(uploadInfo.getDentryId())) {
                    // 未完成的记录，进度重置为0
                    uploadInfo.setNow(0);
                    infoList.add(uploadInfo);
                }
            }
        }
        return infoList;
    }

    /**
     * 更新uploadInfo在数据库中的状态
     * @param info   uploadInfo数据
     * @return 是否成功
     */
    public static boolean saveOrUpdate(UploadInfo info) {
        // getMD5() derives the md5 from the record id when the field is unset, so an object loaded
        // from the database still passes this check.
        if (info == null || TextUtils.isEmpty(info.getUploadId())|| TextUtils.isEmpty(info.getMD5())) {
            return false;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db == null) {
            return false;
        }
        try {
            // Rows are keyed by the record id, so saving a second object for the same md5 and
            // upload id targets the same row.
            db.saveOrUpdate(info, UploadInfo.TABLE_NAME);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 删除指定uploadInfo
     * @param info uploadInfo内容数据
     * @return 是否成功删除
     */
    public static boolean delete(UploadInfo info) {
        if (info == null) {
            return false;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db == null) {
            return false;
        }
        try {
            db.delete(info, UploadInfo.TABLE_NAME);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取某一个上传记录项
     * @param filePath 文件路径
     * @return 该路径的上传记录：无则返回null
     */
    public static UploadInfo getUploadInfoByPath(String currentUserRUri, String filePath) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(currentUserRUri)) {
            return null;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db == null) {
            return null;
        }
        // When several rows share a path, findFirst returns the first row in time order.
        Selector selector = Selector.from(UploadInfo.class)
                .where(UploadInfo.COLUMN_UPLOAD_ID, "=", currentUserRUri)
                .and(UploadInfo.COLUMN_PATH, "=", filePath)
                .orderBy(UploadInfo.COLUMN_TIME);
        try {
            return db.findFirst(selector, UploadInfo.TABLE_NAME);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 某一个uploadInfo
     * @param dentryId dentryId
     * @return uploadInfo : 没有返回null
     */
    public static UploadInfo getUploadInfoByDentry(String currentUserRUri, String dentryId) {
        // Only finished uploads carry a dentry id, so this lookup finds a completed record for the
        // user.
        if (TextUtils.isEmpty(dentryId) || TextUtils.isEmpty(currentUserRUri)) {
            return null;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db == null) {
            return null;
        }
        Selector selector = Selector.from(UploadInfo.class)
                .where(UploadInfo.COLUMN_UPLOAD_ID, "=", currentUserRUri)
                .and(UploadInfo.COLUMN_DENTRY_ID, "=", dentryId)
                .orderBy(UploadInfo.COLUMN_TIME);
        try {
            return db.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /***
     * 某一个uploadInfo
     * @param md5 md5
     * @return uploadInfo : 没有返回null
     */
    public static UploadInfo getUploadInfoByMD5(String currentUserRUri, String md5) {
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(currentUserRUri)) {
            return null;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db == null) {
            return null;
        }
        // The md5 column holds the combined record id, not the bare md5, so the lookup compares
        // against md5_uploadId. Example: md5 "abc" and user "u1" look for "abc_u1".
        String id = UploadInfo.getId(md5, currentUserRUri);
        Selector selector = Selector.from(UploadInfo.class)
                .where(UploadInfo.COLUMN_UPLOAD_ID, "=", currentUserRUri)
                .and(UploadInfo.COLUMN_MD5, "=", id)
                .orderBy(UploadInfo.COLUMN_TIME);
        try {
            return db.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除指定uploadId的所有UploadInfo
     */
    public static boolean deleteAllUploadInfo(String currentUserRUri) {
        if (TextUtils.isEmpty(currentUserRUri)) {
            return false;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db == null) {
            return false;
        }
        try {
            // Removes every row for this upload id, finished or not.
            db.delete(UploadInfo.class, WhereBuilder.b(UploadInfo.COLUMN_UPLOAD_ID, "=", currentUserRUri));
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
