/*
 * Package-private store for the per-subject rows of a student's homework correct-rate report, kept
 * in the today_work_correct_rate_subjects table and called by WorkCorrectRateOrmDao. Saving
 * deletes all of the student's rows and then inserts the given list in one call. Reading returns
 * every row whose studentId matches.
 */
package com.nd.sdp.parentreport.today.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.today.entity.HomeworkCorrectRateSubjectEntity;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

class WorkCorrectRateSubjectsOrmDao extends OrmDao<HomeworkCorrectRateSubjectEntity, String> {

    private WorkCorrectRateSubjectsOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static WorkCorrectRateSubjectsOrmDao instance = null;

    public static WorkCorrectRateSubjectsOrmDao getInstance() {
        synchronized (WorkCorrectRateSubjectsOrmDao.class) {
            if (instance == null) {
                instance = new WorkCorrectRateSubjectsOrmDao();
            }
        }
        return instance;
    }

    private void clearWorkCorrectRateSubjectsData(long studentId) {
        StringBuilder sql = new StringBuilder();
        try {
            sql.append("delete from ").append("today_work_correct_rate_subjects")
                    .append(" where studentId=").append(studentId);
            instance.executeRaw(sql.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list leaves the stored rows untouched, while an empty list clears them and inserts
     * nothing. The rows should already carry studentId, as WorkCorrectRateOrmDao sets it before
     * calling.
     */
    void saveWorkCorrectRateSubjects(long studentId,
                                            List<HomeworkCorrectRateSubjectEntity> list) {
        if (list != null) {
            try {
                clearWorkCorrectRateSubjectsData(studentId);
                // A SQLException here is printed and not rethrown, and by then the delete above
                // has already run.
                insert(list, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    List<HomeworkCorrectRateSubjectEntity> getWorkCorrectRateSubjects(long studentId) {
        StringBuilder sql = new StringBuilder();
        List<HomeworkCorrectRateSubjectEntity> list = null;
        try {
            sql.append("select * from ").append("today_work_correct_rate_subjects")
                    .append(" where studentId=").append(studentId);
            // The list stays null if the query throws IllegalArgumentException, and
            // WorkCorrectRateOrmDao attaches whatever comes back, null included.
            list = instance.query(sql.toString());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return list;
    }
}
