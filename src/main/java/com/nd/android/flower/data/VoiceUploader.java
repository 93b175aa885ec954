/*
 * Uploads a recorded voice file and returns a FlowerMsgSet that describes it. uploadVoice
 * registers a dentry under "/message_voice" to get the target path and session, then starts the
 * content service upload. It blocks the calling thread on uploadLock until the success or failure
 * callback sets uploadDone and calls notifyAll. The success callback fills in the message fields,
 * including a duration that getVoiceDuration computes by stepping through the file's bytes.
 */
package com.nd.android.flower.data;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.BPDentry;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.dao.DentryDao;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class VoiceUploader {
    /**
     * Static, so every VoiceUploader instance shares this one monitor, and a callback from any
     * upload wakes all threads waiting on it.
     */
    private static final Object uploadLock = new Object();

    public VoiceUploader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Upload.
     * @param context The context.
     * @param voicePath Voice path.
     * @return Message data.
     * @throws DaoException if upload failed.
     */
    public FlowerMsgSet uploadVoice(final Context context, final String voicePath) throws DaoException {
        // 通过文件路径得到文件
        final File voiceFile = new File(voicePath);

        FlowerMsgSet res = new FlowerMsgSet();
        // The type is set before the existence check. A missing or empty path makes the method
        // return null, while a failed upload still returns this object with only the type set.
        res.setMsgType(1); // 1表示voice类型
        // 判断音频文件是否存在
        if (TextUtils.isEmpty(voicePath) || !voiceFile.exists()) {
            res = null;
        } else {
            // 创建上传实体并设置值
            ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
            uploadEntity.file = voiceFile;
            uploadEntity.fileName = voiceFile.getName(); // 音频文件名
            // （文件名最好和创建的dentry同名）
            // 创建dentry并通过服务端返回的path和session设置上传实体的值
            DentryDao dentryDao = new DentryDao();
            BPDentry rtnDentry = new BPDentry();
            rtnDentry.setPath("/message_voice");
            // post returns the server's dentry, and its path and session, not the requested
            // values, go into the upload entity.
            rtnDentry = dentryDao.post(rtnDentry, null, BPDentry.class);
            uploadEntity.path = rtnDentry.getPath();
            uploadEntity.session = rtnDentry.getSession();
            Logger.i("test", "session: " + rtnDentry.getSession());
            Logger.i("test", "return path: " + uploadEntity.path);
            // Cleared before doUpload starts, so a callback that sets it to true, even before the
            // wait begins, is not overwritten afterwards.
            uploadDone = false;


            // 调用contentService上传接口
            final FlowerMsgSet finalRes = res;
            // finalRes exists because res is reassigned above, and the anonymous listener can only
            // capture an effectively final variable.
            new ContentService_Upload().doUpload(context, uploadEntity, new ContentServiceTransmitListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(String localPath, String dentryId, String contentMd5) {
                    // 上传成功运行这个函数，在这里可以得到dentryId
                    uploadDone = true;
                    finalRes.setMsgText(dentryId);
                    finalRes.setMsgPath(localPath);
                    finalRes.setMd5(contentMd5); // 音频文件的摘要
                    // Size is set only when the reported localPath names an existing file;
                    // otherwise it keeps its default.
                    if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                        finalRes.setSize(new File(localPath).length());// 音频文件大小（首先判断文件的路径是否为空并且是否存在）
                    }
                    // Duration is read from the original voiceFile, not from the localPath passed
                    // to this callback.
                    finalRes.setDuration(getVoiceDuration(voiceFile));// 音频文件时长
                    if (null != uploadLock) {
                        synchronized (uploadLock) {
                            uploadLock.notifyAll();
                        }

                    }
                }

                @Override
                public boolean isCancelled(String path) {
                    // 可在这边自定义时候取消上传，一般返回false
                    return false;
                }

                @Override
                public void onRefreshSession(final ContentServiceUploadEntity uploadEntity) throws
                        ResourceException {
                    // 过期后刷新session，可自己实现
                }

                @Override
                public void onProgressed(String localPath, long transmittedBytes, long totalBytes) {
                    // 上传进行中运行这个函数，可在这边更新上传进度，跟isCancelled函数一样，
                    // 自定义实现
                }

                // The failure callback only wakes the waiter; errMsg and statusCode are not stored
                // in the returned object.
                @Override
                public void onFail(String localPath, String errMsg, int statusCode) {
                    // 上传失败运行这个函数，会传出来errMsg错误消息，可在这里提醒上传失败
                    uploadDone = true;
                    if (null != uploadLock) {
                        synchronized (uploadLock) {
                            uploadLock.notifyAll();
                        }
                    }
                }
            }, new ContentServiceExceptionListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // This only logs; it neither sets uploadDone nor notifies, so the waiting thread
                // still needs onSuccess or onFail to be called.
                @Override
                public void onException(String url, String method, boolean retrying, Exception exception) {
                    // 出现异常会运行这个方法，不做可以为空方法
                    // exception里封装了具体的异常信息
                    Logger.e("giveItem", "s=" + url + ", s1=" + method + ", b=" + retrying);
                    Logger.e("FlowerVoiceUpload", exception.getMessage());
                }
            });
            // 在锁内检查完成标志，避免通知在等待之前发出而永久阻塞
            synchronized (uploadLock) {
                // Checking the flag under the lock covers callbacks that finish before the wait
                // starts. The lock is shared, so the flag is re-checked after every wake-up.
                while (!uploadDone) {
                    try {
                        uploadLock.wait();
                    } catch (InterruptedException exception) {
                        Logger.e("FlowerVoiceUpload", exception.getMessage());
                        break;
                    }
                }
            }
        }

        return res;
    }

    /**
     * being upload done.
     */
    private boolean uploadDone;

    /**
     * 获取音频文件时长.
     *
     * @param file {@link File}
     * @return 音频文件时长
     */
    public static long getVoiceDuration(File file) {
        RandomAccessFile in = null;
        // Starts at -1, so any exception, including a failure to open the file, makes the method
        // return -1.
        long duration = -1;
        // Indexed by a 4-bit value, so all 16 entries can be selected.
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        try {
            in = new RandomAccessFile(file, "rw");
            long length = file.length(); // 文件的长度
            int pos = 6; // 设置初始位置
            int frameCount = 0; // 初始帧数
            int packedPos = -1;
            // 初始数据值
            byte[] datas = new byte[1]; // 初始数据值
            while (pos <= length) {
                in.seek(pos);
                if (in.read(datas, 0, 1) != 1) {
                    // A failed read, for example at pos == length, sets the base to (length - 6) /
                    // 650 before the frame term is added; a length of 1306 gives 2.
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                // Bits 3 to 6 of the byte choose the entry: byte 0x3C gives (0x3C >> 3) & 0x0F = 7
                // and packedSize[7] = 31, so the next read is 32 bytes further on.
                packedPos = (datas[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }
            // 帧数*20
            duration += frameCount * 20;
        } catch (Exception e) {
            Logger.e("FlowerVoiceUpload", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.e("FlowerVoiceUpload", e.getMessage());
                }
            }
        }
        // If pos jumps past length with no failed read, the base stays -1, so N counted steps
        // return N * 20 - 1.
        return duration;
    }
}
