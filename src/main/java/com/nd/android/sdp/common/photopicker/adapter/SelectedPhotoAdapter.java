/*
 * Shows the chosen items as a row of small square thumbnails of local files. It keeps its own copy
 * of the list, which updatePhotos replaces as a whole, and a tap on a thumbnail passes that item
 * to the click listener.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.listener.OnPhotoClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of chosen items under the grid; tapping one hands it to the click listener.
 */
public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.Holder> {

    private final Context context;
    private final List<Photo> photos = new ArrayList<>();
    private OnPhotoClickListener clickListener;

    /**
     * Copies the given items; null starts empty.
     */
    public SelectedPhotoAdapter(Context context, List<Photo> photos) {
        this.context = context;
        if (photos != null) {
            this.photos.addAll(photos);
        }
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        clickListener = listener;
    }

    /** Shows these items instead. */
    public void updatePhotos(List<Photo> list) {
        // Clears before adding, so the list given fully replaces the old one; null empties the
        // strip.
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 56 dp to pixels; at a density of 3 that gives 168 pixels a side.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is captured at bind time, so a click reports the item shown when the cell was
        // last bound.
        final Photo photo = photos.get(position);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(photo.getPath()), holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Without a listener, a tap does nothing.
                    clickListener.onPhotoClick(photo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
