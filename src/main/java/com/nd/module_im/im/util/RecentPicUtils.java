/*
 * Finds the newest image in external media storage and offers it in a popup. queryRecentPic reads
 * a single MediaStore row. hasNewRecentPic compares that row with the media id saved in Remember
 * to decide whether an image under 30 seconds old has not been shown yet. createRecentPicPopup
 * builds the popup, loads the image and schedules a dismiss after 10 seconds; closing the popup
 * saves the id through saveLastShownPic.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nd.android.sdp.module_file_explorer.helper.ContentUriUtil;
import com.nd.module_im.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tumblr.remember.Remember;

import java.io.File;

public class RecentPicUtils {

    public static void saveLastShownPic(RecentPicInfo info) {
        // This key is the one hasNewRecentPic reads; info must not be null.
        Remember.putString("recentpic_manager_last", info.mediaId);
    }

    /**
     * 最近添加的第一张照片的mediaId与上次显示的第一张的mediaId比较
     */
    public static boolean hasNewRecentPic(Context context) {
        RecentPicInfo info = queryRecentPic(context);
        if (info != null && !TextUtils.isEmpty(info.mediaId)) {
            long now = System.currentTimeMillis();
            // dateAdded is in milliseconds because queryRecentPic converts it. An image added at
            // 1000000 ms is still new at 1020000 ms (20000 < 30000), but no longer at 1030000 ms.
            long duration = 30 * 1000;
            if (now - info.dateAdded < duration) { // 最近30s添加的图片
                String lastShownMediaId = Remember.getString("recentpic_manager_last", null);
                // A null stored id, meaning nothing has been shown yet, never equals the media id,
                // so the first recent image counts as new.
                return !info.mediaId.equals(lastShownMediaId);
            }
        }
        return false;
    }

    @Nullable
    public static RecentPicInfo queryRecentPic(Context context) {
        Cursor cursor = null;

        try {
            String[] projection = { MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE};

            // Queries the external files table sorted by DATE_ADDED, newest first; only the first
            // row is read.
            cursor = context.getApplicationContext().getContentResolver().query(
                    MediaStore.Files.getContentUri("external"), projection,
                    buildRecentPicSelection(),
                    null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

            if (cursor != null && cursor.moveToFirst()) {
                // Columns follow the projection order: 0 is the id, 1 the file path, and 2 the
                // date added in seconds, multiplied here into milliseconds.
                String path = cursor.getString(1);
                File file = new File(path);
                return new RecentPicInfo(cursor.getString(0), file, cursor.getLong(2) * 1000);
            }
        } catch (Exception e) {
            // Any failure is printed and treated as having no picture, so the method returns null.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String buildRecentPicSelection() {
        // The selection keeps rows with a non-zero size and the image media type only. It also
        // requires a date_added no later than the current time in seconds, which excludes entries
        // dated in the future.
        String selection = "";
        selection += MediaStore.Files.FileColumns.SIZE + ">0 AND ";
        selection += MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE; // 排除视频
        selection += " AND " + MediaStore.Images.ImageColumns.DATE_ADDED + "<=" + System.currentTimeMillis() / 1000;

        return selection;
    }

    @Nullable
    public static PopupWindow createRecentPicPopup(Context context) {
        // Returns null when no image is found, so callers must check the result before showing the
        // popup.
        RecentPicInfo info = queryRecentPic(context.getApplicationContext());
        if (info != null) {
            final PopupWindow popupWindow = new PopupWindow(context);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // An empty background drawable is set alongside outside-touchable, because PopupWindow
            // needs a background to handle outside touches on older Android versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            View view = LayoutInflater.from(context).inflate(R.layout.im_chat_view_recent_pic_pop, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            popupWindow.setContentView(view);
            popupWindow.setFocusable(true);
            ImageView iv = (ImageView) view.findViewById(R.id.ivRecentPic);

            RecentPicUtils.loadRecentPic(context.getApplicationContext(), info, iv);

            // Measuring with unspecified specs gives the content its natural size, and the popup's
            // width and height are then fixed to that size.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int popupWidth = view.getMeasuredWidth();
            int popupHeight = view.getMeasuredHeight();
            popupWindow.setWidth(popupWidth);
            popupWindow.setHeight(popupHeight);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // The tag carries the info to RecentPicClickListener.
            view.setTag(info);
            DismissPopupTask task = new DismissPopupTask(context, popupWindow);
            // Auto-dismisses after 10 seconds. PopupDismissListener removes this callback if the
            // popup closes first, so the task never runs on an already closed window.
            view.postDelayed(task, 10000L);

            popupWindow.setOnDismissListener(new PopupDismissListener(view, task, info));
            popupWindow.getContentView().setOnClickListener(new RecentPicClickListener(context, popupWindow));
            return popupWindow;
        }
        return null;
    }

    private static void loadRecentPic(Context context, RecentPicInfo info, ImageView iv) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .build();

        String path = "content://media/external/images/media/" + info.mediaId;
        String realPath = ContentUriUtil.getPath(context, Uri.parse(path));
        if (!TextUtils.isEmpty(realPath) && new File(realPath).exists()) {
            if (!URLUtil.isFileUrl(realPath)) {
                path = "file://" + realPath;
            } else {
                path = realPath;
            }
        }
        ImageLoader.getInstance().displayImage(path, iv, options);
    }

    /**
     * Plain holder for one media row, with public mutable fields.
     */
    public static class RecentPicInfo {
        public File file;
        public String mediaId;
        /**
         * The value is in milliseconds since the epoch, converted from MediaStore seconds.
         */
        public long dateAdded; // 添加时间

        public RecentPicInfo(String mediaId, File file, long dateAdded) {
            this.file = file;
            this.mediaId = mediaId;
            this.dateAdded = dateAdded;
        }
    }
}
