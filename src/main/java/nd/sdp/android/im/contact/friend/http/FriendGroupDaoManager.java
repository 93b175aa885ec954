/*
 * Static wrappers for friend groups (tags): list all, delete or rename by tag id, create from a
 * title, and read tag sync changes after a revision. EditFriendGroupDao serves delete, rename and
 * create. Built with a tag id it addresses one group; built without one it posts a new group. Each
 * call uses a new DAO and passes any DaoException through.
 */
package nd.sdp.android.im.contact.friend.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.friend.dao.EditFriendGroupDao;
import nd.sdp.android.im.contact.friend.dao.FriendGroupListDao;
import nd.sdp.android.im.contact.friend.dao.GetTagSynDao;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendGroupName;
import nd.sdp.android.im.contact.friend.model.GetFriendGroupResult;
import nd.sdp.android.im.contact.friend.model.TagSynResult;

public class FriendGroupDaoManager {

    public FriendGroupDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GetFriendGroupResult getList() throws DaoException {
        return new FriendGroupListDao().get(null);
    }

    public static void delete(long tagId) throws DaoException {
        new EditFriendGroupDao(tagId).delete(null);
    }

    public static FriendGroup update(long tagId, String title) throws DaoException {
        Map<String, Object> headers = new HashMap<>();
        // The new title goes as the title entry of the first map, and the server's updated group
        // is returned.
        headers.put("title", title);
        return new EditFriendGroupDao(tagId).patch(headers, null, FriendGroup.class);
    }

    public static FriendGroup create(String title) throws DaoException {
        FriendGroupName friendGroupName = new FriendGroupName();
        // FriendGroupName serialises its name under the title key, the same key that update sends.
        friendGroupName.setName(title);
        return new EditFriendGroupDao().post(friendGroupName, null, FriendGroup.class);
    }

    public static TagSynResult getTagSyn(long rev, long limit) throws DaoException {
        return new GetTagSynDao().get(rev, limit);
    }
}
