/*
 * Checked exception for file upload and download failures, carrying only a detail message.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.sdp.imapp.fix.Hack;

/**
 * IM 文件上传下载异常
 *
 */
public class FileTransmitException extends Exception{
    public FileTransmitException(String detailMessage) {
        super(detailMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
