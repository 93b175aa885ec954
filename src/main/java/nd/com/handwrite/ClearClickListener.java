/*
 * Click handler that wipes everything written so far by calling clearAll on the container's
 * writeView. It keeps only the container given at construction.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 清除监听器
 *
 */
class ClearClickListener implements View.OnClickListener {
    final ChatViewWriteContainer container;

    ClearClickListener(ChatViewWriteContainer container) {
        this.container = container;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        container.writeView.clearAll();
    }
}
