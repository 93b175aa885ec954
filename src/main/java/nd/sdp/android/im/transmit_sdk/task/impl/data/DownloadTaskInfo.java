/*
 * Transfer-state record for downloads whose data is a File; it derives the download URL from the
 * task id.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.data;

import android.text.TextUtils;

import com.nd.sdp.android.unclemock.annotations.SimpleOutput;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IDownloadTaskInfo;

/**
 * 下载任务信息
 */
public class DownloadTaskInfo extends TransmitTaskInfo<File> implements IDownloadTaskInfo {

    public DownloadTaskInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SimpleOutput(from="mTaskId", input = "null,,123,12||123,", output = "null,null,123,12")
    public String getDownloadUrl() {
        String downloadUrl = null;
        if(!TextUtils.isEmpty(mTaskId)){
            String[] strings = mTaskId.split("\\|\\|");
            if (strings.length > 0){
                downloadUrl = strings[0];
            }
        }
        return downloadUrl;
    }

}
