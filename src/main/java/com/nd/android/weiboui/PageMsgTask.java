/*
 * Fetches message counts for page category items in the background and reports each updated item
 * to a callback on the main thread. Each item's addition string is parsed as JSON for a msg_url. A
 * valid URL has its ${event} macros filled by firing app events synchronously, and is then
 * requested. The returned count and tip flag are written into the item before it is published.
 * Items without an addition, a valid URL or a response are skipped.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.weiboui.bean.MicroblogItemMsgExt;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PageMsgTask extends AsyncTask<Void, PageCategoryItem, Void> {

    /**
     * Items are changed in place on the background thread before they are published.
     */
    private List<PageCategoryItem> items;
    private ItemCallback callback;
    private Context context;

    public interface ItemCallback {
        void onItemUpdated(PageCategoryItem itemInfo);
    }

    public PageMsgTask(Context activity, ItemCallback callback, List<PageCategoryItem> list) {
        this.context = activity;
        items = list;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        fetchMsgCounts();
        return null;
    }

    /**
     * A JSON or network error is logged and skips only that item; the loop goes on with the rest.
     */
    private void fetchMsgCounts() {
        for (PageCategoryItem item : items) {
            String addition = item.getAddition();
            if (!TextUtils.isEmpty(addition)) {
                try {
                    String msgUrl = new JSONObject(addition).optString("msg_url");
                    if (WebViewActivity.isValidUrl(msgUrl)) {
                        msgUrl = replaceMacros(msgUrl);
                        MicroblogItemMsgExt appMsg = new ClientResource(msgUrl).get(MicroblogItemMsgExt.class);
                        if (appMsg != null) {
                            appMsg.setCategoryItemId(item.getItemId());
                            item.setMsgCount(appMsg.getMsgCount());
                            item.setShowTip(appMsg.getHasTip());
                            // Each item is published on its own, so the callback sees updates one
                            // at a time as responses arrive.
                            publishProgress(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ResourceException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(PageCategoryItem... values) {
        notifyItemUpdated(values);
    }

    /**
     * Only the first value is forwarded, matching the single item passed to each publishProgress
     * call.
     */
    protected void notifyItemUpdated(PageCategoryItem... values) {
        super.onProgressUpdate(values);
        if (values != null && values.length != 0) {
            if (callback != null) {
                callback.onItemUpdated(values[0]);
            }
        }
    }

    /**
     * 替换url中的参数宏 ${事件名}，值取自同步触发该事件后返回的 max_data
     */
    private String replaceMacros(String msgUrl) {
        // The lazy \S+? stops at the first closing brace, so each macro is a brace-delimited run
        // with no whitespace.
        Pattern param = Pattern.compile("\\$\\{\\S+?\\}");
        Matcher matcher = param.matcher(msgUrl);
        StringBuilder replace = new StringBuilder();
        int lastEnd = 0;
        while (matcher.find()) {
            int begin = matcher.start();
            int end = matcher.end();
            // Copies the literal text between the previous macro and this one.
            if (lastEnd != begin) {
                replace.append(msgUrl.substring(lastEnd, begin));
            }
            lastEnd = end;

            String event = matcher.group();
            // Strips the leading "${" and the trailing "}" to get the event name.
            event = event.substring(2, event.length() - 1);

            MapScriptable[] result = AppFactory.instance().triggerEventSync(context, event, null);

            Object value = null;
            if (result != null && result.length != 0) {
                try {
                    // Only the first event result's max_data is used; if reading it fails, the
                    // value stays null.
                    value = result[0].get("max_data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A macro with no value is removed rather than left in the URL. Example:
            // "a=${unread}&b=2" becomes "a=5&b=2" when max_data is 5, and "a=&b=2" when no value
            // comes back.
            if (value != null) {
                replace.append(value);
            }

            WeiboLogger.debug("GetMsgTask", "参数宏：" + matcher.group() + "   ,事件名：" + event +
                    "  , 值：" + value);
        }
        // Appends any text after the last macro; a URL with no macros is copied whole.
        if (lastEnd != msgUrl.length()) {
            replace.append(msgUrl.substring(lastEnd, msgUrl.length()));
        }
        WeiboLogger.debug("GetMsgTask", "msg_url:" + msgUrl + "  ; after replace：" + replace.toString());
        return replace.toString();
    }

}
