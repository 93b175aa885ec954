/*
 * Maps country codes to dialing codes and formats a code as "+" followed by the number. When the
 * device locale's country is not in the table, it falls back to 86.
 */
package com.nd.sdp.uc.utils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 手机号国际区号
 */
public final class RegionCodeUtil {

    /** 地区(ISO 3166 国家码) 与国际区号 */
    public static final Map<String, Integer> REGION_CODES = new LinkedHashMap<String, Integer>();

    static {
        REGION_CODES.put("CN", 86);
        REGION_CODES.put("HK", 852);
        REGION_CODES.put("MO", 853);
        REGION_CODES.put("TW", 886);
        REGION_CODES.put("US", 1);
        REGION_CODES.put("CA", 1);
        REGION_CODES.put("GB", 44);
        REGION_CODES.put("IN", 91);
        REGION_CODES.put("JP", 81);
        REGION_CODES.put("KR", 82);
        REGION_CODES.put("SG", 65);
        REGION_CODES.put("AU", 61);
        REGION_CODES.put("DE", 49);
        REGION_CODES.put("FR", 33);
    }

    private RegionCodeUtil() {
    }

    /**
     * 当前系统地区的区号，如 "+86"；未知地区按中国大陆
     */
    public static String getRegionCodeStr() {
        Integer code = REGION_CODES.get(Locale.getDefault().getCountry());
        // For example, country "JP" gives "+81", while "BR" or an empty country is absent and
        // gives "+86".
        return getRegionCodeStr(code == null ? 86 : code);
    }

    /**
     * 区号文本，如 86 为 "+86"
     */
    public static String getRegionCodeStr(int regionCode) {
        return "+" + regionCode;
    }
}
