/*
 * Click handler that opens a color panel for the scrawl container. The dialog and panel are built
 * on the first click and reused after that. The panel reports picks through the container's
 * colorChangeListener.
 */
package nd.com.handwrite;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 打开颜色面板的监听器
 *
 */
class ColorPanelClickListener implements View.OnClickListener {
    final ChatViewScrawlContainer container;

    ColorPanelClickListener(ChatViewScrawlContainer container) {
        this.container = container;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A null container.dialog is the only sign that setup is needed, so the dialog, panel and
        // listener are created together once per container.
        if (container.dialog == null) {
            container.dialog = new AlertDialog.Builder(container.getContext()).create();
            container.colorPanel = new ChatViewColorPanel(container.getContext());
            container.colorPanel.setOnColorSwitchListener(container.colorChangeListener);
        }

        container.dialog.show();
        // On every opening the panel is marked with the container's current color before it
        // becomes the dialog's content.
        container.colorPanel.setColor(container.color);
        container.dialog.setContentView(container.colorPanel);
    }
}
