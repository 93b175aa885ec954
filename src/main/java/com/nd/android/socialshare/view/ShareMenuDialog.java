/*
 * Builds the confirmation dialog in code as a vertical stack: title, content, an optional note
 * field and a row with cancel and send buttons. setShareData must be called before the dialog is
 * used. It stores the share object and menu that send reads, fills in the title and content, and
 * shows the note field only when the menu asks for input. Send packs the share object's fields,
 * the global extend data and the note into a MapScriptable and fires the menu's click event
 * through AppFactory. Cancel and a completed send each log a statistics event, dismiss the dialog
 * and then post EVENT_BUS_EXIST_KEY on the EventBus.
 */
package com.nd.android.socialshare.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.android.socialshare.config.ShareConstants;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import utils.EventAspect;

/**
 * 分享到某个组件（如聊天、微博）的确认框：显示分享内容，可加留言；确定后触发该菜单登记的事件，
 * 事件参数带分享内容、留言与附加数据
 */
public class ShareMenuDialog extends Dialog {

    /**
     * Both are null until setShareData is called; send then only closes the dialog.
     */
    private ShareObject mShareObject;
    private SocialShareMenu mMenu;
    private final TextView mTitleView;
    private final TextView mContentView;
    private final EditText mInputView;

    public ShareMenuDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android only accepts window features requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp converted to pixels and truncated: at density 2.0 this gives 32 px of padding on
        // every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(17);
        root.addView(mTitleView);
        mContentView = new TextView(context);
        root.addView(mContentView);
        mInputView = new EditText(context);
        mInputView.setHint(R.string.share_input_hint);
        root.addView(mInputView);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAspect.statisticsEvent(getContext(), ShareConstants.CMP_EDIT_SHEET_CANCEL_EVENT, null);
                dismiss();
                // Cancelling posts the same bus key as a completed send, with no payload.
                EventBus.postEvent(ShareConstants.EVENT_BUS_EXIST_KEY, null);
            }
        });
        Button ok = new Button(context);
        ok.setText(R.string.share_send);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    public void setShareData(ShareObject shareObject, SocialShareMenu menu) {
        mShareObject = shareObject;
        mMenu = menu;
        // A null share object leaves the previous title and content on screen; a null menu hides
        // the note field.
        if (shareObject != null) {
            mTitleView.setText(shareObject.getTitle());
            mContentView.setText(shareObject.getContent());
        }
        mInputView.setVisibility(menu != null && menu.isNeedInput() ? View.VISIBLE : View.GONE);
    }

    private void send() {
        // Without a menu, an event name or a share object there is nothing to trigger, so the
        // dialog only closes, with no statistics event and no bus post.
        if (mMenu == null || TextUtils.isEmpty(mMenu.getClickEventName()) || mShareObject == null) {
            dismiss();
            return;
        }
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put(ShareConstants.KEY_PRESENT_TITLE, mShareObject.getTitle());
        params.put(ShareConstants.KEY_PRESENT_CONTENT, mShareObject.getContent());
        params.put(ShareConstants.KEY_PRESENT_IMG_URL, mShareObject.getImageUrl());
        params.put(ShareConstants.KEY_PRESENT_IMG_DENTRY_ID, mShareObject.getImageDentryId());
        params.put(ShareConstants.KEY_PRESENT_IMG_RES_ID, mShareObject.getImageResId());
        params.put(ShareConstants.KEY_PRESENT_JUMP_WEB_URL, mShareObject.getTargetUrl());
        params.put(ShareConstants.KEY_PRESENT_JUMP_CMP_URL, mShareObject.getJumpCmpUrl());
        params.put(ShareConstants.KEY_PRESENT_BIZ_TYPE, mShareObject.getShareBizType());
        params.put(ShareConstants.KEY_PRESENT_EXTEND, ShareComponent.getExtend());
        // The note is put in even when its field is hidden.
        params.put(ShareConstants.KEY_INPUT_CONTENT, mInputView.getText().toString());
        EventAspect.statisticsEvent(getContext(), ShareConstants.CMP_EDIT_SHEET_SHARE_EVENT, null);
        // Fires the event registered under the menu's click event name, passing params to whoever
        // handles it.
        AppFactory.instance().triggerEvent(getContext(), mMenu.getClickEventName(), params);
        dismiss();
        EventBus.postEvent(ShareConstants.EVENT_BUS_EXIST_KEY, null);
    }
}
