/*
 * Adapter for one page of the effect chooser grid: it shows each Effect's name and image and marks
 * at most one position as selected. The owner sets that position through setSelectedItem, which
 * forces a redraw so that getView shows or hides the check mark on every visible row.
 */
package com.nd.texteffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.Effect;

import java.util.List;

public class EffectChooseItemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Position within this adapter's own list; -1 means nothing is selected.
     */
    private int mSelectedItem = -1;

    /**
     * Row view that inflates its layout once and keeps references to its image, name and
     * check-mark children.
     */
    private class EffectItemView extends RelativeLayout {

        private ImageView ivEffect;
        private TextView tvName;
        private ImageView ivSelect;

        public EffectItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.texteffect_item_choose, this);
            ivEffect = (ImageView) findViewById(R.id.iv_effect);
            tvName = (TextView) findViewById(R.id.tv_name);
            ivSelect = (ImageView) findViewById(R.id.iv_select);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Both values are resource ids taken from Effect, not literal text or bitmaps.
         */
        public void setData(Effect effect) {
            tvName.setText(effect.getStringId());
            ivEffect.setImageResource(effect.getResId());
        }

        public void setItemSelected(boolean isSelected) {
            if (isSelected) {
                ivSelect.setVisibility(VISIBLE);
            } else {
                ivSelect.setVisibility(GONE);
            }
        }
    }


    private List<Effect> mEffectList;

    public EffectChooseItemAdapter(Context mContext, List<Effect> list) {
        this.mContext = mContext;
        this.mEffectList = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mEffectList == null ? 0 : mEffectList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null both when there is no list and when the position is past the end, instead
        // of throwing.
        return mEffectList == null ? null : position < mEffectList.size() ? mEffectList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast straight back, which works because this adapter only hands out
        // EffectItemView rows.
        EffectItemView view = (EffectItemView) convertView;
        if (view == null) {
            view = new EffectItemView(mContext);
        }

        // getView is only reached with a non-null list, since getCount reports 0 when the list is
        // null.
        if (position < mEffectList.size()) {
            view.setData(mEffectList.get(position));

            //默认不选择任何item
            if (mSelectedItem >= 0 && mSelectedItem == position) {
                // Both the framework selected state and the separate check mark are set. The else
                // branch clears them, so a recycled row does not keep an old selection.
                view.setSelected(true);
                view.setItemSelected(true);
            } else {
                view.setSelected(false);
                view.setItemSelected(false);
            }
        }
        return view;
    }

    /**
     * Passing -1, or any index outside the list, leaves every row unselected.
     */
    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
    	notifyDataSetChanged();
    }
}
