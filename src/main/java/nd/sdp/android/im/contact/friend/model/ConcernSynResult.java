/*
 * One page of concern sync records from getConcernSyn. Each entry of items becomes a ConcernSyn,
 * and the e key is kept in end. The sample above shows an entry whose info fields are both null,
 * so an entry's info may carry a null uri and conv_id.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * {items:[{rev,action,info:{uri,conv_id}},{rev,action,info:{null,null}}],e}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConcernSynResult {
    @JsonProperty("e")
    public int end;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ConcernSyn.class)
    public List<ConcernSyn> concernSyns;

    public ConcernSynResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
