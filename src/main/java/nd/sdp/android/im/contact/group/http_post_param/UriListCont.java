package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class UriListCont {

    /**
     * Elements are declared String and read with contentAs String, so numeric items are read
     * as Strings.
     */
    @JsonProperty("uris")
    @JsonDeserialize(contentAs = String.class)
    private List<String> uris = new ArrayList<>();

    public UriListCont() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getUris() {
        return uris;
    }

    public void setUris(List<String> uris) {
        this.uris = uris;
    }

    /**
     * Appends to whatever list is held, including one passed to setUris; fails if that was null.
     */
    public void addUid(String uid){
        uris.add(uid);
    }

}
