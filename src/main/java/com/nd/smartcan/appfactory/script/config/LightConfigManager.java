/*
 * Reads a light app's config.json and caches the parsed JSON in a static map keyed by component
 * id. Instances are made per page with the component id, type and URL. refresh finds the component
 * through LightAppFactory, reads the file from assets or from the data directory depending on
 * where the component lives, and stores or clears the entry. getConfig reads that shared map from
 * any thread.
 */
package com.nd.smartcan.appfactory.script.config;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻应用的配置：轻应用目录中的 config.json，在 js 桥注入后刷新，供 js 读取
 */
public class LightConfigManager {

    private static final String TAG = "LightConfigManager";
    private static final String CONFIG_FILE = "config.json";
    /**
     * Shared by all instances and guarded by synchronizing on the map itself. A refresh for one
     * page replaces the entry seen by every page with the same component id.
     */
    private static final Map<String, JSONObject> sConfigs = new HashMap<String, JSONObject>();

    private final Context mContext;
    private final String mComponentId;
    private final int mType;
    private final String mOriginUrl;

    /**
     * @param type      轻应用类型，见 {@link LightComponent}
     * @param originUrl 打开的页面地址
     */
    public LightConfigManager(Context context, String componentId, int type, String originUrl) {
        mContext = context;
        mComponentId = componentId;
        mType = type;
        mOriginUrl = originUrl;
    }

    /**
     * 重新读取轻应用的配置
     */
    public void refresh() {
        // Without a context or a component id there is nothing to read, and the cached entry is
        // left untouched.
        if (mContext == null || TextUtils.isEmpty(mComponentId)) {
            return;
        }
        // The file is read outside the lock, so slow I/O does not block getConfig callers.
        JSONObject config = readConfig();
        synchronized (sConfigs) {
            // A failed read clears the old entry, so a stale config does not survive a refresh
            // after the file becomes missing or invalid.
            if (config != null) {
                sConfigs.put(mComponentId, config);
            } else {
                sConfigs.remove(mComponentId);
            }
        }
        // The log records only whether a config was found, not its content.
        Logger.i(TAG, "refresh config of " + mComponentId + " (" + mOriginUrl + "): " + (config != null));
    }

    private JSONObject readConfig() {
        LightComponent component;
        try {
            // The component is matched by both id and type. If the factory throws
            // IllegalStateException, the result is treated as having no config.
            component = LightAppFactory.getInstance().getLightComponentList().getItem(mComponentId, mType);
        } catch (IllegalStateException e) {
            return null;
        }
        if (component == null) {
            return null;
        }
        String content = null;
        // Components in assets are opened through the AssetManager and those in the data directory
        // through the file system. Any other location gives no config.
        if (component.getLocation() == LightComponent.Location.ASSET) {
            String folder = Path.getPath(mContext, component);
            if (folder != null) {
                content = readAsset(folder + File.separator + CONFIG_FILE);
            }
        } else if (component.getLocation() == LightComponent.Location.DATA) {
            String folder = Path.getPath(mContext, component);
            if (folder != null) {
                content = readFile(new File(folder, CONFIG_FILE));
            }
        }
        // An empty file is treated the same as a missing one.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // The file must hold a JSON object; a top-level array fails here and gives null.
            return new JSONObject(content);
        } catch (JSONException e) {
            Logger.w(TAG, CONFIG_FILE + " of " + mComponentId + " is not json: " + e.getMessage());
            return null;
        }
    }

    /**
     * A missing asset throws IOException and returns null. The stream is closed either way.
     */
    private String readAsset(String path) {
        InputStream in = null;
        try {
            in = mContext.getAssets().open(path);
            return read(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static String readFile(File file) {
        // A missing file or a directory returns null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return read(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // The bytes are decoded as UTF-8 whatever the file was written in.
        return out.toString("UTF-8");
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // 关闭失败不影响结果
            }
        }
    }

    /**
     * @return 轻应用的配置，没有时为 null
     */
    public static JSONObject getConfig(String componentId) {
        // The lock matches the one in refresh, so callers never read the map while it is being
        // changed.
        synchronized (sConfigs) {
            // A null id returns null without a map lookup. A component never refreshed also gives
            // null.
            return componentId == null ? null : sConfigs.get(componentId);
        }
    }
}
