/*
 * Each option cell is built in code and reused when the list hands back an old view. The parent
 * VoteAdapter supplies the context, the checked items, the results flag and image loading. A tap
 * on a check box calls toggleItem, and the boxes are disabled once results exist.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.smartcan.content.CsManager;

/**
 * Picture options of a vote before voting, two per row: the picture over a check box with the
 * option's text. The cells share the width the grid was given.
 */
public class VoteGridAdapter extends VoteAdapter {

    /**
     * Pixel width of the whole grid; a value of 0 or less makes the cells fall back to a fixed
     * picture height.
     */
    private final int gridWidth;

    public VoteGridAdapter(Context context, int gridWidth) {
        super(context);
        this.gridWidth = gridWidth;
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, final VoteItem item, VoteResult result) {
        LinearLayout cell;
        ImageView image;
        CheckBox check;
        // A reused cell is read by child index, 0 for the picture and 1 for the check box, in the
        // order they are added below.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            image = (ImageView) cell.getChildAt(0);
            check = (CheckBox) cell.getChildAt(1);
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            // The picture height is half the grid width, so a width of 720 gives 360. Without a
            // width, the height is six times weibo_margin_large.
            int side = gridWidth > 0 ? gridWidth / 2
                    : context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_large) * 6;
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            check = new CheckBox(context);
            cell.addView(check, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (item != null) {
            loadImage(image, item.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_480);
            check.setText(item.getItemText());
            // The old listener is cleared before setChecked, so a reused box doesn't fire a stale
            // listener while its state is set.
            check.setOnCheckedChangeListener(null);
            check.setChecked(checkedItems.contains(item));
            // Locked once results exist, so a vote can no longer change.
            check.setEnabled(!hasResults);
            // A click listener rather than a checked-change one, so only user taps toggle the item
            // and setChecked above does not.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleItem(item);
                }
            });
        }
        return cell;
    }
}
