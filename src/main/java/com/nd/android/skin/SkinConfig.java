/*
 * Abstract store for the chosen skin path: subclasses persist and read the path, and isDefaultSkin
 * derives the default flag from the stored value.
 */
package com.nd.android.skin;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤配置信息。
 */
public abstract class SkinConfig {


    public  static final String DEFAULT_SKIN_PATH = "default_skin_path";

    public SkinConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存当前皮肤包的路径
     */
    public abstract boolean saveSkinPath(Context context ,String skinName);

    /**
     * 获取当前皮肤包的路径
     */
    public abstract String getCustomSkinPath(Context context);

    /**
     * 皮肤包当前是否为默认皮肤
     */
    public boolean isDefaultSkin(Context context ) {
        // A null or empty path counts as default; otherwise only the DEFAULT_SKIN_PATH marker
        // does, so a stored "skin.apk" gives false.
        String skinPath = getCustomSkinPath( context );
        if (!TextUtils.isEmpty( skinPath )) {
            return DEFAULT_SKIN_PATH.equals( skinPath );
        }

        return true;
    }
}
