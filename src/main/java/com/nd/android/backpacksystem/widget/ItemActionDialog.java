/*
 * Shows one backpack item in a dialog and carries out its use action. bindItem must run before the
 * dialog is shown: it looks up the item's type in BackpackSystemData, stores the type, group id
 * and showActions, and fills the views. Both populateViews and useItem read the stored type.
 * Button taps go to an ItemActionClickListener, which reads item, activity and giftDialog
 * directly; OrgTreeCallback creates giftDialog on first use and reuses it for later sends.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.util.ImageHelper;
import com.nd.android.backpacksystem.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class ItemActionDialog extends Dialog {
    SendGiftDialog giftDialog;
    Item item;
    private boolean showActions;
    private Button useButton;
    private Button sendButton;
    private ItemType itemType;
    private int groupId;

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * bindButtons attaches it.
     */
    private View.OnClickListener clickListener = new ItemActionClickListener(this);
    Activity activity;

    public ItemActionDialog(Activity context, int theme) {
        super(context, theme);
        setContentView(R.layout.bp_dlg_click_item_action);
        activity = context;
        bindButtons();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bindItem(Item item, boolean showActions) {
        this.item = item;
        // The type must exist in BackpackSystemData, because the returned type is dereferenced on
        // the next line to read its group id.
        this.itemType = BackpackSystemData.INSTANCE.getItemType(this.item.getItemTypeId());
        this.groupId = this.itemType.getItemGroupId();
        this.showActions = showActions;
        populateViews();
    }

    private void bindButtons() {
        useButton = (Button) findViewById(R.id.btnUseGift);
        sendButton = (Button) findViewById(R.id.btnSendGift);
        useButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
    }

    private void populateViews() {
        ImageView ivGiftImage = (ImageView) findViewById(R.id.ivGiftImage);
        // The default gift icon is set first and replaced only when the type has an icon path, so
        // a reused dialog does not keep the previous item's image in that case.
        ivGiftImage.setImageResource(R.drawable.bp_icon_gift_normal);
        if (!TextUtils.isEmpty(itemType.getIconPath())) {
            ImageHelper.displayImage3(activity, ivGiftImage, itemType.getIconPath());
        }

        TextView tvGiftName = (TextView) findViewById(R.id.tvGiftName);
        String name = itemType.getTitle();
        if (!TextUtils.isEmpty(name)) {
            tvGiftName.setText(name);
        } else {
            tvGiftName.setText("");
        }

        TextView tvGiftSrc = (TextView) findViewById(R.id.tv_gift_src);
        tvGiftSrc.setVisibility(View.INVISIBLE);

        TextView tvGiftTotal = (TextView) findViewById(R.id.tvGiftTotal);

        if (item.getAmount() != 0) {
            tvGiftTotal.setVisibility(View.VISIBLE);
            tvGiftTotal.setText(String.valueOf(item.getAmount()));
        } else {
            tvGiftTotal.setVisibility(View.INVISIBLE);
        }

        TextView tvGiftContent = (TextView) findViewById(R.id.tvGiftContent);
        String content;
        // For group 6 the item's own code is shown instead of the type's note, so items in that
        // group can each display different text.
        if (itemType.getItemGroupId() == 6) {
            content = item.getCode();
        } else {
            content = itemType.getNote();
        }
        if (!TextUtils.isEmpty(content)) {
            tvGiftContent.setVisibility(View.VISIBLE);
            tvGiftContent.setText(content);
        } else {
            tvGiftContent.setVisibility(View.INVISIBLE);
        }

        // Both buttons are hidden first, so neither appears when showActions is false, and a
        // reused dialog drops the previous item's button state.
        useButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        if (showActions) {
            // A show flag of 2 hides a button and any other value shows it; group 3 labels the use
            // button with bp_open rather than bp_use.
            if (itemType.getUseButtonShowFlag() == 2) {
                useButton.setVisibility(View.GONE);
            } else {
                if (groupId == 3) {
                    useButton.setText(R.string.bp_open);
                } else {
                    useButton.setText(R.string.bp_use);
                }
                useButton.setVisibility(View.VISIBLE);
            }
            if (itemType.getSendButtonShowFlag() == 2) {
                sendButton.setVisibility(View.GONE);
            } else {
                sendButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void useItem() {
        // A null or blank use URL only shows a toast naming the type id; no page is opened.
        if ((itemType.getUseActionUrl() == null) || "".equals(itemType.getUseActionUrl().trim())) {
            ToastUtils.showShort(activity, "服务端未配置物品类型ID为:" + itemType.getTypeId() + " 的跳转地址.");
        } else {
            StringBuffer afterRenderedActionUrl = new StringBuffer(itemType.getUseActionUrl());
            if (!afterRenderedActionUrl.toString().contains("?")) {
                afterRenderedActionUrl.append("?");
            }
            if (afterRenderedActionUrl.toString().contains("=")) {
                afterRenderedActionUrl.append("&");
            }
            afterRenderedActionUrl.append("itemid").append("=").append(item.getItemId()).append("&")
                    .append("itemtype").append("=").append(item.getItemTypeId()).append("&")
                    .append("itemcount").append("=").append(item.getAmount()).append("&")
                    .append("itemcode").append("=").append(item.getCode()).append("&_maf_menu_ids=none");
            // A failure to open the page is printed and swallowed; the caller dismisses the dialog
            // anyway.
            try {
                AppFactory.instance().goPage(activity, afterRenderedActionUrl.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final boolean isSocialImInstalled() {
        return AppFactory.instance().getComponent("com.nd.social.im") != null;
    }

    public Item getItem() {
        return item;
    }
}
