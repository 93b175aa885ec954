/*
 * Downloads, unpacks and verifies a zipped component package for each server version entry, then
 * stages it for a local update. For each item, doInBackground first compares the entry against the
 * locally known component and skips it if no update is needed. Otherwise it fetches the zip into a
 * per-component cache folder, or reuses one already there, and unzips it. It then checks the
 * md5.json signature and every listed hash, moves the platform subfolder into the component's data
 * folder as ".tmp", and adds a LightUpdatingComponent to the factory's updating list. Any failure
 * returns false and leaves no entry in that list.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.Utils.VerifyFilenameFilter;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对远端业务下载列表的进行下载, 校验 和 刷新本地数据库
 * <br>
 */
public class LightDownloadAsyncListTask extends NotifyableAsyncListTask<LightVersionInfo, Boolean> {

    // server 下载文件存到缓存 在客户端缓存路径的目录
    private static final String CACHE_DOWNLOAD_FOLDER = "LightDownload";

    // 下载文件后缀 *.temporary ,下载完成后进行重命名
    private static final String DOWNLOAD_FILE_SUFFIX = ".temporary";

    // zip解压后 存放文件夹名称
    private static final String UNZIP_FOLDER_NAME = "files";

    /**
     * android 运行环境
     */
    private Context mContext;

