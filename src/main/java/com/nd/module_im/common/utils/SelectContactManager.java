/*
 * Opens the contact picker screen in several modes and supplies the click handlers it runs when a
 * person or group is picked. Each start method packs a search tab carrying a handler class, a
 * title and mode flags into the Intent. The handler then either returns the picked id to the
 * caller as an activity result, or opens a dialog that forwards a message, file or image.
 * Result-returning starts use startActivityForResult, so the caller reads "uid" or
 * contactId/contactType in onActivityResult. Handlers unwrap the view's themed context to its
 * activity before setting that activity's result and finishing it.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.dialog.ForwardDialog;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.PublicAccountSearchItem;
import com.nd.module_im.search_v2.a.ItemClickListener;
import com.nd.module_im.search_v2.tab.ContactSearchTab;
import com.nd.module_im.search_v2.tab.GroupSearchTab;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 管理选择联系人各种场景 （注意 弹出窗口为上下文contextTheme）
 */
public class SelectContactManager {

    /**
     * EXTRA_KEY_TITLE and EXTRA_KEY_UID hold the same strings that the start and result methods
     * below write as literals, so the constants and the literals must stay equal.
     */
    public static final String EXTRA_KEY_CONVERSATION_ID = "conversation_id";
    public static final String EXTRA_KEY_GROUP = "group";
    public static final String EXTRA_KEY_TITLE = "title";
    public static final String EXTRA_KEY_UID = "uid";
    public static final String PARAM_PROVIDERS = "providers";
    public static final String PARAM_RECENT_PROVIDER = "recent_provider";
    public static final String PARAM_SEARCH_TYPE = "search_type";

