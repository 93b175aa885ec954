/*
 * Click handler that selects the container's eraserSwitcher whatever view was clicked. It uses the
 * same setSelectSwitcher path as the color switchers.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认画笔(橡皮擦)切换监听器
 */
class DefaultSwitcherClickListener implements View.OnClickListener {
    final ChatViewScrawlContainer container;

    DefaultSwitcherClickListener(ChatViewScrawlContainer container) {
        this.container = container;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        container.setSelectSwitcher(container.eraserSwitcher);
    }
}
