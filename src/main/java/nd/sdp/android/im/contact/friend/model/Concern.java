/*
 * A concerned contact that serves both as a Jackson model for the concern service and as an ORM
 * row in the concern table keyed by uri. A unique index on uri is built after the table is
 * created. uri and conversationId are read from the JSON keys uri and conv_id. shake and ringPath
 * carry only column annotations, no JSON property annotation. Serializable lets whole instances be
 * passed through Java serialization.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * The contact which is concerned
 */
@Table(name = "concern",
        execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS concern_idx ON concern(uri ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Concern implements Serializable {

    @Id(column = "uri")
    @JsonProperty("uri")
    public String uri;

    @Column(column = "conversationId")
    @JsonProperty("conv_id")
    public String conversationId;

    /**
     * Values for shake: SHAKE is 1 and NOT_SHAKE is 0. A new Concern starts at 0, because int
     * fields default to zero.
     */
    public static final int SHAKE = 1;
    public static final int NOT_SHAKE = 0;
    @Column(column = "shake")
    public int shake;

    @Column(column = "ring_path")
    public String ringPath;

    public Concern() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setShake(int shake) {
        this.shake = shake;
    }

    public void setRingPath(String ringPath) {
        this.ringPath = ringPath;
    }

    public String getUri() {
        return uri;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getShake() {
        return shake;
    }

    public String getRingPath() {
        return ringPath;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output looks like Concern:uri=u1,conversationId:c1,shake:1,ringPath:null. Only uri
        // uses an equals sign; the other fields use colons.
        sb.append("Concern:").append("uri=").append(uri).append(",");
        sb.append("conversationId:").append(conversationId).append(",");
        sb.append("shake:").append(shake).append(",");
        sb.append("ringPath:").append(ringPath);
        return sb.toString();

    }
}
