package com.nd.smartcan.frame.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base of the DAOs that keep entities in the framework's shared ORM database. The entity class T
 * (an ORMLite-annotated class) and its id type ID come from the concrete DAO's generic superclass;
 * the table is created or upgraded the first time the DAO is used.
 */
public abstract class OrmDao<T, ID> {
    private static final String TAG = "OrmDao";

    private RuntimeExceptionDao<T, ID> mDao;

    protected OrmDao() {
    }

    /**
     * The ORMLite DAO of T; the shared database must have been initialised (OrmHandler).
     */
    protected synchronized RuntimeExceptionDao<T, ID> getDao() {
        // Looked up once per DAO instance. The method is synchronized so two threads cannot both
        // register the table.
        if (mDao == null) {
            mDao = OrmHandler.registerOrmClass(getEntityClass());
            // Null means there is no helper yet or the entity has no ORMLite annotations. Failing
            // here keeps every public method from working on a null DAO.
            if (mDao == null) {
                throw new IllegalStateException("ORM database not ready or " + getEntityClass()
                        + " has no table annotations");
            }
        }
        return mDao;
    }

    @SuppressWarnings("unchecked")
    private Class<T> getEntityClass() {
        // Walks up the hierarchy because the concrete DAO may extend an intermediate subclass.
        // Only the class that names OrmDao directly carries T; e.g. UserDao extends OrmDao<User,
        // Long> gives User.
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == OrmDao.class) {
                return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException(getClass() + " must extend OrmDao with a concrete entity type");
    }

    /**
     * Adds the entity; false when it could not be stored.
     */
    public boolean insert(T entity) {
        if (entity == null) {
            return false;
        }
        try {
            // create returns the number of rows added, so anything but 1 counts as a failure.
            return getDao().create(entity) == 1;
        } catch (RuntimeException e) {
            // The runtime DAO wraps database errors in unchecked exceptions. Here they are logged
            // and reported as false instead of thrown.
            Logger.w(TAG, "insert failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Stores the entities in one transaction.
     *
     * @param updateExisting true to replace rows that have the same id, false to add every entity
     */
    public void insert(final List<T> entities, final boolean updateExisting) throws SQLException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        final RuntimeExceptionDao<T, ID> dao = getDao();
        try {
            // All entities go through one batch call. The first failing entity ends the loop and
            // its exception reaches the catch below.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (T entity : entities) {
                        if (updateExisting) {
                            // createOrUpdate replaces a row with the same id. create adds a row
                            // and fails on an id that is already stored.
                            dao.createOrUpdate(entity);
                        } else {
                            dao.create(entity);
                        }
                    }
                    return null;
                }
            });
        } catch (RuntimeException e) {
            // The runtime DAO wraps the checked SQLException, so it is unwrapped and callers see
            // the database error itself.
            Throwable cause = e.getCause();
            if (cause instanceof SQLException) {
                throw (SQLException) cause;
            }
            throw new SQLException("insert failed", e);
        }
    }

    /**
     * Updates the row with the entity's id; the number of rows changed.
     */
    public int update(T entity) {
        return getDao().update(entity);
    }

    /**
     * Deletes the row with the id; true when one was deleted.
     */
    public boolean delete(ID id) {
        // deleteById returns a row count, which is 0 when no row has the id.
        return getDao().deleteById(id) > 0;
    }

    /**
     * The entity with the id, or null when there is none.
     */
    /** Every row of the table. */
    public List<T> queryForAll() {
        return getDao().queryForAll();
    }

    public T queryForId(ID id) {
        return getDao().queryForId(id);
    }

    /**
     * The entities whose column has the value.
     */
    public List<T> query(String column, Object value) {
        return getDao().queryForEq(column, value);
    }

    /**
     * The entities whose columns have all the given values.
     */
    public List<T> query(Map<String, Object> columnValues) {
        return getDao().queryForFieldValues(columnValues);
    }

    /**
     * The entities a raw select returns; the select must return the entity's columns.
     */
    public List<T> query(String sql) {
        List<T> result = new ArrayList<T>();
        try {
            // The raw row mapper fills T by column name, so the select must name the entity's
            // columns.
            for (T row : getDao().queryRaw(sql, getDao().getRawRowMapper())) {
                result.add(row);
            }
        } catch (RuntimeException e) {
            // The SQL is put into the message so a failing statement can be found in the log.
            throw new IllegalArgumentException("query failed: " + sql, e);
        }
        return result;
    }

    public QueryBuilder<T, ID> queryBuilder() {
        return getDao().queryBuilder();
    }

    /**
     * Runs an update, insert or delete statement; arguments replace its ? marks. Returns the
     * number of rows changed.
     */
    public int executeRaw(String sql, String... arguments) {
        // Arguments are bound rather than pasted into the text, so values need no quoting.
        return getDao().executeRaw(sql, arguments);
    }
}