    /**
     * 服务器返回的 service
     */
    public LightDownloadAsyncListTask(Context context, List<LightVersionInfo> serverServices) {
        // The server list goes to the parent task, which calls doInBackground once per
        // LightVersionInfo.
        super(serverServices);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No setup is needed before the items are processed.
     */
    @Override
    public void onPreExecute() {

    }

    /**
     * Per-item results are ignored; the only output that lasts is the updating list filled in
     * doInBackground.
     */
    @Override
    public void finish(LightVersionInfo item, Boolean success) {
    }

    @Override
    public Boolean doInBackground(LightVersionInfo item) {

        // Server entries with no matching local component are never downloaded; they return false
        // at the null check below.
        LightComponentList appServiceList = LightAppFactory.getInstance().getLightComponentList();
        /**LightComponent.TYPE_*/
        int tmpType = LightComponent.getType(item.getType());

        LightComponent appService = appServiceList.getItem(item.getComponentId(), tmpType);

        if (appService == null) {
            return false;
        }

        // 通过服务器返回的版本号 >  本地的版本号 确定是否进行下载
        if (appService.getCreateTime() > item.getUpdateTime() || (appService.getCreateTime() == item.getUpdateTime() && appService.getLocation() != LightComponent.Location.ONLINE)) {
            Log.i("LightUpdateService", appService.getComponentId() + "的版本不需要更新,版本时间: " + appService.getCreateTime());
            LightAppLog.i(appService.getComponentId() + "的版本不需要更新,版本时间: " + appService.getCreateTime());
            return false;
        }

        // 准备磁盘环境，并生成zip文件

        String downloadURL = item.getDownUrl();
        // The zip name is the last URL segment, so ".../pkg/app.zip" gives "app.zip". If there is
        // no '/', the index is -1 and the whole URL is used.
        String tmpFileName = downloadURL.substring(downloadURL.lastIndexOf("/") + 1);
        String destFilePath = getComponentCachePath(item.getComponentId());
        File downloadFile = null;
        try {

            // A non-null result means the zip was already cached. Otherwise the file is downloaded
            // under the ".temporary" suffix and renamed afterwards, so a half-written download
            // never carries the final name that prepareDiskEnv looks for.
            downloadFile = prepareDiskEnv(item.getComponentId(), tmpFileName, tmpType, item.getUpdateTime());
            if (null == downloadFile) {
                File destFile = new File(destFilePath, tmpFileName + DOWNLOAD_FILE_SUFFIX);
                FileUtils.copyURLToFile(new URL(item.getDownUrl()), destFile);
                downloadFile = new File(destFilePath, tmpFileName);
                destFile.renameTo(downloadFile);
            }

        } catch (IOException e) {

            Logger.e(getClass(), "初始化文件环境,下载文件的时候系统异常");
            LightAppLog.e("初始化文件环境,下载文件的时候系统异常");
            e.printStackTrace();
            return false;
        }

        String unzipFolderPath = destFilePath + File.separator + UNZIP_FOLDER_NAME;

        try {
            // The zip is unpacked into "<cache>/files". prepareDiskEnv already removed that
            // folder, so no stale files from a previous run mix in.
            DownloadUtils.unZipFile(downloadFile.getPath(), unzipFolderPath);
        } catch (IOException e) {
            Logger.e(getClass(), "解压下载文件的时候异常");
            LightAppLog.e("解压下载文件的时候异常");
            e.printStackTrace();
            // The cached zip is deleted on every failure after download, so the next run fetches
            // it again instead of reusing a possibly bad archive.
            downloadFile.delete();
            return false;
        }

        // 校验 md5 文件
        String fileMd5Json;
        try {
            fileMd5Json = checkAndCreateNewMd5(unzipFolderPath, item.getMd5FileRSA());
        } catch (JSONException e) {
            e.printStackTrace();
            downloadFile.delete();
            return false;
        }

        // checkAndCreateNewMd5 returns null for a bad signature, an unreadable md5.json or any
        // hash mismatch. An all-valid package always produces at least "{}", so only failures stop
        // here.
        if (TextUtils.isEmpty(fileMd5Json)) {
            downloadFile.delete();
            return false;
        }

        String tmpPath = Path.getComponentPath(mContext, item.getComponentId(), tmpType, LightComponent.Location.DATA) + File.separator + ".tmp";


        File srcFile;

        // 类型 0 取 dist 目录，类型 1 取 android 目录
        if (tmpType == 0) {
            // Only type 0 (dist folder) and type 1 (android folder) can be installed; any other
            // type fails.
            srcFile = new File(unzipFolderPath, "dist");
        } else if (tmpType == 1) {
            srcFile = new File(unzipFolderPath, "android");
        } else {
            return false;
        }
        File destFile = new File(tmpPath);

        // 文件夹是否已经存在
        if (destFile.exists()) {

            // prepareDiskEnv deleted ".tmp" before the download, so it exists here only if
            // something recreated it since. The task refuses to overwrite it.
            return false;

        }

        // The verified folder is moved, not copied, from the cache into the data folder as ".tmp".
        boolean renameSuccess = srcFile.renameTo(destFile);

        if (!renameSuccess) {
            Logger.e(getClass(), "重命名失败,检查磁盘环境, src :" + srcFile.getPath() + " | dest : " + destFile.getPath());
            LightAppLog.e("重命名失败,检查磁盘环境");
            return false;
        }

        // 新建一个对象用于更新到数据库
        LightUpdatingComponent component = new LightUpdatingComponent();
        component.setComponentId(item.getComponentId());
        component.setType(LightComponent.getType(item.getType()));
        // The server update time becomes the staged component's create time, which the version
        // check above compares against on later runs.
        component.setCreateTime(item.getUpdateTime());
        component.setHost(item.getHost());
        component.setFileMd5(fileMd5Json);

        LightAppFactory.getInstance().getLightUpdatingComponentList().add(component);

        Log.d("LightUpdateService", item.getComponentId() + "组件下载成功");
        LightAppLog.i(item.getComponentId() + "组件下载成功");
        return true;
    }

    /**
     * Clears earlier leftovers in two places: the component's data folder (the folder named after
     * the update time, and ".tmp") and its cache folder (the partial ".temporary" download and the
     * "files" folder). It returns the finished zip if it is already cached, or null to ask the
     * caller to download it.
     */
    private File prepareDiskEnv(String componentId, String tmpFileName, int type, long updateTime) throws IOException {

        String destPath = Path.getComponentPath(mContext, componentId, type, LightComponent.Location.DATA);
        File tmpFolder = new File(destPath);
        // A plain file sitting where the folder should be is removed, so mkdirs can create the
        // directory.
        if (tmpFolder.isFile()) {
            tmpFolder.delete();
        }
        if (!tmpFolder.exists()) {
            tmpFolder.mkdirs();
        }
        File tmpFile = new File(destPath, String.valueOf(updateTime));
        // 删除data下对应更新时间的文件夹
        if (tmpFile.exists()) {
            FileUtils.forceDelete(tmpFile);
        }
        File dotTmp = new File(destPath, ".tmp");
        if (dotTmp.exists()) {
            FileUtils.forceDelete(dotTmp);
        }

        destPath = getComponentCachePath(componentId);
        File destFolder = new File(destPath);
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        } else if (destFolder.isFile()) {
            destFolder.delete();
            destFolder.mkdirs();
        }
        String tmpFileZip = destPath + File.separator + tmpFileName + DOWNLOAD_FILE_SUFFIX;
        File downloadingFile = new File(tmpFileZip);
        if (downloadingFile.exists()) {
            FileUtils.forceDelete(downloadingFile);
        }
        File unzipFolderPath = new File(destPath, UNZIP_FOLDER_NAME);
        if (unzipFolderPath.exists()) {
            FileUtils.forceDelete(unzipFolderPath);
        }
        File zipFile = new File(destPath + File.separator + tmpFileName);
        // With no cached zip, the whole cache folder is only scheduled for deletion at process
        // exit, so the caller can still download into it now.
        if (!zipFile.exists()) {
            FileUtils.forceDeleteOnExit(destFolder);
            zipFile = null;
        }

        return zipFile;
    }

