/*
 * Shared helpers for the note screens: date reformatting, HTML-coloured numbers, blank-text
 * checks, guarded toasts, dialog display, login checks, navigation to the note list and detail
 * pages, and firing app factory events. Opening the detail page goes through needLogin first,
 * which sends a logged-out user to the login page and stops the launch. Several helpers return
 * quietly, or fall back to a plain value, when given a null context.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    public CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 格式化时间
     *
     * @param time 时间字符串
     * @return 格式化后的日期，解析失败时返回原字符串
     */
    public static String parseDate(String time) {
        // Parses a timestamp that has milliseconds and a numeric zone such as +0800, then
        // reformats it as year-month-day in the device's default zone; on any failure, including
        // null input, it logs the error and returns the input unchanged.
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date gmt = sdf.parse(time);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf2.format(gmt);
        } catch (Exception e) {
            Ln.e(e.getMessage());
            date = time;
        }
        return date;
    }


    /**
     * 格式化时间(精确到分钟)
     * @param time 时间字符串
     * @return 格式化后的时间，解析失败时返回原字符串
     */
    public static String parseDate2(String time) {
        // Same parsing as parseDate, but the output keeps hours and minutes; the two methods
        // differ only in the output pattern.
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date gmt = sdf.parse(time);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = sdf2.format(gmt);
        } catch (Exception e) {
            Ln.e(e.getMessage());
            date = time;
        }
        return date;
    }

    /**
     * 获取蓝色数字
     * @param context 上下文
     * @param num int型数字
     * @return 返回蓝色数字
     */
    public static String getBlueNumber(Context context, int num) {
        // Wraps the number in an HTML font tag coloured with color14: %X prints the ARGB int as
        // hex and substring(2) drops the alpha digits, so an opaque 0xFF1E90FF becomes 1E90FF; a
        // null context gives the bare number.
        String blueNum;
        if (context == null) {
            blueNum = String.valueOf(num);
        } else {
            int blueColor = context.getResources().getColor(R.color.color14);
            String blueChar = String.format("%X", blueColor);
            String color = blueChar.substring(2);
            blueNum = String.format("<font color=\"#%s\">" + num + "</font>", color);
        }
        return blueNum;
    }


    /**
     * 获取列表的数量
     *
     * @param data page 对象
     * @return count
     */
    public static int getPageResultLength(PageResult data) {
        // Counts the items on the page, treating a null page or a null item list as zero.
        int count = 0;
        if (data != null && data.getItems() != null) {
            count = data.getItems().size();
        }
        return count;
    }

    /**
     * 根据book实体判断进行跳转，跳转到BookListActivity或NoteListActivity
     *
     * @param context 上下文
     * @param mBookInfo book实体类
     */
    public static void jumpToListActivity(Context context, NoteBookVo mBookInfo, String triggerEventNamePrefix,String bizUrl) {
        // Books that have children open the book list page and leaf books open the note list page;
        // the prefix and bizUrl are passed on unchanged.
        if (context == null || mBookInfo == null) {
            return;
        }
        if (mBookInfo.getHasChild()) {
            BookListActivity.launch(context, mBookInfo, triggerEventNamePrefix,bizUrl);
        } else {
            NoteListActivity.launch(context, mBookInfo, triggerEventNamePrefix,bizUrl);
        }
    }

    /**
     * 判断笔记内容是否为空(去除空格和空字符后)<br/>
     *
     * @param content 文本
     * @return 若文本为空或者以为空格则返回true否则返回false
     */
    public static boolean isBlankNote(String content) {
        // Null content counts as blank, because replaceBlank returns an empty string for it.
        String str = replaceBlank(content);
        return TextUtils.isEmpty(str);
    }


    /**
     * 去除空字符和\t和\r和\n
     *
     * @param str 判断的字符串
     * @return 字符串
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s* already matches tab, CR and LF, so replaceAll removes every whitespace
            // character; for example " a b\n" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Builder of {@link DialogFragment}
     *
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        /**
         * Called only when safeShowDialogFragment needs a new dialog, so no dialog is built when
         * an existing one can be reused.
         */
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm,
                                                                         IDialogBuilder<T> builder, String tag) {
        // Reuses a dialog already registered under the tag, and does nothing if that dialog is
        // visible, so repeated calls show one dialog.
        T dialog = (T) fm.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = builder.build();
        } else if (dialog.isVisible()) {
            return;
        }
        // A dialog that is added but not visible is dismissed and replaced by a new one, because
        // the same fragment cannot be added twice.
        if (dialog.isAdded()) {
            dialog.dismiss();
            dialog = builder.build();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, tag);
        // Committing after the state is saved does not throw, but the dialog may then be missing
        // after the screen is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 跳转到笔记详情页
     *
     * @param context context
     * @param vo vo
     */
    public static void jumpToNoteDetail(Context context, NoteVo vo,String bizUrl, String contextId,String otherData,String triggerEventName,boolean onlyContainseNoteId) {
        // A null context, or a logged-out user who has already been sent to login by needLogin,
        // means the detail page is not opened.
        if (context != null) {
            if (!needLogin(context)) {
                NoteDetailActivity.launch(context, vo,bizUrl, contextId,otherData,triggerEventName,onlyContainseNoteId);
            }
        }
    }


    public static void toastNetError(Context context) {
        if (context != null) {
            makeToast(context, context.getResources().getString(R.string.ele_note_network_error));
        }
    }

    /**
     * Inflates the "no more" tail view without attaching it; parent only supplies the layout
     * params.
     */
    public static View getNoMoreView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.include_ele_note_list_tail_no_more_text, parent, false);
    }

    /**
     * 用户未登录时跳转到登录界面
     * @param context 上下文
     * @return true 未登录 false 已登录
     */
    public static boolean needLogin(Context context) {
        // A null context falls back to the application context so the login page can still be
        // opened.
        if (context == null) {
            context = AppContextUtils.getContext();
        }

        final UCManager ucManager = UCManager.getInstance();
        boolean isNeed = false;
        // Guest mode, no login session, a missing current user or user record, or a uid of zero or
        // less all count as not logged in; the checks run left to right, so getUid is reached only
        // once the user exists.
        if (ucManager.isGuest() || !UCManagerUtil.isUserLogin() ||  ucManager.getCurrentUser() == null || ucManager.getCurrentUser().getUser() == null || ucManager.getCurrentUser().getUser().getUid() <= 0) {
            if (context != null) {
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            }
            isNeed = true;
        }
        return isNeed;
    }

    /**
     * Packs the view, business data and extra data into a script map with an explicit null
     * page_param, then fires the named app factory event without checking the name.
     */
    public static void triggerBizViewEvent(Context context, String evenName, View view, String bizData, String otherData){
        MapScriptable map = new MapScriptable();
        map.put("view_group", view);
        map.put("biz_data", bizData);
        map.put("other_data", otherData);
        map.put("page_param", null);
        AppFactory.instance().triggerEvent(context,evenName,map);
    }

    public static void triggerNoteEditResultEvent(Context context, String eventName,String content,String noteId,String otherData){
        // Fires the edit result event only when an event name is given; the content and note id go
        // under the content and id keys.
        if(!TextUtils.isEmpty(eventName)){
            MapScriptable map = new MapScriptable();
            map.put("content", content);
            map.put("id", noteId);
            map.put("other_data", otherData);
            AppFactory.instance().triggerEvent(context,eventName,map);
        }
    }

    public static void makeToast(Context context, String text){
        if (context != null && !TextUtils.isEmpty(text)) {
            // Uses the application context so the long toast does not hold on to the calling
            // screen; a null context or empty text shows nothing.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    }
}
