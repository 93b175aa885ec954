package com.nd.sdp.parentreport.today.dao;

import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

/**
 * The cached rows of one student in a today report table ("studentId" column): saving replaces
 * them, reading gives them in stored order.
 */
abstract class TodayCacheOrmDao<T> extends OrmDao<T, Long> {

    private static final String STUDENT_ID = "studentId";

    protected abstract String getTableName();

    protected abstract void setStudentId(T entity, long studentId);

    /**
     * Deletes the student's old rows first. A null list just clears them, and null entries are
     * skipped.
     */
    public synchronized void save(long studentId, List<T> entities) {
        executeRaw("delete from " + getTableName() + " where " + STUDENT_ID + "=?", String.valueOf(studentId));
        if (entities == null) {
            return;
        }
        for (T entity : entities) {
            if (entity != null) {
                // Overwrites any student id already on the entity.
                setStudentId(entity, studentId);
                insert(entity);
            }
        }
    }

    /**
     * Locks the same DAO as save, so a load never runs in the middle of a save.
     */
    public synchronized List<T> load(long studentId) {
        return query(STUDENT_ID, studentId);
    }
}
