/*
 * Converts transfer and download states into TransmitStatus2, chooses local storage paths for chat
 * and video files, and opens a local file. openFile checks that the file exists and shows
 * decodable images in the in-app photo viewer with save, share and QR long-press actions. Other
 * files go to a system viewer intent; .amr audio is played when no intent is found, and anything
 * else gets a not-supported toast.
 */
package com.nd.module_im.chatfilelist.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.TransmitStatus2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;

/**
 * 文件路径获取等一些工具类
 */

public class FileInfoUtil {

    public FileInfoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //文件传输状态转换
    public static TransmitStatus2 transmitState2FileState(int state) {
        // Numeric codes map 0 to transmitting, 1 to success and 2 to failure; any other value
        // gives UNKOWN.
        if (state == 2) {
            return TransmitStatus2.TRANSMIT_FAIL;
        } else if (state == 1) {
            return TransmitStatus2.TRANSMIT_SUCCESS;
        } else if (state == 0) {
            return TransmitStatus2.TRANSMITTING;
        } else
            return TransmitStatus2.UNKOWN;
    }

    public static TransmitStatus2 downloadState2FileState(State state) {
        // CANCEL, any unlisted state and null all give TRANSMIT_UNSTART, so a cancelled download
        // shows as not started.
        if (state == State.PAUSING) {
            return TransmitStatus2.TRANSMIT_PAUSE;
        } else if (state == State.DOWNLOADING) {
            return TransmitStatus2.TRANSMITTING;
        } else if (state == State.ERROR) {
            return TransmitStatus2.TRANSMIT_FAIL;
        } else if (state == State.FINISHED) {
            return TransmitStatus2.TRANSMIT_SUCCESS;
        } else if (state == State.CANCEL) {
            return TransmitStatus2.TRANSMIT_UNSTART;
        } else
            return TransmitStatus2.TRANSMIT_UNSTART;
    }


    //聊天文件存储路径
    public static String getPersonChatLocalPath(String cs_key) {
        // Every empty or null key is looked up under the same fixed name.
        if (TextUtils.isEmpty(cs_key)) {
            cs_key = "unknow";
        }

        final File tempPath = FilePathManager.getDownloadFile(IMSDKGlobalVariable.getContext(), cs_key, false);
        // Returns the empty string, not null, when FilePathManager yields no file, so callers must
        // check for emptiness.
        if (tempPath == null) {
            return "";
        }

        return tempPath.getAbsolutePath();
    }

    //视频文件存储路径
    public static String getVideoLocalPath(String cs_key) {
        // As in getPersonChatLocalPath, an empty key falls back to one fixed name, and a missing
        // file gives the empty string.
        if (TextUtils.isEmpty(cs_key)) {
            cs_key = "video";
        }

        final File tempPath = FilePathManager.getVideoFile(IMSDKGlobalVariable.getContext(), cs_key, false);
        if (tempPath == null) {
            return "";
        }

        return tempPath.getAbsolutePath();
    }

    //打开文件功能
    public static void openFile(Context context, String path) {
        try {
            File file = new File(path);
            // A missing file shows a toast and returns without trying any viewer.
            if (!file.exists()) {
                Toast.makeText(context, context.getString(R.string.im_chat_file_not_exist),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Images are detected by decoding the header, not by extension, so a misnamed image
            // still opens in the photo viewer.
            if (isBitmapFile(path)) {
                // Wraps the path as a file URI for the image loader, used as both the preview and
                // the full-size URL.
                String previewUrl = ImageDownloader.Scheme.FILE.wrap(path);
                List<PicInfo> picList = new ArrayList<>();
                picList.add(
                        PicInfo.newBuilder()
                                .previewUrl(previewUrl)
                                .url(previewUrl)
                                .build()
                );

                // If the context does not unwrap to an Activity, the image falls through to the
                // intent path below.
                Activity currentActivity = StyleUtils.contextThemeWrapperToActivity(context);
                if (currentActivity != null) {
                    PluginPictureLongClickListener listener = new PluginPictureLongClickListener.Builder()
                            .addLongClickItem(new SaveClickItem())
                            .addLongClickItem(new SystemShareClickItem())
                            .addLongClickItem(new QRDetectClickItem())
                            .build();
                    PhotoViewOptions options = new PhotoViewOptions.Builder()
                            .onPictureLongClick(listener)
                            .build();
                    PhotoViewPagerManager.startView(currentActivity, picList, options);
                    return;
                }
            }

            Intent intent = FileUtil.getOpenFileIntent(file);
            if (intent != null) {
                context.startActivity(intent);
            } else {
                // Only reached when no viewer intent exists; the check is case-sensitive, and
                // playback errors are printed without telling the user.
                if (path.endsWith(".amr")) {
                    try {
                        AudioRecordManager.play(context, new AudioRecordPlayerConfig.Builder(context)
                                .setAudioRecordPlayerCallback(new SensorPlayerCallback(context))
                                .setFilePath(path)
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context,
                            context.getString(R.string.im_chat_not_support_file_type),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception above, including one from startActivity, ends in the same
            // not-supported toast.
            Toast.makeText(context, context.getString(R.string.im_chat_not_support_file_type),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isBitmapFile(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated; outWidth and outHeight come
        // back as -1 when decoding fails.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 0: ok, -1: failed/invalid
        return (!(options.outWidth == -1 || options.outHeight == -1));
    }
}
