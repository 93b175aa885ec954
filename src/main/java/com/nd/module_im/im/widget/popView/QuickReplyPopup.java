/*
 * Drives a quick reply list that lives in the caller's layout and is shown or hidden in place. The
 * caller must pass a ListView through setListView before the first show. show builds the rows from
 * preset strings, or from the conversation's replies plus a settings row, then sizes the list and
 * makes it visible. The first show creates the adapter and attaches PopupItemClickListener, and
 * later shows reuse that adapter with new data. The click listener reads the package-private
 * replies, context, showSettingItem and listener fields, so both classes share them; dismiss hides
 * the list and isShowing reads its visibility.
 */
package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.adapter.QuickReplayAdapter;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

import java.util.List;

public class QuickReplyPopup {

    private QuickReplayAdapter adapter;
    Context context;
    private ListView listView;
    /**
     * Row height in pixels, recomputed from 48dp on every show.
     */
    private int itemHeight;

    /**
     * Set by the first show so that later shows refresh the rows instead of building a new
     * adapter.
     */
    private boolean initialized = false;
    /**
     * Rows bound to the adapter; the click listener indexes into it by list position.
     */
    QuickReplyList replies;
    /**
     * When non-empty, these fixed texts replace the conversation replies.
     */
    private String[] presetReplies;
    boolean showSettingItem = true;
    OnReplySelectedListener listener;

    /**
     * Created along with this instance; it reads this popup's fields at the moment a row is
     * tapped.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PopupItemClickListener(this);

    /**
     * Quick reply popup message.
     *
     * @param context
     * @param plGid
     */
    public QuickReplyPopup(Context context, long plGid) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Show the setting item anyway ?
     *
     * @param showSettingItem <code>true</code> to show the setting menu item.
     */
    public void setShowSettingItem(boolean showSettingItem) {
        this.showSettingItem = showSettingItem;
    }

    /**
     * Fired when the user select a menu item.
     *
     * @param listener
     */
    public void setOnReplySelectedListener(OnReplySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The list view must already be set and sit inside a RelativeLayout, because its layout params
     * are cast to RelativeLayout.LayoutParams.
     */
    private void initPopup(View anchor, int screenHeight, List<QuickReply> conversationList) {
        initialized = true;
        this.buildReplies(conversationList);
        adapter = new QuickReplayAdapter(context, replies);
        adapter.setClickListener(QuickReplayItemView.ItemState.POP_STATE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        itemHeight = DisplayUtil.dip2px(context, 48);
        int listViewHeight = replies.size() * itemHeight;
        int lvMaxHeight = itemHeight * 5; // 显示五个，剩下的item需要滚动出现
        // Keyboard height last stored under "keyboard_height", or 0 if none has been saved.
        int keyBoardHeight = Remember.getInt("keyboard_height", 0);
        int takingSpaceHeight = DisplayUtil.dip2px(context, 25);
        // The height is the smallest of all rows, five rows, and the screen space left above the
        // keyboard less 25dp. For example, 7 rows at 144px each (48dp at density 3) give min(1008,
        // 720, …), so five rows show and the rest scroll.
        int popupHeight = Math.min(Math.min(listViewHeight, lvMaxHeight), screenHeight - keyBoardHeight - takingSpaceHeight);
        // Half the anchor's width, which is 0 if the anchor has not been laid out yet.
        int popupWidth = (anchor.getWidth() / 2);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.width = popupWidth;
        layoutParams.height = popupHeight;
        listView.setLayoutParams(layoutParams);
    }

    private void refreshPopup(View anchor, int screenHeight, List<QuickReply> conversationList) {
        this.buildReplies(conversationList);
        itemHeight = DisplayUtil.dip2px(context, 48);
        int listViewHeight = replies.size() * itemHeight;
        int lvMaxHeight = itemHeight * 5; // 显示五个，剩下的item需要滚动出现
        int keyBoardHeight = Remember.getInt("keyboard_height", 0);
        int takingSpaceHeight = DisplayUtil.dip2px(context, 25);
        int popupHeight = Math.min(Math.min(listViewHeight, lvMaxHeight), screenHeight - keyBoardHeight - takingSpaceHeight);
        int popupWidth = (anchor.getWidth() / 2);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.width = popupWidth;
        layoutParams.height = popupHeight;
        listView.setLayoutParams(layoutParams);
        // The adapter created in initPopup is handed the rebuilt list, because buildReplies may
        // have replaced the replies object.
        adapter.setBean(replies);
        adapter.notifyDataSetChanged();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Set preset replies.
     *
     * @param presetReplies
     */
    public void setPresetReplies(String[] presetReplies) {
        // Stores a copy, so later writes to the caller's array do not change the rows.
        this.presetReplies = presetReplies == null ? null : presetReplies.clone();
    }

    /**
     * Whether non-empty presets are set; they replace the list, which then has no setting item.
     */
    boolean hasPresetReplies() {
        return presetReplies != null && presetReplies.length > 0;
    }

    /**
     * Build the reply list.
     */
    public void buildReplies(List<QuickReply> conversationList) {
        // Presets clear and refill the existing list and never get the settings row.
        if (hasPresetReplies()) {
            if (replies == null) {
                replies = new QuickReplyList();
            }
            replies.clear();
            for (String reply : presetReplies) {
                QuickReply bean = new QuickReply();
                bean.setText(reply);
                replies.add(bean);
            }
        } else {
            // Otherwise a new list is built from the conversation replies, with the settings entry
            // appended last; the click listener opens settings when that last row is tapped.
            replies = new QuickReplyList();
            replies.addAll(conversationList);

            if (replies == null) {
                replies = new QuickReplyList();
            }

            if (showSettingItem) {
                QuickReply bean = new QuickReply();
                bean.setText(context.getString(R.string.im_chat_set));
                replies.add(bean);
            }
        }
    }

    public void show(View anchor, int screenHeight, List<QuickReply> conversationList) {
        // The first call builds the adapter and click listener; later calls only rebind data and
        // resize.
        if (!initialized) {
            this.initPopup(anchor, screenHeight, conversationList);
        } else {
            this.refreshPopup(anchor, screenHeight, conversationList);
        }
        // Scrolls back to the first row each time the list opens.
        listView.setSelection(0);
        listView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return listView.getVisibility() == View.VISIBLE;
    }

    /**
     * index is the tapped row's position and the string is that row's text.
     */
    public interface OnReplySelectedListener {
        void onReplySelected(int index, String quickReplyBean);
    }
}
