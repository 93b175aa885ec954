/*
 * Static helpers for opening chat screens, managing the soft keyboard and dialogs, and clearing
 * InputMethodManager view references. Chat entry points pick a chat Fragment class from group or
 * MessageEntity information. getChatIntent then builds a ChatActivity intent carrying the ids, the
 * name and that class, adding FLAG_ACTIVITY_NEW_TASK when given the application context.
 * gotoChatActivityFromOtherModule reads a loose map, resolves a chat type and dispatches to agent,
 * group, public-number or P2P helpers, several of which look data up on the io scheduler and
 * finish on the main thread. Dialog helpers skip finishing Activities and swallow window-token
 * errors.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * activity util
 */
public final class ActivityUtil {
    /**
     * int 类型chat类型常量
     */
    public static final int CHAT_TYPE_P2P = 1;
    /**
     * These are the values the map's type entry is compared with in
     * gotoChatActivityFromOtherModule; any other non-negative value is treated as P2P.
     */
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_AGNENT = 3; // 系统应用消息
    public static final int CHAT_TYPE_PSP = 4;

    private ActivityUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过ContactId ， GroupId ,groupName 获取会话Intent
     *
     * @param context        上下文，为{@code null}时返回{@code null}
     * @param contactId      联系人id，即被聊天人id，群聊天时，群id
     * @param conversationId 会话id
     * @param name           显示的名称
     * @param target         聊天页面的Fragment类
     */
    public static Intent getChatIntent(Context context, String contactId, String conversationId,
                                       String name, Class<?> target) {
        // Unlike the overload below, this one checks for a null context.
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        // 非activity context 不加 new task flags，会抛异常
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("contactId", contactId);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("name", name);
        // The type extra carries the Fragment class object itself, which is Serializable.
        intent.putExtra("type", target);
        return intent;
    }

    public static Intent getChatIntent(Context context, String contactId, String conversationId,
                                       String name, Class<?> target, String custom, String[] system) {
        Intent intent = new Intent(context, ChatActivity.class);
        // 非activity context 不加 new task flags，会抛异常
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("contactId", contactId);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("name", name);
        intent.putExtra("type", target);
        // custom and system are added only by this overload and may be null.
        intent.putExtra("custom", custom);
        intent.putExtra("system", system);

        return intent;
    }

