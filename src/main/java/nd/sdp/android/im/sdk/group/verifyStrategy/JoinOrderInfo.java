package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * The order the group server made for a paid join: its id and the order information handed to
 * the payment component.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Public fields filled by Jackson from "order_id" and "order_info". Unknown keys in the
     * server's JSON are ignored rather than failing.
     */
    @JsonProperty("order_id")
    public String orderId;

    @JsonProperty("order_info")
    public Map<String, Object> orderInfo;

    public JoinOrderInfo() {
    }

    public String getOrderId() {
        return orderId;
    }

    public Map<String, Object> getOrderInfo() {
        return orderInfo;
    }
}
