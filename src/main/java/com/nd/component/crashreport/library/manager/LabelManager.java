/*
 * Holds the global label-to-priority table as a singleton. loadConfig parses the raw
 * bugly_label_config resource into that table, and getPriority looks labels up in it, falling back
 * to the UNKNOW entry.
 */
package com.nd.component.crashreport.library.manager;

import android.content.Context;
import android.text.TextUtils;

import com.nd.component.crashreport.library.R;
import com.nd.component.crashreport.library.comparator.LabelKeyComparator;
import com.nd.component.crashreport.library.label.LabelConfig;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.io.StreamUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.TreeMap;

/**
 * <p>Description:标签管理</p>
 */
public enum LabelManager {
    INSTANCE;  //单例

    /**
     * Static and shared by all callers. Its comparator treats keys where one contains the other as
     * equal, so such keys can collapse into one entry, and a lookup can hit a key that contains or
     * is contained in the label.
     */
    private static TreeMap<String, Integer> labelPriorities = new TreeMap<>(new LabelKeyComparator());

    /**
     * 加载标签配置
     * @param context 上下文
     */
    public void loadConfig(Context context) {

        String json = StreamUtils.getStrFromRawFile(context, R.raw.bugly_label_config);
        if(TextUtils.isEmpty(json)) {
            return;
        }

        try {
            LabelConfig config = ClientResourceUtils.stringToObj(json, LabelConfig.class);
            if(config == null) {
                return;
            }
            TreeMap<String, Integer> labelPriorities = config.toLabelMap();
            // The table is replaced only after a non-empty map is built. An empty resource, a null
            // parse result, an empty map or a ResourceException leaves the previous entries in
            // place.
            if(ParamUtils.isMapEmpty(labelPriorities)) {
                return;
            }

            LabelManager.labelPriorities.clear();
            LabelManager.labelPriorities.putAll(labelPriorities);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据标签获取优先级，若未命中，使用UNKNOW标签的优先级
     * @param label 标签
     * @return 优先级
     */
    public int getPriority(String label) {

        Integer pri = labelPriorities.get(label);
        if(pri == null) {
            pri = labelPriorities.get("UNKNOW");  //未知类型
        }

        // When neither the label nor UNKNOW is present, -1 is returned.
        return pri == null ? -1 : pri;
    }

}
