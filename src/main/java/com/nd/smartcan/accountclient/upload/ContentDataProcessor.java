/*
 * Uploads a local file, or a byte array first written to a cache file, to a URL as a series of
 * POSTs, each carrying at most 32768 bytes. The path-based upload first asks mIUpLoadFileStrategy
 * whether to send the file at all. It then loops: mIGetFile copies one byte range into a file, the
 * private upload posts that file with chunk fields, and the copy is passed to dealWithAfterUpLoad.
 * One budget of three failures covers the whole file, not each chunk, and the last
 * ResourceException is rethrown once that budget is spent.
 */
package com.nd.smartcan.accountclient.upload;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * 分段上传接口
 */
public class ContentDataProcessor {

    /*
     * 日志打印TAG
     */
    private static final String TAG = "ContentDataProcessor";
    /*
     * 每次最大上传的长度
     */
    private static final int MAX_UPLOAD_LENGTH = 32768;
    /*
     * 最大重试机制
     */
    private static final int MAX_RETRY_TIME = 3;

    /*
     * 上下文对象
     */
    private Context mContext;

    /**
     * Copies each byte range into a file for posting and is handed every copy back after its post,
     * whether the post succeeded or not.
     */
    private IGetFile mIGetFile;
    /**
     * Decides in the path-based upload whether the file is sent at all.
     */
    private IUpLoadFileStrategy mIUpLoadFileStrategy;


