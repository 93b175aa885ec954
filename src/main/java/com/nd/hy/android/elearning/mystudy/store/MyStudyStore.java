/*
 * Fetches home-page study data, module settings, channel settings and the first page of required
 * courses from the client APIs, and saves each non-null result to the local database inside
 * doOnNext. The bind methods read the same rows back as observables. Rows are tied to the current
 * user id from UCManagerUtil, which is written on save and matched by the query builders, except
 * channel settings, which are matched by their type column. The two cancel-registration calls
 * cache nothing.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting_Table;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings_Table;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData_Table;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo_Table;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 首页我的学习数据存储
 */
public class MyStudyStore extends BaseMyStudyStore {

    /**
     * Returns a new instance on each call; the store holds no fields, so instances are
     * interchangeable.
     */
    public static MyStudyStore get() {
        return new MyStudyStore();
    }

    /**
     * Selects the study-data row whose user_id equals the current user id, the same value
     * saveStudyData stamps before writing.
     */
    private BaseModelQueriable<EleMyStudyData> createQuery() {

        return new Select()
                .from(EleMyStudyData.class)
                .where(EleMyStudyData_Table.user_id.eq(UCManagerUtil.getUserId()));

    }

    /**
     * Reads the single cached study-data row for the current user from the ele_study_data table of
     * MyStudyDatabase, using the SQL text built by createQuery.
     */
    public Observable<EleMyStudyData> bindStudyData(){
        return DbflowBrite.Query
                .from("MyStudyDatabase", "ele_study_data", EleMyStudyData.class)
                .sql(createQuery().getQuery())
                .querySingle();
    }

    public Observable requestStudyData() {
        // The save runs in doOnNext, upstream of observeOn, so it happens before results are moved
        // to the main thread; a null response is passed on without being written.
        return getClientApi().getStudyData().doOnNext(new Action1<EleMyStudyData>() {
            @Override
            public void call(EleMyStudyData eleMyStudyData) {
                if (eleMyStudyData != null) {
                    // 保存数据
                    saveStudyData(eleMyStudyData);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(SchedulerFactory.getIoScheduler());
    }

    public void saveStudyData(EleMyStudyData eleMyStudyData) {
        // Stamping the current user id ties the row to the filter used by createQuery and
        // bindStudyData.
        eleMyStudyData.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(eleMyStudyData);
    }

    public Observable requestModuleSetting(){
        // Same fetch-then-cache flow as requestStudyData: a non-null settings object is stamped
        // with the current user id and saved before delivery on the main thread.
        return getClientApi().getProjectSetting().doOnNext(new Action1<EleModuleSettings>() {
            @Override
            public void call(EleModuleSettings EleModuleSettings) {
                if (EleModuleSettings != null) {
                    // 保存数据
                    EleModuleSettings.setUserId(UCManagerUtil.getUserId());
                    DbflowBrite.save(EleModuleSettings);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(SchedulerFactory.getIoScheduler());
    }

    public Observable<EleModuleSettings> bindModuleSetting(){
        return DbflowBrite.Query
                .from("MyStudyDatabase", "ele_module_setting", EleModuleSettings.class)
                .sql(createModuleQuery().getQuery())
                .querySingle();
    }

    private BaseModelQueriable<EleModuleSettings> createModuleQuery() {

        return new Select()
                .from(EleModuleSettings.class)
                .where(EleModuleSettings_Table.user_id.eq(UCManagerUtil.getUserId()));

    }

    /**
     * 注销某个计划
     * @param activityId 计划id
     * @param eventType 类型
     * @param   primaryId 主键id
     */
    public Observable requestCancleRegister(String activityId , int eventType , int primaryId){
        // Only observeOn is applied, so the request is subscribed on the caller's thread unless
        // the client API sets its own scheduler; the response string is not stored.
        return getClientApi().cancleRegister(activityId , eventType , primaryId).doOnNext(new Action1<String>() {
            @Override
            public void call(String cancleInfo) {
                //注销操作成功后的返回值
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Two-argument variant that calls the cancleRegister endpoint without a primary id; results
     * are delivered on the main thread and not cached.
     */
    public Observable requestCancleRegister(String activityid , int eventType ){
        return getClientApi().cancleRegister(activityid , eventType ).doOnNext(new Action1<String>() {
            @Override
            public void call(String cancleInfo) {
                //注销操作成功后的返回值
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable requestChannelSetting(String key){
        // Channel settings are saved as received, with no user id stamped, and are later looked up
        // only by their type column.
        return getClientApi().getChannelSetting(key).doOnNext(new Action1<EleChannelSetting>() {
            @Override
            public void call(EleChannelSetting eleChannelSetting) {
                if (eleChannelSetting != null) {
                    // 保存数据
                    DbflowBrite.save(eleChannelSetting);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(SchedulerFactory.getIoScheduler());
    }

    /**
     * Reads the cached channel setting whose type equals key; this overload of createModuleQuery
     * filters on the key alone.
     */
    public Observable<EleChannelSetting> bindChannelSetting(String key){
        return DbflowBrite.Query
                .from("MyStudyDatabase", "ele_channel_setting", EleChannelSetting.class)
                .sql(createModuleQuery(key).getQuery())
                .querySingle();
    }

    private BaseModelQueriable<EleChannelSetting> createModuleQuery(String key) {

        return new Select()
                .from(EleChannelSetting.class)
                .where(EleChannelSetting_Table.type.eq(key));

    }

    // 必修课缓存
    public Observable<PagerResultUserStudyUnitVo> requestRequiredCourse(int page, int size, String order, String activity_type) {
        // The service API takes size before page, the reverse of this method's parameter order;
        // the user id comes from UCManagerUtil.
        return getServiceClientApi().getRequiredCourse(UCManagerUtil.getUserId(), size, page, order, activity_type).doOnNext(new Action1<PagerResultUserStudyUnitVo>() {
            @Override
            public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                // Example: page 0 with totalCount 5 is cached; page 1, or page 0 with totalCount
                // 0, leaves the previous cache untouched, so an empty result does not overwrite
                // earlier data.
                if (page == 0 && pagerResultUserStudyUnitVo != null && pagerResultUserStudyUnitVo.getTotalCount() != 0) {
                    saveRequiredCourse(pagerResultUserStudyUnitVo);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(SchedulerFactory.getIoScheduler());
    }

    private void saveRequiredCourse(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
        if (pagerResultUserStudyUnitVo != null) {
            // did holds the plain user id, which separates this row from
            // PagerResultUserStudyUnitVoStore rows in the same table whose did appends a group
            // name and status.
            pagerResultUserStudyUnitVo.setDid(UCManagerUtil.getUserId());
            DbflowBrite.save(pagerResultUserStudyUnitVo);
        }
    }

    public Observable<PagerResultUserStudyUnitVo> bindRequiredCourse() {
        return DbflowBrite.Query
                .from("MyStudyDatabase", "pager_result_user_study_unit_vo", PagerResultUserStudyUnitVo.class)
                .sql(createRequiredCourseQuery().getQuery())
                .querySingle();
    }

    private BaseModelQueriable<PagerResultUserStudyUnitVo> createRequiredCourseQuery() {

        return new Select()
                .from(PagerResultUserStudyUnitVo.class)
                .where(PagerResultUserStudyUnitVo_Table.did.eq(UCManagerUtil.getUserId()));

    }


}
