/*
 * Jackson-mapped page of message search results exposed through ISearchResult: offset comes from
 * the "offset" field and each element of "items" becomes a SearchedMessage.
 */
package nd.sdp.android.im.core.im.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageSearchResultList implements ISearchResult{
    @JsonProperty("offset")
    private long offset;

    /**
     * contentAs makes serialization treat each element as a SearchedMessage.
     */
    @JsonProperty("items")
    @JsonSerialize(contentAs = SearchedMessage.class)
    private List<SearchedMessage> items = new ArrayList<SearchedMessage>();

    public MessageSearchResultList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getOffset() {
        return offset;
    }

    /**
     * Returns a new list typed to the interface, so callers editing it leave items untouched; null
     * items give an empty list.
     */
    @Override
    public List<ISearchedMessage> getSearchedMessageList() {
        ArrayList<ISearchedMessage> searchedMessages = new ArrayList<>();
        if(items != null) {
            searchedMessages.addAll(items);
        }
        return searchedMessages;
    }

    public List<SearchedMessage> getItems() {
        return items;
    }

    public void setItems(List<SearchedMessage> items) {
        this.items = items;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
