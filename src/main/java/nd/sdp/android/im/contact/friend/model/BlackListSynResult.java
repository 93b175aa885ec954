/*
 * One page of blacklist sync records as returned by getBlackListSyn. Each entry of items is parsed
 * as a BlackListSyn, and the e key is kept in end as an int. Unknown keys are ignored.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * {"items":[{"rev":1,"action":1,"info":{"uri":""}}],"e":1}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlackListSynResult {
    @JsonProperty("e")
    public int end;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = BlackListSyn.class)
    public List<BlackListSyn> blackListSyns;

    public BlackListSynResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
