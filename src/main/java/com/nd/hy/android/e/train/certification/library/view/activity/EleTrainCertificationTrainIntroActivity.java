/*
 * Shows one training's introduction page after the server grants access. requestActionRule runs
 * first; only a positive rule reveals the main layout and starts the data chain. The chain loads
 * the training intro, then the user's progress, then unlock state or selected courses, and finally
 * decides which bottom button, enroll component or floating bar to show. Every network call
 * subscribes on the io scheduler and delivers on the main thread, so callbacks run one at a time
 * but in no fixed order. The callbacks share mTrainInfoIntro and mTrainProgress, and they write
 * flags to a SharedPreferences file keyed by user and training, whose editor is created in
 * onReadyResume.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.common.TrainTabItem;
import com.nd.hy.android.e.train.certification.library.utils.ApplicationUtil;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.LayoutDirectionUtil;
import com.nd.hy.android.e.train.certification.library.utils.PictureAdaptiveUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.e.train.certification.library.view.adapter.EleEtcTrainIntroViewPagerAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainExamListFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroCourseCatalogFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroSubFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EleEtcHeaderMenuPopupWindow;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EmptyView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.LoadingView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.util.UCManagerUtil;
import com.nd.hy.e.train.certification.data.model.EleEtcHeaderMenuItem;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.SourceInfo;
import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainShareInfo;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainActionRuleStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.hy.e.train.certification.data.store.TrainProgressStore;
import com.nd.hy.e.train.certification.data.store.TrianUnlockInfoStore;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Hosts intro, course catalog and optional exam tabs, a header popup menu, and an enroll button or
 * floating bar. It listens both to view clicks and to popup menu choices, which arrive as integer
 * type codes.
 */
public class EleTrainCertificationTrainIntroActivity extends BaseActivity implements View.OnClickListener, EleEtcHeaderMenuPopupWindow.PopMenuListener {

    /**
     * Taken from the pager adapter in initTabFragment and stays null until the tabs are first
     * built, so every use checks for null.
     */
    private EleEtcTrainIntroSubFragment mIntroFragment;
    /**
     * Receives the course list, unlock info and pre-train list; it is resolved from the adapter by
     * tab title, so it stays correct when the tab order is reversed.
     */
    private EleEtcTrainIntroCourseCatalogFragment mCourseCatalogFragment;
    private boolean hasRequestFinished = false;
    //头部菜单数据
    private List<EleEtcHeaderMenuItem> items;
    private EleEtcHeaderMenuPopupWindow mHeaderMenuPopupWindow;
    /**
     * Makes selectCatalogTab switch to the catalog tab only once per activity instance, so later
     * refreshes do not pull the user back to that tab.
     */
    private boolean isAutoSelect = false;

    /**
     * Set when the user opens the exam tab; onDestroy then stores a flag so the exam red dot is
     * not shown again.
     */
    private boolean hasShowExamDot = false;
    private PoponDismissListener mPopupMenuDismissListener = new PoponDismissListener();
    /**
     * Covers the page while the access rule loads or fails; clicking it retries the request.
     */
    private CommonStateView commonStateView;
    private FrameLayout mainLayout;
    /**
     * Last module settings received, kept so autoEnroll can rebuild the header menu without
     * fetching them again.
     */
    private ModuleSettings mModuleSettings;


    /**
     * Keys of the parameter map sent with the enroll component events in triggerWholeEnroll and
     * refreshWholeEnroll.
     */
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";
    /**
     * 载入整体报名组件
     */
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    /**
     * 刷新整体报名组件
     */
    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";



    @Restore("train_id")
    private String mTrainId;

    /**
     * Latest intro from the store. Most methods below dereference it without a null check, so they
     * must only run after getTrainInfoItem has delivered a non-null value.
     */
    private TrainInfoIntro mTrainInfoIntro;
    /**
     * Stays null when the user is not logged in, because the progress request is then skipped.
     * Code that reads it checks for null or runs only on logged-in paths.
     */
    private TrainProgress mTrainProgress;
    private Toolbar mToolbar;
    private ImageView mIvTrainIntroLogo;
    private LoadingView mLoadingView;
    private Button mBtnEnrollTrain;
    private View mPopupMenuMaskView;

    private EleEtcTrainIntroViewPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private List<TrainCourse> mTrainCourseList;

    private PictureAdaptiveUtil pictureAdaptiveUtil;
    private RelativeLayout mPosterRelativeLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Argument bundle shared by every tab fragment; it carries only train_id.
     */
    private Bundle mBundle;
    @Restore("train_title")
    private String mTrainTitle;
    private boolean isMenuShuf = true;

    private TextView mTvProgressDesc;
    private ProgressBar mProgressBar;

    private EmptyView mEmptyView;

    /**
     * Shows the full loading view on the first request only, so later refreshes from onReadyResume
     * update the page silently.
     */
    private boolean isFirstLoadPage = true;

    /**
     * Filled only for unlock criteria 2 and 3. The tip dialogs use it to name the first unfinished
     * pre-training.
     */
    private List<UserPreTrainInfo> mPreTrainInfos;
    private TrainUnlockInfo mUnlockInfo;

    /**
     * One floating bar serves two roles: the course picking prompt for status 1800 and the start
     * or continue study prompt for statuses 1001 to 1003.
     */
    private RelativeLayout mRlFloating;
    private TextView mTvOptionHourRequire;
    private TextView mTvGoCoursePick;

    /**
     * Courses already picked, as returned by getSelectedCourses. They are also attached to the
     * intro so the choose-course page receives them.
     */
    private List<TrainCourse> mSelectedCourses;

    /**
     * Container into which the separate enroll component inserts its view; its child count tells
     * whether that view was already added.
     */
    private FrameLayout mFlEnrollContainer;

    //本地使用所有SharedPreferences
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The shown body first starts the server time utility, then builds views and reads the
        // intent, and only then asks for the access rule.
        super.afterCreate(savedInstanceState);

        ETrainCertificationServerTimeUtils.init(this);

        // initView must run first: the later steps and the access rule callback use the views it
        // finds.
        initView();
        initData();

        TrainAnalysisUtil.ele2Train(this);


