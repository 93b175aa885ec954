/*
 * Checks a release server for a newer app version and downloads the matching upgrade package,
 * either the full package or an incremental patch. checkVersion builds a query URL, fetches JSON
 * over HTTP, and on success stores the result in mUpgradeInfo. getUpgradeInfo hands out a new
 * UpgradeInfo built from that stored state. downloadUpgradeFileWithMD5 decides which package to
 * fetch, and downloadFile streams it into a ".temp" file, resuming with an HTTP Range header,
 * posting progress to an EventBus, checking size and MD5, and then renaming it. isFileValid is the
 * single size and MD5 gate used at every stage.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.nd.rj.common.incrementalupdates.DownloadProgress;
import com.nd.rj.common.incrementalupdates.IncrementalUpdatesService;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeImpl implements UpgradeInterface {
    /**
     * Written only by checkVersion and left null unless the last check found a newer, valid
     * version; getUpgradeInfo reads it.
     */
    private UpgradeInfo mUpgradeInfo;

    public UpgradeImpl() {
        // never true at run time; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CheckVersionResult checkVersion(CheckUpgradeParam param) {
        // The do/while(false) below serves as a breakable block, so every failure sets result and
        // breaks straight to the single return.
        CheckVersionResult result = null;
        // Cleared first so that a failed or up-to-date check never leaves info from an earlier
        // call visible through getUpgradeInfo.
        mUpgradeInfo = null;
        do {
            if ((param == null) || !param.isObjectValid()) {
                result = CheckVersionResult.CHECK_VERSION_FAILED;
                break;
            }

            String urlStr = getCheckUpgradeUrl(param);

            if (!Utils.isUrl(urlStr)) {
                result = CheckVersionResult.CHECK_URL_ERROR;
                break;
            }

            // 获取服务端返回数据
            String response;
            try {
                // Any HTTP failure raised by the request library maps to NETWORK_ERROR, and any
                // other exception maps to CHECK_VERSION_FAILED.
                response = HttpRequest.get(urlStr).body();
            } catch (HttpRequest.HttpRequestException hre) {
                hre.printStackTrace();
                result = CheckVersionResult.NETWORK_ERROR;
                LogUtil.d("UpgradeImpl", "CheckVersionResult.NETWORK_ERROR");
                break;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("UpgradeImpl", "exception:" + e.getMessage());
                result = CheckVersionResult.CHECK_VERSION_FAILED;
                break;
            }

            if (TextUtils.isEmpty(response)) {
                LogUtil.d("UpgradeImpl", "response is isEmpty");
                result = CheckVersionResult.CHECK_VERSION_FAILED;
                break;
            }

            // 服务端返回结果解析、校验
            boolean resultFlag = false;
            try {
                JSONObject jo = new JSONObject(response);
                do {
                    // A missing required key ("ver", "vername", "notes", "isbeta", "isforce")
                    // throws JSONException, which the outer catch turns into CHECK_VERSION_FAILED.
                    int newestVerFromServer = jo.getInt("ver");
                    // An equal version counts as newest too: with a server ver of 12 and a current
                    // ver of 12, the result is LOCAL_VERSION_IS_NEWEST and no info is stored.
                    if (newestVerFromServer <= param.getCurVer()) {
                        LogUtil.d("UpgradeImpl", "newestVerFromServer < param.getCurVer()");
                        result = CheckVersionResult.LOCAL_VERSION_IS_NEWEST;
                        break;
                    }

                    mUpgradeInfo = new UpgradeInfo();
                    mUpgradeInfo.setNewestVersionCode(newestVerFromServer);
                    mUpgradeInfo.setNewestVersionName(jo.getString("vername"));
                    mUpgradeInfo.setNewestVersionHistory(jo.getString("notes"));
                    mUpgradeInfo.setBetaFlag((jo.getInt("isbeta")) != 0 ? true : false);
                    mUpgradeInfo.setForceFlag((jo.getInt("isforce")) != 0 ? true : false);

                    // getPackageInfo returns null for a malformed or invalid package, so validity
                    // is left to the isObjectValid check below.
                    mUpgradeInfo.setFullPackageInfo(getPackageInfo(jo));

                    String keyPatch = "patch";
                    // The "patch" object is optional, and without it no incremental package info
                    // is set.
                    if (jo.has(keyPatch)) {
                        JSONObject patchJo = jo.getJSONObject(keyPatch);
                        mUpgradeInfo.setIncrementalPackageInfo(getPackageInfo(patchJo));
                    }

                    if (!mUpgradeInfo.isObjectValid()) {
                        mUpgradeInfo = null;
                        LogUtil.d("UpgradeImpl", "mUpgradeInfo.isObjectValid()");
                        result = CheckVersionResult.CHECK_VERSION_FAILED;
                        break;
                    }

                    // Reached only when every check passed, so mUpgradeInfo is non-null when
                    // resultFlag is read below.
                    resultFlag = true;
                }while (false);
            } catch (JSONException e) {
                mUpgradeInfo = null;
                LogUtil.d("UpgradeImpl", "JSONException" + e.getMessage());
                result = CheckVersionResult.CHECK_VERSION_FAILED;
                break;
            }

            if (resultFlag) {
                // The isforce flag alone chooses between a forced and an optional upgrade.
                result = mUpgradeInfo.isForce() ? CheckVersionResult.FORCED_UPGRADE : CheckVersionResult.NEW_VERSION_AVAILABLE;
                break;
            }
        } while (false);

        return result;
    }

    /**
     * Builds a printf-style template and fills it with appId (%d), product (%s) and curVer (%d),
     * plus the MD5 when one is present.
     */
    private String getCheckUpgradeUrl(CheckUpgradeParam param) {
        StringBuilder urlFmtStr;
        // A custom URL replaces the host part completely; without one, a fixed https host is
        // picked according to isOuterNet.
        if (param.isCustomUrl()) {
             if (!TextUtils.isEmpty(param.getUrl())) {
                urlFmtStr = new StringBuilder(param.getUrl());
            } else {
                urlFmtStr = new StringBuilder();
                LogUtil.d(IncrementalUpdatesService.TAG, "url is empty");
            }
        } else {
            urlFmtStr = new StringBuilder("https://");
            if (param.isOuterNet()) {
                urlFmtStr.append("update.example/v2/app");
            } else {
                urlFmtStr.append("192.168.94.22/app");
            }
        }

        urlFmtStr.append("/api/release?type=json&appid=%d&product=%s&cver=%d");

        String b64str = param.getCurMd5();

        // The cmd5 parameter is appended only when the current MD5 is non-empty, so the argument
        // count always matches the placeholders.
        if (TextUtils.isEmpty(b64str)) {
            return String.format(Locale.getDefault(), urlFmtStr.toString(),
                    param.getAppId(), param.getProduct(), param.getCurVer());
        }

        urlFmtStr.append("&cmd5=%s");
        return String.format(Locale.getDefault(), urlFmtStr.toString(),
                param.getAppId(), param.getProduct(), param.getCurVer(), b64str);
    }

    /**
     * Returns null when jo is null, when "url", "md5" or "size" is missing, or when the resulting
     * PackageInfo fails isObjectValid.
     */
    private PackageInfo getPackageInfo(JSONObject jo) {
        do {
            if (jo == null) {
                break;
            }

            PackageInfo outPackage = new PackageInfo();
            try {
                outPackage.setPackageUrl(jo.getString("url"));
                outPackage.setPackageMd5(jo.getString("md5"));
                outPackage.setPackageSize(jo.getInt("size"));
                if (outPackage.isObjectValid()) {
                    return outPackage;
                }
                break;
            } catch (JSONException e) {
                break;
            }
        } while (false);

        return null;
    }

    @Override
    public UpgradeInfo getUpgradeInfo() {
        // A new UpgradeInfo is built from the stored one rather than returning the field itself.
        return mUpgradeInfo == null ? null : new UpgradeInfo(mUpgradeInfo);
    }

    @Override
    public DownloadFileResult downloadUpgradeFile(String dirPath, UpgradeInfo upgradeInfo, EventBus eventBus) {
        // An empty MD5 means the file name comes from the package MD5, or from a timestamp if that
        // is empty too.
        return downloadUpgradeFileWithMD5(dirPath, upgradeInfo, eventBus, "");
    }

    @Override
    public DownloadFileResult downloadUpgradeFileWithMD5(String dirPath, UpgradeInfo upgradeInfo,
                                                         EventBus eventBus,String md5) {
        DownloadFileResult downloadFileResult;
        do {
            if ((upgradeInfo == null) || !upgradeInfo.isObjectValid()) {
                downloadFileResult = null;
                break;
            }

            PackageInfo packageInfo = upgradeInfo.getFullPackageInfo();

            String md5AppCur = packageInfo.getPackageMd5();
            // With no name source at all, the current time in milliseconds becomes the file name,
            // e.g. "1700000000000", and is also passed on as the full-download name.
            if (TextUtils.isEmpty(md5) && TextUtils.isEmpty(md5AppCur)) {
                md5 = System.currentTimeMillis() + "";
            }

            File file = new File(dirPath, TextUtils.isEmpty(md5AppCur) ? md5 : md5AppCur);

            // A full package already on disk that passes the size and MD5 check is reused, with no
            // network access.
            if (isFileValid(file, packageInfo.getPackageSize(), md5AppCur)) {
                downloadFileResult = new DownloadFileResult(true, file.getAbsolutePath());
            } else {
                String filePath;
                packageInfo = upgradeInfo.getIncrementalPackageInfo();
                // An incremental patch is preferred when one exists; the boolean in
                // DownloadFileResult is false for the patch path and true for the full package
                // path.
                if (upgradeInfo.hasIncrementalInfo()) {
                    filePath = downloadIncrementalPackage(packageInfo, dirPath, eventBus);
                    downloadFileResult = new DownloadFileResult(false, filePath);
                } else {
                    packageInfo = upgradeInfo.getFullPackageInfo();
                    filePath = downloadFullPackage(packageInfo, dirPath, eventBus,md5);
                    downloadFileResult = new DownloadFileResult(true, filePath);
                }
            }
        } while (false);

        return downloadFileResult;
    }

    private String downloadIncrementalPackage(PackageInfo packageInfo,
                                              String dirPath, EventBus eventBus) {
        BufferControl bufCtrl = new BufferControl();
        return downloadFile(bufCtrl, packageInfo, dirPath, eventBus,"");
    }

    private String downloadFullPackage(PackageInfo packageInfo,
                                       String dirPath, EventBus eventBus,String currentTimename) {
        BufferControl bufCtrl = new BufferControl();
        return downloadFile(bufCtrl, packageInfo, dirPath, eventBus,currentTimename);
    }

    /**
     * Returns the path of the verified file, or "" when the download fails or the response code is
     * not 200/206; the local variable md5 here is the package MD5, not the caller's.
     */
    private String downloadFile(BufferControl bufCtrl,
                                PackageInfo packageInfo,
                                String dirPath,
                                EventBus eventBus,
                                String currentTimename) {
        BufferedOutputStream outPut;
        FileOutputStream dataOutPut;
        InputStream input = null;
        String filePath = "";
        HttpURLConnection connection = null;
        File file = null;
        File tmpFile = null;
        boolean success = false;
        int downloaded = 0;

        do {
            String md5 = packageInfo.getPackageMd5();
            int packageSize = packageInfo.getPackageSize();

            // 安装包md5不为空时，文件名采用md5命名
            file = new File(dirPath, TextUtils.isEmpty(md5) ? currentTimename : md5);

            // A complete final file already present short-circuits the whole download.
            if (isFileValid(file, packageSize, md5)) {
                filePath = file.getAbsolutePath();
                break;
            }

            // Anything under the final name that failed validation is deleted so the later rename
            // can take its place.
            file.delete();

            File tmpFileTemp = new File(dirPath, TextUtils.isEmpty(md5) ? currentTimename : md5 + ".temp");

            // 如果分段安装包数据已下载，直接校验md5，不再重新下载
            int tmpFileLen = 0;
            if (tmpFileTemp.exists()) {
                // An existing temp file is either already complete, in which case its path is
                // returned without renaming, or its length becomes the resume offset.
                tmpFileLen = (int) tmpFileTemp.length();
                if ((tmpFileLen == packageSize) && isFileValid(tmpFileTemp, packageSize, md5)) {
                    filePath = tmpFileTemp.getAbsolutePath();
                    break;
                }
            }

            boolean append = false;
            if (tmpFileLen > 0) {
                append = true;
            }

            try {
                URL url = new URL(packageInfo.getPackageUrl());
                connection = (HttpURLConnection) url.openConnection();
                if (append) {
                    // Requests only the missing tail, e.g. with 4096 bytes already on disk the
                    // header is "bytes=4096-".
                    StringBuilder ss = new StringBuilder("bytes=");
                    ss.append(tmpFileLen).append("-");
                    connection.setRequestProperty("Range", ss.toString());
                }
                connection.setRequestMethod(HttpRequest.METHOD_GET);
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(60 * 1000);
                int responseCode = connection.getResponseCode();
                if ((responseCode == 200) ||
                        (responseCode == 206)) {
                    // A package size of 0 means unknown, so it is taken from Content-Length; on
                    // 206 the existing prefix is added, e.g. 4096 + 6000 = 10096.
                    if (packageSize == 0) {
                        int contentLength = connection.getContentLength();
                        if (contentLength > 0) {
                            packageSize = (responseCode == 206) ? tmpFileLen + contentLength : contentLength;
                        }
                    }

                    //读取 inputStream
                    input = new BufferedInputStream(connection.getInputStream());
                    // The temp file is opened in append mode only when resuming, so a fresh
                    // download overwrites it.
                    dataOutPut = new FileOutputStream(tmpFileTemp, append);
                } else {
                    break;
                }

                // 下载数据并写文件
                downloaded = tmpFileLen;

                DownloadProgress.Downloaded downloadedObj = new DownloadProgress.Downloaded();
                downloadedObj.mTotalSize = packageSize;
                downloadedObj.mDownloaded = downloaded;

                int updProgress = 0;
                int readNum = 0;
                byte[] data = bufCtrl.getBuffer();

                outPut = new BufferedOutputStream(dataOutPut);

                long last = System.currentTimeMillis();

                do {
                    readNum = input.read(data);
                    // End of stream, or a zero-length read, ends the loop.
                    if (readNum <= 0) {
                        break;
                    }

                    outPut.write(data, 0, readNum);
                    downloaded += readNum;

                    downloadedObj.mDownloaded = downloaded;

                    // The buffer is taken again from bufCtrl after each chunk, so the chunk size
                    // follows whatever BufferControl returns.
                    data = bufCtrl.getBuffer();

                    // Stops as soon as the known size is reached and posts a final progress event
                    // even if the stream has more data.
                    if ((packageSize > 0) && (downloaded >= packageSize)) {
                        eventBus.post(downloadedObj);
                        break;
                    }

                    long now = System.currentTimeMillis();
                    // Posts at most about every 500 ms on time; continue skips the percentage
                    // check for that chunk.
                    if ((now - last) > 500) {
                        last = now;
                        eventBus.post(downloadedObj);
                        continue;
                    }

                    // The 100L keeps downloaded * 100 from overflowing int; a further post is made
                    // each time progress rises at least 2 points since the last percentage post,
                    // e.g. from 40% to 42%.
                    int progress = packageSize > 0 ? (int) ((downloaded * 100L) / (long) packageSize) : 0;
                    if (progress - updProgress >= 2) {
                        updProgress = progress;
                        eventBus.post(downloadedObj);
                    }
                } while (true);

                outPut.close();
                dataOutPut.close();

                // Only a temp file that passes the size and MD5 check counts as success; a failed
                // one is deleted so the next attempt starts from zero.
                if (isFileValid(tmpFileTemp, packageSize, md5)) {
                    tmpFile = tmpFileTemp;
                    success = true;
                } else {
                    tmpFileTemp.delete();
                    break;
                }

            } catch (MalformedURLException malUrlExcp) {

                break;
            } catch (Exception excp) {
                // On any other exception the download is retried recursively with a new
                // BufferControl built from one position lower, until the control reports its
                // minimum buffer size; the partial temp file remains, so the retry resumes with a
                // Range request.
                if (bufCtrl.isMinBufferSize()) {
                    break;
                }

                BufferControl tmpBufCtrl = new BufferControl(bufCtrl.getCurrentPosition() - 1, false);
                return downloadFile(tmpBufCtrl, packageInfo, dirPath, eventBus, currentTimename);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ioExcp) {
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
        } while (false);

        // If the rename fails, the verified temp file's path is returned instead of the final
        // name.
        if (success) {
            if (tmpFile.renameTo(file)) {
                filePath = file.getAbsolutePath();
            } else {
                filePath = tmpFile.getAbsolutePath();
            }
        }

        return filePath;
    }

    /**
     * A fileSize of 0 skips the length check and an empty md5 skips the hash check, so with both,
     * any existing file is valid; the MD5 is compared case-insensitively.
     */
    private boolean isFileValid(File file, int fileSize, String md5) {
        boolean valid = false;

        do {
            if ((file == null) || !file.exists()) {
                break;
            }

            String fileMD5 = Utils.getFileMD5(file);

            if (fileSize == 0) {
                valid = TextUtils.isEmpty(md5) ? true : md5.equalsIgnoreCase(fileMD5);
                break;
            }

            if (file.length() != fileSize) {
                break;
            }

            valid = TextUtils.isEmpty(md5) ? true : md5.equalsIgnoreCase(fileMD5);
        } while (false);

        return valid;
    }
}
