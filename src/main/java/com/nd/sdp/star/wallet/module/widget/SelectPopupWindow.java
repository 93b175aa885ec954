/*
 * Shows a dropdown list of donation-filter items under an anchor view; tapping a row checks it and
 * reports its position, name and code to the listener. initList must run before the list has rows,
 * since the constructor sets no adapter. selection is shared by setSelection and initList, so a
 * choice made before the adapter exists is checked again once it is built. A pick leaves the popup
 * open until close is called.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.sdp.star.wallet.module.entity.PersonalDonateItem;

/**
 * 捐赠记录筛选（币种、渠道）的下拉列表：选中后把序号、名称和编码交给监听者。
 */
public class SelectPopupWindow extends PopupWindow {

    public interface OnItemSelectListener {
        void onItemSelected(int position, String itemText, String realParam);
    }

    private final Context context;
    private final PersonalDonateItem[] items;
    private final ListView listView;
    private OnItemSelectListener listener;
    /**
     * -1 means nothing chosen yet; setSelection never leaves it at -1.
     */
    private int selection = -1;

    public SelectPopupWindow(Context context, PersonalDonateItem[] items) {
        super(context);
        this.context = context;
        // A null array becomes empty so the loop and length checks need no null test.
        this.items = items == null ? new PersonalDonateItem[0] : items;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With the background drawable this lets an outside touch dismiss the list.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** Fills the list with the names of the items. */
    public void initList() {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i].getName();
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selection = position;
                if (listener != null) {
                    // position maps straight onto items because the list has no header rows.
                    listener.onItemSelected(position, items[position].getName(), items[position].getCode());
                }
            }
        });
        // Re-applies a selection made before the adapter was set.
        if (selection >= 0) {
            listView.setItemChecked(selection, true);
        }
    }

    /** Checks the item at the index; an index out of range checks the first. */
    public void setSelection(int index) {
        // Out-of-range input falls back to the first row: with 3 items, index 5 or -1 both give 0,
        // while 2 stays 2.
        selection = index >= 0 && index < items.length ? index : 0;
        // With no items there is no row 0 to check, though selection still becomes 0.
        if (items.length > 0) {
            listView.setItemChecked(selection, true);
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void close() {
        dismiss();
    }
}
