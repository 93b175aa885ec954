/*
 * Shows interaction statistics: a header with a date range, a total and a sector chart, then one
 * row per photo with view, like, comment and download counts, then a footer showing either a
 * progress bar or an end label. Position 0 is always the header and the last position is always
 * the footer, so photo i sits at position i + 1. setPhotos keeps only entries that have a photo
 * and does not notify, so callers must refresh the list afterwards. setShowLoadingFooter switches
 * the footer and refreshes the whole list.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.ScreenUtil;
import com.nd.module_cloudalbum.ui.util.TextSpanUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.module_cloudalbum.ui.widget.Statistic.Sector.SectChart;
import com.nd.module_cloudalbum.ui.widget.Statistic.Sector.SectorItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class StatisticsAdapter extends RecyclerView.Adapter {
    private Context context;
    private ClickListener listener;
    private AlbumOwner owner;

    /**
     * Holds only entries whose getPhoto is non-null, as filtered by setPhotos.
     */
    private ArrayList<PhotoExt> photos = new ArrayList<>();

    /**
     * Held by reference; the header reads its first four entries in order as look, like, comment
     * and download, and passes the whole list to the chart.
     */
    private ArrayList<SectorItem> sectorItems;
    /**
     * Starts true, so the footer shows the progress bar until told otherwise.
     */
    private boolean showLoadingFooter = true;

    public StatisticsAdapter(Context context, ArrayList<SectorItem> sectorItems) {
        this.context = context;
        this.sectorItems = sectorItems;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOwner(AlbumOwner owner) {
        this.owner = owner;
    }

    public void setOnItemClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onItemClick(View view);
    }

    public void setPhotos(final List<PhotoExt> newPhotos) {
        // Replaces the contents in place, and a null argument just empties the list.
        photos.clear();
        if (newPhotos != null) {
            for (PhotoExt pt : newPhotos) {
                if (pt.getPhoto() != null) {
                    photos.add(pt);
                }
            }
        }
    }

    public void setShowLoadingFooter(boolean showFooter) {
        this.showLoadingFooter = showFooter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Header and footer are always counted; e.g. 5 photos give 7 items, and no photos still
        // give 2.
        return photos.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Types are 0 for the header, 1 for a photo row and 2 for the footer; e.g. with 7 items,
        // position 0 is 0, position 6 is 2, and positions 1 to 5 are 1, while with 2 items
        // position 1 is the footer.
        if (position == 0) {
            viewType = 0;
        } else if (position == getItemCount() - 1) {
            viewType = 2;
        } else {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Photo rows read photos.get(position - 1) to skip the header; e.g. position 3 binds the
        // third photo, at index 2.
        if ((holder instanceof HeaderViewHolder) && (position == 0)) {
            ((HeaderViewHolder) holder).bindSummary(sectorItems);
        } else if (holder instanceof OperatedViewHolder) {
            ((OperatedViewHolder) holder).bindPhoto(photos.get(position - 1));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setLoading(showLoadingFooter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Each layout is inflated against the parent with attachToRoot false, so its XML layout
        // params are kept; any type other than 0 or 2 gets a photo row.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            View headerView = inflater.inflate(R.layout.cloudalbum_statistic_header_vh, parent, false);
            viewHolder = new HeaderViewHolder(headerView);
        } else if (viewType == 2) {
            View headerView = inflater.inflate(R.layout.cloudalbum_statistic_footer_vh, parent, false);
            viewHolder = new FooterViewHolder(headerView);
        } else {
            View op_view = inflater.inflate(R.layout.cloudalbum_statistics_operated_item, parent, false);
            viewHolder = new OperatedViewHolder(op_view);
        }

        return viewHolder;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView durationText;
        private TextView totalText;
        private TextView lookText;
        private TextView likeText;
        private TextView commentText;
        private TextView downloadText;
        private SectChart chart;
        private LinearLayout leftLayout;
        private LinearLayout rightLayout;

        public HeaderViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.durationText = (TextView) this.rootView.findViewById(R.id.sc_operated_duration);
            this.totalText = (TextView) rootView.findViewById(R.id.tv_operating_sum);
            lookText = (TextView) rootView.findViewById(R.id.tv_operate_look);
            likeText = (TextView) rootView.findViewById(R.id.tv_operate_like);
            commentText = (TextView) rootView.findViewById(R.id.tv_operate_comment);
            downloadText = (TextView) rootView.findViewById(R.id.tv_operate_download);
            leftLayout = (LinearLayout) rootView.findViewById(R.id.ll_op_left);
            rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_op_right);
            this.chart = (SectChart) rootView.findViewById(R.id.sc_operated_data);
            adjustLayoutMargins(this.rootView.getContext());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private SpannableStringBuilder buildStatText(int resId, int param) {
            // Formats the string resource with the count through TextSpanUtil, using the adapter's
            // context and a relative size factor of 1.1429.
            return TextSpanUtil.buildRelativeSizeText(context, resId, param, 1.1429f);
        }

        private void adjustLayoutMargins(Context context) {
            final int screenWidth = ScreenUtil.getScreenWidth(context);
            final int minWidth = ScreenUtil.dpToPx(context, 160.0f);
            // Posted so that both column layouts have been measured and report real widths when
            // they are read.
            this.rootView.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    int leftLayoutW = leftLayout.getWidth();
                    int rightLayoutW = rightLayout.getWidth();
                    // When the width left after both columns is under 160dp, a quarter of it
                    // becomes each side margin of both columns; e.g. screen 1080px with columns of
                    // 400px and 300px gives 380px, and at 3x density 160dp is 480px, so each
                    // column gets 95px on both sides.
                    int diff = screenWidth - leftLayoutW - rightLayoutW;
                    if (diff < minWidth) {
                        int lrMG = diff / 4;
                        // The columns' params are replaced with wrap-content ones that carry only
                        // the side margins.
                        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lllp.setMargins(lrMG, 0, lrMG, 0);
                        leftLayout.setLayoutParams(lllp);
                        rightLayout.setLayoutParams(lllp);
                    }
                }
            });
        }

        public void bindSummary(ArrayList<SectorItem> sectorItems) {
            // Null or empty input leaves the header unchanged; any other list must have at least
            // four entries, since indexes 0 to 3 are read.
            if ((sectorItems == null) || sectorItems.isEmpty()) {
                return;
            }

            // The total is the sum of every entry's value; e.g. 10, 4, 2 and 1 give 17.
            int allData = 0;
            for (SectorItem si : sectorItems) {
                allData += si.getValue();
            }

            String[] dateStrings = TimeFormatUtil.getDateRange();
            String fromDay = dateStrings[0];
            String endDay = dateStrings[1];

            durationText.setText(context.getString(R.string.cloudalbum_statistic_time_label, fromDay, endDay));
            totalText.setText(String.valueOf(allData));
            lookText.setText(buildStatText(R.string.cloudalbum_statistic_look, sectorItems.get(0).getValue()));
            likeText.setText(buildStatText(R.string.cloudalbum_statistic_like, sectorItems.get(1).getValue()));
            commentText.setText(buildStatText(R.string.cloudalbum_statistic_comment, sectorItems.get(2).getValue()));
            downloadText.setText(buildStatText(R.string.cloudalbum_statistic_download, sectorItems.get(3).getValue()));

            // Passes the adapter's own list, the same one onBindViewHolder hands to this method.
            chart.setData(StatisticsAdapter.this.sectorItems);
        }

    }

    public class OperatedViewHolder extends RecyclerView.ViewHolder {
        private View rowView;
        private TextView photoName;
        private TextView lookCount;
        private TextView likeCount;
        private TextView commentCount;
        private TextView downloadCount;
        private ImageView photoImage;

        public OperatedViewHolder(final View rowView) {
            super(rowView);
            this.rowView = rowView;

            this.photoImage = (ImageView) rowView.findViewById(R.id.operated_photo);
            this.photoName = (TextView) rowView.findViewById(R.id.photo_name);
            this.lookCount = (TextView) rowView.findViewById(R.id.tv_operate_look);
            this.likeCount = (TextView) rowView.findViewById(R.id.tv_operate_like);
            this.commentCount = (TextView) rowView.findViewById(R.id.tv_operate_comment);
            this.downloadCount = (TextView) rowView.findViewById(R.id.tv_operate_download);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void bindPhoto(PhotoExt photoExt) {
            // Rows missing the photo or its interaction data return early and keep whatever the
            // recycled holder showed before.
            if ((photoExt == null) || (photoExt.getPhoto() == null) || (photoExt.getInteraction() == null)) {
                return;
            }

            Photo photo = photoExt.getPhoto();
            // The photo is stored on the row so that code receiving only the clicked view can read
            // it.
            rowView.setTag(R.id.cloudalbum_view_tag_key_photo, photo);

            PhotoInteraction photoInteract = photoExt.getInteraction();
            // An empty title falls back to a string formatted with the photo id.
            if (TextUtils.isEmpty(photo.getTitle())) {
                photoName.setText(context.getString(R.string.cloudalbum_statistic_photo_no_title, photo.getPhotoId()));
            } else {
                photoName.setText(photo.getTitle());
            }

            lookCount.setText(context.getString(R.string.cloudalbum_statistic_item_look, photoInteract.getView()));
            commentCount.setText(context.getString(R.string.cloudalbum_statistic_item_comment, photoInteract.getComment()));
            downloadCount.setText(context.getString(R.string.cloudalbum_statistic_item_download, photoInteract.getDownload()));
            likeCount.setText(context.getString(R.string.cloudalbum_statistic_item_like, photoInteract.getLike()));

            // The image source is turned into a sized URL before the thumbnail is loaded.
            String imageUrl = TimeFormatUtil.buildImageUrl(photo.getImage().getSrc(), TimeFormatUtil.IMAGE_SIZE);
            ImageLoader2.loadPhoto(photoImage, imageUrl);

            // A new listener is set at each bind; it passes the row view, whose tag carries the
            // photo.
            this.rowView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView endText;
        private MaterialProgressBar endProgress;

        public FooterViewHolder(View loadingItemView) {
            super(loadingItemView);
            this.endText = (TextView) loadingItemView.findViewById(R.id.tv_operate_list_end);
            this.endProgress = (MaterialProgressBar) loadingItemView.findViewById(R.id.mpb_operate_list_end);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setLoading(boolean loading) {
            // Loading shows the progress bar and hides the end text, and not loading does the
            // reverse; GONE keeps the hidden one from taking space.
            if (loading) {
                endText.setVisibility(View.GONE);
                endProgress.setVisibility(View.VISIBLE);
            } else {
                endText.setVisibility(View.VISIBLE);
                endProgress.setVisibility(View.GONE);
            }
        }
    }
}
