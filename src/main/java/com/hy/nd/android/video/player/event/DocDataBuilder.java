/*
 * Assembles a document description as JSON: the constructor writes the type, title and an empty
 * pages array, and each addPage call appends one page object with number, duration and url.
 * build() serialises the whole object and can be called repeatedly.
 */
package com.hy.nd.android.video.player.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocDataBuilder {
    private JSONObject mDoc;
    private JSONArray mPages;

    public static DocDataBuilder builder(int type, String title) {
        return new DocDataBuilder(type, title);
    }

    private DocDataBuilder(int type, String title) {
        mDoc = new JSONObject();
        // The same array instance is stored under "pages" below, so pages appended later by
        // addPage still appear in the output of build().
        mPages = new JSONArray();
        try {
            mDoc.put(DocDataParams.DOC_TYPE, type);
            mDoc.put(DocDataParams.DOC_TITLE, title);
            mDoc.put(DocDataParams.DOC_PAGES, mPages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public DocDataBuilder addPage(int number, long duration, String url) {
        JSONObject page = new JSONObject();
        try {
            page.put(DocDataParams.DOC_PAGE_NUMBER, number);
            page.put(DocDataParams.DOC_PAGE_DURATION, duration);
            page.put(DocDataParams.DOC_PAGE_URL, url);
            mPages.put(page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public String build() {
        return mDoc.toString();
    }
}
