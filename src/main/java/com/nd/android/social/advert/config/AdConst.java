/*
 * Holds the SharedPreferences file name and the key under which the advert module's removed flag
 * is saved.
 */
package com.nd.android.social.advert.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 配置参数类
 */
public class AdConst {

	/** 标记广告模块是否已被移除,保存到SP中的key */
	public static final String SP_KEY_MODULE_AD_REMOVED = "sp_advert_key_is_removed";
	public static final String SP_NAME_ADVERT = "sp_name_advert";

	public AdConst() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
