/*
 * Logs video playback events: init sets a global on/off switch and an output type, and outputLog
 * routes each message to logcat, System.out and/or the file-writing root Logger according to that
 * type. The event methods build localized messages from string resources and pass them to
 * outputLog, catching every exception so logging never throws to the caller. Check and buffer
 * durations come from RecordTimeUtil timers named "check" and "buffer", so each start method must
 * run before its end method. The first check duration is kept in static state and added to the
 * buffer time, and checkVideoFinish re-arms that capture.
 */
package com.nd.sdp.ele.android.video.tools;

import android.app.Application;
import android.content.Context;

import com.nd.hy.android.logger.core.Logger;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;

import java.util.List;
import java.util.Map;

public class LogUtil {

    public static final String TAG = "VideoLog";

    public static final int ANDROID_LOG = 0;
    public static final int ANDROID_LOG_AND_WRITE = 1;
    public static final int SYSTEM_OUT_LOG = 2;
    public static final int SYSTEM_OUT_LOG_AND_WRITE = 3;

    /**
     * The defaults mean nothing is printed by outputLog(String) until init is called with debug
     * true.
     */
    private static int mLogOutputType = ANDROID_LOG;
    private static boolean mEnableOutputLog = false;

    /**
     * mFirstCheckTime holds the duration of the first check after a reset; mCheckCount only moves
     * between 0 and 1 in this class.
     */
    private static long mFirstCheckTime = 0;
    private static int mCheckCount = 0;

    /**
     *
     * @param logType 0表示通过android.util.Log打印/1表示通过android.util.Log打印并写文件/2表示System.out.println/3表示System.out.println并写文件，其他者表示不写日志
     */
    public static void init(Context context, boolean debug, int logType) {
        // A logType outside 0 to 3 prints nothing even when debug is true, because the switch in
        // outputLog has no default branch.
        mEnableOutputLog = debug;
        mLogOutputType = logType;
        if (debug) {
            Logger.init(context);
        }
    }

    public static void init(Application context, boolean debug, int logType) {
        // The cast selects the Context overload; without it the call would resolve to this
        // Application overload again and recurse forever.
        init((Context) context, debug, logType);
    }

    /**
     * 输出debug log
     *
     * @param obj 被调用的类
     * @param msg 输出的log内容
     */
    public static void showDebugLog(Object obj, String msg) {
        // Logs regardless of the init switch, using the caller's simple class name as tag; a null
        // obj throws NullPointerException.
        android.util.Log.d(obj.getClass().getSimpleName(), msg);
    }

    /**
     * 写Log
     */
    public static void outputLog(String message) {
        if (mEnableOutputLog) {
            switch (mLogOutputType) {
                case ANDROID_LOG:
                    android.util.Log.d(TAG, message);
                    break;
                case ANDROID_LOG_AND_WRITE:
                    android.util.Log.d(TAG, message);
                    Logger.getRootLogger().debug(message);
                    break;
                case SYSTEM_OUT_LOG:
                    System.out.println(message);
                    break;
                case SYSTEM_OUT_LOG_AND_WRITE:
                    System.out.println(message);
                    Logger.getRootLogger().debug(message);
                    break;
            }
        }
    }

    public static void outputLog(String message, boolean debug) {
        if (debug) {
            // Ignores the global switch and output type and, when debug is true, always writes to
            // both logcat and the root Logger.
            android.util.Log.d(TAG, message);
            Logger.getRootLogger().debug(message);
        }
    }

