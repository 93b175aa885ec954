/*
 * Grid adapter for the chat bottom menu. It turns each IBottomFunction into a
 * ChatBottomMenuItemView showing the function's label and icon, then lets the function attach its
 * own view into the item's logo area.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomMenuItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 底部菜单adapter
 */
public class BottomMenuAdapter extends BaseAdapter {
    private List<IBottomFunction> functions;
    private Context context;

    public BottomMenuAdapter(Context context, List<IBottomFunction> functions) {
        this.context = context;
        this.functions = functions;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // The count is fixed at eight cells whenever a list is set, whatever its size; with five
        // functions, positions 5 to 7 still get item views and getItem returns null for them.
        return functions == null ? 0 : 8;
    }

    @Override
    public Object getItem(int position) {
        if (functions != null && position < functions.size()) {
            return functions.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast directly, so the list using this adapter may only recycle
        // ChatBottomMenuItemView instances.
        ChatBottomMenuItemView menuItemView = (ChatBottomMenuItemView) convertView;
        if (menuItemView == null) {
            menuItemView = new ChatBottomMenuItemView(context);
        }

        if (position < functions.size()) {
            IBottomFunction function = functions.get(position);
            // A function whose app resource id is 0 leaves its cell without a label or icon.
            if (function.getAppResId() != 0) {
                menuItemView.setLabelAndIcon(function.getLabel(context), function.getAppResId());
                function.addSelfToParentView(context, menuItemView, menuItemView.getLogoParent());
            }
        }


        return menuItemView;
    }
}
