/*
 * An ImageView that shows a signal-strength icon, picking one of six drawables by an integer
 * level.
 */
package com.nd.p2pcomm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class P2PSignalImageView extends ImageView {
    /**
     * changeSignal never selects index 0; the lowest entry it uses is index 1.
     */
    private int[] signals = {R.drawable.p2p_call_signal_0, R.drawable.p2p_call_signal_1, R.drawable.p2p_call_signal_2,
            R.drawable.p2p_call_signal_3, R.drawable.p2p_call_signal_4, R.drawable.p2p_call_signal_5};

    public P2PSignalImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public P2PSignalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public P2PSignalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Negative levels show index 1, levels 0 to 2 show indices 2 to 4, and 3 or more show index 5;
     * for example, level 1 shows p2p_call_signal_3.
     */
    public void changeSignal(int level) {
        if (level < 0) {
            setImageResource(signals[1]);
        } else if (level == 0) {
            setImageResource(signals[2]);
        } else if (level == 1) {
            setImageResource(signals[3]);
        } else if (level == 2) {
            setImageResource(signals[4]);
        } else if (level >= 3) {
            setImageResource(signals[5]);
        }
    }
}
