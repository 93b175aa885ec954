/*
 * Asks the server for one conversation's messages that match a keyword, from time zero up to the
 * cut-off time, with the stored limit and offset. Each returned history message is wrapped in a
 * SearchedMessage marked as from the server and tagged with the conversation's chatter URI and
 * entity group when the conversation is known locally.
 */
package nd.sdp.android.im.core.im.search.builder;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.bean.HistoryMsg;
import nd.sdp.android.im.core.im.bean.SearchHistoryMsgResult;
import nd.sdp.android.im.core.im.search.MessageSearchResultList;
import nd.sdp.android.im.core.im.search.SearchConversationMessageDao;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

public class ServerSearchInConversationRequester extends BaseSearchRequester {

    ServerSearchInConversationRequester(BaseSearchRequester searchRequester) {
        super(searchRequester);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ISearchResult doSearch(String keyword) throws DaoException {
        // Time zero as the lower bound makes the range cover all history up to the cut-off.
        String from = encodeTime(0);
        // A cut-off of zero or less is replaced by the current time and stored in the field, so
        // later runs of this requester reuse that same cut-off.
        if (this.beforeTime <= 0) {
            this.beforeTime = System.currentTimeMillis();
        }
        String to = encodeTime(this.beforeTime);
        // A DaoException from the request propagates out to the builder's onError.
        SearchHistoryMsgResult historyMsgResult = new SearchConversationMessageDao(this.mConversationId, keyword, from, to, this.maxResults, this.offset).get();

        List<SearchedMessage> messageList = new ArrayList<>();
        MessageSearchResultList resultList = new MessageSearchResultList();
        // A null server result yields an empty list instead of null.
        if (historyMsgResult != null) {

            IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(this.mConversationId);

            // Defaults used when the conversation is not known locally: a null chatter URI and
            // entity group 0.
            String chatterUri = null;
            int entityGroupType = 0;
            if (conversation != null) {
                chatterUri = conversation.getChatterURI();
                entityGroupType = conversation.getEntityGroupTypeValue();
            }

            for (HistoryMsg msg : historyMsgResult.getHistoryMsgs()) {
                SearchedMessage searchedMessage = new SearchedMessage();
                searchedMessage.setFromServer(true);
                searchedMessage.setConversationId(this.mConversationId);
                // The message id is parsed as a long to serve as the time; a non-numeric id throws
                // NumberFormatException.
                searchedMessage.setLastTime(Long.parseLong(msg.getMsgId()));
                // Each server hit is counted as a single match.
                searchedMessage.setMatchCount(1);
                searchedMessage.setMsg(msg);
                searchedMessage.setChatterUri(chatterUri);
                searchedMessage.setEntityGroupValue(entityGroupType);
                messageList.add(searchedMessage);
            }

            resultList.setItems(messageList);
        }
        return resultList;
    }
}
