/*
 * View holder for a file favorite. On top of the base header it shows the file title, colored for
 * the search key, with the MIME type handed to the ellipsizing view. It also shows an icon from
 * FileIconManager, built from a 160-size content service thumbnail URL and the file name. A click
 * opens CollectionsFileDetailActivity with the favorite.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsFileDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.widget.MimeEllipsizeTextView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 文件类 负责更新数据和文件相关的内容 头像和用户信息 在 RvItemBase 中设置
 *
 */
public class RvItemFile extends RvItemBase {

    public ImageView ivFileImage;
    public MimeEllipsizeTextView tvContent;

    public RvItemFile(Context context, View convertView) {
        super(context, convertView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        ivFileImage = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_fileimage);
        tvContent = (MimeEllipsizeTextView) mConvertView.findViewById(R.id.tv_collections_item_content);
    }

    @Override
    public void setData(Favorite favorite,String key) {
        if (favorite == null || favorite.content == null){
            return;
        }
        super.setData(favorite,key);
        tvContent.setEndMime(mFavorite.content.mime);
        tvContent.setText(mFavorite.content.title);
        int color = mContext.getResources().getColor(R.color.color3);
        // The title is read back from the view, and the colored version replaces it, so
        // highlighting runs on the exact text the view holds.
        tvContent.setText(CommonUtils.colorAllMatches(tvContent.getText().toString(), key, color));

        // 设置文件图标
        String url = ContentService.instance.getDownloadPictureUrl(
                Favorite.getDentryIdString(mFavorite),
                CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        // The title goes in alongside the URL, so FileIconManager has the file name as well as a
        // thumbnail address.
        FileIconManager.INSTANCE.setFileIcon(mContext,  false,url, mFavorite.content.title,
                ivFileImage, null, null);
    }

    @Override
    public void setClickListener(View v) {
        super.setClickListener(v);
        Favorite favorite = getData();
        // The new-task flag lets the detail screen start even when mContext is not an Activity.
        Intent intent = new Intent(mContext,CollectionsFileDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE,favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
