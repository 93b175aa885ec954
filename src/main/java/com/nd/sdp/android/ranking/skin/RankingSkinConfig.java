/*
 * Skin configuration for the ranking module. It overrides SkinConfig's save and read of the custom
 * skin path to store it with RankingPreferencesUtils under the key "path".
 */
package com.nd.sdp.android.ranking.skin;

import android.content.Context;
import android.os.Environment;

import com.nd.android.skin.SkinConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 排行榜皮肤配置类（单独的）
 */
public class RankingSkinConfig extends SkinConfig {
    private static final String SKIN_NAME = "ranking_list.skin";
    /**
     * Built once when the class loads: the external storage root, a path separator, then
     * "ranking_list.skin".
     */
    public static final String SKIN_DIR = Environment.getExternalStorageDirectory() + File.separator + SKIN_NAME;

    public RankingSkinConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean saveSkinPath(Context context, String path) {
        // Returns the success flag that RankingPreferencesUtils.putString reports.
        return RankingPreferencesUtils.putString(context, "path", path);
    }

    @Override
    public String getCustomSkinPath(Context context) {
        // The third argument, "default_skin_path", is the fallback value given to
        // RankingPreferencesUtils.
        return RankingPreferencesUtils.getString(context, "path", "default_skin_path");
    }

}
