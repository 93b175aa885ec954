/*
 * Places a join order for a group by POSTing a JoinOrder to base URL
 * /groups/{groupId}/request_orders and maps the reply to JoinOrderInfo.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.JoinOrder;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;

public class PostJoinOrderDao extends RestDao<JoinOrderInfo> {
    public PostJoinOrderDao() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
    
    /**
     * The group id comes with each call. Example: groupId "9" posts the order to
     * B/groups/9/request_orders, and errors surface as DaoException.
     */
    public JoinOrderInfo post(String groupId, JoinOrder order) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("/groups").append("/").append(groupId).append("/request_orders");
        return post(builder.toString(), order, null, JoinOrderInfo.class);
    }
}
