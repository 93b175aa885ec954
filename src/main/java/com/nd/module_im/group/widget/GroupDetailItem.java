/*
 * Draws one row of a detail list: a label on the left, content text on the right, an optional icon
 * on the right, and divider lines above and below. The constructor inflates the layout, reads the
 * XML attributes into fields and then pushes those fields onto the child views. Each public setter
 * stores its value and reruns the matching update step, so the fields and the views stay in step.
 * Both dividers default to shown, the content defaults to a single line, and the icon is touched
 * only when a resource is given.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * 详情条目, 可设置左边标签, 右边内容，和上下分割线
 */
public class GroupDetailItem extends LinearLayout {
    private TextView labelView;
    private TextView contentView;

    private View boundaryTopView;
    private View boundaryBottomView;

    private ImageView rightIconView;

    private boolean boundaryTop;
    private boolean boundaryBottom;

    private String labelText;
    private String contentText;

    private int rightIconRes;
    
    private boolean nextTo;

    private boolean contentMultiLine;

    public GroupDetailItem(Context context) {
        this(context, null);
    }

    public GroupDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Order matters: the child views must be found before applyAttributes writes to them, and
        // the attributes must be read before they are applied.
        readAttributes(context, attrs);
        applyAttributes();
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.im_chat_item_group_detail, this, true);
        boundaryBottomView = findViewById(R.id.sp_boundary_bottom);
        boundaryTopView = findViewById(R.id.sp_boundary_top);
        labelView = (TextView) findViewById(R.id.tv_label);
        contentView = (TextView) findViewById(R.id.tv_content);
        rightIconView = (ImageView) findViewById(R.id.gd_iv_right);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.im_chat_GroupDetailItem, 0, 0);

        boundaryTop = a.getBoolean(R.styleable.im_chat_GroupDetailItem_boundary_top, true);
        boundaryBottom = a.getBoolean(R.styleable.im_chat_GroupDetailItem_boundary_bottom, true);

        labelText = a.getString(R.styleable.im_chat_GroupDetailItem_label_text);
        contentText = a.getString(R.styleable.im_chat_GroupDetailItem_content_text);

        nextTo = a.getBoolean(R.styleable.im_chat_GroupDetailItem_next_to, false);
        contentMultiLine = a.getBoolean(R.styleable.
                im_chat_GroupDetailItem_content_text_multi_line, false);
        rightIconRes = a.getResourceId(R.styleable.im_chat_GroupDetailItem_right_icon, 0);
        // Returns the TypedArray to the system; every value needed has already been copied into a
        // field.
        a.recycle();
    }

    private void applyAttributes() {
        // Multi-line mode is switched on before the content text is set, so the text is laid out
        // with the final line settings.
        if (contentMultiLine) {
            setContentMultiLine();
        }
        updateTopBoundary();
        updateBottomBoundary();

        updateLabel();
        updateContent();

        updateRightIcon();
    }

    private void updateRightIcon() {
        // A resource id of 0 means no icon attribute was given; the icon then keeps whatever
        // visibility the layout gives it.
        if (rightIconRes != 0) {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setImageResource(rightIconRes);
        }
    }

    private void setContentMultiLine() {
        contentView.setSingleLine(false);
        contentView.setEllipsize(null);
    }

    private void updateContent() {
        // Null becomes an empty string, so getContentText returns "" rather than null after any
        // update.
        if (contentText == null) {
            contentText = "";
        }
        // Any exception from the alignment helper is printed and ignored, and the plain text is
        // still set on the next line.
        try {
            TextAlignUtils.alignTextByLines(contentView, contentText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentView.setText(contentText);
    }

    private void updateLabel() {
        // Null becomes an empty string, so getLabelText returns "" rather than null after any
        // update.
        if (labelText == null) {
            labelText = "";
        }
        labelView.setText(labelText);
    }

    private void updateBottomBoundary() {
        if (boundaryBottom) {
            boundaryBottomView.setVisibility(VISIBLE);
        } else {
            boundaryBottomView.setVisibility(GONE);
        }
    }

    private void updateTopBoundary() {
        if (boundaryTop) {
            boundaryTopView.setVisibility(VISIBLE);
        } else {
            boundaryTopView.setVisibility(GONE);
        }
    }

    public void setBoundaryTop(boolean boundaryTop) {
        this.boundaryTop = boundaryTop;
        updateTopBoundary();
    }

    public void setBoundaryBottom(boolean boundaryBottom) {
        this.boundaryBottom = boundaryBottom;
        updateBottomBoundary();
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        updateLabel();
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
        updateContent();
    }

    public void setNextTo(boolean nextTo){
        this.nextTo = nextTo;
    }

    public TextView getTvContent() {
        return contentView;
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden content gives up its space in the row instead of
     * leaving a gap.
     */
    public void setContentTextVisib(boolean b){
        if (b) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }
}
