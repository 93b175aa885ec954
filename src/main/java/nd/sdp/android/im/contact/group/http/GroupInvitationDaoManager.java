package nd.sdp.android.im.contact.group.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.GetInvitationCsSessionDao;
import nd.sdp.android.im.contact.group.dao.GroupInvitationDao;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

/**
 * 群邀请Dao管理器
 *
 */
public class GroupInvitationDaoManager {
    public GroupInvitationDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取邀请函信息
     * @param groupId 群号
     * @return 返回邀请函信息
     * @throws DaoException
     */
    public static Invitation getInvitation(String groupId) throws DaoException {
        // Each call builds a new dao for the group, so no state is shared between calls.
        return new GroupInvitationDao(groupId).get();
    }

    /**
     * 更新邀请函信息
     * @param groupId 群号
     * @param param 要更新的邀请函信息
     * @return 返回更新后邀请函信息
     * @throws DaoException
     */
    public static Invitation modifyInvitation(String groupId, ModifyInvitationParam param)
            throws DaoException {
        // Returns the invitation as the dao's modify reports it, not the param that was passed in.
        return new GroupInvitationDao(groupId).modify(param);
    }

    /**
     * 接受一个群邀请
     * @param groupId 群号
     * @throws DaoException
     */
    public static void accept(String groupId) throws DaoException {
        new GroupInvitationDao(groupId).accept();
    }

    /**
     * 获取群邀请会话
     * @param groupId 群号
     * @return CsSession
     * @throws DaoException
     */
    public static CsSession getSession(String groupId) throws DaoException {
        // Uses a separate dao type from the other methods, still built per group id.
        return new GetInvitationCsSessionDao(groupId).getSession();
    }
}
