/*
 * ListView adapter that lists languages as single text rows, with a check mark after the one whose
 * code equals defaultCode. Changing the list or the default code redraws the rows.
 */
package com.nd.pbl.pblcomponent.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.setting.domain.LanguageItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选语言列表；当前语言（defaultCode）后面带勾
 */
public class SelectLanguageAdapter extends BaseAdapter {
    private final Context context;
    private final List<LanguageItemInfo> datas = new ArrayList<>();
    private String defaultCode;

    public SelectLanguageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without clearing, so calling it twice lists the same languages twice; null lists and
     * null entries are skipped.
     */
    public void addDatas(List<LanguageItemInfo> list) {
        if (list != null) {
            for (LanguageItemInfo info : list) {
                if (info != null) {
                    datas.add(info);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setdefaultCode(String code) {
        this.defaultCode = code;
        notifyDataSetChanged();
    }

    public String getDefaultCode() {
        return defaultCode;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public LanguageItemInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView, and every property is set again below, so no old text or
        // check mark survives.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        LanguageItemInfo info = datas.get(position);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.DKGRAY);
        // Falls back to the code when the name is missing; String.valueOf turns a null code into
        // the text "null".
        String name = info.getName() != null ? info.getName() : String.valueOf(info.getCode());
        boolean selected = defaultCode != null && defaultCode.equals(info.getCode());
        // With defaultCode en, an item named English with code en shows English, two spaces and a
        // check mark; a null defaultCode marks nothing.
        view.setText(selected ? name + "  \u2713" : name);
        return view;
    }
}
