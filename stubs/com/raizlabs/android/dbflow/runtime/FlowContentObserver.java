// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.runtime;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listens for the change announcements of the tables it is registered for and tells its
 * listeners which table changed, how, and (for one row) the row's primary key values.
 */
public class FlowContentObserver extends ContentObserver {

    /**
     * Told of a change of a row (or of the table, with no key values).
     */
    public interface OnModelStateChangedListener {
        void onModelStateChanged(Class<? extends Model> table, BaseModel.Action action,
                                 SQLCondition[] primaryKeyValues);
    }

    /**
     * Told of a change of a table.
     */
    public interface OnTableChangedListener {
        void onTableChanged(Class<?> tableChanged, BaseModel.Action action);
    }

    private final Set<OnModelStateChangedListener> modelChangeListeners = new CopyOnWriteArraySet<>();
    private final Set<OnTableChangedListener> tableChangedListeners = new CopyOnWriteArraySet<>();
    private final Map<String, Class<?>> registeredTables = new HashMap<>();

    public FlowContentObserver() {
        super(null);
    }

    public FlowContentObserver(Handler handler) {
        super(handler);
    }

    /**
     * Starts listening for changes of the table.
     */
    public void registerForContentChanges(Context context, Class<?> table) {
        Uri uri = SqlUtils.getNotificationUri(table);
        synchronized (registeredTables) {
            registeredTables.put(uri.getAuthority(), table);
        }
        context.getContentResolver().registerContentObserver(uri, true, this);
    }

    public void registerForContentChanges(android.content.ContentResolver contentResolver, Class<?> table) {
        Uri uri = SqlUtils.getNotificationUri(table);
        synchronized (registeredTables) {
            registeredTables.put(uri.getAuthority(), table);
        }
        contentResolver.registerContentObserver(uri, true, this);
    }

    public void unregisterForContentChanges(Context context) {
        context.getContentResolver().unregisterContentObserver(this);
        synchronized (registeredTables) {
            registeredTables.clear();
        }
    }

    public void addModelChangeListener(OnModelStateChangedListener listener) {
        modelChangeListeners.add(listener);
    }

    public void removeModelChangeListener(OnModelStateChangedListener listener) {
        modelChangeListeners.remove(listener);
    }

    public void addOnTableChangedListener(OnTableChangedListener listener) {
        tableChangedListeners.add(listener);
    }

    public void removeTableChangedListener(OnTableChangedListener listener) {
        tableChangedListeners.remove(listener);
    }

    public boolean isSubscribed() {
        return !registeredTables.isEmpty();
    }

    @Override
    public void onChange(boolean selfChange) {
        // Only the model listeners are told here, with no table and no key values; table listeners
        // hear nothing in this stub, while DBFlow's FlowContentObserver also calls
        // onTableChanged(null, CHANGE) on each of them.
        for (OnModelStateChangedListener listener : modelChangeListeners) {
            listener.onModelStateChanged(null, BaseModel.Action.CHANGE, new SQLCondition[0]);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri == null || !SqlUtils.NOTIFICATION_SCHEME.equals(uri.getScheme())) {
            onChange(selfChange);
            return;
        }
        Class<?> table;
        synchronized (registeredTables) {
            table = registeredTables.get(uri.getAuthority());
        }
        if (table == null) {
            return;
        }
        BaseModel.Action action = BaseModel.Action.CHANGE;
        List<String> segments = uri.getPathSegments();
        if (!segments.isEmpty()) {
            try {
                action = BaseModel.Action.valueOf(segments.get(0));
            } catch (IllegalArgumentException unknown) {
                action = BaseModel.Action.CHANGE;
            }
        }
        List<SQLCondition> conditions = new ArrayList<>();
        for (String column : uri.getQueryParameterNames()) {
            conditions.add(Condition.column(NameAlias.of(QueryBuilder.stripQuotes(column)))
                    .is(uri.getQueryParameter(column)));
        }
        SQLCondition[] primaryKeyValues = conditions.toArray(new SQLCondition[conditions.size()]);
        Class<? extends Model> modelTable = Model.class.isAssignableFrom(table)
                ? (Class<? extends Model>) table : null;
        for (OnModelStateChangedListener listener : modelChangeListeners) {
            listener.onModelStateChanged(modelTable, action, primaryKeyValues);
        }
        for (OnTableChangedListener listener : tableChangedListeners) {
            listener.onTableChanged(table, action);
        }
    }

    /**
     * @return true once FlowManager has a context to announce changes with.
     */
    public static boolean shouldNotify() {
        return FlowManager.getContextOrNull() != null;
    }
}
