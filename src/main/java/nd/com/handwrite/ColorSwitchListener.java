/*
 * Applies a color picked on the panel to the scrawl view, marks the color switcher as the selected
 * one and closes the panel's dialog.
 */
package nd.com.handwrite;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 颜色切换监听器<br/>
 */
class ColorSwitchListener implements ChatViewScrawlContainer.ColorChangeListener {
    final ChatViewScrawlContainer container;

    ColorSwitchListener(ChatViewScrawlContainer container) {
        this.container = container;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 颜色变更
     *
     * @param color 被选中的颜色
     */
    @Override
    public void onColorChanged(int color) {
        // Zero is still stored in container.color, but it is never sent to the scrawlView, which
        // keeps its previous pen color.
        if (color != 0) {
            container.scrawlView.setCurrentColor(color);
        }
        container.color = color;
        container.setSelectSwitcher(container.iconColorSwitcher);
        if (container.dialog != null) {
            container.dialog.dismiss();
        }
    }
}
