package nd.sdp.android.im.sdk.fileTransmit;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;

/**
 * 缩略图生成及视频压缩回调
 */
public interface ICreateThumbCallback {
    /**
     * createThumbFile
     * @param context   context
     * @param filepath  filepath
     * @param path      path
     * @return File
     */
    File createThumbFile(@NonNull Context context, @NonNull String filepath, @NonNull String path);

    /**
     * 视频压缩
     * @param sourceFilePath 源视频路径
     * @param resultFilePath 压缩后的文件路径
     */
    void compressVideoFile(@NonNull String sourceFilePath, @NonNull String resultFilePath) throws IOException;
}
