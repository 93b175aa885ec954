/*
 * Shows the winners of one prize level in a lottery turn: a horizontal strip of prizes built from
 * the records passed in the launching Intent, and a pull-to-refresh list of winners for the
 * selected prize, fetched page by page. onCreate reads the ids, builds the views, wires the
 * listeners and creates the adapters, and setupAdapters starts the first load. Each load runs
 * LoadPrizeTask in the background, which stores the response in userDataList and dataMap.
 * taskCallback then appends the first prize group's users to the list and updates loadState and
 * the footer. The flags refreshing, firstLoad and loadState are shared by the listeners, the task
 * and the callback, and decide the request offset, whether the list is cleared and whether a
 * progress dialog is shown.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.adapter.LotUserAdapter;
import com.nd.android.u.tast.lottery.adapter.PrizeScrollAdapter;
import com.nd.android.u.tast.lottery.bean.LotUserDataList;
import com.nd.android.u.tast.lottery.common.LotteryDataProvider;
import com.nd.android.u.tast.lottery.common.task.ManagedTask;
import com.nd.android.u.tast.lottery.common.task.TaskListener;
import com.nd.android.u.tast.lottery.common.task.TaskListenerAdapter;
import com.nd.android.u.tast.lottery.common.task.TaskParams;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.dataStructure.LotUserGroup;
import com.nd.android.u.tast.lottery.util.CommonUtil;
import com.nd.android.u.tast.lottery.util.LotteryDaoExceptionWrapper;
import com.nd.android.u.tast.lottery.util.PrizeLevelUtil;
import com.nd.android.u.tast.lottery.util.ToastUtil;
import com.nd.android.u.tast.lottery.view.HorizontalListView;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 奖项获得记录界面类，该类显示某一奖项的获奖详细列表
 */
public class PrizeClassRecordDetailActivity extends LotteryBaseActivity {
    private PullToRefreshListView recordListView;
    private HorizontalListView giftScrollView;
    private RelativeLayout leftLayout;
    private ImageView leftButton;
    private RelativeLayout rightLayout;
    private ImageView rightButton;
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgress;

    private LotUserAdapter prizeAdapter;
    private PrizeScrollAdapter giftAdapter;

    private ProgressDialog progressDialog;
    private ManagedTask loadTask;
    /**
     * Set by pull-to-refresh so the next task requests offset 0 and the callback clears the list
     * before adding; reset to false after every task result.
     */
    private boolean refreshing;
    /**
     * Query keys sent with every page request; cateId and prizeId are replaced when another prize
     * is tapped in the strip.
     */
    private long turnId;
    private long cateId;
    private long prizeId;
    /**
     * Prize records from the Intent; buildPrizeGroups iterates them and strip taps index into
     * them, so they must be non-null when setupAdapters runs.
     */
    private List<RecentLotteryRecord> recentRecords;

    private LotUserDataList userDataList;
    private final int pageSize = 20;  //分页加载个数
    private volatile int loadState = 0;//0:空闲 1：等待加载 2：全部加载完
    private boolean firstLoad = true;//是否是第一次新建加载任务
    /**
     * onCreate overwrites this with the lotRank extra (default 1) whenever an Intent is present;
     * it drives the toolbar title and the click report.
     */
    private int rank = 4;
    /**
     * Winner groups keyed by a Long id, replaced from each non-null response; the callback only
     * uses the first group built from it.
     */
    HashMap<Long, List<LotUserData>> dataMap = new HashMap<Long, List<LotUserData>>();

    /**
     * Given to the gift strip in initViews so the strip can post the arrow show and hide messages
     * handled below.
     */
    private RecordHandler handler = new RecordHandler(this);

    public PrizeClassRecordDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holds the activity only through a weak reference, so queued messages do not keep a finished
     * activity reachable.
     */
    private static class RecordHandler extends Handler {
        private WeakReference<PrizeClassRecordDetailActivity> activityRef;

