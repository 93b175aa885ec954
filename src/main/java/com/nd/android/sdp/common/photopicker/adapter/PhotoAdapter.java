/*
 * Drives the picker's grid. It builds every cell in code as a square a third of the screen wide;
 * when the base class reports a camera header, position 0 is the camera cell and each item sits
 * one position later. The list of items, the selection and the limits live in the base class; this
 * class adds paging and merging of items, wrappers over the selection calls, and the click
 * handling. A tap on a picture goes to the item select listener. A tap on the check box toggles
 * the item through the base class, turns any refusal into a short toast and then sets the box back
 * to the real selection state.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.listener.OnDataChangeListener;
import com.nd.android.sdp.common.photopicker.listener.OnItemSelectListener;
import com.nd.android.sdp.common.photopicker.utils.FileSizeException;
import com.nd.android.sdp.common.photopicker.utils.MaxCountException;
import com.nd.android.sdp.common.photopicker.utils.PickerException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: a camera cell first (when set), then the album's pictures and videos, each
 * with a check box for choosing it. Tapping a picture opens the preview; tapping the check box
 * chooses or drops it.
 */
public class PhotoAdapter extends BasePhotoAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    private final Context context;
    private View.OnClickListener cameraClickListener;
    private OnItemSelectListener itemSelectListener;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Attached to the camera cell on every bind, so set it before the grid is bound or rebind
     * afterwards.
     */
    public void setCameraClickListener(View.OnClickListener listener) {
        cameraClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        setChangeListener(listener);
    }

    public void setVideoMaxCount(int count) {
        setMaxVideoCount(count);
    }

    public int getVideoMaxCount() {
        return getMaxVideoCount();
    }

    /** Whether chosen pictures are sent in their original size. */
    public void setSelectImagesOriginal(boolean original) {
        setOriginal(original);
    }

    public boolean hasCameraItem() {
        return hasCameraHeader();
    }

    public ArrayList<Photo> getSelectedPhotos() {
        // Returns a new list each call, so callers may change it without touching the selection.
        return new ArrayList<>(getSelected());
    }

    public boolean isMaxCountReached() {
        // A max count of 0 or below means no limit. With a max of 9, 9 chosen gives true and 8
        // gives false.
        return getMaxCount() > 0 && getSelectedCount() >= getMaxCount();
    }

    public boolean isPreviewEnabled() {
        return hasSelection();
    }

    /** The preview button's text: "Preview" with the number chosen, such as "Preview(2)". */
    public String getSelectionText(Context context) {
        String text = getPreviewText(context);
        // With nothing chosen, only the base text is returned; with two chosen it gets "(2)"
        // appended.
        return hasSelection() ? text + "(" + getSelectedCount() + ")" : text;
    }

    /** Appends a page of items. */
    public void addPhotos(List<Photo> list) {
        // Null or an empty page leaves the grid as it is and does not refresh it.
        if (list == null || list.isEmpty()) {
            return;
        }
        photos.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Puts the given items into the grid: an item already shown is replaced by the given one, any
     * other is appended.
     */
    public void updatePhotos(List<Photo> list) {
        if (list == null) {
            return;
        }
        for (Photo photo : list) {
            // Matching uses Photo's equality, so an item equal to one already shown replaces it in
            // place and keeps its position.
            int index = photos.indexOf(photo);
            if (index >= 0) {
                photos.set(index, photo);
            } else {
                photos.add(photo);
            }
        }
        notifyDataSetChanged();
    }

    public void insertPhoto(int index, Photo photo) {
        if (!photos.contains(photo)) {
            // The index is capped at the list size, so a too-large index appends; an item already
            // present is not added again.
            photos.add(Math.min(index, photos.size()), photo);
            notifyDataSetChanged();
        }
    }

    /** Chooses photo (the limits of togglePhoto apply). */
    public void select(Photo photo) throws MaxCountException, FileSizeException, PickerException {
        // Toggles only when the item is not yet chosen, so a second call does not drop it.
        if (!isSelected(photo)) {
            togglePhoto(photo);
        }
    }

    public void addSelectedPhoto(Photo photo) throws MaxCountException, FileSizeException, PickerException {
        select(photo);
    }

    public void removeSelectedPhoto(Photo photo) {
        deselectPhoto(photo);
    }

    public boolean contains(Photo photo) {
        return containsPhoto(photo);
    }

    public void remove(Photo photo) {
        deselectPhoto(photo);
    }

    @Override
    public int getItemCount() {
        // One extra position for the camera cell when it is shown.
        return photos.size() + (hasCameraHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasCameraHeader() && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A square cell one third of the display width.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        if (viewType == TYPE_CAMERA) {
            TextView camera = new TextView(parent.getContext());
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(Color.DKGRAY);
            camera.setTextColor(Color.WHITE);
            camera.setText(R.string.picker_camera);
            cell.addView(camera, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The camera cell gets a plain holder, which is how onBindViewHolder tells it apart
            // from item cells.
            return new RecyclerView.ViewHolder(cell) {
            };
        }
        return new PhotoHolder(cell);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof PhotoHolder)) {
            holder.itemView.setOnClickListener(cameraClickListener);
            return;
        }
        final PhotoHolder photoHolder = (PhotoHolder) holder;
        // Shifts past the camera cell: with the camera shown, position 5 shows item 4.
        final int index = hasCameraHeader() ? position - 1 : position;
        final Photo photo = photos.get(index);
        // Tags the image view with the item's path before the image loader is given the local file
        // path.
        photoHolder.image.setTag(photo.getPath());
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(photo.getPath()), photoHolder.image);
        photoHolder.check.setChecked(isSelected(photo));
        // Items marked disabled, such as paths the caller said cannot be chosen, get a check box
        // that cannot be tapped.
        photoHolder.check.setEnabled(!photo.isDisabled());
        photoHolder.video.setVisibility(photo.isVideo() ? View.VISIBLE : View.GONE);
        photoHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectListener != null) {
                    // Reads the holder's current adapter position at click time rather than the
                    // bound one, and passes the camera flag so the listener can shift it to an
                    // item index.
                    itemSelectListener.onItemSelected(v, holderPosition(photoHolder), hasCameraHeader());
                }
            }
        });
        photoHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Can refuse: the max count, a file that is too big, or another picker rule,
                    // whose tip speaks of the video limit; each refusal shows its own tip.
                    togglePhoto(photo);
                } catch (MaxCountException e) {
                    showTip(context.getString(R.string.picker_over_max_count_tips, getMaxCount()));
                } catch (FileSizeException e) {
                    showTip(context.getString(R.string.picker_file_too_big));
                } catch (PickerException e) {
                    showTip(context.getString(R.string.picker_video_over_max_count_tips, getVideoMaxCount()));
                }
                // The check box has already flipped itself on the tap, so it is set back from the
                // real selection; a refused toggle leaves it unchecked.
                photoHolder.check.setChecked(isSelected(photo));
            }
        });
    }

    private static int holderPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    private void showTip(String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Item cell built in code: the image fills the cell, the check box sits at the top end corner
     * and the video mark at the bottom start corner.
     */
    static final class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;
        final TextView video;

        PhotoHolder(FrameLayout cell) {
            super(cell);
            image = new ImageView(cell.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            check = new CheckBox(cell.getContext());
            cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            video = new TextView(cell.getContext());
            video.setText("\u25B6");
            video.setTextColor(Color.WHITE);
            cell.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
    }
}
