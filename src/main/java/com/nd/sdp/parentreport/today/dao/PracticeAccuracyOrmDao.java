/*
 * Binds the shared per-student cache to the practice accuracy table through a single process-wide
 * instance.
 */
package com.nd.sdp.parentreport.today.dao;

import com.nd.sdp.parentreport.today.entity.PracticeAccuracyEntity;

/**
 * The cached practice accuracy of a student, one row per subject.
 */
public class PracticeAccuracyOrmDao extends TodayCacheOrmDao<PracticeAccuracyEntity> {

    private static final PracticeAccuracyOrmDao INSTANCE = new PracticeAccuracyOrmDao();

    public static PracticeAccuracyOrmDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTableName() {
        // Used in the delete statement that clears a student's rows before each save.
        return "today_practice_accuracy";
    }

    @Override
    protected void setStudentId(PracticeAccuracyEntity entity, long studentId) {
        // Stamps each saved row with the student so that load can find it.
        entity.setStudentId(studentId);
    }
}
