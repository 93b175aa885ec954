/*
 * Shows a saved text favorite and lets the user copy it. loadData reads the Favorite from the
 * intent and attaches a touch listener, and onResume renders the favorite's text as clickable text
 * and installs a long-click listener. A long press tints the text and calls initToolbar to open a
 * copy dialog as wide as the display; onClick handles its copy button. TextTouchListener and
 * TextDismissListener then reset the background and focus. The more-options dialog hands forward
 * and delete to DetailItemClickListener.
 */
package com.nd.module_collections.ui.activity;

import android.app.Dialog;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.microblog_click.MicroblogAtClickableSpan;
import com.nd.module_collections.ui.widget.num_click.ClickableLinkMovementMethod;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 收藏-文本
 */
public class CollectionsTextDetailActivity extends CollectionsBaseDetailActivity implements View.OnClickListener {
    /**
     * Set from the "favorite" intent extra in loadData and read directly by
     * DetailItemClickListener; it is null when the extra is absent.
     */
    Favorite favorite4;
    TextView contentView;
    /**
     * Holds the favorite's text once onResume has found it non-empty; until then it stays the
     * empty string.
     */
    private String textContent = "";
    //数字链接的颜色
    private int linkColor;
    /**
     * Replaced by a new Dialog on each initToolbar call, so it refers only to the latest copy
     * dialog and stays null until the first long press.
     */
    private Dialog copyDialog;

    public CollectionsTextDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.collections_activity_text_detail;
    }

    @Override
    protected void initViews() {
        contentView = (TextView) findView(R.id.tv_content);
        setToolbarTitle(getString(R.string.collections_detail));
    }

    /**
     * The touch listener is attached here, but the long-click listener that opens the copy dialog
     * is attached in onResume, and only when there is text.
     */
    @Override
    protected void loadData() {
        favorite4 = getIntent().getParcelableExtra("favorite");
        linkColor = getResources().getColor(R.color.collections_link_num_color);
        contentView.setOnTouchListener(new TextTouchListener(this));
        bindFavorite(favorite4, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return false;
    }

    /**
     * show() runs before the window attributes are read, so the width change applies to a window
     * that already exists; width becomes the full display width. The content view and dismiss
     * listener are set after that.
     */
    public void initToolbar() {
        View copyLayout = LayoutInflater.from(CollectionsTextDetailActivity.this).inflate(R.layout.collections_text_copy_layout, null);
        copyLayout.findViewById(R.id.tv_copy).setOnClickListener(this);
        copyDialog = new Dialog(this, R.style.CollectionsCustomDialog);
        //点击外面区域可取消
        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.show();
        Display d = copyDialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = copyDialog.getWindow().getAttributes();
        params.width = d.getWidth();
        copyDialog.getWindow().setAttributes(params);
        copyDialog.setContentView(copyLayout);
        copyDialog.setOnDismissListener(new TextDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_copy) {

            //复制文本
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            CharSequence text = contentView.getText();
            // For styled text, each MicroblogAtClickableSpan is swapped for the text of its
            // getUrl() in a copy, so the clipboard gets the span's URL rather than the shown
            // label; plain text is trimmed instead.
            if (text instanceof Spannable) {
                Spannable span = (Spannable) contentView.getText();
                SpannableStringBuilder ss = new SpannableStringBuilder(text);
                // Spans are looked up in the original, but start and end are read from the builder
                // each time, so positions stay correct after earlier replacements change the
                // length.
                MicroblogAtClickableSpan[] spans = span.getSpans(0, span.length(), MicroblogAtClickableSpan.class);
                if (spans != null) {
                    for (MicroblogAtClickableSpan span2 : spans) {
                        int startIndex = ss.getSpanStart(span2);
                        int endIndex = ss.getSpanEnd(span2);
                        ss.replace(startIndex, endIndex, new SpannableString(span2.getUrl()));
                    }
                }
                cm.setText(ss);
            } else {
                cm.setText(contentView.getText().toString().trim());
            }

            cm.getText();
            copyDialog.dismiss();
        }
    }

    /**
     * Closes a copy dialog left open from before the pause, then rebuilds the content on every
     * resume; with no favorite, no content or empty text it returns before setting anything.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        }

        if (favorite4 == null || favorite4.content == null || TextUtils.isEmpty(favorite4.content.text)) {
            return;
        }
        textContent = favorite4.content.text;
        bindHeader(favorite4.icon, favorite4.title, favorite4.update_time);
        ClickableLinkMovementMethod linkMovementMethod = new ClickableLinkMovementMethod();
        // The text is selectable and uses ClickableLinkMovementMethod, so taps on the spans built
        // by buildClickableText reach their handlers, drawn in linkColor at the view's text size.
        contentView.setTextIsSelectable(true);
        String content = textContent;
        contentView.setText(CommonUtils.buildClickableText(this, content, (int) contentView.getTextSize(), linkColor));
        contentView.setMovementMethod(linkMovementMethod);
        contentView.setOnLongClickListener(new TextLongClickListener(this));
    }

    @Override
    protected void showMoreDialog() {
        // The dialog is shown before its item listener is set; forward and delete go to
        // DetailItemClickListener, bound to this activity.
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this, R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_TEXT);
        dialog.show();
        dialog.setOnItemClickLintener(new DetailItemClickListener(this, dialog));
    }
}
