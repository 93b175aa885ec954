/*
 * Caches one homework correct-rate report per student in the local today_work_correct_rate table,
 * and keeps its per-subject rows through WorkCorrectRateSubjectsOrmDao in a second table. Saving
 * deletes the student's header rows, stamps the student id on the new entity and each subject,
 * inserts the header, then hands the subjects to the subjects DAO, which clears and rewrites its
 * own rows. Reading takes the first header row for the student and attaches the subject list read
 * back from the subjects DAO.
 */
package com.nd.sdp.parentreport.today.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.today.entity.HomeworkCorrectRateEntity;
import com.nd.sdp.parentreport.today.entity.HomeworkCorrectRateSubjectEntity;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.ArrayList;
import java.util.List;

public class WorkCorrectRateOrmDao extends OrmDao<HomeworkCorrectRateEntity, String> {

    private WorkCorrectRateOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static WorkCorrectRateOrmDao instance = null;

    public static WorkCorrectRateOrmDao getInstance() {
        synchronized (WorkCorrectRateOrmDao.class) {
            if (instance == null) {
                instance = new WorkCorrectRateOrmDao();
            }
        }
        return instance;
    }

    /**
     * A RuntimeException from the raw delete is only printed, so saveWorkCorrectRate goes on to
     * insert even when the delete fails.
     */
    private void clearWorkCorrectRateData(long studentId) {
        StringBuilder sql = new StringBuilder();
        try {
            sql.append("delete from ").append("today_work_correct_rate")
                    .append(" where studentId=").append(studentId);
            instance.executeRaw(sql.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void saveWorkCorrectRate(long studentId, HomeworkCorrectRateEntity entity) {
        if (entity != null) {
            try {
                // Clearing first keeps older rows from piling up, since getWorkCorrectRate only
                // ever reads the first matching row.
                clearWorkCorrectRateData(studentId);
                entity.setStudentId(studentId);
                insert(entity);

                List<HomeworkCorrectRateSubjectEntity> list = entity.getSubjectEntities();
                // A null subject list is saved as an empty one, so the old subjects are still
                // replaced.
                if (list == null) {
                    list = new ArrayList<HomeworkCorrectRateSubjectEntity>();
                }
                // Each subject is stamped with the owner id because the subjects table is cleared
                // and queried by studentId.
                for (HomeworkCorrectRateSubjectEntity subjectEntity: list) {
                    subjectEntity.setStudentId(studentId);
                }
                WorkCorrectRateSubjectsOrmDao.getInstance().saveWorkCorrectRateSubjects(studentId,
                        list);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public HomeworkCorrectRateEntity getWorkCorrectRate(long studentId) {
        StringBuilder sql = new StringBuilder();
        try {
            sql.append("select * from ").append("today_work_correct_rate")
                    .append(" where studentId=").append(studentId);
            // Returns null when the query yields null or no rows, or when an
            // IllegalArgumentException is caught; otherwise the first row gets its subjects
            // attached.
            List<HomeworkCorrectRateEntity> list = instance.query(sql.toString());
            if (list != null && !list.isEmpty()) {
                HomeworkCorrectRateEntity entity = list.get(0);
                List<HomeworkCorrectRateSubjectEntity> subjectEntityList =
                        WorkCorrectRateSubjectsOrmDao.getInstance().getWorkCorrectRateSubjects(studentId);
                entity.setSubjectEntities(subjectEntityList);
                return entity;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
