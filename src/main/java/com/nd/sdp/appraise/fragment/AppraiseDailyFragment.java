/*
 * Shows one class's students in a grid with their daily appraise totals, and lets the user switch
 * class through a drop-down popup when more than one class is passed in. Choosing a class sets the
 * cache keys and calls getCacheStudentData, which shows cached students and appraisals first and
 * then refreshes: getNetworkData reloads students and appraisals together when the student cache
 * is missing, unreadable, empty or expired, and getAppraiseNetworkData refreshes only appraisals
 * otherwise. Each load runs through postCommand with a RequestCommand whose result goes to a
 * CommandCallback, and every success path ends in handlerDailyAppraiseDataSuccess, which sorts by
 * student name and fills the grid adapter.
 */
package com.nd.sdp.appraise.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.adapter.AppraiseDailyStudentGridAdapter;
import com.nd.sdp.appraise.adapter.ChooseClassAdapter;
import com.nd.sdp.appraise.dao.AppraiseDao;
import com.nd.sdp.appraise.entity.AppraiseAmountEntity;
import com.nd.sdp.appraise.entity.ClassAppraiseEntity;
import com.nd.sdp.appraise.entity.ClassInfo;
import com.nd.sdp.appraise.entity.UserListEntity;
import com.nd.sdp.appraise.util.AppraiseACache;
import com.nd.sdp.appraise.util.AppraiseLibUtils;
import com.nd.sdp.appraise.util.JsonUtil;
import com.nd.sdp.appraise.util.SortByStudentName;
import com.nd.sdp.appraise.util.StringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.view.SmartCanFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppraiseDailyFragment extends SmartCanFragment implements View.OnClickListener {
    /**
     * Static, so these keys are shared by all instances of the fragment and hold whichever class
     * was chosen last; setCurrentClassInfo rewrites them, and the commands read them when they
     * execute, not when they are posted.
     */
    private static String CACHE_STUDENT_LIST_KEY;
    private static String CACHE_DAILY_APPRAISE_LIST_KEY;

    private View mView;
    private Button mBtnClass;//选择班级
    private GridView mGvDailyAppraise;//日常评价的学生列表
    private Context mContext;

    /**
     * In this class it is set only by setCurrentClassInfo; the network commands read its class id
     * when they execute.
     */
    public ClassInfo mCurrentClassInfo;
    private View mPopView;
    private PopupWindow mPopWindow;
    private ListView mLvClassList;
    /**
     * Read from the key_class_info argument in onCreateView; ChooseClassAdapter is built on this
     * same list, so a popup position indexes it directly.
     */
    private ArrayList<ClassInfo> mClassInfoList;
    private RelativeLayout mRlEmptyView;
    private TextView mTvEmptyHint;

    private AppraiseACache mCache;
    /**
     * Student list last parsed from the cache; getAppraiseNetworkData combines fresh appraisals
     * with its items, and that method is only reached after the cache callback has set this field.
     */
    private UserListEntity mCurrentUserList;

    private ProgressBar mPb;

    /**
     * Created in initComponentData for the first class, or in setCurrentClassInfo if still null;
     * after that it is only given a new class id.
     */
    private AppraiseDailyStudentGridAdapter mGridAdapter;

    /**
     * Android recreates fragments through a public no-argument constructor, so the class list
     * travels in the arguments bundle instead; the guarded print never runs.
     */
    public AppraiseDailyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取日常评价界面的Fragment
     *
     * @param classInfoList 要显示的班级
     * @return 日常评价界面的Fragment
     */
    public static AppraiseDailyFragment createAppraiseDailyFragment(ArrayList<ClassInfo> classInfoList) {
        // The list goes into the arguments bundle under key_class_info so onCreateView can read it
        // back, also after the fragment is recreated.
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_class_info", classInfoList);
        AppraiseDailyFragment fragment = new AppraiseDailyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened in onCreate, which runs before onCreateView, so the cache exists before
        // setCurrentClassInfo starts the first load.
        mCache = AppraiseACache.get(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mClassInfoList = (ArrayList<ClassInfo>) getArguments().getSerializable("key_class_info");
        mView = inflater.inflate(R.layout.appraise_fragment_appraise_daily, container, false);
        mContext = getActivity();
        // Order matters: initComponent finds the views that initComponentData fills, and setEvent
        // comes last because it checks the list size and attaches to mLvClassList.
        initComponent(inflater);
        initComponentData();
        setEvent();
        return mView;
    }

    @Override
    protected int getViewLayout() {
        return 0;
    }

    @Override
    protected void afterCreate(View view, Bundle bundle) {

    }

    private void initComponent(LayoutInflater inflater) {
        // Inflated with a null parent because it becomes the content of a PopupWindow, not part of
        // the fragment's view tree.
        mPopView = inflater.inflate(R.layout.appraise_popwindow_select_class, null);
        mLvClassList = (ListView) mPopView.findViewById(R.id.listView);
        mLvClassList.setDivider(null);
        mLvClassList.setDividerHeight(0);
        mGvDailyAppraise = (GridView) mView.findViewById(R.id.gvDailyAppraise);
        mBtnClass = (Button) mView.findViewById(R.id.btnClass);
        mRlEmptyView = (RelativeLayout) mView.findViewById(R.id.rlEmptyView);
        mPb = (ProgressBar) mView.findViewById(R.id.pbLoading);
        mTvEmptyHint = (TextView) mView.findViewById(R.id.tvEmptyHint);
    }

    private void initComponentData() {
        // A null or empty class list creates no adapter and never calls setCurrentClassInfo, so
        // nothing loads and only the no-class toast appears.
        if (mClassInfoList != null && mClassInfoList.size() > 0) {
            //设置默认班级
            mGridAdapter = new AppraiseDailyStudentGridAdapter(mContext, mClassInfoList.get(0).getmClassId());
            mGvDailyAppraise.setAdapter(mGridAdapter);

            //计算文字最大宽度
            float classMaxWidth = AppraiseLibUtils.getClassMaxWidth(mClassInfoList, mBtnClass);
            int drawableRightWidth = AppraiseLibUtils.dip2px(mContext, 60);
            mBtnClass.setWidth((int)(classMaxWidth + 1)+ drawableRightWidth);
            mBtnClass.requestLayout();
            // Runs after the adapter above exists, so setCurrentClassInfo reuses it through
            // setClassId instead of making a second one.
            setCurrentClassInfo(mClassInfoList.get(0));

            //初始化菜单数据
            if (mClassInfoList.size() == 1) {
                mBtnClass.setCompoundDrawables(null, null, null, null);
            } else {
                ChooseClassAdapter chooseClassAdapter = new ChooseClassAdapter(mClassInfoList, mContext);
                mLvClassList.setAdapter(chooseClassAdapter);
            }
        } else {
            Toast.makeText(mContext, R.string.appraise_no_class_error, Toast.LENGTH_LONG).show();
        }
    }

    private void setEvent() {
        if (mClassInfoList != null && mClassInfoList.size() > 1) {
            mBtnClass.setOnClickListener(this);
        }
        // Set even with a single class, but it can only fire from the popup, which opens only
        // through the button's click listener.
        mLvClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassInfo classInfo = mClassInfoList.get(position);
                setCurrentClassInfo(classInfo);
                // mPopWindow is set here, since the list is only visible inside the popup that
                // showPopWindow creates.
                mPopWindow.dismiss();
            }
        });
    }

    private void setCurrentClassInfo(ClassInfo classInfo) {
        mCurrentClassInfo = classInfo;
        // Keys are per class, so switching never reads another class's cache; for example class id
        // 42 gives 42_cache_student_list and 42_cache_daily_appraise_list.
        CACHE_STUDENT_LIST_KEY = mCurrentClassInfo.getmClassId() + "_cache_student_list";
        CACHE_DAILY_APPRAISE_LIST_KEY = mCurrentClassInfo.getmClassId() + "_cache_daily_appraise_list";
        mBtnClass.setText(mCurrentClassInfo.getmGradeName() + mCurrentClassInfo.getmClassName());
        showProgressBar();
        // The keys above must already be set, because the cache command reads them.
        getCacheStudentData();
        if(mGridAdapter == null) {
            mGridAdapter = new AppraiseDailyStudentGridAdapter(mContext, mCurrentClassInfo.getmClassId());
        }else {
            // An existing adapter is kept and only told the new class id.
            mGridAdapter.setClassId(mCurrentClassInfo.getmClassId());
        }
    }

    /**
     * 先获取缓存数据（包括学生列表数据和每个学生本周的日常评价）
     */
    public void getCacheStudentData() {
        postCommand(new RequestCommand<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object execute() throws Exception {
                showProgressBar();
                // The raw cached strings are passed on unchanged; the callback strips them with
                // getClearDateInfo before parsing and tests the student entry with isExpired.
                String studentWithDate = mCache.getAsString(CACHE_STUDENT_LIST_KEY);
                String dailyAppraiseWithDate = mCache.getAsString(CACHE_DAILY_APPRAISE_LIST_KEY);
                Map<String, String> mapWithDate = new HashMap<>();
                // Missing or empty entries are left out of the map, so the callback gets null for
                // them and treats them as not cached.
                if (!StringUtil.isNullOrEmpty(studentWithDate)) {
                    mapWithDate.put("student", studentWithDate);
                }
                if (!StringUtil.isNullOrEmpty(dailyAppraiseWithDate)) {
                    mapWithDate.put("dailyAppraise", dailyAppraiseWithDate);
                }
                return mapWithDate;
            }
        }, new CommandCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    Map<String, String> mapWithDate = (Map<String, String>) result;
                    String studentWithDate = mapWithDate.get("student");
                    String dailyAppraiseWithDate = mapWithDate.get("dailyAppraise");
                    // No cached students, or a list that fails to parse or has no items, goes to
                    // getNetworkData; otherwise the cached students are shown at once, then either
                    // a full reload or an appraisal-only refresh follows.
                    if (StringUtil.isNullOrEmpty(studentWithDate)) {
                        //如果缓存获取不到没有班级数据，直接从网络获取班级数据
                        getNetworkData();
                    } else {
                        //有班级缓存数据
                        UserListEntity userListEntity = JsonUtil.convertToObj(AppraiseACache.getClearDateInfo(studentWithDate), UserListEntity.class);
                        if (userListEntity != null && userListEntity.getmItems() != null && userListEntity.getmItems().size() != 0) {
                            mCurrentUserList = userListEntity;
                            //处理评价缓存数据
                            if (StringUtil.isNullOrEmpty(dailyAppraiseWithDate)) {
                                //没有缓存数据
                                handlerDailyAppraiseDataSuccess(AppraiseLibUtils.
                                        transferClassStudentToAppraiseAmountList(null, userListEntity.getmItems()));
                            } else {
                                // A cached appraisal entry that does not parse gives null and is
                                // handled like a missing one.
                                ClassAppraiseEntity classAppraiseDao = JsonUtil.convertToObj(AppraiseACache.getClearDateInfo(dailyAppraiseWithDate), ClassAppraiseEntity.class);
                                if (classAppraiseDao == null) {
                                    //没有缓存数据
                                    handlerDailyAppraiseDataSuccess(AppraiseLibUtils.
                                            transferClassStudentToAppraiseAmountList(null, userListEntity.getmItems()));
                                } else {
                                    //有缓存数据
                                    handlerDailyAppraiseDataSuccess(AppraiseLibUtils.
                                            transferClassStudentToAppraiseAmountList(classAppraiseDao.getmItems(), userListEntity.getmItems()));
                                }
                            }
                            // Checked only after the cached rows are shown, so stale data stays on
                            // screen while the reload runs; an expired student cache reloads
                            // students too, not only appraisals.
                            if (AppraiseACache.isExpired(studentWithDate)) {
                                //过期重新从网络获取班级数据
                                getNetworkData();
                            } else {
                                //缓存未过期，直接再从网络获取每个学生的评价数据
                                getAppraiseNetworkData();
                            }
                        } else {
                            getNetworkData();
                        }
                    }
                } else {
                    //如果缓存获取不到没有班级数据，直接从网络获取班级数据
                    getNetworkData();
                }
            }

            // A failed cache read is treated like an empty cache.
            @Override
            public void onFail(Exception e) {
                //如果缓存获取失败，直接从网络获取班级数据
                getNetworkData();
            }
        });
    }

    /**
     * A null or empty list hides the grid and shows the no-student hint; otherwise the list is
     * sorted in place by SortByStudentName before the adapter gets it.
     */
    private void handlerDailyAppraiseDataSuccess(List<AppraiseAmountEntity> appraiseAmountEntityList) {
        hideProgressBar();
        if (appraiseAmountEntityList != null && appraiseAmountEntityList.size() > 0) {
            mGvDailyAppraise.setVisibility(View.VISIBLE);
            mRlEmptyView.setVisibility(View.GONE);
            Collections.sort(appraiseAmountEntityList, new SortByStudentName());
            mGridAdapter.setData(appraiseAmountEntityList);
        } else {
            //服务返回数据为空
            mGvDailyAppraise.setVisibility(View.GONE);
            mTvEmptyHint.setText(R.string.appraise_have_no_student);
            mRlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The no-data hint replaces the grid, and the exception message, when present, is shown as a
     * toast as it is.
     */
    private void handlerStudentDataFail(Exception e) {
        hideProgressBar();
        mGvDailyAppraise.setVisibility(View.GONE);
        mTvEmptyHint.setText(R.string.appraise_load_data_null);
        mRlEmptyView.setVisibility(View.VISIBLE);
        if (e != null && e.getMessage() != null) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从网络获取本周学生日常评价
     */
    private void getAppraiseNetworkData() {
        postCommand(new RequestCommand<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object execute() throws Exception {
                // Only appraisals are fetched here; the students come from mCurrentUserList, which
                // the cache callback set.
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("class_id", mCurrentClassInfo.getmClassId());
                ClassAppraiseEntity classAppraiseDao = AppraiseDao.getInstance().getCurrentWeekClassAppraise(paramMap);
                List<AppraiseAmountEntity> appraiseAmountEntityList;
                if (classAppraiseDao != null) {
                    // A fetched result overwrites the appraisal cache for the current key, so the
                    // next cache-first load shows these values.
                    mCache.put(CACHE_DAILY_APPRAISE_LIST_KEY, JsonUtil.objToString(classAppraiseDao));
                    appraiseAmountEntityList = AppraiseLibUtils.transferClassStudentToAppraiseAmountList(classAppraiseDao.getmItems(), mCurrentUserList.getmItems());
                } else {
                    // A null response still builds rows for the cached students, with null in
                    // place of the appraisal items.
                    appraiseAmountEntityList = AppraiseLibUtils.transferClassStudentToAppraiseAmountList(null, mCurrentUserList.getmItems());
                }
                return appraiseAmountEntityList;
            }
        }, new CommandCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Object result) {
                hideProgressBar();
                handlerDailyAppraiseDataSuccess((List<AppraiseAmountEntity>) result);
            }

            @Override
            public void onFail(Exception e) {
                hideProgressBar();
                handlerStudentDataFail(e);
            }
        });
    }

    /**
     * 获取学生班级 、获取学生评价数据
     */
    private void getNetworkData() {
        postCommand(new RequestCommand<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object execute() throws Exception {
                // Two separate maps with the same class_id go to getClassAppraiseList, one with
                // the student parameters and one with the appraisal parameters.
                Map<String, Object> paramMapGetStudent = new HashMap<>();
                paramMapGetStudent.put("class_id", mCurrentClassInfo.getmClassId());
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("class_id", mCurrentClassInfo.getmClassId());
                // Students and appraisals come back from one call that also receives the cache;
                // unlike the cache path, this path does not update mCurrentUserList.
                List<AppraiseAmountEntity> appraiseAmountEntityList = AppraiseDao.getInstance().
                        getClassAppraiseList(mCache, mCurrentClassInfo.getmClassId(), paramMapGetStudent,
                                paramMap, false);
                return appraiseAmountEntityList;
            }
        }, new CommandCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Object result) {
                List<AppraiseAmountEntity> appraiseAmountEntityList = (List<AppraiseAmountEntity>) result;
                handlerDailyAppraiseDataSuccess(appraiseAmountEntityList);
            }

            @Override
            public void onFail(Exception e) {
                handlerStudentDataFail(e);
            }
        });
    }

    /**
     * Only switches from GONE to VISIBLE, and hideProgressBar only from VISIBLE to GONE, so a bar
     * set to INVISIBLE is left alone by both.
     */
    private void showProgressBar() {
        if (mPb.getVisibility() == View.GONE) {
            mPb.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (mPb.getVisibility() == View.VISIBLE) {
            mPb.setVisibility(View.GONE);
        }
    }

    private void showPopWindow() {
        // A new PopupWindow is built on every click, reusing the same mPopView and its list
        // adapter.
        mPopWindow = new PopupWindow(getActivity());
        mPopWindow.setContentView(mPopView);
        mPopWindow.setWidth(mBtnClass.getWidth());
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets setOutsideTouchable close the window on older Android
        // versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.dismiss();
        //设置按钮状态
        btnChangeToGray();

        // Style 0 turns off the window's show and hide animation.
        mPopWindow.setAnimationStyle(0);
        // Focusable and outside-touchable together let the back key or a tap outside close the
        // popup, which fires the dismiss listener.
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mBtnClass);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                btnChangeToGray();
            }
        });
    }

    private void btnChangeToWhite() {
        mBtnClass.setBackgroundColor(getResources().getColor(R.color.appraise_white));
        mBtnClass.setTextColor(getResources().getColor(R.color.appraise_choose_class_select_text_color));
    }

    private void btnChangeToGray() {
        mBtnClass.setBackgroundColor(getResources().getColor(R.color.appraise_choose_class_background));
        mBtnClass.setTextColor(getResources().getColor(R.color.appraise_choose_class_pop_text_color));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClass) {
            showPopWindow();
            // Runs after showPopWindow, whose own gray call would otherwise win, so the button
            // stays white while the popup is open; the dismiss listener turns it gray again.
            btnChangeToWhite();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