        RecordHandler(PrizeClassRecordDetailActivity instance) {
            activityRef = new WeakReference<PrizeClassRecordDetailActivity>(instance);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            PrizeClassRecordDetailActivity instance = activityRef.get();
            // Codes 10 and 11 hide and show the left arrow, 20 and 21 the right arrow; in Arabic
            // the opposite button is used, matching the swapped arrow images set in initViews.
            switch (msg.what) {
                case 10: //隐藏左按钮
                    if (CommonUtil.isArabicLanguage(instance))
                        instance.rightButton.setVisibility(View.INVISIBLE);
                    else
                        instance.leftButton.setVisibility(View.INVISIBLE);
                    break;
                case 11: //显示左按钮
                    if (CommonUtil.isArabicLanguage(instance))
                        instance.rightButton.setVisibility(View.VISIBLE);
                    else
                        instance.leftButton.setVisibility(View.VISIBLE);
                    break;
                case 20: //隐藏右按钮
                    if (CommonUtil.isArabicLanguage(instance))
                        instance.leftButton.setVisibility(View.INVISIBLE);
                    else
                        instance.rightButton.setVisibility(View.INVISIBLE);
                    break;
                case 21: //显示右按钮
                    if (CommonUtil.isArabicLanguage(instance))
                        instance.leftButton.setVisibility(View.VISIBLE);
                    else
                        instance.rightButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_public_detail_list);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults when extras are absent are rank 1 and ids 0; the serialized list is cast
            // unchecked and is null if the extra is missing.
            rank = intent.getIntExtra("lotRank", 1);
            turnId = intent.getLongExtra("turnId", 0L);
            cateId = intent.getLongExtra("cateId", 0L);
            prizeId = intent.getLongExtra("prizeId", 0L);
            recentRecords = (List<RecentLotteryRecord>) intent.getSerializableExtra("data_lottery_detail");
        }
        // Order matters: the listeners use views from initViews, and setupAdapters starts the
        // first load, which needs the footer and listeners already in place.
        initViews();
        bindListeners();
        setupAdapters();
    }

    /**
     * 初始化界面布局组件
     */
    private void initViews() {
        recordListView = (PullToRefreshListView) findViewById(R.id.record_list_view);
        giftScrollView = (HorizontalListView) findViewById(R.id.lv_gift_scroll);
        giftScrollView.initHandler(handler);
        leftLayout = (RelativeLayout) findViewById(R.id.layout_giftscroll_left);
        leftButton = (ImageView) findViewById(R.id.btn_giftscroll_left);
        rightLayout = (RelativeLayout) findViewById(R.id.layout_giftscroll_right);
        rightButton = (ImageView) findViewById(R.id.btn_giftscroll_right);

        footerView = LayoutInflater.from(this).inflate(R.layout.lottery_list_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.text_footer);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar_footer);
        // The footer is added as a non-selectable row with no data; it later shows either
        // load-more text with a spinner or the no-more text.
        recordListView.getRefreshableView().addFooterView(footerView, null, false);

