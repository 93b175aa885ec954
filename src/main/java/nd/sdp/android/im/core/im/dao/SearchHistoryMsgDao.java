/*
 * Builds and runs the history-message search request. The address from HistoryMsgAddrUtils is
 * followed by the message-id path and a query string with keyword, time range, offset and limit.
 * The response is mapped to SearchHistoryMsgResult.
 */
package nd.sdp.android.im.core.im.dao;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.im.bean.SearchHistoryMsgResult;
import nd.sdp.android.im.sdk.HistoryMsgAddrUtils;

public class SearchHistoryMsgDao extends RestDao<SearchHistoryMsgResult> {

    public SearchHistoryMsgDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchHistoryMsgResult get(String id, String keyword, String beginTime, String endTime, long $offset, long $limit) throws DaoException {
        // Keyword and times are percent-encoded because they go into the query string; the id and
        // numbers are appended unencoded.
        keyword = urlEncode(keyword, "utf-8");
        beginTime = urlEncode(beginTime, "utf-8");
        endTime = urlEncode(endTime, "utf-8");

        StringBuilder resourceUri = new StringBuilder(getResourceUri());
        // The path is appended right after the service address with no separator added, so that
        // address must end with its own slash.
        resourceUri.append("api/msg/").append(id);
        resourceUri.append("/actions/seach");
        resourceUri.append("?keyword=").append(keyword);
        resourceUri.append("&begin_time=").append(beginTime);
        resourceUri.append("&end_time=").append(endTime);
        resourceUri.append("&$offset=").append($offset);
        resourceUri.append("&$limit=").append($limit);

        return get(resourceUri.toString(), null, SearchHistoryMsgResult.class);
    }

    private String urlEncode(String word, String charset) {
        // Uri.encode always uses UTF-8, so the charset argument does not change the result.
        return Uri.encode(word);
    }

    @Override
    protected String getResourceUri() {
        return HistoryMsgAddrUtils.getHistoryMsgService();
    }
}
