/*
 * Keeps the bottom-tab list and the "more" page list in storage under SHOW_ITEMS and MORE_ITEMS,
 * and turns them back into display maps. Both lists are stored as text with one "page:<uri>" line
 * per entry. parseStringFromConfig and configList2String convert between that text and lists of
 * URIs, and an IS_NEW prefix on an entry marks it as newly added. getNewTabCount merges the
 * current tab config into the stored lists through setNewItems and reorderItems. getShowItems,
 * getMoreItems and getItems resolve stored entries into maps, using getProMapFromConfig to look
 * them up in the "tab" page config.
 */
package com.nd.component.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主Activity中与Tag相关的tool类
 */
public final class MainComponentTagsUtils {
    public static final String UTF_8 = "utf-8";
    /**
     * 页面参数
     */
    public static final String PAGE_PARAM = "page_param";
    /**
     * 网址信息
     */
    public static final String PAGE = "page";
    /**
     * 是否是最新条目
     */
    public static final String IS_NEW = "is_new";
    /**
     * 文本
     */
    public static final String TEXT = "text";
    /**
     * 图片名称
     */
    public static final String IMAGE = "image";
    /**
     * 粘滞
     */
    public static final String STICK = "_stick";
    /**
     * 获取底部导航栏选项配置codegroups group名称
     */
    public static final String ITEMS = "items";

    /**
     * 获取跳转更多列表选项配置codegroups group名称
     */
    public static final String OPTIONS = "options";

    public static final String IS_GO_PAGE_FOR_RESULT = "is_go_page_for_result";
    /**
     * 被选中的图片名称
     */
    public static final String IMAGE_SELECTED = "image_selected";

    public static final String SOURCE_URI = "source_uri";
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    /**
     * 跳转more页面使用的跳转值
     */
    public static final int GET_TABS_CODE = 101;

    /**
     * 要用到的存储key
     */
    public static final String SHOW_ITEMS = "show_items";
    /**
     * This storage key holds the more-page list. When written by getNewTabCount, it uses the same
     * "page:" line format as SHOW_ITEMS.
     */
    public static final String MORE_ITEMS = "more_items";
    public static final String MORE_NEW_COUNT= "more_new_count";
    /**
     * 展示的最大tag数量
     */
    public static final int MAX_SHOW_NUM = Integer.MAX_VALUE;

    private MainComponentTagsUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 对比新配置与已存储的条目，更新show、more存储，返回增加多少项最新条目
     *
     * @return 获取更多新条目数量
     */
    public static int getNewTabCount(Context context, String pageId, boolean isOpenSelf) {
        // Returns 0 without touching storage when context or pageId is missing, or when the page
        // has no items config.
        if (context == null || TextUtils.isEmpty(pageId)) {
            return 0;
        }
        int newCount = 0;
        String newItemData = MainComponentUtils.getAllItemConfig(context, pageId, ITEMS);
        if (TextUtils.isEmpty(newItemData)) {
            return 0;
        }
        // When the page is not opened from itself, the raw items config is written to SHOW_ITEMS,
        // MORE_ITEMS is left as it was, and 0 is returned.
        if (!isOpenSelf) {
            //若不是自身页面打开,将新条目配置存进shows里面
            MainComponentUtils.applyWriteStringToStorage(context, newItemData, MainComponentTagsUtils.SHOW_ITEMS);
        } else {
            String newOptionData = MainComponentUtils.getAllItemConfig(context, pageId, OPTIONS);
            String showStr = MainComponentUtils.getStringFromStorage(context, SHOW_ITEMS);
            String moreStr = MainComponentUtils.getStringFromStorage(context, MORE_ITEMS);
            Logger.i("test", "showStr  \n" + showStr);
            Logger.i("test", "moreStr  \n" + moreStr);
            // Config text and stored text share one line format, so both are parsed into bare page
            // URIs the same way.
            List<String> newShowList = parseStringFromConfig(newItemData);
            List<String> newMoreList = parseStringFromConfig(newOptionData);
            List<String> oldShowList = null;
            List<String> oldMoreList = null;
            if (!TextUtils.isEmpty(showStr)) {
                oldShowList = parseStringFromConfig(showStr);
            }
            if (!TextUtils.isEmpty(moreStr)) {
                oldMoreList = parseStringFromConfig(moreStr);
            }
            List<String> showList = new ArrayList<String>();
            List<String> moreList = new ArrayList<String>();

            // When a stored show list exists, each configured item is placed in show or more
            // according to where it was found before, and new items are counted. When there is no
            // stored show list, the config lists are taken unchanged and the count stays 0.
            if (oldShowList != null) {
                if (newShowList != null && !newShowList.isEmpty()) {
                    newCount += setNewItems(newShowList, oldShowList, oldMoreList, showList, moreList);
                }
                // Options are merged only when the options config text is non-empty.
                if (newOptionData != null && newOptionData.length() > 0) {
                    newCount += setNewItems(newMoreList, oldShowList, oldMoreList, showList, moreList);
                }

                // Each rebuilt list is put back in its previously stored order, and entries that
                // are not found in the old list go to the end.
                reorderItems(oldShowList, showList);
                reorderItems(oldMoreList, moreList);

            } else {
                showList = newShowList;
                moreList = newMoreList;
            }
            Logger.i("test", "showStr  \n" + configList2String(showList));
            Logger.i("test", "moreStr  \n" + configList2String(moreList));
            // Empty results are stored as an empty string, which the readers treat as "no list".
            if (showList != null && !showList.isEmpty()) {
                MainComponentUtils.wirteStringToStorage(context, configList2String(showList), SHOW_ITEMS);
            } else {
                MainComponentUtils.wirteStringToStorage(context, "", SHOW_ITEMS);
            }
            if (moreList != null && !moreList.isEmpty()) {
                MainComponentUtils.wirteStringToStorage(context, configList2String(moreList), MORE_ITEMS);
            } else {
                MainComponentUtils.wirteStringToStorage(context, "", MORE_ITEMS);
            }
        }

        return newCount;
    }

