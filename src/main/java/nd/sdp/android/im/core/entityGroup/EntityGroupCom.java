/*
 * Static REST calls against the main group base URL for entity groups, group sessions, group
 * receipt details and multi-message forwarding resources. Each call builds a ClientResource for
 * one URL, adds the contact headers through ClientResourceTool, and maps the JSON response onto
 * the result type. Server errors reach the caller as ResourceException. Most methods return null
 * without any request when a required argument is null, and the private constructor keeps callers
 * from creating instances.
 */
package nd.sdp.android.im.core.entityGroup;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptDetail;

public final class EntityGroupCom {
    private EntityGroupCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Queries groups by conversation id and returns the first item of the response. It returns
     * null when the response, or its item list, is null or empty. conversationId is appended to
     * the query string as given.
     */
    public static EntityGroup getEntityGroup(String conversationId) throws ResourceException{
        EntityGroup group = null;

        String url = GroupFactory.getMainGroupBaseUrl()
                + "/groups?convid="
                + conversationId;

        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);
        EntityGroupInfo entityGroup = cr.get(EntityGroupInfo.class);

        if (entityGroup == null) {
            return null;
        }

        List<EntityGroup> entityGroupList = entityGroup.getMembers();
        if (entityGroupList != null && !entityGroupList.isEmpty()) {
            group = entityGroupList.get(0);
        } else {
            group = null;
        }
        return group;
    }

    /**
     *  获取群会话信息
     * @param gid
     * @return
     * @throws ResourceException
     */
    public static GroupSession getSessionByGid(String gid) throws ResourceException {

        // gid is put into the path with %s, so a null gid becomes the text "null" in the URL.
        String url = String.format(GroupFactory.getMainGroupBaseUrl() + "/groups/%s/content/session", gid);
        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);

        return cr.post(GroupSession.class);
    }
    
    /**
     * Returns null for a null or empty gid without making a request. Otherwise the gid is
     * converted with StringUtils.getLong and the lookup is delegated to GroupHttpCom, so this
     * method declares no ResourceException and adds no headers itself.
     */
    public static GroupFileSession getGroupFileSessionByGid(String gid) {
    	GroupFileSession groupfilesession = null;
    	if (TextUtils.isEmpty(gid))
    		return groupfilesession;
    	long idgid = StringUtils.getLong(gid);
    	GroupHttpCom com = GroupHttpCom.getInstance();
    	groupfilesession = com.getGroupsContentSession(idgid);
    	return groupfilesession;
    }

    public static GroupReceiptDetail getGroupReceiptDetail(String conversationId, long messageId) throws ResourceException {
        GroupReceiptDetail detail;
        // A null conversation id or a message id below 1 gives null with no request. For example,
        // messageId 0 returns null, while 5 with "c1" builds
        // ".../conversations/c1/messages/5/receiptdetail".
        if(conversationId == null || messageId<1) {
            detail = null;
        }else{
            String url = String.format(GroupFactory.getMainGroupBaseUrl() + "/conversations/%s/messages/%d/receiptdetail", conversationId, messageId);
            ClientResource cr = new ClientResource(url);
            ClientResourceTool.addContactHeader(cr);
            detail =  cr.get(GroupReceiptDetail.class);
        }
        return detail;
    }

    public static ForwardMessageResource createMultiForwardMessageResource(ForwardMessageBeanList messages) throws ResourceException {
        ForwardMessageResource multiMessageResource;
        // A null wrapper, or a messages field that ArrayUtils.isEmpty reports as empty, yields
        // null. Otherwise the whole ForwardMessageBeanList is posted as the request body.
        if(messages == null || ArrayUtils.isEmpty(messages.messages)) {
            multiMessageResource = null;
        }else {
            String url = String.format(GroupFactory.getMainGroupBaseUrl() + "/conversations/multi_messages");
            ClientResource cr = new ClientResource(url);
            ClientResourceTool.addContactHeader(cr);
            multiMessageResource = cr.post(messages, ForwardMessageResource.class);
        }
        return multiMessageResource;
    }

    public static ForwardMessageResource copyMultiForwardMessageResource(String from_convid, String multi_message_id, String to_convid) throws ResourceException {
        ForwardMessageResource multiMessageResource;
        // All three ids must be non-null. The source conversation and multi-message id go into the
        // path, and the target conversation travels in the body as to_convid.
        if(from_convid == null || multi_message_id == null || to_convid == null){
            multiMessageResource = null;
        }else {
            String url = String.format(GroupFactory.getMainGroupBaseUrl() + "/conversations/%s/multi_messages/%s/actions/copy", from_convid, multi_message_id);
            ForwardMessageCopy forwardMessageCopy = new ForwardMessageCopy();
            forwardMessageCopy.to_convid = to_convid;

            ClientResource cr = new ClientResource(url);
            ClientResourceTool.addContactHeader(cr);
            multiMessageResource = cr.post(forwardMessageCopy, ForwardMessageResource.class);
        }
        return multiMessageResource;
    }

    public static ForwardMessageBeanList queryMultiForwardMessageResource(String multi_message_id) throws ResourceException {
        ForwardMessageBeanList messageBeans;
        // Fetches a stored multi-message by id and maps it back to the same ForwardMessageBeanList
        // type that createMultiForwardMessageResource posts.
        if(multi_message_id == null){
            messageBeans = null;
        }else {
            String url = String.format(GroupFactory.getMainGroupBaseUrl() + "/conversations/multi_messages/%s", multi_message_id);
            ClientResource cr = new ClientResource(url);
            ClientResourceTool.addContactHeader(cr);
            messageBeans = cr.get(ForwardMessageBeanList.class);
        }
        return messageBeans;
    }
}
