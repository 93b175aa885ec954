/*
 * Entity with no fields and only a no-argument constructor.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件列表实体
 *
 */
public class FileList {
    public FileList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
