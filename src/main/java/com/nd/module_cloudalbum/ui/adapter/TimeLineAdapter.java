/*
 * Drives a RecyclerView timeline in which each row is a dated group of photos shown through a
 * nested PhotoGridAdapter, followed by one footer row for loading more. Edit mode and the
 * selection are held in static fields shared by every instance and by PhotoGridAdapter:
 * selectedPhotos holds the chosen photos and selectedPositions holds, as strings, the row indexes
 * of fully chosen groups. A row checkbox selects or clears all photos of its group. The grid's
 * callbacks refresh a row when per-photo ticks complete or break it, and pass data-change and
 * photo-click events on to the registered listeners. setEditMode clears both lists, so switching
 * mode always starts with nothing selected.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.widget.AutoHeightGridView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class TimeLineAdapter extends RecyclerView.Adapter {

    /**
     * This is static so PhotoGridAdapter can read it without holding a reference to this adapter,
     * and its value is shared by all instances.
     */
    public static boolean editMode = false;
    public static final ArrayList<PhotoExt> selectedPhotos = new ArrayList<>();

    /**
     * Stores row indexes as decimal strings matched by equals, so "3" stands for row 3 of the
     * current items list.
     */
    protected static final ArrayList<String> selectedPositions = new ArrayList<>();
    private final Context context;
    private TimeLineItems items;
    private final ChangeListener changeListener;
    private final String ownerType;
    private SelectionListener selectListener;
    /**
     * State 0 shows the load-more text, 1 shows the progress bar, and 2 sets the text INVISIBLE,
     * which still reserves its space. Any other value leaves the footer views as they were.
     */
    private int footerState = 0;

    public TimeLineAdapter(Context context, TimeLineItems items,
                           ChangeListener changeListener, String ownerType) {
        this.context = context;
        this.items = items;
        this.changeListener = changeListener;
        this.ownerType = ownerType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getFooterState() {
        return this.footerState;
    }

    /**
     * The footer is the last adapter position, so only that row is rebound to show the new state.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Records the row index once, then adds only those group photos not already present, so photos
     * ticked one by one earlier are not duplicated. Rebinding the row rebuilds its grid, so the
     * photo checkboxes show the new state.
     */
    private void selectItem(final int position) {
        if (!(selectedPositions.contains("" + position))) {
            selectedPositions.add("" + position);
            for (PhotoExt photo : items.getItems().get(position).getPhotos()) {
                if (!(selectedPhotos.contains(photo))) {
                    selectedPhotos.add(photo);
                }
            }
            notifyItemChanged(position);
        }
    }

    /**
     * removeAll drops every photo of the group from the shared selection, matching each photo by
     * equals.
     */
    private void deselectItem(final int position) {
        if (selectedPositions.contains("" + position)) {
            selectedPositions.remove("" + position);
            selectedPhotos.removeAll(items.getItems().get(position).getPhotos());
            notifyItemChanged(position);
        }
    }

    /**
     * The selection lists are not cleared here, so stored row indexes then refer to positions in
     * the new list.
     */
    public void setItems(TimeLineItems newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    public void setSelectListener(SelectionListener listener) {
        this.selectListener = listener;
    }

    /**
     * This writes the static flag. Both lists are cleared before the full rebind, so every row and
     * photo checkbox redraws unticked.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedPhotos.clear();
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Returns the shared static list itself, so the caller sees every later change to the
     * selection.
     */
    public ArrayList<PhotoExt> getSelectedPhotos() {
        return this.selectedPhotos;
    }

    @Override
    public int getItemCount() {
        // A footer position is added only when at least one group exists. Five groups give 6
        // positions, and zero groups give 0, with no footer.
        return items.getItems().isEmpty() ? items.getItems().size() : items.getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is type 1, the footer. With five groups, positions 0 to 4 are
        // groups and 5 is the footer.
        return (position + 1 == getItemCount()) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == 0) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final TimeLineItems.TimeLineItem item = items.getItems().get(i);
            final int position = i;

            holder.timeView.setText(item.getDate());
            // Only the first row shows the total count text and the content layout. The other rows
            // hide both, because recycled holders keep their earlier visibility.
            if (position == 0) {
                holder.totalView.setVisibility(View.VISIBLE);
                holder.totalView.setText(String.format(context.getString(R.string.cloudalbum_timeline_count), items.getTotal()));
                holder.contentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.totalView.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.GONE);
            }
            // A new grid adapter is created on every bind, with the row position as its group
            // index. So notifyItemChanged on a row rebuilds that row's grid from the current
            // selection.
            PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, items.getItems().get(position).getPhotos(), position, new PhotoGridAdapter.PhotoGridListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDataChanged() {
                    changeListener.onDataChanged();
                }

                @Override
                public void onItemChanged(int group) {
                    // Rebinding the parent row lets its checkbox show whether the whole group is
                    // now selected.
                    notifyItemChanged(group);
                }

                @Override
                public void onPhotoClick(ArrayList<PhotoExt> photos, int index, int group) {
                    // This requires setSelectListener to have been called before a photo is tapped
                    // outside edit mode.
                    selectListener.onPhotoClick(photos, index, group);
                }
            }, ownerType);

            holder.gridView.setAdapter(photoGridAdapter);
            if (editMode) {
                holder.pointView.setVisibility(View.GONE);
                holder.selectorBox.setVisibility(View.VISIBLE);
                // The listener is detached before setChecked, so restoring the row's state on a
                // recycled holder does not trigger selectItem or deselectItem.
                holder.selectorBox.setOnCheckedChangeListener(null);
                if (selectedPositions.contains("" + position)) {
                    holder.selectorBox.setChecked(true);
                } else {
                    holder.selectorBox.setChecked(false);
                }
                holder.selectorBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (isChecked) {
                            selectItem(position);
                        } else {
                            deselectItem(position);
                        }
                        // This fires after every toggle, even when selectItem or deselectItem
                        // found nothing to change.
                        changeListener.onDataChanged();
                    }
                });
            } else {
                holder.pointView.setVisibility(View.VISIBLE);
                holder.selectorBox.setVisibility(View.GONE);
            }
        } else {
            final FooterViewHolder holder = (FooterViewHolder) viewHolder;
            switch (getFooterState()) {
                case 0:
                    holder.loadMoreText.setText(R.string.cloudalbum_timeline_loadmore);
                    holder.loadMoreText.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.loadMoreText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.loadMoreText.setText(R.string.cloudalbum_timeline_loaddone);
                    holder.loadMoreText.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 comes from getItemViewType for the last position and gets the footer layout.
        // Every other type gets a group row.
        if (1 == i) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_timelinefooter, viewGroup, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_timeline, viewGroup, false));
        }
    }

    /**
     * Holds the views of one group row: the timeline point, the row checkbox, the date, the total
     * count, the photo grid and the content layout.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView pointView;
        private CheckBox selectorBox;
        private TextView timeView;
        private TextView totalView;
        private AutoHeightGridView gridView;
        private View contentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View itemView) {
            pointView = (ImageView) itemView.findViewById(R.id.iv_timeline_item_point);
            selectorBox = (CheckBox) itemView.findViewById(R.id.cb_timeline_item_selector);
            timeView = (TextView) itemView.findViewById(R.id.tv_timeline_item_time);
            totalView = (TextView) itemView.findViewById(R.id.tv_timeline_item_total);
            gridView = (AutoHeightGridView) itemView.findViewById(R.id.gv_timeline_item);
            contentLayout = itemView.findViewById(R.id.ll_one);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView loadMoreText;
        private ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View itemView) {
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_item_timelinefooter);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_item_timelinefooter);
        }
    }

    public interface SelectionListener {
        void onPhotoClick(ArrayList<PhotoExt> photos, int index, int group);
    }

    public interface ChangeListener {
        void onDataChanged();
    }
}
