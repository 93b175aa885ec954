/*
 * Maps two-letter ISO country codes to international dialing codes and formats them as "+code"
 * strings or "name#+code" labels for display. A lazily built, insertion-ordered code map is the
 * base for everything else. getCountryCodeMap pairs each code with an available Locale,
 * getCountryNameAndSmscode turns those pairs into labels, and getDefaultCoutryName builds a label
 * for the device's configured locale. The map, the label list and the default label are cached in
 * static fields until clear() resets all three, so locale changes show up only after clear().
 */
package com.nd.sdp.star.wallet.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stateless apart from the three static caches below; every public method is static.
 */
public final class WalletRegionCodeUtil {

    /**
     * Boolean.FALSE unboxes to false, so the println inside never runs and constructing an
     * instance has no visible effect.
     */
    public WalletRegionCodeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Upper-case ISO code to dialing code, filled on the first getRegionCodeMap call; volatile so
     * other threads see the reference once it is assigned.
     */
    private static volatile Map<String, Integer> mRegionCodes;
    /**
     * Cached "name#+code" label for the configured locale; null means it has not been built yet or
     * was cleared.
     */
    private static volatile String mDefaultCoutryName = null;
    /**
     * Cached list of "name#+code" labels, built once by getCountryNameAndSmscode and kept until
     * clear().
     */
    private static volatile List<String> mSurpportCoutryList;

