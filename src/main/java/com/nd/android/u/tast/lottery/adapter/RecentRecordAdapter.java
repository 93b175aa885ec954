/*
 * Shows a flat list of RecentLotteryRecord items in which a head record starts each prize rank,
 * and the records after it, up to the next head, are that rank's prizes. getView builds both row
 * kinds in code and reuses convertView when its class matches the kind. A click on either kind
 * calls openRank, which walks back to the rank's head, gathers the prizes up to the next head and
 * starts PrizeClassRecordDetailActivity with them. The list is replaced as a whole through
 * setData.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.activity.PrizeClassRecordDetailActivity;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.PrizeLevelUtil;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近一轮的中奖记录：每个奖级一行标题（奖级名和中奖数），其下是该奖级的各个奖品（图片、名称和中奖者）。
 * 点一个奖级或奖品，打开该奖级的获奖名单。
 */
public class RecentRecordAdapter extends BaseAdapter {

    /**
     * Two view types let the list recycle head TextViews and prize rows separately. The values
     * must stay within 0 to getViewTypeCount() - 1.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_PRIZE = 1;

    private final Context context;
    /**
     * The adapter's own list. setData copies into it, so later changes to the caller's list do not
     * show until setData is called again.
     */
    private final List<RecentLotteryRecord> records = new ArrayList<>();

    public RecentRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list clears the adapter.
     */
    public void setData(List<RecentLotteryRecord> data) {
        records.clear();
        if (data != null) {
            records.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public RecentLotteryRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids change whenever setData reorders the records.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the branch in getView, so that a recycled view of one type is never
        // handed to the other kind of row.
        return records.get(position).isHead() ? TYPE_HEAD : TYPE_PRIZE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecentLotteryRecord record = records.get(position);
        // 10dp converted to pixels for the current density, for example 20 px at density 2.0.
        // Prize rows use half of it vertically and five times it for the image side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        if (record.isHead()) {
            // Reuses convertView only when it is a TextView; prize rows are LinearLayouts, so the
            // two kinds never mix. Every property is set again because a reused view may come from
            // any head row.
            TextView head = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            head.setPadding(pad, pad, pad, pad);
            head.setTypeface(Typeface.DEFAULT_BOLD);
            head.setText(PrizeLevelUtil.getLevelName(context, record.getRank()) + "  " + record.getCount());
            // The listener captures this call's position and is replaced on each bind, so a
            // recycled view opens the rank of its current row.
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRank(position);
                }
            });
            return head;
        }
        LinearLayout row;
        // Only a new row gets children. A recycled LinearLayout is expected to hold the image at
        // index 0 and the two-text column at index 1, as built below.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            // The image is 50dp square (5 × 10dp); the text column takes the remaining width
            // through a weight of 1 with a width of 0.
            int size = pad * 5;
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            texts.addView(new TextView(context));
            texts.addView(new TextView(context));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        ImageView image = (ImageView) row.getChildAt(0);
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(record.getPrizeName());
        ((TextView) texts.getChildAt(1)).setText(winnerNames(record));
        // The placeholder is set first so that a recycled row does not keep the previous prize's
        // picture. It stays in place when the record has no dentry id.
        image.setImageResource(R.drawable.lot_default_prize_photo);
        if (record.getPrizeDentryId() != null) {
            LotteryImageLoader.displayImage(context, image, record.getPrizeDentryId());
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRank(position);
            }
        });
        return row;
    }

    /**
     * Joins the winners with ", ", using the user name or the uid when the name is null. For
     * example, names "A" and null with uid 42 give "A, 42". A null list gives an empty string.
     */
    private static String winnerNames(RecentLotteryRecord record) {
        StringBuilder sb = new StringBuilder();
        if (record.getUserLotteryRecordList() != null) {
            for (RecentLotteryRecord.UserLotteryRecord user : record.getUserLotteryRecordList()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(user.getUserName() != null ? user.getUserName() : String.valueOf(user.getUid()));
            }
        }
        return sb.toString();
    }

    /**
     * Opens the winners of the rank that the row belongs to, with the prizes of that rank for the
     * strip at the top; a prize row opens at that prize.
     */
    private void openRank(int position) {
        // Walks back to the nearest head. If no head precedes the row, it stops at 0.
        int head = position;
        while (head > 0 && !records.get(head).isHead()) {
            head--;
        }
        ArrayList<RecentLotteryRecord> prizes = new ArrayList<>();
        // Collects the records after the head up to the next head or the end of the list. For
        // example, in [head, p1, p2, head, p3], position 2 gives head 0 and prizes p1 and p2.
        for (int i = head + 1; i < records.size() && !records.get(i).isHead(); i++) {
            prizes.add(records.get(i));
        }
        // A head with no prizes after it opens nothing.
        if (prizes.isEmpty()) {
            return;
        }
        RecentLotteryRecord headRecord = records.get(head);
        // A head click opens at the rank's first prize, and a prize click opens at that prize.
        RecentLotteryRecord chosen = records.get(position).isHead() ? prizes.get(0) : records.get(position);
        Intent intent = new Intent(context, PrizeClassRecordDetailActivity.class);
        // Falls back to rank 1 when the walk ended on a record that is not a head.
        intent.putExtra("lotRank", headRecord.isHead() ? headRecord.getRank() : 1);
        intent.putExtra("turnId", chosen.getTurnId());
        intent.putExtra("cateId", chosen.getCateId());
        intent.putExtra("prizeId", chosen.getPrizeId());
        // The ArrayList goes in as a Serializable extra, so every RecentLotteryRecord in it must
        // be serializable for the intent to be written.
        intent.putExtra("data_lottery_detail", (Serializable) prizes);
        context.startActivity(intent);
    }
}
