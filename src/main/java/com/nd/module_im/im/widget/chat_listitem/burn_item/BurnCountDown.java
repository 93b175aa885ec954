/*
 * Exposes the fire icon, the countdown text view and the countdown seconds parsed back from that
 * text.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.widget.ImageView;
import android.widget.TextView;

public interface BurnCountDown {
    ImageView getFireView();
    TextView getCountDownText();
    int getCountDownValue();
}