        // In Arabic the arrow images are swapped so each button points the way it scrolls in the
        // mirrored layout.
        if (CommonUtil.isArabicLanguage(this)) {
            leftButton.setImageResource(R.drawable.lot_btn_prize_right);
            rightButton.setImageResource(R.drawable.lot_btn_prize_left);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // hideHomeAsUp comes from LotteryBaseActivity; the title is the level name that
            // PrizeLevelUtil gives for rank.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!hideHomeAsUp);
            getSupportActionBar().setTitle(PrizeLevelUtil.getLevelName(this, rank));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * 给控件绑定事件监听函数
     */
    private void bindListeners() {
        leftLayout.setOnClickListener(arrowClickListener);
        rightLayout.setOnClickListener(arrowClickListener);
        leftButton.setOnClickListener(arrowClickListener);
        rightButton.setOnClickListener(arrowClickListener);
        recordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh resets paging and hides the footer until the result arrives; it calls
                // startLoad directly, so it starts a task even while another is running.
                loadState = 0;
                refreshing = true;
                footerView.setVisibility(View.GONE);
                startLoad();
            }
        });
        recordListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLastItemVisible() {
                // Paging starts a new task only when no task is currently running.
                if (loadState != 2)
                    loadIfIdle();
            }
        });
        giftScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Arabic mirrors the tapped position to index recentRecords: with 5 records,
                // position 0 becomes 4 and 4 becomes 0.
                if (CommonUtil.isArabicLanguage(PrizeClassRecordDetailActivity.this))
                    position = recentRecords.size() - position - 1;
                // A prize switch behaves like a first load: dialog shown, list cleared, state
                // reset. refreshing stays false, but the offset is still 0 because the adapter was
                // just cleared, and cateId and prizeId are set before startLoad because the task
                // reads these fields.
                firstLoad = true;
                prizeAdapter.clear();
                loadState = 0;
                giftAdapter.setSelectedPosition(position);
                cateId = recentRecords.get(position).getCateId();
                prizeId = recentRecords.get(position).getPrizeId();
                startLoad();
                reportPrizeClick();
            }
        });

        // One report is sent when the screen opens, for the prize from the Intent; each later
        // strip tap sends another.
        reportPrizeClick();
    }

    /**
     * 报告点击事件
     */
    protected void reportPrizeClick() {
        // Reads the current rank and prizeId, so on a strip tap it must run after prizeId has been
        // updated.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("rank", rank);
        param.put("prizeId", prizeId);
        CommonUtil.logEventWithParams(this, "social_lottery_rank_click_prize", param);
    }

    /**
     * 点击左右箭头的事件监听函数，滚动奖励图片
     */
    private View.OnClickListener arrowClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Left and right controls swap roles in Arabic, so each arrow scrolls the way its
            // image points.
            if (v.getId() == R.id.btn_giftscroll_left || v.getId() == R.id.layout_giftscroll_left) {
                if (CommonUtil.isArabicLanguage(PrizeClassRecordDetailActivity.this))
                    scrollGiftRight();
                else
                    scrollGiftLeft();
            } else if (v.getId() == R.id.layout_giftscroll_right || v.getId() == R.id.btn_giftscroll_right) {
                if (CommonUtil.isArabicLanguage(PrizeClassRecordDetailActivity.this))
                    scrollGiftLeft();
                else
                    scrollGiftRight();
            }
        }
    };

    /**
     * 将礼品滚动控件向左滚动
     */
    private void scrollGiftLeft() {
        // Moves 100 left, clamped at 0: from 250 it goes to 150, from 80 it goes to 0.
        int currentX = giftScrollView.getCurrentX();
        if (currentX > 100) {
            currentX -= 100;
            giftScrollView.scrollTo(currentX);
        } else {
            giftScrollView.scrollTo(0);
        }
    }

    /**
     * 将礼品滚动控件向右滚动
     */
    private void scrollGiftRight() {
        int currentX = giftScrollView.getCurrentX();
        int maxX = giftScrollView.getMaxX();
        // Moves 100 right, clamped at getMaxX: with a maximum of 500, 350 goes to 450 and 420 goes
        // to 500.
        if (maxX - currentX > 100) {
            currentX += 100;
            giftScrollView.scrollTo(currentX);
        } else {
            giftScrollView.scrollTo(maxX);
        }
    }

    /**
     * 初始化适配器
     */
    private void setupAdapters() {
        // The strip shows one group per Intent record; the winner list starts with null data and
        // is filled by the first load started below.
        List<LotUserGroup> adapterData = buildPrizeGroups(recentRecords);

        giftAdapter = new PrizeScrollAdapter(this, adapterData);
        giftScrollView.setAdapter(giftAdapter);
        // In Arabic the strip starts scrolled to its far end.
        if (CommonUtil.isArabicLanguage(this))
            giftScrollView.scrollTo(giftScrollView.getMaxX());

        prizeAdapter = new LotUserAdapter(this, null);
        recordListView.setAdapter(prizeAdapter);
        loadIfIdle();
    }

    /**
     * 如果当前为空闲状态，启动后台任务从服务器获取用户的获奖列表
     */
    public void loadIfIdle() {
        // A task that has not started or has already finished counts as idle; only a RUNNING task
        // blocks a new load.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            startLoad();
        }
    }

    /**
     * 开始从服务器获取奖项获奖列表的任务
     */
    private void startLoad() {
        // Each load creates a new task and stores it in loadTask, the one loadIfIdle checks; the
        // params are empty because the task reads the activity's fields.
        loadTask = new LoadPrizeTask();
        loadTask.setTaskListener(taskCallback);
        final TaskParams params = new TaskParams();
        loadTask.execute(params);
    }

    /**
     * 异步任务，从服务器获取某一奖项的获奖情况
     */
    private class LoadPrizeTask extends ManagedTask {
        private LoadPrizeTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected TaskResult doTask(TaskParams... params) {
            try {
                // A refresh asks for the first pageSize rows; otherwise the offset is the number
                // of rows already shown, so with 40 rows the request is offset 40, size 20.
                if (refreshing) {
                    userDataList = LotteryDataProvider.getInstance().getLotteryDataService().loadRankRecords(turnId, cateId, prizeId, 0, pageSize);
                } else {
                    userDataList = LotteryDataProvider.getInstance().getLotteryDataService().loadRankRecords(turnId, cateId, prizeId,
                            prizeAdapter.getCount(), pageSize);
                }
                // A null response leaves dataMap from the previous load, but the callback then
                // sees userDataList as null and adds nothing.
                if (userDataList != null)
                    dataMap = userDataList.getDataMap();
                return TaskResult.OK;
            } catch (final DaoException ex) {
                // DAO errors show their message as a toast on the UI thread and then fall through
                // to FAILED, so the callback shows a failure toast as well.
                runOnUiThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        new LotteryDaoExceptionWrapper(ex).showMessageToast(PrizeClassRecordDetailActivity.this);
                    }
                });
                ex.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return TaskResult.FAILED;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据记录列表分组获得奖品集合
     *
     * @param list 奖品集合
     */
    public List<LotUserGroup> buildPrizeGroups(List<RecentLotteryRecord> list) {
        // Builds one group per record in list order, carrying name, image id and count but no user
        // list.
        List<LotUserGroup> prizeList = new ArrayList<LotUserGroup>();
        for (RecentLotteryRecord record : list) {
            LotUserGroup prize = new LotUserGroup();
            prize.groupName = record.getPrizeName();
            prize.title = record.getPrizeDentryId();
            prize.count = record.getCount();
            prizeList.add(prize);
        }
        return prizeList;
    }

    /**
     * 根据map中记录情况，重新组织成奖品的集合
     */
    private List<LotUserGroup> groupPrizeData(HashMap<Long, List<LotUserData>> map) {
        List<LotUserGroup> mprize = new ArrayList<LotUserGroup>();
        // Null or empty lists are skipped; group order follows the HashMap's iteration order,
        // which is not defined.
        for (Map.Entry<Long, List<LotUserData>> entry : map.entrySet()) {
            LotUserGroup temp = new LotUserGroup();
            List<LotUserData> list = entry.getValue();
            if (list != null && list.size() > 0) {
                temp.groupName = prizeTitle(list.get(0));
                temp.count = list.size();
                temp.users = list;
                temp.title = list.get(0).getImageId();
                mprize.add(temp);
            }

        }
        return mprize;
    }

    /**
     * 从获奖记录中获得奖品的描述信息
     */
    private String prizeTitle(LotUserData data) {
        // Uses the short name when it is non-empty, otherwise the full prize name.
        return !TextUtils.isEmpty(data.getShort_name()) ? data.getShort_name() : data.getPrize_name();
    }

    private TaskListener taskCallback = new TaskListenerAdapter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onTaskStart(final ManagedTask task) {
            // Only a first load (screen open or prize switch) shows the blocking dialog; paging
            // and refresh rely on the footer and the pull indicator. Cancelling the dialog does
            // not stop the task.
            if (firstLoad) {
                footerView.setVisibility(View.GONE);
                progressDialog = ProgressDialog.show(PrizeClassRecordDetailActivity.this, "",
                        getString(R.string.lot_get_data_waiting), true);
                progressDialog.setCancelable(true);
            }
        }


        @Override
        public void onTaskFinished(final ManagedTask task, TaskResult result) {

            // The pull indicator and the dialog are closed on every outcome before the result is
            // handled.
            recordListView.onRefreshComplete();
            if (progressDialog != null)
                progressDialog.dismiss();

            if (result == TaskResult.OK) {
                // An OK result with no groups changes nothing, so loadState and the footer keep
                // their previous values.
                if (userDataList != null && dataMap != null && dataMap.size() > 0) {
                    List<LotUserData> listData = groupPrizeData(dataMap).get(0).users;
                    if (refreshing)
                        prizeAdapter.clear();
                    prizeAdapter.addUsers(listData);

                    // userDataList.getCount() is compared with the rows shown; for a total of 45,
                    // pages of 20, 20 and 5 reach 45 and set state 2, which stops
                    // onLastItemVisible from loading. Any other count sets state 1 with the
                    // load-more footer.
                    if (prizeAdapter.getCount() == userDataList.getCount()) {
                        footerView.setVisibility(View.VISIBLE);
                        footerText.setText(R.string.lot_load_nomore);
                        footerProgress.setVisibility(View.GONE);
                        loadState = 2;
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                        footerText.setText(R.string.lot_get_more);
                        footerProgress.setVisibility(View.VISIBLE);
                        loadState = 1;
                    }

                }
            } else {
                // A task named "-1" gets the network-exception toast; any other failure gets the
                // connection-failure toast.
                if (task.taskName != null && "-1".equals(task.getTaskName())) {
                    ToastUtil.showToast(PrizeClassRecordDetailActivity.this, getString(R.string.lot_network_exception));
                } else {
                    ToastUtil.showToast(PrizeClassRecordDetailActivity.this, getString(R.string.lot_connection_fail));
                }
            }
            // Both flags are reset after every result, whether it succeeded or not.
            refreshing = false;
            firstLoad = false;// 将首次加载SET为FALSE，该参数TasStart中加载进度条用
        }

    };
}
