/*
 * Shows one student's appraisals as a pie chart of good and bad counts above a pull-to-refresh
 * list that pages in detail entries, each with a delete button. initComponent picks the student id
 * from the signed-in account for student and guardian roles, and from intent extras for any other
 * role. initData then starts three RxJava pipelines on the io scheduler that report on the main
 * thread: counts from cache, falling back to the DAO; the cached list; and the first network page.
 * The network page is filled with sender names and subjects, then written back to cache. Pulling
 * down reloads the first page and the counts, pulling up appends the page at mCurrentIndex, and
 * deleting adjusts the counts locally. The counts, the shared list and the page offset are written
 * on background threads and read on the main thread.
 */
package com.nd.sdp.appraise.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdp.appraise.AppraiseInstance;
import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.activity.base.BaseAppraiseActivity;
import com.nd.sdp.appraise.adapter.AppraiseSummaryAdapter;
import com.nd.sdp.appraise.component.AppraiseComponent;
import com.nd.sdp.appraise.dao.AppraiseDao;
import com.nd.sdp.appraise.dao.SchoolInfoDao;
import com.nd.sdp.appraise.dao.UCDao;
import com.nd.sdp.appraise.entity.AppraiseCountEntity;
import com.nd.sdp.appraise.entity.AppraiseDetailEntity;
import com.nd.sdp.appraise.entity.AppraiseListItemsEntity;
import com.nd.sdp.appraise.entity.TeacherInfoEntity;
import com.nd.sdp.appraise.util.AppraiseACache;
import com.nd.sdp.appraise.util.JsonUtil;
import com.nd.sdp.appraise.util.StringUtil;
import com.nd.sdp.appraise.view.PieChartView;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener for the per-row delete buttons and OnRefreshListener2 so that both
 * pull directions of the list reach this class.
 */
