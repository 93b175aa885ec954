/*
 * Singleton ORM data access object that caches one homework progress entity per student in the
 * local today_work_progress table. Saving deletes the student's existing rows, sets the student id
 * on the entity and inserts it. Reading selects by studentId and returns the first match or null.
 */
package com.nd.sdp.parentreport.today.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.today.entity.HomeworkProgressEntity;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class WorkProgressOrmDao extends OrmDao<HomeworkProgressEntity, String> {

    private WorkProgressOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static WorkProgressOrmDao instance = null;

    public static WorkProgressOrmDao getInstance() {
        synchronized (WorkProgressOrmDao.class) {
            if (instance == null) {
                instance = new WorkProgressOrmDao();
            }
        }
        return instance;
    }

    /**
     * Removes earlier rows so the table holds the latest progress; a failed raw delete is printed
     * and the save continues.
     */
    private void clearWorkProgressData(long studentId) {
        StringBuilder sql = new StringBuilder();
        try {
            sql.append("delete from ").append("today_work_progress")
                    .append(" where studentId=").append(studentId);
            instance.executeRaw(sql.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null entity is ignored and leaves the cached row in place; an IllegalArgumentException
     * from the insert is printed, not thrown.
     */
    public void saveWorkProgress(long studentId, HomeworkProgressEntity entity) {
        if (entity != null) {
            try {
                clearWorkProgressData(studentId);
                entity.setStudentId(studentId);
                insert(entity);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public HomeworkProgressEntity getWorkProgress(long studentId) {
        StringBuilder sql = new StringBuilder();
        try {
            sql.append("select * from ").append("today_work_progress")
                    .append(" where studentId=").append(studentId);
            // Only the first row is used; null comes back when nothing matches or the query throws
            // IllegalArgumentException.
            List<HomeworkProgressEntity> list = instance.query(sql.toString());
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
