/*
 * Checks that a ColumnItem reports the same baseline right after measuring as after it has been
 * laid out and drawn, so anything aligning by baseline gets a stable value before the first draw.
 */
package com.nd.ent.widget;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nd.ent.column.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColumnItemTest {

    @Test
    public void baselineAfterMeasureIsTheOneAfterDrawing() {
        Context context = RuntimeEnvironment.getApplication();
        // A 30sp top text size comes in through the attribute set, so the baseline depends on a
        // real text size.
        ColumnItem item = new ColumnItem(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.EntColumnItemTopTextSize, "30sp").build());
        item.setBottomText("Mon");
        // AT_MOST 1000 lets the item choose its own size up to 1000 px each way, so the measured
        // size, and the bitmap below, come from its content.
        int atMost = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        item.measure(atMost, atMost);
        int afterMeasure = item.getBaseline();
        item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
        // Drawing into a bitmap of the measured size runs the item's real draw pass.
        item.draw(new Canvas(Bitmap.createBitmap(item.getMeasuredWidth(), item.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(item.getBaseline(), afterMeasure);
    }
}
