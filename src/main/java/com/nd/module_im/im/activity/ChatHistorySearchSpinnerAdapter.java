/*
 * Fills the time-range spinner on the chat history search screen from a fixed array of labels. The
 * closed spinner shows the chosen label in a single colour using a recycled view. Each drop-down
 * row is inflated fresh, so it can mark the activity's currently selected position with a checked
 * colour and hide the divider under the last row.
 */
package com.nd.module_im.im.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.adapter.AbstractSpinnerAdapter;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

class ChatHistorySearchSpinnerAdapter extends AbstractSpinnerAdapter {
    final ChatHistoryMsgSearchActivity activity;
    /**
     * The spinner's labels in display order; a null array counts as empty.
     */
    final String[] timeOptions;

    ChatHistorySearchSpinnerAdapter(ChatHistoryMsgSearchActivity acitivty, String[] timeOptions) {

        activity = acitivty;
        this.timeOptions = timeOptions;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return timeOptions == null ? 0 : timeOptions.length;
    }

    @Override
    public Object getItem(int i) {
        // An out-of-range position returns null instead of throwing.
        if (i < 0 || i >= getCount()) {
            return null;
        }
        return timeOptions[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so a row never keeps the
        // highlight colour of a reused view.
        View layout = activity.getLayoutInflater().inflate(R.layout.im_chat_history_msg_search_spinner_item, null);

        TextView textView = (TextView) layout.findViewById(R.id.tv_time);
        textView.setText((String) getItem(position));

        if (activity.timeSpinner.getSelectedItemPosition() == position) {
            textView.setTextColor(CommonSkinUtils.getColor(R.color.im_chat_history_msg_spinner_text_checked));
        } else {
            textView.setTextColor(CommonSkinUtils.getColor(R.color.im_chat_history_msg_spinner_text_normal));
        }

        View divider = layout.findViewById(R.id.v_divider);
        // Only the last row loses its divider. With three labels, positions 0 and 1 show it and
        // position 2 hides it.
        if (position == getCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        return layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        if (convertView == null) {
            rootView = activity.getLayoutInflater().inflate(R.layout.im_chat_history_msg_search_dropdown_item, parent, false);
        } else {
            rootView = convertView;
        }

        TextView textView = (TextView) rootView.findViewById(android.R.id.text1);
        // Unlike getItem, this indexes the array directly, so position must be within its bounds.
        textView.setText(timeOptions[position]);
        textView.setTextColor(CommonSkinUtils.getColor(R.color.im_chat_history_msg_spinner_dropdown_text));

        return rootView;
    }
}
