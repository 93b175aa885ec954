/*
 * Enum singleton holding extra crash-label priorities parsed from a component property. loadConfig
 * fills the map and getPriority reads it, both under the map's lock so loading and lookups can run
 * on different threads.
 */
package com.nd.component.crashreport.library.manager;

import android.content.Context;
import android.text.TextUtils;

import com.nd.component.crashreport.library.comparator.LabelKeyComparator;
import com.nd.component.crashreport.library.label.LabelConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.TreeMap;

/**
 * 应用额外配置的崩溃标签：读取崩溃上报组件属性 extra_label_config（与标签配置相同格式的 json），
 * 这些标签的优先级高于默认标签配置
 */
public enum ExtraLabelManager {
    INSTANCE;

    private static final String COMPONENT_ID = "com.nd.sdp.component.crashreport";
    private static final String KEY_EXTRA_LABEL_CONFIG = "extra_label_config";

    /**
     * Key lookup and ordering follow LabelKeyComparator rather than String.equals.
     */
    private final TreeMap<String, Integer> mLabelPriorities = new TreeMap<String, Integer>(new LabelKeyComparator());

    /**
     * 加载额外标签配置
     */
    public void loadConfig(Context context) {
        ComponentBase component = AppFactory.instance().getComponent(COMPONENT_ID);
        String json = component != null ? component.getProperty(KEY_EXTRA_LABEL_CONFIG, null) : null;
        // A missing property, unparsable JSON or an empty label set leaves the current map
        // untouched. Only a non-empty result replaces the whole map.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            LabelConfig config = ClientResourceUtils.stringToObj(json, LabelConfig.class);
            TreeMap<String, Integer> labels = config != null ? config.toLabelMap() : null;
            if (labels == null || labels.isEmpty()) {
                return;
            }
            synchronized (mLabelPriorities) {
                mLabelPriorities.clear();
                mLabelPriorities.putAll(labels);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 标签的优先级，未配置时为 -1
     */
    public int getPriority(String label) {
        synchronized (mLabelPriorities) {
            // A null label skips the lookup, because a comparator-based TreeMap may reject null
            // keys, and returns -1 like an unknown label.
            Integer priority = label == null ? null : mLabelPriorities.get(label);
            return priority == null ? -1 : priority;
        }
    }
}
