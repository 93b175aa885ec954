/*
 * Binds an album's photos into a RecyclerView and leaves holder creation to a layout-specific
 * IWorksAdapter picked by view type, either WaterFall or Thumbnail. Selection goes through
 * isSelected, selectPhoto, deselectPhoto, replaceSelection and clearSelection, which it inherits
 * from SelectableAdapter. Each bind tells the hosting photo-list activity whether anything is
 * selected, so it can update its action icons. In edit mode, a tap toggles a photo and refuses new
 * picks once the selection provider reports full. Outside edit mode, a tap opens the scan-photo
 * screen with the owner, album, full photo list and tapped position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.constants.ViewTypePortfolios;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 相册图片列表的适配器
 */

public class WorksAdapter extends SelectableAdapter {

    private final Context context;

    private final ArrayList<PhotoExt> photos;
    private final Album album;
    private ViewTypePortfolios viewType;

    public boolean editMode;
    private String portraitPhotoId;
    /**
     * For a view type other than WaterFall or Thumbnail, applyViewType leaves whatever strategy
     * was set before in place.
     */
    private IWorksAdapter adapter;
    private SelectionStateProvider selectionStateProvider;
    private ToggleListener toggleListener;
    private final AlbumOwner owner;

    public WorksAdapter(Context context, ArrayList<PhotoExt> photos, Album album, ViewTypePortfolios viewType, String portraitPhotoId, AlbumOwner owner) {
        this.context = context;
        this.photos = photos;
        this.album = album;
        this.viewType = viewType;
        this.editMode = false;
        this.portraitPhotoId = portraitPhotoId;
        this.owner = owner;
        applyViewType(viewType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据显示类型载入相应的数据显示类型 Adapter
     */
    private void applyViewType(ViewTypePortfolios viewType) {
        // Each new strategy is given the album owner before the full redraw, so holders it creates
        // afterwards have it.
        switch (viewType) {
            case WaterFall:
                adapter = new StaggeredWorksAdapter();
                adapter.setOwner(owner);
                break;
            case Thumbnail:
                adapter = new ThumbnailWorksAdapter();
                adapter.setOwner(owner);
                break;
            default:
                break;
        }
        notifyDataSetChanged();
    }

    public IWorksAdapter.WorksViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        // toggleListener is passed when a holder is created, so setToggleListener must run before
        // holders are created for them to get it.
        return adapter.createViewHolder(viewGroup, toggleListener);
    }

    public void bindHolder(IWorksAdapter.WorksViewHolder holder, final int position) {
        PhotoExt photo = photos.get(position);

        // This runs on every bind. The icons are updated with true when the selection is empty and
        // false otherwise, and only when the context is a photo-list activity that is not
        // finishing.
        CloudalbumlPhotoListActivity hostActivity = getHostActivity();
        if (getSelectedCount() == 0) {
            if (hostActivity != null) {
                hostActivity.updateActionIcons(true);
            }
        } else {
            if (hostActivity != null) {
                hostActivity.updateActionIcons(false);
            }
        }
        // bindPhoto gets the current edit flag and this photo's selection state, so an item
        // redraws its selection only when it is rebound.
        holder.bindPhoto(photo, context, editMode, isSelected(photo), portraitPhotoId);
        // A new listener is attached on each bind and captures this bind's position.
        holder.itemView.setOnClickListener(new PhotoClickListener(position));
    }

    public void setSelectionStateProvider(SelectionStateProvider provider) {
        this.selectionStateProvider = provider;
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }


    /**
     * 修改，更新布局显示
     */
    public void setViewType(ViewTypePortfolios viewType) {
        this.viewType = viewType;
        applyViewType(viewType);
    }

    /**
     * This does not redraw, so the new id takes effect as items are next bound.
     */
    public void setPortraitPhotoId(String portraitPhotoId) {
        this.portraitPhotoId = portraitPhotoId;
    }

    /**
     * The selection is cleared both when entering and when leaving edit mode, and then every item
     * is redrawn.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        clearSelection();
        notifyDataSetChanged();
    }

    public ViewTypePortfolios getViewType() {
        return this.viewType;
    }

    public void toggleSelectAll() {
        // With 10 photos and 4 selected, 4 < 10, so all 10 are selected. With all 10 selected, the
        // selection is cleared. An empty list gives 0 < 0, which is false, so it clears.
        boolean selectAll = this.getSelectedCount() < photos.size();
        if (selectAll) {
            replaceSelection(photos);
        } else {
            this.clearSelection();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when the context is not the photo-list activity itself or when that activity is
     * finishing.
     */
    public CloudalbumlPhotoListActivity getHostActivity() {
        CloudalbumlPhotoListActivity cloudalbumlPhotoListActivity = null;

        if (context != null && context instanceof CloudalbumlPhotoListActivity) {
            cloudalbumlPhotoListActivity = (CloudalbumlPhotoListActivity) context;
            if (cloudalbumlPhotoListActivity.isFinishing()) {
                cloudalbumlPhotoListActivity = null;
            }
        }
        return cloudalbumlPhotoListActivity;
    }

    @Override
    public int getItemCount() {
        return this.photos == null ? 0 : this.photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((IWorksAdapter.WorksViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    /**
     * This is consulted only when adding a photo. Deselecting is always allowed.
     */
    public interface SelectionStateProvider {
        boolean isSelectionFull();
    }

    public interface ToggleListener {
        boolean onSelectionToggled(boolean isSelected);
    }

    class PhotoClickListener implements View.OnClickListener {

        private final int position;

        public PhotoClickListener(int position) {
            this.position = position;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view) {
            if (editMode) {
                PhotoExt photo = photos.get(position);

                if (isSelected(photo)) {
                    deselectPhoto(photo);
                } else if (selectionStateProvider == null || !selectionStateProvider.isSelectionFull()) {
                    selectPhoto(photo);
                }

                // The item is rebound even when a full selection blocked the pick, so its display
                // stays in step with isSelected.
                notifyItemChanged(position);
            } else {
                Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
                Intent intent = new Intent(activity, CloudalbumScanPhotoActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", owner.getUri());
                intent.putExtra("cloudalbum_key_owner_type", owner.getType());
                intent.putExtra("bundlekey_photo_position", position);
                intent.putExtra("bundlekey_album", album);
                intent.putParcelableArrayListExtra("bundlekey_photoext_list", photos);
                intent.putExtra("bundlekey_photoid_portrait", portraitPhotoId);
                // The context is unwrapped to an Activity, and the screen is started for a result
                // with request code 1111, so the result arrives at that activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 1111);
            }
        }
    }
}
