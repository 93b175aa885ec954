/*
 * Runs a keyword search over the local message database across all conversations, and holds the
 * search settings (conversation id, limit, offset, cut-off time, filter) that every requester
 * subclass shares. The setters change this object and return it. inConversation and fromServer
 * instead return a new subclass requester whose copy constructor takes over the id, limit, offset
 * and cut-off time. doSearch pages through database results until it has kept maxResults messages
 * or a page comes back empty. encodeTime gives the server requesters their time-range strings.
 */
package nd.sdp.android.im.core.im.search.builder;

import com.nd.sdp.im.common.utils.string.ISO8601Format;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.search.MessageSearchResultList;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

public class BaseSearchRequester implements ISearch<BaseSearchRequester> {

    protected String mConversationId;
    int maxResults = 100;
    long offset;
    long beforeTime;


    private IMessageSearchFilter searchFilter;

    BaseSearchRequester(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies the conversation id, limit, offset and cut-off time into a requester of another
     * subclass. The filter field is not copied.
     */
    BaseSearchRequester(BaseSearchRequester searchRequester) {
        this.mConversationId = searchRequester.mConversationId;
        this.maxResults = searchRequester.maxResults;
        this.offset = searchRequester.offset;
        this.beforeTime = searchRequester.beforeTime;
    }

    /**
     * Stores the id on this object, then returns a new local in-conversation requester built from
     * it, so later calls must go to the returned object.
     */
    @Override
    public BaseSearchRequester inConversation(String conversationId) {
        this.mConversationId = conversationId;
        return new LocalSearchInConversationRequester(this);
    }

    @Override
    public BaseSearchRequester fromServer() {
        return new ServerSearchRequester(this);
    }

    @Override
    public BaseSearchRequester before(long timestamp) {
        this.beforeTime = timestamp;
        return this;
    }

    @Override
    public BaseSearchRequester limit(int maxResults) {
        this.maxResults = maxResults;
        return this;
    }

    @Override
    public BaseSearchRequester offset(long offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public BaseSearchRequester filter(IMessageSearchFilter filter) {
        this.searchFilter = filter;
        return this;
    }


    /**
     * Each kept message gets its chatter URI and entity group from its conversation. resultList's
     * offset counts every database row consumed, kept or not, so a caller can resume after them.
     */
    protected ISearchResult doSearch(String keyword) throws DaoException {

        MessageSearchResultList resultList = new MessageSearchResultList();

        List<SearchedMessage> result = resultList.getItems();

        // With maxResults 0 or negative the loop never runs and an empty list is returned.
        while (result.size() < this.maxResults) {

            // Pages start at the caller's offset plus the rows consumed so far; for example,
            // offset 20 and 100 rows already read gives a query at 120.
            List<SearchedMessage> list = MessageSearchDb.searchMessageByKey(keyword, beforeTime, maxResults, this.offset + resultList.getOffset());

            // An empty page means the database has no more matches, which ends an otherwise
            // endless loop.
            if (list.size() == 0) {
                break;
            }
            for (SearchedMessage searchedMessage : list) {

                // Counted before the conversation and filter checks, so skipped rows still advance
                // the next page's start.
                resultList.setOffset(resultList.getOffset() + 1);

                String conversationId = searchedMessage.getConversationId();
                IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                        .getConversation(conversationId);
                // Messages whose conversation the conversation manager cannot find are dropped and
                // never counted as results.
                if (conversation != null) {
                    searchedMessage.setChatterUri(conversation.getChatterURI());
                    searchedMessage.setEntityGroupValue(conversation.getEntityGroupTypeValue());
                    // With no filter set, every message is kept.
                    if (searchFilter == null || searchFilter.isValid(searchedMessage)) {
                        result.add(searchedMessage);
                    }

                    // Returns as soon as exactly maxResults are kept, leaving the remaining rows
                    // of this page unconsumed and uncounted.
                    if (result.size() == this.maxResults) {
                        return resultList;
                    }
                }

            }
        }

        return resultList;
    }

    /**
     * Formats the millisecond time as an ISO-8601 GMT string, then URL-encodes it for use in a
     * server query.
     */
    String encodeTime(long time) {

        String returnedTime = null;

        try {
            returnedTime = URLEncoder.encode(ISO8601Format.formatDateTimeGMT(new Date(time)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the single-argument encode, which uses the platform default encoding.
            returnedTime = URLEncoder.encode(ISO8601Format.formatDateTimeGMT(new Date(time)));
        }

        return returnedTime;
    }

}
