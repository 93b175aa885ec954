/*
 * Sends a join request for one recommended group. The constructor fixes the base URL and the group
 * id, getResourceUri builds the endpoint from them, and join posts a JoinGroupArgument carrying
 * the rid to that endpoint.
 */
package nd.sdp.android.im.sdk.group.recommend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 加入推荐群的Dao
 */
public class JoinRecommendGroupDao extends RestDao<JoinGroupArgument> {
    private String baseUrl = "";
    private long groupId = 0;

    /**
     * 加群接口
     */
    public JoinRecommendGroupDao(String baseUrl, long groupId) {
        super();
        this.baseUrl = baseUrl;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For base URL B and group 42 the path is B/groups/42/actions/join.
        return this.baseUrl + "/groups" + "/" + this.groupId + "/actions/join";
    }

    /**
     * 加入群
     *
     * @param rid
     * @throws DaoException
     */
    public void join(long rid) throws DaoException {
        JoinGroupArgument arg = new JoinGroupArgument();
        arg.setRid(rid);
        post(arg, null);
    }
}