    public SelectContactManager() {
        // Boolean.FALSE unboxes to false, so this print never runs and only the class reference
        // remains; the same block recurs in every constructor in these files.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens a picker whose person click returns through setChooseResult. An empty or null
     * labelString falls back to the default "select contacts" string. groupLimit goes in as
     * "show_vorg" and isForceFocus as "focue_on_search", with the keys spelled exactly as written.
     */
    public static void startSelectContactActivity(Activity activity, int requestCode, boolean groupLimit, String labelString, boolean isForceFocus) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra(PARAM_SEARCH_TYPE, new ContactSearchTab(OnChoosePersonClick.class));
        intent.putExtra("show_vorg", groupLimit);
        intent.putExtra("focue_on_search", isForceFocus);
        if (TextUtils.isEmpty(labelString)) {
            intent.putExtra("title", activity.getString(R.string.im_chat_select_contacts));
        } else {
            intent.putExtra("title", labelString);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Ends the picker with RESULT_OK and the picked user id under "uid", then finishes it, which
     * delivers the Intent to the caller's onActivityResult with the request code given at start.
     */
    public static void setChooseResult(Activity activity, String personUid) {
        Intent i = new Intent();
        i.putExtra("uid", personUid);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    /**
     * Adds a group sub-tab next to the person tab, so the result can be either kind.
     * setChooseResult2 tags the result with CONTACT_TYPE_PERSON or CONTACT_TYPE_GROUP, and the
     * title falls back to the default when empty.
     */
    public static void startSelectContactActivity2(Activity activity, int requestCode, String title) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra(PARAM_SEARCH_TYPE, new ContactSearchTab(OnChoosePersonClick2.class));
        ArrayList<GroupSearchTab> subSearchTypes = new ArrayList<>();
        subSearchTypes.add(new GroupSearchTab(OnChooseGroupClick2.class));
        intent.putExtra("sub_search_type", subSearchTypes);

        if (TextUtils.isEmpty(title)) {
            intent.putExtra("title", activity.getString(R.string.im_chat_select_contacts));
        } else {
            intent.putExtra("title", title);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    public static class OnChoosePersonClick2 implements ItemClickListener<PersonSearchItem> {
        public OnChoosePersonClick2() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v, PersonSearchItem item, Bundle params) {
            // The view's context may be a theme wrapper, so it is unwrapped to the activity whose
            // result is set.
            setChooseResult2(StyleUtils.contextThemeWrapperToActivity(v.getContext()), item.getUserId(), CONTACT_TYPE_PERSON);
        }
    }

    public static class OnChooseGroupClick2 implements ItemClickListener<GroupSearchItem> {
        public OnChooseGroupClick2() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v, GroupSearchItem item, Bundle params) {
            setChooseResult2(StyleUtils.contextThemeWrapperToActivity(v.getContext()), item.getGroupId(), CONTACT_TYPE_GROUP);
        }
    }

    /**
     * These values are stored under RESULT_KEY_CONTACT_TYPE and tell the caller whether contactId
     * holds a user id or a group id.
     */
    public static final int CONTACT_TYPE_PERSON = 1;
    public static final int CONTACT_TYPE_GROUP = 2;

    /**
     * Same result flow as setChooseResult, but with two extras: the id and its type.
     */
    public static void setChooseResult2(Activity activity, String contactId, int contactType) {
        Intent i = new Intent();
        i.putExtra(RESULT_KEY_CONTACT_ID, contactId);
        i.putExtra(RESULT_KEY_CONTACT_TYPE, contactType);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    public static final String RESULT_KEY_CONTACT_ID = "contactId";
    public static final String RESULT_KEY_CONTACT_TYPE = "contactType";

    public static class OnChoosePersonClick implements ItemClickListener<PersonSearchItem> {
        public OnChoosePersonClick() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v, PersonSearchItem item, Bundle params) {
            setChooseResult(StyleUtils.contextThemeWrapperToActivity(v.getContext()), item.getUserId());
        }
    }

    /**
     * Starts the picker with a caller-supplied handler class and no request code, so nothing comes
     * back as a result and the handler's own action is the whole effect. The title goes in
     * unchanged, with no default when it is null.
     */
    public static void startSelectContactActivityWithAction(Activity activity,
                                                            String title,
                                                            Class<? extends ItemClickListener<PersonSearchItem>> itemClickClass) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra(PARAM_SEARCH_TYPE, new ContactSearchTab(itemClickClass));
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    /**
     * 向朋友发送二维码图片
     */
    public static void sendQRCodeBitmap(Context context,
                                        EntityGroupType toConversationType,
                                        String toChatGroupId,
                                        String conversationId,
                                        String contactName,
                                        Bundle params) {
        // contactName becomes the conversation sub id given to ForwardMsgCallback, and both the
        // dialog and the callback receive the same params Bundle and target.
        String conversationSubId = contactName;
        new ForwardDialog(context, params, toChatGroupId, null, toConversationType, new ForwardMsgCallback(params, toConversationType, toChatGroupId, conversationId, conversationSubId, context)).show();
    }


    public static void forwardMsg(Bundle params,
                                  EntityGroupType toConversationType,
                                  String toChatGroupId,
                                  String conversationId,
                                  String contactName,
                                  Context context) {

        // Writes the target into the caller's params Bundle, picks the chat fragment by type,
        // opens ChatActivity with those extras, then sets RESULT_OK on the activity behind context
        // and finishes it. Types other than P2P and GROUP return early, but only after params has
        // already been written.
        String contactsName = contactName;
        params.putString("chatType", toConversationType.getTypeString());
        // String.valueOf turns a null id into the text "null" rather than null.
        params.putString("contactId", String.valueOf(toChatGroupId));
        params.putString("conversationId", conversationId);
        params.putString("name", contactsName);
        Class<? extends ChatFragment> fragmentClass = null;
        if (toConversationType == EntityGroupType.P2P) {
            fragmentClass = ChatFragment_P2P.class;
        } else if (toConversationType == EntityGroupType.GROUP) {
            // For groups the id must parse as a long, or Long.parseLong throws
            // NumberFormatException. Burn groups get their own fragment class.
            if (GroupUtils.isBurnGroup(Long.parseLong(toChatGroupId))) {
                fragmentClass = ChatFragment_BurnMsgGroup.class;
            } else {
                fragmentClass = ChatFragment_Group.class;
            }
        } else {
            return;
        }

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("type", fragmentClass);
        intent.putExtras(params);
        context.startActivity(intent);
        // context must resolve to an activity here; it is finished only after startActivity, so
        // the new chat is already on its way.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public static void startSelectContactActivityByForward(Context context, ISDPMessage message) {
        // In this overload chain, repostType -1 means no "repost_type" extra is written, and
        // requestCode 0 means a plain startActivity.
        startSelectContactActivityByForward(context, message, -1);
    }

    public static void startSelectContactActivityByForward(Context context, ISDPMessage message, int repostType) {
        startSelectContactActivityByForward(context, message, repostType, 0);
    }

    public static void startSelectContactActivityByForward(Context context, ISDPMessage message, int repostType, int requestCode) {
        // A null context or message is ignored without any error.
        if (context == null)
            return;
        if (message == null)
            return;
        Intent intent = new Intent(context, SelectContactActivity.class);
        // An application context cannot start an activity in an existing task, so
        // FLAG_ACTIVITY_NEW_TASK is added only in that case.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("need_file_assist", true);
        Bundle bundle = new Bundle();
        bundle.putString("repost_content_type", message.getContentType());
        // The message travels as its toString text plus its content type; only an
        // IAssociateMessage is also stored whole as "multi_msg".
        bundle.putString("repost_data", message.toString());
        if( repostType>=0) {
            bundle.putInt("repost_type", repostType);
        }
        bundle.putSerializable(PARAM_SEARCH_TYPE, new ContactSearchTab(OnTransmitPersonClick.class));
        if (message instanceof IAssociateMessage) {
            bundle.putSerializable("multi_msg",message);
        }
        bundle.putString("title", context.getString(R.string.im_chat_select_forward_contact));
        ArrayList<GroupSearchTab> subSearchTypes = new ArrayList<>();
        subSearchTypes.add(new GroupSearchTab(OnTransmitGroupClick.class));
        bundle.putSerializable("sub_search_type", subSearchTypes);
        intent.putExtras(bundle);
        // A nonzero requestCode starts the picker for a result from the activity behind context,
        // so context must resolve to an activity in that case.
        if( requestCode  != 0 ) {
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            activity.startActivityForResult(intent, requestCode);
        }
        else
            context.startActivity(intent);
    }

    public static class OnTransmitPspClick implements ItemClickListener<PublicAccountSearchItem> {
        public OnTransmitPspClick() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v, PublicAccountSearchItem item, Bundle params) {
            // Public accounts are forwarded as the GROUP type with the account id as the target.
            // The detail becomes the conversation id and the title is the name shown in the
            // dialog.
            transmitMsg(v.getContext(), EntityGroupType.GROUP, item.getAccountId(), item.getDetail(), item.getTitle(), params);
        }
    }

    public static class OnTransmitGroupClick implements ItemClickListener<GroupSearchItem> {
        public OnTransmitGroupClick() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v, GroupSearchItem item, Bundle params) {
            // For a group, the group name becomes the conversation id and the title is the name
            // shown in the dialog.
            transmitMsg(v.getContext(), EntityGroupType.GROUP, item.getGroupId(), item.getGroupName(), item.getTitle(), params);
        }
    }

