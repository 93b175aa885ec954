/*
 * Click handler that appends an ENTER item to the container's writeView, which adds a line break
 * to the handwritten text.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 换行监听器
 *
 */
class EnterTextClickListener implements View.OnClickListener {
    final ChatViewWriteContainer container;

    EnterTextClickListener(ChatViewWriteContainer container) {
        this.container = container;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        ChatWriteHandText text = new ChatWriteHandText(HandTextType.ENTER);
        // When addText returns false the item was not added, and a toast with the size-limit
        // message is shown.
        if (!container.writeView.addText(text)) {
            HandWriteUtils.showToast(container.getContext(), R.string.im_chat_hand_write_bigger_than_file_size);
        }
    }
}