    public static void checkVideosInfo(Context context, Map<String, List<Video>> mQualityVideos) {
        try {
            // Any exception, such as a null context or a null map, is caught and its stack trace
            // printed, so the event is just not logged.
            String message = context.getString(R.string.plt_vd_log_check_videos_info, formatInfo(context, mQualityVideos));
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void checkVideoStart(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_check_video_start, video.getVideoUrl());
            // Starts the "check" timer that checkVideoEnd reads; the message is built first, so a
            // null video throws before the timer starts.
            RecordTimeUtil.recordTimeStart("check");
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void responseCode(int responsecode) {
        try {
            String message = "response code --> " + responsecode;
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void contentType(String contentType) {
        try {
            String message = "content type --> " + contentType;
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void readByteSuccess() {
        try {
            String message = "read byte success";
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void checkFormatError(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_url_format_error);
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void checkConnectTimeout(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_url_connect_timeout);
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void checkReadTimeout(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_url_read_timeout);
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void checkVideoEnd(Context context, Video video, boolean checkResult) {
        try {
            // If checkVideoStart never ran, the timer lookup fails with a NullPointerException,
            // which the catch below swallows, and nothing is logged.
            long checkTime = RecordTimeUtil.recordTimeEnd("check");
            // Only the first check ending after a reset is recorded: with checks of 120 ms then 80
            // ms, mFirstCheckTime stays 120 until checkVideoFinish sets the count back to 0.
            if (mCheckCount == 0) {
                mFirstCheckTime = checkTime;
                mCheckCount++;
            }
            String message = context.getString(R.string.plt_vd_log_check_video_end, checkTime);
            // The success or failure text is appended to the duration message rather than logged
            // separately.
            if (checkResult) {
                message = message + context.getString(R.string.plt_vd_log_check_video_success);
            } else {
                message = message + context.getString(R.string.plt_vd_log_check_video_fail);
            }
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void bufferVideoStart(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_buffer_video_start, video.getVideoUrl());
            // Starts the "buffer" timer read by bufferVideoEnd.
            RecordTimeUtil.recordTimeStart("buffer");
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void bufferVideoEnd(Context context, Video video) {
        try {
            long bufferTime = RecordTimeUtil.recordTimeEnd("buffer");

            String message = context.getString(R.string.plt_vd_log_buffer_video_end, bufferTime);
            outputLog(message);
            // Logging the combined first-video time here ties it to the end of buffering.
            firstVideoInfo(context, bufferTime);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    private static void firstVideoInfo(Context context, long bufferTime) {
        try {
            // Adds the stored first check time to this buffer time, e.g. 120 ms + 900 ms gives
            // 1020 ms; checkVideoFinish does not clear mFirstCheckTime, so until the next first
            // check it keeps the earlier value, or 0 if no check has ended yet.
            String message = context.getString(R.string.plt_vd_log_first_video_info, mFirstCheckTime + bufferTime);
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void checkVideoFinish() {
        // Re-arms checkVideoEnd so the next check to end becomes the new first check time.
        mCheckCount = 0;
    }

    public static void onPlayError(Context context, ErrorInfo errorInfo) {
        try {
            // A null errorInfo throws inside the try and the event is not logged.
            String message = context.getString(R.string.plt_vd_log_play_error, errorInfo.getExtraInfo());
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void retryPlay(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_play_error_retry, video.getVideoUrl());
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void unsupportedMedia(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_play_error_unsupported_type, video.getVideoUrl());
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void undecode(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_play_error_undecode, video.getVideoUrl());
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void unknown(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_play_error_unkonwn, video.getVideoUrl());
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void removeVideo(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_play_error_remove_video, video.getVideoUrl());
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void reLoadPlay(Context context, Video video) {
        try {
            String message = context.getString(R.string.plt_vd_log_play_error_remove_reload);
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }

    public static void supportVideoType(Context context, String supportedVideoTypes) {
        try {
            String message = context.getString(R.string.plt_vd_log_support_video_type, supportedVideoTypes);
            outputLog(message);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }
    }


    public static String formatInfo(Context context, Map<String, List<Video>> videos) {
        // The result is assigned only after the loop finishes, so any exception, such as a null
        // map or a null list for a key, discards partial output and returns the empty string.
        String result = "";
        try {
            StringBuilder builder = new StringBuilder();
            // Output starts with a newline, then per quality a localized heading line followed by
            // one "url: ..." line per video, in the map's key iteration order.
            builder.append("\n");
            for (String quility : videos.keySet()) {
                builder.append(context.getString(R.string.plt_vd_log_check_video_quality, quility.toString()));
                builder.append("\n");
                for (Video video : videos.get(quility)) {
                    builder.append("url: ").append(video.getVideoUrl()).append("\n");
                }
            }
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