    public static class OnTransmitPersonClick implements ItemClickListener<PersonSearchItem> {
        public OnTransmitPersonClick() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v, PersonSearchItem item, Bundle params) {
            // For a person, the title becomes the conversation id and the display name is the name
            // shown in the dialog.
            transmitMsg(v.getContext(), EntityGroupType.P2P, item.getUserId(), item.getTitle(), item.getDisplayName(), params);
        }
    }

    /**
     * 转发消息
     */
    private static void transmitMsg(final Context context,
                                    final EntityGroupType convType,
                                    final String uid,
                                    final String detail,
                                    final String uName,
                                    final Bundle params) {

        // Only asks for confirmation: the dialog text names conversationSubId, and the forward
        // itself happens in ForwardMsgDialogCallback, which receives every argument.
        final String conversationId = detail;
        final String conversationSubId = uName;
        String forwardTo = context.getString(R.string.im_chat_confirm_forward_to, conversationSubId);
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.im_chat_forward_msg)
                .content(forwardTo)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new ForwardMsgDialogCallback(context, params, convType, uid, conversationId, conversationSubId))
                .show();
    }

    public static void selectContactForwardMsgsFromOtherModule(Context context, String data) {
        // Forwards messages that the caller has already serialized. A null context or empty data
        // does nothing. The data goes in as given, with repost_type 3 and content type "msgs", and
        // the picker always opens with a plain startActivity.
        if (context == null)
            return;
        if (TextUtils.isEmpty(data))
            return;
        Intent intent = new Intent(context, SelectContactActivity.class);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("need_file_assist", true);
        Bundle bundle = new Bundle();
        bundle.putInt("repost_type", 3);
        bundle.putString("repost_data", data);
        bundle.putString("repost_content_type", "msgs");
        bundle.putSerializable(PARAM_SEARCH_TYPE, new ContactSearchTab(OnTransmitPersonClick.class));
        bundle.putString("title", context.getString(R.string.im_chat_select_forward_contact));
        ArrayList<GroupSearchTab> subSearchTypes = new ArrayList<>();
        subSearchTypes.add(new GroupSearchTab(OnTransmitGroupClick.class));
        bundle.putSerializable("sub_search_type", subSearchTypes);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 转发文件消息到聊天会话
     */
    public static void startSelectContactActivityBySendFile(Context context, String filePath) {
        // Forwards a file path with repost_type 1 and the file content type. Unlike message
        // forwarding, picks go to the OnSendQRCode handlers, so a ForwardDialog opens instead of
        // the confirm dialog. A null context or empty path returns at once.
        if (context == null)
            return;
        if (TextUtils.isEmpty(filePath))
            return;
        Intent intent = new Intent(context, SelectContactActivity.class);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("need_file_assist", true);
        Bundle bundle = new Bundle();
        bundle.putString("repost_content_type", ChatFragment.REPOST_CONTENT_TYPE_FILE);
        bundle.putString("repost_data", filePath);
        bundle.putInt("repost_type", 1);
        bundle.putSerializable(PARAM_SEARCH_TYPE, new ContactSearchTab(OnSendQRCodePersonClick.class));
        bundle.putString("title", context.getString(R.string.im_chat_select_forward_contact));
        ArrayList<GroupSearchTab> subSearchTypes = new ArrayList<>();
        subSearchTypes.add(new GroupSearchTab(OnSendQRCodeGroupClick.class));
        bundle.putSerializable("sub_search_type", subSearchTypes);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 转发图片消息到聊天会话
     */
    public static void startSelectContactActivityBySendImage(Context context, String filePath) {
        // Same flow as the file variant; only the image content type differs.
        if (context == null)
            return;
        if (TextUtils.isEmpty(filePath))
            return;
        Intent intent = new Intent(context, SelectContactActivity.class);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("need_file_assist", true);
        Bundle bundle = new Bundle();
        bundle.putString("repost_content_type", ChatFragment.REPOST_CONTENT_TYPE_IMAGE);
        bundle.putString("repost_data", filePath);
        bundle.putInt("repost_type", 1);
        bundle.putSerializable(PARAM_SEARCH_TYPE, new ContactSearchTab(OnSendQRCodePersonClick.class));
        bundle.putString("title", context.getString(R.string.im_chat_select_forward_contact));
        ArrayList<GroupSearchTab> subSearchTypes = new ArrayList<>();
        subSearchTypes.add(new GroupSearchTab(OnSendQRCodeGroupClick.class));
        bundle.putSerializable("sub_search_type", subSearchTypes);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static class OnSendQRCodePersonClick implements ItemClickListener<PersonSearchItem> {
        public OnSendQRCodePersonClick() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v, PersonSearchItem item, Bundle params) {
            // The title is passed as conversationId and the display name as contactName.
            sendQRCodeBitmap(v.getContext(), EntityGroupType.P2P, item.getUserId(), item.getTitle(), item.getDisplayName(), params);
        }
    }

    public static class OnSendQRCodeGroupClick implements ItemClickListener<GroupSearchItem> {
        public OnSendQRCodeGroupClick() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v, GroupSearchItem item, Bundle params) {
            // The group name is passed as conversationId and contactName is null, so
            // ForwardMsgCallback gets a null sub id.
            sendQRCodeBitmap(v.getContext(), EntityGroupType.GROUP, item.getGroupId(), item.getGroupName(), null, params);
        }
    }

}
