package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.dao.PilotAlbumExtDao;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.DensityUtils;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Grid adapter for album tiles; position 0 is the header when one is set, then albums, then an
 * add-album tile that only the owner's own list gets.
 */
public class AlbumDisplayAdapter extends RecyclerView.Adapter {

    private View headerView;

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView coverView;
        public TextView deleteView;
        public TextView renameView;
        public TextView pilotLogoView;
        public LinearLayout operateLayout;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            this.titleView = (TextView) itemView.findViewById(R.id.tv);
            this.coverView = (ImageView) itemView.findViewById(R.id.iv_photo);
            this.operateLayout = (LinearLayout) itemView.findViewById(R.id.rl_operate_album);
            this.deleteView = (TextView) itemView.findViewById(R.id.tv_delete_album);
            this.renameView = (TextView) itemView.findViewById(R.id.tv_rename_album);
            this.pilotLogoView = (TextView) itemView.findViewById(R.id.tv_pilot_recommendation_logo);
        }
    }

    /**
     * True only for the last album when the album count is odd, so a two-column grid can give that
     * lone tile extra bottom space. With 5 albums and no header that is position 4; with a header
     * it is position 5.
     */
    public boolean isPaddingPosition(int position) {
        if (headerView == null) {
            return albums.size() % 2 == 1 && position == albums.size() - 1;
        }
        return albums.size() % 2 == 1 && position == albums.size();
    }

    public boolean shouldShowAlbumGuide(Context context) {
        // whether the guide for the default album is still to be shown
        return SharedPrefsUtil.getBoolean(context, "guide_info", "is_show_defaultalbum_guide", true);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    private final static int TYPE_HEADER = 1;
    private final static int TYPE_POST = 2;
    private final static int TYPE_ADD_ALBUM = 3;
    private final static int TYPE_PADDING = 4;
    private final Context context;
    private final List<Album> albums;
    private final AlbumOwner owner;

    private Album currentAlbum;

    public void setOnAlbumClickListener(OnAlbumClickListener albumClickListener) {
        this.albumClickListener = albumClickListener;
    }

    private OnAlbumClickListener albumClickListener;

    public void setOnAddClickListener(OnAddClickListener addListener) {
        this.addListener = addListener;
    }

    private OnAddClickListener addListener;

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private OnDeleteClickListener deleteListener;

    public void setOnRenameClickListener(OnRenameClickListener renameListener) {
        this.renameListener = renameListener;
    }

    private OnRenameClickListener renameListener;

    public void setShowWhenEmpty(Boolean showWhenEmpty) {
        this.showWhenEmpty = showWhenEmpty;
    }

    private boolean showWhenEmpty = false;

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    private boolean longClickEnabled = false;
    private int selectedPosition = -1;
    private TextView firstAlbumTitleView;

    public AlbumDisplayAdapter(Context context, List albums, AlbumOwner owner) {
        this.context = context;
        this.albums = albums;
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the header or add tile, unless showWhenEmpty is
        // set.
        if (albums.isEmpty() && !showWhenEmpty) {
            return 0;
        }
        // Only the current user's own albums get the trailing add-album tile, which is why one
        // extra slot is counted here.
        if (UserUtils.isCurrentUser(owner.getUri())) {
            if (headerView == null) {
                return albums.size() + 1;
            } else {
                return albums.size() + 2;
            }
        } else {
            if (headerView == null) {
                return albums.size();
            } else {
                return albums.size() + 1;
            }
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the albums is the add tile; with a header, albums occupy positions 1
        // to albums.size().
        if (headerView == null) {
            if (position < albums.size()) {
                if (isPaddingPosition(position)) {
                    return TYPE_PADDING;
                } else {
                    return TYPE_POST;
                }
            }
            return TYPE_ADD_ALBUM;
        } else {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position <= albums.size()) {
                if (isPaddingPosition(position)) {
                    return TYPE_PADDING;
                } else {
                    return TYPE_POST;
                }
            }
        }
        return TYPE_ADD_ALBUM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER){
            // The same header view instance is reused for the header holder, so the header must be
            // set before the adapter first binds and must not already have a parent.
            holder = new HeaderViewHolder(headerView);
        } else {
            View view;
            if (viewType == TYPE_ADD_ALBUM) {
                view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_main_add_album, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_main, parent, false);
            }
            holder = new AlbumViewHolder(view);
            // The add tile and the odd padding tile get a 65dp bottom margin; this replaces the
            // inflated layout params with full-width ones.
            if (viewType == TYPE_ADD_ALBUM || viewType == TYPE_PADDING) {
                //最后那个加相册和Padding因为占位要多出来的高度
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int paddingResId = DensityUtils.dp2px(parent.getContext(), 65.0F);
                marginParams.setMargins(0, 0, 0, paddingResId);
                view.setLayoutParams(marginParams);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        final AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        if (getItemViewType(position) == TYPE_ADD_ALBUM) {
            // A new click subscription is added on every bind and is never unsubscribed;
            // throttleFirst drops repeat taps within one second.
            RxView.clicks(viewHolder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (null != addListener) {
                                addListener.onAddClick();
                            }
                        }
                    });
            return;
        }
        if ((getItemViewType(position) == TYPE_POST) || getItemViewType(position) == TYPE_PADDING) {
            if (null != headerView) {
                // From here on position is an index into albums, not an adapter position; the
                // listeners below receive this album index.
                position--;
            }

            currentAlbum = albums.get(position);
            // selectedPosition is compared as an album index, so -1 hides the operate bar on every
            // tile.
            if (selectedPosition == position) {
                viewHolder.operateLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.operateLayout.setVisibility(View.GONE);
            }

            if (null != deleteListener) {
                final int finalPosition = position;
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        deleteListener.onDeleteClick(holder.itemView, finalPosition);
                    }

                });
            }

            if (null != renameListener) {
                final int finalPosition = position;
                viewHolder.renameView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        renameListener.onRenameClick(holder.itemView, finalPosition);
                    }

                });
            }

            // Category 1 and 3 show fixed localized titles; other titles are cut with an ellipsis
            // to fit one grid column.
            if (currentAlbum != null) {
                if (currentAlbum.getCategory() == 1) {
                    viewHolder.titleView.setText(R.string.cloudalbum_default_album);
                } else if (currentAlbum.getCategory() == 3) {
                    viewHolder.titleView.setText(R.string.cloudalbum_portrait_my_portrait);
                } else {
                    // available width: half the screen (two columns) minus the item decorations
                    int canDisplay = DensityUtils.getScreenWidth(context) / 2 - context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_main_album_name_item_decoration)*2
                                        - context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);
                    String canDisplay1 = (String) TextUtils.ellipsize(currentAlbum.getTitle(), viewHolder.titleView.getPaint() , canDisplay, TextUtils.TruncateAt.END);
                    CommonUtils.setText(viewHolder.titleView, canDisplay1);
                }
                if (currentAlbum.getCategory() == 3) {
                    viewHolder.pilotLogoView.setVisibility(View.GONE);
                    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color1));
                    if (currentAlbum.getImage() != null && !TextUtils.isEmpty(currentAlbum.getImage().getSrc())) {
                        String imageSquareCoverUrl = CommonUtils.getImageUrl(currentAlbum.getImage().getSrc(), CommonUtils.COVER_SIZE);
                        ImageLoader2.loadImage(viewHolder.coverView, imageSquareCoverUrl);
                    } else {
                        viewHolder.coverView.setImageResource(R.drawable.cloudalbum_portrait_mine_picture_default);
                    }
                } else if (currentAlbum.getCategory() == 4 && !currentAlbum.getPilotAlbumId().equals("0")) {
                    final PilotAlbumExt ext = PilotAlbumExtDao.getPilotAlbumExtById(context, currentAlbum.getPilotAlbumId(), owner, UserUtils.getUid2());
                    if (ext != null &&
                            ext.getStatus() > -1 &&
                            ext.getStatus() < 2 &&
                            UserUtils.isCurrentUser(currentAlbum.getUserId())) {
                        viewHolder.pilotLogoView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.pilotLogoView.setVisibility(View.GONE);
                    }
                    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color17));
                    // There is no default cover here, so the cover is cleared when the src is
                    // empty and a recycled view does not keep the previous album's image.
                    if (currentAlbum.getImage() != null && !TextUtils.isEmpty(currentAlbum.getImage().getSrc())) {
                        String imageSquareCoverUrl = CommonUtils.getImageUrl(currentAlbum.getImage().getSrc(), CommonUtils.COVER_SIZE);
                        ImageLoader2.loadPilotImage(viewHolder.coverView, imageSquareCoverUrl);
                    } else {
                        ImageLoader2.loadPilotImage(viewHolder.coverView, null);
                    }
                } else {
                    viewHolder.pilotLogoView.setVisibility(View.GONE);
                    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color1));
                    if (currentAlbum.getImage() != null && !TextUtils.isEmpty(currentAlbum.getImage().getSrc())) {
                        String imageSquareCoverUrl = CommonUtils.getImageUrl(currentAlbum.getImage().getSrc(), CommonUtils.COVER_SIZE);
                        ImageLoader2.loadImage(viewHolder.coverView, imageSquareCoverUrl);
                    } else {
                        ImageLoader2.loadImage(viewHolder.coverView, null);
                    }
                }
            }
            if (albumClickListener != null) {
                final int finalPosition2 = position;
                RxView.clicks(holder.itemView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                albumClickListener.onAlbumClick(holder.itemView, finalPosition2);
                            }
                        });

                final int finalPosition1 = position;
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (longClickEnabled) {
                            albumClickListener.onAlbumLongClick(holder.itemView, finalPosition1);
                        }
                        // Returning true consumes the long press even when long clicks are
                        // disabled, so no click follows it.
                        return true;
                    }
                });
            }
            // Keeps the title view of the first default album bound while the guide flag is still
            // on; it is set at most once.
            if (currentAlbum != null && currentAlbum.getCategory() == 1 && shouldShowAlbumGuide(context) && firstAlbumTitleView == null) {
                firstAlbumTitleView = viewHolder.titleView;
            }
        }
    }

    public ArrayList<Album> getAlbums() {
        // The cast fails unless the list passed to the constructor is an ArrayList.
        return (ArrayList<Album>) albums;
    }

    public interface OnAlbumClickListener {
        public void onAlbumClick(View view, int position);

        void onAlbumLongClick(View view, int position);
    }

    public interface OnAddClickListener {

        public void onAddClick();
    }

    public interface OnDeleteClickListener {

        public void onDeleteClick(View view, int position);
    }

    public interface OnRenameClickListener {

        public void onRenameClick(View view, int postition);
    }

}
