/*
 * Combines a handwriting display, a drawing overlay and delete, enter and space buttons into one
 * input control, and implements HandWriteControl mostly by passing calls to the display view. Each
 * button listener and the overlay's finish listener is built with this container as its argument.
 * setOutputPath decodes a background image only when the path differs from the last one loaded
 * successfully. setEditable, clearCanvas and resetCanvas start, clear and release the two views.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

/**
 * 手写控件
 */
public class ChatViewWriteContainer extends LinearLayout implements HandWriteControl {
    /**
     * Package-private, so other classes in this package can reach it.
     */
    ChatViewWrite writeView;
    private ChatViewWriteOverlayInput overlayInput;
    private String currentImagePath;

    public ChatViewWriteContainer(Context context) {
        super(context);
        this.initViews();
    }

    public ChatViewWriteContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    private void initViews() {
        // Attaching to this LinearLayout puts the layout's children under it, which the
        // findViewById calls below depend on.
        LayoutInflater.from(this.getContext()).inflate(R.layout.im_chat_view_write_container, this, true);

        // 绑定各按钮事件
        this.findViewById(R.id.tv_chat_write_delete).setOnClickListener(this.deleteListener);
        this.findViewById(R.id.tv_chat_write_enter).setOnClickListener(this.enterListener);
        this.findViewById(R.id.tv_chat_write_space).setOnClickListener(this.spaceListener);

        // 初始化View
        this.writeView = (ChatViewWrite) this.findViewById(R.id.write_hand_write_view);
        this.overlayInput = (ChatViewWriteOverlayInput) this.findViewById(R.id.write_input_view);
        this.overlayInput.setOnDrawFinishListener(this.drawFinishListener);

    }

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * initViews binds them.
     */
    private OnClickListener deleteListener = new DeleteClickListener(this);
    private OnClickListener spaceListener = new SkipTextClickListener(this);
    private OnClickListener enterListener = new EnterTextClickListener(this);
    private ChatViewWriteOverlayInput.DrawFinishListener drawFinishListener = new OverlayDrawFinishListener(this);

    @Override
    public void bindToolbarMenu(Toolbar toolbar, MenuItem menu) {
        toolbar.setTitle(R.string.im_chat_hand_write);
        if (menu != null) {
            HandWriteUtils.setMenuIcon(menu, R.drawable.general_top_icon_doodle);
            menu.setTitle(R.string.im_chat_hand_write_scrawl);
        }
    }

    @Override
    public void setOutputPath(String path, int scale) {
        if (!TextUtils.isEmpty(path)) {
            if (!path.equals(this.currentImagePath)) {
                try {
                    Bitmap backgroundBitmap = HandWriteUtils.decodeForView(path, this.writeView, scale);
                    if (backgroundBitmap != null) {
                        this.currentImagePath = path;
                        this.writeView.setBgBitmap(backgroundBitmap);
                    }
                } catch (OutOfMemoryError e) {
                    HandWriteUtils.showToast(this.getContext(), R.string.im_chat_hand_write_low_memory_background);
                }
            }
        }
    }

    @Override
    public void clearCanvas() {
        // Forgetting the path allows the same background to be loaded again after clearing.
        this.currentImagePath = null;
        this.writeView.clearAll();
    }

    @Override
    public Bitmap getBitmapOnSend() {
        return this.writeView.getBitmapOnSend();
    }

    @Override
    public void setEditable(boolean editable) {
        // Starts the blink timer only if none is running. It also reloads the brush, which
        // recreates the overlay's stroke bitmap once the overlay has a width.
        if (editable) {
            this.setVisibility(VISIBLE);
            this.writeView.startCursorBlink();
            this.overlayInput.refreshBrush();
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void setPenSize(int seize) {
        // 设置笔触粗细
        this.overlayInput.setSeize(this.convertSeize(seize));
    }

    @Override
    public void resetCanvas() {
        // Releases the bitmaps of both views. The overlay's brush comes back through refreshBrush
        // when setEditable(true) is called.
        this.currentImagePath = null;
        this.writeView.release();
        this.overlayInput.release();
    }

    @Override
    public boolean hasContent() {
        return this.writeView.hasContent();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        this.writeView.saveState(savedInstanceState);
    }

    @Override
    public void saveState(Bundle outState) {
        this.writeView.restoreState(outState);
    }

    /**
     * 笔触尺寸的范围是0-100
     */
    private int convertSeize(int seize) {
        if (seize > 100) {
            seize = 100;
        } else if (seize < 0) {
            seize = 0;
        }
        return (seize / 2) + 20;
    }
}
