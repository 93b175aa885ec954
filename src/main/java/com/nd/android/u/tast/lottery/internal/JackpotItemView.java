/*
 * LinearLayout that inflates lot_jackpot_item_view into itself and shows an ItemData. setData sets
 * the label text and loads the image URL through Universal Image Loader, with memory and disk
 * caching and lot_default_prize_photo when loading fails. setWeight adjusts the view's share of
 * space inside its parent LinearLayout. setBackground only stores the two values it receives.
 */
package com.nd.android.u.tast.lottery.internal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class JackpotItemView extends LinearLayout {
    
    private Context context;
    private View rootView;
    private ImageView icon;
    private TextView label;
    private ItemData dataModel;
    private int normalBackground;
    private int highlightBackground;
    
    public JackpotItemView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews(Context context) {
        // Passing this as root attaches the inflated children to this view, so rootView is this
        // view and the lookups below search inside it.
        rootView = View.inflate(context, R.layout.lot_jackpot_item_view, this);
        icon = (ImageView)rootView.findViewById(R.id.ivIcon);
        label = (TextView)rootView.findViewById(R.id.tvLabel);
    }

    public void setBackground(int normalBackground, int highlightBackground) {
        this.normalBackground = normalBackground;
        this.highlightBackground = highlightBackground;
    }
    
    /**
     * dataModel must be non-null. Each call replaces the label and starts a new image load with a
     * freshly built options object.
     */
    public void setData(ItemData dataModel) {
        this.dataModel = dataModel;
        label.setText(this.dataModel.getLabel());
        ImageLoader.getInstance().displayImage(this.dataModel.getImageUrl(), icon,
            new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .showImageOnFail(R.drawable.lot_default_prize_photo)
            .build());
    }

    public void setWeight(int w) {
        // The view must already be a child of a LinearLayout, or the cast or the dereference
        // fails. The weight is written into the existing params object.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.weight = w;
    }
    
    /**
     * Read-only image URL and label pair that setData consumes.
     */
    public static class ItemData {
        private String imageUrl;
        private String label;
        public String getImageUrl() {
            return imageUrl;
        }
        public String getLabel() {
            return label;
        }
    }
    
}
