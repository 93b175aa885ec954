/*
 * Builds agent service requests: getAgentUser does a blocking GET on the agent base url plus
 * "/agents/users/" and the uri, with contact headers added, maps the reply into an AgentUser and
 * throws ResourceException on failure.
 */
package nd.sdp.android.im.core.agent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.EnvironmentConfig;

public class AgentUserCom {

    public AgentUserCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getBaseUrl() {
        return EnvironmentConfig.getAgentUrl();
    }

    /**
     * 根据uri获取AgentUser
     */
    public static AgentUser getAgentUser(String uri) throws ResourceException {

        String url = getBaseUrl() + "/agents/users/" + uri;
        ClientResource resource = new ClientResource(url);

        ClientResourceTool.addContactHeader(resource);

        return resource.get(AgentUser.class);
    }


    /**
     * For uid 42 and avatar service "svc" this returns "/svc/agent_user_avatar/42.jpg".
     */
    public static String getAgentAvatarPath(String uid) {
        return String.format("/%s/agent_user_avatar/%s.jpg",
                EnvironmentConfig.getAgentAvatarService(), uid);
    }
}
