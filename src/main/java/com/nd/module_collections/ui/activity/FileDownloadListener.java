/*
 * Reflects one favorite's download on the file detail screen: progress is throttled into the
 * progress bar, the screen switches to its open state once the finished file exists on disk, and a
 * failure shows an error state plus a toast.
 */
package com.nd.module_collections.ui.activity;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.utils.ErrorToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.IOException;

class FileDownloadListener implements IDataProcessListener {

    final CollectionsFileDetailActivity activity;
    final Favorite favorite;

    FileDownloadListener(CollectionsFileDetailActivity activity, Favorite favorite) {
        this.activity = activity;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNotifyBeginExecute(String s, String s1, boolean b) {
    }

    @Override
    public void onNotifyPostExecute(String s, String s1, boolean b, Object o) {
        // When the favorite's state equals 3, completion does nothing at all.
        if(favorite.state != 3) {
            File file = null;
            try {
                file = LocalFileUtil.getPath(AppContextUtils.getContext(), favorite);
            } catch (IOException e) {
                // If resolving the path throws, file stays null, so the open state is skipped
                // rather than shown.
                e.printStackTrace();
            }
            boolean isExsit = file != null && file.exists();
            if (isExsit) {
                activity.showOpenState(favorite);
            }
        }
    }

    @Override
    public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
        activity.showDownloadError(favorite, e);
        ErrorToastUtils.showError(AppFactory.instance().getApplicationContext(), e);
    }

    @Override
    public void onNotifyProgress(String s, String s1, boolean b, long current, long total) {
        // Redraws only after progress has grown by at least total/40 beyond the stored
        // downloadOffset, about every 2.5%. For a total of 4000 the step is 100, so 1450 after
        // 1350 redraws but 1420 does not. Totals under 40 give a step of 0, so every callback
        // redraws. downloadOffset lives on the screen and is not reset here.
        if (total > 0 && current - activity.downloadOffset >= total / 40) {
            activity.downloadOffset = current;
            // Multiplying before dividing keeps precision. For 1500 of 4000 this gives 37. A total
            // of 0 is skipped above.
            favorite.progress = (int) (100 * current / total);
            activity.progressLayout.setProgress(favorite.progress);
        }
    }
}