    /**
     * 获取底部栏的tab信息，最多显示MAX_SHOW_NUM个
     *
     * @param context 上下文
     * @return list : hashmap中的key为config中的option字段
     */
    public static List<HashMap<String, Object>> getShowItems(Context context) {
        if (context == null) {
            return null;
        }

        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        String arrstr = MainComponentUtils.getStringFromStorage(context, MainComponentTagsUtils.SHOW_ITEMS);
        JSONArray arr = null;
        if (!TextUtils.isEmpty(arrstr)) {
            try {
                arr = new JSONArray(arrstr);
            } catch (JSONException e) {
                e.printStackTrace();
                // A stored value that is not a JSON array makes this fall back to getItems, which
                // resolves each URI through the tab config. The "page:" line text that
                // getNewTabCount writes is one such value.
                return getItems(context, MainComponentTagsUtils.SHOW_ITEMS);
            }
        }
        // An empty stored value yields an empty list rather than the fallback.
        if (arr != null) {
            int size = arr.length();
            // MAX_SHOW_NUM is Integer.MAX_VALUE, so this cap keeps every element.
            size = size <= MainComponentTagsUtils.MAX_SHOW_NUM ? size : MainComponentTagsUtils.MAX_SHOW_NUM;
            for (int i = 0; i < size; i++) {
                try {
                    // An element missing image, text, page or image_selected throws and is
                    // skipped. _stick defaults to "false" and is_new defaults to false.
                    JSONObject temp = arr.getJSONObject(i);
                    HashMap<String, Object> itemHashMap = new HashMap<String, Object>();
                    itemHashMap.put(MainComponentTagsUtils.IMAGE, temp.getString(MainComponentTagsUtils.IMAGE));
                    itemHashMap.put(MainComponentTagsUtils.TEXT, temp.getString(MainComponentTagsUtils.TEXT));
                    itemHashMap.put(MainComponentTagsUtils.PAGE, temp.getString(MainComponentTagsUtils.PAGE));
                    itemHashMap.put(MainComponentTagsUtils.STICK, temp.optString(MainComponentTagsUtils.STICK, MainComponentTagsUtils.FALSE));
                    itemHashMap.put(MainComponentTagsUtils.IMAGE_SELECTED, temp.getString(MainComponentTagsUtils.IMAGE_SELECTED));
                    itemHashMap.put(MainComponentTagsUtils.IS_NEW, temp.optBoolean(MainComponentTagsUtils.IS_NEW, false));
                    items.add(itemHashMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }
    /**
     * Turns the stored page lines under key into display maps. Each URI is looked up first in the
     * ITEMS config group and then in OPTIONS, and a URI found in neither is left out. Returns null
     * for a null context or an empty key, and an empty list when nothing is stored.
     */
    public static List<HashMap<String, Object>> getItems(Context context, String key) {
        if (context == null) {
            return null;
        }
        if(TextUtils.isEmpty(key)){
            return null;
        }
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        String str = MainComponentUtils.getStringFromStorage(context, key);
        Logger.i("test", " " + key + "  " + str);
        List<String> dataList = null;
        if (!TextUtils.isEmpty(str)) {
            dataList = parseStringFromConfig(str);
        }
        if (dataList != null) {
            for (String url : dataList) {
                HashMap<String, Object> map = getProMapFromConfig(ITEMS,url);
                if(map ==null|| map.isEmpty()){
                    map = getProMapFromConfig(OPTIONS,url);
                }
                if(map !=null&& !map.isEmpty()){
                    items.add(map);
                }
            }
        }
        return items;
    }
    /**
     * 获取更多页面的tab条目
     *
     * @param context 上下文
     * @return list : hashmap中的key为config中的option字段
     */
    public static List<HashMap<String, Object>> getMoreItems(Context context) {
        if (context == null) {
            return null;
        }

        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        String arrstr = MainComponentUtils.getStringFromStorage(context, MainComponentTagsUtils.MORE_ITEMS);
        JSONArray arr = null;
        if (!TextUtils.isEmpty(arrstr)) {
            try {
                arr = new JSONArray(arrstr);
            } catch (JSONException e) {
                e.printStackTrace();
                // As in getShowItems, a non-JSON stored value is resolved through getItems, but no
                // size cap is applied in this method.
                return getItems(context, MainComponentTagsUtils.MORE_ITEMS);
            }
        }
        if (arr != null) {
            int size = arr.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject temp = arr.getJSONObject(i);
                    HashMap<String, Object> itemHashMap = new HashMap<String, Object>();
                    itemHashMap.put(MainComponentTagsUtils.IMAGE, temp.getString(MainComponentTagsUtils.IMAGE));
                    itemHashMap.put(MainComponentTagsUtils.TEXT, temp.getString(MainComponentTagsUtils.TEXT));
                    itemHashMap.put(MainComponentTagsUtils.PAGE, temp.getString(MainComponentTagsUtils.PAGE));
                    itemHashMap.put(MainComponentTagsUtils.STICK, temp.optString(MainComponentTagsUtils.STICK, MainComponentTagsUtils.FALSE));
                    itemHashMap.put(MainComponentTagsUtils.IMAGE_SELECTED, temp.getString(MainComponentTagsUtils.IMAGE_SELECTED));
                    itemHashMap.put(MainComponentTagsUtils.IS_NEW, temp.optBoolean(MainComponentTagsUtils.IS_NEW, false));
                    items.add(itemHashMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    /**
     * 从更多存储中获取标记为最新条目的数量
     *
     * @param context 上下文
     * @return 数目
     */
    public static int getNewCountFromMore(Context context) {
        int newCount = 0;
        String moreStr = MainComponentUtils.getStringFromStorage(context, MainComponentTagsUtils.MORE_ITEMS);
        if (!TextUtils.isEmpty(moreStr)) {
            List<String> dataList = parseStringFromConfig(moreStr);
            if (dataList != null) {
                for (String tmp : dataList) {
                    if (tmp == null) {
                        continue;
                    }
                    if (tmp.startsWith(MainComponentTagsUtils.IS_NEW)) {
                        newCount++;
                    }
                }
            }
        }
        return newCount;
    }

    /**
     * 根据老的show列表list2、more列表list3，给list1中的条目打最新标签，放到show、more列表中
     *
     * @return 此次获取了多少个最新条目
     */
    private static int setNewItems(List<String> list1, List<String> list2, List<String> list3, List<String> showList, List<String> moreList) {
        // Example: config list [a, b, c], old show [a], and old more [is_newb]. a is added to
        // showList. b matches the old more entry once its prefix is stripped, so it goes to
        // moreList unmarked. c matches nothing, so it goes to moreList as is_newc. The method
        // returns 1.
        int newCount = 0;
        if (list1 != null) {
            int size1 = list1.size();
            for (int i = 0; i < size1; i++) {
                String pagestr1 = list1.get(i);
                int j, size2, k, size3;
                // j and k are reset for each entry. Each ends equal to its size only when no match
                // broke its loop. With a null old list, that size stays 0 and the side counts as
                // unmatched.
                j = k = size2 = size3 = 0;
                if (list2 != null) {
                    size2 = list2.size();
                    for (; j < size2; j++) {
                        String pagestr2 = list2.get(j);
                        if (pagestr1.startsWith(MainComponentTagsUtils.IS_NEW)) {
                            pagestr1.replaceFirst(MainComponentTagsUtils.IS_NEW, "");
                        }
                        if (TextUtils.equals(pagestr1, pagestr2) && showList != null) {
                            // Because MAX_SHOW_NUM is Integer.MAX_VALUE, this overflow into
                            // moreList happens only if that cap is lowered.
                            if (showList.size() >= MainComponentTagsUtils.MAX_SHOW_NUM && moreList != null) {
                                moreList.add(pagestr1);
                                break;
                            }
                            showList.add(pagestr1);
                            break;
                        }
                    }
                }
                if (list3 != null) {
                    size3 = list3.size();
                    for (; k < size3; k++) {
                        String pagestr3 = list3.get(k);
                        // An old more entry may carry the IS_NEW mark from an earlier run. The
                        // mark is stripped before comparing, and the matched entry is re-added
                        // without it, so an item stays marked new only until the next merge.
                        if (pagestr3.startsWith(MainComponentTagsUtils.IS_NEW)) {
                            pagestr3 = pagestr3.replaceFirst(MainComponentTagsUtils.IS_NEW, "");
                        }
                        if (TextUtils.equals(pagestr1, pagestr3) && moreList != null) {
                            moreList.add(pagestr1);
                            break;
                        }
                    }
                }
                // An entry found in neither old list is counted and added to moreList with the
                // IS_NEW prefix; new items never go straight into showList. An entry found in both
                // old lists is added to both.
                if ((j == size2) && (k == size3) && moreList != null) {
                    //最新条目
                    newCount++;
                    pagestr1 = MainComponentTagsUtils.IS_NEW + pagestr1;
                    Logger.i("test", "pagestr1" + pagestr1);
                    moreList.add(pagestr1);
                }
            }
        }
        return newCount;
    }

    /**
     * 按oldList中的顺序重排list，未在oldList中出现的条目排在后面
     */
    private static void reorderItems(List<String> oldList, List<String> list) {
        if (oldList == null || list == null || oldList.size() == 0 || list.size() == 0) {
            return;
        }
        List<String> tempList = new ArrayList<String>();
        int size1, size2, i;
        boolean[] hasPutInNew;
        size2 = list.size();
        hasPutInNew = new boolean[size2];
        for (i = 0; i < size2; i++) {
            hasPutInNew[i] = false;
        }
        // Example: oldList [c, a] and list [a, b, c] build tempList [c, a, b]. An entry in list
        // that carries the IS_NEW prefix does not equal its bare old form, so it ends up in the
        // tail.
        i = 0;
        size1 = oldList.size();
        for (; i < size1; i++) {
            String pagestr1 = oldList.get(i);
            for (int j = 0; j < size2; j++) {
                String pagestr2 = list.get(j);
                if (pagestr2.startsWith(MainComponentTagsUtils.IS_NEW)) {
                    pagestr2.replaceFirst(MainComponentTagsUtils.IS_NEW, "");
                }
                if (TextUtils.equals(pagestr1, pagestr2)) {
                    tempList.add(pagestr2);
                    hasPutInNew[j] = true;
                    break;
                }
            }
        }
        for (i = 0; i < size2; i++) {
            if (!hasPutInNew[i]) {
                tempList.add(list.get(i));
            }
        }
        // The new order is written back into the same list object, covering size2 positions.
        for (i = 0; i < size2; i++) {
            list.set(i, tempList.get(i));
        }
    }

    /**
     * 解析底部tab 或 更多页面的 条目
     * 返回包含page列表，如果数据为空，则返回null
     *
     * @return page的列表
     */
    public static List<String> parseStringFromConfig(String data) {
        // Returns null for empty input, but an empty list when no line qualifies.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        List<String> dataList = new ArrayList<String>();
        String[] strings = data.split("\n");
        for (String tmp : strings) {
            if (TextUtils.isEmpty(tmp)) {
                continue;
            }
            if (tmp.startsWith(MainComponentTagsUtils.PAGE + ":") || tmp.startsWith(MainComponentTagsUtils.IS_NEW)) {
                String[] pages = tmp.split(":");
                if (pages.length > 1) {
                    if (tmp.startsWith(MainComponentTagsUtils.PAGE)) {
                        dataList.add(tmp.replaceFirst(MainComponentTagsUtils.PAGE + ":", ""));
                    }
                    if (tmp.startsWith(MainComponentTagsUtils.IS_NEW)) {
                        dataList.add(tmp.replaceFirst(MainComponentTagsUtils.IS_NEW + MainComponentTagsUtils.PAGE + ":", ""));
                    }
                }
            }
        }
        return dataList;
    }

    public static String configList2String(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder data = new StringBuilder();
        for (String str : list) {
            // Entries are written verbatim after "page:", so an entry that holds the IS_NEW prefix
            // is stored as "page:is_new<uri>".
            data.append(MainComponentTagsUtils.PAGE + ":").append(str).append("\n");
        }
        return data.toString();
    }

    public static String configList2String(List<String> list, List<Boolean> isNewList) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // isNewList is read at the same index as list. When it is non-null, it must be at
            // least as long as list and must hold no null element.
            if (isNewList != null && isNewList.get(i)) {
                data.append(MainComponentTagsUtils.IS_NEW + MainComponentTagsUtils.PAGE + ":").append(list.get(i)).append
                        ("\n");
            } else {
                data.append(MainComponentTagsUtils.PAGE + ":").append(list.get(i)).append("\n");
            }
        }
        return data.toString();
    }

    /**
     * 根据组名与page，取出项的所有属性值
     *
     * @return 属性值的HashMap，如果所给参数不正确，则返回null
     */
    public static HashMap<String, Object> getProMapFromConfig(String groupName,String page) {
        if (TextUtils.isEmpty(page)||(TextUtils.isEmpty(groupName))) {
            return null;
        }
        // Items are read from the page config named "tab". When that config is absent, the result
        // is null.
        IConfigBean tabConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean("tab");
        if (tabConfigBean == null) {
            return null;
        }

        HashMap<String, Object> map = null;

        int size = tabConfigBean.getGroupItemCount(groupName);
        for(int i = 0; i < size; i++){
            Map<String, Object> param = tabConfigBean.getPropertyMap(groupName, i, "param");
            // The URI compared for each item joins its param map onto the web-tab page from
            // dealWithWebTab when that page is non-empty, and onto its plain page property
            // otherwise.
            String webPage = MainComponentUtils.dealWithWebTab(tabConfigBean, groupName, i);
            String configpage;
            if (!TextUtils.isEmpty(webPage)) {
                configpage= MainComponentUtils.parseMap2UriStr(param, webPage);
            }
            else {
                configpage = MainComponentUtils.parseMap2UriStr(param, tabConfigBean.getProperty(groupName, i, MainComponentTagsUtils.PAGE));
            }
            boolean isnew = false;
            String pageWithoutNew = page;
            if (page.startsWith(MainComponentTagsUtils.IS_NEW)) {
                // The map built for a page that carries the IS_NEW prefix records is_new as true.
                isnew = true;
                // The prefix is removed before page is compared with configpage.
                pageWithoutNew = page.replaceFirst(MainComponentTagsUtils.IS_NEW, "");
            }
            // The loop does not stop at a match, so when several items resolve to the same URI,
            // the last one's properties are returned. The PAGE value in the map is the raw page
            // property, without the params.
            if (TextUtils.equals(configpage, pageWithoutNew)) {
                map = new HashMap<String, Object>();
                map.put(MainComponentTagsUtils.TEXT, tabConfigBean.getProperty(groupName, i, MainComponentTagsUtils.TEXT));
                map.put(MainComponentTagsUtils.IMAGE, tabConfigBean.getProperty(groupName, i, MainComponentTagsUtils.IMAGE));
                map.put(MainComponentTagsUtils.PAGE, tabConfigBean.getProperty(groupName, i, MainComponentTagsUtils.PAGE));
                map.put(MainComponentTagsUtils.STICK, tabConfigBean.getProperty(groupName, i, MainComponentTagsUtils.STICK));
                map.put(MainComponentTagsUtils.IMAGE_SELECTED, tabConfigBean.getProperty(groupName, i, MainComponentTagsUtils.IMAGE_SELECTED));
                map.put(MainComponentTagsUtils.PAGE_PARAM, tabConfigBean.getPropertyMap(groupName, i, "param"));
                map.put(MainComponentTagsUtils.IS_NEW, isnew);
            }
        }
        return map;
    }
}
