/*
 * Hosts the doodle canvas and one row of seven switchers: five preset colors, a palette icon and
 * an eraser, all also kept in a list. setSelectSwitcher highlights the chosen switcher, removes
 * the highlight from the previous one and records a mode (0 preset, 1 palette, 2 eraser). It then
 * sends the eraser flag or the preset color to the canvas. The HandWriteControl methods pass
 * background loading, clearing, pen size and export on to the canvas. restoreState writes color,
 * mode and the current bitmap into a Bundle; saveState reads them back and selects the matching
 * switcher again.
 */
package nd.com.handwrite;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 涂鸦模式的容器
 */

public class ChatViewScrawlContainer extends LinearLayout implements HandWriteControl {

    /**
     * Set to the first preset by initViews; setSelectSwitcher ignores null, so after initViews
     * this field is never null.
     */
    private ChatViewScrawlColorSwitcher selectedSwitcher;//点击被选中的
    ChatViewScrawl scrawlView;
    ChatViewColorPanel colorPanel;
    ChatViewScrawlColorSwitcher iconColorSwitcher;
    ChatViewScrawlColorSwitcher eraserSwitcher;
    Dialog dialog;

    //颜色选择器内容选择的回调接口
    public interface ColorChangeListener {
        //点击颜色改变时的回调
        void onColorChanged(int color);
    }

    private String currentBackground;
    private int mode = 0;//0,普通模式，1彩色模式，2，橡皮擦模式
    /**
     * Field initializers run after super(context), so getResources is already available here.
     */
    int color = getResources().getColor(R.color.im_chat_write_select_color_black);//存放当前的颜色

    //5个默认的颜色 黑，黄，绿，蓝，红
    private int[] colors = new int[] {
            R.drawable.im_chat_doodle_circle_black,
            R.drawable.im_chat_doodle_circle_yellow,
            R.drawable.im_chat_doodle_circle_green,
            R.drawable.im_chat_doodle_circle_blue,
            R.drawable.im_chat_doodle_circle_red
    };

    //存放所有的选择器：默认颜色，颜色选择器，橡皮擦
    private ArrayList<ChatViewScrawlColorSwitcher> switchers = new ArrayList<>();
    /**
     * Each listener is built with this container; the kind of switcher it serves depends only on
     * where initViews attaches it.
     */
    private OnClickListener circleClickListener = new ColorSwitcherClickListener(this);
    private OnClickListener iconClickListener = new ColorPanelClickListener(this);
    private OnClickListener eraserClickListener = new DefaultSwitcherClickListener(this);

    ColorChangeListener colorChangeListener = new ColorSwitchListener(this);

    public ChatViewScrawlContainer(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatViewScrawlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.im_chat_view_scrawl_container, this, true);
        LinearLayout switcherLayout = (LinearLayout)findViewById(R.id.llColorSwitcher);
        // The list order follows the order views are added here: indexes 0–4 are the presets, 5
        // the palette and 6 the eraser. saveState's search depends on this order.
        for (int c : colors) {
            ChatViewScrawlColorSwitcher switcher = new ChatViewScrawlColorSwitcher(getContext());
            switcher.setDefaultColor(c);//默认的颜色
            switcher.addToParent(switcherLayout);
            switcher.setOnClickListener(circleClickListener);
            switchers.add(switcher);
        }

        iconColorSwitcher = new ChatViewScrawlColorSwitcher(getContext());
        // This icon drawable has no mapping in the switcher, so its getColor is 0, as it is for
        // the eraser.
        iconColorSwitcher.setDefaultColor(R.drawable.im_chat_doodle_icon_color);//默认的颜色
        iconColorSwitcher.addToParent(switcherLayout);
        iconColorSwitcher.setOnClickListener(iconClickListener);
        switchers.add(iconColorSwitcher);

        eraserSwitcher = new ChatViewScrawlColorSwitcher(getContext());
        eraserSwitcher.setDefaultColor(R.drawable.im_chat_doodle_icon_rubber);//默认的颜色
        eraserSwitcher.addToParent(switcherLayout);
        eraserSwitcher.setOnClickListener(eraserClickListener);
        switchers.add(eraserSwitcher);

        // Selecting black and setting the canvas to black keep the highlighted swatch and the pen
        // color matching at startup.
        selectedSwitcher = switchers.get(0);//默认选中第一个颜色
        selectedSwitcher.setSelected(true);//默认被选中

