/*
 * Shows a list of Album rows followed by one footer row in a RecyclerView. getItemCount and
 * getItemViewType treat the last position as the footer whenever the list is non-empty.
 * onBindViewHolder fills album rows with title, cover, photo count and an upgrade marker, and
 * fills the footer from footerState. The photo count is stored as the tag of its TextView, and the
 * click handler reads it back from there. setAlbums swaps the data and setFooterState redraws the
 * footer, so callers change state through these setters rather than through the fields.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class BusinessListAlbumDisplayAdapter extends RecyclerView.Adapter {

	private final AlbumOwner owner;
	private final Context context;
	private List<Album> albums;
	/**
	 * The footer state is read when the footer is bound. The values 0, 1 and 2 are handled there,
	 * and any other value leaves the footer views as they were.
	 */
	private int footerState = 0;
    private OnAlbumClickListener listener;

    public BusinessListAlbumDisplayAdapter(Context context, List<Album> albums, AlbumOwner owner) {
		this.context = context;
		this.albums = albums;
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    public int getFooterState() {
        return footerState;
    }

    /**
     * Rebinds the last row, which is the footer whenever albums is non-empty, so the new state
     * shows without redrawing the album rows.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into a fresh list, so later changes to the caller's list do not affect
     * the rows. A null argument fails in addAll.
     */
    public void setAlbums(List<Album> albums) {
        List<Album> tmp = new ArrayList<>();
        tmp.clear();
        tmp.addAll(albums);
        this.albums = tmp;
        notifyDataSetChanged();
    }

	@Override
	public int getItemCount() {
		// An empty list shows no footer at all. Otherwise one extra row is added. For example, 3
		// albums give 4 items: positions 0 to 2 are albums and position 3 is the footer.
		if(albums.isEmpty()){
            return albums.size();
        }else{
            return albums.size() + 1;
        }
	}
    
    @Override
    public int getItemViewType(int position)
    {
    	// Only the final position gets type 1 (the footer). With 3 albums, position 3 gives 3 + 1
    	// == 4 and becomes the footer, while positions 0 to 2 get type 0.
    	return (position + 1) == getItemCount() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            final AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
            Album album = albums.get(position);
            if(album != null)
            {
                // 设置title
                albumHolder.title.setText(album.getTitle());

                // 设置cover
                if(album.getImage() != null) {
                    String coverUrl = null;
                    // Local files are tried first, the thumbnail and then the full image, and are
                    // shown with ImageLoader2.localImageOptions. Only when neither passes
                    // SyncFileUtil.isFileNonEmpty is a remote URL built from src at
                    // TimeFormatUtil.defaultSize and loaded with the default options.
                    if (SyncFileUtil.isFileNonEmpty(album.getImage().getSyncThumbLocalPath())) { // 本地缩略图
                        coverUrl = ImageDownloader.Scheme.FILE.wrap(album.getImage().getSyncThumbLocalPath());
                        ImageLoader2.displayImageWithOptions(albumHolder.cover, coverUrl, ImageLoader2.localImageOptions, null);
                    } else if (SyncFileUtil.isFileNonEmpty(album.getImage().getSyncLocalPath())) { // 本地大图
                        coverUrl = ImageDownloader.Scheme.FILE.wrap(album.getImage().getSyncLocalPath());
                        ImageLoader2.displayImageWithOptions(albumHolder.cover, coverUrl, ImageLoader2.localImageOptions, null);
                    } else {
                        coverUrl = TimeFormatUtil.getImageUrl(album.getImage().getSrc(), TimeFormatUtil.defaultSize);
                        ImageLoader2.displayImage(albumHolder.cover, coverUrl);
                    }
                }

                //setNum
                albumHolder.numView.setText(String.format(context.getResources().getString(R.string.cloudalbum_photo_count),0l));
                // The tag first holds 0 and is then overwritten with the album's own count. The
                // click handler reads the count from this tag, so it reports the number shown in
                // the row.
                albumHolder.numView.setTag(Long.valueOf(0l));
                long photoNum = album.getPhotosNum();//使用传过来的num
                albumHolder.numView.setText(String.format(context.getResources().getString(R.string.cloudalbum_photo_count),photoNum));
                albumHolder.numView.setTag(Long.valueOf(photoNum));
                //hasUpGrade
                if (album.isHasUpgrade())
                {
                    albumHolder.remindIcon.setVisibility(View.VISIBLE);
                }
                else {
                    albumHolder.remindIcon.setVisibility(View.GONE);

                }

                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            long photosNum = 0;
                                    // In the same bind, the tag is set to a Long before this
                                    // listener is attached, so the unboxing cast finds a Long.
                                    photosNum = (Long) albumHolder.numView.getTag();

                            // position is the index captured at bind time. setAlbums rebinds every
                            // row through notifyDataSetChanged, which keeps it current.
                            listener.onAlbumClick(holder.itemView, position,photosNum);
                        }
                    });
                }
            }
        } else {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // In every handled state, both the text and the progress bar are hidden. States 0 and
            // 2 also set the load-more and load-done text respectively, and state 1 leaves the
            // text unchanged.
            switch (getFooterState()) {
                case 0:
                    footerHolder.footerText.setText(R.string.cloudalbum_timeline_loadmore);
                    footerHolder.footerText.setVisibility(View.GONE);
                    footerHolder.progressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    footerHolder.footerText.setVisibility(View.GONE);
                    footerHolder.progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.footerText.setText(R.string.cloudalbum_timeline_loaddone);
                    footerHolder.footerText.setVisibility(View.GONE);
                    footerHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 inflates the footer layout and any other type inflates the album row layout,
		// matching the values returned by getItemViewType.
		return 1 == viewType ? new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_timelinefooter, parent, false))
                : new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_business_list, parent, false));
	}

	class AlbumViewHolder extends RecyclerView.ViewHolder
	{
		public TextView title;
        public TextView numView;
		public ImageView cover;
        public ImageView remindIcon;

		public AlbumViewHolder(View itemView) {
			super(itemView);

			bindViews(itemView);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		private void bindViews(View v) {
			title = (TextView) v.findViewById(R.id.tv);
            numView = (TextView) v.findViewById(R.id.tv_num);
			cover = (ImageView) v.findViewById(R.id.iv_photo);
            remindIcon = (ImageView) v.findViewById(R.id.im_remind);
		}
	}
    private class FooterViewHolder extends RecyclerView.ViewHolder
    {
        private TextView footerText;
        private ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);

            bindViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View v)
        {
            // Both views are looked up once per footer holder and then reused on every bind of the
            // footer.
            footerText = (TextView) v.findViewById(R.id.tv_item_timelinefooter);
            progressBar = (ProgressBar) v.findViewById(R.id.pb_item_timelinefooter);
        }
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(View v, int position,long photosNum);
    }

}
