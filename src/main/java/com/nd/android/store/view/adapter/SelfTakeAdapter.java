/*
 * Lists pickup points with a single selection that is held in two ways. selectedId starts as the
 * caller's value and changes on each row tap. It decides which checkbox is checked when rows are
 * bound. selectedPosition is set only by a tap, and getSelectedInfo prefers it, falling back to a
 * search by id. Only the checked row fills in address, phone and contact, and
 * SelfTakeCheckListener shows or hides the detail panel as the checkbox changes. The view holder
 * handles taps: the locate button opens SelfTakeLocateActivity, the row toggles the selection, and
 * the phone button asks for confirmation before dialing.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.view.activity.SelfTakeLocateActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自提点列表
 */
public class SelfTakeAdapter extends StoreBaseAdapter<SelfTakesInfo, SelfTakeAdapter.SelfTakeViewHolder> {

    /**
     * -1 means no row has been tapped yet; a tap sets it to that row's layout position.
     */
    private int selectedPosition = -1;
    private String selectedId;

    public SelfTakeAdapter(Context context, String selectedId) {
        super(context);
        this.selectedId = selectedId;
    }


    /**
     * For example, if the adapter was opened with a selected id and nothing was tapped,
     * selectedPosition is still -1, so mData is searched for that id. The result is null when the
     * id is empty or not found.
     */
    public SelfTakesInfo getSelectedInfo() {
        SelfTakesInfo info = null;
        if (selectedPosition >= 0 && selectedPosition < mData.size()) {
            info = getItem(selectedPosition);
        } else {
            if (!TextUtils.isEmpty(selectedId)) {
                for (SelfTakesInfo self: mData) {
                    if (selectedId.equals(self.getId())) {
                        info = self;
                        break;
                    }
                }
            }
        }
        return info;
    }

    @Override
    public void addDataToFooter(List<SelfTakesInfo> data) {
        // A null argument is ignored; the list is created on first use, and the new points are
        // appended.
        if (data != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public SelfTakeViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.store_list_item_self_take, parent, false);
        return new SelfTakeViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelfTakeViewHolder viewHolder = (SelfTakeViewHolder)holder;
        SelfTakesInfo info = getItem(position);
        // setChecked fires SelfTakeCheckListener when the state changes, so this line also shows
        // or hides the detail panel.
        viewHolder.checkBox.setChecked(info.getId().equals(selectedId));
        viewHolder.nameView.setText(info.getTitle());
        // INVISIBLE rather than GONE keeps the button's space, so names line up whether or not a
        // location exists.
        viewHolder.locateButton.setVisibility(TextUtils.isEmpty(info.getLocateShot()) ? View.INVISIBLE : View.VISIBLE);
        // Detail text is filled in only for the checked row; an unchecked row keeps stale text,
        // but its panel is hidden.
        if (viewHolder.checkBox.isChecked()) {
            if (TextUtils.isEmpty(info.getAddress())) {
                setAddressVisible(viewHolder, false);
            } else {
                setAddressVisible(viewHolder, true);
                viewHolder.addressView.setText(info.getAddress());
            }

            if (TextUtils.isEmpty(info.getContactPhone())) {
                setPhoneVisible(viewHolder, false);
            } else {
                setPhoneVisible(viewHolder, true);
                viewHolder.telView.setText(info.getContactPhone());
            }

            if (TextUtils.isEmpty(info.getContactName())) {
                setPersonVisible(viewHolder, false);
            } else {
                setPersonVisible(viewHolder, true);
                viewHolder.personView.setText(info.getContactName());
            }

        }
    }


    /**
     * Each visibility helper shows or hides a field together with its separator line, so no
     * separator is left around a missing field.
     */
    private void setAddressVisible(SelfTakeViewHolder viewHolder, boolean visible) {
        viewHolder.addressTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHolder.addressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHolder.addressLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPhoneVisible(SelfTakeViewHolder viewHolder, boolean visible) {
        viewHolder.telLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHolder.telLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPersonVisible(SelfTakeViewHolder viewHolder, boolean visible) {
        viewHolder.personLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHolder.personLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }



    /**
     * Inner class, so it can reach the adapter's getItem, mContext and selection fields.
     */
    class SelfTakeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public SelfTakeViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.rl_st_item_container);
            checkBox = (CheckBox)itemView.findViewById(R.id.cb_self_take);
            nameView = (TextView)itemView.findViewById(R.id.tv_self_take_name);
            locateButton = itemView.findViewById(R.id.iv_self_take_locate);

            detailLayout = itemView.findViewById(R.id.rl_st_detail);
            addressTitle = itemView.findViewById(R.id.tv_add_title);
            addressView = (TextView)itemView.findViewById(R.id.tv_self_take_detail_add);
            addressLine = itemView.findViewById(R.id.add_break_line);
            telLayout = itemView.findViewById(R.id.ll_self_take_tel);
            telView = (TextView)itemView.findViewById(R.id.tv_self_take_detail_tel);
            telButton = itemView.findViewById(R.id.iv_self_take_tel);
            telLine = itemView.findViewById(R.id.tel_break_line);
            personLayout = itemView.findViewById(R.id.ll_self_take_person);
            personView = (TextView)itemView.findViewById(R.id.tv_self_take_detail_person);
            personLine = itemView.findViewById(R.id.person_break_line);

            bindListeners();
        }

        private void bindListeners() {
            locateButton.setOnClickListener(this);
            container.setOnClickListener(this);
            telButton.setOnClickListener(this);

            // Attached once per holder; after that, every checked-state change, including those
            // made while binding, drives the detail panel.
            checkBox.setOnCheckedChangeListener(new SelfTakeCheckListener(this));
        }

        // 外部类的上下文,供拨号回调使用
        Context getContext() {
            return mContext;
        }

        View container;
        CheckBox checkBox;
        TextView nameView;
        View locateButton;
        // 详细信息相关
        View detailLayout;
        View addressTitle;
        TextView addressView;
        View addressLine;
        View telLayout;
        TextView telView;
        View telButton;
        View telLine;
        View personLayout;
        TextView personView;
        View personLine;


        @Override
        public void onClick(View v) {

            // The position is read when the tap happens, so the point at the row's current place
            // is used.
            SelfTakesInfo selfInfo = getItem(getLayoutPosition());

            if (v == locateButton) {
                SelfTakeLocateActivity.start(mContext, selfInfo.getTitle(), selfInfo.getLocateShot());
            } else if (v == container) {
                EventReporter.getInstance().reportEvent(mContext, "social_shop_selfTakeList_select");

                // The tap toggles the checkbox and records the selection, and notifyDataSetChanged
                // then rebinds every row from selectedId. Tapping a row that is already checked
                // therefore unchecks it, but the rebind checks it again because its id still
                // matches.
                checkBox.setChecked(!checkBox.isChecked());
                selectedPosition = getLayoutPosition();
                selectedId = selfInfo.getId();
                notifyDataSetChanged();
            } else if (v == telButton) {
                // A confirmation dialog shows the contact phone number, and its positive button
                // goes through SelfTakeCallCallback.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                builder.content(selfInfo.getContactPhone());
                builder.positiveText(R.string.store_call).positiveColor(mContext.getResources().getColor(R.color.store_textColorConfirm));
                builder.negativeText(R.string.store_cancel).negativeColor(mContext.getResources().getColor(R.color.store_textColorConfirm));
                builder.callback(new SelfTakeCallCallback(this, selfInfo));

                MaterialDialog dialog = builder.build();
                dialog.show();
            }
        }
    }
}