        scrawlView = (ChatViewScrawl) findViewById(R.id.write_scrawl_view);
        scrawlView.setCurrentColor(getResources().getColor(R.color.im_chat_write_select_color_black));
    }

    final void setSelectSwitcher(ChatViewScrawlColorSwitcher selected) {
        if (selected != null) {
            selectedSwitcher.setSelected(false);

            //设置选择的模式：0画笔，1橡皮擦
            scrawlView.setEraserModule(0);
            if (selected.equals(eraserSwitcher))//橡皮擦
            {
                mode = 2;
                scrawlView.setEraserModule(1);
            } else if (selected.equals(iconColorSwitcher))//颜色选择器
            {
                // Palette mode leaves color and the canvas color unchanged; a custom color has to
                // arrive by some other path.
                mode = 1;
            } else//普通颜色
            {
                mode = 0;
                // Only the presets reach this loop. If the argument is not in the list, color
                // stays as it was but the argument is still highlighted.
                for (ChatViewScrawlColorSwitcher switcher : switchers) {
                    if (switcher.equals(selected)) {
                        color = selected.getColor();
                        scrawlView.setCurrentColor(this.color);
                        break;
                    }
                }
            }
            selectedSwitcher = selected;//切换当前选中的标记
            selectedSwitcher.setSelected(true);
        }
    }

    @Override
    public void bindToolbarMenu(Toolbar toolbar, MenuItem itemHandWrite) {
        toolbar.setTitle(R.string.im_chat_hand_write_scrawl);
        if (itemHandWrite != null) {
            HandWriteUtils.setMenuIcon(itemHandWrite, R.drawable.general_top_icon_writing);
            itemHandWrite.setTitle(R.string.im_chat_hand_write);
        }
    }

    @Override
    public void setOutputPath(String path, int compressSize) {
        // The same path is not decoded twice. currentBackground is recorded only after a non-null
        // decode, so a failed decode is tried again on the next call. On OutOfMemoryError the old
        // background stays and a toast is shown.
        if (!TextUtils.isEmpty(path) && !path.equals(currentBackground)) {
            try {
                Bitmap bitmap = HandWriteUtils.decodeForView(path, scrawlView, compressSize);
                if (bitmap != null) {
                    currentBackground = path;
                    scrawlView.setBgBitmap(bitmap);
                }
            } catch (OutOfMemoryError e) {
                HandWriteUtils.showToast(getContext(), R.string.im_chat_hand_write_low_memory_background);
            }
        }
    }

    @Override
    public void clearCanvas() {
        // Clearing the remembered path lets a later setOutputPath with the same path load it
        // again.
        currentBackground = null;
        scrawlView.clear();
    }

    @Override
    public Bitmap getBitmapOnSend() {
        return scrawlView.getBitmapOnSend();
    }

    @Override
    public void setEditable(boolean editable) {
        if (editable) {
            setVisibility(View.VISIBLE);
            // onShow runs only when the container becomes visible; hiding it only sets GONE.
            scrawlView.onShow();
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setPenSize(int progress) {
        // The slider value is turned into a stroke width first; see computePenSize.
        scrawlView.setCurrentSize(computePenSize(progress));
    }

    @Override
    public void resetCanvas() {
        currentBackground = null;
        scrawlView.reset();
    }

    @Override
    public boolean hasContent() {
        return scrawlView.hasContent();
    }

    @Override
    public void restoreState(Bundle outSavedState) {
        // Writes under the keys that saveState reads. A recycled or null bitmap is left out, so
        // saveState's containsKey check skips restoring it.
        if (outSavedState != null) {
            outSavedState.putInt("COLOR", color);
            outSavedState.putInt("MODE", mode);
            Bitmap cb = scrawlView.getBitmapOnSend();
            if (cb != null && !cb.isRecycled()) {
                outSavedState.putParcelable("CURRENT_BITMAP", cb);
            }
        }
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getInt returns 0 for missing keys, so a Bundle without them gives color 0 and mode
            // 0.
            color = savedInstanceState.getInt("COLOR");
            mode = savedInstanceState.getInt("MODE");
            // Setting the color before reselecting keeps a palette-mode color, because
            // setSelectSwitcher leaves color alone in palette mode.
            scrawlView.setCurrentColor(color);
            switch (mode) {
                case 0: {
                    // Picks the first switcher whose getColor equals the saved color. A saved 0
                    // would match the palette switcher, and selecting it turns mode into 1. With
                    // no match, the highlight stays where it was.
                    for (ChatViewScrawlColorSwitcher switcher : switchers) {
                        if (switcher.getColor() == color) {
                            setSelectSwitcher(switcher);
                            break;
                        }
                    }
                    break;
                }
                //如果是颜色选择器的模式
                case 1: {
                    setSelectSwitcher(iconColorSwitcher);
                    break;
                }
                //如果是橡皮擦的模式
                case 2: {
                    setSelectSwitcher(eraserSwitcher);
                    break;
                }
                // Unknown mode values restore only the canvas color and leave the selection
                // unchanged.
                default:
                    break;
            }

            if (savedInstanceState.containsKey("CURRENT_BITMAP")) {
                Bitmap bitmap = savedInstanceState.getParcelable("CURRENT_BITMAP");
                scrawlView.setSavedBitmap(bitmap);
            }
        }
    }

    private int computePenSize(int progress) {
        // Clamps to 0–100, then integer division by 4: 0 gives 8, 50 gives 20, 100 or 150 give 33,
        // and -5 gives 8.
        progress = progress > 100 ? 100 : progress < 0 ? 0 : progress;
        return 8 + progress / 4;
    }
}
