/*
 * One entry of the public-account bottom menu. setMenu sets its behaviour from the menu type: with
 * no type it shows an arrow and, if sub-buttons exist, builds a SubMenuPopup anchored on itself;
 * the "click" and "view" types hide the arrow. A tap either toggles that popup through collapse(),
 * which shows it and reports onExpanded, and expand(), which dismisses it and resets the arrow, or
 * runs handleMenuClick to send a click event into the conversation or open the menu URL. The
 * subscription field holds a pending display-name lookup for URLs and is released on detach or
 * when the subscriber finishes.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.Subscription;

public class PspMenuItemView extends LinearLayout implements View.OnClickListener {

    Context context;
    private PspMenuView.MenuExpandListener expandListener;
    private TextView titleView;
    private ImageView arrowView;
    private SubMenuPopup subMenu;
    private OfficialAccountMenu menu;
    /**
     * Shared by the SubMenuPopup this view builds; row selections come back through it into
     * handleMenuClick.
     */
    private SubMenuPopup.SubMenuCallback subMenuCallback = new SubMenuListener(this);

    private IConversation conversation;

    /**
     * Package-private so UrlUsernameSubscriber can clear it when the lookup ends.
     */
    Subscription subscription;

    public PspMenuItemView(Context context, PspMenuView.MenuExpandListener expandListener,IConversation conversation) {
        super(context);
        this.context = context;
        initViews();
        bindClick();

        // The XML constructor leaves expandListener and conversation null, so such an item
        // notifies no listener and sends no click messages.
        this.expandListener = expandListener;
        this.conversation = conversation;
    }

    public PspMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        bindClick();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.im_psp_menu_item_view, this);
        titleView = (TextView) findViewById(R.id.tv_psp_pop_item_tv);
        arrowView = (ImageView)findViewById(R.id.iv_psp_chat_menu_angle);

    }

    private void bindClick() {
        setOnClickListener(this);
    }

    /**
     * Null menus are ignored and the previous menu is kept. A type other than empty, "click" or
     * "view" stores the menu but leaves the title and arrow as they were. An empty type without
     * sub-buttons shows the arrow but builds no popup, so its taps go to handleMenuClick.
     */
    public void setMenu(OfficialAccountMenu menu) {
        if (menu == null) {
            return;
        }
        this.menu = menu;

        if(TextUtils.isEmpty(menu.getType())) {
            // 只显示菜单名称，点击弹出子菜单
            titleView.setText(menu.getName());
            if (menu.getSub_buttons() != null
                    && !menu.getSub_buttons().isEmpty()) {
                subMenu = new SubMenuPopup(context, menu.getSub_buttons(), subMenuCallback);
                subMenu.setAnchor(this);
            }
            arrowView.setVisibility(VISIBLE);
        } else if (menu.getType().equalsIgnoreCase("click")
                || menu.getType().equalsIgnoreCase("view")) {
            // click：隐藏箭头，显示菜单名称，点击发送指定的key给服务器
            // view：隐藏箭头，显示菜单名称，点击打开url
            titleView.setText(menu.getName());
            arrowView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on this view itself are handled; bindClick registers the listener on this
        // view alone.
        if (v.getId() != getId()) {
            return;
        }

        // With a popup, a tap hides it if it is showing and shows it otherwise; items without a
        // popup act at once.
        if (subMenu != null) {
            if (subMenu.isShowing()) {
                expand();
            }else{
                collapse();
            }

        } else {
            handleMenuClick(menu);
        }
    }

    /**
     * Shows the popup only when it is not already showing, swaps in the top-arrow drawable from
     * the partial skin, and reports onExpanded. ExclusiveExpandListener then calls expand() on
     * every sibling.
     */
    public void collapse() {
        if(subMenu != null && !subMenu.isShowing()) {
            subMenu.show();
            Drawable drawable = PartialSkinUtils.getDrawable( context, R.drawable.chat_bottom_input_icon_top );
            arrowView.setBackgroundDrawable(drawable);
            if(expandListener != null) expandListener.onExpanded(this);
        }
    }

    /**
     * Dismisses the popup if it is showing and reports onCollapsed. The arrow is reset to the down
     * drawable in every case, even for items without a popup. Siblings, PspMenuView.b() and
     * SubMenuListener all call this, so repeated calls must stay harmless.
     */
    public void expand() {
        if (subMenu != null && subMenu.isShowing()) {
            subMenu.dismiss();
            if(expandListener != null) expandListener.onCollapsed(this);
        }
        Drawable drawable = PartialSkinUtils.getDrawable( context, R.drawable.chat_bottom_input_icon_down );
        arrowView.setBackgroundDrawable(drawable);
    }

    /**
     * The network check comes first, so with no connection even a null menu shows the toast. For
     * "click", the key is sent into the conversation as a PSP event message; for "view", the URL
     * is opened. Package-private so SubMenuListener can route sub-menu choices here.
     */
    final void handleMenuClick(OfficialAccountMenu menu) {
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.im_chat_network_unavailable);
            return;
        }
        if (menu == null)
            return;
        if (menu.getType().equalsIgnoreCase("click")) {
            // 将key包装成消息发送
            String key = menu.getKey();
            // Each "#udid#" in the key is replaced by the device id before the message is built.
            if(key != null && key.contains("#udid#")) key = key.replace("#udid#", CommonUtils.getDeviceID(context));
            ISDPMessage message = MessageFactory.createPspEventMessage("click", key).create();
            if (conversation != null) {
                conversation.sendMessage(message);

                // The custom toast shows the loading indicator layout, centred and 45dp above the
                // bottom edge; it appears only when a conversation exists and the message was
                // handed to it.
                Toast toast = new Toast(context);
                View toastView = LayoutInflater.from(context).inflate(R.layout.im_chat_loading_indicator, null);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, DisplayUtil.dip2px(context, 45));
                toast.show();
            }
        } else if (menu.getType().equalsIgnoreCase("view")) {
            openMenuUrl(menu);
        }
    }

    /**
     * An empty URL only shows an error toast. Only http and https URLs get placeholder
     * substitution and open in the web view; any other URL goes to
     * CommonUtils.handleUrlEventAndCMP.
     */
    private void openMenuUrl(OfficialAccountMenu menu) {
        String url = menu.getUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.display(context, R.string.im_chat_goto_web_with_null_url);
            return;
        }

        if (URLUtil.isNetworkUrl(url)) {
            if(url.contains("#udid#")) url = url.replace("#udid#", CommonUtils.getDeviceID(context));

            // "#uid#" is replaced by the current user uri at once. "#username#" needs the display
            // name, which is fetched asynchronously, so the page opens only when the lookup emits.
            if (url.contains("#uid#") || url.contains("#username#")) {
                String uid = IMGlobalVariable.getCurrentUri();
                // The uid also serves as the fallback name if the lookup returns an empty name.
                String username = uid;
                if (url.contains("#uid#"))
                    url = url.replace("#uid#", uid);

                if (url.contains("#username#")) {
                    // 获取显示名字 使用异步获取
                    if(subscription != null){
                        subscription.unsubscribe();
                    }
                    subscription = ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uid)
                            .subscribe(new UrlUsernameSubscriber(this,username, url));
                } else {
                    WebViewManager.openUrl(context, url, null);
                }
            } else {
                WebViewManager.openUrl(context, url, null);
            }

        } else {
            CommonUtils.handleUrlEventAndCMP(context, url);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases a pending lookup so no page opens after the view has left the window.
        if(subscription != null) subscription.unsubscribe();
    }
}