    /**
     * 获取zip包在缓存路径 文件夹时候
     */
    private String getComponentCachePath(String componentId) {

        // The result is "<cacheDir>/LightDownload/<componentId>", for example
        // ".../cache/LightDownload/abc".
        File cacheFiles = mContext.getCacheDir();

        return cacheFiles.getPath() + File.separator + CACHE_DOWNLOAD_FOLDER + File.separator + componentId;
    }


    /**
     * 校验zip包下面的md5文件，生成新的md5.json
     */
    private String checkAndCreateNewMd5(String unzipFolder, String md5RSA) throws JSONException {

        File md5JsonFile = new File(unzipFolder, "md5.json");

        // The signature over md5.json is checked before any of its entries are trusted.
        if (!SecurityUtils.isMd5JsonLegal(unzipFolder, md5RSA)) {
            Logger.e(getClass(), "md5.json is illegal");
            LightAppLog.e("md5.json is illegal");
            return null;
        }

        Map<String, Object> oldMd5Content = readMd5Json(md5JsonFile);

        if (null == oldMd5Content) {
            return null;
        }
        VerifyFilenameFilter vf = new VerifyFilenameFilter();
        JSONObject newMd5Content = new JSONObject();

        Iterator it = oldMd5Content.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
            String file = entry.getKey();
            String filePath = unzipFolder + File.separator + file;
            // Every listed file is read in full and its MD5 must equal the value in md5.json. The
            // first mismatch or unreadable file rejects the whole package.
            byte[] content = SecurityUtils.getBytes(filePath);
            String curMd5 = MD5.getMD5(content);

            if (curMd5 == null || !curMd5.equals(entry.getValue())) { // 说明文件校验不通过
                return null;
            }
            // Only files accepted by VerifyFilenameFilter go into the new JSON, each keyed by its
            // path without the first segment. For example, "dist/js/a.js" becomes "js/a.js",
            // matching the layout after the move to ".tmp". A key with no '/' stays whole.
            if (vf.accept(null, filePath)) {
                // The new value comes from the file's time and size rather than its content, so it
                // can be rechecked later without hashing the file again.
                String newFileMd5 = SecurityUtils.getFileMd5ByTimeAndSize(filePath);
                String pureFilePath = file.substring(file.indexOf("/") + 1);
                newMd5Content.put(pureFilePath, newFileMd5);
            }

        }

        return newMd5Content.toString();
    }


    /**
     * 读取刚校验好的旧 json 文件
     */
    private Map<String, Object> readMd5Json(File md5JsonFile) {

        // Returns null if md5.json is missing, is a directory, or fails to read. The caller treats
        // that as a failed check.
        Map<String, Object> map = null;
        if (md5JsonFile.exists() && md5JsonFile.isFile()) {
            try {
                String oldJsonString = FileUtils.readFileToString(md5JsonFile);

                map = JsonUtils.json2map(oldJsonString);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return map;
    }
}
