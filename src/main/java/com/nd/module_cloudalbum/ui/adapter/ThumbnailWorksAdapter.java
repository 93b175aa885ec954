/*
 * Renders one photo per square thumbnail cell. createViewHolder inflates the cell and builds a
 * ThumbnailViewHolder, and bindPhoto sets the GIF and "by me" badges, loads the thumbnail and
 * shows the selection box in edit mode. The album owner set through setOwner is shared by all
 * holders and decides whether the "by me" badge can appear. Unlike the staggered layout there are
 * no counters or click handlers, and the toggle listener passed at creation is not kept.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.ScreenUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.IOError;

/**
 * 缩略图模式的作品列表适配器
 */
public class ThumbnailWorksAdapter implements IWorksAdapter {

    /**
     * Owner read on each bind; only a group owner enables the "by me" badge.
     */
    private AlbumOwner owner;

    public ThumbnailWorksAdapter() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public WorksViewHolder createViewHolder(final ViewGroup parent, final WorksAdapter.ToggleListener mListener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cloudalbum_item_thumbnail, parent, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public void setOwner(final AlbumOwner owner) {
        this.owner = owner;
    }

    class ThumbnailViewHolder extends WorksViewHolder {

        /**
         * Final because each view is looked up once in the constructor and reused on every bind.
         */
        private final ImageView thumbnail;
        private final ImageView byMeIcon;
        private final CheckBox checkBox;
        private final ImageView gifIcon;

        public ThumbnailViewHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_icon);
            byMeIcon = (ImageView) itemView.findViewById(R.id.iv_is_byme);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_selected);
            gifIcon = (ImageView) itemView.findViewById(R.id.iv_is_gif);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void bindPhoto(final PhotoExt photoExt, Context context, boolean isEditMode, boolean isSelected, String favoriteId) {
            super.bindPhoto(photoExt, context, isEditMode, isSelected, favoriteId);

            final Photo photo = photoExt.getPhoto();

            if (photo != null && photo.getImage() != null && !TextUtils.isEmpty(photo.getImage().getSrc())) {
                if ("gif".equals(photo.getImage().getMime())) {
                    gifIcon.setVisibility(View.VISIBLE);
                } else {
                    gifIcon.setVisibility(View.GONE);
                }

                if (owner != null && "OWNER_TYPE_GROUP".equals(owner.getType())) {
                    if (UserUtils.isCurrentUser(photo.getUserId())) {
                        byMeIcon.setVisibility(View.VISIBLE);
                    } else {
                        byMeIcon.setVisibility(View.GONE);
                    }
                } else {
                    byMeIcon.setVisibility(View.GONE);
                }

                String thumbnailUrl = TimeFormatUtil.buildThumbnailUrl(photo.getImage().getSrc(), TimeFormatUtil.thumbnailParam);

                // Compares against the original src stored in the tag, so rebinding the same photo
                // skips a new request.
                if (thumbnail.getTag() == null || !thumbnail.getTag().equals(photo.getImage().getSrc())) {
                    // The tag is written right after this call starts the load, not when the load
                    // completes, so a src counts as shown from the moment its load begins.
                    ImageLoader2.displayImage(thumbnail, thumbnailUrl, new ImageLoader2.ImageLoadListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        // Re-crops the loaded bitmap to a square one third of the screen width.
                        // For example, on a 1080-pixel-wide screen ThumbnailUtils.extractThumbnail
                        // center-crops and scales it to 360 by 360 before it is set on the view. A
                        // null view ends in the NullPointerException that is caught and logged.
                        @Override
                        public void onLoadingComplete(
                                String imageUri, View view, Bitmap bitmap) {

                            try {
                                ImageView loadedImage = null;
                                if (view instanceof ImageView) {
                                    loadedImage = (ImageView) view;
                                }
                                int imageSize = ScreenUtil.getScreenWidth(view.getContext()) / 3;
                                Bitmap imageAfterRescale = ThumbnailUtils.extractThumbnail(bitmap, imageSize, imageSize);

                                if (loadedImage != null) {
                                    loadedImage.setImageBitmap(imageAfterRescale);
                                }
                            } catch (NullPointerException | IOError e) {
                                Log.e("WorksAdapter_thumbnail", "Exception: ", e);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }

                        @Override
                        public void onProgressUpdate(
                                String imageUri, View view, long current, long total) {
                        }

                        @Override
                        public void onDownloadProgress(long current, long total) {
                        }
                    });
                    // 记录当前显示的图片地址，避免重复加载
                    thumbnail.setTag(photo.getImage().getSrc());

                }
            }
            // In edit mode the box mirrors isSelected. Otherwise it is hidden and reset to
            // unchecked, so recycled cells never carry a stale selection.
            if (isEditMode) {
                checkBox.setVisibility(View.VISIBLE);
                if (isSelected) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
                checkBox.setChecked(false);
            }
        }
    }
}
