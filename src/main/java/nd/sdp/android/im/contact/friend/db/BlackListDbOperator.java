/*
 * Stores blocked-user ids as BlackList rows in the contact database and answers save, membership,
 * paging and delete requests over them. Every method opens a DbUtils through
 * ContactDbUtil.createDbUtil with the context kept from construction. Each method catches
 * DbException and logs it, then falls back: nothing is saved, isExist returns false, get returns
 * null.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.BlackList;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.utils.LogUtils;

public class BlackListDbOperator {
    public static final String COLUMN_FID = "_fid";
    public static final String TABLE_BLACK_LIST = "black_list";

    private Context context;

    public BlackListDbOperator(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps fId in a new BlackList row; saveOrUpdate writes it whether or not a row for it is
     * already stored.
     */
    public void save(String fId) {
        BlackList bk = new BlackList();
        bk.setfId(fId);
        try {
            DbUtils util = ContactDbUtil.createDbUtil(context);
            util.saveOrUpdate(bk);
        } catch (DbException e) {
            LogUtils.e("save blacklist fail", e);
        }
    }

    /**
     * Null or empty input returns before any database work. All rows go through one
     * saveOrUpdateAll call, so one failure is logged for the whole batch.
     */
    public void saveList(List<String> fids) {

        if (fids == null || fids.size() == 0) {
            return;
        }

        List<BlackList> blacklist = new ArrayList<BlackList>();
        for (String fId : fids) {
            blacklist.add(toBlackList(fId));
        }

        try {
            DbUtils util = ContactDbUtil.createDbUtil(context);
            util.saveOrUpdateAll(blacklist);
        } catch (DbException e) {
            LogUtils.e("save blacklist fail", e);
        }
    }

    /**
     * Counts the rows whose _fid column equals fId, and any count above zero means present. A
     * failed query is logged and also reported as false, so false can mean either not stored or
     * not checked.
     */
    public boolean isExist(String fId) {
        Selector selector = Selector.from(BlackList.class);
        selector.where(COLUMN_FID, "=", fId);

        try {
            DbUtils util = ContactDbUtil.createDbUtil(context);
            long count = util.count(selector, null);
            if (count > 0) {
                return true;
            }
        } catch (DbException e) {
            LogUtils.e("isExist blacklist fail", e);
        }

        return false;
    }

    /**
     * Offset and limit are applied only when positive, so get(0, 0) returns every row and get(5,
     * 0) skips five rows with no limit. An empty result and a DbException both give null rather
     * than an empty list, so callers must check for null.
     */
    public List<String> get(int start, int count) {
        Selector selector = Selector.from(BlackList.class);
        if (start > 0) {
            selector.offset(start);
        }

        if (count > 0) {
            selector.limit(count);
        }

        try {
            DbUtils util = ContactDbUtil.createDbUtil(context);
            List<BlackList> fids = util.findAll(selector);

            if (fids != null && fids.size() > 0) {

                List<String> result = new ArrayList<>(fids.size());
                for (BlackList bk : fids) {
                    result.add(bk.getfId());
                }

                return result;
            }
        } catch (DbException e) {
            LogUtils.e("get blacklist fail", e);
        }

        return null;
    }

    private BlackList toBlackList(String fId) {
        BlackList bl = new BlackList();
        bl.setfId(fId);

        return bl;
    }

    /**
     * Removes the row whose primary key equals id; a failure is only logged.
     */
    public void delete(String id) {
        try {
            DbUtils util = ContactDbUtil.createDbUtil(context);
            util.deleteById(BlackList.class, id);
        } catch (DbException e) {
            LogUtils.e("deleteAll blacklist item fail", e);
        }
    }

    public void deleteAll() {
        try {
            DbUtils util = ContactDbUtil.createDbUtil(context);
            util.deleteAll(BlackList.class);
        } catch (DbException e) {
            LogUtils.e("deleteAll blacklist item fail", e);
        }
    }
}
