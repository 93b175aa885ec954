/*
 * Shows albums as tiles sized for half the screen width, with an optional header row and one
 * trailing tile for adding an album. getItemViewType assigns each position a type: 1 is the
 * header, 2 an album, 4 the last album of an odd count, and 3 the add tile. onCreateViewHolder and
 * onBindViewHolder branch on these same numbers, so the three methods must stay in step. When a
 * header view is present, positions shift by one and are converted back to album indexes before
 * use. Clicks, long presses, delete and rename go to listeners set from outside, and
 * selectedPosition decides which album shows its operation bar.
 */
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
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.ScreenUtil;
import com.nd.module_cloudalbum.ui.util.SharedPrefsUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GroupAlbumDisplayAdapter extends RecyclerView.Adapter
{
    private final Context context;
    private final List<Album> albums;

    private OnItemActionListener itemListener;//点击item事件监听

    private OnAddClickListener addListener;//点击添加事件监听

    private OnDeleteListener deleteListener;//删除相册监听

    private OnRenameListener renameListener;//重命名相册监听

    /**
     * Overwritten with the album being bound on every onBindViewHolder call, so it only ever holds
     * the last-bound album.
     */
    private Album selectedAlbum;

    /**
     * Album index (not counting the header) whose delete and rename bar is visible. The default of
     * -1 matches no album.
     */
    private int selectedPosition = -1;

    /**
     * When false, an empty album list produces no rows at all, not even the add tile.
     */
    private boolean showWhenEmpty = false;

    /**
     * Only controls whether long presses are forwarded. The long press is consumed either way.
     */
    private boolean longPressEnabled = false;

    private View headerView;

    /**
     * Title view of the first bound default album (category 1), captured while the guide
     * preference is on. Once set, it is never replaced.
     */
    private TextView defaultAlbumTitleView;//默认相册的titleview

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public void setItemListener(OnItemActionListener listener)
    {
        this.itemListener = listener;
    }

    public void setOnAddClickListener(OnAddClickListener listener)
    {
        addListener = listener;
    }

    public interface OnAddClickListener
    {
        void onAddClick();
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }

    public void setOnRenameListener(OnRenameListener renameListener)
    {
        this.renameListener = renameListener;
    }

    public void setShowWhenEmpty(Boolean showWhenEmpty)
    {
        this.showWhenEmpty = showWhenEmpty;
    }

    public interface OnDeleteListener
    {
        void onDelete(View view, int position);
    }

    public interface OnRenameListener
    {
        void onRename(View view, int position);
    }

    public interface OnItemActionListener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public GroupAlbumDisplayAdapter(Context context, List<Album> albums)
    {
        this.context = context;
        this.albums = albums;
    }

    public void setLongPressEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    /**
     * Type 1 wraps the single shared header view. Type 3 inflates the add tile, and every other
     * type inflates the album tile. Types 3 and 4 get full-width params with a 65dp bottom margin,
     * replacing the params from inflation.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;
        if(viewType == 1)
        {
            viewHolder = new HeaderViewHolder(headerView);
        }
        else
        {
            View view;
            if (viewType == 3)
            {
                view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_main_add_album, parent, false);
            }
            else
            {
                view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_main, parent, false);
            }
            viewHolder = new AlbumViewHolder(view);
            if(viewType == 3 || viewType == 4)
            {
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, ScreenUtil.dp2px(parent.getContext(), 65.0F));
                view.setLayoutParams(params);
            }
        }
        return viewHolder;
    }

    /**
     * True only for the last album when the album count is odd. For example, with no header and 5
     * albums, position 4 is true; with 4 albums it is never true. With a header the albums shift
     * down one, so the check moves to position 5.
     */
    public boolean isPlaceholderPosition(int position) {
        if (headerView == null) {
            return (albums.size() % 2 == 1 && position == albums.size() - 1);
        } else {
            return (albums.size() % 2 == 1 && position == albums.size());
        }
    }

    /**
     * Reads a boolean from the guide_info preferences and returns true when nothing has been
     * stored yet.
     */
    public boolean shouldShowDefaultAlbumGuide(Context context){
        return SharedPrefsUtil.getBoolean(context,
                "guide_info",
                "is_show_defaultalbum_guide", true) ? true : false;
    }

    public View getHeaderView()
    {
        return headerView;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    public boolean hasHeaderView()
    {
        return headerView != null;
    }

    /**
     * The list passed to the constructor must be an ArrayList, or this cast throws
     * ClassCastException.
     */
    public ArrayList<Album> getAlbums()
    {
        return (ArrayList) albums;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // Header rows are not bound; the header view is shown exactly as supplied.
        if (getItemViewType(position) == 1) return;
        final AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        if (getItemViewType(position) == 3)
        {
            // throttleFirst lets the first tap through and drops any others in the following
            // second, so a quick double tap triggers only one add action.
            RxView.clicks(albumViewHolder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>()
                    {
                        @Override
                        public void call(Void aVoid)
                        {
                            if(addListener != null)
                            {
                                addListener.onAddClick();
                            }
                        }
                    });
        }
        else if (getItemViewType(position) == 2 || getItemViewType(position) == 4)
        {
            // Adapter positions count the header but album indexes do not. With a header, position
            // 3 is album 2.
            if (headerView != null) position--;
            selectedAlbum = albums.get(position);
            // selectedPosition is compared in the same album-index space as this adjusted
            // position.
            if (selectedPosition == position)
            {
                albumViewHolder.operateLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                albumViewHolder.operateLayout.setVisibility(View.GONE);
            }
            // Delete and rename report the album index, not the adapter position.
            if (deleteListener != null)
            {
                final int clickPosition = position;
                albumViewHolder.deleteView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        deleteListener.onDelete(holder.itemView, clickPosition);
                    }
                });
            }
            if (renameListener != null)
            {
                final int fclickPosition = position;
                albumViewHolder.renameView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        renameListener.onRename(holder.itemView, fclickPosition);
                    }
                });
            }
            // Category 1 and category 3 albums show fixed localized titles. Any other category
            // shows its own title, shortened to fit.
            if(selectedAlbum != null)
            {
                if(selectedAlbum.getCategory() == 1)
                {
                    albumViewHolder.titleView.setText(R.string.cloudalbum_default_album);
                } else if (selectedAlbum.getCategory() == 3) {
                    albumViewHolder.titleView.setText(R.string.cloudalbum_portrait_my_portrait);
                } else {
                    // Title width in pixels is half the screen, minus two name-decoration insets,
                    // minus one grid spacing. For example, a 1080px screen with 16px insets and
                    // 12px spacing gives 540 − 32 − 12 = 496px; longer titles are cut with an
                    // ellipsis at the end.
                    int width = (ScreenUtil.getScreenWidth(context) / 2) - (2 * context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_main_album_name_item_decoration)) - context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);
                    CharSequence ellipsize = TextUtils.ellipsize(selectedAlbum.getTitle(), albumViewHolder.titleView.getPaint(), width, TextUtils.TruncateAt.END);
                    TimeFormatUtil.setText(albumViewHolder.titleView, (String) ellipsize);
                }
                // Both branches pass the cover src through TimeFormatUtil.formatUrl with
                // URL_FORMAT before loading. They differ only when there is no cover.
                if (selectedAlbum.getCategory() == 3) {
                    if (selectedAlbum.getImage() != null && !TextUtils.isEmpty(selectedAlbum.getImage().getSrc())) {
                        String url = TimeFormatUtil.formatUrl(selectedAlbum.getImage().getSrc(), TimeFormatUtil.URL_FORMAT);
                        ImageLoader2.displayImage(albumViewHolder.photoView, url);
                    } else {
                        // Only portrait albums fall back to a default picture. Other albums
                        // without a cover show an empty image.
                        albumViewHolder.photoView.setImageResource(R.drawable.cloudalbum_portrait_mine_picture_default);
                    }
                }
                else
                {
                    if (selectedAlbum.getImage() != null && !TextUtils.isEmpty(selectedAlbum.getImage().getSrc()))
                    {
                        String url = TimeFormatUtil.formatUrl(selectedAlbum.getImage().getSrc(), TimeFormatUtil.URL_FORMAT);
                        ImageLoader2.displayImage(albumViewHolder.photoView, url);
                    }
                    else
                    {
                        ImageLoader2.displayImage(albumViewHolder.photoView, null);
                    }
                }
            }
            if (itemListener != null)
            {
                final int clickPosition = position;
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        itemListener.onItemClick(holder.itemView, clickPosition);
                    }
                });

                // Returns true even when long presses are disabled, so the press is always
                // consumed and no ordinary click fires after it.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        if (longPressEnabled)
                        {
                            itemListener.onItemLongClick(holder.itemView, clickPosition);
                        }
                        return true;
                    }
                });
            }
            // Only a default-album row can set the field, and only while it is still null and the
            // guide preference reads true.
            if (selectedAlbum != null && selectedAlbum.getCategory() == 1 && shouldShowDefaultAlbumGuide(context) && defaultAlbumTitleView == null){
                defaultAlbumTitleView =  albumViewHolder.titleView;
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // One row per album plus one extra row. With no albums and showWhenEmpty false, the list
        // is empty. For example, 3 albums give 4 rows, and 0 albums with showWhenEmpty give 1 row.
        return albums.isEmpty() && !showWhenEmpty ? 0 : albums.size() + 1;
    }

    /**
     * Without a header, 3 albums give types 2, 2, 4 at positions 0 to 2, then type 3 at position
     * 3; 4 albums give 2, 2, 2, 2, then 3. With a header, position 0 is type 1 and the albums take
     * positions 1 through albums.size().
     */
    @Override
    public int getItemViewType(int position)
    {
        if (headerView == null)   //无 头部局
        {
            return position < albums.size() ? (isPlaceholderPosition(position)?4:2) : 3;
        }
        else
        {
            if (position == 0) return 1;
            else
            return position<= albums.size() ? (isPlaceholderPosition(position)?4:2) : 3;
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public HeaderViewHolder(View headerView)
        {
            super(headerView);
        }
    }

    /**
     * Serves both album tiles and the add tile. Only album rows read the title, photo and
     * operation views.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;

        public ImageView photoView;

        public LinearLayout operateLayout;

        public TextView deleteView;

        public TextView renameView;

        public AlbumViewHolder(View view)
        {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view)
        {
            titleView = (TextView) view.findViewById(R.id.tv);
            photoView = (ImageView) view.findViewById(R.id.iv_photo);
            operateLayout = (LinearLayout) view.findViewById(R.id.rl_operate_album);
            deleteView = (TextView) view.findViewById(R.id.tv_delete_album);
            renameView = (TextView) view.findViewById(R.id.tv_rename_album);
        }
    }

}
