/*
 * Handler for ChatViewWriteOverlayInput that handles two message codes. Code 0x00 reports the
 * stroke bitmap and the strokes to drawFinishListener and then resets the input through loadBrush.
 * Code 0x01 draws a batch of points and expands the dirty rectangle. It works directly on the
 * input's fields.
 */
package nd.com.handwrite;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class OverlayInputHandler extends Handler {
    final ChatViewWriteOverlayInput input;

    OverlayInputHandler(ChatViewWriteOverlayInput input) {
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
            case 0x00:
            /* 回调 检测板 完成绘制事件*/
                if (input.drawFinishListener != null) {
                    // strokeBitmap is passed uncropped. The strokes argument is the input's own
                    // list, which is cleared right after the call returns.
                    input.drawFinishListener.onDrawFinish(input.strokeBitmap, input.strokes);
                }

            /* 1、重新初始化 手写区域*/
                input.loadBrush();
                input.strokes.clear();
                input.dirtyRect = new Rect();
                input.invalidate();    // 刷新
                break;

            case 0x01:
                @SuppressWarnings("unchecked")
                ArrayList<StrokePoint> points = (ArrayList<StrokePoint>) msg.obj;
                // msg.obj must be an ArrayList of StrokePoint, and null or empty batches do
                // nothing. A value of 1 in arg1 or arg2 turns isDown or needCheckLine on.
                if (points != null && !points.isEmpty()) {
                    boolean isDown = msg.arg1 == 1;
                    boolean needCheckLine = msg.arg2 == 1;

                    StrokePoint last = points.get(points.size() - 1);
                    input.drawStroke(isDown, points);

                    StrokePoint first = last;
                    // drawStroke has already run, so a down batch expands the rectangle from the
                    // lastX and lastY it leaves behind. Other batches expand from their last
                    // point.
                    if (isDown) {
                        first = new StrokePoint(input.lastX, input.lastY, input.seize, 0);
                    }
                    input.expandDirtyRect(first, needCheckLine);
                }
                break;
        }
    }
}
