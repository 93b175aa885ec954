/*
 * Keeps a bundled web package unpacked in the app's private "offline" directory, choosing between
 * the version stored in the database (row id 1) and the version declared in the raw version JSON.
 * init sets up the paths and then compares native versions. If the raw copy is needed, its zip is
 * unpacked to a temp folder, the old offline directory is wiped, and the www folder is copied to
 * "www" plus the HTML version. Then EnvironmentUtils is pointed at that folder, the version row is
 * saved and the temp files are removed. init must run before the other methods, and it needs the
 * DAO and mapper fields filled by the members injector first.
 */
package com.nd.android.homework.manager;

import android.content.Context;
import android.util.Log;

import com.nd.android.homework.R;
import com.nd.android.homework.model.local.LocalOfflineVersion;
import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao;
import com.nd.android.homework.utils.AssetsUtils;
import com.nd.android.homework.utils.EnvironmentUtils;
import com.nd.android.homework.utils.FileUtils;
import com.nd.android.homework.utils.ZipUtils;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OfflineManager {
    private static final String TAG = "OfflineManager";

    /**
     * Saved by init so copyFile2OfflinePath can start offline mode without a context parameter.
     */
    private Context mContext;
    /** 离线文件本地下载路径 */
    private String mLocalDownLoadFilePath;
    /** 本地离线文件存放路径 */
    private String mOfflinePath;
    /** 解压文件的临时路径 */
    private String mUnzipTempPath;

    /** 本地离线文件版本 */
    private LocalOfflineVersion mLocalOfflineVersion;
    /** 从数据库获取的离线版本信息 */
    private LocalOfflineVersion mLocalOfflineVersionFromDB;
    /** 从Assets文件获取的离线版本信息 */
    private LocalOfflineVersion mLocalOfflineVersionFromRaw;

    /**
     * Filled by the members injector after construction; stays null until then, so init must not
     * run earlier.
     */
    @Inject
    ObjectMapperUtils objectMapperUtils;

    @Inject
    LocalOfflineVersionDBDao mLocalOfflineVersionDBDao;

    @Inject
    public OfflineManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化离线类
     * @param context
     */
    public void init(Context context){
        this.mContext = context;
        // Android's getDir creates the directory if it is absent, so this path always names an
        // existing folder after init.
        mOfflinePath = context.getDir("offline", Context.MODE_PRIVATE).getPath();

        mUnzipTempPath = FileUtils.getFilesDirWithTag(context, "unzip_temp");
        mLocalDownLoadFilePath = FileUtils.getFilesDirWithTag(context, "download")+ File.separator + "homework/www.zip";

        getLocalOfflineVersion(context);
    }

    /**
     * 检测是否存在本地离线文件
     */
    public void initOfflinePath(Context context){
        // The package name is only overridden when a row exists and the offline directory has
        // entries; offline mode is started either way.
        mLocalOfflineVersionFromDB = mLocalOfflineVersionDBDao.queryForId(1);
        if(mLocalOfflineVersionFromDB != null && isLocalOfflineExist(context)){
            EnvironmentUtils.setOfflineFilePackageName("www" + mLocalOfflineVersionFromDB.getHtmlVersion());
        }
        EnvironmentUtils.startOffline(context);
    }



    /**
     * 获取本地的离线版本信息
     * 取出程序自带离线版本信息 与 数据库的版本信息 进行比较, 然后更新
     * @param context
     */
    private void getLocalOfflineVersion(Context context){
        Log.d(TAG, "获取本地离线版本");

        // A NullPointerException here is logged and leaves the database version null, which sends
        // control to the raw-unpack branch below.
        try{
            mLocalOfflineVersionFromDB = this.mLocalOfflineVersionDBDao.queryForId(1);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        Log.d(TAG, "获取本地离线版本-from DB:" + objectMapperUtils.writeValueAsString(mLocalOfflineVersionFromDB));

        String versionJson = AssetsUtils.readJsonStringFromRaw(context, R.raw.version);
        mLocalOfflineVersionFromRaw = objectMapperUtils.readValue(versionJson, LocalOfflineVersion.class);
        // Forced to id 1 so the later insert writes the same row that queryForId(1) reads.
        mLocalOfflineVersionFromRaw.setId(1);

        Log.d(TAG, "获取本地离线版本-from Asset:" +  objectMapperUtils.writeValueAsString(mLocalOfflineVersionFromRaw));

        // Example: database native version 3 and raw 4 gives raw, so the zip is unpacked. With
        // both at 3, the database version is kept only while the offline directory has files.
        // Equal versions never re-extract by themselves.
        if(mLocalOfflineVersionFromDB == null ||  mLocalOfflineVersionFromRaw.getNativeVersion() > mLocalOfflineVersionFromDB.getNativeVersion() ){
            mLocalOfflineVersion = mLocalOfflineVersionFromRaw;
            unZipRawFile();
        }else{
           if(isLocalOfflineExist(context)){
               mLocalOfflineVersion = mLocalOfflineVersionFromDB;
           }else{
               Log.d(TAG, "本地没有离线文件，解压Asset的文件");
               mLocalOfflineVersion = mLocalOfflineVersionFromRaw;
               unZipRawFile();
           }
        }
    }


    /**
     * 判断本地是否存在离线文件
     */
    public boolean isLocalOfflineExist(Context context){
        // True only when the directory exists and lists at least one entry; an empty directory
        // counts as missing.
        boolean isExist = false;
        File localOfflineFile = context.getDir("offline", Context.MODE_PRIVATE);

        if(localOfflineFile.exists()){
            File[] files = localOfflineFile.listFiles();
            if(files.length <= 0){
                Log.d(TAG, "isLocalOfflineExist:本地没有离线文件");
            }else{
                Log.d(TAG, "isLocalOfflineExist:本地有离线文件");
                isExist = true;
            }
        }else{
            Log.d(TAG, "isLocalOfflineExist:本地没有离线文件");
        }

        return isExist;
    }

    /**
     * 删除offline中的文件
     */
    public void deletePreviousVersionFile(){
        // Removes the whole offline directory, itself included, not only the old version folders.
        File offline = new File(mOfflinePath);
        delete(offline);
    }

    /**
     * 删除临时文件
     */
    public void deleteTempFile(){
        // Clears both the downloaded zip and the unpack folder; each call is ignored by delete
        // when the path does not exist.
        File unContent = new File(mLocalDownLoadFilePath);
        delete(unContent);
        File unTemp = new File(mUnzipTempPath);
        delete(unTemp);
    }


    /**
     * 删除
     * @param file:文件目录或文件
     */
    public void delete(File file) {
        // Depth-first: children are removed before their directory, because File.delete fails on a
        // non-empty directory. Paths that are neither file nor directory are skipped, and delete
        // results are not checked.
        if(file.isFile()){
            file.delete();
        }else if(file.isDirectory()){         //若file对象为目录
            File[] childFiles = file.listFiles();
            if(childFiles == null || childFiles.length == 0){
                file.delete();
                return;
            }
            for(int i = 0; i < childFiles.length; i++){
                this.delete(childFiles[i]);
            }
            file.delete();
        }
    }



    /**
     * 复制文件到本地离线包
     */
    private void copyFile2OfflinePath(boolean isDoItAgainAfterFailed){

        try {
            // The destination name must match what setOfflineFilePackageName gets and what
            // initOfflinePath rebuilds; htmlVersion 12 gives offline/www12.
            ZipUtils.copyDirectory(mUnzipTempPath + File.separator + "www", mOfflinePath + File.separator + "www" + mLocalOfflineVersion.getHtmlVersion());
            Log.d(TAG, "复制文件成功");
            EnvironmentUtils.setOfflineFilePackageName("www" + mLocalOfflineVersion.getHtmlVersion());
            EnvironmentUtils.startOffline(mContext);

            //更新离线版本的信息到数据库
            List<LocalOfflineVersion> localOfflineVersionList = new ArrayList<>();
            localOfflineVersionList.add(mLocalOfflineVersion);
            // Database failures are only logged, so the files stay copied and temp cleanup still
            // runs.
            try {
                mLocalOfflineVersionDBDao.insert(localOfflineVersionList, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }

            // Temp files are removed only after a successful copy.
            deleteTempFile();
        } catch (IOException e) {
            e.printStackTrace();
            // Retries exactly once when called with true; a second IOException leaves the temp
            // files and writes no database row.
            if(isDoItAgainAfterFailed){
                copyFile2OfflinePath(false);
            }
        }

    }

    /**
     * 解压raw文件到本地
     */
    private void unZipRawFile(){
        try {
            // The zip is unpacked to the temp folder first, so a failed unpack leaves the previous
            // offline files untouched.
            ZipUtils.unZipFromRaw(mContext, R.raw.www, mUnzipTempPath, true, new ZipUtils.ZipProgressListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onProgress(int sumFile, int previousFile) {

                }
            });
            // The old version is wiped only after the unpack succeeds, just before the copy.
            deletePreviousVersionFile();
            Log.d(TAG, "unZipRawFile:解压Raw的文件完成!准备复制");
            copyFile2OfflinePath(true);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "解压Raw的文件失败!");
            // After a failed unpack, getLocalOfflineVersion returns null.
            mLocalOfflineVersion = null;
        }

    }

    /**
     * 解压下载的文件
     */
    public void unZipDownloadFile() throws IOException {
        // Unpacks into the same temp folder that the raw unpack uses; an IOException propagates to
        // the caller, and progress callbacks are ignored.
        ZipUtils.unZipFiles(mLocalDownLoadFilePath, mUnzipTempPath, new ZipUtils.ZipProgressListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onProgress(int sumFile, int currentIndex) {

            }
        });
    }

    /**
     * 强制解压Raw中的离线文件
     */
    public void forceUnZipRawFile(){
        // Uses the raw version read during init, so init must have run or this is null.
        this.mLocalOfflineVersion = mLocalOfflineVersionFromRaw;
        unZipRawFile();
    }

    public LocalOfflineVersion getLocalOfflineVersion() {
        return mLocalOfflineVersion;
    }
}
