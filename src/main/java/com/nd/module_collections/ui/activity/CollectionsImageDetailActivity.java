/*
 * Image detail screen built on CollectionsBaseDetailActivity. It supplies the image layout, finds
 * its views in initViews, and in loadData reads the Favorite extra, binds header and tags, turns
 * the content image into a loadable URL and starts the load with ImageLoadListener. The more
 * button opens a CollectionsDetailDialog of image type whose item clicks go to
 * ImageDetailDialogListener.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.smartcan.content.CsManager;

/**
 * 收藏-图片详情：显示大图（加载时显示进度），“更多”里可删除、转发、在浏览器打开
 */
public class CollectionsImageDetailActivity extends CollectionsBaseDetailActivity {

    /**
     * Held apart from the base class's favorite field, which bindFavorite sets to the same object.
     */
    Favorite favorite3;
    /** 显示的大图地址 */
    String imageUrl;
    /** 加载完成的图片地址 */
    String imagePath;
    ImageView imageView;
    View backgroundView;
    TextView progressView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.collections_activity_image_detail;
    }

    @Override
    protected void initViews() {
        imageView = (ImageView) findView(R.id.iv_image_detail);
        backgroundView = findView(R.id.fl_image_loading);
        progressView = (TextView) findView(R.id.tv_image_progress);
        setToolbarTitle(getString(R.string.collections_detail));
    }

    @Override
    protected void loadData() {
        favorite3 = getIntent().getParcelableExtra("favorite");
        // Without the extra the header and tag row are never bound and no image loads.
        if (favorite3 == null) {
            return;
        }
        bindHeader(favorite3.icon, favorite3.title, favorite3.update_time);
        bindFavorite(favorite3, this);
        // A favorite with no image still shows its header and tags; only the image load is
        // skipped.
        if (favorite3.content == null || favorite3.content.image == null) {
            return;
        }
        String image = favorite3.content.image;
        // A full http or https address is used as it is; any other value is passed to
        // ContentService as an id and converted to a download URL at the SIZE_960 size.
        if (image.startsWith("http://") || image.startsWith("https://")) {
            imageUrl = image;
        } else {
            imageUrl = ContentService.instance.getDownloadPictureUrl(image, CsManager.CS_FILE_SIZE.SIZE_960.getSize());
        }
        // The same imageUrl field holds the address that ImageLoadListener and the dialog actions
        // can read later.
        ImageUtils.displayImageWithCallback(imageView, imageUrl, new ImageLoadListener(this));
    }

    @Override
    protected void showMoreDialog() {
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this, R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_IMAGE);
        dialog.show();
        // The listener is attached after show and is given the dialog instance along with the
        // activity.
        dialog.setOnItemClickLintener(new ImageDetailDialogListener(this, dialog));
    }
}
