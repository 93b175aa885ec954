/*
 * Holds one row of the entity_group table, mapping a conversation id to a group id and a group
 * type. Jackson fills it from server JSON using the keys convid, gid and grouptype and ignores
 * unknown keys. The ORM annotations store it with conversationId as the non-null primary key, and
 * an index on that column is created after the table.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name= "entity_group",execAfterTableCreated = {"CREATE INDEX index_entity_group ON entity_group (conversationId)"})
public class EntityGroup {

    @JsonProperty(value = "convid")
    @Id
    @Column(column = "conversationId")
    @NotNull
    private String conversationId;

    @JsonProperty(value = "gid")
    @Column(column = "groupId")
    private String groupId;

    // When the JSON lacks grouptype, this keeps the int default of 0.
    @JsonProperty(value = "grouptype")
    @Column(column = "entityGroupType")
    private int entityGroupType;

    public EntityGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getEntityGroupType() {
        return entityGroupType;
    }

    public void setEntityGroupType(int entityGroupType) {
        this.entityGroupType = entityGroupType;
    }

    // For conversation "c1", group "g1" and type 0 this gives
    // "nd.sdp.android.im.core.entityGroup.EntityGroup[ conversationId =
    // c1][groupId=g1][entityGroupType=0]", with the runtime class name first.
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getClass().getName()).append("[ ").append("conversationId = ").append(conversationId)
                .append("][").append("groupId=").append(groupId)
                .append("][").append("entityGroupType=").append(entityGroupType).append("]");
        return buffer.toString();
    }
}
