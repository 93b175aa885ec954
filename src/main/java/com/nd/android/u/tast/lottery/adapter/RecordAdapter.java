/*
 * Lists a user's lottery records using two row layouts. Records that still need a prize picked get
 * a row offering two optional prizes; the rest get a status row. getView picks the binder per
 * record, and each binder re-inflates when a recycled view's tag holds the other holder type.
 * Tapping an option logs an analytics event and runs ClaimTask. On success, the chosen prize's
 * fields are copied onto the record and its optional prizes are set to null before the list
 * redraws.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.common.task.PickPrizeTask;
import com.nd.android.u.tast.lottery.util.CommonUtil;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.ToastUtil;
import com.nd.smartcan.content.CsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference and must not be null: getCount reads its size and addRecords appends into
     * it.
     */
    public List<LotteryRecord> records;

    public RecordAdapter(Context context, List<LotteryRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public LotteryRecord getRecord(int position) {
        return records.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LotteryRecord record = getRecord(position);
        // The layout is chosen per record from needPickPrize. Since one shared pool of recycled
        // views serves both layouts, each binder checks the tag's holder type before reusing a
        // view.
        if (record.needPickPrize()) {
            return bindPickPrizeView(record, convertView);
        } else {
            return bindRecordView(record, convertView);
        }
    }

    private View bindPickPrizeView(LotteryRecord record, View convertView) {
        PickPrizeViewHolder holder = null;
        // Inflates anew when there is no view or the recycled one was built for the status layout;
        // otherwise the pick-prize holder is reused.
        if (convertView == null || !(convertView.getTag() instanceof PickPrizeViewHolder)) {
            convertView = View.inflate(context, R.layout.lot_my_record_list_pick_prize_item, null);
            holder = new PickPrizeViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.lot_tv_time);
            holder.prizeImage1 = (ImageView) convertView.findViewById(R.id.lot_iv_option_prize1);
            holder.prizeName1 = (TextView) convertView.findViewById(R.id.lot_tv_option_prize1);
            holder.prizeLayout1 = convertView.findViewById(R.id.lot_rl_option_prize1);
            holder.prizeImage2 = (ImageView) convertView.findViewById(R.id.lot_iv_option_prize2);
            holder.prizeName2 = (TextView) convertView.findViewById(R.id.lot_tv_option_prize2);
            holder.prizeLayout2 = convertView.findViewById(R.id.lot_rl_option_prize2);
            convertView.setTag(holder);
        } else {
            holder = (PickPrizeViewHolder) convertView.getTag();
        }

        holder.timeText.setText(formatDate(record.getCreateDate()));

        // Both option slots fill only when there are at least two optional prizes. With fewer,
        // both slots are cleared so a recycled row keeps nothing from the previous record.
        if (record.getOptionalPrizes() != null && record.getOptionalPrizes().size() > 1) {
            // Only the first two optional prizes are shown; any further entries are not displayed.
            Prize p1 = (Prize) record.getOptionalPrizes().get(0);
            holder.prizeName1.setText(p1.getPrizeName());
            // Each listener captures this record and prize, so a tap claims exactly that option.
            // Rebinding a recycled row replaces the listener with one for the new record.
            holder.prizeLayout1.setOnClickListener(new ClaimClickListener(record, p1));
            LotteryImageLoader.displayImage(context, holder.prizeImage1, p1.getImageId(),
                    CsManager.CS_FILE_SIZE.SIZE_160);
            Prize p2 = (Prize) record.getOptionalPrizes().get(1);
            holder.prizeName2.setText(p2.getPrizeName());
            holder.prizeLayout2.setOnClickListener(new ClaimClickListener(record, p2));
            LotteryImageLoader.displayImage(context, holder.prizeImage2, p2.getImageId(), CsManager.CS_FILE_SIZE.SIZE_160);
        } else {
            holder.prizeName1.setText("");
            holder.prizeLayout1.setOnClickListener(null);
            holder.prizeImage1.setImageDrawable(null);
            holder.prizeName2.setText("");
            holder.prizeLayout2.setOnClickListener(null);
            holder.prizeImage2.setImageDrawable(null);
        }
        return convertView;
    }

    private View bindRecordView(LotteryRecord record, View convertView) {

        RecordViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof RecordViewHolder) {

            // A reused status row has its description click listener cleared, because nothing
            // below sets it again.
            holder = (RecordViewHolder) convertView.getTag();
            holder.descriptionText.setOnClickListener(null);

        } else {

            convertView =
                    LayoutInflater.from(context).inflate(R.layout.lot_my_record_list_item, null);

            holder = new RecordViewHolder();
            holder.giftImage = (ImageView) convertView.findViewById(R.id.giftimg);
            holder.giftName = (TextView) convertView.findViewById(R.id.giftname);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.giftdescript);
            holder.deleteButton =
                    (Button) convertView.findViewById(R.id.btn_delete);
            holder.getLotButton = (Button) convertView.findViewById(R.id.btn_get_lot);

            convertView.setTag(holder);
        }

        holder.giftName.setText(record.getPrizeName());
        holder.timeText.setText(formatDate(record.getCreateDate()));

        // Status 2 overrides the type and shows the confirmed text. Otherwise the type decides: 1
        // shows the to-be-delivered text plus the claim message, or the waiting-for-send text when
        // the message is null or empty; 2 and 4 show confirmed; any other type shows unconfirmed.
        // Every branch hides the get button.
        if (record.getStatus() == 2) {
            holder.descriptionText.setText(R.string.lot_prise_comfirm);
            holder.getLotButton.setVisibility(View.GONE);
        } else {
            String claimMessage = record.getClaimMessage();
            if (record.getType() == 1) {
                holder.getLotButton.setVisibility(View.GONE);

                String str = null;
                if ((claimMessage != null && claimMessage.length() > 0)) {
                    // The message is joined to the localized prefix with a full-width comma.
                    str = context.getString(R.string.lot_tobe_deliver) + "，" + claimMessage;

                } else {
                    str = context.getString(R.string.lot_waiting_for_send);
                }
                holder.descriptionText.setText(str);

            } else if (record.getType() == 2 || record.getType() == 4) {
                holder.descriptionText.setText(R.string.lot_prise_comfirm);
                holder.getLotButton.setVisibility(View.GONE);
            } else {
                holder.descriptionText.setText(R.string.lot_prise_uncomfirm);
                holder.getLotButton.setVisibility(View.GONE);
            }
        }
        LotteryImageLoader.displayImage(context, holder.giftImage, record.getImageId());

        // The delete button is hidden on every bind, so rows never show it.
        holder.deleteButton.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * A null list adds nothing but still triggers a redraw. Otherwise records are appended in
     * order to the held list.
     */
    public void addRecords(List<LotteryRecord> records) {
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                LotteryRecord r = records.get(i);
                this.records.add(r);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns only month and day in the default time zone, e.g. a stamp falling on 5 March gives
     * "03-05", so records a year apart show the same text.
     */
    private String formatDate(long timeStamp) {

        SimpleDateFormat formatter = null;
        String currentDate;

        Calendar calendar = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.getTimeInMillis();
        today.add(Calendar.DAY_OF_MONTH, +1);
        today.getTimeInMillis();

        try {
            // A new formatter per call avoids sharing one SimpleDateFormat, which is not
            // thread-safe.
            formatter = new SimpleDateFormat("MM-dd");
            currentDate = formatter.format(new Date(timeStamp));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            currentDate = "err date";
        }
        return currentDate;
    }

    /**
     * Binds one record to one chosen prize so the click needs no position lookup.
     */
    private class ClaimClickListener implements View.OnClickListener {

        private LotteryRecord record;
        private Prize prize;

        public ClaimClickListener(LotteryRecord record, Prize p) {
            this.record = record;
            this.prize = p;
        }

        @Override
        public void onClick(View v) {

            // The prize id is logged under "prizeId" before the claim starts, so the event is
            // recorded whether or not the claim succeeds.
            HashMap paramsMap = new HashMap();
            paramsMap.put("prizeId", prize.getPrizeId());
            CommonUtil.logEventWithParams(context, "social_lottery_history_claim_prize", paramsMap);

            // Each tap starts a separate ClaimTask with the adapter's context.
            new ClaimTask(context, record, prize).execute();
        }
    }

    private class ClaimTask extends PickPrizeTask {

        private LotteryRecord record;

        /**
         * The task result is passed to dismissProgress as a Prize; a null result is treated as
         * failure.
         */
        @Override
        protected void onPostExecute(Object o) {
            dismissProgress((Prize) o);
        }

        public ClaimTask(Context context, LotteryRecord r, Prize p) {
            // The base task receives the prize plus the record's turn id, record id and category
            // id.
            super(context, p, r.getTurnId(), r.getId(), r.getCateId());
            this.record = r;
        }

        @Override
        protected void dismissProgress(Prize p) {
            super.dismissProgress(p);
            if (p != null) {
                ToastUtil.showLongToast(RecordAdapter.this.context, RecordAdapter.this.context.getString(R.string.lot_pick_prize_succ));
                applyPrize(record, p);
                RecordAdapter.this.notifyDataSetChanged();
            } else {
                ToastUtil.showLongToast(RecordAdapter.this.context, errorMessage);
            }
        }

        /**
         * Copies the picked prize's fields onto the record. Setting the optional prizes to null
         * leaves nothing for the pick-prize row to offer for this record.
         */
        private void applyPrize(LotteryRecord r, Prize p) {
            r.setPrizeId(p.getPrizeId());
            r.setType(p.getType());
            r.setImageId(p.getImageId());
            r.setComment(p.getComment());
            r.setClaimMessage(p.getClaimMessage());
            r.setPrizeName(p.getPrizeName());
            r.setSelectDesc(p.getSelectDesc());
            r.setOptionalPrizes(null);
        }
    }

    final static class RecordViewHolder {
        ImageView giftImage;
        TextView giftName;
        TextView timeText;
        TextView descriptionText;
        Button getLotButton;
        Button deleteButton;
    }

    /**
     * Private fields are still reachable from the enclosing adapter, because nested class members
     * share access with it.
     */
    final static class PickPrizeViewHolder {
        private ImageView prizeImage1;
        private TextView prizeName1;
        private TextView timeText;
        private View prizeLayout1;

        private ImageView prizeImage2;
        private TextView prizeName2;
        private View prizeLayout2;

    }
}
