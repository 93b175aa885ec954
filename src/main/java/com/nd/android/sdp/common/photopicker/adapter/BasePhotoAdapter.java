/*
 * Keeps the selection state for a RecyclerView photo grid. Subclasses bind rows from the protected
 * photos list, while this base class holds the chosen photos and applies size, count and video
 * limits when a photo is toggled. Each selection change is reported to the OnDataChangeListener,
 * and row refreshes go through notifyPhotoChanged, which shifts indexes past the camera header
 * row. Call setMaxCount and setChangeListener before toggling, since the count check and the
 * callbacks depend on them.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.listener.OnDataChangeListener;
import com.nd.android.sdp.common.photopicker.utils.FileSizeException;
import com.nd.android.sdp.common.photopicker.utils.MaxCountException;
import com.nd.android.sdp.common.photopicker.utils.PickerException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String TAG = BasePhotoAdapter.class.getSimpleName();

    /**
     * Starts at 0 until setMaxCount is called. isFull tests the selection size for equality with
     * it, so with 0 an empty selection already counts as full.
     */
    private int maxCount;

    /**
     * When true, adapter position 0 holds the camera header and each photo row sits one position
     * after its index in photos.
     */
    private boolean cameraHeader = true;

    private boolean original;

    private OnDataChangeListener changeListener = null;

    // 最多可以选取视频的个数
    // -1表示不限制
    private int maxVideoCount = -1;

    /**
     * Rows shown by the adapter. getPhotos hands out this live list, so callers that change it
     * must refresh the adapter themselves.
     */
    protected final List<Photo> photos = new ArrayList<>();
    /**
     * Selection in the order photos were chosen. Lookups use Photo.equals, which compares only the
     * id.
     */
    private final List<Photo> selected = new ArrayList<>();

    public BasePhotoAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    /**
     * 添加数据改变的监听
     * @param listener
     */
    public void setChangeListener(OnDataChangeListener listener) {
        changeListener = listener;
    }

    /**
     * 判断某个照片是否被选中
     * @param photo 照片对象
     * @return true表示被选中，否则为false
     */
    public boolean isSelected(Photo photo) {
        return selected.contains(photo);
    }

    /**
     * 获取照片集合
     */
    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * 获取照片总数
     * @return 照片总数
     */
    public int getPhotoCount() {
        return getPhotos().size();
    }

    /**
     * 获取已选照片集合
     * @return  已选照片
     */
    public List<Photo> getSelected() {
        return selected;
    }

    /**
     * 添加已选
     * @param photos
     */
    public void addSelectedPhotos(List<Photo> photos) {
        // Nulls are skipped and no row refresh is posted; the listener fires once for each photo
        // added.
        for (Photo photo : photos) {
            if (photo != null) {
                this.selected.add(photo);
                changeListener.onDataChanged();
            }

        }
    }

    /**
     * 设置已选
     * @param photos  已选
     */
    public void setSelectedPhotos(List<Photo> photos) {
        // Clears without a callback, so an input holding only nulls replaces the selection
        // silently.
        selected.clear();
        for (Photo photo : photos) {
            if (photo != null) {
                this.selected.add(photo);
                changeListener.onDataChanged();
            }
        }
    }

    /**
     * 切换选择项(具体到某张照片)
     * @param photo 选择的照片
     * @throws MaxCountException        超过最大数量时抛出的异常
     * @throws FileSizeException        文件过大时抛出的异常
     * @throws PickerException          其他自定义异常
     */
    public void togglePhoto(Photo photo) throws MaxCountException, FileSizeException, PickerException {
        // A path with no file on disk leaves the selection untouched and throws nothing.
        File file = new File(photo.getPath());
        if (file.exists()) {
            // Limits are 10 MiB (10,485,760 bytes) for non-video files and 500 MiB (524,288,000
            // bytes) for videos. An 11 MB image is refused before any selection change.
            if (!photo.isVideo() && file.length() > 10 * 1024 * 1024) {
                throw new FileSizeException("file is too big") ;
            }
            if (photo.isVideo() && file.length() > 500 * 1024 * 1024) {
                throw new FileSizeException("file is too big") ;
            }
            // Single-choice mode: the earlier pick is dropped and its row refreshed, then control
            // falls through to add the new photo. Picking B after A swaps A for B without a count
            // check.
            if (maxCount == 1 && selected.size() == 1) {
                notifyPhotoChanged(selected.get(0));
                selected.remove(0);
            } else if (selected.contains(photo)) {
                selected.remove(photo);
                notifyPhotoChanged(photo);
                changeListener.onDataChanged();
                return;
            } else {
                // The total limit is checked before the video limit, so in this branch a full
                // selection reports MaxCountException.
                if (isFull()) {
                    throw new MaxCountException("Over Maximum Range ");
                }
                // 如果选择了视频，我们必须对视频的个数进行添加一个判断
                if (photo.isVideo() && maxVideoCount != -1) {
                    // Counts the videos already chosen. With maxVideoCount 2 and two videos
                    // selected, a third video throws PickerException while images still pass.
                    int videoCount = 0;
                    for (Photo videoPhoto : selected) {
                        if (videoPhoto.isVideo()) {
                            videoCount++;
                        }
                    }
                    if (videoCount >= maxVideoCount) {
                        throw new PickerException("Video Over Maximun Range");
                    }
                }
            }
            selected.add(photo);
            notifyPhotoChanged(photo);
            changeListener.onDataChanged();
        }
    }

    /**
     * 使得对应位置的照片更新ui并更新（如已选照片链表中的照片取消选择）
     * @param photo
     */
    private void notifyPhotoChanged(Photo photo) {
        // indexOf uses Photo.equals, so the row is found by id. With the camera header on, a photo
        // at index 3 refreshes adapter position 4.
        int index = getPhotos().indexOf(photo);
        if (cameraHeader) {
            index += 1;
        }
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * 去除对应位置的照片的选择状态
     * @param photo
     */
    public void deselectPhoto(Photo photo) {
        selected.remove(photo);
        notifyPhotoChanged(photo);
        changeListener.onDataChanged();
    }

    /**
     * 获取已选照片的数目
     */
    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * 设置可选照片的最大值
     * @param maxCount
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 设置最多可以选中视频的个数
     * @param maxVideoCount
     */
    public void setMaxVideoCount(int maxVideoCount) {
        this.maxVideoCount = maxVideoCount;
    }

    /**
     * 获取最多可以选中视频的个数
     */
    public int getMaxVideoCount() {
        return maxVideoCount;
    }


    /**
     * Empties only the shown photos and keeps the selection. The listener is null-checked here
     * before the full redraw.
     */
    public void clearPhotos() {
        photos.clear();
        if (null != changeListener) {
            changeListener.onDataChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取可选照片的最大值
     * @return 最大值
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 获取预览字符串（根据你的需要覆盖父类方法）
     * @param context
     * @return    预览字符串
     */
    public String getPreviewText(Context context) {
        return context.getResources().getString(R.string.picker_preview);
    }

    public boolean isFull() {
        return getSelectedCount() == maxCount;
    }

    public boolean hasSelection() {
        return getSelectedCount() > 0;
    }

    public boolean containsPhoto(Photo photo) {
        return selected.contains(photo);
    }

    /**
     * 属性的get、set方法
     * @param cameraHeader
     */
    public void setCameraHeader(boolean cameraHeader) {
        this.cameraHeader = cameraHeader;
    }

    public boolean hasCameraHeader() {
        return cameraHeader;
    }
}
