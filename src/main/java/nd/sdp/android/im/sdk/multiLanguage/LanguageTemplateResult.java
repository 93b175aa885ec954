/*
 * Turns the server's template answer into LanguageTemplate rows for one language.
 * parseLanguageTemplate walks the items, asks pick for each item's text, and builds a row from
 * each text it finds. LanguageResourceResult uses pick too, so the fallback rule below applies to
 * both.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server's answer to a template query:
 * {"items":[{"id":"t1","langs":{"zh-CN":"...","en":"..."}}]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageTemplateResult {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        @JsonProperty("id")
        public String id;
        @JsonProperty("langs")
        public Map<String, String> langs;
    }

    @JsonProperty("items")
    @JsonDeserialize(contentAs = Item.class)
    private List<Item> items;

    public LanguageTemplateResult() {
    }

    public List<Item> getItems() {
        return items;
    }

    /** The templates in language (see LanguageResourceResult for the fallback); never null. */
    public List<LanguageTemplate> parseLanguageTemplate(String language) {
        List<LanguageTemplate> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        for (Item item : items) {
            if (item == null || item.id == null) {
                continue;
            }
            String text = pick(item.langs, language);
            if (text != null) {
                // The row is stored under the requested language, even when its text came from a
                // fallback key such as "en" for "en-US".
                list.add(new LanguageTemplate(item.id, language, text));
            }
        }
        return list;
    }

    /** The text for language: exact, then by its language part ("en" for "en-US"); null when none. */
    static String pick(Map<String, String> langs, String language) {
        // A null result makes both callers skip the item.
        if (langs == null || langs.isEmpty() || language == null) {
            return null;
        }
        String text = langs.get(language);
        if (text != null) {
            return text;
        }
        // Fallback: split on '-' or '_' and compare the first parts, ignoring case. For "en-US"
        // with keys {"zh-CN","EN_gb"}, the base is "en" and it matches "EN_gb". If several keys
        // share the base, the first one in the map's iteration order wins.
        String base = language.split("[-_]")[0];
        for (Map.Entry<String, String> e : langs.entrySet()) {
            if (e.getKey() != null && e.getKey().split("[-_]")[0].equalsIgnoreCase(base)) {
                return e.getValue();
            }
        }
        return null;
    }
}
