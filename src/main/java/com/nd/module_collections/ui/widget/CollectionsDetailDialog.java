/*
 * Bottom sheet of actions for a favorite's detail page. The constructor inflates the layout and
 * binds each item to this dialog's click handler, showing forward only when the IM component is
 * available, open only for image and video types, delete and cancel always, and hiding copy and
 * refresh. Clicks go to the ItemClickLintener set by the caller, and show places the window at the
 * bottom at full width.
 */
package com.nd.module_collections.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.CommonUtils;

/**
 * 收藏详情“更多”操作框（底部弹出）：转发、打开、复制、刷新、删除，按收藏类型显示其中几项
 */
public class CollectionsDetailDialog extends Dialog implements View.OnClickListener {

    /**
     * Type codes passed to the constructor; only TYPE_IMAGE and TYPE_VIDEO change which items
     * appear.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_VIDEO = 4;

    /**
     * 操作项点击
     */
    public interface ItemClickLintener {
        void forward();

        void refresh();

        void delete();

        void open();

        void copy();
    }

    private final int type;
    private ItemClickLintener itemClickLintener;

    public CollectionsDetailDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
        View content = LayoutInflater.from(context).inflate(R.layout.collections_dialog_detail_more, null);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        bind(content, R.id.tv_detail_dialog_forward, CommonUtils.isImComponentAvailable());
        bind(content, R.id.tv_detail_dialog_open, type == TYPE_IMAGE || type == TYPE_VIDEO);
        bind(content, R.id.tv_detail_dialog_copy, false);
        bind(content, R.id.tv_detail_dialog_refresh, false);
        bind(content, R.id.tv_detail_dialog_delete, true);
        bind(content, R.id.tv_detail_dialog_cancel, true);
    }

    private void bind(View content, int id, boolean visible) {
        // Each id must exist in the inflated layout, since the view is used without a null check.
        View item = content.findViewById(id);
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
        item.setOnClickListener(this);
    }

    public int getType() {
        return type;
    }

    public void setOnItemClickLintener(ItemClickLintener listener) {
        this.itemClickLintener = listener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel, or any item while no listener is set, only closes the dialog.
        if (id == R.id.tv_detail_dialog_cancel || itemClickLintener == null) {
            dismiss();
            return;
        }
        // Forward, open and delete leave the dialog open, so the listener must dismiss it if
        // needed; copy and refresh dismiss it here.
        if (id == R.id.tv_detail_dialog_forward) {
            itemClickLintener.forward();
        } else if (id == R.id.tv_detail_dialog_open) {
            itemClickLintener.open();
        } else if (id == R.id.tv_detail_dialog_copy) {
            itemClickLintener.copy();
            dismiss();
        } else if (id == R.id.tv_detail_dialog_refresh) {
            itemClickLintener.refresh();
            dismiss();
        } else if (id == R.id.tv_detail_dialog_delete) {
            itemClickLintener.delete();
        }
    }
}
