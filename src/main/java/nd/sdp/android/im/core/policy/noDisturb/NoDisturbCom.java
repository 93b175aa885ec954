/*
 * Wraps three REST calls on the conversation no-disturb policy under the main group base URL: set
 * the flag for one conversation, query the flags for a list of conversations, and page through
 * changes since a timestamp. Each call builds a ClientResource, adds the contact headers through
 * ClientResourceTool, then posts or gets and maps the JSON reply. A ResourceException is logged
 * under the chatLog tag and turned into a null return, so callers must treat null as failure.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.tool.ClientResourceTool;

/**
 * 获取服务端不激活和设置会话免打扰的接口
 *
 */
public class NoDisturbCom {

    public NoDisturbCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Request body for the batch query; Jackson writes the ids under the convid key.
     */
    private static class QueryConversationList {
        @JsonProperty("convid")
        @JsonDeserialize(contentAs = String.class)
        public List<String> conversationIds;

        private QueryConversationList() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * 设置免打扰信息.
     *
     * @param conversationId 会话id
     * @param nodisturb      是否开启免打扰 true: 开启；false: 关闭
     * @return 设置结果，失败时为null
     */
    public static NoDisturbDetail setNoDisturb(String conversationId, boolean nodisturb) {
        // The conversation id is placed in the path as is, for example id abc gives
        // .../conversations/abc/policies/nodisturb.
        String url = String.format(GroupFactory.getMainGroupBaseUrl() + ("/conversations/%s/policies/nodisturb"), conversationId);

        NoDisturbSimple item = new NoDisturbSimple();
        item.convid = conversationId;
        // The server flag is numeric: true is sent as 1 and false as 0.
        item.no_disturb = nodisturb ? 1 : 0;

        ClientResource resource = new ClientResource(url);

        ClientResourceTool.addContactHeader(resource);
        NoDisturbDetail result = null;
        try {
            result = resource.post(item, NoDisturbDetail.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            Logger.e("chatLog", "setNoDisturb error:" + conversationId + ",isNoDisturb:" + nodisturb + "," + e.getMessage());
        }

        return result;
    }


    /**
     * 查询免打扰信息.
     *
     * @param conversationIds 会话id
     * @return 查询结果，失败或参数为null时为null
     */
    public static NoDisturbSimpleList queryNoDisturbInfo(List<String> conversationIds) {
        // A null list returns at once without any request; an empty list is still posted.
        if (conversationIds == null) {
            return null;
        }
        String url = GroupFactory.getMainGroupBaseUrl() + "/conversations/policies/nodisturb/actions/query";

        QueryConversationList queryConversationList = new QueryConversationList();
        queryConversationList.conversationIds = conversationIds;

        ClientResource resource = new ClientResource(url);
        ClientResourceTool.addContactHeader(resource);

        NoDisturbSimpleList result = null;

        try {
            result = resource.post(queryConversationList, NoDisturbSimpleList.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            // Built only on failure: every requested id is appended with a trailing comma, so ids
            // a and b give ",query list:a,b," in the log.
            StringBuilder convidList = new StringBuilder(",query list:");
            for (String conversationId : conversationIds) {
                convidList.append(conversationId + ",");
            }
            Logger.e("chatLog", "queryNoDisturbInfo error:" + convidList.toString() + e.getMessage());
        }

        return result;
    }

    /**
     * 增量获取会话免打扰信息
     *
     * @param modifyTimestamp 更新时间
     * @param offset          偏移量
     * @param limit           数量
     * @return 查询结果，失败时为null
     */
    public static NoDisturbSimpleList getIncrement(long modifyTimestamp, int offset, int limit) {
        // Timestamp, offset and limit go into the query string, for example update_time=0, offset
        // 0 and limit 100 ask for the first 100 changes; a caller pages by advancing offset by
        // limit.
        String url = String.format(GroupFactory.getMainGroupBaseUrl()
                + "/conversations/policies/nodisturb?update_time=%d&$offset=%d&$limit=%d", modifyTimestamp, offset, limit);

        ClientResource resource = new ClientResource(url);

        ClientResourceTool.addContactHeader(resource);
        NoDisturbSimpleList result = null;
        try {
            result = resource.get(NoDisturbSimpleList.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            Logger.e("chatLog", "getIncrement error:" + e.getMessage() + "," + url);
        }

        return result;
    }
}
