/*
 * Carries the payment source, client IP and channel for a join order; they are written to JSON
 * under pay_source, client_ip and channel.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinOrder {
    @JsonProperty("pay_source") private String paySource; //支付来源
    @JsonProperty("client_ip") private String clientIp;   //客户端IP
    @JsonProperty("channel") private String channel;      //支付渠道
    /**
     * The fields can only be set here, because the class has no setters or getters.
     */
    public JoinOrder(String paySource,String clientIp,String channel){
        this.paySource = paySource;
        this.clientIp = clientIp;
        this.channel = channel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
