/*
 * Lists albums as cards showing a title and a cover, and opens the photo list screen when a card
 * is tapped. The owner uri and owner type given to the constructor go into every launch intent,
 * together with the album and its position. The album list is held by reference, and the item
 * count reads its size directly, so the list must not be null.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.module_cloudalbum.ui.widget.SquareImageViewRound;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PortfoliosAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List<Album> albums;
    private final String ownerUri;
    private final String ownerType;

    public PortfoliosAdapter(Context context, List<Album> albums, String ownerUri, String ownerType) {
        this.context = context;
        this.albums = albums;
        this.ownerUri = ownerUri;
        this.ownerType = ownerType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PortfolioViewHolder createPortfolioHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's own params for
        // the RecyclerView without adding the view to the parent here.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cloudalbum_item_portfolios, parent, false);

        return new PortfolioViewHolder(view);
    }

    public void bindPortfolio(PortfolioViewHolder holder, final int position) {
        // The album and position are captured for each bind, and because holders are recycled,
        // every bind installs a new click listener for the current item.
        final Album album = albums.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The extras use fixed keys that the photo list activity must read back; putExtra
                // accepts album only because Album is serializable or parcelable.
                Intent intent = new Intent(context, CloudalbumlPhotoListActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                intent.putExtra("cloudalbum_key_owner_type", ownerType);
                intent.putExtra("album", album);
                intent.putExtra("album_position", position);
                context.startActivity(intent);
            }
        });

        // A null album skips the title and cover updates; the click listener above is still set.
        if (album != null) {
            TimeFormatUtil.setText(holder.titleText, album.getTitle());
            // The cover is loaded only when a source exists; otherwise the holder's previous cover
            // image is cleared.
            if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                // The source is turned into a sized URL using the shared image size before the
                // cover is loaded.
                String imageUrl = TimeFormatUtil.buildImageUrl(album.getImage().getSrc(), TimeFormatUtil.IMAGE_SIZE);
                ImageLoader2.loadCover(holder.coverImage, imageUrl);
            } else {
                ImageLoader2.loadCover(holder.coverImage, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPortfolio((PortfolioViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPortfolioHolder(parent, viewType);
    }

    class PortfolioViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private SquareImageViewRound coverImage;

        public PortfolioViewHolder(View rowView) {
            super(rowView);
            bindViews(rowView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View rowView) {
            titleText = (TextView) rowView.findViewById(R.id.tv_portfolios_title);
            coverImage = (SquareImageViewRound) rowView.findViewById(R.id.img_portfolios);
        }
    }
}
