/*
 * Receives transfer events for one favorite shown in a ListItemFile row. Progress moves the row's
 * bar, a finished transfer marks the row loaded if the local file exists, and a failure goes to
 * the row and to ErrorToastUtils. The row's mLastUpdateProgressTransmitSize is shared state that
 * throttles redraws.
 */
package com.nd.module_collections.ui.widget.ListItem;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.utils.ErrorToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;

class DownloadProgressListener  implements IDataProcessListener {
    final Favorite favorite;
    final ListItemFile listItemFile;

    DownloadProgressListener( ListItemFile listItemFile , Favorite favorite ){
        this.listItemFile = listItemFile;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNotifyProgress(String taskname, String type, boolean isUpload,long transmittedSize, long totalSize) {
        //下载进度
        if (totalSize > 0 && transmittedSize - listItemFile.mLastUpdateProgressTransmitSize >= totalSize / 40) {
            // Reached only when at least a fortieth of the total has arrived since the last
            // redraw. With a total of 4000 and a last mark of 1000, the bar moves again at 1100. A
            // zero total skips updates.
            listItemFile.mLastUpdateProgressTransmitSize = transmittedSize;
            // Multiplying before dividing, in long, keeps whole percents: 1100 * 100 / 4000 gives
            // 27.
            int perCent = (int) (transmittedSize * 100 / totalSize);
            favorite.progress = perCent;
            listItemFile.pbDownloading.setProgress(perCent);
        }
    }

    @Override
    public void onNotifyBeginExecute(String taskname, String type, boolean isUpload) {

    }

    @Override
    public void onNotifyPostExecute(String taskname, String type, boolean isUpload, Object result) {
        if (favorite.state != 3){
            //能从回调过来，但是文件不存在
            File file = null;
            try {
                file = LocalFileUtil.getPath(listItemFile.getContext(), favorite);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A path lookup error or a missing file returns without marking the row loaded, even
            // though the transfer reported completion.
            if (file == null || !file.exists()) {
                return;
            }
            listItemFile.loadedHandle(favorite);
        }
    }

    @Override
    public void onNotifyPostFail(String taskname, String type, boolean isUpload, Exception e) {
        listItemFile.failedLoadHandle(favorite, e);
        ErrorToastUtils.showError(listItemFile.getContext(),e);
    }

}
