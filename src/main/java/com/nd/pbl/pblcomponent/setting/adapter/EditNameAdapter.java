/*
 * ListView adapter that turns a list of name fields into rows, each with a fixed-width title and a
 * single-line input. It keeps references to the caller's Field objects, and each input writes
 * every change straight into its field. So after editing, getFields and the caller's own list
 * already hold the typed values, with no save step.
 */
package com.nd.pbl.pblcomponent.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.setting.domain.NameTempInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 姓名模板的各个字段，每行一个标题与输入框；输入的内容直接写回字段
 */
public class EditNameAdapter extends BaseAdapter {
    private final Context context;
    private final List<NameTempInfo.Field> datas = new ArrayList<>();

    public EditNameAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and drops null entries; a null list simply empties the adapter.
     */
    public void setDatas(List<NameTempInfo.Field> list) {
        datas.clear();
        if (list != null) {
            for (NameTempInfo.Field field : list) {
                if (field != null) {
                    datas.add(field);
                }
            }
        }
        notifyDataSetChanged();
    }

    public NameTempInfo.Field[] getFields() {
        // Returns null instead of an empty array when there are no fields; the array holds the
        // same Field objects the rows edit.
        return datas.isEmpty() ? null : datas.toArray(new NameTempInfo.Field[0]);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public NameTempInfo.Field getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // final so the text watcher below can capture it; each row's watcher writes only to the
        // field at its own position.
        final NameTempInfo.Field field = datas.get(position);
        float density = context.getResources().getDisplayMetrics().density;
        // convertView is not reused: every call builds a new row with its own watcher, so a row
        // never carries a watcher bound to another field.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        row.setPadding(padding, 0, padding, 0);
        TextView title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setText(field.getTitle() == null ? "" : field.getTitle());
        row.addView(title, new LinearLayout.LayoutParams((int) (90 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText edit = new EditText(context);
        edit.setSingleLine(true);
        // The text is set before the watcher is added, so filling in the current value does not
        // trigger setValue.
        edit.setText(field.getValue() == null ? "" : field.getValue());
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                field.setValue(s.toString());
            }
        });
        row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
