/*
 * Searches all conversations on the server for a keyword, from time zero up to the cut-off time,
 * and marks each result as a group or one-to-one chat by whether it has a chatter URI.
 * inConversation narrows the search to the server in-conversation requester.
 */
package nd.sdp.android.im.core.im.search.builder;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.im.search.MessageSearchResultList;
import nd.sdp.android.im.core.im.search.SearchMessageDao;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * 从服务器上获取消息
 */

public class ServerSearchRequester extends BaseSearchRequester {

    ServerSearchRequester(BaseSearchRequester searchRequester) {
        super(searchRequester);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the id, then returns a new requester that copies it, so later calls must go to the
     * returned object.
     */
    @Override
    public BaseSearchRequester inConversation(String conversationId) {
        this.mConversationId = conversationId;
        return new ServerSearchInConversationRequester(this);
    }

    @Override
    protected ISearchResult doSearch(String keyword) throws DaoException {
        String from = encodeTime(0);
        // A non-positive cut-off becomes the current time and is kept in the field for later runs.
        if (this.beforeTime <= 0) {
            this.beforeTime = System.currentTimeMillis();
        }
        String to = encodeTime(this.beforeTime);
        MessageSearchResultList resultList = new SearchMessageDao(keyword, from, to, this.maxResults, this.offset).get();
        // A null server result becomes an empty list, so callers never receive null.
        if (resultList == null) {
            resultList = new MessageSearchResultList();
        } else {
            //设置聊天类型
            for (ISearchedMessage searchedMessage : resultList.getSearchedMessageList()) {
                // An empty chatter URI classes the message as a group chat; otherwise it is
                // one-to-one. The cast requires every item to be a SearchedMessage.
                if (TextUtils.isEmpty(searchedMessage.getChatterUri())) {
                    ((SearchedMessage) searchedMessage).setEntityGroupValue(EntityGroupType.GROUP.getValue());
                } else {
                    ((SearchedMessage) searchedMessage).setEntityGroupValue(EntityGroupType.P2P.getValue());
                }
            }
        }
        return resultList;
    }
}
