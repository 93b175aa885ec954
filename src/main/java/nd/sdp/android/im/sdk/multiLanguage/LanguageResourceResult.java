package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's answer to a language resource query:
 * {"items":[{"id":"12","langs":{"zh-CN":"...","en":"..."}}]}.
 * parsStringList picks the texts of one language.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageResourceResult {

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

    @JsonIgnore
    private Map<String, String> infoMaps;
    @JsonIgnore
    private List<LanguageResourceInfo> infoList;

    public LanguageResourceResult() {
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Takes each resource's text in language (or, when it has none, in the language the language
     * part matches, e.g. "en" for "en-US"); resources without a text are left out.
     */
    public void parsStringList(String language) {
        // Both collections are replaced before the null check, so after any call the getters
        // return non-null, possibly empty, values, and a second call drops the first call's
        // results.
        infoMaps = new HashMap<>();
        infoList = new ArrayList<>();
        if (items == null) {
            return;
        }
        for (Item item : items) {
            // The id is the map key and the stored row's id, so items without one are skipped.
            if (item == null || item.id == null) {
                continue;
            }
            String text = LanguageTemplateResult.pick(item.langs, language);
            if (text != null) {
                // A duplicate id keeps only the later text in the map, but both texts go into the
                // list.
                infoMaps.put(item.id, text);
                infoList.add(new LanguageResourceInfo(language, item.id, text));
            }
        }
    }

    /** Resource id -> text, after parsStringList; null before. */
    @JsonIgnore
    public Map<String, String> getInfoMaps() {
        return infoMaps;
    }

    /** The texts as rows to store, after parsStringList; null before. */
    @JsonIgnore
    public List<LanguageResourceInfo> getInfoList() {
        return infoList;
    }
}
