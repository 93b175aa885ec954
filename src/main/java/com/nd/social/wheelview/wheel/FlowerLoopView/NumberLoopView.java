/*
 * Fills the LoopView wheel with the numbers 1 to count as strings, so the index the listener
 * receives is the number minus one.
 */
package com.nd.social.wheelview.wheel.FlowerLoopView;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮：1 到 n
 */
public class NumberLoopView extends LoopView {

    public NumberLoopView(Context context) {
        super(context);
    }

    public NumberLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 项为 1..count */
    public void setNumberItems(int count) {
        // A count below 1 gives an empty list, and setItems then resets the selection to 0.
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            items.add(String.valueOf(i));
        }
        setItems(items);
    }
}
