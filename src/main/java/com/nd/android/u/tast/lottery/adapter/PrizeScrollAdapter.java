/*
 * Builds the prize strip's item views from a list of LotUserGroup, each showing an image, a group
 * name and a winner count. The host highlights one item by calling setSelectedPosition, which
 * redraws so that only the item at that position gets the selected background. In right-to-left
 * Arabic mode, items are read from the end of the list. Selection, however, is still matched
 * against screen positions.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.dataStructure.LotUserGroup;
import com.nd.android.u.tast.lottery.util.CommonUtil;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;

import java.util.List;

public class PrizeScrollAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference and must not be null, since getCount reads its size; outside changes to it
     * show only after notifyDataSetChanged.
     */
    public List<LotUserGroup> prizes;

    public PrizeScrollAdapter(Context context, List<LotUserGroup> prizes) {
        this.context = context;
        this.prizes = prizes;
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    public LotUserGroup getPrize(int position) {
        return prizes.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPrize(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Screen position of the highlighted item; before any call the first item is highlighted.
     */
    private int selectedPosition = 0;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redrawing the whole strip is what moves the highlight off the previously selected item.
        PrizeScrollAdapter.this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GiftViewHolder holder = null;

        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.lottert_public_detail_giftscroll_list_item, null);
            holder = new GiftViewHolder();
            holder.giftImage = (ImageView) convertView.findViewById(R.id.img_gift);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_giftname);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_winnersnum);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        // Right-to-left layouts show the prizes in reverse order
        final LotUserGroup prize = CommonUtil.isArabicLanguage(context) ? getPrize(prizes.size() -position -1) :
                 getPrize(position);
        holder.nameText.setText(prize.groupName);
        // Counts above 99 are replaced by the localized more-than-99 text, e.g. 100 shows that
        // text in parentheses while 99 shows "(99)".
        if (prize.count > 99) {
            holder.countText.setText("(" + context.getString(R.string.lot_record_more_than_99) + ")");
        } else {
            holder.countText.setText("(" + prize.count + ")");
        }

        LotteryImageLoader.displayImage(context, holder.giftImage, prize.title);

        // This compares screen positions, not data indexes. With five prizes in Arabic mode,
        // selected position 0 highlights the item showing the last prize.
        if (this.selectedPosition == position) {
            holder.giftImage.setBackgroundResource(R.drawable.lot_bg_prize_check_select);
        } else {
            holder.giftImage.setBackgroundResource(R.drawable.lot_bg_prize_check);
        }

        return convertView;
    }

    final static class GiftViewHolder {
        ImageView giftImage;
        TextView nameText;
        TextView countText;
    }

}
