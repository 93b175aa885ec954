package nd.com.handwrite;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 取色面板：一块色盘（ChatViewUniversalColor），选中颜色时回调
 */
public class ChatViewColorPanel extends FrameLayout {
    private final ChatViewUniversalColor colorView;

    public ChatViewColorPanel(Context context) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        colorView = new ChatViewUniversalColor(context);
        int size = (int) (260 * context.getResources().getDisplayMetrics().density);
        addView(colorView, new LayoutParams(size, size));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnColorSwitchListener(ChatViewScrawlContainer.ColorChangeListener listener) {
        colorView.setOnColorSwitchListener(listener);
    }

    public void setColor(int color) {
        colorView.setColor(color);
    }
}
