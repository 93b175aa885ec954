/*
 * Requests user info entries for one component and a list of uids from a REST service, and offers
 * a second path that builds equivalent JSON locally. The constructor fixes the uids, the extra
 * parameters and the URI placeholder values. getResourceUri turns those placeholders into the
 * endpoint URL under a host looked up through HostUtil. getUsersInfos posts an SMUids body to that
 * URL with extra request headers. getUsersInfosFake waits a random time and parses the output of
 * getUidsJsonString into the same SMUserInfos type.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.SMUids;
import com.nd.sdp.userinfoview.sdk.internal.entity.SMUserInfos;
import com.nd.sdp.userinfoview.sdk.internal.util.HostUtil;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserInfoViewDao
 *
 * @hide
 */
public final class UserInfoViewDao extends RestDao<Object> {
    private static final String TAG = "UserInfoViewDao";
    /**
     * Values for the ${component} and ${platform} placeholders in the resource URI template,
     * filled once in the constructor.
     */
    private final Map<String, String> mUriParams = new HashMap<>();
    @Inject
    ILog mILog;
    private final List<Long> mUids;
    private final Map<String, String> mExtraParams;

    public UserInfoViewDao(String component, List<Long> uids, Map<String, String> extraParams) {
        // Injection comes first so that mILog is set before getUsersInfosFake can log.
        Dagger.instance.getSDKCmp().inject(this);
        // The list and map are kept by reference, so later changes by the caller show up in the
        // next request body.
        mUids = uids;
        mExtraParams = extraParams;
        mUriParams.put("component", component);
        mUriParams.put("platform", "Android");
    }

    @Override
    protected String getResourceUri() {
        // The host is looked up by key, and the template's placeholders are passed together with
        // mUriParams to UIVSUtil.bindParam.
        return UIVSUtil.bindParam(HostUtil.instance().getHost("com.nd.sdp.component.userinfo-view-single-app")
                + "/users/${component}/infos/actions/query?platform=${platform}", mUriParams);
    }

    /**
     * getUsersInfos
     * <p>
     * get infos by uids and extraParams and timestamp
     *
     * @param timestamp timestamp
     * @return SMUserInfos
     * @throws DaoException DaoException
     */
    public SMUserInfos getUsersInfos(long timestamp) throws DaoException {
        // The request body carries the uids, the extra parameters and the caller's timestamp
        // together.
        SMUids smUids = new SMUids(mUids, mExtraParams, timestamp);

        // Posts to the URL that getResourceUri builds and deserializes the reply as SMUserInfos; a
        // DaoException from RestDao propagates unchanged.
        return this.post(getResourceUri(), smUids, null, SMUserInfos.class, getCustomHeaders());
    }

