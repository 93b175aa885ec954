/*
 * Handler for ChatViewWriteOverlayInput1 that processes two message codes. Code 0x00 ends a
 * writing pass: it reports the cropped bitmap and the strokes to drawFinishListener, then resets
 * the input. Code 0x01 draws a batch of stroke points and grows the dirty rectangle. The handler
 * reads and writes the input's fields directly, so it shares all of the input's drawing state.
 */
package nd.com.handwrite;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class OverlayInput1Handler extends Handler {
    final ChatViewWriteOverlayInput1 input;

    OverlayInput1Handler(ChatViewWriteOverlayInput1 input) {
        this.input = input;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0x00: {
                //回调
                if (input.drawFinishListener != null) {
                    Bitmap tmpBitmap = input.getCroppedBitmap();
                    input.drawFinishListener.onDrawFinished(tmpBitmap, input.strokes);
                }
                //1、重新初始化
                input.initBitmaps();
                input.strokes.clear();
                input.dirtyRect = new Rect();

                input.invalidate();    // 刷新

            }
            break;
            case 0x01: {
                @SuppressWarnings("unchecked")
                ArrayList<StrokePoint> points = (ArrayList<StrokePoint>) msg.obj;
                // msg.obj must be an ArrayList of StrokePoint, and null or empty batches are
                // ignored. An arg1 or arg2 of 1 turns isDown or needCheckLine on; any other value
                // turns it off.
                if (points != null && !points.isEmpty()) {
                    boolean isDown = msg.arg1 == 1;
                    boolean needCheckLine = msg.arg2 == 1;

                    StrokePoint last = points.get(points.size() - 1);
                    input.drawLatestPoints(isDown, points);
                    StrokePoint first = last;
                    // For a down batch, the dirty rectangle grows from a new point at lastX, lastY
                    // with width seize; otherwise it grows from the batch's last point. Drawing
                    // runs first, so lastX and lastY are read after drawLatestPoints.
                    if (isDown) {
                        first = new StrokePoint(input.lastX, input.lastY, input.seize, 0);
                    }
                    input.expandDirtyRect(first, needCheckLine);
                }
            }
            break;
        }
    }


}
