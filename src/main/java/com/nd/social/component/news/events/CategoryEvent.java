/*
 * Turns the menu JSON held in menuJson into a NewsCategory that carries a column count, a style
 * and a list of CategoryEntity items. parse reads "config" for the columns and style, then walks
 * "items" and copies name, id, cover_img and url into each entity. It returns null when menuJson
 * is empty; on a JSON error the partly filled NewsCategory is still returned, with categories left
 * null.
 */
package com.nd.social.component.news.events;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.library.event.IEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryEvent implements IEvent {
    public String menuJson;
    public Activity activity;

    private static final String PARAM_CATEGORY = "name";
    private static final String PARAM_CATEGORY_ID = "id";
    private static final String PARAM_DENTRY_ID = "cover_img";
    private static final String PARAM_ETRA_URL = "url";

    public CategoryEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        NewsCategory newsCategory = null;
        if (!TextUtils.isEmpty(menuJson)) {
            newsCategory = new NewsCategory();
            try {
                JSONObject root = new JSONObject(menuJson);
                JSONObject config = root.optJSONObject("config");
                if (config != null) {
                    // optInt gives 0 and optString gives an empty string when a key is missing, so
                    // a config without "columns" leaves colunms at 0.
                    newsCategory.colunms = config.optInt("columns");
                    newsCategory.style = config.optString("style");
                }
                List<CategoryEntity> categories = new ArrayList<CategoryEntity>();
				JSONArray jsonArray = root.optJSONArray("items");

                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        String category = jsonObject.optString(PARAM_CATEGORY);
                        String categoryId = jsonObject.optString(PARAM_CATEGORY_ID);
                        String iconDentryId = jsonObject.optString(PARAM_DENTRY_ID);
                        String etraUrl = jsonObject.optString(PARAM_ETRA_URL);

                        // An item whose name is missing or empty is dropped. For example, items
                        // [{"name":"A"},{"id":"2"}] yield one entity.
                        if (TextUtils.isEmpty(category))
                            continue;

                        CategoryEntity categoryEntity = new CategoryEntity();
                        categoryEntity.category = category;
                        categoryEntity.categoryId = categoryId;
                        categoryEntity.iconDentryId = iconDentryId;
                        categoryEntity.etraUrl = etraUrl;
                        categories.add(categoryEntity);
                    }
                }
                // This is assigned even when "items" is absent or empty, so a root that parses
                // always ends with a non-null list, which may be empty.
                newsCategory.categories = categories;
            } catch (JSONException e) {
                Logger.e("CategoryEvent", e.getMessage());
            }
        }
        return newsCategory;
    }

    /**
     * Result of parse. categories stays null only when a JSONException interrupts parsing.
     */
    public static class NewsCategory {
        public int colunms;// 频道列数
        public String style;// 频道风格
        public List<CategoryEntity> categories;

        public NewsCategory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds one menu item. Any key absent from the item leaves its field as an empty string.
     */
    public static class CategoryEntity {
        public String category;
        public String categoryId;
        public String iconDentryId;
        public String etraUrl;

        public CategoryEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
