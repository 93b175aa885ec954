package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.SquareImageView;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;

import java.util.List;

/**
 * Picker adapter whose layout is always: header at 0, add-album tile at 1, then albums starting at
 * position 2.
 */
public class AlbumSelectAdapter extends RecyclerView.Adapter {

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemActionListener(OnSelectItemListener itemListener) {
        this.itemListener = itemListener;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public SquareImageView coverView;
        public ImageView selectedMarkView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            this.titleView = (TextView) itemView.findViewById(R.id.tv);
            this.coverView = (SquareImageView) itemView.findViewById(R.id.iv_photo);
            this.selectedMarkView = (ImageView) itemView.findViewById(R.id.iv_selected);
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isHeaderPosition(int position) {
        return getItemViewType(position) == TYPE_HEADER;
    }

    private final static int TYPE_HEADER = 1;
    private final static int TYPE_ADD_ALBUM = 2;
    private final static int TYPE_POST = 3;
    /**
     * Holds an album index (adapter position minus 2); 0 marks the first album as selected by
     * default.
     */
    public int selectedPosition = 0;

    public interface OnSelectItemListener {
        public void onItemClick(View itemView, int position);

        public void onAddClick();

        void onItemLongClick(View itemView, int position);
    }

    private final Context context;
    private final List<Album> albums;

    private Album selectedAlbum;
    private final View headerView;
    private OnSelectItemListener itemListener;

    public AlbumSelectAdapter(Context context, List albums, View header) {
        // A header is required because position 0 is always typed as the header.
        if (header == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.headerView = header;
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        // With a null list only the header is counted; otherwise the count is albums plus header
        // plus add tile.
        return albums == null ? 1 : albums.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType","position="+position);
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == 1) {
            return TYPE_ADD_ALBUM;
        }
        return TYPE_POST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("onCreateViewHolder","viewType="+viewType);
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            holder = new HeaderViewHolder(headerView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_upload, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (isHeaderPosition(position)) {
            return;
        }
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        if (getItemViewType(position) == TYPE_ADD_ALBUM) {
            viewHolder.coverView.setBackgroundResource(R.drawable.cloudalbum_selctor_add_album);
            viewHolder.titleView.setText(R.string.cloudalbum_add_album);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AlbumSelectAdapter.this.itemListener != null) {
                        itemListener.onAddClick();
                    }
                }
            });
            return;
        }

        if (getItemViewType(position) == TYPE_POST) {
            int pos = position - 2;

            // selectedAlbum is kept from the previous bind when pos is out of range, so that row
            // would show the last bound album.
            if (pos < albums.size() && pos >= 0) {
                selectedAlbum = albums.get(pos);
            }
            if (selectedPosition == pos) {
                viewHolder.selectedMarkView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedMarkView.setVisibility(View.GONE);
            }
            if (selectedAlbum != null) {
                if (selectedAlbum.getCategory() == 1) {
                    viewHolder.titleView.setText(R.string.cloudalbum_default_album);
                } else {
                    CommonUtils.setText(viewHolder.titleView, selectedAlbum.getTitle());
                }
                // With no image src the cover is cleared, so a recycled view does not keep an old
                // image.
                if (selectedAlbum.getImage() != null && !TextUtils.isEmpty(selectedAlbum.getImage().getSrc())) {
                    String imageSquareCoverUrl = CommonUtils.getImageUrl(selectedAlbum.getImage().getSrc(), CommonUtils.COVER_SIZE);
                    ImageLoader2.loadImageSmall(viewHolder.coverView, imageSquareCoverUrl);
                } else {
                    ImageLoader2.loadImageSmall(viewHolder.coverView, null);
                }
            }

            if (itemListener != null) {
                final int position1 = pos;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.onItemClick(holder.itemView, position1);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemListener.onItemLongClick(holder.itemView, position1);
                        // Returning false lets a normal click be delivered after the long press.
                        return false;
                    }
                });
            }
        }
    }
}
