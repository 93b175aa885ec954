/*
 * Result of a concern list fetch: total holds the server's count and each entry of items is parsed
 * into a Concern. Unknown keys are ignored.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * {total:1,items:[{uri,conv_id}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConcernListResult {
    @JsonProperty("total")
    public long total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = Concern.class)
    public List<Concern> concernList;

    public ConcernListResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
