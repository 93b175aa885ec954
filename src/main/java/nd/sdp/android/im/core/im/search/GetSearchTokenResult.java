/*
 * Empty mapping target for the search-token reply; ignoreUnknown lets Jackson accept any response
 * body while keeping no fields.
 */
package nd.sdp.android.im.core.im.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取token的后台返回
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSearchTokenResult {
    public GetSearchTokenResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
