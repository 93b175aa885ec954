package nd.com.handwrite;

import android.view.View;

/**
 * 删除最后写入的一项（字、空格或换行）
 */
class DeleteClickListener implements View.OnClickListener {
    final ChatViewWriteContainer container;

    DeleteClickListener(ChatViewWriteContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.writeView.removeLastText();
    }
}
