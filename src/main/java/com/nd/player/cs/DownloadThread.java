/*
 * Downloads one file, identified by a dentry id, over HTTP into a local folder on its own thread,
 * resuming from a partial temp file when one exists. run calls preDownloadStart to create the
 * folder and fix the target path, then startDownload. startDownload either reports a file that is
 * already present, or connects with a Range header, appends to the temp file and renames it to the
 * final name at end of stream. Progress and outcome go through the on/pre callbacks to an optional
 * dispatcher, while mDownloadProgress can be polled. A per-run cancel id lets only the first
 * cancel in a run reach the dispatcher.
 */
package com.nd.player.cs;

import android.content.Context;
import android.util.Log;

import com.nd.player.utils.LocalFileUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread implements DownloadWorkerInterface {

    public static final String TAG = "PlayerDownloadThread";

    // Fields
    protected String mUrl = "";
    protected String mFilePath;
    protected String mFileName;
    /**
     * Absolute path of the final file, set by preDownloadStart; startDownload reports an invalid
     * download path while it is still null.
     */
    protected String mAbsDownloadPath;
    /**
     * Fraction from 0 to 1, computed from bytes written against the expected total; set to 1 on
     * every completion path.
     */
    protected float mDownloadProgress = 0f;
    /**
     * Receives all notifications; each callback checks for null, so without a dispatcher the
     * callbacks do nothing.
     */
    protected DownloadDispatcherInterface mDownloadDispatcher = null;

    /**
     * Id of the last cancel sent to the dispatcher; reset to 0 at the start of startDownload so
     * that a later run can report again.
     */
    private int mCurrentCancelId;
    /**
     * Wall-clock time of the last downloading notification, used to space those notifications more
     * than 333 ms apart.
     */
    private long mLastNotifyDownloadingTime = 0;

    protected Context mContext;

    public DownloadThread(Context pContext, String dentryId) {
        // Keeps the application context so that a long-running download does not hold on to a
        // shorter-lived context passed in.
        mContext = pContext.getApplicationContext();

        // The download URL and base folder come from LocalFileUtils, and the dentry id itself
        // becomes the local file name.
        mUrl = LocalFileUtils.getInstance(mContext).getUrlByDentryId(dentryId);
        mFilePath = LocalFileUtils.getInstance(mContext).getBasePath();
        mFileName = dentryId;

        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        performDownload();
    }

    /**
     * The order matters: startDownload relies on mAbsDownloadPath, which only preDownloadStart
     * sets.
     */
    protected void performDownload() {
        this.preDownloadStart();
        this.startDownload();
    }

    @Override
    public void preDownloadStart() {
        // Creates the base folder, including missing parents, so the temp file can be created
        // inside it; if this fails, the later createNewFile fails and is reported as a file access
        // error.
        File dir = new File(mFilePath);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File destFile = new File(mFilePath, mFileName);

        mAbsDownloadPath = destFile.getAbsolutePath();

    }

    /**
     * Returns a configured but not yet connected GET connection; any failure, such as a malformed
     * URL, is logged and yields null, which startDownload reports as a bad connection.
     */
    @Override
    public HttpURLConnection getConnection(String urlStr) {

        HttpURLConnection con = null;

        try {

            URL url = new URL(DownloadUtils.utf8URLencode(urlStr));

            con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("GET");
            con.setDoInput(true);

            // Both the connect and read timeouts are 10 s; a stalled read raises an IOException
            // that ends the current attempt.
            con.setConnectTimeout(10000); // milliseconds
            con.setReadTimeout(10000); // milliseconds

            con.setRequestProperty("Accept", "*/*");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Connection", "Keep-Alive");

        } catch (Exception e) {
            Log.e(TAG, "Exception : ", e);
            con = null;
        }

        return con;
    }

    @Override
    public void startDownload() {
        /**
         * Downloading file in resume mode
         */

        long destDownloadedSize = 0, totalDownloadedSize = 0;
        InputStream input = null;
        RandomAccessFile randomAccessFile = null;
        File tmpFile = null;
        HttpURLConnection con = null;
        // Reads up to 2048 bytes at a time; this chunk size sets how much data passes between
        // progress updates.
        byte buf[] = new byte[2048];
        int runCount = 0;
        boolean rerunable = true;
        // The URL hash serves as the id for every callback of this run, and it is what
        // onDownloadCancel compares against.
        final int threadId = getIdentification();
        // Reset so that the first cancel of this run can be delivered.
        mCurrentCancelId = 0;

        if (null != mAbsDownloadPath) {
            String destTmpPath = "";
            // Data is written to the final path plus .tmp and renamed only when complete, so a
            // file at the final path means a finished download.
            destTmpPath = mAbsDownloadPath + this.getTmpPostfix();

            try {
                tmpFile = new File(mAbsDownloadPath);

                // A finished file skips the network: its length is reported as the size and the
                // run ends as completed.
                if (tmpFile.exists()) {
                    totalDownloadedSize = tmpFile.length();
                    mDownloadProgress = 1.0f;
                    this.preDownloadComplete(threadId, totalDownloadedSize);
                    return;
                }

                tmpFile = new File(destTmpPath);
                if (!tmpFile.exists()) {
                    tmpFile.createNewFile();
                }
                // Opened in rw mode, which keeps existing bytes so that a previous partial
                // download can be extended.
                randomAccessFile = new RandomAccessFile(destTmpPath, "rw");

                // Bytes already in the temp file are the resume offset; for example, 4000 bytes on
                // disk give Range bytes=4000-.
                destDownloadedSize = tmpFile.length();

                this.onDownloadStart(threadId, destDownloadedSize);

            } catch (Exception e) {

                Log.e(TAG, "Exception : ", e);

                this.onDownloadCancel(threadId, destDownloadedSize, totalDownloadedSize,
                        DownloadWorkerInterface.ERROR_ACCESS_FILE_FAILURE);

                if (null != randomAccessFile) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e1) {
                        Log.e(TAG, "IOException : ", e1);
                    }
                }
                return;
            }

            // getMaxConnectionRetryCounts returns 1 here, so this loop makes a single attempt: an
            // IOException raises runCount to 1 and the condition then fails.
            while (rerunable && (runCount < this.getMaxConnectionRetryCounts())) {

                try {
                    con = this.getConnection(mUrl);

                    if (null == con) {

                        this.onDownloadCancel(threadId, destDownloadedSize,
                                totalDownloadedSize,
                                DownloadWorkerInterface.ERROR_BAD_CONNECTION);

                        clean(input, randomAccessFile, con);
                        return;
                    }

                    // Asks the server for everything from the resume offset onward; with an empty
                    // temp file this is bytes=0-, which is the whole file.
                    String byteRange = "bytes=" + destDownloadedSize + "-";
                    con.setRequestProperty("Range", byteRange);

                    // 连接网络
                    con.connect();

                    // A server that ignores the range sends the whole file, so start over.
                    if (destDownloadedSize > 0
                            && HttpURLConnection.HTTP_OK == con.getResponseCode()) {
                        // Truncating the temp file keeps the old bytes from being mixed with a
                        // fresh full copy.
                        destDownloadedSize = 0;
                        randomAccessFile.setLength(0);
                    }

                    // With a ranged response this is the number of remaining bytes, not the full
                    // size; -1 means the server sent no length.
                    totalDownloadedSize = con.getContentLength();

                    if (-1 == totalDownloadedSize) {

                        this.onDownloadCancel(threadId, destDownloadedSize,
                                totalDownloadedSize,
                                DownloadWorkerInterface.ERROR_CONNECTION_CONTENT_EMPTY);

                        clean(input, randomAccessFile, con);
                        return;
                    }

                    // If current file is downloaded use last recode
                    if (0 == totalDownloadedSize) {

                        // A zero-length body is taken to mean nothing is left to fetch, so the
                        // temp file is renamed as it stands and reported complete with its current
                        // size.
                        totalDownloadedSize = destDownloadedSize;

                        DownloadUtils.renameFile(tmpFile, mAbsDownloadPath);

                        mDownloadProgress = 1.0f;

                        this.preDownloadComplete(threadId, totalDownloadedSize);

                        clean(input, randomAccessFile, con);
                        return;
                    }

                    // Turns the remaining length into the full size; for example, 4000 bytes on
                    // disk plus 6000 remaining give 10000.
                    totalDownloadedSize = destDownloadedSize + totalDownloadedSize;

                    this.preDownloadWorking(threadId, destDownloadedSize,
                            totalDownloadedSize);

                    // 设置开始写文件的位置
                    randomAccessFile.seek(destDownloadedSize);
                    // Seeking to the offset makes the writes land after the resumed bytes, or
                    // start at 0 after truncation.
                    input = con.getInputStream();

                    int loopCount = 0;

                    while (true) {

                        int numread = input.read(buf);

                        // End of stream counts as success; clearing rerunable stops the outer
                        // loop, and the finally block closes everything.
                        if (numread == -1) {

                            DownloadUtils.renameFile(tmpFile, mAbsDownloadPath);

                            mDownloadProgress = 1.0f;

                            this.preDownloadComplete(threadId, totalDownloadedSize);

                            rerunable = false;
                            break;
                        }

                        // If stopped then
                        if (isInterrupted()) {

                            // Stopping works through Thread.interrupt: the flag is checked between
                            // reads, and the partial temp file is kept for a later resume.
                            this.onDownloadCancel(threadId, destDownloadedSize,
                                    totalDownloadedSize,
                                    DownloadWorkerInterface.ERROR_USER_CANCEL);

                            clean(input, randomAccessFile, con);

                            return;
                        }

                        try {
                            randomAccessFile.write(buf, 0, numread);
                        } catch (Exception e) {

                            this.onDownloadCancel(threadId, destDownloadedSize,
                                    totalDownloadedSize,
                                    DownloadWorkerInterface.ERROR_WRITE_FILE_FAILURE);

                            clean(input, randomAccessFile, con);
                            return;
                        }

                        destDownloadedSize += numread;

                        // Update progress every 50 reads, notify at most every 333 ms
                        if (loopCount % 50 == 0) {

                            // Recomputed on the first read and then every 50th read, roughly every
                            // 100 KB at full 2048-byte reads; for example, 5000 of 10000 bytes
                            // gives 0.5.
                            mDownloadProgress = (float) destDownloadedSize
                                    / (float) totalDownloadedSize;

                            long currentNotifyTime = System.currentTimeMillis();

                            // Even when progress is recomputed, the dispatcher hears about it only
                            // if more than 333 ms have passed since the last notice.
                            if (currentNotifyTime - mLastNotifyDownloadingTime > 333) {

                                this.onDownloadWorking(threadId, destDownloadedSize,
                                        totalDownloadedSize);

                                mLastNotifyDownloadingTime = currentNotifyTime;
                            }
                        }

                        loopCount++;
                    }

                } catch (IOException e) {

                    Log.e(TAG, "IOException : ", e);

                    // Any IOException from connecting, seeking or reading ends this attempt; the
                    // thread waits 2 s before the loop condition is checked again.
                    rerunable = true;
                    runCount++;

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    if (runCount >= 1) {
                        this.onDownloadCancel(threadId, destDownloadedSize,
                                totalDownloadedSize,
                                DownloadWorkerInterface.ERROR_CONNECTION_RETRY_OVERCOUNT);
                    }

                } finally {
                    // Runs on every exit from the attempt, including the returns above, so the
                    // stream, file and connection are closed each time.
                    clean(input, randomAccessFile, con);
                    Log.i(TAG, "onDownloadSafeQuit");
                }
            }// END WHILE
        } else {

            // It's a fatal error.
            this.onDownloadCancel(threadId, destDownloadedSize, totalDownloadedSize,
                    DownloadWorkerInterface.ERROR_INVALID_DOWNLOAD_PATH);
        }
    }

    /**
     * Pulse used as event
     */
    @Override
    public void onDownloadStart(int threadId, long currentDL) {
        // Sent once per run after the temp file is open, with the bytes already on disk as the
        // starting amount.
        if (null != this.mDownloadDispatcher) {
            this.mDownloadDispatcher.notifyWhenDownloadStart(this, currentDL);
        }
    }

    @Override
    public void preDownloadWorking(int threadId, long currentDL, long totalDL) {
        // Sent once per attempt, after the total size is known and before the first byte is read.
        if (null != this.mDownloadDispatcher) {
            this.mDownloadDispatcher.notifyPreDownloading(this, currentDL, totalDL);
        }
    }

    @Override
    public void onDownloadWorking(int threadId, long currentDL, long totalDL) {

        if (null != this.mDownloadDispatcher) {
            this.mDownloadDispatcher.notifyWhenDownloading(this, currentDL, totalDL);
        }
    }

    @Override
    public void preDownloadComplete(int threadId, long fileSize) {
        // Completion reaches the dispatcher in two steps: first the pre notice here, then
        // onDownloadCompleted sends the final one, always in this order.
        if (null != this.mDownloadDispatcher) {
            this.mDownloadDispatcher.notifyPreDownloadComplete(this, fileSize);
        }

        this.onDownloadCompleted(threadId, fileSize);
    }

    @Override
    public void onDownloadCompleted(int threadId, long fileSize) {
        if (null != this.mDownloadDispatcher) {
            this.mDownloadDispatcher.notifyWhenDownloadCompleted(this, fileSize);
        }
    }

    @Override
    public void onDownloadCancel(int threadId, long currentDL, long totalDL,
            String errorCode) {

        // Only the first cancel per run passes: its id is recorded, and any later cancel with the
        // same thread id in that run is dropped.
        if (null != this.mDownloadDispatcher && mCurrentCancelId != threadId) {

            mCurrentCancelId = threadId;

            this.mDownloadDispatcher.notifyWhenDownloadCancel(this, currentDL,
                    totalDL, errorCode);
        }
    }

    /**
     * 取得线程的唯一标识，由下载地址计算
     * 
     * @return
     */
    @Override
    public int getIdentification() {
        // Equal URLs give equal ids, so two threads for the same URL share one id.
        return mUrl.hashCode();
    }

    @Override
    public String getURL() {
        return mUrl;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public float getDownloadProgress() {
        return mDownloadProgress;
    }

    @Override
    public String getTmpPostfix() {
        // The temp file name is the final name plus this suffix; changing it means existing
        // partial files are no longer found for resuming.
        return ".tmp";
    }

    @Override
    public int getMaxConnectionRetryCounts() {
        // A value of 1 allows one connection attempt in startDownload.
        return 1;
    }

    /**
     * <br>
     * 功能简述：关闭资源<br>
     * 
     * @param in
     * @param raf
     * @param con
     */
    private static void clean(InputStream in, RandomAccessFile raf, HttpURLConnection con) {
        // Closes each non-null resource in its own try, so one failing close does not skip the
        // others; any of the three may be null.
        if (null != in) {
            try {
                in.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        if (null != raf) {
            try {
                raf.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        if (null != con) {
            try {
                con.disconnect();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