    public static void goChatActivity(Context context, String contactId, String conversationId,
                                      String name, boolean isGroup) {
        // ChatIntentLauncher runs on the io scheduler and its result reaches IntentStartSubscriber
        // on the main thread, so this returns before anything starts and the caller's context is
        // held until then.
        Observable.create(new ChatIntentLauncher(isGroup, contactId, context, conversationId, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IntentStartSubscriber(context));
    }

    /**
     * 聊天记录搜索跳转的时候，要定位到被搜索的msg
     * @param context
     * @param id
     * @param conversationId
     * @param name
     * @param isGroup
     * @param dateTime   被搜索的msg
     */
    public static void goChatActivity(Context context, String id, String conversationId,
                String name, boolean isGroup, long dateTime) {
        if (context != null) {
            Class<?> classToChat;
            if (isGroup) {
                // Group ids must parse as a long; a non-numeric id throws NumberFormatException
                // out of this method.
                if (GroupUtils.isBurnGroup(Long.parseLong(id))) {
                    classToChat = ChatFragment_BurnMsgGroup.class;
                } else {
                    classToChat = ChatFragment_Group.class;
                }
            } else {
                // Example: an id that MessageEntity.getType maps to GROUP_AGENT opens
                // ChatFragment_System, while PERSON or any unmatched entity falls through to
                // ChatFragment_P2P.
                MessageEntity entity = MessageEntity.getType(id);
                if (entity == MessageEntity.FILE_ASSISTANT) {
                    classToChat = ChatFragment_FileAssistant.class;
                } else if (entity == MessageEntity.APP_AGENT || entity == MessageEntity.FRIEND_AGENT
                        || entity == MessageEntity.GROUP_AGENT || entity == MessageEntity.PSP_AGENT) {
                    classToChat = ChatFragment_System.class;
                } else if (entity == MessageEntity.PUBLIC_NUMBER) {
                    classToChat = ChatFragment_Psp.class;
                } else {
                    classToChat = ChatFragment_P2P.class;
                }
            }
            Intent i = getChatIntent(context, id, conversationId, name, classToChat);
            i.putExtra("PARAM_SEARCHED_MSG_TIME", dateTime);
            context.startActivity(i);
        }
    }

    public static void goChatActivity(Context context, String id, String conversationId,
                                      String name, boolean isGroup, String custom, String[] system) {
        // Unlike the dateTime overload, non-group ids always open ChatFragment_P2P here, whatever
        // their MessageEntity, and only that path carries custom and system.
        Intent intent = null;
        if (isGroup) {
            Class<?> classToChat;
            if (GroupUtils.isBurnGroup(Long.parseLong(id))) {
                classToChat = ChatFragment_BurnMsgGroup.class;
            } else {
                classToChat = ChatFragment_Group.class;
            }
            intent = getChatIntent(context, id, conversationId, name, classToChat);
        } else {
            intent = getChatIntent(context, id, conversationId, name, ChatFragment_P2P.class, custom, system);
        }
        // intent is null only when getChatIntent's null-context check fires on the group path.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private static void gotoGroupChat(Context context, String groupId, String groupName) {
        // The application context is taken before the async lookup and handed to GroupChatOpener
        // together with the original context.
        final Context appContext = context.getApplicationContext();
        Observable.create(new GroupLookup(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupChatOpener(groupId, appContext, context, groupName));
    }

    private static void gotoP2PChat(Context context, String targetId, String peerName, String custom,
                                    String[] system) {
        final Context appContext = context.getApplicationContext();
        // ConversationIdLookup runs on the io scheduler; ChatActivityOpener receives only the
        // application context, not the caller's Activity.
        Observable.create(new ConversationIdLookup(targetId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChatActivityOpener(appContext, targetId, peerName, custom, system));
    }

    private static void gotoAgentChat(Context context, String targetId, String peerName) {
        // 文件助手的固定id
        if (targetId.equals("281474976720003")) {
            if (TextUtils.isEmpty(peerName)) {
                peerName = context.getString(R.string.im_chat_file_assistant);
            }
            Intent intent = getChatIntent(context, targetId, null, "", ChatFragment_FileAssistant.class);
            context.startActivity(intent);
        } else {
            // Any other agent id opens ChatFragment_System with the given name, which may be null.
            Intent intent = getChatIntent(context, targetId, null, peerName, ChatFragment_System.class);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    private static void dealPspChat(final Context context, String id, final String name) {

        // PspLoadOnSubscribe runs on the io scheduler and PspOpenSubscriber handles its result on
        // the main thread.
        Observable.create(new PspLoadOnSubscribe(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PspOpenSubscriber(context));
    }

    /**
     * 提供给其它业务调用,跳转到聊天页面调用方法
     *
     * @param context
     * @param mapData 参数格式如下  必须包含id, 可以不包含name
     *                id:String 聊天组id或联系人id
     *                name:String 要显示的聊天题名，对于P2P聊天来说是对方姓名，对于组聊天来说是组名称
     *                type:int  chat类型，1=P2P ,2=GROUP,3=AGENT(系统消息)  不包含默认为1
     */
    @SuppressWarnings("rawtypes")
    public static void gotoChatActivityFromOtherModule(Context context, Map mapData) {
        // Parsing order: id (falling back to uid), custom, system, name, then type; only a missing
        // id or a negative type stops before dispatch.
        String strTarget = null;
        String custom = null;
        String peerName = null;
        String[] system = new String[0];
        int chatType = CHAT_TYPE_P2P;
        try {
            // Any non-null value is stringified, so a numeric id such as 123L becomes "123".
            Object objID = mapData.get("id");
            if (objID != null) {
                strTarget = String.valueOf(objID);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // uid is consulted only when id is absent, null or stringifies to empty.
        if (TextUtils.isEmpty(strTarget)) {
            try {
                Object objID = mapData.get("uid");
                if (objID != null) {
                    strTarget = String.valueOf(objID);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(strTarget)) {
            ToastUtils.display(context, "contactId is empty !");
            return;
        }

        //get value of tag "custom".
        if (mapData.containsKey("custom")) {
            try {
                // A present but non-String custom throws ClassCastException, is caught and becomes
                // empty; a present null stays null.
                custom = (String) mapData.get("custom");
            } catch (Exception ex) {
                ex.printStackTrace();
                custom = "";
            }
        } else {
            custom = "";
        }

        //get value of tag "system".
        if (mapData.containsKey("system")) {
            try {
                Object systemData = mapData.get("system");
                // Only a String[] is kept; any other type or null gives an empty array, and an
                // absent key keeps the initial empty array.
                if (systemData != null && (systemData instanceof String[])) {
                    system = (String[]) mapData.get("system");
                } else {
                    system = new String[0];
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                system = new String[0];
            }
        }

        peerName = (String) mapData.get("name");


        if (mapData.containsKey("type")) {
            try {
                // Example: "2" parses to 2 and opens a group chat; a null or non-numeric value
                // throws, is caught, and chatType stays 1 (P2P); 0 or 5 pass the negative check
                // and reach default.
                Object value = mapData.get("type");
                if (value instanceof String) {
                    chatType = Integer.parseInt((String) value);
                } else {
                    chatType = (Integer) value;
                }

                if (chatType < 0) {
                    ToastUtils.display(context, "unknown type:" + chatType);
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        //区分逻辑
        switch (chatType) {
            case CHAT_TYPE_AGNENT: {
                gotoAgentChat(context, strTarget, peerName);
                break;
            }
            case CHAT_TYPE_GROUP: {
                gotoGroupChat(context, strTarget, peerName);
                break;
            }
            case CHAT_TYPE_PSP: {
                dealPspChat(context, strTarget, peerName);
                break;
            }
            // P2P and every unmatched type, including 0, go through the P2P lookup.
            case CHAT_TYPE_P2P:
            default:
                gotoP2PChat(context, strTarget, peerName, custom, system);
        }
    }

    public static void gotoContactActivity(Context context, boolean showBackBtn) {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra("KEY_SHOW_BACK_BTN", showBackBtn);
        context.startActivity(intent);
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInput(Context context) {
        try {
            // Any exception, for example when the context does not lead to an Activity, is printed
            // and ignored.
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Skips the call when the window is already set to keep the keyboard hidden; without a
            // focused view there is no window token to hide from.
            if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示输入法
     */
    public static void showSoftInput(Context context, EditText editText) {
        // Requires an Activity instance; null and other contexts return without effect.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            // Focus is requested first so that getCurrentFocus, if the request succeeds, returns
            // the EditText the keyboard is shown for.
            editText.requestFocus();
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show the dialog
     *
     * @param dialog
     * @param activity
     */
    public static void showDialog(Dialog dialog, Activity activity) {
        // Showing a dialog for a finishing Activity can throw BadTokenException; the finishing
        // check avoids most such cases and the catch covers the rest.
        if (dialog != null && activity != null && !activity.isFinishing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dismiss the dialog
     *
     * @param dialog
     * @param activity
     */
    public static void DismissDialog(DialogInterface dialog, Activity activity) {
        // Same guard as showDialog: a dialog belonging to a finishing Activity is left as it is.
        if (dialog != null && activity != null && !activity.isFinishing()) {
            try {
                dialog.dismiss();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * show progressDialog
     *
     * @param dialog
     * @param activity
     */
    public static void showProgressDialog(ProgressDialog dialog, Activity activity) {
        if (dialog != null && activity != null && !activity.isFinishing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dismiss progressDialog
     *
     * @param dialog
     * @param activity
     */
    public static void DismissProgressDialog(ProgressDialog dialog, Activity activity) {
        if (dialog != null && activity != null && !activity.isFinishing()) {
            try {
                dialog.dismiss();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * show the progressDialog(not cancelable)
     *
     * @param activity
     * @param dialog
     * @param title
     * @param message
     */
    public static ProgressDialog showProgressDialog(Activity activity, ProgressDialog dialog, String title, String message) {
        // A passed dialog is reused; only a newly built one is made non-cancelable, while a reused
        // dialog keeps its own setting.
        ProgressDialog d = dialog;
        if (d == null) {
            d = new ProgressDialog(activity);
            d.setCancelable(false);
        } else {
            // 如果已经在显示，则直接返回
            if (d.isShowing()) {
                // Title and message are not updated in this case.
                return d;
            }
        }
        d.setMessage(message);
        d.setTitle(title);

        // The finishing-Activity guard can leave d unshown; it is still returned so the caller can
        // keep and reuse it.
        showProgressDialog(d, activity);
        return d;

    }

    /**
     * show the progressDialog(cancelable)
     *
     * @param activity
     * @param dialog
     * @param title
     * @param message
     */
    public static ProgressDialog showProgressDialogCancelable(Activity activity, ProgressDialog dialog, String title, String message) {
        ProgressDialog d = dialog;
        if (d == null) {
            // No setCancelable call is made, so a new dialog keeps ProgressDialog's default
            // behaviour.
            d = new ProgressDialog(activity);
        } else {
            // 如果已经在显示，则直接返回
            if (d.isShowing()) {
                return d;
            }
        }
        d.setMessage(message);
        d.setTitle(title);
        showProgressDialog(d, activity);
        return d;
    }

    /**
     * 导致activity泄露，通过反射，解决输入法造成的内存泄露
     *
     * @param destContext
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        // InputMethodManager 的以下字段可能在Activity销毁后仍持有其View的引用，通过反射将其置空

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Each name is read reflectively from the InputMethodManager instance; a name the platform
        // lacks throws NoSuchFieldException, which the per-field catch swallows before the next
        // name is tried.
        String arr[] = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }

                obj_get = f.get(imm);
                // Null and non-View values are skipped and the loop moves on to the next field.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        Log.d("ActivityUtil", "fixInputMethodManagerLeak break, context is not suitable, get_context=" + v_get.getContext() + " dest_context=" + destContext);
                        break;
                    }
                }
            } catch (Throwable t) {
                // Catching Throwable covers any reflective failure, so one bad field does not stop
                // the remaining ones.
                t.printStackTrace();
            }
        }
    }
}
