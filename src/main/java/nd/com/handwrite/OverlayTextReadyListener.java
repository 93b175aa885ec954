/*
 * Receives a finished handwriting pass from the overlay input. It shrinks the drawing, crops it to
 * its ink and adds it, together with its strokes, as one text item in the container's writeView.
 */
package nd.com.handwrite;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 文本监听器<br/>
 * <br/>
 * 接收录入投的控件录入的内容
 *
 */
class OverlayTextReadyListener implements ChatViewWriteOverlayInput.DrawFinishListener {
    final ChatViewWriteContainer container;

    OverlayTextReadyListener(ChatViewWriteContainer container) {
        this.container = container;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 手写输入完成
     *
     * @param bitmap 用户手绘图片, 可能为null
     * @param stroke 经过抽取后的轨迹点
     */
    @Override
    public void onDrawFinish(Bitmap bitmap, List<List<StrokePoint>> stroke) {
        // Null, recycled or empty input is ignored, so a pass without strokes adds nothing.
        if (bitmap == null || bitmap.isRecycled() || stroke == null || stroke.isEmpty()) {
            return;
        }

        try {
            // 缩小为原图的1/7
            Matrix mat = new Matrix();
            // Example: a drawing 700 by 700 becomes 100 by 100 before cropping.
            mat.postScale(0.14285715F, 0.14285715F);
            Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), mat, true);
            // cropToContent recycles the shrunk copy and returns a new bitmap. The bitmap passed
            // in is not recycled here.
            tmpBitmap = HandWriteUtils.cropToContent(tmpBitmap);
            ChatWriteHandText handText = new ChatWriteHandText(tmpBitmap, stroke);
            if (!container.writeView.addText(handText)) {
                // A false result from addText means the item was not added; a toast with a fixed
                // message is shown.
                HandWriteUtils.showToast(container.getContext(), "\u5df2\u8d85\u8fc7\u6587\u672c\u957f\u5ea6");
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while scaling or cropping is printed and the item is dropped.
            e.printStackTrace();
        }
    }


}
