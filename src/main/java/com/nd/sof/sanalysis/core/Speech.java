/*
 * Static lookup table from lowercase phoneme codes to IPA symbol strings, grouped as single
 * vowels, diphthongs and consonants. The static initializer fills the map once, when the class is
 * first loaded, and callers then look symbols up by code.
 */
package com.nd.sof.sanalysis.core;

import java.util.HashMap;
import java.util.Map;

public class Speech {
    /**
     * Public and mutable, so entries can be changed at run time; get returns null for any code not
     * listed, including an uppercase one.
     */
    public static final Map<String, String> EnMap = new HashMap<>();

    static {
        //音素
        //元音
        EnMap.put("ih", "ɪ");
        EnMap.put("ax", "ə");
        EnMap.put("oh", "ɒ");
        EnMap.put("uh", "ʊ");
        EnMap.put("ah", "ʌ");
        EnMap.put("eh", "e");
        EnMap.put("ae", "æ");
        EnMap.put("iy", "i:");
        EnMap.put("er", "ɜ:");
        EnMap.put("axr", "ɚ");
        EnMap.put("ao", "ɔ:");
        EnMap.put("uw", "u:");
        EnMap.put("aa", "ɑ:");
        //复合元音
        EnMap.put("ey", "eɪ");
        EnMap.put("ay", "aɪ");
        EnMap.put("oy", "ɔɪ");
        EnMap.put("aw", "aʊ");
        EnMap.put("ow", "\u04d9\u028a");
        EnMap.put("ia", "\u026a\u0259");
        EnMap.put("ea", "\u025b\u04d9");
        EnMap.put("ua", "\u028a\u0259");

        //辅音
        EnMap.put("p", "p");
        EnMap.put("b", "b");
        EnMap.put("t", "t");
        EnMap.put("d", "d");
        EnMap.put("k", "k");
        EnMap.put("g", "g");
        EnMap.put("l", "l");
        EnMap.put("r", "r");
        EnMap.put("m", "m");
        EnMap.put("n", "n");
        EnMap.put("ng", "ŋ");
        EnMap.put("hh", "h");
        EnMap.put("s", "s");
        EnMap.put("z", "z");
        EnMap.put("th", "θ");
        EnMap.put("dh", "ð");
        EnMap.put("f", "f");
        EnMap.put("v", "v");
        EnMap.put("w", "w");
        // Code y yields j rather than y, so a value cannot be assumed to equal its key.
        EnMap.put("y", "j");
        EnMap.put("sh", "ʃ");
        EnMap.put("zh", "ʒ");
        EnMap.put("ch", "tʃ");
        EnMap.put("jh", "dʒ");
    }
}
