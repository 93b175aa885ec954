/*
 * Opens the video preview when the attached video view is tapped. It builds a single VideoInfo
 * from the activity's favorite, with the video download URL, thumbnails at two sizes, the size and
 * the md5. It starts the preview pager at index 0, stores the returned fragment in the activity
 * and registers the activity for view-created and finish callbacks.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.contentService.ContentService;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;

class VideoAttachActionListener implements AttachViewFactory.onAttachActionListener {
    final CollectionsVideoDetailActivity activity;

    VideoAttachActionListener(CollectionsVideoDetailActivity collectionsvideodetailactivity) {
        activity = collectionsvideodetailactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onAttachItemClick(View view, Favorite favorite) {
        // Reads the activity's own favorite rather than the favorite parameter, and does nothing
        // when it is null.
        if (activity.favorite != null) {
            String videoUrl = ContentService.instance.getDownloadFileUrl(activity.favorite.content.video);
            // Both thumbnails come from the same capture image, requested at SIZE_960 for the big
            // thumb and SIZE_480 for the normal one.
            String bigThumbUrl = ContentService.instance.getDownloadPictureUrl(activity.favorite.content.capture.image, CsManager.CS_FILE_SIZE.SIZE_960.getSize());
            String thumbUrl = ContentService.instance.getDownloadPictureUrl(activity.favorite.content.capture.image, CsManager.CS_FILE_SIZE.SIZE_480.getSize());
            VideoInfo videoinfo = VideoInfo.newBuilder().videoUrl(videoUrl).thumb(thumbUrl).bigthumb(bigThumbUrl).size(activity.favorite.content.size).md5(activity.favorite.content.md5).build();
            ArrayList arraylist = new ArrayList();
            arraylist.clear();
            arraylist.add(videoinfo);
            // The tapped view is cast to ImageView and passed as the source view, and the activity
            // is passed as the Callback.
            activity.previewFragment = PhotoViewPagerManager.startView(activity, (ImageView) view, arraylist, 0, activity);
            activity.previewFragment.setOnViewCreatedListener(activity);
            activity.previewFragment.setOnFinishListener(activity);
        }
        // Returns false whether or not a preview was started.
        return false;
    }
}
