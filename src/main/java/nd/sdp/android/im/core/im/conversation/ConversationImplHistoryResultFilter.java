/*
 * Predicate for the shared history-result stream. It keeps only results whose conversation id
 * equals this conversation's current id, so results that belong to other conversations on the same
 * stream are dropped. A null result is dropped without logging.
 */
package nd.sdp.android.im.core.im.conversation;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

class ConversationImplHistoryResultFilter implements Func1<IConversation.QueryHistoryResult, Boolean> {
    final ConversationImpl conversation;

    ConversationImplHistoryResultFilter(ConversationImpl conversation)
    {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(IConversation.QueryHistoryResult queryHistoryResult) {
        if (queryHistoryResult == null) {
            return false;
        }
        boolean valid;

        // The conversation's id is the receiver of equals, so a result whose conversationId is
        // null fails the comparison and is logged like any other mismatch.
        if (conversation.getConversationId().equals(queryHistoryResult.conversationId)) {
            valid = true;
        } else {
            valid = false;
            // Mismatches are logged so stray results for other conversations can be traced.
            Log.d("getHistoryMessages",
                    "inValid result:" + queryHistoryResult.conversationId +
                            ",current:" + conversation.getConversationId());

        }
        return valid;
    }

}
