package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the payment page shows about a paid group join: the group's picture, name and introduction
 * and the amount.
 */
public class OrderDetail {
    @JsonProperty("pic")
    public String pic;

    /**
     * The amount is kept as the server's text and is not parsed here.
     */
    @JsonProperty("money")
    public String money;

    @JsonProperty("name")
    public String name;

    @JsonProperty("desc")
    public String desc;

    public OrderDetail() {
    }
}
