/*
 * Searches the local database for a keyword within the single conversation chosen by
 * inConversation, using settings copied from the requester it was built from. fromServer moves on
 * to the server in-conversation requester.
 */
package nd.sdp.android.im.core.im.search.builder;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.search.MessageSearchResultList;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

public class LocalSearchInConversationRequester extends BaseSearchRequester {
    LocalSearchInConversationRequester(BaseSearchRequester searchRequester) {
        super(searchRequester);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes this object, including its conversation id, so the server requester searches the same
     * conversation.
     */
    @Override
    public BaseSearchRequester fromServer() {
        return new ServerSearchInConversationRequester(this);
    }

    /**
     * Makes one database query with the stored offset and limit, with no paging loop and no filter
     * check, and tags each message with the conversation's chatter URI and entity group.
     */
    @Override
    protected ISearchResult doSearch(String keyword) {


        MessageSearchResultList resultList = new MessageSearchResultList();


        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(this.mConversationId);
        // An unknown conversation, or one whose last message time is not positive, skips the query
        // and yields an empty list.
        if (conversation != null && conversation.getLastMsgTime() > 0) {
            List<SearchedMessage> tempList = MessageSearchDb.searchConversationMessageByKey(mConversationId, keyword, this.beforeTime, this.maxResults, this.offset);
            for (SearchedMessage message : tempList) {
                message.setChatterUri(conversation.getChatterURI());
                message.setEntityGroupValue(conversation.getEntityGroupTypeValue());
            }
            resultList.setItems(tempList);
        }

        return resultList;
    }
}
