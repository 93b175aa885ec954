/*
 * Keeps Concern records in the contact database, looked up by uri as their primary key, and
 * supports full reads, paging, single lookups and several write modes. clearAndSave replaces the
 * whole table, but first copies each stored record's shake and ringPath onto the incoming entry
 * with the same uri, so those two fields survive a refresh. replace overwrites outright, and
 * saveOnNotExist writes only when no record for the uri exists. Database errors are caught and
 * logged rather than thrown.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.utils.LogUtils;

public class ConcernDbOperator {
    public static final String TABLE_CONCERN = "concern";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_CONVERSATIONID = "conversationId";
    public static final String COLUMN_SHAKE = "shake";
    public static final String COLUMN_RING_PATH = "ring_path";

    private Context context;

    public ConcernDbOperator(Context context) {

        // Keeps the application context, not the caller's context, for all later database calls.
        this.context = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the failure path is sure to return a non-null list: a DbException gives an empty list.
     */
    public List<Concern> getAll() {
        List<Concern> concerns = null;
        try {
            concerns = ContactDbUtil.createDbUtil(context)
                    .findAll(Concern.class);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            concerns = new ArrayList<>();
        }

        return concerns;
    }

    /**
     * A null or empty uri returns null without a query. Otherwise findById with uri as the key
     * does the lookup, and any exception is logged and gives null.
     */
    public Concern get(String uri) {
        Concern concern = null;

        if(TextUtils.isEmpty(uri)) {
            return null;
        }

        Selector selector = Selector.from(Concern.class);
        selector.where(COLUMN_URI, "=", uri);

        try {
            concern = ContactDbUtil.createDbUtil(context).findById(
                    Concern.class,
                    uri);
        } catch (Exception e) {
            LogUtils.e("get concern error", e);
        }

        return concern;
    }

    public void save(List<Concern> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        try {
            ContactDbUtil.createDbUtil(context).saveOrUpdateAll(list);
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }

    /**
     * Runs one get(uri) query per incoming element before the single deleteAndInsert, and changes
     * the incoming objects in place. Example: stored A has shake true and incoming A has shake
     * false, so A is reinserted with shake true. A null or empty list returns early and leaves the
     * table as it is, not emptied.
     */
    public void clearAndSave(List<Concern> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (Concern c : list) {
            Concern concern = get(c.uri);
            if(concern != null) {
                c.shake = concern.shake;
                c.ringPath = concern.ringPath;
            }
        }

        try {
            ContactDbUtil.createDbUtil(context).deleteAndInsert(Concern.class, list);
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }

    public void saveOnNotExist(Concern concern) {
        try {
            // Saves only when get finds nothing for this uri, so an existing record keeps its
            // stored values.
            if (concern != null && get(concern.uri) == null) {
                ContactDbUtil.createDbUtil(context).saveOrUpdate(concern);
            }
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }

    //暴力替换
    public void replace(Concern concern) {
        if (concern == null) {
            return;
        }
        // Writes the given record as is, overwriting stored shake and ringPath, which clearAndSave
        // would keep.
        try {
            ContactDbUtil.createDbUtil(context).saveOrUpdate(concern);
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }
    /**
     * A null or empty id is ignored; otherwise the record is deleted by primary key.
     */
    public void delete(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        try {
            ContactDbUtil.createDbUtil(context).deleteById(Concern.class, id);
        } catch (DbException e) {
            LogUtils.e("deleteAll concern item fail", e);
        }
    }

    /**
     * Orders by uri so pages follow a stable order. Offset and limit are always applied, even when
     * zero. Returns null on DbException.
     */
    public List<Concern> get(int offset, int count) {
        Selector selector = Selector.from(Concern.class);
        selector.orderBy(COLUMN_URI);
        selector.offset(offset);
        selector.limit(count);

        List<Concern> concerns = null;

        try {
            DbUtils util = ContactDbUtil.createDbUtil(context);
            concerns = util.findAll(selector);
        } catch (DbException e) {
            LogUtils.e("get concern error", e);
        }

        return concerns;
    }

    public void deleteAll() {
        try {
            DbUtils util = ContactDbUtil.createDbUtil(context);
            util.deleteAll(Concern.class);
        } catch (DbException e) {
            LogUtils.e("deleteAll concern item fail", e);
        }
    }
}
