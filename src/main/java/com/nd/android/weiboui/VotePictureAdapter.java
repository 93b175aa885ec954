/*
 * Each row is a horizontal layout built in code: a square picture, then a text that takes the
 * remaining width. Rows are reused through the list's convert views. VoteAdapter supplies image
 * loading, the photo viewer and the percent helpers, and tapping the picture opens the viewer for
 * the same dentry id.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.smartcan.content.CsManager;

/**
 * Picture options of a vote once results exist, one per row: the picture, its text and its share
 * of the votes. Tapping the picture opens it.
 */
public class VotePictureAdapter extends VoteAdapter {

    public VotePictureAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, final VoteItem item, VoteResult result) {
        LinearLayout row;
        ImageView image;
        TextView text;
        // A reused row is read by child index, 0 for the picture and 1 for the text, in the order
        // they are added below.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            image = (ImageView) row.getChildAt(0);
            text = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // The side of the square picture is three times weibo_margin_large.
            int size = context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_large) * 3;
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            text = new TextView(context);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_small);
            text.setPadding(padding, 0, padding, 0);
            // A width of 0 with weight 1 makes the text fill whatever width the picture leaves.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (item != null) {
            // Loads the small 160 size for the thumbnail; the viewer gets the dentry id, not this
            // image.
            loadImage(image, item.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_160);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoViewer(item.getDentryId());
                }
            });
        }
        String label = item == null ? "" : item.getItemText();
        if (result != null) {
            // Uses the same label format as the text list: the text, the count, then the percent
            // in brackets.
            label = label + "  " + result.getNum() + " (" + formatPercent(getPercent(result.getNum())) + "%)";
        }
        text.setText(label);
        return row;
    }
}
