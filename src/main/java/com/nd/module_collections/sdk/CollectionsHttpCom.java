/*
 * Static helpers for the favorites REST service. Each call builds a URL on the configured base
 * URL, adds the module's contact header, sends one request through ClientResource, and turns the
 * reply into a model type or JSON. The query builders share one pattern: a parameter is added only
 * when it is non-empty, and an isFirst flag decides whether an & separator goes before it. Request
 * failures reach the caller as ResourceException, and no method retries or caches.
 */
package com.nd.module_collections.sdk;

import android.text.TextUtils;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteTag;
import com.nd.module_collections.sdk.model.GetFavoritesOrder;
import com.nd.module_collections.sdk.model.ResultGetFavoriteList;
import com.nd.module_collections.sdk.model.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.model.ResultTagList;
import com.nd.module_collections.sdk.util.CollectionsClientResourceTool;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionsHttpCom {
    private static final String TAG = "CollectionsHttpCom";

    /**
     * The class is never instantiated and offers only static methods.
     */
    private CollectionsHttpCom() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    /**
     * Query order is source, each non-empty tag, optional $orderby, then $offset and $limit.
     * Example: source "a", tags ["x", ""], order null, offset 0, limit 10 gives
     * /favorites?source=<encoded a>&tag=<encoded x>&$offset=0&$limit=10.
     */
    public static ResultGetFavoriteList getFavoriteList(String source, List<String> tag, GetFavoritesOrder order, int offset, int limit) throws ResourceException {
        StringBuffer urlBuffer = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + "/favorites?");
        boolean isFirstParam = true;
        if(!TextUtils.isEmpty(source)) {
            // Source is always the first possible parameter, so it never takes a separator.
            urlBuffer.append("").append("source=").append(CommonUtils.urlEncode(source));
            isFirstParam = false;
        }

        if (tag != null && !tag.isEmpty()) {
            Iterator iterator = tag.iterator();

            // The inner do-while skips empty tags. When the iterator runs out, the order, paging
            // and request steps run and return from inside the loop, so this is the loop's only
            // exit.
            while(true) {
                String temp;
                do {
                    if(!iterator.hasNext()) {
                        if(order != null) {
                            urlBuffer.append(isFirstParam?"":"&").append("$orderby=").append(order.value());
                            isFirstParam = false;
                        }

                        urlBuffer.append(isFirstParam?"":"&").append("$offset=").append(offset);
                        // $limit always follows $offset, so it always needs an &.
                        urlBuffer.append("&").append("$limit=").append(limit);
                        ClientResource clientResource = new ClientResource(urlBuffer.toString());
                        CollectionsClientResourceTool.addContactHeader(clientResource);
                        return clientResource.get(ResultGetFavoriteList.class);
                    }

                    temp = (String)iterator.next();
                } while(TextUtils.isEmpty(temp));

                urlBuffer.append(isFirstParam?"":"&").append("tag=").append(CommonUtils.urlEncode(temp));
                isFirstParam = false;
            }
        } else {

            // This is the same tail as the loop exit above, used when the tag list is null or
            // empty.
            if(order != null) {
                urlBuffer.append(isFirstParam?"":"&").append("$orderby=").append(order.value());
                isFirstParam = false;
            }

            urlBuffer.append(isFirstParam?"":"&").append("$offset=").append(offset);
            urlBuffer.append("&").append("$limit=").append(limit);
            ClientResource clientResource = new ClientResource(urlBuffer.toString());
            CollectionsClientResourceTool.addContactHeader(clientResource);
            return clientResource.get(ResultGetFavoriteList.class);
        }
    }

    /**
     * Order is type, keyword, $offset, $limit. Type is appended as given, while keyword is
     * URL-encoded. Example: type null, keyword null, offset 20, limit 10 gives
     * /favorites?$offset=20&$limit=10, because isFirst is still true at $offset.
     */
    public static ResultGetFavoriteList getFavoriteList(String type, String keyword, int offset, int limit) throws ResourceException {
        StringBuffer buffer = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + "/favorites?");
        boolean isFirst = true;
        if(!TextUtils.isEmpty(type)) {
            buffer.append("&type=").append(type);
            isFirst = false;
        }

        if(!TextUtils.isEmpty(keyword)) {
            if(isFirst) {
                buffer.append("keyword=").append(CommonUtils.urlEncode(keyword));
                isFirst = false;
            } else {
                buffer.append("&keyword=").append(CommonUtils.urlEncode(keyword));
            }
        }

        if(isFirst) {
            buffer.append("$offset=").append(String.valueOf(offset));
            isFirst = false;
        } else {
            buffer.append("&$offset=").append(String.valueOf(offset));
        }

        if(isFirst) {
            buffer.append("$limit=").append(String.valueOf(limit));
        } else {
            buffer.append("&$limit=").append(String.valueOf(limit));
        }

        ClientResource clientResource = new ClientResource(buffer.toString());
        CollectionsClientResourceTool.addContactHeader(clientResource);
        return clientResource.get(ResultGetFavoriteList.class);
    }

    /**
     * Order is every non-empty type, then every non-empty tag, then keyword, then paging. Types go
     * in unencoded, and tags are URL-encoded. Example: type ["LINK"], tag null, keyword null,
     * offset 0, limit 10 gives /favorites?type=LINK&$offset=0&$limit=10.
     */
    public static ResultGetFavoriteList getFavoriteList(String keyword, List<String> type, List<String> tag, int offset, int limit) throws ResourceException {
        StringBuffer buffer = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + "/favorites?");
        boolean isFirst = true;
        Iterator iterator;
        String temp;
        if(type != null && !type.isEmpty()) {
            iterator = type.iterator();

            while(iterator.hasNext()) {
                temp = (String)iterator.next();
                if(!TextUtils.isEmpty(temp)) {
                    if(isFirst) {
                        buffer.append("type=").append(temp);
                        isFirst = false;
                    } else {
                        buffer.append("&type=").append(temp);
                    }
                }
            }
        }

        if(tag != null && !tag.isEmpty()) {
            iterator = tag.iterator();

            while(iterator.hasNext()) {
                temp = (String)iterator.next();
                if(!TextUtils.isEmpty(temp)) {
                    if(isFirst) {
                        buffer.append("tag=").append(CommonUtils.urlEncode(temp));
                        isFirst = false;
                    } else {
                        buffer.append("&tag=").append(CommonUtils.urlEncode(temp));
                    }
                }
            }
        }

        if(!TextUtils.isEmpty(keyword)) {
            if(isFirst) {
                // The keyword goes through urlEncodeWithQuotes rather than the urlEncode used by
                // the other overloads.
                buffer.append("keyword=").append(CommonUtils.urlEncodeWithQuotes(keyword));
                isFirst = false;
            } else {
                buffer.append("&keyword=").append(CommonUtils.urlEncodeWithQuotes(keyword));
            }
        }

        if(isFirst) {
            buffer.append("$offset=").append(String.valueOf(offset));
            isFirst = false;
        } else {
            buffer.append("&$offset=").append(String.valueOf(offset));
        }

        if(isFirst) {
            buffer.append("$limit=").append(String.valueOf(limit));
        } else {
            buffer.append("&$limit=").append(String.valueOf(limit));
        }

        ClientResource clientResource = new ClientResource(buffer.toString());
        CollectionsClientResourceTool.addContactHeader(clientResource);
        return clientResource.get(ResultGetFavoriteList.class);
    }

    /**
     * $offset always gets a leading &. Example: tag null, offset 0, limit 10 gives
     * /favorites?&$offset=0&$limit=10.
     */
    public static ResultGetFavoriteList getFavoriteListByTag(String tag, int offset, int limit) throws ResourceException {
        StringBuffer buffer = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + "/favorites?");
        if(!TextUtils.isEmpty(tag)) {
            buffer.append("tag=").append(CommonUtils.urlEncode(tag));
        }

        buffer.append("&$offset=").append(offset);
        buffer.append("&$limit=").append(limit);
        ClientResource clientResource = new ClientResource(buffer.toString());
        CollectionsClientResourceTool.addContactHeader(clientResource);
        return clientResource.get(ResultGetFavoriteList.class);
    }

    /**
     * Parameter order is each non-empty tag, keyword, type, source, source_id, $offset, $limit,
     * then an optional $orderby. Every text filter is URL-encoded. Example: tag {"a"}, order
     * "score", offset 0, limit 20 gives /favorites?tag=<encoded
     * a>&$offset=0&$limit=20&$orderby=<encoded score>.
     */
    public static JSONObject getFavoriteListDispose(String[] tag, String keyword, String type, String source, String source_id, int offset, int limit, String order) throws ResourceException, JSONException {
        StringBuffer buffer = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + "/favorites?");
        boolean isFirst = true;
        int length;
        int index;
        String tat;
        if(tag != null && tag.length > 0) {
            String[] tags = tag;
            length = tag.length;

            for(index = 0; index < length; ++index) {
                tat = tags[index];
                if(!TextUtils.isEmpty(tat)) {
                    buffer.append(isFirst?"":"&").append("tag=").append(CommonUtils.urlEncode(tat));
                    isFirst = false;
                }
            }
        }

        if(!TextUtils.isEmpty(keyword)) {
            buffer.append(isFirst?"":"&").append("keyword=").append(CommonUtils.urlEncode(keyword));
            isFirst = false;
        }

        if(!TextUtils.isEmpty(type)) {
            buffer.append(isFirst?"":"&").append("type=").append(CommonUtils.urlEncode(type));
            isFirst = false;
        }

        if(!TextUtils.isEmpty(source)) {
            buffer.append(isFirst?"":"&").append("source=").append(CommonUtils.urlEncode(source));
            isFirst = false;
        }

        if(!TextUtils.isEmpty(source_id)) {
            buffer.append(isFirst?"":"&").append("source_id=").append(CommonUtils.urlEncode(source_id));
            isFirst = false;
        }

        // $offset has no & only when no filter came before it. After that, isFirst is forced
        // false, so $limit and $orderby always take an &.
        buffer.append(isFirst?"":"&").append("$offset=").append(String.valueOf(offset));
        isFirst = false;
        buffer.append(isFirst?"":"&").append("$limit=").append(String.valueOf(limit));
        // A null order sends no $orderby. Only these six sort
        // values are sent; any other order is silently dropped.
        if(order != null && (order.equals("create_time") || order.equals("score") || order.equals("create_time asc") || order.equals("create_time desc") || order.equals("score asc") || order.equals("score desc"))) {
            buffer.append(isFirst?"":"&").append("$orderby=").append(CommonUtils.urlEncode(order));
        }

        ClientResource clientResource = new ClientResource(buffer.toString());
        CollectionsClientResourceTool.addContactHeader(clientResource);
        // The raw reply body is parsed here instead of being mapped to a model. A body that is not
        // a JSON object throws JSONException to the caller.
        JSONObject string = new JSONObject(clientResource.get());
        return string;
    }

    /**
     * POSTs the favorite as the request body and reads the reply back as a Favorite.
     */
    public static Favorite postAddFavorite(Favorite favorite) throws ResourceException {
        String url = CollectionsConfig.INSTANCE.getBaseUrl() + "/favorites";
        ClientResource clientResource = new ClientResource(url);
        CollectionsClientResourceTool.addContactHeader(clientResource);
        return clientResource.post(favorite, Favorite.class);
    }

    public static void deleteFavorite(String favId) throws ResourceException {
        // The placeholder is replaced in the path literal before the base URL is prepended,
        // because the method call binds tighter than +. favId goes into the path unencoded, and a
        // null favId becomes the text "null".
        String url = CollectionsConfig.INSTANCE.getBaseUrl() + "/favorites/_favId_".replaceAll("_favId_", String.valueOf(favId));
        ClientResource clientResource = new ClientResource(url);
        CollectionsClientResourceTool.addContactHeader(clientResource);
        clientResource.delete();
    }

    public static Favorite addFavoriteTag(String favId, List<String> strings) throws ResourceException {
        // Here favId is passed straight to replaceAll, so a null favId throws
        // NullPointerException. The request body is a map {"tags": strings}.
        String url = CollectionsConfig.INSTANCE.getBaseUrl() + "/favorites/_favId_/tags".replaceAll("_favId_", favId);
        Map map = new HashMap();
        map.put("tags", strings);
        ClientResource clientResource = new ClientResource(url);
        CollectionsClientResourceTool.addContactHeader(clientResource);
        return clientResource.post(map, Favorite.class);
    }

    /**
     * Sends both lists in one PATCH body under the keys add and remove, so a single call can add
     * and drop tags. The reply is read as a Favorite.
     */
    public static Favorite editFavoriteTag(String favId, List<String> strings_add, List<String> strings_remove) throws ResourceException {
        String url = CollectionsConfig.INSTANCE.getBaseUrl() + "/favorites/_favId_/tags".replaceAll("_favId_", favId);
        Map map = new HashMap();
        map.put("add", strings_add);
        map.put("remove", strings_remove);
        ClientResource clientResource = new ClientResource(url);
        CollectionsClientResourceTool.addContactHeader(clientResource);
        return clientResource.patch(map, Favorite.class);
    }

    /**
     * Only the keyword is optional. $offset always takes a leading &, the same as in
     * getFavoriteListByTag.
     */
    public static FavoriteTag getUserFavoriteTag(String keyword, int offset, int limit) throws ResourceException {
        StringBuffer stringBuffer = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + "/tags?");
        if(!TextUtils.isEmpty(keyword)) {
            stringBuffer.append("keyword=").append(CommonUtils.urlEncode(keyword));
        }

        stringBuffer.append("&$offset=").append(offset);
        stringBuffer.append("&$limit=").append(limit);
        ClientResource clientResource = new ClientResource(stringBuffer.toString());
        CollectionsClientResourceTool.addContactHeader(clientResource);
        return clientResource.get(FavoriteTag.class);
    }

    /**
     * A plain GET of the tag list with no paging or filters.
     */
    public static ResultTagList getTagList() throws ResourceException {
        String url = CollectionsConfig.INSTANCE.getBaseUrl() + "/tags";
        ClientResource clientResource = new ClientResource(url);
        CollectionsClientResourceTool.addContactHeader(clientResource);
        return clientResource.get(ResultTagList.class);
    }

    /**
     * POSTs the ids as {"source_ids": [...]} and reads the reply as ResultPostSources.
     */
    public static ResultPostSources postSources(List<String> source_ids) throws ResourceException {
        String url = CollectionsConfig.INSTANCE.getBaseUrl() + "/sources";
        Map map = new HashMap();
        map.put("source_ids", source_ids);
        ClientResource clientResource = new ClientResource(url);
        CollectionsClientResourceTool.addContactHeader(clientResource);
        return clientResource.post(map, ResultPostSources.class);
    }

    public static ResultGetUsersBySourceId getUsersBySourceId(String sourceId, int offset, int limit, String uri) throws ResourceException {
        // The sourceId is substituted into the path literal before the base URL is joined, and uri
        // is appended unencoded. Example: sourceId "s1", uri null, offset 0, limit 10 gives
        // <base>/sources/s1/users?&$offset=0&$limit=10.
        StringBuffer buffer = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + "/sources/_sourceId_/users?".replaceAll("_sourceId_", sourceId));
        if(!TextUtils.isEmpty(uri)) {
            buffer.append("uri=").append(uri);
        }

        buffer.append("&$offset=").append(offset);
        buffer.append("&$limit=").append(limit);
        ClientResource clientResource = new ClientResource(buffer.toString());
        CollectionsClientResourceTool.addContactHeader(clientResource);
        return clientResource.get(ResultGetUsersBySourceId.class);
    }
}
