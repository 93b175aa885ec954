/*
 * Base for click handlers on a number found in message text. doNumClick asks the subclass for a
 * title, menu labels and listeners, and shows them in a full-width dialog inflated from a layout
 * resource. The dialog has three item rows and a cancel row. Each item row gets a listener object
 * holding this instance, the whole listener array and the dialog view. The dialog field is shared
 * with those listeners, so CancelClickListener can dismiss it.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_collections.R;

public abstract class AbstractMsgNumClick implements IMsgNumClick {

    protected Context context;

    protected String text;

    public AbstractMsgNumClick(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    Dialog dialog;

    @Override
    public void doNumClick() {
        // getTitle receives the raw text given to the constructor.
        showMenuDialog(context, getTitle(text), getItems(), getListners());
    }

    public abstract String getTitle(String content);

    public abstract String[] getItems();

    public abstract View.OnClickListener[] getListners();

    /**
     * 自定义弹出框
     */
    protected void showMenuDialog(Context context, String notifyTitle, String[] menuArray,
                                  final View.OnClickListener[] listeners) {
        // A null or empty menu, or a listener array whose length differs from the label count,
        // shows nothing; a null listener array passes this check. The labels at indexes 0 to 2 are
        // read below, so the menu needs at least three entries.
        if (menuArray == null || menuArray.length == 0 || listeners != null && menuArray.length != listeners.length) {
            return;
        }
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.collections_num_click_pop_bottom_menu, null);
        mTvNotifyTitle = (TextView) dialogView.findViewById(R.id.tv_notify_title);
        mTvCallAndCopy = (TextView) dialogView.findViewById(R.id.tv_call_and_copy);
        mTvCopyAndSearchFriends = (TextView) dialogView.findViewById(R.id.tv_copy_and_search_friends);
        mTvAddContactAndFriend = (TextView) dialogView.findViewById(R.id.tv_add_contact_and_add_friend);
        mTvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

        mTvNotifyTitle.setText(notifyTitle);
        mTvCancel.setOnClickListener(new CancelClickListener(this));
        dialog = new Dialog(context, R.style.CollectionsCustomDialog);
        dialog.show();
        // The shown dialog's window is widened to the display width before the content view is
        // set.
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(dialogView);

        mTvCallAndCopy.setText(menuArray[0]);
        mTvCopyAndSearchFriends.setText(menuArray[1]);
        // If the third label equals the add-person string resource, the third row is hidden; any
        // other label is shown on it.
        if (menuArray[2].equals(context.getResources().getString(R.string.collections_like_person_add_text))) {
            mTvAddContactAndFriend.setVisibility(View.GONE);
        } else {
            mTvAddContactAndFriend.setVisibility(View.VISIBLE);
            mTvAddContactAndFriend.setText(menuArray[2]);
        }

        // Each row listener gets the full listener array and the dialog view rather than a single
        // listener.
        mTvCallAndCopy.setOnClickListener(new CallAndCopyClickListener(AbstractMsgNumClick.this, listeners,dialogView));
        mTvCopyAndSearchFriends.setOnClickListener(new CopyAndSearchClickListener(AbstractMsgNumClick.this,listeners,dialogView));
        mTvAddContactAndFriend.setOnClickListener(new AddContactClickListener(AbstractMsgNumClick.this, listeners,dialogView));
    }

    /**
     * These hold the most recent dialog's views; each showMenuDialog call reassigns them.
     */
    private TextView mTvNotifyTitle, mTvCallAndCopy, mTvCopyAndSearchFriends, mTvAddContactAndFriend, mTvCancel;

    /**
     * 设置每个View的布局属性
     */
    protected View getLayout(Context context, String item, View.OnClickListener listener) {
        // Builds one menu row: a vertical LinearLayout of full width and the item-height
        // dimension, holding a centered label TextView. A click on the row goes through
        // LayoutItemClickListener with the given listener.
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.collections_like_account_item_height));
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(context);
        textView.setText(item);
        textView.setTextColor(context.getResources().getColor(R.color.collections_like_account_btn_text_color));
        // The dimension is already in pixels, so the PX unit stops it from being scaled a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.collections_like_account_btn_text_size));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textParams.gravity = Gravity.CENTER;
        linearLayout.addView(textView, textParams);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOnClickListener(new LayoutItemClickListener(AbstractMsgNumClick.this, listener));
        return linearLayout;
    }


}