    /**
     * 获取支持的国家Locale的Map
     * @param context 上下文
     * @return 具体参数见Locale.getCountry().下同.
     **/
    public static Map<String, Locale> getCountryCodeMap(Context context) {
        Map<String, Locale> countryMap = null;
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            Locale[] allSupportCountry = Locale.getAvailableLocales();
            countryMap = new LinkedHashMap<>();
            // Walking the LinkedHashMap keeps the result in the code map's insertion order,
            // starting with "AF", "AL", "DZ".
            Map<String, Integer> coutryCodeMap = getRegionCodeMap();
            Set<Map.Entry<String, Integer>> set = coutryCodeMap.entrySet();
            Iterator<Map.Entry<String, Integer>> iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Integer> entry = iter.next();
                String country = entry.getKey();
                // Linear scan over all available locales for each code; the first locale whose
                // upper-cased country equals the code wins, so the language that locale carries
                // depends on the order getAvailableLocales returns.
                for (int i = 0; i < allSupportCountry.length; i++) {
                    // Codes with no matching available locale are left out, so the result can have
                    // fewer keys than the code map.
                    if (country.equals(allSupportCountry[i].getCountry().toUpperCase())) {
                        countryMap.put(country, allSupportCountry[i]);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryMap;
    }

    /**
     * 获取支持的国家名称+区号的List
     * @param context 上下文
     * @return 国家地区名称+区号 例如:  中国#+86
     */
    public static List<String> getCountryNameAndSmscode(Context context) {
        try {
            // The list is built once; later calls return the cached list even if the device locale
            // has changed, until clear() sets it back to null.
            if (mSurpportCoutryList == null) {
                mSurpportCoutryList = new ArrayList<String>();
                Map<String, Integer> codeMap = getRegionCodeMap();
                // If this returns null, entrySet throws, the catch below logs it and the empty
                // list assigned above is returned.
                Map<String, Locale> locals = getCountryCodeMap(context);
                Set<Map.Entry<String, Locale>> set = locals.entrySet();
                Iterator<Map.Entry<String, Locale>> iter = set.iterator();
                while (iter.hasNext()) {
                    StringBuffer buf = new StringBuffer();
                    Map.Entry<String, Locale> entry = iter.next();
                    String country = entry.getKey();
                    Locale local = entry.getValue();
                    // getDisplayCountry() with no argument names the country in the default
                    // locale's language, so the same code yields different labels on differently
                    // configured devices.
                    buf.append(local.getDisplayCountry());
                    buf.append("#");
                    buf.append("+");
                    // The lookup always finds a value because every key here came from the code
                    // map; for "US" the label becomes "United States#+1" on an English device.
                    buf.append(codeMap.get(country));
                    mSurpportCoutryList.add(buf.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSurpportCoutryList;
    }

    /**
     * 获取默认的国家名称和区号 例如：中国#+86
     * @param context 上下文
     * @return 当前地区的名称和区号，未知时使用中国的名称或区号
     */
    public static String getDefaultCoutryName(Context context) {
        try {
            if (mDefaultCoutryName == null) {
                // Reads the locale from the context's resource configuration, unlike
                // getRegionCode(), which uses Locale.getDefault().
                String coutryCode = context.getResources().getConfiguration().locale.getCountry();
                String coutryName = context.getResources().getConfiguration().locale.getDisplayCountry();
                Map<String, Integer> mRegionCodes = getRegionCodeMap();
                StringBuffer buf = new StringBuffer();
                // A locale with no country part, such as plain "fr", has an empty display country,
                // so the name falls back to the module_wallet_china string resource.
                if (TextUtils.isEmpty(coutryName)) {
                    coutryName = context.getResources().getString(R.string.module_wallet_china);
                }
                buf.append(coutryName);
                buf.append("#");
                buf.append("+");
                // The code map lookup is case-sensitive here; when the country code is empty or
                // not in the map, the module_wallet_chinasmscode string resource is appended
                // instead, so "fr" with no country gives both fallback resources.
                buf.append(mRegionCodes.get(coutryCode) == null ? context.getString(R.string.module_wallet_chinasmscode) : mRegionCodes.get(coutryCode));
                // Cached after the first successful build; later configuration changes are ignored
                // until clear().
                mDefaultCoutryName = buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDefaultCoutryName;
    }

    /**
     * 国家ISO编码到区号的Map
     * @return Map
     */
    public static Map<String, Integer> getRegionCodeMap() {
        // Built on first use; the check and the assignment are not synchronized, so two threads
        // arriving together may each build a map and the last one assigned is kept.
        if (mRegionCodes == null) {
            // Insertion order matters: it fixes the order of getCountryCodeMap and of the label
            // list.
            mRegionCodes = new LinkedHashMap<String, Integer>();
            mRegionCodes.put("AF", 93);
            mRegionCodes.put("AL", 355);
            mRegionCodes.put("DZ", 213);
            mRegionCodes.put("AS", 1684);
            mRegionCodes.put("AD", 376);
            mRegionCodes.put("AO", 244);
            mRegionCodes.put("AI", 1264);
            mRegionCodes.put("AQ", 672);
            mRegionCodes.put("AG", 1268);
            mRegionCodes.put("AR", 54);
            mRegionCodes.put("AM", 374);
            mRegionCodes.put("AW", 297);
            mRegionCodes.put("AU", 61);
            mRegionCodes.put("AT", 43);
            mRegionCodes.put("AZ", 994);
            mRegionCodes.put("BS", 1242);
            mRegionCodes.put("BH", 973);
            mRegionCodes.put("BD", 880);
            mRegionCodes.put("BB", 1246);
            mRegionCodes.put("BY", 375);
            mRegionCodes.put("BE", 32);
            mRegionCodes.put("BZ", 501);
            mRegionCodes.put("BJ", 229);
            mRegionCodes.put("BM", 1441);
            mRegionCodes.put("BT", 975);
            mRegionCodes.put("BO", 591);
            mRegionCodes.put("BA", 387);
            mRegionCodes.put("BW", 267);
            mRegionCodes.put("BR", 55);
            mRegionCodes.put("VG", 1284);
            mRegionCodes.put("BN", 673);
            mRegionCodes.put("BG", 359);
            mRegionCodes.put("BF", 226);
            mRegionCodes.put("MM", 95);
            mRegionCodes.put("BI", 257);
            mRegionCodes.put("KH", 855);
            mRegionCodes.put("CM", 237);
            // Several codes share one dialing code, for example CA, PR and US all map to 1, so the
            // mapping cannot be reversed without ambiguity.
            mRegionCodes.put("CA", 1);
            mRegionCodes.put("CV", 238);
            mRegionCodes.put("KY", 1345);
            mRegionCodes.put("CF", 236);
            mRegionCodes.put("TD", 235);
            mRegionCodes.put("CL", 56);
            mRegionCodes.put("CN", 86);
            mRegionCodes.put("CX", 61);
            mRegionCodes.put("CC", 61);
            mRegionCodes.put("CO", 57);
            mRegionCodes.put("KM", 269);
            mRegionCodes.put("CK", 682);
            mRegionCodes.put("CR", 506);
            mRegionCodes.put("HR", 385);
            mRegionCodes.put("CU", 53);
            mRegionCodes.put("CY", 357);
            mRegionCodes.put("CZ", 420);
            mRegionCodes.put("CD", 243);
            mRegionCodes.put("DK", 45);
            mRegionCodes.put("DJ", 253);
            mRegionCodes.put("DM", 1767);
            mRegionCodes.put("DO", 1809);
            mRegionCodes.put("EC", 593);
            mRegionCodes.put("EG", 20);
            mRegionCodes.put("SV", 503);
            mRegionCodes.put("GQ", 240);
            mRegionCodes.put("ER", 291);
            mRegionCodes.put("EE", 372);
            mRegionCodes.put("ET", 251);
            mRegionCodes.put("FK", 500);
            mRegionCodes.put("FO", 298);
            mRegionCodes.put("FJ", 679);
            mRegionCodes.put("FI", 358);
            mRegionCodes.put("FR", 33);
            mRegionCodes.put("PF", 689);
            mRegionCodes.put("GA", 241);
            mRegionCodes.put("GM", 220);
            mRegionCodes.put("GE", 995);
            mRegionCodes.put("DE", 49);
            mRegionCodes.put("GH", 233);
            mRegionCodes.put("GI", 350);
            mRegionCodes.put("GR", 30);
            mRegionCodes.put("GL", 299);
            mRegionCodes.put("GD", 1473);
            mRegionCodes.put("GU", 1671);
            mRegionCodes.put("GT", 502);
            mRegionCodes.put("GN", 224);
            mRegionCodes.put("GW", 245);
            mRegionCodes.put("GY", 592);
            mRegionCodes.put("HT", 509);
            mRegionCodes.put("VA", 39);
            mRegionCodes.put("HN", 504);
            mRegionCodes.put("HK", 852);
            mRegionCodes.put("HU", 36);
            mRegionCodes.put("IS", 354);
            mRegionCodes.put("IN", 91);
            mRegionCodes.put("ID", 62);
            mRegionCodes.put("IR", 98);
            mRegionCodes.put("IQ", 964);
            mRegionCodes.put("IE", 353);
            mRegionCodes.put("IM", 44);
            mRegionCodes.put("IL", 972);
            mRegionCodes.put("IT", 39);
            mRegionCodes.put("CI", 225);
            mRegionCodes.put("JM", 1876);
            mRegionCodes.put("JP", 81);
            mRegionCodes.put("JO", 962);
            mRegionCodes.put("KZ", 7);
            mRegionCodes.put("KE", 254);
            mRegionCodes.put("KI", 686);
            mRegionCodes.put("KW", 965);
            mRegionCodes.put("KG", 996);
            mRegionCodes.put("LA", 856);
            mRegionCodes.put("LV", 371);
            mRegionCodes.put("LB", 961);
            mRegionCodes.put("LS", 266);
            mRegionCodes.put("LR", 231);
            mRegionCodes.put("LY", 218);
            mRegionCodes.put("LI", 423);
            mRegionCodes.put("LT", 370);
            mRegionCodes.put("LU", 352);
            mRegionCodes.put("MO", 853);
            mRegionCodes.put("MK", 389);
            mRegionCodes.put("MG", 261);
            mRegionCodes.put("MW", 265);
            mRegionCodes.put("MY", 60);
            mRegionCodes.put("MV", 960);
            mRegionCodes.put("ML", 223);
            mRegionCodes.put("MT", 356);
            mRegionCodes.put("MH", 692);
            mRegionCodes.put("MR", 222);
            mRegionCodes.put("MU", 230);
            mRegionCodes.put("YT", 262);
            mRegionCodes.put("MX", 52);
            mRegionCodes.put("FM", 691);
            mRegionCodes.put("MD", 373);
            mRegionCodes.put("MC", 377);
            mRegionCodes.put("MN", 976);
            mRegionCodes.put("ME", 382);
            mRegionCodes.put("MS", 1664);
            mRegionCodes.put("MA", 212);
            mRegionCodes.put("MZ", 258);
            mRegionCodes.put("NA", 264);
            mRegionCodes.put("NR", 674);
            mRegionCodes.put("NP", 977);
            mRegionCodes.put("NL", 31);
            mRegionCodes.put("AN", 599);
            mRegionCodes.put("NC", 687);
            mRegionCodes.put("NZ", 64);
            mRegionCodes.put("NI", 505);
            mRegionCodes.put("NE", 227);
            mRegionCodes.put("NG", 234);
            mRegionCodes.put("NU", 683);
            mRegionCodes.put("KP", 850);
            mRegionCodes.put("MP", 1670);
            mRegionCodes.put("NO", 47);
            mRegionCodes.put("OM", 968);
            mRegionCodes.put("PK", 92);
            mRegionCodes.put("PW", 680);
            mRegionCodes.put("PA", 507);
            mRegionCodes.put("PG", 675);
            mRegionCodes.put("PY", 595);
            mRegionCodes.put("PE", 51);
            mRegionCodes.put("PH", 63);
            mRegionCodes.put("PN", 870);
            mRegionCodes.put("PL", 48);
            mRegionCodes.put("PT", 351);
            mRegionCodes.put("PR", 1);
            mRegionCodes.put("QA", 974);
            mRegionCodes.put("CG", 242);
            mRegionCodes.put("RO", 40);
            mRegionCodes.put("RU", 7);
            mRegionCodes.put("RW", 250);
            mRegionCodes.put("BL", 590);
            mRegionCodes.put("SH", 290);
            mRegionCodes.put("KN", 1869);
            mRegionCodes.put("LC", 1758);
            mRegionCodes.put("MF", 1599);
            mRegionCodes.put("PM", 508);
            mRegionCodes.put("VC", 1784);
            mRegionCodes.put("WS", 685);
            mRegionCodes.put("SM", 378);
            mRegionCodes.put("ST", 239);
            mRegionCodes.put("SA", 966);
            mRegionCodes.put("SN", 221);
            mRegionCodes.put("RS", 381);
            mRegionCodes.put("SC", 248);
            mRegionCodes.put("SL", 232);
            mRegionCodes.put("SG", 65);
            mRegionCodes.put("SK", 421);
            mRegionCodes.put("SI", 386);
            mRegionCodes.put("SB", 677);
            mRegionCodes.put("SO", 252);
            mRegionCodes.put("ZA", 27);
            mRegionCodes.put("KR", 82);
            mRegionCodes.put("ES", 34);
            mRegionCodes.put("LK", 94);
            mRegionCodes.put("SD", 249);
            mRegionCodes.put("SR", 597);
            mRegionCodes.put("SZ", 268);
            mRegionCodes.put("SE", 46);
            mRegionCodes.put("CH", 41);
            mRegionCodes.put("SY", 963);
            mRegionCodes.put("TW", 886);
            mRegionCodes.put("TJ", 992);
            mRegionCodes.put("TZ", 255);
            mRegionCodes.put("TH", 66);
            mRegionCodes.put("TL", 670);
            mRegionCodes.put("TG", 228);
            mRegionCodes.put("TK", 690);
            mRegionCodes.put("TO", 676);
            mRegionCodes.put("TT", 1868);
            mRegionCodes.put("TN", 216);
            mRegionCodes.put("TR", 90);
            mRegionCodes.put("TM", 993);
            mRegionCodes.put("TC", 1649);
            mRegionCodes.put("TV", 688);
            mRegionCodes.put("UG", 256);
            mRegionCodes.put("UA", 380);
            mRegionCodes.put("AE", 971);
            mRegionCodes.put("GB", 44);
            mRegionCodes.put("US", 1);
            mRegionCodes.put("UY", 598);
            mRegionCodes.put("VI", 1340);
            mRegionCodes.put("UZ", 998);
            mRegionCodes.put("VU", 678);
            mRegionCodes.put("VE", 58);
            mRegionCodes.put("VN", 84);
            mRegionCodes.put("WF", 681);
            mRegionCodes.put("YE", 967);
            mRegionCodes.put("ZM", 260);
            mRegionCodes.put("ZW", 263);
        }
        return mRegionCodes;
    }

    /**
     * 获取国家区号,如United States的区号为1，China的区号为86
     *
     * @param countryCode 国家名的ISO编码,见java.util.Locale.
     * @return 区号
     */
    public static int getRegionCode(String countryCode) {
        int result = 0;
        if (!TextUtils.isEmpty(countryCode)) {
            // Upper-cases the input, so "us" and "US" both give 1.
            Integer r = getRegionCodeMap().get(countryCode.toUpperCase());
            // An unknown code such as "XX" leaves result at 0, the same value an empty or null
            // input produces.
            if (r != null) {
                result = r.intValue();
            }
        }
        return result;
    }

    /**
     * 获取当前用户所在国家/地区的区号
     *
     * @return 区号
     */
    public static int getRegionCode() {
        // Uses the JVM default locale's country; a locale without a country gives an empty string
        // and therefore 0.
        return getRegionCode(Locale.getDefault().getCountry());
    }

    /**
     * 根据区号返回国家区域短信的格式
     *
     * @param regionCode 区号
     * @return 国家区域的短息格式:+x
     */
    public static String getRegionCodeStr(int regionCode) {
        String result = "";
        // Zero or negative values give an empty string, so an unknown region produces "" instead
        // of "+0"; 86 gives "+86".
        if (regionCode > 0) {
            result = "+" + regionCode;
        }
        return result;
    }

    /**
     * 获取当前用户所在国家/地区的区号字符串，例如中国为"+86"
     *
     * @return 区号字符串
     */
    public static String getRegionCodeStr() {
        // Goes through getRegionCode(), so for a default locale of zh_CN this returns "+86" and
        // for an unmapped country it returns "".
        int regionCode = getRegionCode();
        return getRegionCodeStr(regionCode);
    }


    /**
     * Resets all three caches so the next calls rebuild them, picking up a changed locale; the
     * code map is rebuilt with the same contents.
     */
    public static void clear() {
        mRegionCodes = null;
        mDefaultCoutryName = null;
        mSurpportCoutryList = null;
    }
}
