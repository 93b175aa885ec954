/*
 * Parses a JSON object with title, type and a pages array into a reader Document whose pages are
 * VideoDocPage entries numbered by their position. Missing fields fall back to org.json defaults,
 * and a parse error is printed and returns whatever was filled in before it.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocConverter {
    private static final String PAGES = "pages";
    private static final String TITLE = "title";
    private static final String PAGE_TITLE = "pageTitle";
    private static final String URL = "url";
    private static final String TYPE = "type";
    private static final String DURATION = "duration";

    /**
     * 将字符串格式化为Document
     *
     * @param json 字符串
     * @return 文档
     */
    public static Document convertJsonToDocument(String json) {
        // Created before parsing so a JSON error still returns a non-null Document.
        Document document = new Document("");
        try {
            JSONObject dataObject = new JSONObject(json);
            document.setTitle(dataObject.optString(TITLE));
            // optInt gives 0 when type is absent or not a number, and DocTypeConverter maps 0 to
            // PDF.
            document.setDocType(DocTypeConverter.convertIntToDocType(dataObject.optInt(TYPE)));
            // getJSONArray throws when pages is missing or not an array, leaving the document with
            // its title and type but no pages.
            JSONArray pages = dataObject.getJSONArray(PAGES);
            addPage(document, pages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return document;
    }

    /**
     * 将页面信息添加到Document中
     *
     * @param document
     * @param pageObjects
     */
    private static void addPage(Document document, JSONArray pageObjects) {
        for (int i = 0; i < pageObjects.length(); i++) {
            JSONObject pageObject = pageObjects.optJSONObject(i);
            if (pageObject == null) {
                // A non-object element becomes an empty page instead of being skipped, so page
                // numbers stay equal to array indexes.
                pageObject = new JSONObject();
            }
            VideoDocPage videoDocPage = new VideoDocPage();
            videoDocPage.setNumber(i);
            videoDocPage.setTitle(pageObject.optString(PAGE_TITLE));
            videoDocPage.setPageUrl(pageObject.optString(URL));
            videoDocPage.setDuration(pageObject.optInt(DURATION));
            document.addPage(videoDocPage);
        }
    }
}
