/*
 * Jackson target for one member's entry in a receipt detail, holding a uid and a read flag.
 * Unknown JSON keys are ignored.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @brief 消息阅读回执详情
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptDetailInfo {
    @JsonProperty(value = "uid")
    private String uid;

    @JsonProperty(value = "read")
    private boolean read;

    public ReceiptDetailInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * The JSON key "read" is bound through the annotated field, so this setter's name does not set
     * the key.
     */
    public void setIsRead(boolean isRead) {
        this.read = isRead;
    }
}
