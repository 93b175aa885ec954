/*
 * Builds the keyword search across all conversations for SimpleDao; the reply is mapped to
 * MessageSearchResultList.
 */
package nd.sdp.android.im.core.im.search;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.HistoryMsgAddrUtils;

/**
 * 搜索消息的dao
 */

public class SearchMessageDao extends SimpleDao<MessageSearchResultList> {
    private final String encodedKeyword;
    private final String beginTime;
    private final String endTime;
    private final int limit;
    private final long offset;

    public SearchMessageDao(String keyword, String beginTime, String endTime, int limit, long offset) {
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
        // Example: keyword "a b", limit 20, offset 0 gives
        // "...statistic?keyword=a%20b&begin_time=..&end_time=..&$limit=20&filter=1"; offset is
        // omitted because it is not positive, and filter=1 is always added last.
        String uri = String.format(HistoryMsgAddrUtils.getHistoryMsgService() + "api/msg/actions/statistic?keyword=%s&begin_time=%s&end_time=%s", encodedKeyword, beginTime, endTime);
        if(offset>0){
            uri += "&$offset="+offset;
        }
        if(limit>0){
            uri += "&$limit="+limit;
        }
        uri += "&filter=1";
        return uri;
    }
}
