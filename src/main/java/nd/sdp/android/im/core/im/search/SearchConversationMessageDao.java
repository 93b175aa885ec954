/*
 * Builds the keyword-search request within one conversation for SimpleDao, whose reply is mapped
 * to SearchHistoryMsgResult.
 */
package nd.sdp.android.im.core.im.search;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.bean.SearchHistoryMsgResult;
import nd.sdp.android.im.sdk.HistoryMsgAddrUtils;

/**
 * 标题：会话内搜索dao
 * 搜索关键字
 */

public class SearchConversationMessageDao extends SimpleDao<SearchHistoryMsgResult> {
    private String conversationId;
    private final String encodedKeyword;
    private final String beginTime;
    private final String endTime;
    private final int limit;
    private final long offset;

    public SearchConversationMessageDao(String conversationId, String keyword, String beginTime, String endTime, int limit, long offset) {
        this.conversationId = conversationId;
        // Only the keyword is URI-encoded, once, at construction; the conversation id and the
        // times go into the URI as given.
        this.encodedKeyword = Uri.encode(keyword);
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.limit = limit;
        this.offset = offset;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        String uri = String.format(HistoryMsgAddrUtils.getHistoryMsgService() +
                "api/msg/%s/actions/search?keyword=%s&begin_time=%s&end_time=%s", conversationId, encodedKeyword, beginTime, endTime);
        // Paging parameters are appended only when positive, so 0 leaves them out; e.g. offset 40
        // and limit 20 add "&$offset=40&$limit=20".
        if (offset > 0) {
            uri += "&$offset=" + offset;
        }
        if (limit > 0) {
            uri += "&$limit=" + limit;
        }
        return uri;
    }
}
