/*
 * Shows the photos of one timeline group as a grid of thumbnails, with a GIF badge, a "by me"
 * badge and, in edit mode, a checkbox for each photo. Selection is not stored here but in
 * TimeLineAdapter's static selectedPhotos and selectedPositions lists, which this adapter reads
 * when binding and writes when a checkbox changes. When ticking a photo completes its group, or
 * unticking one breaks a completed group, it adds or drops the group index and calls onItemChanged
 * so the parent row can redraw its own checkbox. Every real selection change also calls
 * onDataChanged. Outside edit mode, tapping a thumbnail passes the list, the position and the
 * group to onPhotoClick.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

    /**
     * This is the group's list as handed in by the caller. selectPhoto compares the shared
     * selection against it with containsAll.
     */
    private final ArrayList<PhotoExt> photos;
    private final PhotoGridListener listener;
    /**
     * This is the row index of this grid in the timeline. selectedPositions stores it as a decimal
     * string, so row 2 is recorded as "2".
     */
    private final int groupIndex;
    private final Context context;
    private final String ownerType;

    public PhotoGridAdapter(Context context, ArrayList<PhotoExt> photos, int groupIndex, PhotoGridListener listener, String ownerType) {
        this.context = context;
        this.photos = photos;
        this.groupIndex = groupIndex;
        this.listener = listener;
        this.ownerType = ownerType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing if the photo is already selected, so repeated checkbox events add no
     * duplicates. For example, in a group of 3 with 2 already chosen, ticking the third makes
     * containsAll true, so the group index is recorded and the parent row is refreshed.
     */
    private void selectPhoto(final int index) {
        if (!(TimeLineAdapter.selectedPhotos.contains(photos.get(index)))) {
            TimeLineAdapter.selectedPhotos.add(photos.get(index));
            if (TimeLineAdapter.selectedPhotos.containsAll(photos)) {
                TimeLineAdapter.selectedPositions.add("" + groupIndex);
                listener.onItemChanged(groupIndex);
            }
            listener.onDataChanged();
        }
    }

    /**
     * Removing any one photo means the group is no longer complete, so its index string is dropped
     * if present and the row is refreshed. remove(Object) matches the string by equals.
     */
    private void deselectPhoto(final int index) {
        if (TimeLineAdapter.selectedPhotos.contains(photos.get(index))) {
            TimeLineAdapter.selectedPhotos.remove(photos.get(index));
            if (TimeLineAdapter.selectedPositions.contains("" + groupIndex)) {
                TimeLineAdapter.selectedPositions.remove("" + groupIndex);
                listener.onItemChanged(groupIndex);
            }
            listener.onDataChanged();
        }
    }

    public PhotoExt getPhoto(int index) {
        return photos.get(index);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoGridAdapter.GridViewHolder holder;
        // The holder is created once per inflated cell and kept in the view's tag, so recycled
        // cells skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_timelinegrid, null);
            holder = new PhotoGridAdapter.GridViewHolder();
            holder.photoView = (com.nd.android.sdp.im.common.emotion.library.view.SquareImageView) convertView.findViewById(R.id.iv_timeline_griditem_photo);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_timeline_griditem_selector);
            holder.byMeBadge = (ImageView) convertView.findViewById(R.id.iv_is_byme);
            holder.gifBadge = (ImageView) convertView.findViewById(R.id.iv_is_gif);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGridAdapter.GridViewHolder) convertView.getTag();
        }

        final PhotoGridAdapter.GridViewHolder finalHolder = holder;
        Photo photo = photos.get(position).getPhoto();
        // The thumbnail URL is built from the image source at TimeFormatUtil.THUMB_SIZE rather
        // than the full-size source.
        String url = TimeFormatUtil.getImageUrl(photo.getImage().getSrc(), TimeFormatUtil.THUMB_SIZE);
        ImageLoader2.displayImage(holder.photoView, url);

        // The GIF badge shows only when the mime string equals "gif" exactly. Both branches set
        // the visibility because a recycled cell keeps the state from its previous photo.
        if ("gif".equals(photo.getImage().getMime())) {
            holder.gifBadge.setVisibility(View.VISIBLE);
        } else {
            holder.gifBadge.setVisibility(View.GONE);
        }

        // The "by me" badge appears only when ownerType is "OWNER_TYPE_GROUP" and the photo's user
        // id is the current user. Every other case hides it.
        if ("OWNER_TYPE_GROUP".equals(ownerType)) {
            if (UserUtils.isCurrentUser(photo.getUserId())) {
                holder.byMeBadge.setVisibility(View.VISIBLE);
            } else {
                holder.byMeBadge.setVisibility(View.GONE);
            }
        } else {
            holder.byMeBadge.setVisibility(View.GONE);
        }

        if (TimeLineAdapter.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener is detached before setChecked, so restoring a recycled cell's checked
            // state does not fire the listener bound for its previous position and change the
            // selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (TimeLineAdapter.selectedPhotos.contains(photos.get(position))) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // The new listener captures this bind's position. The next bind of this cell replaces
            // it.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (isChecked) {
                        selectPhoto(position);
                    } else {
                        deselectPhoto(position);
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Edit mode is checked at click time: toggle the checkbox, otherwise open the photo
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (TimeLineAdapter.editMode) {
                    // Flipping the checkbox runs its change listener, so a tap on the photo in
                    // edit mode reaches selectPhoto or deselectPhoto, just as ticking the box
                    // does.
                    finalHolder.checkBox.setChecked(!finalHolder.checkBox.isChecked());
                } else {
                    listener.onPhotoClick(photos, position, groupIndex);
                }
            }
        });

        return convertView;
    }

    /**
     * onDataChanged follows every selection change. onItemChanged receives the group index when
     * the whole group's state flips. onPhotoClick handles taps outside edit mode.
     */
    public interface PhotoGridListener {
        void onDataChanged();

        void onItemChanged(int index);

        void onPhotoClick(ArrayList<PhotoExt> photos, int index, int group);
    }

    private class GridViewHolder {
        private com.nd.android.sdp.im.common.emotion.library.view.SquareImageView photoView;
        private CheckBox checkBox;
        public ImageView byMeBadge;
        private ImageView gifBadge;

        public GridViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
