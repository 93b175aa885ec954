/*
 * Click handler shared by the color switcher views. It makes whichever switcher was clicked the
 * container's selected switcher.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 颜色切换监听器
 */
class ColorSwitcherClickListener implements View.OnClickListener {
    final ChatViewScrawlContainer container;

    ColorSwitcherClickListener(ChatViewScrawlContainer container) {
        this.container = container;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view type are ignored, so the cast below cannot fail.
        if (v instanceof ChatViewScrawlColorSwitcher) {
            container.setSelectSwitcher((ChatViewScrawlColorSwitcher) v);
        }
    }
}