    @NonNull
    private HashMap<String, Object> getCustomHeaders() {
        // Two header values go into a JSONObject, which is then stored under the _maf_header
        // option key.
        JSONObject customHeads = new JSONObject();
        HashMap<String, Object> options = new HashMap<>();

        try {
            customHeads.put("uivs-pom-version", "56");
            customHeads.put("uivs-git-revision", "164");
            options.put("_maf_header", customHeads);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * getUsersInfosFake
     * get fake infos by uids after a random sleep
     *
     * @return SMUserInfos
     * @throws DaoException DaoException
     */
    public SMUserInfos getUsersInfosFake() throws DaoException {
        SMUserInfos result = null;
        ObjectMapper objectMapper = new ObjectMapper();

        String json = getUidsJsonString(mUids);
        try {
            // The delay comes from nextInt(1000), so it runs from 0 to 999 ms; for example, a draw
            // of 250 sleeps a quarter second.
            SecureRandom random = new SecureRandom();
            random.setSeed(System.currentTimeMillis());
            int time = random.nextInt(1000);
            mILog.d(TAG, "sleep time=[" + time + "]");
            Thread.sleep(time);
            result = objectMapper.readValue(json, SMUserInfos.class);
        } catch (IOException e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        } catch (InterruptedException e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        }
        return result;
    }

    @NonNull
    private static String getUidsJsonString(List<Long> uids) {
        // One timestamp is shared by every cache_timestamp in the document, so all entries carry
        // the same freshness.
        long timestamp = System.currentTimeMillis();
        // Per-uid template with one %s and two %d slots, all given the same uid. The uid becomes
        // the suffix of the first info's id, that info's text and the user_id. Each object holds
        // six infos.
        String timeFormat = "{\n" +
                "  \"infos\": [\n" +
                "    {\n" +
                "      \"id\": \"587e0c0345ce503140922a41-%s\",\n" +
                "      \"error_code\": 0,\n" +
                "      \"cache_timestamp\":" + timestamp + ",\n" +
                "      \"filter\": {\n" +
                "        \"type\": \"TEXT\",\n" +
                "        \"text\": \"%d\",\n" +
                "        \"font_size\": \"6\",\n" +
                "        \"fg_color\": \"#666666\",\n" +
                "        \"bg_color\": \"#EEEEEE\",\n" +
                "        \"mono\": false,\n" +
                "        \"auto\": false\n" +
                "      }\n" +
                "    }\n" +
                "    ," +
                "{\n" +
                "      \"id\": \"587e0c0345ce503140922a41-D\",\n" +
                "      \"error_code\": 0,\n" +
                "      \"cache_timestamp\":" + timestamp + ",\n" +
                "      \"filter\": {\n" +
                "        \"type\": \"LABEL\",\n" +
                "        \"text\": \"LABEL\",\n" +
                "        \"font_size\": \"6\",\n" +
                "        \"fg_color\": \"#666666\",\n" +
                "        \"bg_color\": \"#EEEEEE\",\n" +
                "        \"mono\": false,\n" +
                "        \"auto\": false\n" +
                "      }\n" +
                "    }\n" +
                "    ," +
                "{\n" +
                "      \"id\": \"587e0c0345ce503140922a41-f\",\n" +
                "      \"error_code\": 0,\n" +
                "      \"cache_timestamp\":" + timestamp + ",\n" +
                "      \"filter\": {\n" +
                "        \"type\": \"TEXT\",\n" +
                "        \"text\": \"TEXT\",\n" +
                "        \"font_size\": \"6\",\n" +
                "        \"fg_color\": \"#666666\",\n" +
                "        \"bg_color\": \"#EEEEEE\",\n" +
                "        \"mono\": false,\n" +
                "        \"auto\": false\n" +
                "      }\n" +
                "    }\n" +
                "    ," +
                "{\n" +
                "      \"id\": \"587e0c0345ce503140922a41-3E\",\n" +
                "      \"error_code\": 0,\n" +
                "      \"cache_timestamp\":" + timestamp + ",\n" +
                "      \"filter\": {\n" +
                "        \"dentry_id\": \"3434\",\n" +
                "        \"icon_size\": \"32\",\n" +
                "        \"type\": \"ICON\",\n" +
                "        \"text\": \"ICON\",\n" +
                "        \"font_size\": \"6\",\n" +
                "        \"fg_color\": \"#666666\",\n" +
                "        \"bg_color\": \"#EEEEEE\",\n" +
                "        \"mono\": false,\n" +
                "        \"auto\": false\n" +
                "      }\n" +
                "    }\n" +
                "    ," +
                "{\n" +
                "      \"id\": \"587e0c0345ce503140922a41-uE\",\n" +
                "      \"error_code\": 0,\n" +
                "      \"cache_timestamp\":" + timestamp + ",\n" +
                "      \"filter\": {\n" +
                "        \"type\": \"LABEL\",\n" +
                "        \"text\": \"LABEL\",\n" +
                "        \"font_size\": \"6\",\n" +
                "        \"fg_color\": \"#666666\",\n" +
                "        \"bg_color\": \"#EEEEEE\",\n" +
                "        \"mono\": false,\n" +
                "        \"auto\": false\n" +
                "      }\n" +
                "    }\n" +
                "    ," +
                "{\n" +
                "      \"id\": \"587e0c0345ce503140922a41-EE\",\n" +
                "      \"error_code\": 0,\n" +
                "      \"cache_timestamp\":" + timestamp + ",\n" +
                "      \"filter\": {\n" +
                "        \"type\": \"TEXT\",\n" +
                "        \"text\": \"TEXT\",\n" +
                "        \"font_size\": \"6\",\n" +
                "        \"fg_color\": \"#666666\",\n" +
                "        \"bg_color\": \"#EEEEEE\",\n" +
                "        \"mono\": false,\n" +
                "        \"auto\": false\n" +
                "      }\n" +
                "    }\n" +
                "  ],\n" +
                "  \"user_id\": %d\n" +
                "}";
        String resultString = "";
        resultString += "{\n" +
                "  \"items\": [\n" +
                "    ";
        // A comma is written only between objects, so uids [7, 9] yield two objects whose first
        // info ids end in -7 and -9 and whose user_id values are 7 and 9. An empty list gives an
        // empty items array.
        Iterator<Long> iterator = uids.iterator();
        while (iterator.hasNext()) {
            Long uid = iterator.next();
            // Locale.US keeps the %d digits in ASCII whatever the device locale is; the string
            // grows by concatenation, one template per uid.
            resultString += String.format(Locale.US, timeFormat, uid, uid, uid);
            if (iterator.hasNext()) {
                resultString += ",\n";
            }
        }
        resultString += "\n" +
                "  ]\n" +
                "}";
        return resultString;
    }

}
