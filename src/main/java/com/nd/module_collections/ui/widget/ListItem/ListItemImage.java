/*
 * Shows a collected image, with a GIF marker when the MIME type contains "gif". The image
 * reference is either a full http or https URL or a content-service dentry id that is turned into
 * a 480-size preview URL. A click opens the image detail screen for a result.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsImageDetailActivity;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/***
 * 收藏图片item
 *
 */
public class ListItemImage extends ListItemBase {
    public ImageView ivImageView;
    /**
     * Small badge shown only for GIF favorites.
     */
    protected ImageView mImgGifIcon;

    public final static String PRE_HTTP = "http://";
    public final static String PRE_HTTPS = "https://";

    public ListItemImage(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initView(Context context) {
        LayoutInflater inflater = getLayoutInflater(context);
        inflater.inflate(R.layout.listitem_collections_image, this, true);
        ivImageView = (ImageView) findViewById(R.id.iv_collections_item_image);
        mImgGifIcon = (ImageView) findViewById(R.id.imgGifIcon);
        super.initView(context);
    }

    @Override
    public void setData(Favorite favorite, boolean status, boolean statusCheck) {
        super.setData(favorite, status, statusCheck);
        if (favorite.content != null) {
            boolean isGif = false;
            // A null MIME type counts as not GIF, and any MIME type containing "gif", such as
            // image/gif, shows the badge.
            if (favorite.content.mime != null && favorite.content.mime.contains("gif")) {
                isGif = true;
            }

            if (isGif) {
                mImgGifIcon.setVisibility(View.VISIBLE);
            } else {
                mImgGifIcon.setVisibility(View.GONE);
            }

            // content.image must be non-null; values with neither prefix are treated as a dentry
            // id.
            if (favorite.content.image.startsWith(PRE_HTTP) || favorite.content.image.startsWith(PRE_HTTPS)) {
                ImageUtils.displayImage4(ivImageView, favorite.content.image);
            } else {
                String dentryId = favorite.content.image;
                String prurl = ContentService.instance.getDownloadPictureUrl(dentryId, CsManager.CS_FILE_SIZE.SIZE_480.getSize());
                ImageUtils.displayImage4(ivImageView, prurl);
            }
        }

    }

    @Override
    public void setClickListener(Fragment context, int position) {
        Favorite favorite = getData();
        Intent intent = new Intent(getContext(), CollectionsImageDetailActivity.class);
        // These keys equal EXTRA_FAVORITE and EXTRA_POSITION, and the result comes back under
        // REQUEST_CODE_DETAIL to the given fragment.
        intent.putExtra("favorite", favorite);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }
}
