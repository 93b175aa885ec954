/*
 * View holder for a video favorite. After the base header it loads a cover image from the
 * capture's content service id at size 480. A click opens CollectionsVideoDetailActivity with the
 * favorite.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 负责视频类 [内容] 内的数据
 *
 */
public class RvItemVideo extends RvItemBase {
    public ImageView mIvVedioCover;

    public RvItemVideo(Context context, View convertView) {
        super(context, convertView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        mIvVedioCover = (ImageView) mConvertView.findViewById(R.id.iv_collections_video_cover);
    }

    @Override
    public void setData(Favorite favorite,String key) {
        if (favorite == null || favorite.content == null){
            return;
        }
        super.setData(favorite,key);
        // Without a capture, this binding does not touch the cover view.
        if (favorite.content.capture != null) {
            // capture.image always goes through ContentService as an id; unlike the image and link
            // rows, there is no direct web-address branch.
            String url = ContentService.instance.getDownloadPictureUrl(
                    favorite.content.capture.image, CsManager.CS_FILE_SIZE.SIZE_480.getSize());
            ImageUtils.displayImage4(mIvVedioCover, url);
        }
    }

    @Override
    public void setClickListener(View v) {
        super.setClickListener(v);
        Favorite favorite = getData();
        Intent intent = new Intent(mContext,CollectionsVideoDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE,favorite);
        // The new-task flag lets the detail screen start even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
