/*
 * A selectable swatch view that shows a color circle inside a frame and highlights the frame when
 * selected. setDefaultColor sets both the circle's image and a cached color value; getColor
 * returns that cached value. Every constructor calls initViews first, so both child views exist
 * before setDefaultColor or setSelected runs.
 */
package nd.com.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 涂鸦模式的颜色切换
 *
 */

public class ChatViewScrawlColorSwitcher extends RelativeLayout {
    /**
     * Frame whose background alone carries the selection highlight.
     */
    private LinearLayout colorLayout;
    private TextView colorView;
    /**
     * Resolved ARGB color for the swatch's drawable, or 0 when the drawable has no mapping (for
     * example the palette or eraser icon).
     */
    private int color;

    public ChatViewScrawlColorSwitcher(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatViewScrawlColorSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatViewScrawlColorSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated layout becomes a child of this view and
        // findViewById below can reach its children.
        inflater.inflate(R.layout.im_chat_view_writing_color_switcher, this, true);
        colorView = (TextView) findViewById(R.id.tvDefaultColor);
        colorLayout = (LinearLayout)findViewById(R.id.llDefaultColor);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // Only the frame background changes; resource id 0 removes the highlight.
            colorLayout.setBackgroundResource(R.drawable.im_chat_doodle_icon_color_chose);
        } else {
            colorLayout.setBackgroundResource(0);
        }
    }

    /**
     * 设置默认的颜色类型
     * @param colorResId 颜色图片的资源id
     */
    public void setDefaultColor(int colorResId) {
        colorView.setBackgroundResource(colorResId);
        // The drawable id is also the key setColor uses to look up the resolved color.
        setColor(colorResId);
    }

    /**
     * 将系统默认颜色添加到父布局
     * @param parentLayout 父布局
     */
    public void addToParent(LinearLayout parentLayout) {
        if (parentLayout == null) {
            throw new IllegalArgumentException("can't add to a null parent");
        }
        // The parent must be a LinearLayout: after addView the params it returns are cast to
        // LinearLayout.LayoutParams.
        parentLayout.addView(this);
        //自适应，均分布局
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.getLayoutParams();
        // Weight 1 on every swatch gives each one an equal share of the row.
        params.weight = 1;
    }

    /**
     * 得到当前的颜色值
     * @return 颜色值，没有对应颜色时为0
     */
    public int getColor() {
        return color;
    }

    /**
     * The field first holds a color resource id and is then replaced by the resolved color. For
     * example, the yellow circle drawable resolves through its color resource, while the eraser
     * drawable falls to the else branch and leaves 0.
     */
    private void setColor(int colorResId) {
        if (colorResId == R.drawable.im_chat_doodle_circle_black) {
            color = R.color.im_chat_write_select_color_black;
        } else if (colorResId == R.drawable.im_chat_doodle_circle_yellow) {
            color = R.color.im_chat_write_select_color_yellow;
        } else if (colorResId == R.drawable.im_chat_doodle_circle_green) {
            color = R.color.im_chat_write_select_color_green;
        } else if (colorResId == R.drawable.im_chat_doodle_circle_blue) {
            color = R.color.im_chat_write_select_color_blue;
        } else if (colorResId == R.drawable.im_chat_doodle_circle_red) {
            color = R.color.im_chat_write_select_color_red;
        } else {
            color = 0;
        }
        if (color != 0) {
            color = getResources().getColor(color);
        }
    }
}
