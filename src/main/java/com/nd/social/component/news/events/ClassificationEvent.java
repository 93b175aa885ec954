/*
 * Parses mJson, a JSON array of classifications, into a list of ClassificationInfo, each holding
 * its own CategoryInfo list. For each element parse copies name, title and filter, then requires a
 * "categories" array and copies eleven fields from every category. Empty mJson returns null and
 * "[]" returns an empty list.
 */
package com.nd.social.component.news.events;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.newssdk.bean.ClassificationInfo;
import com.nd.social.nnv.library.event.IEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassificationEvent implements IEvent {
    public String mJson;
    public Activity mActivity;

    private static final String PARAM_CLASSIFICATION_NAME = "name";
    private static final String PARAM_CLASSIFICATION_TITLE = "title";
    private static final String PARAM_CLASSIFICATION_FILTER = "filter";
    private static final String PARAM_CLASSIFICATION_CATEGORIES = "categories";
    private static final String PARAM_CATEGORY_ID = "id";
    private static final String PARAM_CATEGORY_NAME = "name";
    private static final String PARAM_CATEGORY_DESC = "desc";
    private static final String PARAM_CATEGORY_SORT = "sort";
    private static final String PARAM_CATEGORY_COVER_IMG = "cover_img";
    private static final String PARAM_CATEGORY_URL = "url";
    private static final String PARAM_CATEGORY_LOCALE = "locale";
    private static final String PARAM_CATEGORY_CREATE_TIME = "create_time";
    private static final String PARAM_CATEGORY_UPDATE_TIME = "update_time";
    private static final String PARAM_CATEGORY_SCOPE_ID = "scope_id";
    private static final String PARAM_CATEGORY_SCOPE_TYPE = "scope_type";

    public ClassificationEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        List<ClassificationInfo> classificationInfos = null;
        if (!TextUtils.isEmpty(mJson)) {
            try {
                // only handed out once the whole array parsed without error
                List<ClassificationInfo> parsedInfos = new ArrayList<ClassificationInfo>();
                JSONArray jsonArray = new JSONArray(mJson);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws when an element is not an object. That drops the
                        // whole result instead of skipping the element.
                        JSONObject classification = jsonArray.getJSONObject(i);
                        ClassificationInfo classificationInfo = new ClassificationInfo();
                        classificationInfo.setName(classification.optString(PARAM_CLASSIFICATION_NAME));
                        classificationInfo.setTitle(classification.optString(PARAM_CLASSIFICATION_TITLE));
                        classificationInfo.setFilter(classification.optString(PARAM_CLASSIFICATION_FILTER));

                        List<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
                        // Unlike the opt calls, getJSONArray throws when "categories" is missing
                        // or is not an array, so a single classification without it makes parse
                        // return null.
                        JSONArray categories = classification.getJSONArray(PARAM_CLASSIFICATION_CATEGORIES);
                        for (int j = 0; j < categories.length(); j++) {
                            JSONObject category = categories.getJSONObject(j);
                            CategoryInfo categoryInfo = new CategoryInfo();
                            // The category keys "id" and "name" are read from each inner object,
                            // separate from the classification's own "name".
                            categoryInfo.setId(category.optString(PARAM_CATEGORY_ID));
                            categoryInfo.setName(category.optString(PARAM_CATEGORY_NAME));
                            categoryInfo.setDesc(category.optString(PARAM_CATEGORY_DESC));
                            // optInt and optLong give 0 when sort or the timestamps are absent.
                            categoryInfo.setSort(category.optInt(PARAM_CATEGORY_SORT));
                            categoryInfo.setCoverImg(category.optString(PARAM_CATEGORY_COVER_IMG));
                            categoryInfo.setUrl(category.optString(PARAM_CATEGORY_URL));
                            categoryInfo.setLocale(category.optString(PARAM_CATEGORY_LOCALE));
                            categoryInfo.setCreateTime(category.optLong(PARAM_CATEGORY_CREATE_TIME));
                            categoryInfo.setUpdateTime(category.optLong(PARAM_CATEGORY_UPDATE_TIME));
                            categoryInfo.setScopeId(category.optString(PARAM_CATEGORY_SCOPE_ID));
                            categoryInfo.setScopeType(category.optString(PARAM_CATEGORY_SCOPE_TYPE));
                            categoryInfos.add(categoryInfo);
                        }
                        classificationInfo.setCategories(categoryInfos);
                        parsedInfos.add(classificationInfo);
                    }
                }
                classificationInfos = parsedInfos;
            } catch (JSONException e) {
                Logger.e("ClassificationEvent", e.getMessage());
            }
        }
        return classificationInfos;
    }
}
