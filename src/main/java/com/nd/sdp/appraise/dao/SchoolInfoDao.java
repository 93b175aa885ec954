/*
 * Client for the school administration service, which looks up classes, class rosters, teachers'
 * subjects and user roles. It follows the same pattern as AppraiseDao: a lazily created singleton,
 * static path templates with ${name} placeholders, and one inherited GET per method that passes
 * the caller's params map alongside the template. AppraiseDao.getClassAppraiseList calls
 * getStudentInfosInClass here to get the roster it merges with appraisal counts. Subject lookups
 * return the raw response text as a String, leaving parsing to the caller.
 */
package com.nd.sdp.appraise.dao;

import com.nd.sdp.appraise.dao.base.BaseDao;
import com.nd.sdp.appraise.entity.ClassListEntity;
import com.nd.sdp.appraise.entity.RoleListEntity;
import com.nd.sdp.appraise.entity.TeacherInfoListEntity;
import com.nd.sdp.appraise.entity.UserListEntity;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class SchoolInfoDao extends BaseDao<Object>{

    private SchoolInfoDao() {};

    private static SchoolInfoDao instance;
    /**
     * Creates the shared instance on first call while holding the class lock.
     */
    public static SchoolInfoDao getInstance() {
        synchronized (SchoolInfoDao.class) {
            if (instance == null) {
                instance = new SchoolInfoDao();
            }
        }
        return instance;
    }
    /**
     * Differs from the appraisal key, so this DAO can be pointed at a separate host.
     */
    private static final String SERVICE_HOST_CONFIG_KEY = "appraise_admin_service_host";

    @Override
    public void setServiceHostConfig(IConfigBean config) {
        setServiceConfig(config, SERVICE_HOST_CONFIG_KEY);
    }

    /**
     * 获取老师所任课程的班级列表
     */
    private static final StringBuilder GET_CLASS_BY_TEACHER_ID = new StringBuilder("/classes/teaching/${uid}");

    /**
     * 获取学生所在班级的信息
     */
    private static final StringBuilder GET_STUDENT_CLASS_INFO = new StringBuilder("/classes/student/${user_id}");

    /**
     * 获取班级的学生列表
     */
    @Deprecated
    private static final StringBuilder GET_STUDENTS_IN_CLASS = new StringBuilder("/classes/${org_id}/${class_id}/students");

    /**
     * 获取班级的学生信息列表
     */
    private static final StringBuilder GET_STUDENT_INFOS_IN_CLASS = new StringBuilder("/classes/${class_id}/students");

    /**
     * 获取老师的班级资料列表
     */
    @Deprecated
    private static final StringBuilder GET_TEACHER_CLASS_MATERIAL = new StringBuilder("/users/${user_id}/class_materials");

    /**
     *  获取班级内所有老师的科目信息列表
     *  /subjects/classes/{class_id}?user_ids={user_ids}
     */
    private static final StringBuilder GET_ALL_TEACHER_SUBJECTS_IN_CLASS = new StringBuilder("/subjects/classes/${class_id}?user_ids=${user_ids}");

    /**
     *  获取老师任课的科目信息列表
     *  /subjects/teachers/{user_id}?class_ids={class_ids}
     */
    private static final StringBuilder GET_TEACHER_SUBJECTS_IN_ALL_CLASS = new StringBuilder("/subjects/teachers/${user_id}?class_ids=${class_ids}");

    /**
     *  获取用户角色
     *  /users/{user_id}/roles
     */
    private static final StringBuilder GET_USER_ROLES = new StringBuilder("/users/${user_id}/roles");

    /**
     * 获取老师所任课程的班级列表
     */
    public ClassListEntity getClassByTeacherId(Map<String, Object> params) throws DaoException {
        // Classes the teacher teaches, with ${uid} as the only placeholder.
        String resUri = getResourceUri() + GET_CLASS_BY_TEACHER_ID;
        return get(resUri, params, ClassListEntity.class);
    }

    /**
     * 获取学生所在班级列表
     */
    public ClassListEntity getClassByStudentId(Map<String, Object> params) throws DaoException {
        // This template names its placeholder ${user_id}, not ${uid} as in getClassByTeacherId.
        String resUri = getResourceUri() + GET_STUDENT_CLASS_INFO;
        return get(resUri, params, ClassListEntity.class);
    }

    /**
     * 获取班级的学生列表
     */
    @Deprecated
    public UserListEntity getStudentInClass(Map<String, Object> params) throws DaoException {
        // Older roster path that also carries an org_id placeholder, where getStudentInfosInClass
        // uses only class_id.
        String resUri = getResourceUri() + GET_STUDENTS_IN_CLASS;
        return get(resUri, params, UserListEntity.class);
    }

    /**
     * 获取班级的学生信息列表
     */
    public UserListEntity getStudentInfosInClass(Map<String, Object> params) throws DaoException {
        // The roster read by AppraiseDao.getClassAppraiseList; a null result or empty items list
        // there makes that method return null.
        String resUri = getResourceUri() + GET_STUDENT_INFOS_IN_CLASS;
        return get(resUri, params, UserListEntity.class);
    }

    /**
     * 获取老师的班级资料列表
     */
    @Deprecated
    public TeacherInfoListEntity getTeacherClassMaterials(Map<String,Object> params) throws DaoException{
        String resUri = getResourceUri() + GET_TEACHER_CLASS_MATERIAL;
        return get(resUri,params,TeacherInfoListEntity.class);
    }

    /**
     * 获取用户角色
     */
    public RoleListEntity getUserRoles(Map<String, Object> params) throws DaoException{
        // Roles for the ${user_id} placeholder, mapped to RoleListEntity.
        String resUri = getResourceUri() + GET_USER_ROLES;
        return get(resUri, params, RoleListEntity.class);
    }

    /**
     *  获取班内所有老师的科目信息列表
     */
    public String getAllTeachersSubjectsInClass(Map<String,Object> params) throws DaoException{
        // Teacher ids fill the user_ids query placeholder; the body is returned unparsed as a
        // String.
        String resUrl = getResourceUri() + GET_ALL_TEACHER_SUBJECTS_IN_CLASS;
        return  get(resUrl,params,String.class);
    }

    /**
     * 获取老师任课的科目信息列表
     */
    public String getTeacherSubjectsInAllClasses(Map<String,Object> params) throws DaoException{
        // Mirror of the call above: one teacher in the path and many class ids in the class_ids
        // query placeholder.
        String resUrl = getResourceUri() + GET_TEACHER_SUBJECTS_IN_ALL_CLASS;
        return get(resUrl, params, String.class);
    }
}