        //豁免机制接口
        requestActionRule();
    }

    /**
     * Runs after initView, so the title that setupToolbar set is later replaced by the intro title
     * once the intro loads.
     */
    private void initData() {
        mBundle = new Bundle();
        mTrainCourseList = new ArrayList<>();
        mBundle = new Bundle();
        mTrainId = getIntent().getStringExtra("train_id");
        mTrainTitle = getIntent().getStringExtra("train_title");
        // The same bundle is passed to every TrainTabItem in initTabFragment, so train_id must be
        // in it before the tabs are built.
        mBundle.putString("train_id", mTrainId);
    }

    /**
     * Opens the preferences editor that every data callback writes to. It reloads the intro and
     * the courses on each resume, but only after access was granted.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        // Example: for user 7 and training abc the file is named SP_CACHE_FINISH_HOUR7abc.
        sp = getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + mTrainId, Context.MODE_APPEND);
        editor = sp.edit();

        // The main layout becomes visible only in resolvePlatformActionRule after a positive rule.
        // Until then this guard leaves loading to that method.
        if(mainLayout.getVisibility() == View.VISIBLE) {
            requestData();
            loadCourses();
        }

    }

    /**
     * Always fetches from the network, and passes true so the progress request that follows is
     * also fetched from the network.
     */
    private void requestData() {
        if(isFirstLoadPage) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.startLoading();
            isFirstLoadPage = false;
        }

        getTrainInfoItem(TrainInfoIntroStore.get(mTrainId).network(mTrainId), true);
    }

    /**
     * Same flow as requestData but reads the cached store, and passes false so progress is also
     * read from cache.
     */
    private void bindData() {
        getTrainInfoItem(TrainInfoIntroStore.get(mTrainId).query(), false);
    }

    /**
     * Handles a loaded intro: it updates the header, caches fields in preferences, builds the
     * tabs, and then either requests progress or renders directly. isNetwork selects the same
     * source for progress as for the intro.
     */
    private void getTrainInfoItem(Observable<TrainInfoIntro> observable, final boolean isNetwork) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainInfoIntro>() {
                               @Override
                               public void call(TrainInfoIntro trainInfoIntro) {
                                   Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainInfoItem success");
                                   hasRequestFinished = true;
                                   mTrainInfoIntro = trainInfoIntro;
                                   // A null intro ends the chain here: no tabs, no button and no
                                   // progress request.
                                   if (trainInfoIntro != null) {
                                       if(!StringUtils.isEmpty(trainInfoIntro.getCoverUrl())) {
                                           Glide.with(EleTrainCertificationTrainIntroActivity.this)
                                                   .load(FixedEbpUrl.from(trainInfoIntro.getCoverUrl()))
                                                   .placeholder(R.drawable.ele_etc_default_2)
                                                   .into(mIvTrainIntroLogo);
                                       }
                                       //培训名称
                                       mCollapsingToolbarLayout.setTitle(mTrainInfoIntro.getTitle());
                                       // On the first load the fragment does not exist yet;
                                       // initTabFragment below creates the tabs and passes the
                                       // intro to the fragment itself.
                                       if (mIntroFragment != null) {
                                           mIntroFragment.setTrainInfoIntro(trainInfoIntro);
                                       }

                                       //保存SP数据
                                       editor.putString("STUDY_START_TIME", mTrainInfoIntro.getStudyStartTime());
                                       editor.putString("train_title", mTrainInfoIntro.getTitle());
                                       editor.putFloat("demand_option_hour", (float)mTrainInfoIntro.getDemandOptionHour());
                                       editor.putString("select_course_caption", mTrainInfoIntro.getSelectCourseCaption());
                                       editor.putInt("user_train_study_status", mTrainInfoIntro.getTrainStatus());
                                       editor.putInt("user_train_regist_type", mTrainInfoIntro.getRegistType());
                                       editor.putBoolean("user_train_is_accessed", mTrainInfoIntro.getIsAccessed());
                                       editor.putInt("unlock_criteria", mTrainInfoIntro.getUnlockCriteria());
                                       editor.commit();

                                       if (!trainInfoIntro.isEnabled()) {
                                           showMessage(getString(R.string.ele_etc_train_offline));
                                       }

                                       //设置Tab
                                       if (trainInfoIntro.getExamCount() > 0) {
                                           initTabFragment(true);
                                       } else {
                                           initTabFragment(false);
                                       }

                                       //请求学习进度
                                       if (UcManager.isUserLogin()){
                                           if (isNetwork) {
                                               getTrainInfoProgress(TrainProgressStore.get(mTrainId).network(mTrainId), true);
                                           } else {
                                               getTrainInfoProgress(TrainProgressStore.get(mTrainId).query(), false);
                                           }
                                       } else {
                                           populateView();
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoItem failed " + throwable.getMessage());
                                throwable.printStackTrace();
                                hasRequestFinished = true;
                                mLoadingView.setVisibility(View.GONE);
                            }
                        });
    }

    /**
     * Used when the training has selectCourseConfig 1. It loads the picked courses, attaches them
     * to the intro, and only then renders the button state.
     */
    private void getSelectedCourses() {
        getDataLayer().getmTrainCertificationService().getTrainSelectedCourses(mTrainId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourses) {
                        mSelectedCourses = trainCourses;
                        mTrainInfoIntro.setSelectedCourses(trainCourses);
                        populateView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only hides the loading view; populateView is skipped, so no
                        // button is shown.
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads module switches for the training's project and builds the header menu from them. A
     * failure is only logged and the menu stays as it was.
     */
    private void getModuleSettings(int projectId) {
        getDataLayer().getmTrainCertificationService().getModuleSettings(projectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModuleSettings>() {
                    @Override
                    public void call(ModuleSettings moduleSettings) {
                        if (moduleSettings != null) {
                            mModuleSettings = moduleSettings;
                            if (mIntroFragment != null) {
                                mIntroFragment.setModuleSettings(moduleSettings);
                            }
                            initHeaderMenuPopWindow(moduleSettings);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getModuleSetting fail "+ throwable.getMessage());
                    }
                });
    }

    /**
     * Last step of the load chain. Module settings are fetched asynchronously, while the button
     * state is drawn at once from the current intro and progress.
     */
    private void populateView() {
        getModuleSettings(mTrainInfoIntro.getProjectId());

        mLoadingView.setVisibility(View.GONE);
        showButtonState();
    }

    /**
     * Chooses between three bottom areas: the embedded enroll component, the enroll button with a
     * status text, or the floating bar. It also records status flags in preferences and commits
     * them at the end.
     */
    private void showButtonState() {
        String title = null;
        boolean enabled = false;
        // Hidden first so that only statuses 1001 to 1003 (through showStudyProgress) and 1800
        // (through showChooseStatus) can show it again.
        mRlFloating.setVisibility(View.GONE);
        //解锁、免报名、报名成功
        saveState();

        int trainStatus = mTrainInfoIntro.getTrainStatus();
        int registType = mTrainInfoIntro.getRegistType();
        Boolean isAccessed = mTrainInfoIntro.getIsAccessed();

        // Reset on every pass; only the 1800 branch through showChooseStatus sets it back to true.
        editor.putBoolean("IS_NEED_CHOOSE_COURSE" , false);
        editor.putInt("user_train_study_status", trainStatus);
        if (TrainEnrollUtil.isShowEnrollContainer(isAccessed, registType, trainStatus) == true) {
            mFlEnrollContainer.setVisibility(View.VISIBLE);
            mBtnEnrollTrain.setVisibility(View.GONE);

            // If the enroll component already added its view to the container, it is asked to
            // refresh; otherwise it is asked to insert its view.
            if (mFlEnrollContainer.getChildCount() != 0) {
                refreshWholeEnroll();
            } else {
                triggerWholeEnroll();
            }
        } else {
            mFlEnrollContainer.setVisibility(View.GONE);
            // Hidden here and shown again below only when a status produced a title.
            mBtnEnrollTrain.setVisibility(View.GONE);
            //用户已登录
            if(UcManager.isUserLogin()) {
                switch (trainStatus) {
                    case 1001:
                    case 1002:
                    case 1003://学习中，显示学习进度
                        showStudyProgress(mTrainInfoIntro.getTrainStatus());
                        break;
                    case 1010://审核中
                        title = getString(R.string.ele_etc_start_enroll_check_pending);
                        enabled = false;
                        break;
                    case 1020: {//可重报名
                        title = getString(R.string.ele_etc_start_re_enroll);
                        // A limit of 0 or less means no limit, so no remaining count is shown.
                        // Example: limit 5 and 7 registrations give -2, which is clamped to 0
                        // before formatting.
                        if(mTrainInfoIntro.getRegistNumLimit() > 0) {
                            int num = mTrainInfoIntro.getRegistNumLimit() - mTrainInfoIntro.getRegistNum();
                            if (num < 0) {
                                num = 0;
                            }
                            title += " (" + String.format(getString(R.string.ele_etc_train_remain_regist_num), String.valueOf(num)) + ")";
                        }
                        enabled = true;
                        break;
                    }
                    case 1030: {//可报名
                        title = getString(R.string.ele_etc_start_enroll_right_now);
                        if(mTrainInfoIntro.getRegistNumLimit() > 0) {
                            int num = mTrainInfoIntro.getRegistNumLimit() - mTrainInfoIntro.getRegistNum();
                            if (num < 0) {
                                num = 0;
                            }
                            title += " (" + String.format(getString(R.string.ele_etc_train_remain_regist_num), String.valueOf(num)) + ")";
                        }
                        enabled = true;
                        break;
                    }
                    case 1200://已结业
                        title = getString(R.string.ele_etc_train_study_finished);
                        enabled = false;
                        break;
                    case 1300://学习未开始
                        // The start time string is parsed and formatted as yyyy-MM-dd, with a
                        // leading space, before the start study text.
                        title = " "+ TimeUtil.dateToString(DateUtil.format(mTrainInfoIntro.getStudyStartTime()), "yyyy-MM-dd") + getString(R.string.ele_etc_start_study);
                        enabled = false;
                        break;
                    case 1400: //报名已结束
                        title = getString(R.string.ele_etc_start_enroll_has_finished);
                        enabled = false;
                        break;
                    case 1500://还未开始报名
                        title = getString(R.string.ele_etc_training_wait_to_open_sign_up) + " (" + TimeUtil.dateToString(DateUtil.format(mTrainInfoIntro.getRegistStartTime()), "yyyy-MM-dd") + ")";
                        enabled = false;
                        break;
                    case 1100://已报名——需要线下报名
                        title = getString(R.string.ele_etc_training_require_offline_register);
                        enabled = false;
                        break;
                    case 1600://培训名额不足
                        title = getString(R.string.ele_etc_train_without_seats);
                        enabled = false;
                        break;
                    case 1700://冻结，可解锁
                        title = getString(R.string.ele_etc_train_unlock_train);
                        enabled = true;
                        break;
                    case 1800:   //报名成功——需要选择课程
                        showChooseStatus(); //显示选课提示
                        break;
                    // Unknown statuses leave title null, so the button stays hidden.
                    default:
                        break;
                }
            }else {
                // Kept enabled so that a click reaches onClick, which shows the login dialog for a
                // guest.
                title = getString(R.string.ele_etc_train_login_please);
                enabled = true;
            }

            // Only a non-empty title shows the button. Statuses that use the floating bar or the
            // default branch leave it hidden.
            if(!TextUtils.isEmpty(title)) {
                mBtnEnrollTrain.setVisibility(View.VISIBLE);
                mBtnEnrollTrain.setText(title);
                mBtnEnrollTrain.setEnabled(enabled);
            }
        }

        editor.commit();

        // Pushes the current course list to the catalog fragment again, since the fragment may
        // have been created after loadCourses finished.
        notifyCourseList();
    }

    /**
     * Writes the enrolled and can-comment flags and the enroll start time to preferences. When
     * course selection is allowed, it also switches to the catalog tab and posts CHECK_PASSED on
     * the event bus.
     */
    private void saveState(){
        //是否满足选课条件
        if(((mTrainInfoIntro.getUnlockCriteria() == 0 || (mUnlockInfo != null && mUnlockInfo.getUnlockStatus() == 1))
                && (mTrainProgress != null && mTrainProgress.getRegistStatus() == 2))){
            editor.putBoolean("is_train_enroll", true);//是否已经报名

            // Needs the tabs and adapter from initTabFragment. getTrainInfoItem builds them before
            // any path reaches this method.
            selectCatalogTab();

            //设置成可选课
            EventBus.postEvent("CHECK_PASSED");
        } else {
            editor.putBoolean("is_train_enroll", false);//是否已经报名
        }

        //是否可以评论
        if(!((mTrainInfoIntro.getUnlockCriteria() == 0 || (mUnlockInfo != null && mUnlockInfo.getUnlockStatus() == 1))
                && (mTrainInfoIntro.getRegistType() == 0 || (mTrainProgress != null && mTrainProgress.getRegistStatus() == 2))) || !UcManager.isUserLogin()){
            editor.putBoolean("user_can_comment", false);
        } else {
            editor.putBoolean("user_can_comment", true);//可评论
        }

        // Stored as the parsed millisecond value of the registration start time.
        editor.putLong("ENROLL_START_TIME", DateUtil.formatLong(mTrainInfoIntro.getRegistStartTime()));

        editor.commit();
    }

    /**
     * Handles status 1800 (enrolled, courses must be picked). The bar opens the choose-course
     * page, and the preferences flag records whether any optional hours are required.
     */
    private void showChooseStatus() {
        //判断是否需要选课
        if (mTrainInfoIntro.getDemandOptionHour() > 0) {
            editor.putBoolean("IS_NEED_CHOOSE_COURSE", true);
        } else {
            editor.putBoolean("IS_NEED_CHOOSE_COURSE", false);
        }
        editor.commit();
        mBtnEnrollTrain.setVisibility(View.GONE);
        mRlFloating.setVisibility(View.VISIBLE);
        mTvOptionHourRequire.setText(getString(R.string.ele_etc_pick_hours_requirement,TextUtil.formatDecimal(mTrainInfoIntro.getDemandOptionHour())));
        mTvGoCoursePick.setText(getString(R.string.ele_etc_pick_first));
        mRlFloating.setOnClickListener(this);
    }

    /**
     * Shows the start or continue prompt only when a last-studied course name exists; without one
     * the bar stays hidden, even for status 1001.
     */
    private void showStudyProgress(int trainStatus) {
        mBtnEnrollTrain.setVisibility(View.GONE);
        // mTrainProgress is non-null here: statuses 1001 to 1003 are reached only by a logged-in
        // user, whose render path runs after a non-null progress.
        if(mTrainProgress.getLastStudyCourseName() == null) {
            mRlFloating.setVisibility(View.GONE);
        } else {
            mRlFloating.setVisibility(View.VISIBLE);
            mRlFloating.setOnClickListener(this);
            switch (trainStatus) {
                case 1001://开始学习
                    mTvOptionHourRequire.setText("");
                    mTvGoCoursePick.setText(getString(R.string.ele_etc_str_train_start_btn));
                    break;
                case 1002:
                case 1003: //继续学习
                    mTvOptionHourRequire.setText(getString(R.string.ele_etc_train_course_record) + mTrainProgress.getLastStudyCourseName());
                    mTvGoCoursePick.setText(getString(R.string.ele_etc_str_train_start_btn_continue));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sums the hours of the picked courses and compares them with the demanded optional hours.
     * Example: a demand of 10 and picks of 4 and 3 give 7, so picking is still needed. With no
     * list loaded the answer is true.
     */
    private boolean isNeedPick() {
        boolean isNeedPick = true;
        double currenthour = 0;

        if(mSelectedCourses != null) {
            for (TrainCourse trainCourse : mSelectedCourses) {
                currenthour += trainCourse.getHour();
            }

            isNeedPick = mTrainInfoIntro.getDemandOptionHour() > currenthour;
        }

        return isNeedPick;
    }

    /**
     * Draws the progress text and bar for registered users, or for trainings without registration.
     * periodDisplayType selects hours (0), percent (1) or resource counts (2); any other value
     * hides both views.
     */
    private void bindStudyProgress(TrainProgress trainProgress) {
        if (mTrainInfoIntro != null) {
            // Only demanded course hours count here. Example: 3.5 of 10 finished hours with type 0
            // shows the prefix, 3.5 / 10 and the hour unit, each number passed through
            // TextUtil.formatDecimal.
            double totalPeriod = trainProgress.getDemandCourseHour();
            double learnedPeriod = trainProgress.getFinishDemandCourseHour();

            //已报名或免报名时显示进度
            if (trainProgress.getRegistStatus() == 2 || mTrainInfoIntro.getRegistType() == 0) {
                int type = mTrainInfoIntro.getPeriodDisplayType();
                if (type == 0) {
                    mTvProgressDesc.setVisibility(View.VISIBLE);
                    StringBuilder progressDescBuilder = new StringBuilder();
                    progressDescBuilder.append(getString(R.string.ele_etc_progress_desc_prefix))
                            .append(" ")
                            .append(TextUtil.formatDecimal(learnedPeriod))
                            .append(" ")
                            .append("/")
                            .append(" ")
                            .append(TextUtil.formatDecimal(totalPeriod))
                            .append(" ")
                            .append(getString(R.string.ele_etc_progress_desc_unit));
                    mTvProgressDesc.setText(progressDescBuilder.toString());
                } else if (type == 1) {
                    mTvProgressDesc.setVisibility(View.VISIBLE);
                    StringBuilder progressDescBuilder = new StringBuilder();
                    progressDescBuilder.append(getString(R.string.ele_etc_progress_desc_prefix))
                            .append(" ")
                            .append(trainProgress.getProgress())
                            .append("%");
                    mTvProgressDesc.setText(progressDescBuilder.toString());
                } else if (type == 2) {
                    mTvProgressDesc.setVisibility(View.VISIBLE);
                    StringBuilder progressDescBuilder = new StringBuilder();
                    progressDescBuilder.append(getString(R.string.ele_etc_progress_desc_prefix))
                            .append(" ")
                            .append(trainProgress.getFinishResourceCount())
                            .append(" ")
                            .append("/")
                            .append(" ")
                            .append(trainProgress.getResourceTotalCount())
                            .append(" ")
                            .append(getString(R.string.ele_etc_progress_desc_resource_unit));
                    mTvProgressDesc.setText(progressDescBuilder.toString());
                } else {
                    mTvProgressDesc.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                }

                // Runs after the text branch, so a positive demanded total shows the bar even when
                // the display type hid it above. A total of zero, or a NaN total, hides the bar.
                if (!(totalPeriod > 0)) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(trainProgress.getProgress());
                }

            } else {
                mTvProgressDesc.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Decides the next step from the unlock criteria. Criteria 0 goes straight to selected courses
     * or rendering. Any other value first fetches the unlock state, which then makes the same
     * choice. Progress is drawn and finished hours are cached at once, without waiting for those
     * requests.
     */
    private void getTrainInfoProgress(Observable<TrainProgress> observable, final boolean isNetwork) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainProgress>() {
                               @Override
                               public void call(TrainProgress trainProgress) {
                                   Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainInfoProgress success");
                                   mTrainProgress = trainProgress;
                                   hasRequestFinished = true;
                                   if (trainProgress != null) {
                                       //判断解锁或选课
                                       if (mTrainInfoIntro.getUnlockCriteria() == 0) {
                                           if(mTrainInfoIntro.getSelectCourseConfig() == 1) {
                                               getSelectedCourses();
                                           }else {
                                               populateView();
                                           }
                                       } else {
                                           getUnlockState();
                                           // Only criteria 2 and 3 depend on pre-trainings; their
                                           // list is fetched in parallel so the unlock dialogs can
                                           // name an unfinished one.
                                           if (mTrainInfoIntro.getUnlockCriteria() == 3 || mTrainInfoIntro.getUnlockCriteria() == 2) {
                                               getPreTrains();
                                           }
                                       }
                                       bindStudyProgress(trainProgress);
                                       // Stored as floats, since SharedPreferences has no double
                                       // type.
                                       editor.putFloat("finish_option_hour", (float)mTrainProgress.getFinishOptionHour());
                                       editor.putFloat("finish_require_hour", (float)mTrainProgress.getFinishRequireHour());
                                       editor.commit();
                                   } else {
                                        mLoadingView.setVisibility(View.GONE);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoProgress fail " + throwable.getMessage());
                                hasRequestFinished = true;
                                mLoadingView.setVisibility(View.GONE);
                            }
                        });
    }



    /**
     * Fetches the user's pre-trainings from the network and hands a non-null list to the catalog
     * fragment, if it exists.
     */
    private void getPreTrains() {
        PreTrainsStore.get(mTrainId).network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserPreTrainInfo>>() {
                    @Override
                    public void call(List<UserPreTrainInfo> preTrainInfos) {
                        if(preTrainInfos != null){
                            mPreTrainInfos = preTrainInfos;
                            if (mCourseCatalogFragment != null) {
                                mCourseCatalogFragment.setPreTrainInfos(mPreTrainInfos);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getPreTrans fail "+ throwable.getMessage());
                    }
                });
    }

    /**
     * Stores the unlock info for saveState, the header menu and the unlock click handling, then
     * continues to selected courses or rendering. A null result stops the chain without hiding the
     * loading view.
     */
    private void getUnlockState(){
        TrianUnlockInfoStore.get(mTrainId).network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainUnlockInfo>() {
                    @Override
                    public void call(TrainUnlockInfo unlockInfo) {
                        if(unlockInfo != null){
                            mUnlockInfo = unlockInfo;
                            if (mCourseCatalogFragment != null) {
                                mCourseCatalogFragment.setUnlockInfo(mUnlockInfo);
                            }
                            if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                                getSelectedCourses();
                            } else {
                                populateView();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainUnlockInfo fail " + throwable.getMessage());
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }



    /**
     * Finds all views and wires the click handlers. The access rule view starts in its loading
     * state until requestActionRule answers.
     */
    private void initView() {

        mPopupMenuMaskView = findViewById(R.id.v_ele_etc_train_popup_menu_mask);
        mPosterRelativeLayout = (RelativeLayout) findView(R.id.ele_train_poster_rl);
        mIvTrainIntroLogo = (ImageView) findView(R.id.ele_etc_train_intro_logo);
        pictureAdaptiveUtil = new PictureAdaptiveUtil(this);
        // Resizes the poster area with PictureAdaptiveUtil before any cover image is loaded into
        // it.
        pictureAdaptiveUtil.resizeView(mPosterRelativeLayout);
        mLoadingView = (LoadingView) findView(R.id.ele_etc_fg_train_intro_loading);
        mLoadingView.setOnClickListener(this);
        mBtnEnrollTrain = (Button) findViewById(R.id.ele_etc_enroll_train_button);
        mFlEnrollContainer = (FrameLayout) findViewById(R.id.ele_etc_enroll_container);
        mBtnEnrollTrain.setOnClickListener(this);
        mEmptyView = (EmptyView) findViewById(R.id.ele_fg_train_intro_empty);
        mToolbar = (Toolbar) findView(R.id.tb_ele_etc_train_intro);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewCall(R.id.ctl_train_intro);
        mTvProgressDesc = (TextView) findView(R.id.ele_etc_train_progress_desc_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.ele_train_progress_bar);
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.ele_etc_study_progress_horizontal));
        mViewPager = (ViewPager) findView(R.id.vp_ele_etc_train_intro);
        mTabLayout = (TabLayout) findView(R.id.tbl_ele_etc_train);
        mRlFloating = (RelativeLayout) findView(R.id.rl_current_job_container);
        mTvOptionHourRequire = (TextView) findViewById(R.id.tv_job_list_current_job);
        mTvGoCoursePick = (TextView) findViewById(R.id.tv_job_list_start);
        mRlFloating.setVisibility(View.GONE);
        mainLayout = (FrameLayout) findView(R.id.ele_etc_fl_train_main);
        commonStateView = (CommonStateView) findView(R.id.csv_train_actionrule);
        commonStateView.showLoading();
        commonStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonStateView.showLoading();
                requestActionRule();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The exam tab is matched by title, not by position, because initTabFragment
                // reverses the tab order in right-to-left layouts.
                if (mViewPagerAdapter != null && mViewPagerAdapter.getPageTitle(position).equals(getString(R.string.ele_etc_trin_intro_table_title_exam_list))) {
                    hasShowExamDot = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs before initData has read the title, so on a fresh start the toolbar title is set
        // from a still unassigned field until the intro arrives.
        setupToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_train_intro_fragment;
    }


    /**
     * Makes the toolbar the action bar with a back arrow that finishes the activity, and sets the
     * collapsing title.
     */
    private void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            mToolbar.setNavigationIcon(R.drawable.ele_etc_ic_course_study_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        //培训名称
        mCollapsingToolbarLayout.setTitle(mTrainTitle);
    }


    /**
     * Rebuilds the popup entries from the current unlock, registration and module settings. Type
     * codes 0, 1, 8 and 9 are handled by onClick(int). Relies on the action_main item that
     * onCreateOptionsMenu inflated into the toolbar menu.
     */
    private void initHeaderMenuPopWindow(ModuleSettings settings) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        //是否满足选课条件
        if((mTrainInfoIntro.getUnlockCriteria() == 0 || (mUnlockInfo != null && mUnlockInfo.getUnlockStatus() == 1)) //不需要解锁或者已解锁
                && (mTrainInfoIntro.getRegistType() == 0 || (mTrainProgress != null && mTrainProgress.getRegistStatus() == 2))) {//无需报名或报名成功

            if (mTrainInfoIntro.getSelectCourseConfig() == 1) { // 课程选课模式选课
                items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_choose_course, getString(R.string.ele_etc_choose_course_manage), 0));
            }
        }

        if(settings != null) {
            // Sharing needs at least one share platform and the share switch in the module
            // settings.
            if (ShareManager.instance().isAnySharePlatform() && settings.isTypeStatusOpen("share")) {//判断分享是否开启
                items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_share, getString(R.string.ele_etc_share), 1));
            }
            if(EleCollectionUitl.hasCollectionComponent() && settings.isTypeStatusOpen("collection")) {//判断收藏是否开启
                // Added last in the list, as changeCollectMenuState expects. Type 9 removes the
                // favorite and type 8 adds it.
                if(mTrainInfoIntro.getSourceInfo() != null && mTrainInfoIntro.getSourceInfo().isfav()) {
                    items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_uncollect, getString(R.string.ele_etc_uncollect), 9));
                } else {
                    items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_collect, getString(R.string.ele_etc_collect), 8));
                }
            }
        }

        // With no entries the overflow action is hidden; otherwise one popup instance is created
        // and reused, and initPop refills it.
        if (items.size() > 0) {
            mToolbar.getMenu().findItem(R.id.action_main).setVisible(true);
            if (mHeaderMenuPopupWindow == null) {
                mHeaderMenuPopupWindow = new EleEtcHeaderMenuPopupWindow(this);

            }
            mHeaderMenuPopupWindow.setOnDismissListener(mPopupMenuDismissListener);

            mHeaderMenuPopupWindow.initPop(items, this, 0);

            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (mHeaderMenuPopupWindow.getDataList() != null && mHeaderMenuPopupWindow.getDataList().size() > 0) {
                        // The mask view dims the page while the popup is open;
                        // PoponDismissListener hides it again.
                        mPopupMenuMaskView.setVisibility(View.VISIBLE);
                        mHeaderMenuPopupWindow.showPopupWindow(mToolbar);
                        TrainAnalysisUtil.ele2TrainMore(EleTrainCertificationTrainIntroActivity.this);
                    }
                    return true;
                }
            });
        } else {
            mToolbar.getMenu().findItem(R.id.action_main).setVisible(false);
        }
    }


    /**
     * 0 选课管理      1 分享     8 收藏     9 取消收藏
     */
    @Override
    public void onClick(int type) {
        // Every action needs a logged-in user; a guest gets the login dialog instead. The popup is
        // dismissed for every type, including unknown ones.
        switch (type) {
            case 0:
                if (UCManagerUtil.isUserLogin()) {
                    goChooseCoursePage();
                    TrainAnalysisUtil.ele2TrainCoursemgr(this, getString(R.string.ele_etc_choose_course_manage));
                } else {
                    TrainLoginUtil.showLoginDialog(this, getSupportFragmentManager());
                }
                break;
            case 1:
                if (UCManagerUtil.isUserLogin()) {
                    shareTraining();
                } else {
                    TrainLoginUtil.showLoginDialog(this, getSupportFragmentManager());
                }
                break;
            case 8:
                if (UCManagerUtil.isUserLogin()) {
                    collecteTraining();
                } else {
                    TrainLoginUtil.showLoginDialog(this, getSupportFragmentManager());
                }
                break;
            case 9:
                if (UCManagerUtil.isUserLogin()) {
                    unCollecteTraining();
                } else {
                    TrainLoginUtil.showLoginDialog(this, getSupportFragmentManager());
                }
                break;
        }
        mHeaderMenuPopupWindow.dismiss();
    }

    /**
     * The intro travels as an extra and carries any selected courses attached in
     * getSelectedCourses.
     */
    private void goChooseCoursePage() {
        Intent intent = new Intent(this, EleTrainChooseCourseActivity.class);
        intent.putExtra("TRAIN_INFO", mTrainInfoIntro);
        startActivity(intent);
    }

    /**
     * defer makes the deletion run on the io thread at subscribe time. It needs the favorite id
     * stored in the intro's source info. On success the menu entry switches back to collect.
     */
    private void unCollecteTraining() {
        Observable.defer(new Func0<Observable<ResultEntry>>() {
            @Override
            public Observable<ResultEntry> call() {
                ResultEntry result = null;
                if(mTrainInfoIntro.getSourceInfo() != null){
                    result = EleCollectionUitl.deleteCollection(EleTrainCertificationTrainIntroActivity.this,
                            mTrainInfoIntro.getSourceInfo().getFavId());
                }

                return Observable.just(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultEntry>() {
                               @Override
                               public void call(ResultEntry resultEntry) {
                                   if (resultEntry.isSuccess()) {
                                       showMessage(getString(R.string.ele_etc_train_uncollecte_success));
                                       changeCollectMenuState(false);
                                   } else {
                                       showMessage(resultEntry.getMessage());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        });
    }

    /**
     * Replaces the last popup entry (the collect or uncollect entry) with its opposite. Example:
     * after a successful collect, entry type 8 is removed and type 9 is added.
     */
    private void changeCollectMenuState(boolean hasCollect) {
        mHeaderMenuPopupWindow.removeItem(items.get(items.size() - 1));
        EleEtcHeaderMenuItem item;
        if (hasCollect) {
            item = new EleEtcHeaderMenuItem(R.drawable.ele_etc_uncollect, getString(R.string.ele_etc_uncollect), 9);
        } else {
            item = new EleEtcHeaderMenuItem(R.drawable.ele_etc_collect, getString(R.string.ele_etc_collect), 8);
        }

        mHeaderMenuPopupWindow.addItem(item);
    }

    /**
     * Shares the training title inside a formatted content string, the cover image, the component
     * link and, when present, the web link.
     */
    private void shareTraining() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareTitle("");
        shareInfo.setShareContent(getString(R.string.ele_etc_share_course_content, mTrainInfoIntro.getTitle()));

        shareInfo.setImgUrl(mTrainInfoIntro.getCoverUrl());
        shareInfo.setComponent_url(TrainLaunchUtil.getTrainComponentUrl(mTrainId));
        shareInfo.setSource(ApplicationUtil.getApplicationName(this));
        if (mTrainInfoIntro.getTrainShareInfo() != null) {
            shareInfo.setShareWeblink(mTrainInfoIntro.getTrainShareInfo().getWebUrl());
        } 
        ShareManager.instance().share(this, shareInfo);
        TrainAnalysisUtil.ele2TrainShare(this, getString(R.string.ele_etc_share));
    }

    /**
     * Builds a link collection for the training and adds it on the io thread. The analytics call
     * runs before the request, whatever its result.
     */
    private void collecteTraining() {
        TrainAnalysisUtil.ele2TrainCollect(this, getString(R.string.ele_etc_collect));
        Observable.defer(new Func0<Observable<ResultEntry>>() {
            @Override
            public Observable<ResultEntry> call() {
                LinkCollection linkCollection = new LinkCollection();
                linkCollection.setTitle(mTrainInfoIntro.getTitle());
                linkCollection.setIcon(UcManager.getUserAvatar());
                linkCollection.setSource(""); //暂无来源
                linkCollection.setLink(TrainLaunchUtil.getTrainComponentUrl(mTrainId));//必填
                TrainShareInfo trainShareInfo = mTrainInfoIntro.getTrainShareInfo();
                if (trainShareInfo != null) {
                    linkCollection.setLinkWeb(trainShareInfo.getWebUrl());//必填
                }
                // With no cover URL a fixed image address is used instead.
                if (TextUtils.isEmpty(mTrainInfoIntro.getCoverUrl())) {
                    linkCollection.setImgUrl("http://static.example/s/p/1/0e3bccf4b3a344fa9eeeb69dbd307021.png");
                } else {
                    linkCollection.setImgUrl(mTrainInfoIntro.getCoverUrl());
                }
                // Example: training id 42 gives the source id eLearning-e-train-42.
                linkCollection.setSourceId("eLearning-" + "e-train" + "-" + mTrainId);
                linkCollection.setText(mTrainInfoIntro.getDescription());
                ResultEntry resultEntry = EleCollectionUitl.addLinkCollection(EleTrainCertificationTrainIntroActivity.this, linkCollection);
                return Observable.just(resultEntry);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultEntry>() {
                               @Override
                               public void call(ResultEntry resultEntry) {
                                   if (resultEntry.isSuccess()) {
                                       // The favorite id is recorded so a later uncollect can
                                       // delete this entry. The collection id is cast from long to
                                       // int.
                                       SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();
                                       if (sourceInfo == null) {
                                           sourceInfo = new SourceInfo();
                                           mTrainInfoIntro.setSourceInfo(sourceInfo);
                                       }
                                       sourceInfo.setIsfav(true);
                                       sourceInfo.setFavId((int) resultEntry.getCollectionId());
                                       showMessage(getString(R.string.ele_etc_train_collecte_success));
                                       changeCollectMenuState(true);
                                   } else {
                                       showMessage(resultEntry.getMessage());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        });
    }


    /**
     * Builds the tab list, reverses it for right-to-left layouts, creates the adapter once and
     * replaces its data on later calls. It then rebuilds custom tab views and passes current data
     * to the resolved fragments. Reads the preferences file, so it must run after onReadyResume.
     */
    private void initTabFragment(boolean hasExamTab) {
        // Local list, separate from the header menu field with the same name.
        ArrayList<TrainTabItem> items = new ArrayList<>();


        items.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_intro_sub, EleEtcTrainIntroSubFragment.class, mBundle));
        items.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_course_catalog, EleEtcTrainIntroCourseCatalogFragment.class, mBundle));
        if (hasExamTab) {
            items.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_exam_list, EleEtcTrainExamListFragment.class, mBundle));
        }
        // In a right-to-left layout the reversed list puts intro last; the last page is selected
        // below so intro stays the first page shown.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(this)) {
            Collections.reverse(items);
        }

        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new EleEtcTrainIntroViewPagerAdapter(this, getSupportFragmentManager(), mViewPager, items);
            mViewPager.setAdapter(mViewPagerAdapter);
        }
        mViewPagerAdapter.setData(items);
        if (mTabLayout != null) {
            // setupWithViewPager creates default tabs, which are removed at once and replaced by
            // the adapter's custom views.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.removeAllTabs();
            for (int i = 0; i < items.size(); i++) {
                TabLayout.Tab tab = mTabLayout.newTab();
                View view = mViewPagerAdapter.getTabView(i);
                tab.setCustomView(view);
                TextView textView = (TextView) view.findViewById(R.id.tv_tab_name);
                textView.setText(mViewPagerAdapter.getPageTitle(i));
                if (mViewPagerAdapter.getPageTitle(i).equals(getString(R.string.ele_etc_trin_intro_table_title_exam_list))) {
                    //考试右上角数字显示
                    if (mTrainInfoIntro.getExamCount() > 0 && mTrainInfoIntro.getExamCount() <= 99) {
                        textView.setText(getString(R.string.ele_etc_exam_count, String.valueOf(mTrainInfoIntro.getExamCount())));
                    } else if (mTrainInfoIntro.getExamCount() > 99) {
                        textView.setText(getString(R.string.ele_etc_exam_count, "99+"));
                    }

                    //考试小红点显示
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_exam_dot);
                    // The red dot shows until onDestroy stores has_show_exam_count after the exam
                    // tab was opened.
                    if (!sp.getBoolean("has_show_exam_count", false)) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
                // Marks as selected the tab that matches the pager's current page, so the
                // selection survives a rebuild.
                mTabLayout.addTab(tab, i == mViewPager.getCurrentItem());
            }
        }

        Object fragment = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_intro_sub);
        if (fragment != null && fragment instanceof EleEtcTrainIntroSubFragment) {
            mIntroFragment = (EleEtcTrainIntroSubFragment) fragment;
        }
        fragment = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_course_catalog);
        if (fragment != null && fragment instanceof EleEtcTrainIntroCourseCatalogFragment) {
            mCourseCatalogFragment = (EleEtcTrainIntroCourseCatalogFragment) fragment;
        }

        // Called from the intro callback after mTrainInfoIntro was set, so a fragment created just
        // now receives the intro here.
        if (mIntroFragment != null && mTrainInfoIntro != null) {
            mIntroFragment.setTrainInfoIntro(mTrainInfoIntro);
        }
        // loadCourses may finish before the tabs exist; this call delivers the list once the
        // fragment is available.
        if (mCourseCatalogFragment != null && mTrainCourseList != null) {
            mCourseCatalogFragment.setTrainCourseList(mTrainCourseList);
        }
        if (LayoutDirectionUtil.isLayoutDirectionRtl(this) && mViewPager.getAdapter().getCount() != 0) {
            mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
        }
    }


    /**
     * Saves the seen flag for the exam red dot, and only if the exam page was selected during this
     * activity's life.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasShowExamDot) {
            if (!sp.getBoolean("has_show_exam_count", false)) {
                editor.putBoolean("has_show_exam_count", true);
                editor.commit();
            }
        }
    }


    /**
     * Handles the enroll button and the floating bar. The button unlocks frozen trainings (status
     * 1700) by their unlock criteria and otherwise opens enrollment. The bar opens course picking
     * or starts a course.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ele_etc_enroll_train_button) {
            if (UcManager.isUserLogin()) {
                if (mTrainInfoIntro.getTrainStatus() == 1700) {
                    // Criteria 1 opens the coupon page directly. Criteria 3 needs the pre-training
                    // passed first, and preTrainStatus 0 shows a tip instead. Criteria 2 shows a
                    // dialog whose cancel button opens the coupon page.
                    if (mTrainInfoIntro.getUnlockCriteria() == 1) { //纯金币解锁
                        useCouponToUnlock();
                    } else if (mTrainInfoIntro.getUnlockCriteria() == 3) { // 兼容前置解锁  看是否有先发培训
                        if (mUnlockInfo.getPreTrainStatus() == 0) { // 前置培训没通过
                            showTipDialog();
                        } else {
                            useCouponToUnlock();
                        }
                    } else if ((mTrainInfoIntro.getUnlockCriteria() == 2)) { // 纯先发培训解锁
                        showUseCouponDialog();
                    }
                    TrainAnalysisUtil.ele2TrainUnlock(this);
                } else {
                    //我要报名
                    onClickEnroll();
                }
            } else {
                TrainLoginUtil.showLoginDialog(this, getSupportFragmentManager());
            }
        } else if (id == R.id.rl_current_job_container) {
            //需要选课
            if (mTrainInfoIntro.getTrainStatus() == 1800) {
                goChooseCoursePage();
            } else if (mTrainProgress != null) {
                //自动报名
                if(mTrainInfoIntro.getRegistType() == 0 && mTrainProgress.getRegistStatus() == -1){
                    autoEnroll();
                }

                //跳转课程学习
                if (mTrainInfoIntro.getTrainStatus() != 1001 && !TextUtils.isEmpty(mTrainProgress.getLastStudyCourseId())) { //已选课
                    startCourseStudyActivity(mTrainProgress.getLastStudyCourseId());
                } else {
                    if (mTrainCourseList == null || mTrainCourseList.size() == 0) {
                        showMessage(getString(R.string.ele_etc_train_no_course));
                    } else {
                        startCourseStudyActivity(mTrainCourseList.get(0).getCourseId());
                    }
                }
                TrainAnalysisUtil.ele2TrainRecord(this, mTvGoCoursePick.getText().toString());
            }
        }
    }

    /**
     * Opens the course page with autoplay. The base URL depends on whether the mutual frame is
     * initialised. Example: course id c1 gives the base followed by
     * ecourse?courseId=c1&auto_play=true.
     */
    private void startCourseStudyActivity(String targetId) {
        StringBuilder sb;
        if(TrainLaunchUtil.isMutualFrameInit()) {
            sb = new StringBuilder(TrainLaunchUtil.getComponentUrlBase())
                .append("ecourse").append("?courseId=").append(targetId).append("&auto_play=true");
        } else {
            sb = new StringBuilder("cmp://com.nd.sdp.component.elearning-course/")
            .append("ecourse").append("?courseId=").append(targetId).append("&auto_play=true");
        }
        AppFactory.instance().goPage(this, sb.toString());
    }

    /**
     * Opens the coupon page for this training. Example: training 42 titled Safety gives
     * available?object_id=42&object_type=train&object_name=Safety after the chosen base.
     */
    private void useCouponToUnlock() {
        StringBuilder sb = null;
        if (TrainLaunchUtil.isMutualFrameInit()) {
            sb = new StringBuilder("cmp://com.nd.hy.elearning/ecoupon/")
                    .append("available").append("?object_id=").append(mTrainId).append("&object_type=")
                    .append("train").append("&object_name=").append(mTrainInfoIntro.getTitle());
        } else {
            sb = new StringBuilder("cmp://com.nd.sdp.component.elearning-coin-certificate/")
                    .append("available").append("?object_id=").append(mTrainId).append("&object_type=")
                    .append("train").append("&object_name=").append(mTrainInfoIntro.getTitle());
        }
        AppFactory.instance().goPage(this, sb.toString());
    }

    /**
     * Invoked through the event bus when the event COIN_UNLOCK_SECCESS is posted; it only shows a
     * message.
     */
    @ReceiveEvents(name = "COIN_UNLOCK_SECCESS")
    private void unlockSucess() {
        showMessage(getString(R.string.ele_etc_train_unlock_success));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Says the pre-training blocks unlocking and names the first pre-training with user status 0.
     * A null list gives the generic text. A list with no unfinished entry sets no content.
     */
    private void showTipDialog(){
        TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(false, true, false);
        //前置培训未完成，无法解锁
        if(mPreTrainInfos != null) {
            for (UserPreTrainInfo pretrain : mPreTrainInfos) {
                //未完成的先发培训
                if (pretrain.getUserTrainStatus() == 0) {
                    dialog.setContent(getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip, pretrain.getPreTainDetail().getTitle()));
                    break;
                }
            }
        } else {
            dialog.setContent(getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip));
        }

        dialog.setSureStr(getString(R.string.ele_etc_got_it));
        dialog.show(getSupportFragmentManager(), "TipDialog");
    }

    /**
     * Same content rule as showTipDialog. The cancel button here is labelled to use a coupon and
     * opens the coupon page, while confirm has no action.
     */
    private void showUseCouponDialog(){
        TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(false, true, true);
        //前置培训未完成，无法解锁
        if(mPreTrainInfos != null) {
            for (UserPreTrainInfo pretrain : mPreTrainInfos) {
                //未完成的先发培训
                if (pretrain.getUserTrainStatus() == 0) {
                    dialog.setContent(getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip, pretrain.getPreTainDetail().getTitle()));
                    break;
                }
            }
        } else {
            dialog.setContent(getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip));
        }

        dialog.setSureStr(getString(R.string.ele_etc_got_it));
        dialog.setCancelStr(getString(R.string.ele_etc_use_coupon));
        dialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancle() {
                //解锁认证
                useCouponToUnlock();
            }
        });
        dialog.show(getSupportFragmentManager(), "TipDialog");
    }

    /**
     * Inflates the menu holding action_main, which initHeaderMenuPopWindow shows or hides.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ele_etc_menu_default, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Logs the apply event, then opens the enroll page for this training.
     */
    private void onClickEnroll() {
        TrainAnalysisUtil.ele2TrainApply(this);
        starEnrollActivity(mTrainId);
    }

    /**
     * Example: training 42 gives the chosen base followed by enroll?unit_id=42.
     */
    private void starEnrollActivity(String targetId) {
        StringBuilder sb;
        if(TrainLaunchUtil.isMutualFrameInit()) {
            sb = new StringBuilder(TrainLaunchUtil.getComponentUrlBase())
                    .append("enroll").append("?unit_id=").append(targetId);
        } else {
            sb = new StringBuilder("cmp://com.nd.sdp.component.elearn-enroll/")
                    .append("enroll").append("?unit_id=").append(targetId);
        }
        AppFactory.instance().goPage(this, sb.toString());
    }


    /**
     * 获取课程列表
     */
    private void loadCourses() {
        // Loads the user's courses for the catalog, each time the page is resumed or access is
        // granted. A failure is only logged and the previous list stays.
        getDataLayer().getmTrainCertificationService().getTrainUserCourses(mTrainId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourseList) {
                        mTrainCourseList = trainCourseList;
                        notifyCourseList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getUserCourses fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Does nothing until the catalog fragment exists; initTabFragment delivers the list later in
     * that case.
     */
    private void notifyCourseList() {
        if (mCourseCatalogFragment != null) {
            mCourseCatalogFragment.setTrainCourseList(mTrainCourseList);
        }
    }

    /**
     * 选中目录Tab
     */
    private void selectCatalogTab() {
        // The position comes from the adapter by tab title, so the right tab is found in both
        // layout directions. The flag is set only when that tab was found.
        if (!isAutoSelect) {
            TabLayout.Tab catTab = mTabLayout.getTabAt(mViewPagerAdapter.getFragmentPosition(R.string.ele_etc_trin_intro_table_title_course_catalog));
            if (catTab != null) {
                catTab.select();
                isAutoSelect = true;
            }
        }
    }

    /**
     * Enrolls a user of a training without registration, then updates local state without
     * reloading. It sets registration status 2 and status 1800 in course selection mode, or 1001
     * otherwise, and then redraws the button and the menu. Failures are ignored.
     */
    public void autoEnroll() {
        getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        mTrainProgress.setRegistStatus(2);
                        editor.putBoolean("is_train_enroll", true);
                        editor.commit();
                        if (mTrainInfoIntro.getSelectCourseConfig() == 1) {
                            mTrainInfoIntro.setTrainStatus(1800);
                        } else {
                            mTrainInfoIntro.setTrainStatus(1001);
                        }
                        showButtonState();

                        initHeaderMenuPopWindow(mModuleSettings);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    /**
     * 请求豁免机制
     */
    private void requestActionRule() {
        // A null rule or an error shows the failed state; clicking that state calls this method
        // again.
        TrainActionRuleStore.get(mTrainId).network().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainActionRule>() {
                               @Override
                               public void call(TrainActionRule trainActionRule) {
                                   if(trainActionRule != null) {
                                       resolvePlatformActionRule(trainActionRule);
                                   }else{
                                       commonStateView.showLoadFail();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                commonStateView.showLoadFail();
                            }
                        });
    }


    /**
     * 处理豁免机制
     */
    private void resolvePlatformActionRule(TrainActionRule trainActionRule) {
        boolean result = trainActionRule.getResult();
        //有权访问
        if (result) {
            commonStateView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            //请求培训详情
            requestData();
            //请求选课正在学习的课程
            loadCourses();
        } else {
            TrainActionRule.TrainAction trainAction = trainActionRule.getAction();
            if (trainAction != null) {
                String actionCode = trainAction.getCode();
                //没有访问权限
                switch (actionCode) {

                    //跳转不同的组件
                    case "redirect":
                        TrainActionRule.TrainAction.Params params = trainAction.getParams();
                        if (params != null) {
                            String cmpLink = params.getCmpLink();
                            if (cmpLink != null && cmpLink.length() > 0) {
                                AppFactory.instance().goPage(this, cmpLink);
                                this.finish();
                            } else {
                                commonStateView.showLoadFail();
                            }
                        } else {
                            commonStateView.showLoadFail();
                        }
                        break;
                    //弹出消息并关闭自身
                    case "prompt":
                        // Uses the application context for the toast because this activity
                        // finishes right after.
                        Context context = AppContextUtil.getContext();
                        if (context != null) {
                            String message = trainAction.getMessage();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        this.finish();
                        break;
                }
            } else {
                commonStateView.showLoadFail();
            }
        }
    }

    /**
     * Asks the enroll component to add its view: it passes this activity, the container view id,
     * the training id, and this activity's hash code to identify the target.
     */
    private void triggerWholeEnroll() {
        MapScriptable param = new MapScriptable();
        param.put(KEY_ELENROLL_CONTAINER, EleTrainCertificationTrainIntroActivity.this);
        param.put(KEY_ELENROLL_UNIT_ID, mTrainId);
        param.put(KEY_ELENROLL_TARGET_HASHCODE, EleTrainCertificationTrainIntroActivity.this.hashCode());
        param.put(KEY_ELENROLL_CONTAINER_ID, R.id.ele_etc_enroll_container);
        AppFactory.instance().triggerEvent(EleTrainCertificationTrainIntroActivity.this, ELENROLL_ADD_ENROLL_WHOLE, param);
    }

    /**
     * The refresh event sends only the training id and the hash code, because the component's view
     * is already inside the container.
     */
    private void refreshWholeEnroll() {
        MapScriptable param = new MapScriptable();
        param.put(KEY_ELENROLL_UNIT_ID, mTrainId);
        param.put(KEY_ELENROLL_TARGET_HASHCODE, EleTrainCertificationTrainIntroActivity.this.hashCode());
        AppFactory.instance().triggerEvent(EleTrainCertificationTrainIntroActivity.this, ELENROLL_ENROLL_REFRESH, param);
    }

    /**
     * Hides the mask that onMenuItemClick showed, whenever the header popup closes.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            mPopupMenuMaskView.setVisibility(View.GONE);
        }
    }


}
