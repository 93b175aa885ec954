/*
 * Shows a collected video as a cover image with its file size and formatted duration, and opens
 * the video detail screen for a result when clicked. The cover comes from the capture's dentry id
 * at 480 size.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/***
 * 收藏视频项Item
 *
 */
public class ListItemVideo extends ListItemBase {
    public TextView mTvVideoSize, mTvVideoTime;
    public ImageView mIvVedioCover;

    public ListItemVideo(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initView(Context context) {
        LayoutInflater inflater = getLayoutInflater(context);
        inflater.inflate(R.layout.listitem_collections_video, this, true);
        mIvVedioCover = (ImageView) findViewById(R.id.iv_collections_video_cover);
        mTvVideoTime = (TextView) findViewById(R.id.tv_video_time);
        mTvVideoSize = (TextView) findViewById(R.id.tv_video_size);
        super.initView(context);

    }

    @Override
    public void setData(Favorite favorite, boolean status, boolean statusCheck) {
        super.setData(favorite, status, statusCheck);
        // Without capture data, none of the cover, size or time views are touched, so a recycled
        // row keeps its earlier values.
        if (favorite.content != null && favorite.content.capture != null) {
            String dentryId = favorite.content.capture.image;
            String prurl = ContentService.instance.getDownloadPictureUrl(dentryId, CsManager.CS_FILE_SIZE.SIZE_480.getSize());
            ImageUtils.displayImage4(mIvVedioCover, prurl);

            //Size
            String size = CommonUtils.formatFileSize(favorite.content.size);
            mTvVideoSize.setText(size + "");

            //Time
            String time = CommonUtils.formatClockTime(favorite.content.dura);
            mTvVideoTime.setText(time + "");
        }
    }

    @Override
    public void setClickListener(Fragment context, int position) {
        Favorite favorite = getData();
        Intent intent = new Intent(getContext(), CollectionsVideoDetailActivity.class);
        // Same extras and request code as the image row, so the fragment handles both results the
        // same way.
        intent.putExtra("favorite", favorite);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }
}
