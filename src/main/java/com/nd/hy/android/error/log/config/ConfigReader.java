/*
 * Loads an ErrorLogConfig from a JSON file in the app's assets, so settings can ship with the app
 * instead of being passed to ErrorLog.init.
 */
package com.nd.hy.android.error.log.config;

import android.content.Context;

import com.nd.hy.android.error.log.util.JsonUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;

/**
 * 读取 Assets 文件夹下的 json 配置文件
 */
public class ConfigReader {

    public ConfigReader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the whole asset into a byte buffer, decodes it as UTF-8 and maps it with JsonUtils; a
     * missing file, read error or bad JSON is printed and null is returned.
     */
    public ErrorLogConfig getConfig(Context context, String configFile) {
        ErrorLogConfig lErrorLogConfig = null;
        try {
            InputStream lInputStream = context.getResources().getAssets().open(configFile);
            int lenght = lInputStream.available();
            byte[] buffer = new byte[lenght];
            lInputStream.read(buffer);
            lInputStream.close();
            String json = new String(buffer, "utf-8");
            lErrorLogConfig = JsonUtils.readValue(json, ErrorLogConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lErrorLogConfig;
    }
}
