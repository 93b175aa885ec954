/*
 * A drop-down list of catalog titles shown under an anchor view. setData fills a catalog list and
 * a title adapter in step, and a tap hands the matching Catalog to the listener before dismissing
 * the popup.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.module_cloudalbum.sdk.bean.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构相册列表的分类选择弹窗，挂在标题栏下方
 */
public class BusinessListAlbumClassPop extends PopupWindow {

    public interface OnClassItemClickListener {
        void onClassItemClick(Catalog catalog);
    }

    private final View anchor;
    /**
     * Kept parallel to the adapter's titles, so index i in one list matches index i in the other,
     * and setData is the only method that changes either.
     */
    private final List<Catalog> catalogs = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnClassItemClickListener classItemClickListener;

    public BusinessListAlbumClassPop(View anchor) {
        // The anchor must be non-null because its context is read here.
        super(anchor.getContext());
        this.anchor = anchor;
        Context context = anchor.getContext();
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check protects the catalog lookup. The popup dismisses on every tap,
                // whether or not a listener is set.
                if (position >= 0 && position < catalogs.size() && classItemClickListener != null) {
                    classItemClickListener.onClassItemClick(catalogs.get(position));
                }
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable is what lets outside touches dismiss the popup on older
        // Android versions, and making it transparent leaves only the list visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(List<Catalog> data) {
        catalogs.clear();
        adapter.clear();
        // Passing null empties the popup.
        if (data != null) {
            catalogs.addAll(data);
            for (Catalog catalog : data) {
                adapter.add(catalog.getTitle());
            }
        }
        // Refreshes the list once after the whole batch of changes.
        adapter.notifyDataSetChanged();
    }

    public void setClassItemClickListener(OnClassItemClickListener listener) {
        this.classItemClickListener = listener;
    }

    public void show() {
        // Drops the popup directly below the anchor, aligned to its left edge.
        showAsDropDown(anchor);
    }
}
