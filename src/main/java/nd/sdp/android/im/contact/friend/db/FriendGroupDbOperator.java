/*
 * Persists FriendGroup rows in the contact database, with bulk and single saves, lookup by id,
 * listing, counting, deletion and update. Only update checks its argument, through validateGroup,
 * and a bad argument throws IllegalArgumentException before any database work. Other failures are
 * caught and logged. save(FriendGroup) and clearAndSave report them as false, while the rest
 * return null, 0 or nothing.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.LogUtils;

public class FriendGroupDbOperator {
    public static final String TABLE_FRIEND_GROUP = "friend_group";

    public static final String COLUMN_TAG_ID = "tag_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_FRIEND_SUM = "_friend_sum";
    public static final String COLUMN_SIMPLE_SEQUENCER = "_simple_sequencer";
    public static final String COLUMN_FULL_SEQUENCER = "_full_sequencer";



    private Context context;

    public FriendGroupDbOperator(Context context) {

        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Saves or updates every group in one call and, unlike clearAndSave, leaves the other rows in
     * place.
     */
    public void save(List<FriendGroup> list) {

        try {
            DbUtils db = ContactDbUtil.createDbUtil(context);
            db.saveOrUpdateAll(list);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }
    }

    /**
     * Finds a group by primary key; a missing row or a failure both give null.
     */
    public FriendGroup get(long id) {
        FriendGroup group = null;

        try {
            group = ContactDbUtil.createDbUtil(context).findById(FriendGroup.class, id);

        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }

        return group;
    }

    public List<FriendGroup> getList() {
        List<FriendGroup> list = null;
        try {
            list = ContactDbUtil.createDbUtil(context).findAll(FriendGroup.class);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }

        return list;
    }

    /**
     * Returns 0 both for an empty table and when counting fails.
     */
    public long getCount() {
        long count = 0;

        try {
            count = ContactDbUtil.createDbUtil(context).count(FriendGroup.class, null);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }

        return count;
    }

    public void deleteAll() {
        try {
            ContactDbUtil.createDbUtil(context).deleteAll(FriendGroup.class);
        } catch (DbException e) {
            LogUtils.e("update FriendTag error", e);
        }
    }

    /**
     * Deletes the rows whose tag_id column equals groupId.
     */
    public void delete(long groupId) {
        try {
            DbUtils db = ContactDbUtil.createDbUtil(context);
            db.delete(FriendGroup.class, WhereBuilder.b(COLUMN_TAG_ID, "=", groupId));
        } catch (DbException e) {
            LogUtils.e("update FriendTag error", e);
        }
    }

    /**
     * Returns false only when deleteAndInsert throws DbException; the list contents are not
     * checked here.
     */
    public boolean clearAndSave(List<FriendGroup> list) {
        boolean result = true;

        try {
            DbUtils db = ContactDbUtil.createDbUtil(context);
            db.deleteAndInsert(FriendGroup.class, list);
        } catch (DbException e) {
            LogUtils.e("clear and Save FriendGroup error", e);
            result = false;
        }

        return result;
    }

    /**
     * Validation errors reach the caller as exceptions, while database errors are only logged.
     */
    public void update(FriendGroup friendGroup) {
        validateGroup(friendGroup);

        try {
            ContactDbUtil.createDbUtil(context).update(friendGroup);
        } catch (DbException e) {
            LogUtils.e("update FriendTag error", e);
        }

    }

    /**
     * Rejects null, a negative id and a null or empty name. Example: id 0 with a name passes, and
     * id -1 throws.
     */
    private void validateGroup(FriendGroup friendGroup) {
        if (friendGroup == null) {
            throw new IllegalArgumentException("friendGroup should not be null");
        }

        if (friendGroup.getFriendGroupId() < 0) {
            throw new IllegalArgumentException("friendGroup.FriendGroupId must set");
        }

        if (TextUtils.isEmpty(friendGroup.getFriendGroupName())) {
            throw new IllegalArgumentException("friendGroup.title must set");
        }
    }

    public boolean save(FriendGroup friendGroup) {
        boolean result = true;
        try {
            ContactDbUtil.createDbUtil(context).saveOrUpdate(friendGroup);
        } catch (DbException e) {
            LogUtils.e("save FriendTag error", e);
            result = false;
        }

        return result;
    }
}
