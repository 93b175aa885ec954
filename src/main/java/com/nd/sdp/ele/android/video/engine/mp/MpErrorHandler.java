/*
 * Turns the what/extra pair from a MediaPlayer error callback into an ErrorInfo with a
 * PlayErrorType and a Chinese description. getErrorType starts from UNKNOWN and lets what mark a
 * media-server death. It then lets extra override that with an I/O, network, format or system
 * category. The two helpers split format and system errors by whether the URL's type is ".mp4",
 * and the raw codes are always kept in the extra info as "what -- extra".
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;

import com.nd.sdp.ele.android.video.common.util.VideoTypeUtil;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;

public class MpErrorHandler {
    public ErrorInfo getErrorType(MediaPlayer mp, String url, int what, int extra) {
        // These defaults survive when neither code matches; for example, what=1 and extra=0 give
        // UNKNOWN with extra info "1 -- 0".
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorType(PlayErrorType.UNKNOWN);
        errorInfo.setErrorDesc("无法检测错误类型");
        errorInfo.setExtraInfo(what + " -- " + extra);

        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorInfo.setErrorType(PlayErrorType.MEDIA_PLAYER_DEATH);
                errorInfo.setErrorDesc("媒体服务器死亡");
                break;
        }

        // This switch runs after the one on what, so a matching extra replaces the server-died
        // result; for example, what=100 and extra=-1004 end as IO_ERROR.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                checkErrorMalformed(url, errorInfo);
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                errorInfo.setErrorType(PlayErrorType.IO_ERROR);
                errorInfo.setErrorDesc("文件或网络相关的操作错误");
                break;
            case MediaPlayer.MEDIA_ERROR_SYSTEM:
                checkErrorSystem(url, errorInfo);
                break;
            // Each of these negative extra codes maps to NETWORK_ERROR and differs only in its
            // description.
            case -1005:
                errorInfo.setErrorType(PlayErrorType.NETWORK_ERROR);
                errorInfo.setErrorDesc("失去连接");
                break;

            case -1000:
                errorInfo.setErrorType(PlayErrorType.NETWORK_ERROR);
                errorInfo.setErrorDesc("已经连接");
                break;
            case -1001:
                errorInfo.setErrorType(PlayErrorType.NETWORK_ERROR);
                errorInfo.setErrorDesc("无连接");
                break;
            case -1002:
                errorInfo.setErrorType(PlayErrorType.NETWORK_ERROR);
                errorInfo.setErrorDesc("未知的主机");
                break;
            case -1003:
                errorInfo.setErrorType(PlayErrorType.NETWORK_ERROR);
                errorInfo.setErrorDesc("无法连接");
                break;

        }
        return errorInfo;
    }

    /**
     * Any type other than exactly ".mp4" (equals is case-sensitive) is reported as an unsupported
     * format; ".mp4" is reported as a bitstream that breaks its coding standard.
     */
    private void checkErrorMalformed(String url, ErrorInfo errorInfo) {
        String type = VideoTypeUtil.getVideoType(url);
        if (!type.equals(".mp4")) {
            errorInfo.setErrorType(PlayErrorType.UNSUPPORTED_MEDIA);
            errorInfo.setErrorDesc("不支持的视频格式");
        } else {
            errorInfo.setErrorType(PlayErrorType.UNDECODE_MEDIA);
            errorInfo.setErrorDesc("比特流不符合相关的编码标准或文件规范");
        }
    }

    /**
     * Same split as the malformed case, but an ".mp4" URL is reported as a system error.
     */
    private void checkErrorSystem(String url, ErrorInfo errorInfo) {
        String type = VideoTypeUtil.getVideoType(url);
        if (!type.equals(".mp4")) {
            errorInfo.setErrorType(PlayErrorType.UNSUPPORTED_MEDIA);
            errorInfo.setErrorDesc("不支持的视频格式");
        } else {
            errorInfo.setErrorType(PlayErrorType.SYSTEM_ERROR);
            errorInfo.setErrorDesc("系统错误");
        }
    }

}
