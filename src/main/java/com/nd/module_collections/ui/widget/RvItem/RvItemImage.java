/*
 * View holder for an image favorite. After the base header it shows a gif badge when the MIME type
 * mentions gif. It loads the picture either straight from an http(s) address or through a 480-size
 * content service URL built from the stored id. A click opens CollectionsImageDetailActivity with
 * the favorite.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsImageDetailActivity;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 负责图片类的item 更新数据和点击跳转
 */
public class RvItemImage extends RvItemBase {
    /**
     * Prefixes that mark content.image as a direct web address rather than a content service id.
     */
    public static final String PRE_HTTP = "http://";
    public static final String PRE_HTTPS = "https://";

    public ImageView ivImageView;
    //gif图标
    protected ImageView mImgGifIcon;

    public RvItemImage(Context context, View convertView) {
        super(context, convertView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        ivImageView = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_image);
        mImgGifIcon = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_gif);
    }

    @Override
    public void setData(Favorite favorite,String key) {
        if (favorite == null || favorite.content == null){
            return;
        }
        super.setData(favorite,key);
        //加载gif图标
        boolean isGif = favorite.content.mime != null && favorite.content.mime.contains("gif");
        // Any MIME containing gif counts, such as image/gif, and a null MIME hides the badge. Both
        // branches set visibility, because a recycled holder may still show an earlier row's
        // badge.
        if (isGif){
            mImgGifIcon.setVisibility(View.VISIBLE);
        }else{
            mImgGifIcon.setVisibility(View.GONE);
        }

        // http(s) 链接直接显示，否则通过 ContentService 获取缩略图url
        if (favorite.content.image.startsWith(PRE_HTTP) ||
                favorite.content.image.startsWith(PRE_HTTPS)){
            ImageUtils.displayImage4(ivImageView, favorite.content.image);
        } else{
            // Anything without an http(s) prefix is taken as a ContentService id and turned into a
            // 480-size download URL.
            String url = ContentService.instance.getDownloadPictureUrl(favorite.content.image, CsManager.CS_FILE_SIZE.SIZE_480.getSize());
            ImageUtils.displayImage4(ivImageView, url);
        }
    }

    @Override
    public void setClickListener(View v) {
        super.setClickListener(v);
        Favorite favorite = getData();
        Intent intent = new Intent(mContext,CollectionsImageDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE,favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
