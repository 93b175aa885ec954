/*
 * Click handler that appends a SKIP item to the container's writeView as a placeholder space.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 空格监听器
 *
 */
class SkipTextClickListener implements View.OnClickListener {
    final ChatViewWriteContainer container;

    SkipTextClickListener(ChatViewWriteContainer container) {
        this.container = container;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        ChatWriteHandText item = new ChatWriteHandText(HandTextType.SKIP);
        // If addText rejects the item, the same size-limit toast as the line-break handler is
        // shown.
        if (!container.writeView.addText(item)) {
            HandWriteUtils.showToast(container.getContext(), R.string.im_chat_hand_write_bigger_than_file_size);
        }
    }
}
