/*
 * Resolves where recorded audio is cached: an "audio" folder under the per-user cache directory,
 * with both levels created when absent, and a temp path built from a given main directory string.
 */
package com.nd.android.social.audiorecorder.util.storage;

import android.content.Context;

import java.io.File;

public class AudioStorageUtils {
    //存储语音缓存的文件夹名
    private static String AUDIO_DISC_MAIN_CACHE_DIR = "audio";
    private static String AUDIO_DISC_TEMP_CACHE_DIR = "temp";

    /**
     * 获取存储音频文件的主路径(个人路径)
     */
    public static File getAudioFileMainPath(Context context) {
        File mainCacheDir = StorageUtils.getIndividualCacheDirectory(context);
        if (!mainCacheDir.exists()) {
            mainCacheDir.mkdirs();
        }
        File tempCacheDir = new File(mainCacheDir, AUDIO_DISC_MAIN_CACHE_DIR);
        if (!tempCacheDir.exists()) {
            tempCacheDir.mkdirs();
        }
        return tempCacheDir;
    }

    /**
     * 获取存储临时音频文件的路径
     */
    public static String getAudioFileTempPath(String mMainDir) {
        // Only joins strings with "/"; the temp folder itself is not created here.
        String mTempDir = mMainDir +"/" + AUDIO_DISC_TEMP_CACHE_DIR;
        return mTempDir;
    }
}