    /**
     * 上传接口构造函数
     *
     * @param ctx 上下文
     */
    public ContentDataProcessor(Context ctx) {
        mIGetFile = new GetFileImpl();
        mContext = ctx;
        mIUpLoadFileStrategy = new UpLoadFileStrategyImp();
        // Boolean.FALSE unboxes to false, so the println never runs and only the reference to Hack
        // remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 分段上传接口
     *
     * @param url    上传地址
     * @param path   文件路径
     * @param params 附加参数
     * @return 返回值:服务器返回值, 文件不需要上传时返回空字符串
     * @throws ResourceException 失败时候的异常
     */
    public String upload(final String url, final String path, final Map<String, Object> params) throws ResourceException {
        Logger.d(TAG, "检查是否要上传文件" + path);
        String result = "";
        File wantUpLoadFile = new File(path);
        // When the strategy declines, the empty string is returned without any request, as the
        // Javadoc states.
        if (!mIUpLoadFileStrategy.isShouldUpLoad(mContext, wantUpLoadFile)) {
            return result;
        }

        long lastUpFilePos = 0;
        int chunks = 0, retryTime = 0;
        int chunk = 0;
        long fileLength = wantUpLoadFile.length();
        // Ceiling division gives the chunk count: a 70000-byte file gives (70000+32767)/32768 = 3,
        // while an empty file gives 0, so the loop never runs and "" is returned.
        chunks = (int) ((fileLength + MAX_UPLOAD_LENGTH - 1) / MAX_UPLOAD_LENGTH);
        ResourceException lastEx = null;

        // retryTime is never reset after a success, so three failures anywhere in the file end the
        // loop, even when successful chunks lie between them.
        while (lastUpFilePos < fileLength && retryTime < MAX_RETRY_TIME) {
            long upFileLength = lastUpFilePos + MAX_UPLOAD_LENGTH;
            // For the 70000-byte file, the third pass starts at lastUpFilePos 65536 and endPos is
            // capped at 70000, giving a chunkSize of 4464.
            long endPos = upFileLength > fileLength ? fileLength : upFileLength;

            Logger.d(TAG, "读取上传要上传文件的位置 lastUpFilePos=" +
                    lastUpFilePos + " endPos=" + endPos);

            RandomAccessFile wantUpLoadAcc = null;
            try {
                // The source is reopened on every pass; if it cannot be opened, null is passed on
                // to getCopyFile.
                wantUpLoadAcc = new RandomAccessFile(path, "r");
            } catch (FileNotFoundException e) {
                Logger.w(TAG, e.getMessage());
            }
            File copyFile = mIGetFile.getCopyFile(mContext, wantUpLoadAcc, lastUpFilePos, endPos);
            if (wantUpLoadAcc != null) {
                try {
                    wantUpLoadAcc.close();
                } catch (IOException e) {
                    Logger.w(TAG, e.getMessage());
                }
            }
            Logger.d(TAG, "拷贝获取上传上传的文件");
            Map<String, Object> paramsPostMap = new HashMap<>();
            // Caller params go in first, so the chunk fields put below replace any caller keys
            // with the same names.
            paramsPostMap.putAll(params);
            paramsPostMap.put("file", copyFile);
            paramsPostMap.put("chunks", String.valueOf(chunks));
            paramsPostMap.put("chunk", String.valueOf(chunk));
            paramsPostMap.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
            paramsPostMap.put("size", String.valueOf(fileLength));
            paramsPostMap.put("pos", String.valueOf(lastUpFilePos));
            try {
                result = upload(url, paramsPostMap);
                Logger.d(TAG, "上传文件result is " + result);
                Logger.d(TAG, "上传文件 成功");
                // Position and chunk index advance only on success, so a failed chunk is sent
                // again on the next pass with the same pos and chunk.
                lastUpFilePos = endPos;
                chunk++;
            } catch (ResourceException e) {
                Logger.w(TAG, e.getMessage());
                lastEx = e;
                result = null;
                retryTime++;
            }
            // Runs after both success and failure, so each pass's copy is handed back exactly
            // once.
            mIGetFile.dealWithAfterUpLoad(copyFile);
            Logger.d(TAG, "删除临时文件 ");
        } // while

        // Reached only after three failures; a completed upload instead returns the server reply
        // for its last chunk.
        if (retryTime >= MAX_RETRY_TIME && lastEx != null) {
            throw lastEx;
        }

        return result;
    }


    /**
     * 上传
     *
     * @param url       上传地址url
     * @param bytes     图片二进制数据
     * @param requProps 额外的http请求参数
     * @return 服务器返回值
     * @throws ResourceException 上传
     */
    public final String upload(final String url, final byte[] bytes, final Map<String, Object> requProps) throws ResourceException {
        // Every call uses the same cache file name, so each call replaces the bytes written by the
        // previous one.
        String savePath = mContext.getCacheDir() +
                File.separator +
                "upload" + "_tmp.jpg";
        // Write failures are only logged, so the upload then works with whatever is at savePath.
        getFileFromBytes(bytes, savePath);
        String result = upload(url, savePath, requProps);
        return result;
    }

    /**
     * 把二进制流转换为文件并存本地
     *
     * @param b        待转换数据
     * @param filePath 保存文件的路径
     * @return 保存路径对应的File对象
     */
    public static File getFileFromBytes(byte[] b, String filePath) {
        BufferedOutputStream stream = null;
        FileOutputStream fstream = null;
        File file = null;
        try {
            file = new File(filePath);
            fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (FileNotFoundException e) {
            if (e != null) {
                Logger.e(TAG, Log.getStackTraceString(e));
            }
        } catch (IOException e) {
            if (e != null) {
                Logger.e(TAG, Log.getStackTraceString(e));
            }
        } finally {
            // Closing the buffered stream flushes its buffer into fstream before fstream is closed
            // below.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    if (e != null) {
                        Logger.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (IOException e) {
                    if (e != null) {
                        Logger.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
        }
        // The File is returned even when the write failed, so getting one back does not prove its
        // contents were written.
        return file;
    }

    /*
     * 私有的上传接口，真正去做上传
     */
    private String upload(final String url, final Map<String, Object> params) throws ResourceException {
        ClientResource cr = new ClientResource(url);

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // File values become file parts; every other value is sent as its String.valueOf
                // form, so a null value is sent as "null".
                if (entry.getValue() instanceof File) {
                    cr.addField(entry.getKey(), (File) entry.getValue());
                } else {
                    cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }

        try {
            return cr.post();
        } catch (ResourceException e) {
            // The failed request's trace id is reported before the same exception is rethrown to
            // the chunk loop, which counts it against the retry budget.
            UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
            throw e;
        }
    }
}
