/*
 * Wraps one URI string under the JSON key uri, with a plain getter and setter and no checks on the
 * value.
 */
package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UriDefCont {

    @JsonProperty("uri")
    private String uri;

    public UriDefCont() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