public class AppraiseSummaryActivity extends BaseAppraiseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * Intent extra keys, read only when the user role is neither guardian nor student;
     * CLASS_ID_KEY is also used as the class parameter name in the class-scoped DAO requests.
     */
    public static final String UID_KEY = "uid";
    public static final String NAME_KEY = "name";
    public static final String GOOD_COUNT_KEY = "goodCount";
    public static final String BAD_COUNT_KEY = "badCount";
    public static final String CLASS_ID_KEY = "class_id";

    private static final String TAG = "AppraiseSummaryActivity";

    /**
     * Parameter names placed into the request maps passed to AppraiseDao for paging and for
     * selecting the student.
     */
    private static final String OFFSET = "offset";

    private static final String LIMIT = "limit";

    private static final String STUDENT_ID = "student_id";

    /**
     * 60 * 60 = 3600, passed as the save time to every AppraiseACache.put in this class, for both
     * counts and lists.
     */
    private static int APPRAISE_LIST_EXPIRED_TIME = 60 * 60;

    /**
     * Suffix of the list cache key, for example uid 42 with class 7 gives
     * "42_7_appraise_list_cache", and with no class gives "42_appraise_list_cache".
     */
    private static final String APPRAISE_LIST_CACHE_KEY = "appraise_list_cache";

    private Context mContext;

    private PieChartView mPieChart;

    /**
     * Good and bad totals drawn by the pie chart; seeded from intent extras for other roles,
     * overwritten by the cache or the DAO on a background thread, and decremented on the main
     * thread after a delete.
     */
    private int mGoodCount;

    private int mBadCount;

    private int mTotal;

    private PullToRefreshListView mPtrListView;

    private AppraiseSummaryAdapter mAppraiseSummaryAdapter;

    private ProgressBar mPb;

    /**
     * Offset for the next pull-up request, equal to the number of entries loaded so far; for
     * example, after a first page of 10 the next request asks for offset 10.
     */
    private int mCurrentIndex;

    /**
     * -1 means no class scope: the unscoped DAO endpoints are called and the cache keys omit the
     * class id; any other value adds class_id to every request and key.
     */
    private long mClassId = -1;

    /**
     * Student whose appraisals are shown; it keeps the default 0 if the intent extra is absent, or
     * if a guardian has no children list.
     */
    private long uid;

    // 初始设置为10条
    private int mLimit = 10;

    /**
     * Set on the io thread by a pull-up that returns nothing, and read in that pull-up's onNext to
     * show the no-more-data toast.
     */
    private boolean mNoMoreData=false;

    private ImageView mEmptyIv;

    private TextView mTitleView;

    /**
     * The list the pages accumulate in; written by the cache pipeline, by the first network page
     * and by a non-empty pull-down, and appended to by pull-up.
     */
    private List<AppraiseDetailEntity> mAppraiseDetailEntities = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initComponent, which sets the adapter on mPtrListView and
        // resets mPieChart.
        setContentView(R.layout.appraise_summary_layout);
        this.mContext = this;
        mPieChart = (PieChartView)findViewById(R.id.summary_pc);
        mPb = (ProgressBar)findViewById(R.id.summary_pb);
        mEmptyIv = (ImageView)findViewById(R.id.empty_iv);
        mPtrListView = (PullToRefreshListView)findViewById(R.id.summary_ptr_lv);
        // BOTH enables pull-down and pull-up, which call onPullDownToRefresh and onPullUpToRefresh
        // respectively.
        mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrListView.setOnRefreshListener(this);
        // initComponent resolves uid and mClassId first, because initData builds its cache keys
        // and requests from them.
        initComponent();
        afterCreate(savedInstanceState);
    }

    /**
     * Overriding this hook without calling super skips the whole initial load.
     */
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
    }

    private void initComponent() {
        List<AppraiseDetailEntity> details = new ArrayList<>();
        // The activity is handed to the adapter with the list; onClick below expects a delete
        // button's tag to hold the appraisal id as a Long.
        mAppraiseSummaryAdapter = new AppraiseSummaryAdapter(getApplicationContext(), details, this);
        mPtrListView.getRefreshableView().setAdapter(mAppraiseSummaryAdapter);
        mCurrentIndex = 0;
        // Student and guardian roles never set mClassId, so it stays -1 and they use the unscoped
        // endpoints and keys; the chart starts at 0/0 until a count arrives.
        if(AppraiseInstance.instance().getUserRole().equals("guardian") || AppraiseInstance.instance().getUserRole().equals("student")){
            mPieChart.setAppraiseCount(0,0);
            try {
                if(AppraiseInstance.instance().getUserRole().equals("student")){
                    uid = AppraiseInstance.instance().getUid();
                    // A null or empty nickname falls back to the placeholder title; the same
                    // fallback is repeated in every branch.
                    String name = AppraiseInstance.instance().getCurrentUser().getUserInfo().getNickName();
                    if(name != null && !"".equals(name)){
                        mTitleView.setText(String.format(getResources().getString(R.string.user_appraise_summary), name));
                    }else{
                        mTitleView.setText(getResources().getString(R.string.appraise_summary_temp_title));
                    }
                }else{
                    // A guardian gets a uid and a title only when the children list is non-null
                    // and non-empty; otherwise uid stays 0 and the title is left as inflated.
                    if(AppraiseInstance.instance().getChildrenList() != null && !AppraiseInstance.instance().getChildrenList().isEmpty()){
                        String name = AppraiseInstance.instance().getCurrentStudentName();
                        if(name != null && !"".equals(name)){
                            mTitleView.setText(String.format(getResources().getString(R.string.user_appraise_summary), name));
                        }else{
                            mTitleView.setText(getResources().getString(R.string.appraise_summary_temp_title));
                        }
                        uid = AppraiseInstance.instance().getCurrentStudentId();
                    }
                }
            }catch (AccountException e){
                // The failure is only logged, so uid may remain 0 and the later requests are made
                // for that id.
                Log.e(TAG, e.getMessage());
            }
        } else{
            uid = getIntent().getLongExtra(UID_KEY, 0);
            String name = getIntent().getStringExtra(NAME_KEY);
            // Counts from the extras are drawn only when the count pipeline emits, and a cache
            // entry or a DAO result overwrites them first.
            mGoodCount = getIntent().getIntExtra(GOOD_COUNT_KEY, 0);
            mBadCount = getIntent().getIntExtra(BAD_COUNT_KEY, 0);
            mClassId = getIntent().getLongExtra(CLASS_ID_KEY, -1);
            if(name != null && !"".equals(name)){
                mTitleView.setText(String.format(getResources().getString(R.string.user_appraise_summary), name));
            }else{
                mTitleView.setText(getResources().getString(R.string.appraise_summary_temp_title));
            }
        }
    }



    private void initData() {
        // The bar is hidden by any pipeline's onError, or by the third pipeline's onNext; the
        // first two onNext handlers leave it showing.
        showProgressBar();
        // 读取评价统计计数缓存
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Example: uid 42 gives "42_appraise_count_cache", and class 7 gives
                // "42_7_appraise_count_cache"; updateAppraiseCount writes with the same format.
                String countCacheKey = uid + "_appraise_count_cache";
                if(-1 != mClassId) {
                    countCacheKey = uid + "_" + mClassId + "_appraise_count_cache";
                }
                String countCache = AppraiseACache.get(mContext).getAsString(countCacheKey);
                boolean isHit = false;
                try {
                    // Even an expired entry loads its counts into the fields; isHit is true only
                    // for an unexpired entry.
                    isHit = readAppraiseCountCache(countCache);
                } catch (JSONException e) {
                    Log.d(TAG, e.getMessage());
                    subscriber.onError(e);
                }
                if(!isHit) {
                    try {
                        // A missing or expired cache entry triggers a network fetch, which also
                        // refreshes the cache.
                        updateAppraiseCount();
                    } catch (DaoException e) {
                        Log.d(TAG, e.getMessage());
                        subscriber.onError(e);
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                Toast.makeText(mContext, getResources().getString(R.string.load_list_data_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(Object o) {
                // Runs on the main thread, drawing the counts that were set on the io thread.
                mPieChart.setAppraiseCount(mGoodCount, mBadCount);
            }
        });
        // 读取评价列表缓存，加载列表
        Observable.create(new Observable.OnSubscribe<List<AppraiseDetailEntity>>() {
            @Override
            public void call(Subscriber<? super List<AppraiseDetailEntity>> subscriber) {
                String cacheKey = uid + "_" + APPRAISE_LIST_CACHE_KEY;
                if(-1 != mClassId) {
                    cacheKey = uid + "_" + mClassId + "_" + APPRAISE_LIST_CACHE_KEY;
                }
                String cache = AppraiseACache.get(mContext).getAsString(cacheKey);
                try {
                    // The return value is ignored, so even an expired cached list is placed in
                    // mAppraiseDetailEntities and shown until the network page replaces it.
                    readAppraiseListCache(cache);
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
                // Emits the shared field, which is null when there was no cache entry; onNext then
                // leaves the adapter untouched.
                subscriber.onNext(mAppraiseDetailEntities);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AppraiseDetailEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                e.printStackTrace();
            }

            @Override
            public void onNext(List<AppraiseDetailEntity> entities) {
                if (null != entities && !entities.isEmpty()) {
                    mAppraiseSummaryAdapter.setAppraiseList(entities);
                    mAppraiseSummaryAdapter.notifyDataSetChanged();
                }
            }
        });
        // 读取评价列表，刷新缓存状态
        Observable.create(new Observable.OnSubscribe<List<AppraiseDetailEntity>>() {
            @Override
            public void call(Subscriber<? super List<AppraiseDetailEntity>> subscriber) {
                // Requests the first page at offset 0 with mLimit entries, 10 by default.
                mAppraiseDetailEntities = getAppraiseList(uid, 0, mLimit);
                if (null != mAppraiseDetailEntities && !mAppraiseDetailEntities.isEmpty()) {
                    try {
                        // Names and subjects are filled in before refreshListCache, so the cache
                        // stores the enriched entries.
                        updateAppraiseList(mAppraiseDetailEntities);
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage());
                        subscriber.onError(e);
                    }
                    refreshListCache(mAppraiseDetailEntities);
                }
                if(null != mAppraiseDetailEntities){
                    // For example, a first page of 7 entries sets the next pull-up offset to 7.
                    mCurrentIndex = mAppraiseDetailEntities.size();
                }
                subscriber.onNext(mAppraiseDetailEntities);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AppraiseDetailEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                Toast.makeText(mContext, getResources().getString(R.string.load_list_data_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(List<AppraiseDetailEntity> entities) {
                if (null != entities && !entities.isEmpty()) {
                    mAppraiseSummaryAdapter.setAppraiseList(entities);
                    mAppraiseSummaryAdapter.notifyDataSetChanged();
                }
                // The empty view appears only for a non-null empty list; a null list, as returned
                // when getAppraiseList catches a DaoException, leaves the views as they are.
                boolean isEmpty = null != entities && entities.isEmpty();
                toggleNoDataBg(isEmpty);
                hideProgressBar();
            }
        });
    }

    /**
     * 检查评价统计计数缓存是否命中
     * @param cache
     * @return
     * @throws JSONException
     */
    private boolean readAppraiseCountCache(String cache) throws JSONException {
        // The payload is taken with AppraiseACache.getClearDateInfo and parsed into
        // AppraiseCountEntity; a null or empty string, or an entity that fails to parse, returns
        // false and leaves the counts unchanged.
        boolean isHit = false;
        if(!StringUtil.isNullOrEmpty(cache)){
            boolean isExpired = AppraiseACache.isExpired(cache);
            AppraiseCountEntity entity = (AppraiseCountEntity) JsonUtil.convertToObj(AppraiseACache.getClearDateInfo(cache), AppraiseCountEntity.class);
            if(null != entity){
                int goodCount = entity.getmGoodAmount();
                int badCount = entity.getmBadAmount();
                mGoodCount = goodCount;
                mBadCount = badCount;
                // The counts are copied before the expiry check, so stale values stay in place if
                // the network call that follows returns nothing.
                mTotal = mGoodCount + mBadCount;
                if(isExpired){
                    isHit = false;
                }else{
                    isHit = true;
                }
            }
        }
        return isHit;
    }

    /**
     * 检查评价列表缓存是否命中
     * @param cache
     * @return
     * @throws JSONException
     */
    private boolean readAppraiseListCache(String cache) throws JSONException {
        // Same expiry logic as the count cache, except that the parsed list is stored in
        // mAppraiseDetailEntities; an empty parsed list counts as a miss.
        boolean isHit = false;
        if(!StringUtil.isNullOrEmpty(cache)){
            boolean isExpired = AppraiseACache.isExpired(cache);
            mAppraiseDetailEntities = JsonUtil.convertToList(AppraiseACache.getClearDateInfo(cache), AppraiseDetailEntity.class);
            if(null != mAppraiseDetailEntities && !mAppraiseDetailEntities.isEmpty()){
                if(isExpired){
                    isHit = false;
                }else{
                    isHit = true;
                }
            }
        }
        return isHit;
    }

    /**
     * 刷新评价统计计数
     * @throws DaoException
     */
    private void updateAppraiseCount() throws DaoException {
        // Calls the class-scoped count endpoint when mClassId is set and the student-wide one
        // otherwise; a null result leaves both the fields and the cache as they were.
        Map<String, Object> params = new HashMap<>();
        params.put(STUDENT_ID, uid);
        AppraiseCountEntity countEntity = null;
        if(-1 != mClassId) {
            params.put(CLASS_ID_KEY, mClassId);
            countEntity = AppraiseDao.getInstance().getAppraiseCountInClass(params);
        } else {
            countEntity = AppraiseDao.getInstance().getStudentAppraiseCount(params);
        }
        if(null != countEntity) {
            mGoodCount = countEntity.getmGoodAmount();
            mBadCount = countEntity.getmBadAmount();
            mTotal = mGoodCount + mBadCount;
            // 与读取缓存时使用相同的键
            String countCacheKey = -1 != mClassId ? uid + "_" + mClassId + "_appraise_count_cache" : uid + "_appraise_count_cache";
            AppraiseACache.get(mContext).put(countCacheKey, JsonUtil.objToString(countEntity, AppraiseCountEntity.class), APPRAISE_LIST_EXPIRED_TIME);
        }
    }

    /**
     * 刷新详细评价信息列表
     * @param entities
     * @return
     * @throws DaoException
     */
    private boolean updateAppraiseList(List<AppraiseDetailEntity> entities) throws DaoException {
        // Fills names first, then subjects; getUserList catches its own DaoException, so only a
        // failure in getTeacherSubjects reaches the caller. The result is the local flag, which is
        // never changed from false.
        boolean updated = false;
        getUserList(entities);
        getTeacherSubjects(entities);
        return updated;
    }

    /**
     * 刷新详细评价信息列表缓存
     * @param entities
     */
    private void refreshListCache(List<AppraiseDetailEntity> entities) {
        // Serialises the whole list, appended pages included, under the same key format that
        // initData reads.
        StringBuilder cacheKey = null;
        if(-1 != mClassId) {
            cacheKey = new StringBuilder(uid + "_" + mClassId + "_" + APPRAISE_LIST_CACHE_KEY);
        } else {
            cacheKey = new StringBuilder(uid + "_" + APPRAISE_LIST_CACHE_KEY);
        }
        AppraiseACache.get(mContext).put(cacheKey.toString(), JsonUtil.objToString(entities), APPRAISE_LIST_EXPIRED_TIME);
    }

    /**
     * 刷新适配器的列表数据
     * @param result
     */
    private void refreshAppraiseList(List<AppraiseDetailEntity> result) {
        // A null or empty result leaves the adapter showing its current rows.
        if(null != result && !result.isEmpty()){
            mAppraiseSummaryAdapter.setAppraiseList(result);
            mAppraiseSummaryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取详细评价数据
     * @param uid
     * @param offset
     * @param limit
     * @return
     */
    private List<AppraiseDetailEntity> getAppraiseList(long uid ,int offset, int limit) {
        // offset and limit select the slice, for example offset 10 and limit 10 for the second
        // page.
        Map<String, Object> params = new HashMap<>();
        params.put(STUDENT_ID, uid);
        params.put(OFFSET, offset);
        params.put(LIMIT, limit);
        List<AppraiseDetailEntity> detailEntities = null;
        try {
            AppraiseListItemsEntity entities = null;
            if(-1 != mClassId) {
                params.put(CLASS_ID_KEY, mClassId);
                entities = AppraiseDao.getInstance().getAppraiseListInClass(params);
            } else {
                entities = AppraiseDao.getInstance().getAppraiseList(params);
            }
            if(null != entities) {
                detailEntities = entities.getmItems();
            }
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(mContext, getResources().getString(R.string.load_list_data_fail), Toast.LENGTH_LONG).show();
        }
        return detailEntities;
    }

    /**
     * 批量获取评价人的用户信息
     * @param entities
     */
    private void getUserList(List<AppraiseDetailEntity> entities){
        // Builds one {"user_id": id} map per entity, duplicates included, for a single batch
        // lookup.
        List<Map> uids = new ArrayList<>();
        for(int i = 0; i < entities.size(); i++){
            uids.add(new HashMap());
            uids.get(i).put("user_id", entities.get(i).getmFromUserId());
        }
        Map<String, Object> params = new HashMap<>();
        // AppraiseComponent.getRealm() is sent as the realm parameter of the batch request.
        params.put("realm", AppraiseComponent.getRealm());
        try {
            String result = UCDao.getInstance().batchGetUserInfo(uids, params);
            Map<String, Object> resultMap = (Map<String, Object>) JsonUtil.convertToObj(result, Map.class);
            // Expects the response JSON to carry the users under "items"; each entity then takes
            // the "nick_name" of the item whose user_id matches its sender.
            List<Map> teacherInfo = (List<Map>) resultMap.get("items");
            for(int i = 0; i < entities.size(); i++) {
                Map info = getTeacherInfoMap(entities.get(i).getmFromUserId(), teacherInfo);
                // An entity with no matching item keeps whatever sender name it already had.
                if(null != info) {
                    entities.get(i).setmFromUserName((String) info.get("nick_name"));
                }
            }
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(mContext, getResources().getString(R.string.load_teacher_data_fail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 根据老教你ID获取老师所教的所有科目
     * @param entities
     */
    private void getTeacherSubjects(List<AppraiseDetailEntity> entities) throws DaoException {
        // The class id of the first entry is sent for the whole batch, and one request covers
        // every distinct sender.
        if(null != entities && !entities.isEmpty()){
            Map<String, Object> params = new HashMap<>();
            params.put(CLASS_ID_KEY, entities.get(0).getmClassId());
            StringBuilder teacherIds = new StringBuilder();
            Map addedMap = new HashMap();
            List ids = new ArrayList();
            for(int i = 0; i < entities.size(); i++){
                // Builds a deduplicated comma list: senders 5, 5, 8 give "5," then skip the
                // duplicate, then append "8", giving "5,8".
                if(!addedMap.containsKey(entities.get(i).getmFromUserId())){
                    if(i != entities.size() -1){
                        teacherIds.append(entities.get(i).getmFromUserId() + ",");
                    }else{
                        teacherIds.append(entities.get(i).getmFromUserId());
                    }
                    addedMap.put(entities.get(i).getmFromUserId(), entities.get(i).getmFromUserId());
                    ids.add(entities.get(i).getmFromUserId());
                }
            }
            String tids = teacherIds.toString();
            // A duplicate in the last position skips the comma-free branch, for example senders 5,
            // 8, 5 produce "5,8,", which this trims to "5,8".
            if(tids.endsWith(",")){
                tids = tids.substring(0, tids.length() -1);
            }
            params.put("user_ids", tids);
            String result = SchoolInfoDao.getInstance().getAllTeachersSubjectsInClass(params);
            // The response is parsed as a map keyed by teacher id string, each value a list of
            // maps carrying "subject_name".
            Map<String, TeacherInfoEntity> subMap = (Map<String, TeacherInfoEntity>) JsonUtil.convertToObj(result, Map.class);
            if(null != subMap && !subMap.isEmpty()){
                for(int i = 0; i < ids.size(); i++){
                    // JSON object keys are strings, so the numeric id is turned into a string
                    // before lookup.
                    if(subMap.containsKey("" + ids.get(i))){
                        StringBuilder subjects = new StringBuilder();
                        List infos = (List) subMap.get("" + ids.get(i));
                        if(null != infos && !infos.isEmpty()){
                            // Joins the subject names with commas, for example Math and Art become
                            // "Math,Art".
                            for(int j = 0; j < infos.size(); j++){
                                if(j != infos.size()-1){
                                    subjects.append( ((Map)(infos.get(j))).get("subject_name") + ",");
                                }else{
                                    subjects.append("" + ((Map) (infos.get(j))).get("subject_name"));
                                }
                            }
                            // setSubject applies the string to every entry from that teacher, not
                            // just the first.
                            setSubject(entities, (Long) ids.get(i), subjects.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans the list linearly, so getUserList costs one scan per entity; null means no item
     * matched.
     */
    private Map getTeacherInfoMap(Long uid, List<Map> teacherList){
        Iterator<Map> iterator = teacherList.iterator();
        Map map = null;
        while(iterator.hasNext()) {
            map = iterator.next();
            // The cast requires user_id to have been parsed as a Double; Math.round turns 123.0
            // into 123, and after boxing, Long.equals compares it with the entity's id.
            Long userId = Math.round((double) map.get("user_id"));
            if(uid.equals(userId)) {
               return map;
            }
        }
        return null;
    }

    private void showProgressBar() {
        // Each guard only switches between GONE and VISIBLE, so a bar set to INVISIBLE is left
        // alone.
        if(mPb.getVisibility() == View.GONE){
            mPb.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if(mPb.getVisibility() == View.VISIBLE){
            mPb.setVisibility(View.GONE);
        }
    }

    /**
     * Shows either the empty image or the list, never both, and adds a toast when there is no
     * data.
     */
    private void toggleNoDataBg(boolean showNoData){
        mEmptyIv.setVisibility(showNoData ? View.VISIBLE : View.GONE);
        mPtrListView.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        if(showNoData){
            Toast.makeText(mContext, getResources().getString(R.string.no_appraise_data), Toast.LENGTH_LONG).show();
        }
    }

    private void deleteAppraise(long mId){
        // The delete request runs on the io thread; the list and the counts change only after the
        // server call returns without a DaoException.
        Observable.create(new Observable.OnSubscribe<String>(){

            @Override
            public void call(Subscriber<? super String> subscriber) {
                Map<String, Object> params = new HashMap<>();
                // The appraisal id is sent as "evaluate_id".
                params.put("evaluate_id", mId);
                try {
                    String result = AppraiseDao.getInstance().deleteAppraiseById(params);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext,getResources().getString(R.string.delete_appraise_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(String s) {
                List<AppraiseDetailEntity> entities = mAppraiseSummaryAdapter.getAppraiseList();
                AppraiseDetailEntity forDelete = null;
                // Looks up the deleted entry by id in the adapter's current list; any evaluation
                // type other than "GOOD" counts against the bad total.
                for(AppraiseDetailEntity entity : entities){
                    if(entity.getmId() == mId){
                        forDelete = entity;
                        if(entity.getmEvaluationType().equals("GOOD")){
                            // Each count is floored at 0, so a count already at 0 stays at 0.
                            if(mGoodCount > 0){
                                mGoodCount  = mGoodCount - 1;
                            }
                        }else{
                            if(mBadCount > 0){
                                mBadCount = mBadCount - 1;
                            }
                        }
                        break;
                    }
                }
                // If the id is no longer in the list, nothing changes and no success toast is
                // shown.
                if(null != forDelete){
                    entities.remove(forDelete);
                    mAppraiseSummaryAdapter.setAppraiseList(entities);
                    mAppraiseSummaryAdapter.notifyDataSetChanged();
                    mPieChart.setAppraiseCount(mGoodCount, mBadCount);
                    Toast.makeText(mContext, getResources().getString(R.string.delete_appraise_success), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the list and the adapter when the activity is destroyed.
        mAppraiseDetailEntities = null;
        mAppraiseSummaryAdapter = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.appraise_list_del_btn){
            // Unboxing requires the button's tag to be a Long holding the appraisal id.
            long mId = (long) v.getTag();
            deleteAppraise(mId);
        }
    }

    /**
     * 给评价列表中对应的老师设置所教的科目
     * @param entities
     * @param uid
     * @param subjects
     */
    private void setSubject(List<AppraiseDetailEntity> entities, long uid, String subjects){
        // Compares by primitive id, so it matches every entry sent by that teacher.
        if(null != entities){
            for(AppraiseDetailEntity entity : entities) {
                if(entity.getmFromUserId() == uid){
                    entity.setmFromUserSubject(subjects);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Reloads the first page and, when it is non-empty, replaces the shared list, resets the
        // offset to its size and refetches the counts from the network, skipping the count cache.
        Observable.create(new Observable.OnSubscribe<List<AppraiseDetailEntity>>() {
            @Override
            public void call(Subscriber<? super List<AppraiseDetailEntity>> subscriber) {
                List<AppraiseDetailEntity> entities = getAppraiseList(uid, 0, mLimit);
                if(null != entities && !entities.isEmpty()) {
                    mAppraiseDetailEntities = entities;
                    try {
                        updateAppraiseList(mAppraiseDetailEntities);
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage());
                        subscriber.onError(e);
                    }
                    refreshListCache(mAppraiseDetailEntities);
                    mCurrentIndex = mAppraiseDetailEntities.size();
                    try {
                        updateAppraiseCount();
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage());
                        subscriber.onError(e);
                    }
                }
                // When the fetch returns nothing, the previous list is emitted, so the rows
                // already shown stay on screen.
                subscriber.onNext(mAppraiseDetailEntities);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AppraiseDetailEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mPtrListView.onRefreshComplete();
                Toast.makeText(mContext,getResources().getString(R.string.refresh_appraise_list_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(List<AppraiseDetailEntity> result) {
                refreshAppraiseList(result);
                mPieChart.setAppraiseCount(mGoodCount, mBadCount);
                // A null or non-empty list gives false; only an empty non-null list gives true and
                // switches to the empty view.
                boolean isEmpty = null == result || !result.isEmpty() ? false : true;
                toggleNoDataBg(isEmpty);
                mPtrListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Requests the page that starts at mCurrentIndex; for example, with 10 loaded the request
        // is offset 10, limit 10, and 4 results make the list 14 long with the next offset 14.
        Observable.create(new Observable.OnSubscribe<List<AppraiseDetailEntity>>() {
            @Override
            public void call(Subscriber<? super List<AppraiseDetailEntity>> subscriber) {
                List<AppraiseDetailEntity> entities = getAppraiseList(uid, mCurrentIndex, mLimit);
                if (null != entities && !entities.isEmpty()) {
                    try {
                        updateAppraiseList(entities);
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage());
                        subscriber.onError(e);
                    }
                    // Depends on mAppraiseDetailEntities having been set by an earlier load, since
                    // the new page is appended to it.
                    mAppraiseDetailEntities.addAll(entities);
                    refreshListCache(mAppraiseDetailEntities);
                    mCurrentIndex = mAppraiseDetailEntities.size();
                    mNoMoreData = false;
                    try {
                        // The counts are refetched after each non-empty page, so the chart tracks
                        // the server totals while the user scrolls.
                        updateAppraiseCount();
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage());
                        subscriber.onError(e);
                    }
                } else {
                    // 没有更多数据提示
                    mNoMoreData=true;
                }
                subscriber.onNext(mAppraiseDetailEntities);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AppraiseDetailEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mPtrListView.onRefreshComplete();
                Toast.makeText(mContext,getResources().getString(R.string.refresh_appraise_list_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(List<AppraiseDetailEntity> result) {
                refreshAppraiseList(result);
                mPieChart.setAppraiseCount(mGoodCount, mBadCount);
                if (mNoMoreData) {
                    // 没有更多数据提示
                    Toast.makeText(mContext, getResources().getString(R.string.no_more_data_for_load), Toast.LENGTH_LONG).show();
                }
                // Same empty check as pull-down; the shared list is emitted, so a non-empty list
                // never switches to the empty view.
                boolean isEmpty = null == result || !result.isEmpty() ? false : true;
                toggleNoDataBg(isEmpty);
                mPtrListView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void addTitleView() {
        // Inflates the title into the base class's toolbar; initComponent writes the title through
        // mTitleView, so this must have run before it.
        View titleView = LayoutInflater.from(this).inflate(R.layout.appraise_summary_head_title_layout,
                (ViewGroup) getToolbar(), true);
        mTitleView = (TextView) titleView.findViewById(R.id.appraise_title_tv);
    }
}
