/*
 * Persists Friend records in the contact database and reads them back whole, by tag, by uri or by
 * conversation id. Tag queries return a ResultGetFriends that pairs a list with a total. The paged
 * variant counts with a second, unpaged selector, so its total covers every matching row rather
 * than just the page. Database exceptions are caught in every method: reads give null or an empty
 * list, updateFriendGroupId gives false, and writes only log.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.friend.Friend;

public class FriendDbOperator {
    public static final String TABLE_FRIEND = "friend";
    public static final String COLUMN_FID = "_uri";
    public static final String COLUMN_TAGID = "_tag_id";
    public static final String COLUMN_FULL_SEQUENCER = "_full_sequencer";
    public static final String COLUMN_SIMPLE_SEQUENCER = "_simple_sequencer";
    public static final String COLUMN_REMARKNAME = "_note";
    public static final String COLUMN_INTIMACY = "_intimacy";
    public static final String COLUMN_CONV_ID = "_conv_id";

    private Context context;

    public FriendDbOperator(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Deletes every row whose _uri column equals uri; a failure only prints a stack trace.
     */
    public void delete(String uri) {
        try {
            ContactDbUtil.createDbUtil(context).delete(
                    Friend.class,
                    WhereBuilder.b(COLUMN_FID, "=", uri));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void save(Friend friend) {
        try {
            ContactDbUtil.createDbUtil(context).saveOrUpdate(friend);
        } catch (DbException e) {
            LogUtils.e("create Friend error", e);
        }
    }

    /**
     * Replaces the whole friend table with list in one deleteAndInsert call.
     */
    public void clearAndSave(List<Friend> list) {
        try {
            ContactDbUtil.createDbUtil(context).deleteAndInsert(Friend.class, list);
        } catch (DbException e) {
            LogUtils.e("create Friend error", e);
        }
    }

    /**
     * Writes only the _tag_id column of the row whose _uri equals friend.getUserId(), so other
     * fields of friend are ignored. Returns true whenever update finishes without a DbException,
     * even if no row matched.
     */
    public boolean updateFriendGroupId(Friend friend) {
        try {
            ContactDbUtil.createDbUtil(context).update(
                    friend,
                    WhereBuilder.b(COLUMN_FID, "=", friend.getUserId()),
                    COLUMN_TAGID);
            return true;
        } catch (DbException e) {
            LogUtils.e("update FriendGroup error", e);
        }

        return false;
    }

    /**
     * A DbException gives an empty list instead of null.
     */
    public List<Friend> getAll() {
        List<Friend> friends = null;
        try {
            friends = ContactDbUtil.createDbUtil(context).findAll(Friend.class);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            friends = new ArrayList<Friend>();
        }

        return friends;
    }

    /**
     * A negative tagId means no filter, so get(-1) returns all friends, while get(0) returns only
     * tag 0. Rows are sorted by _uri. The total is the list size, and a null result becomes an
     * empty list with total 0. Any exception gives null.
     */
    public ResultGetFriends get(long tagId) {
        ResultGetFriends resultGetFriends = null;
        Selector selector = Selector.from(Friend.class);
        selector.orderBy(COLUMN_FID);

        if (tagId >= 0) {
            selector.where(COLUMN_TAGID, "=", tagId);
        }


        try {
            List<Friend> friends = ContactDbUtil.createDbUtil(context).findAll(selector);
            resultGetFriends = new ResultGetFriends();
            if (friends == null) {
                friends = new ArrayList<Friend>();
            }

            resultGetFriends.setTotal(friends.size());
            resultGetFriends.setList(friends);
        } catch (Exception e) {
            LogUtils.e("change Friend note error", e);
            resultGetFriends = null;
        }

        return resultGetFriends;
    }

    /**
     * selector1 carries only the tag filter, with no order, offset or limit, so its count is all
     * matching rows. Example: with 25 friends in tag 3, get(3, 20, 10) returns 5 friends and a
     * total of 25. A DbException gives null.
     */
    public ResultGetFriends get(long tagId, int offset, int limit) {
        ResultGetFriends resultGetFriends = null;
        Selector selector = Selector.from(Friend.class);
        Selector selector1 = Selector.from(Friend.class);
        selector.orderBy(COLUMN_FID);
        if (tagId >= 0) {
            selector.where(COLUMN_TAGID, "=", tagId);
            selector1.where(COLUMN_TAGID, "=", tagId);
        }


        selector.offset(offset);
        selector.limit(limit);


        try {
            DbUtils util = ContactDbUtil.createDbUtil(context);
            List<Friend> friends = util.findAll(selector);
            Long total = util.count(selector1, null);

            resultGetFriends = new ResultGetFriends();
            resultGetFriends.setTotal(total.intValue());
            resultGetFriends.setList(friends);

        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            resultGetFriends = null;
        }

        return resultGetFriends;
    }

    /**
     * Looks the friend up by primary key; any exception is printed and gives null.
     */
    public Friend get(String uri) {

        try {
            return ContactDbUtil.createDbUtil(context).findById(Friend.class, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the first row whose _conv_id equals convId, or null when none matches or the query
     * fails.
     */
    public Friend getFriendByConvId(String convId) {
        Selector selector = Selector.from(Friend.class);
        selector.where(COLUMN_CONV_ID, "=", convId);

        try {
            return (Friend)ContactDbUtil.createDbUtil(context).findFirst(selector);
        } catch (Exception e) {
            LogUtils.e("getFriendByConvId error", e);
        }

        return null;
    }
}
