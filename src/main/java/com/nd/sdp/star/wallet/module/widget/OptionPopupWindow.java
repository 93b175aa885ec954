/*
 * Shows a dropdown list of bill-filter options under an anchor view; tapping a row checks it and
 * reports its position, name and code to the listener. The constructor installs no adapter, so
 * initOptions must run before the list shows any rows. selectedIndex is shared by setSelectedIndex
 * and initOptions, so a choice set before the adapter exists is checked again when it is built. A
 * pick does not dismiss the popup; closePopup does.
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

import com.nd.sdp.star.wallet.module.entity.BillNoDetailTypeItemBean;

/**
 * 账单筛选的下拉选项：列出各项名称，选中后把序号、名称和编码交给监听者。
 */
public class OptionPopupWindow extends PopupWindow {

    public interface OptionSelectListener {
        void onOptionSelected(int index, String selectedText, String selectedParam);
    }

    private final Context context;
    private final BillNoDetailTypeItemBean[] items;
    private final ListView listView;
    private OptionSelectListener listener;
    /**
     * -1 means no row is checked.
     */
    private int selectedIndex = -1;

    public OptionPopupWindow(Context context, BillNoDetailTypeItemBean[] items) {
        super(context);
        this.context = context;
        // A null array becomes empty so the loop and length checks below need no null test.
        this.items = items == null ? new BillNoDetailTypeItemBean[0] : items;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the background drawable this lets a touch outside the list dismiss the
        // popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setOnOptionSelectListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    /** Fills the list with the names of the options. */
    public void initOptions() {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i].getName();
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                if (listener != null) {
                    // position indexes items directly because the list has no header rows and one
                    // row per item.
                    listener.onOptionSelected(position, items[position].getName(), items[position].getCode());
                }
            }
        });
        // Re-checks a selection made before the adapter was set, which setItemChecked could not
        // show then.
        if (selectedIndex >= 0) {
            listView.setItemChecked(selectedIndex, true);
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // The stored index is kept even when out of range; only the call that checks a row is
        // guarded.
        if (index >= 0 && index < items.length) {
            listView.setItemChecked(index, true);
        }
    }

    /** Shows the options under the anchor. */
    public void showPopup(View anchor) {
        showAsDropDown(anchor);
    }

    public void closePopup() {
        dismiss();
    }
}
