/*
 * Stores app settings in one private SharedPreferences file through a process-wide singleton, with
 * typed getters and setters and a way to save and load the current project. The project is written
 * as Jackson JSON text under a fixed key and parsed back into a UcOrganizationItem, with an empty
 * string standing for no project.
 */
package com.nd.hy.android.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

public class EleSharePreUtil {

    private static final String CONFIG_NAME = "e-frame-module.sp";

    private static final String KEY_NAME_VR_LEARNING_PROJECT = "event_e_vr_learning_project";

    private static EleSharePreUtil mInstance;

    /**
     * Static, so it is shared by every caller and set when the singleton is built.
     */
    private static SharedPreferences mSharePreferences;

    private EleSharePreUtil(Context paramContext) {
        mSharePreferences = paramContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the Context of the first call is used; later calls ignore their argument and return the
     * existing instance.
     */
    public static EleSharePreUtil getInstatce(Context paramContext) {
        if (null == mInstance) {
            mInstance = new EleSharePreUtil(paramContext);
        }

        return mInstance;
    }

    /**
     * 删除配置项
     *
     * @param key key
     *
     * @return boolean 是否移除成功
     */
    public boolean removeCfgItem(String key) {
        // commit() writes synchronously and reports success, unlike the setValue overloads, which
        // use apply() and return before the write reaches disk.
        return mSharePreferences.edit().remove(key).commit();
    }

    public long getLong(String paramString, long paramLong) {
        return mSharePreferences.getLong(paramString, paramLong);
    }

    public void setValue(String paramString, long paramLong) {
        mSharePreferences.edit().putLong(paramString, paramLong).apply();
    }

    public int getInt(String paramString, int paramInt) {
        return mSharePreferences.getInt(paramString, paramInt);
    }

    public String getString(String paramString1, String paramString2) {
        return mSharePreferences.getString(paramString1, paramString2);
    }

    public void setValue(String paramString, int paramInt) {
        mSharePreferences.edit().putInt(paramString, paramInt).apply();
    }

    public void setValue(String paramString1, String paramString2) {
        mSharePreferences.edit().putString(paramString1, paramString2).apply();
    }

    public boolean getBoolean(String paramString, boolean value) {
        return mSharePreferences.getBoolean(paramString, value);
    }

    public void setValue(String paramString, boolean paramBoolean) {
        mSharePreferences.edit().putBoolean(paramString, paramBoolean).apply();
    }

    public boolean isContains(String key) {
        return mSharePreferences.contains(key);
    }

    public void saveCurrentProject(UcOrganizationItem currentProject) {
        if (currentProject == null) {
            // An empty string clears the stored project; getCurrentProject treats it as absent and
            // returns null.
            setValue(KEY_NAME_VR_LEARNING_PROJECT, "");
        } else {
            try {
                String string = new ObjectMapper().writeValueAsString(currentProject);
                setValue(KEY_NAME_VR_LEARNING_PROJECT, string);
            } catch (JsonProcessingException e) {
                // If serialization fails, the error is only printed and the previously stored
                // project is kept.
                e.printStackTrace();
            }

        }
    }

    public UcOrganizationItem getCurrentProject() {
        UcOrganizationItem currentProject = null;
        String string = getString(KEY_NAME_VR_LEARNING_PROJECT, "");
        // An empty or missing value skips parsing, so having no stored project yields null.
        if (!TextUtils.isEmpty(string)) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                currentProject = objectMapper.readValue(string, UcOrganizationItem.class);
            } catch (IOException e) {
                // Unparsable text is printed and also yields null, so callers cannot tell a bad
                // entry from no entry.
                e.printStackTrace();
            }
        }

        return currentProject;
    }
}
