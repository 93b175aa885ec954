/*
 * Downloads one DownloadResource over HTTP into a local file, resuming a partial download where it
 * can, and reports progress and completion through the AbsResEmitter callbacks. download() first
 * tries to finish at once by reusing another completed resource with the same MD5, then settles
 * the local path and checks whether a file there still matches the remote copy. Only if both fail
 * does it check permissions, fetch the size and stream the body. The body goes into a ".download"
 * temp file, which is renamed to the final path when the stream ends. Path, size, content type,
 * progress and MD5 are written back to mDownloadResource and persisted with update() as they
 * become known.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.Manifest;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.exception.FileSizeInvalidException;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.retrofit.DownloadApi;
import com.nd.sdp.ele.android.download.core.service.thread.retrofit.RetrofitProvider;
import com.nd.sdp.ele.android.download.core.service.thread.strategy.DefaultFileNamingStrategy;
import com.nd.sdp.ele.android.download.core.service.thread.strategy.IFileNamingStrategy;
import com.nd.sdp.ele.android.download.core.utils.FileUtil;
import com.nd.sdp.ele.android.download.core.utils.IOUtils;
import com.nd.sdp.ele.android.download.core.utils.MD5;
import com.nd.sdp.ele.android.download.core.utils.UserAgentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

import rx.Observable;

public class ResEmitter extends AbsResEmitter {
    /**
     * Retrofit interface used for every header probe and for the body download itself.
     */
    protected DownloadApi mDownloadApi =  RetrofitProvider.getInstance().create(DownloadApi.class);
    /**
     * Open-ended range from byte zero, sent to probe range support or to condition a request on
     * the local file's timestamp.
     */
    protected static final String TEST_RANGE_SUPPORT = "bytes=0-";
    /**
     * Copy buffer of 8 KiB; progress is updated and onNext() fired once per read into it.
     */
    protected static final int BUFFER_SIZE = 1024 * 8;
    /**
     * Decides the local file path and how name clashes are handled; setFileNamingStrategy falls
     * back to this default on null.
     */
    protected IFileNamingStrategy mFileNamingStrategy = new DefaultFileNamingStrategy();
    /**
     * User agent shared by all instances, fetched once on the first downloadFile() call and reused
     * afterwards.
     */
    protected static String sUserAgent;

    public ResEmitter (Context context, DownloadResource resource) {
        super(context, resource);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void download() throws Exception {
        // Each check that finishes the task itself returns true, so the later steps run only while
        // nothing has completed yet.
        if (!checkExistMd5File()) {//检查md5码
            // The path must be fixed before checkLocalFile(), which reads it straight from
            // mDownloadResource.
            generateLocalPath();

            if (!checkLocalFile()) {
                beforeDownloadFile();

                downloadFile();
            }
        }


    }

    public void setFileNamingStrategy(IFileNamingStrategy fileNamingStrategy) {
        mFileNamingStrategy = fileNamingStrategy;
        if (mFileNamingStrategy == null) {
            mFileNamingStrategy = new DefaultFileNamingStrategy();
        }
    }

    @Deprecated
    public void setLimitSpeed(long value) {

    }


    /**
     * Returns true and completes the task without any network traffic when another completed
     * resource has the same MD5; an empty MD5 skips the lookup.
     */
    protected boolean checkExistMd5File() {
        if (!TextUtils.isEmpty(mDownloadResource.getMd5())) {
            DownloadResource md5Res = DownloadTaskDao.getOtherCompleteResourceWithMd5(mDownloadResource.getResId(), mDownloadResource.getMd5());
            if (md5Res != null) {
                // This resource's own file and temp file are deleted only if no other resource
                // points at the same path, so shared files are kept.
                if (!TextUtils.isEmpty(mDownloadResource.getLocalPath()) &&
                        !DownloadTaskDao.containsOtherResource(mDownloadResource.getResId(), mDownloadResource.getLocalPath())) {
                    Logger.getLogger().info("AbsResourceEmitter", "delete file due to exist md5 file, path ==> " + mDownloadResource.getLocalPath());
                    new File(mDownloadResource.getLocalPath() + ".download").delete();
                    new File(mDownloadResource.getLocalPath()).delete();
                }
                // The matching resource's type, size and path are copied so this record points at
                // the existing file instead of a new copy.
                mDownloadResource.setContentType(md5Res.getContentType());
                mDownloadResource.setFileSize(md5Res.getFileSize());
                mDownloadResource.setLocalPath(md5Res.getLocalPath());
                Logger.getLogger().debug("AbsResourceEmitter", "find same md5 code, complete right now");
                onDownloadCompleted();
                return true;
            }
        }

        return false;
    }

    /**
     * Asks the naming strategy for a path under the cached root dir only when none is stored, and
     * persists it, so later runs and resumes reuse the same path and temp file.
     */
    protected String generateLocalPath() throws DownloadException {
        String path;
        if (TextUtils.isEmpty(mDownloadResource.getLocalPath())) {
            ServicePrefCache serviceCache = new ServicePrefCache(mContext);
            String parentPath = serviceCache.getRootDir();
            path = mFileNamingStrategy.getFilePath(parentPath, mDownloadResource);
            mDownloadResource.setLocalPath(path);
            mDownloadResource.update();
        } else {
            path = mDownloadResource.getLocalPath();
        }

        return path;
    }

    /**
     * Changes the path only when a file already exists there and the strategy asks for renaming;
     * otherwise the same path is returned and the old file stays in place.
     */
    protected String onConflictLocalPath(String path) throws DownloadException {
        if (new File(path).exists() && mFileNamingStrategy.isRenameOnConflict()) {
            path = mFileNamingStrategy.onConflict(path);
            mDownloadResource.setLocalPath(path);
            mDownloadResource.update();
        }

        return path;
    }

    protected boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Sends the range probe tagged with a value derived from the local file; a 200 status is taken
     * as "remote changed", any other status as unchanged, and no response at all as a network
     * error.
     */
    protected boolean isRemoteFileChanged(File source, String url) throws DownloadException {
        Response<Void> response = mDownloadApi.getHttpHeaderWithIfRange(TEST_RANGE_SUPPORT, FileUtil.getLastModify(source), url)
                .toBlocking()
                .firstOrDefault(null);
        if (response == null) {
            throw new DownloadException(Constants.EXCEPTION_NETWORK_ERROR);
        } else {

            if (response.code() == 200) {
                // Remote file is changed.
                return true;
            }
        }

        return false;
    }

    @Override
    public void getFileSize() throws DownloadException {
        // Runs only when the size is unknown (0); a size kept from an earlier run skips this
        // request.
        if (mDownloadResource.getFileSize() == 0) {
            Response<Void> response = mDownloadApi.getHttpHeader(null, mDownloadResource.getUri())
                    .toBlocking()
                    .firstOrDefault(null);

            if (response == null) {
                throw new DownloadException(Constants.EXCEPTION_NETWORK_ERROR);
            } else if (!response.isSuccessful()) {
                int code = response.code();
                Logger.getLogger().error("AbsResourceEmitter", "response code = " + code);
                // The status class is the code divided by 100, e.g. 404 / 100 = 4 gives
                // EXCEPTION_RESOURCE_CANNOT_REACH, 503 gives EXCEPTION_SERVER_ERROR; redirects are
                // not followed and end as unknown errors.
                if (code / 100 == 5) {
                    throw new DownloadException(Constants.EXCEPTION_SERVER_ERROR);
                } else if (code / 100 == 4){
                    throw new DownloadException(Constants.EXCEPTION_RESOURCE_CANNOT_REACH);
                } else if (code / 100 == 3) {
                    Logger.getLogger().error("AbsResourceEmitter", "response code = " + code + ", doesn't handle redirect url: " + mDownloadResource.getUri());
                    throw new DownloadException(Constants.EXCEPTION_UNKNOWN_ERROR);
                }else {
                    throw new DownloadException(Constants.EXCEPTION_UNKNOWN_ERROR);
                }
            }

            /**save contentType**/
            mDownloadResource.setContentType(getContentType(response));

            long fileSize = 0;
            String transferEncoding = getTransferEncoding(response);
            // Without Transfer-Encoding the length must come from Content-Length; a missing header
            // reads as 0 and is rejected like any size of 0 or less.
            if (TextUtils.isEmpty(transferEncoding)) {
                fileSize = getContentLength(response);
                if (fileSize <= 0L) {
                    throw new FileSizeInvalidException();
                }
            } else if (transferEncoding.equals("chunked")) {
                // -2 marks a chunked body of unknown length; since it is not positive,
                // downloadFile() then skips percentage progress.
                fileSize = -2L;
            } else {
                throw new FileSizeInvalidException();
            }

            mDownloadResource.setFileSize(fileSize);
            mDownloadResource.update();
        }
    }

    /**
     * Returns true when the file at the stored path can count as already downloaded; the
     * completion may happen later, in the subscriptions below.
     */
    protected boolean checkLocalFile() throws DownloadException {
        String path = mDownloadResource.getLocalPath();
        if (isFileExists(path)) {
            if (!isRemoteFileChanged(new File(path), mDownloadResource.getUri())) {
                Logger.getLogger().info("AbsResourceEmitter", "Complete right not due to remote file isn't changed.");

                // With size and content type already known, completion is immediate; otherwise
                // they are rebuilt from the file on disk first.
                if (mDownloadResource.getFileSize() > 0 && !TextUtils.isEmpty(mDownloadResource.getContentType())) {
                    onDownloadCompleted();
                } else {
                    //get contentType localy
                    Observable.just(DownloadTaskDao.getOtherCompleteResource(mDownloadResource.getResId(), mDownloadResource.getLocalPath()))
                            .filter(downloadResource -> downloadResource != null &&!TextUtils.isEmpty(downloadResource.getContentType()))
                            .firstOrDefault(null)
                            .subscribe(localResource -> {
                                // record size and md5 of the local file
                                mDownloadResource.setFileSize(new File(mDownloadResource.getLocalPath()).length());
                                // Size and MD5 are taken from the local file itself, since no
                                // download happens on this path.
                                mDownloadResource.setMd5(MD5.getFileMd5(mDownloadResource.getLocalPath()));
                                if (localResource == null) {
                                    // to request contentType in fact
                                    mDownloadApi.getHttpHeader(TEST_RANGE_SUPPORT, mDownloadResource.getUri())
                                            .map(response -> getContentType(response))
                                            .subscribe(contentType -> {
                                                mDownloadResource.setContentType(contentType);
                                                onDownloadCompleted();
                                            }, throwable -> {
                                                onError(throwable);
                                            });
                                } else {
                                    mDownloadResource.setContentType(localResource.getContentType());
                                    onDownloadCompleted();
                                }
                            }, throwable -> { });
                }

                return true;
            } else {
                // Remote file changed: the path may be renamed, and false lets download() fetch
                // the file again.
                onConflictLocalPath(path);
            }
        }

        return false;
    }

    /**
     * Order matters: permission, then interrupt, then the size request, then interrupt again, so a
     * cancel during the size request stops the task before onNext() announces the transfer.
     */
    protected void beforeDownloadFile() throws DownloadException {
        checkPermission();

        //check interrupt task
        checkInterrupt();

        //并获取 获取文件长度，计数统计需要对于
        getFileSize();

        checkInterrupt();

        //通知下一步操作可以开始
        onNext();
    }

    protected void checkPermission() throws DownloadException {
        // Blocks until the user answers the prompt for both storage permissions; no result counts
        // as denied.
        boolean isGranted = RxPermissions.getInstance(mContext)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .toBlocking()
                .firstOrDefault(false);
        if (!isGranted) {
            throw new DownloadException(Constants.EXCEPTION_PERMISSION_ERROR);
        }
    }

    /**
     * Sets 100% and COMPLETED and persists them before onCompleted(), so listeners see the final
     * state.
     */
    protected void onDownloadCompleted() {
        mDownloadResource.setProgress(100);
        mDownloadResource.setStatus(DownloadStatus.STATUS_COMPLETED);

        mDownloadResource.update();

        onCompleted();
    }

    protected void downloadFile() throws DownloadException {
        checkInterrupt();

        String range = null;
        // The partial data lives next to the target path with the ".download" suffix from
        // generateTempLocalPath.
        File tmpLocalFile = new File(generateTempLocalPath(mDownloadResource.getLocalPath()));
        Long startSize = 0L;
        if (sUserAgent == null) {
            sUserAgent = UserAgentUtils.get(mContext);
        }

        // An existing temp file means an earlier attempt stopped midway; its length is the resume
        // offset, e.g. 4096 bytes gives "bytes=4096-".
        if (tmpLocalFile.exists()) {
            startSize = tmpLocalFile.length();
            Response<Void> response = mDownloadApi.getHttpHeader(getRange(startSize), mDownloadResource.getUri())
                    .toBlocking()
                    .firstOrDefault(null);
            if (response == null) {
                throw new DownloadException(Constants.EXCEPTION_NETWORK_ERROR);
            } else if (!isSupportRange(response) || !isHeaderRangeValid(response)) {
                deleteTempLocalFile(tmpLocalFile.getPath());
                startSize = 0L;
            }
        }

        Logger.getLogger().info("AbsResourceEmitter", "start to download file " + mDownloadResource.getUri());

        // A null range requests the whole body; any nonzero offset requests only the remaining
        // bytes.
        range = startSize != 0 ? getRange(startSize) : range;
        final Long startLoc = startSize;
        mDownloadApi.download(sUserAgent, range, mDownloadResource.getUri())
                .flatMap(response -> Observable.create((Observable.OnSubscribe<Pair<File, Long>>) subscriber -> {
                    if (response == null) {
                        subscriber.onError(new DownloadException(Constants.EXCEPTION_NETWORK_ERROR));
                    } else {
                        // A content type from getFileSize() is kept; only an empty one is filled
                        // from the download response.
                        if (TextUtils.isEmpty(mDownloadResource.getContentType())) {
                            mDownloadResource.setContentType(getContentType(response));
                        }

                        long total = 0;
                        OutputStream os = null;
                        InputStream is = null;

                        try {
                            long fileSize = mDownloadResource.getFileSize();
                            int len;
                            byte dataBuffer[] = new byte[BUFFER_SIZE];
                            is = response.body().byteStream();
                            try {
                                // Opened in append mode so resumed bytes follow the partial data
                                // already on disk.
                                os = new FileOutputStream(tmpLocalFile, true);
                            } catch (FileNotFoundException e) {
                                // When opening fails, the parent directories are created and the
                                // file opened again; if they can't be created the exception is
                                // rethrown and reported through onError.
                                File parent = tmpLocalFile.getParentFile();
                                if (!(parent.exists() && parent.isDirectory())
                                        && !parent.mkdirs()) {
                                    String msg = "Unable to create directory: "
                                            + parent.getAbsolutePath();
                                    Logger.getLogger().error("AbsResourceEmitter", msg);
                                    throw e;
                                } else {
                                    os = new FileOutputStream(tmpLocalFile);
                                }
                            }

                            while (true) {
                                // Checked before each read, so a cancel stops the loop within one
                                // buffer and is passed on as an error.
                                checkInterrupt();

                                len = is.read(dataBuffer);
                                if (len == -1) {
                                    break;
                                }

                                os.write(dataBuffer, 0, len);

                                total += len;

                                //计算百分比
                                if (fileSize > 0) {
                                    // Progress includes the bytes from the earlier attempt, e.g.
                                    // startLoc 4096 + total 1024 of fileSize 10240 gives 5120 *
                                    // 100 / 10240 = 50.
                                    int downloadProgress = (int) ((startLoc + total) * 100 / fileSize);
                                    mDownloadResource.setProgress(downloadProgress);
                                    mDownloadResource.update();
                                }

                                // 通知进度
                                onNext();
                            }

                            os.flush();

                            // Emits the temp file with the server's Last-Modified time in
                            // milliseconds, used to stamp the final file.
                            subscriber.onNext(new Pair<>(tmpLocalFile, lastModifyGMTToLong(getLastModify(response))));
                            subscriber.onCompleted();
                            Logger.getLogger().info("AbsResourceEmitter", "download file complete");
                        } catch (IOException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } catch (InterruptTaskException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } finally {
                            // The streams and body are closed on every exit, including errors and
                            // interrupts.
                            IOUtils.silentlyClose(is);
                            IOUtils.silentlyClose(os);
                            IOUtils.silentlyClose(response.body());
                        }
                    }
                }))
                .subscribe(pair -> {
                    try {
                        // Rename and MD5 must succeed before the task is marked complete; a failed
                        // rename goes to onError instead.
                        onFileDownloadCompleted(pair.first, mDownloadResource.getLocalPath(), pair.second);
                        onDownloadCompleted();
                    } catch (DownloadException e) {
                        onError(e);
                    }
                }, throwable -> {
                    onError(throwable);
                });
    }

    /**
     * 返回临时文件名
     */
    protected String generateTempLocalPath(String localPath) {
        return localPath + ".download";
    }

    protected void deleteTempLocalFile(String path) {
        new File(path).delete();
    }

    /**
     * Renames the temp file to the final path, stamps it with the given modified time, and records
     * the final size and MD5.
     */
    protected void onFileDownloadCompleted(File tempFile, String localPath, long lastModify) throws DownloadException {
        File localFile = new File(localPath);
        boolean result = tempFile.renameTo(localFile);
        if (!result) {
            throw new DownloadException("Rename file failed.");
        }

        localFile.setLastModified(lastModify);

        //save
        mDownloadResource.setFileSize(localFile.length());
        mDownloadResource.setMd5(MD5.getFileMd5(localPath));
    }


    protected boolean isSupportRange(Response response) {
        // Range support needs a Content-Range header and a Content-Length other than -1; note
        // getContentLength returns 0, not -1, when the header is missing.
        return !TextUtils.isEmpty(getContentRange(response)) && getContentLength(response) != -1L;
    }

    protected boolean isHeaderRangeValid(Response response) {
        // 416 is HTTP "Range Not Satisfiable", e.g. when the partial file's length is beyond the
        // remote file's end.
        return response.code() != 416;
    }

    protected String getRange(long startSize) {
        return "bytes=" + startSize + "-";
    }

    protected String getContentRange(Response response) {
        return response.headers().get("Content-Range");
    }

    protected String getContentType(Response response) {
        return response.headers().get("Content-Type");
    }

    protected long getContentLength(Response response) {
        // A missing header gives 0; a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        return response.headers().get("Content-Length") == null? 0 : Long.valueOf(response.headers().get("Content-Length"));
    }

    protected String getTransferEncoding(Response response) {
        return response.headers().get("Transfer-Encoding");
    }

    protected String getLastModify(Response response) {
        return response.headers().get("Last-Modified");
    }


    /**
     * Parses an HTTP date in US locale and GMT into epoch milliseconds; a null, empty or
     * unparsable value gives the current time instead.
     */
    protected long lastModifyGMTToLong(String lastModify) {
        Date date = null;
        SimpleDateFormat format ;
        if (lastModify != null && !"".equals(lastModify)) {
            format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            try {
                date = format.parse(lastModify);
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.getLogger().warn("AbsResourceEmitter", e.getMessage());
                date = new Date();
            }
        } else {
            date = new Date();
        }

        return date.getTime();
    }

}
