/*
 * Maps the time spinner's selected position onto the search activity's timeRangeProvider field.
 * The field changes only when the user picks an item.
 */
package com.nd.module_im.im.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.im.util.TimeRangeUtils;
import com.nd.sdp.imapp.fix.Hack;

class ChatHistorySearchSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ChatHistoryMsgSearchActivity activity;

    ChatHistorySearchSpinnerListener(ChatHistoryMsgSearchActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 picks A_WEAK, 1 picks THREE_MONTH, 2 picks ONE_YEAR and 3 picks ALL. Any
        // other position leaves the current range untouched, and so does clearing the selection.
        switch (position) {
            case 0:
                activity.timeRangeProvider = TimeRangeUtils.TimeRangeProvider.A_WEAK;
                break;
            case 1:
                activity.timeRangeProvider = TimeRangeUtils.TimeRangeProvider.THREE_MONTH;
                break;
            case 2:
                activity.timeRangeProvider = TimeRangeUtils.TimeRangeProvider.ONE_YEAR;
                break;
            case 3:
                activity.timeRangeProvider = TimeRangeUtils.TimeRangeProvider.ALL;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
