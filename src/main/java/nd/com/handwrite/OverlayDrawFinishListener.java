package nd.com.handwrite;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 手写板写完一个字后，把这个字（图与笔画）加到写字区；写满时提示
 */
class OverlayDrawFinishListener implements ChatViewWriteOverlayInput.DrawFinishListener {
    final ChatViewWriteContainer container;

    OverlayDrawFinishListener(ChatViewWriteContainer container) {
        this.container = container;
    }

    @Override
    public void onDrawFinish(Bitmap bmp, List<List<StrokePoint>> strokes) {
        if (bmp == null) {
            return;
        }
        ChatWriteHandText text = new ChatWriteHandText(bmp, strokes);
        if (!container.writeView.addText(text)) {
            HandWriteUtils.showToast(container.getContext(), R.string.im_chat_hand_write_bigger_than_file_size);
        }
    }
}
