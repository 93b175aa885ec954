/*
 * Popup that lists one menu item's sub-buttons. onInit, run from the AnchoredPopup constructor,
 * inflates the list layout; the menu list and the callback are stored only after that returns.
 * Each show() passes through canShow(), which refuses an empty list, refills the adapter with the
 * menus and calls onShown. Row taps reach the callback through PopupItemClickListener, and every
 * window dismissal reaches callback.onDismissed.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

public class SubMenuPopup extends AnchoredPopup {

    public interface SubMenuCallback {
        void onShown();

        void onDismissed();

        void onItemSelected(OfficialAccountMenu data);
    }

    private ListView listView;
    private List<OfficialAccountMenu> menus;
    MenuAdapter adapter;
    SubMenuCallback callback;
    /**
     * This field initialiser runs after onInit has finished, so the listener does not exist during
     * onInit; getView first uses it when it builds a row.
     */
    private View.OnClickListener itemClickListener = new PopupItemClickListener(this);

    public SubMenuPopup(Context context, List<OfficialAccountMenu> menuList,
                        SubMenuCallback callback) {
        super(context);
        // callback and menus are assigned only after super() returns, so onInit must not use them.
        this.callback = callback;
        this.menus = menuList;
    }

    /**
     * Must be set before show(), which measures and places the popup against this view;
     * MenuAdapter also inflates rows with its context.
     */
    public void setAnchor(View anchor){
        this.anchorView = anchor;
    }

    @Override
    protected void onInit() {
        super.onInit();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.im_psp_pub_num_popup, null);
        listView = (ListView) content.findViewById(R.id.chatPubNumPopList);
        setContentView(content);

        listView.setOnItemClickListener(new DismissOnItemClickListener(this));
    }

    /**
     * Private, so it is separate from AnchoredPopup's method of the same name and is reached only
     * through canShow(). A null or empty list makes show() do nothing. The adapter is built once,
     * then refilled and reattached on every show.
     */
    private boolean checkContentView() {
        if (menus == null || menus.isEmpty()) {
            return false;
        }

        if (adapter == null) {
            adapter = new MenuAdapter();
        }

        adapter.setItems(menus);
        listView.setAdapter(adapter);

        // onShown fires here, before the window is actually displayed.
        if (callback != null) {
            callback.onShown();
        }

        return true;
    }

    @Override
    protected boolean canShow() {
        return checkContentView();
    }

    @Override
    protected void onDismissed() {
        if (callback != null) {
            callback.onDismissed();
        }
    }

    class MenuAdapter extends BaseAdapter {
        private ArrayList<OfficialAccountMenu> items = new ArrayList<OfficialAccountMenu>();

        /**
         * Copies into the adapter's own list, so later changes to the caller's list appear only at
         * the next show.
         */
        public void setItems(List<OfficialAccountMenu> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView; the holder and the click listener are attached
            // only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater
                        .from(SubMenuPopup.this.anchorView.getContext()).inflate(
                                R.layout.im_psp_pub_num_popup_item, null);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.dropup_list_tx_name);
                holder.separatorView = (View) convertView
                        .findViewById(R.id.seperator_line);
                convertView.setTag(holder);
                convertView.setOnClickListener(itemClickListener);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            OfficialAccountMenu menu = items.get(position);
            holder.nameView.setText(menu.getName());
            // The last row hides its separator; with 3 entries, position 2 has none.
            if (position == getCount() - 1) {
                holder.separatorView.setVisibility(View.GONE);
            } else {
                holder.separatorView.setVisibility(View.VISIBLE);
            }

            // The position is stored under the name view id for PopupItemClickListener, and it is
            // rewritten on every bind because reused rows change position.
            convertView.setTag(R.id.dropup_list_tx_name, position);
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            View separatorView;
        }
    }
}
