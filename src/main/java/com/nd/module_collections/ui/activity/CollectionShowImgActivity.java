/*
 * Full-screen viewer for one image. onCreate reads the url and Favorite from the intent extras,
 * installs a black PhotoView as the whole content view and loads the url through
 * ImageUtils.displayImage4. Taps and long presses go to ImageTapListener and
 * ImageLongClickListener, and showDialog hands the same url and favorite to
 * ImageUtils.saveImageToGallery.
 */
package com.nd.module_collections.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.ImageUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 收藏图片全屏查看：可缩放，轻点关闭，长按保存到相册
 */
public class CollectionShowImgActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FAVORITE = "favorite";

    private String url;
    private Favorite favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(EXTRA_URL);
        favorite = getIntent().getParcelableExtra(EXTRA_FAVORITE);
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        setContentView(photoView);
        photoView.setOnViewTapListener(new ImageTapListener(this));
        photoView.setOnLongClickListener(new ImageLongClickListener(this));
        // With no url nothing is loaded and the view stays black, but a save attempt still reaches
        // saveImageToGallery, which then shows its failure toast.
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.displayImage4(photoView, url);
        }
    }

    /**
     * 长按菜单：保存图片
     */
    void showDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{getString(R.string.collections_save_image)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is not checked because the list has a single item; the save only
                        // succeeds if the url is already in the image loader's disk cache.
                        ImageUtils.saveImageToGallery(url, favorite, context);
                    }
                })
                .show();
    }
}
