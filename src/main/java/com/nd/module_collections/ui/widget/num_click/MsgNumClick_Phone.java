/*
 * Number-click handler for phone numbers: its menu offers call, copy and add-contact, each wired
 * to an item listener holding this instance, and the link text is drawn blue with no underline.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.ContactsContract.Intents;
import android.text.TextPaint;
import android.view.View;

import com.nd.module_collections.R;

public class MsgNumClick_Phone extends AbstractMsgNumClick {

    public MsgNumClick_Phone(Context context, String text) {
        super(context, text);
    }

    @Override
    public void setTextStyle(TextPaint ds) {
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
    }

    @Override
    public String getTitle(String content) {
        // The title resource is formatted with the clicked number text.
        return context.getResources().getString(R.string.collections_like_phone_title, content);
    }

    @Override
    public String[] getItems() {
        // The three labels line up by index with the three listeners returned by getListners; the
        // dialog hides its third row only when the third label equals the add-person string.
        return new String[]{context.getResources().getString(R.string.collections_like_phone_call_text),
                context.getResources().getString(R.string.collections_copy),
                context.getResources().getString(R.string.collections_like_phone_add_text)};
    }

    @Override
    public View.OnClickListener[] getListners() {
        View.OnClickListener listener1 = new CallItemListener(MsgNumClick_Phone.this);
        View.OnClickListener listener2 = new CopyItemListener(MsgNumClick_Phone.this);
        View.OnClickListener listener3 = new AddContactItemListener(MsgNumClick_Phone.this);
        return new View.OnClickListener[]{listener1, listener2, listener3};
    }

    /**
     * 添加联系人
     */
    final void addContact() {
        // Opens the system insert-contact screen with the number filled into the phone field.
        Intent intent = new Intent(Intents.Insert.ACTION);
        intent.setType("vnd.android.cursor.dir/contact");
        intent.putExtra(Intents.Insert.PHONE, text);
        context.startActivity(intent);
    }

}
