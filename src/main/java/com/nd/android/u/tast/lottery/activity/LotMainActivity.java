/*
 * Runs a 20-panel prize wheel. At startup it loads the prize list (padded to 20 by repetition),
 * the remaining draw count and a marquee of recent winners, each on a background task whose
 * listener updates the views. Pressing start locks the screen and posts animationRunnable every
 * 100 ms to move a highlight round the panels. At the same time a plain thread draws the prize and
 * writes targetPosition, which the runnable reads to keep spinning, stop on the matching panel, or
 * give up. The handler turns the runnable's messages into highlight changes and, on a stop, opens
 * a result screen with request code 100, whose return in onActivityResult unlocks the wheel. A
 * broadcast receiver records claim outcomes for the current draw in a static map that
 * getClaimResult exposes.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.Jackpot;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.u.tast.lottery.common.LotteryDataProvider;
import com.nd.android.u.tast.lottery.common.task.ManagedTask;
import com.nd.android.u.tast.lottery.common.task.TaskListener;
import com.nd.android.u.tast.lottery.common.task.TaskListenerAdapter;
import com.nd.android.u.tast.lottery.common.task.TaskParams;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.dataStructure.LotCategory;
import com.nd.android.u.tast.lottery.util.CommonUtil;
import com.nd.android.u.tast.lottery.util.ComponentPropertyUtil;
import com.nd.android.u.tast.lottery.util.DisplayUtil;
import com.nd.android.u.tast.lottery.util.LotteryDaoExceptionWrapper;
import com.nd.android.u.tast.lottery.util.ToastUtil;
import com.nd.android.u.tast.lottery.view.PrizePanelView;
import com.nd.android.u.tast.lottery.view.ScrollDoubleLayout;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抽奖主页面
 */
public class LotMainActivity extends LotteryBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ScrollDoubleLayout usersLayout;
    private ImageView startButton;
    /**
     * The 20 wheel cells in layout order, where prizePanels[i] shows prizeItems.get(i);
     * highlightPanel and unhighlightPanel address it 1-based, while animation positions are
     * 0-based.
     */
    private PrizePanelView[] prizePanels;
    private Button recordButton;
    private Handler handler;
    /**
     * Kept so loadRemainingCount skips starting a second count task while one is still RUNNING.
     */
    private ManagedTask countTask;
    /**
     * Kept so loadJackpot skips a second load while one is RUNNING, and so onDestroy can cancel a
     * running load.
     */
    private ManagedTask jackpotTask;
    private ProgressDialog progressDialog;
    private Context context;
    private TextView noUsersText;
    private RelativeLayout lotteryLayout;                           // 滚动的用户布局

    // 上半部分对应的布局顺序 1,2,3,4,5
    private RelativeLayout layout0105;
    // 左半部分对应的布局顺序 6,7,8,9,10
    private RelativeLayout layout0610;
    // 底部对应的布局顺序 11,12,13,14,15
    private RelativeLayout layout1115;
    // 右半部分对应的布局顺序 16,17,18,19,20
    private RelativeLayout layout1620;

    /**
     * Filled through the jackpot service call and padded to exactly 20 entries when fewer come
     * back, so a list index is also a panel index and a drawn category maps to a panel.
     */
    private List<LotCategory> prizeItems = new ArrayList<LotCategory>();     // 所有的抽奖道具
    private final int panelCount = 20;                // 奖项个数，决定了整个抽奖区域采用的布局
    private final int maxCount = 100;
    /**
     * The stop step is cycleCount * panelCount + targetPosition, so with the start value 2 a
     * result that arrives at once stops at step 40 + targetPosition; onClick resets it to 2 for
     * every draw.
     */
    private int cycleCount = 2;                                 // 整个循环的次数，起始为2，达到10时将中断抽奖

    /**
     * After a draw this holds the 0-based index of the panel the wheel stopped on; the start value
     * 1 is passed to the 1-based highlightPanel, which lights prizePanels[0].
     */
    private int selectedPosition = 1;                            // 高亮的选项的序号
    /**
     * Written by the draw thread and read by animationRunnable on the main thread on each tick: -1
     * keeps spinning, -2 stops as a failure, and 0 or more is an index into prizeItems.
     */
    private int targetPosition = -1;                            // 目标停留的选项的序号，-2为特殊值，表示抽奖失败，-1表示结果还未确定
    /**
     * Counts steps without wrapping during a spin; every use takes % panelCount, so step 47 lights
     * prizePanels[7].
     */
    private int currentPosition = selectedPosition;             // 当前选中的选项的序号
    /**
     * While true, onClick and onBackPressed drop every click and the back key.
     */
    private boolean lotterying = false;                         // 表示抽奖过程状态标志
    /**
     * Seeded from the "itemcount" extra, then overwritten by RemainCountTask from a background
     * thread and decremented on the UI thread after each successful draw.
     */
    private int remainingTimes = 0;                             // 剩余抽奖次数
    /**
     * Once set by a successful draw, onDestroy posts "event_lot_lottery_return" on EventBus.
     */
    private boolean lotteryDone = false;                        // 抽奖是否完成

    /**
     * Passed to the draw, count and jackpot service calls; the "itemtype" extra overrides the
     * default.
     */
    private int itemType = 10000;
    /**
     * -1 makes RemainCountTask ask for the count by itemType instead of by this id.
     */
    private int itemId = -1;
    /**
     * Taken from the loaded jackpot and passed to drawLottery, the marquee query and the winners
     * list screen; -1 makes JackpotTask show the no-jackpot toast.
     */
    private long turnId = 0;
    private long startTime;
    /**
     * Written by the draw thread; the handler reads it when the wheel stops, and the receiver
     * matches its id against broadcast log ids.
     */
    private LotteryResult lotteryResult; // 抽奖结果信息
    private boolean showBackButton = true;
    private ImageView unclaimedIcon;
    /**
     * Static so getClaimResult works without an instance; keyed by business type, filled only for
     * the current draw's log id, and cleared just before each draw's result event is triggered.
     */
    private static Map<Integer, TaskResult> claimResults = new HashMap<Integer, TaskResult>();
    private Jackpot jackpot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lot_main);
        context = this;

        // A missing "itemtype" gives 10000, "itemid" gives -1 and "itemcount" gives 0; only the
        // exact string "noneed" hides the back button.
        Intent intent = getIntent();
        itemType = intent.getIntExtra("itemtype", 10000);
        itemId = intent.getIntExtra("itemid", -1);
        String isNeed = intent.getStringExtra("key_need_back_button");
        if ("noneed".equals(isNeed)) {
            showBackButton = false;
        } else {
            showBackButton = true;
        }
        remainingTimes = intent.getIntExtra("itemcount", 0);

        initViews();
        initHandler();

        // View sizes are still zero until the first layout pass, so adjustLayout waits for it. The
        // listener removes itself first so later passes, including those caused by adjustLayout's
        // own setLayoutParams calls, don't run it again.
        ViewTreeObserver vto = findViewById(R.id.header_layout).getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                findViewById(R.id.header_layout).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adjustLayout();
            }
        });

        // The start button, disabled in initViews, is enabled by the jackpot listener on success
        // or by the count listener when draws remain.
        loadJackpot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the result screen, so the server count
        // replaces the local decrement made after a draw.
        if (CommonUtil.isNetworkAvailable(context)) {
            loadRemainingCount();
        } else {
            ToastUtil.showToast(context, getString(R.string.lot_network_error));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
        // catching it lets the rest of the teardown run.
        try {
            if (claimResultReceiver != null) {
                unregisterReceiver(claimResultReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lotteryDone) {
            EventBus.getDefault().post("event_lot_lottery_return");
        }

        // Drops queued spin steps so animationRunnable stops posting to the handler after the
        // activity is gone.
        handler.removeCallbacks(animationRunnable);
        if (jackpotTask != null && jackpotTask.getStatus() == AsyncTask.Status.RUNNING) {
            jackpotTask.cancel(true);
        }
        prizeItems.clear();
        prizePanels = null;
        lotteryResult = null;
    }

    /**
     * 初始化页面控件
     */
    protected void initViews() {
        /**
         * 标题关闭按钮
         */
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        // Hidden only when the launch extra asked for it; see onCreate.
        if (showBackButton) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        unclaimedIcon = (ImageView) findViewById(R.id.img_unrecv_icon);

        usersLayout = (ScrollDoubleLayout) findViewById(R.id.scroll_lot_users1);
        usersLayout.setOnClickListener(this);

        lotteryLayout = (RelativeLayout) findViewById(R.id.lotlay);
        noUsersText = (TextView) findViewById(R.id.tv_no_lot_users);
        noUsersText.setOnClickListener(this);
        /**
         * 开始抽奖按钮，初始为不可点击状态
         */
        startButton = (ImageView) findViewById(R.id.ll_start_lot);
        startButton.setOnClickListener(this);
        // Stays disabled until prize or count data has loaded, so a draw can't start against an
        // empty wheel.
        startButton.setEnabled(false);

        /**
         * 奖项背景的填充
         */
        prizePanels = new PrizePanelView[panelCount];

        // Finds the ids ll_lot1 to ll_lot20 by name through reflection on R.id, so prizePanels[i]
        // is the view named ll_lot(i+1); an unknown name gives -1 from findResIdByName.
        for (int i = 0; i < panelCount; i++) {
            String prizeViewId = "ll_lot" + (i + 1);
            int prizeViewResId = findResIdByName(prizeViewId, R.id.class);
            prizePanels[i] = (PrizePanelView) findViewById(prizeViewResId);
        }

        layout0105 = (RelativeLayout) findViewById(R.id.ll_lot0105);
        layout0610 = (RelativeLayout) findViewById(R.id.ll_lot0610);
        layout1115 = (RelativeLayout) findViewById(R.id.ll_lot1115);
        layout1620 = (RelativeLayout) findViewById(R.id.ll_lot1620);

        recordButton = (Button) findViewById(R.id.tvMyLotteryRecord);

        // The button text is replaced only when the property is non-empty; otherwise the layout's
        // text stays.
        String title = ComponentPropertyUtil.getInstance().getProperty("my_lottery_record_button_title", null);
        if (!TextUtils.isEmpty(title)) {
            recordButton.setText(title);
        }

        recordButton.setOnClickListener(this);

        // Starts in the idle look; onClick switches to the spinning look and resetLottery switches
        // back.
        applyLotteryTheme(false);
    }

    private void adjustLayout() {
        // Side columns get one fifth of the body width minus 14dp, plus 3dp, and top and bottom
        // rows one seventh of the height minus 12dp. At density 3 with a 1080x2100 px body:
        // (1080-42)/5+9 = 216 px wide, (2100-36)/7 = 294 px high, and the bottom row 294+6 = 300
        // px.
        int width = findViewById(R.id.main_body_layout).getWidth() - DisplayUtil.dpToPx(this, 14.0F);
        // 占位符奖项高度
        int height = findViewById(R.id.main_body_layout).getHeight();
        // 纵向按7等分计算单个奖项区域的高度
        height = (height - DisplayUtil.dpToPx(this, 12.0F)) / 7;

        width /= 5;

        width += DisplayUtil.dpToPx(this, 3.0F); // 边长多3dp

        if (width > 0) {
            RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) layout0105.getLayoutParams();
            mlp.height = height;
            layout0105.setLayoutParams(mlp);

            mlp = (RelativeLayout.LayoutParams) layout0610.getLayoutParams();
            mlp.width = width;
            layout0610.setLayoutParams(mlp);

            mlp = (RelativeLayout.LayoutParams) layout1115.getLayoutParams();
            mlp.height = DisplayUtil.dpToPx(this, 2.0F) + height;// 多出2dp
            layout1115.setLayoutParams(mlp);

            mlp = (RelativeLayout.LayoutParams) layout1620.getLayoutParams();
            mlp.width = width;
            layout1620.setLayoutParams(mlp);
        }

        // With the 294 px row height from the example above, the record button's bottom margin is
        // (int)(294/3.2) = 91 px.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) findViewById(R.id.tvMyLotteryRecord).getLayoutParams();
        param.bottomMargin = (int) (height / 3.2);
    }

    private BroadcastReceiver claimResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("@@", "EVENT_3RD_SYSTEM_CLAIM_RESULT onReceive()" + intent);
            // Missing extras default to a false claim result, showing a message, business type -1
            // and log id -9999.
            if ("event_3rd_system_claim_result".equals(intent.getAction())) {
                boolean claimResult = intent.getBooleanExtra("key_claim_result", false);
                boolean isShowClaimResultMsg = intent.getBooleanExtra("key_is_show_claim_result_msg", true);
                int businessType = intent.getIntExtra("key_business_type", -1);
                long logId = intent.getLongExtra("key_lottery_log_id", -9999);

                // Kept only when a business type is present and the log id matches the draw now
                // shown; broadcasts for older draws, or arriving before any draw, are dropped.
                if (businessType != -1 && lotteryResult != null && logId == lotteryResult.getId()) {
                    if (!isShowClaimResultMsg) {
                        // The WITHOUT_MSG variants record that the sender asked for no claim
                        // message to be shown.
                        claimResults.put(businessType, claimResult ? TaskResult.OK_WITHOUT_MSG
                                : TaskResult.FAILED_WITHOUT_MSG);
                    } else {
                        claimResults.put(businessType, claimResult ? TaskResult.OK : TaskResult.FAILED);
                    }
                }
            }
        }
    };

    /**
     * 初始化界面，判断是否可以进行抽奖
     */
    protected void initHandler() {
        // Shows the count from the launch extra before any network result arrives.
        updateRemainCount();
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(claimResultReceiver, new IntentFilter("event_3rd_system_claim_result"));
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Message codes from animationRunnable: -1 draw failed, 0 timed out, 1 stop on the
                // target, and anything else (the runnable sends 2) a single step.
                switch (msg.what) {
                    // msg.obj is the step index % panelCount; unhighlightPanel(-1) is out of
                    // range, so it clears every panel before the wheel unlocks.
                    case -1:
                        lotterying = false;
                        startButton.setEnabled(true);
                        targetPosition = -2;
                        if (msg.obj != null) {
                            selectedPosition = (Integer) msg.obj;
                            currentPosition = selectedPosition;
                            unhighlightPanel(-1);
                        }
                        // 抽奖失败后允许再抽奖
                        resetLottery();
                        break;

                    // Same unlock as the failure case, plus a timeout toast.
                    case 0:
                        lotterying = false;
                        startButton.setEnabled(true);
                        targetPosition = -2;
                        if (msg.obj != null) {
                            selectedPosition = (Integer) msg.obj;
                            currentPosition = selectedPosition;
                            unhighlightPanel(-1);
                        }
                        // 抽奖超时后允许再抽奖
                        resetLottery();
                        ToastUtil.showLongToast(context, getString(R.string.lot_fail_timeout));
                        break;

                    // The final step: with targetPosition 5, unhighlightPanel(5) clears
                    // prizePanels[4] and highlightPanel(6) lights prizePanels[5]. The result
                    // screen opens with request code 100, from the parent activity when this one
                    // is hosted inside another.
                    case 1:
                        selectedPosition = targetPosition;
                        targetPosition = -1;
                        unhighlightPanel(selectedPosition);
                        highlightPanel(selectedPosition + 1);
                        currentPosition = selectedPosition;

                        if (lotteryResult != null) {
                            lotteryResult.setTurnId(turnId);
                            Activity activity = LotMainActivity.this;
                            if (getParent() != null) {
                                activity = LotMainActivity.this.getParent();
                            }

                            if (lotteryResult.needPickPrize()) {
                                LotteryResultPickerActivity.start(activity, 100, lotteryResult);
                            } else {
                                LotteryResultActivity.start(activity, 100, lotteryResult);
                            }
                        } else {
                            // With no draw result there is nothing to show, so the wheel unlocks
                            // here instead of waiting for onActivityResult.
                            ToastUtil.showStringResToast(context, R.string.lottery_finish_error);
                            lotterying = false;
                            startButton.setEnabled(true);
                            resetLottery();
                        }
                        break;

                    default:
                        if (msg.obj != null) {
                            int pos = (Integer) msg.obj;
                            // Step index 0 wraps round: it clears the last panel (1-based 20) and
                            // lights the first.
                            if (pos == 0) {
                                unhighlightPanel(panelCount);
                                highlightPanel(1);
                            } else {
                                unhighlightPanel(pos);
                                highlightPanel(pos + 1);
                            }
                        }
                        break;
                }
            }

        };

        startBreathAnimation();
    }

    private void startBreathAnimation() {
        startButton.setImageResource(R.drawable.lot_main_breath_animation);
        // The cast requires the breath drawable to be an AnimationDrawable, and the animation does
        // not run until start() is called.
        AnimationDrawable animationDrawable = (AnimationDrawable) startButton.getDrawable();
        if (animationDrawable != null)
            animationDrawable.start();
    }

    private void stopBreathAnimation() {
        // Stops the frames before swapping in the static image.
        AnimationDrawable animationDrawable = (AnimationDrawable) startButton.getDrawable();
        if (animationDrawable != null)
            animationDrawable.stop();
        startButton.setImageResource(R.drawable.lot_button_over);
    }

    /**
     * Runs on the main thread through handler.postDelayed; each tick sends one message and
     * reschedules itself 100 ms later until it sends a stop code (-1, 0 or 1).
     */
    private Runnable animationRunnable = new Runnable() {

        @Override
        public void run() {

            // Checked first, so a failed draw stops at the next tick wherever the wheel is.
            if (targetPosition == -2) { // 抽奖失败
                Message msg = new Message();
                msg.what = -1;
                msg.obj = currentPosition % panelCount;
                handler.sendMessage(msg);
                return;
            }

            if (targetPosition >= 0) { // 找到对应的奖项

                // Starting from step 1 with cycleCount 2 and targetPosition 5, steps 1 to 44 are
                // animated, and at step 45 the stop message is sent, landing on prizePanels[5].
                if (currentPosition >= cycleCount * panelCount + targetPosition) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = currentPosition % panelCount;
                    handler.sendMessage(msg);

                    currentPosition++;

                    handler.postDelayed(animationRunnable, 100);
                }

            } else { // 未找到对应的奖项，一直内循环播放

                // cycleCount grows at steps 40, 60, …, 180 and reaches 10 there, so the next tick
                // times out; starting from step 1 that is about 180 ticks, roughly 18 s.
                if (cycleCount >= 10) { // 达到10次就强制结束
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = currentPosition % panelCount;
                    handler.sendMessage(msg);
                } else {
                    // This also moves the stop point ahead: a result that arrives at step 70, when
                    // cycleCount is 4, stops at step 80 + targetPosition.
                    if (currentPosition >= cycleCount * panelCount) {  // 每转完一圈增1
                        cycleCount++;
                    }
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = currentPosition % panelCount;
                    handler.sendMessage(msg);

                    currentPosition++;

                    handler.postDelayed(animationRunnable, 100);
                }
            }
        }

    };

    @Override
    public void onClick(View v) {
        // Blocks every button while the wheel spins, not just the start button.
        if (lotterying) {
            return;
        }

        /**
         * 点击抽奖
         */
        if (v.getId() == R.id.ll_start_lot) {
            if (!CommonUtil.isNetworkAvailable(context)) {
                ToastUtil.showToast(context, getString(R.string.lot_network_error));
            } else {
                // A negative count does nothing, and zero shows the no-draws toast.
                if (remainingTimes > 0) {
                    CommonUtil.logEvent(this, "social_lottery_main_click_lottery");

                    // 锁定抽奖按钮，开启抽奖转动轮回
                    cycleCount = 2;
                    lotterying = true;
                    startButton.setEnabled(false);
                    stopBreathAnimation();
                    applyLotteryTheme(true);
                    targetPosition = -1;
                    handler.postDelayed(animationRunnable, 100);

                    // 开启线程去获取中奖结果，并去获取对应的奖项
                    new Thread() {
                        @Override
                        public void run() {
                            startTime = System.currentTimeMillis();
                            try {
                                lotteryResult = LotteryDataProvider.getInstance().getLotteryDataService()
                                        .drawLottery(context, turnId, itemType);
                                // 确定目标位置
                                targetPosition = -1;
                                // The last match wins, and padding repeats prizes: with three
                                // prizes A, B, C, prize A sits at 0, 3, …, 18, so drawing A stops
                                // at 18. A category not found falls back to panel 0.
                                int priseLen = prizeItems.size();
                                for (int i = 0; i < priseLen; i++) {
                                    LotCategory priseItem = prizeItems.get(i);
                                    if (priseItem.getCateId() == lotteryResult.getCateId()) {
                                        targetPosition = i;
                                    }
                                }
                                if (targetPosition == -1) {
                                    targetPosition = 0;
                                }

                                // Cleared before the event fires, so broadcasts answering this
                                // draw are not mixed with results from an earlier draw.
                                claimResults.clear();
                                triggerResultEvent(lotteryResult);

                                // The count and its label are touched on the UI thread;
                                // lotteryDone arms the event posted in onDestroy.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lotteryDone = true;
                                        if (remainingTimes > 0) {
                                            remainingTimes--;
                                        }
                                        updateRemainCount();
                                    }
                                });
                            } catch (final DaoException e) {
                                // -2 makes the runnable stop as a failure on its next tick; the
                                // service's message is shown as a toast on the UI thread.
                                targetPosition = -2;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new LotteryDaoExceptionWrapper(e).showMessageToast(context);
                                    }
                                });

                                e.printStackTrace();
                            } catch (Exception e) {
                                // Any other error stops the wheel the same way, without a toast.
                                targetPosition = -2;
                                e.printStackTrace();
                            }
                        }
                    }.start();

                } else if (remainingTimes == 0) {
                    ToastUtil.showStringResToast(context, R.string.lot_fail_notimes);
                }
            }
            /**
             * 显示全部中奖用户
             */
        } else if (v.getId() == R.id.scroll_lot_users1 || v.getId() == R.id.tv_no_lot_users) {
            if (!CommonUtil.isNetworkAvailable(context)) {
                ToastUtil.showToast(context, getString(R.string.lot_network_error));
            } else {
                // The winners list screen gets the current turnId so it shows the same round as
                // the marquee.
                Intent intent = new Intent(this, RecentLotteryRecordListActivity.class);
                intent.putExtra("turnId", turnId);
                startActivity(intent);

                CommonUtil.logEvent(this, "social_lottery_main_click_marquee");
            }
            /**
             * 关闭页面
             */
        } else if (v.getId() == R.id.btn_back) {
            onBackPressed();
            /**
             * 抽奖记录按钮
             */
        } else if (v.getId() == R.id.tvMyLotteryRecord) {
            Intent intent = new Intent(this, MyLotteryRecordListActivity.class);
            startActivity(intent);
            // Opening the record list hides the unclaimed badge that the jackpot listener may have
            // shown.
            unclaimedIcon.setVisibility(View.GONE);
            CommonUtil.logEvent(this, "social_lottery_main_click_lottery_history");
        }
    }

    public static TaskResult getClaimResult(int businessType) {
        // Without a broadcast for that business type yet, WAIT is returned.
        TaskResult result = claimResults.get(businessType);
        Log.d("@@", "@@ getBusinessSystemClaimResult:" + result);
        return result == null ? TaskResult.WAIT : result;
    }

    private void triggerResultEvent(LotteryResult lotteryResult) {
        // The business type is widened to long so both values fit the one MapScriptable<String,
        // Long> sent with the event.
        MapScriptable<String, Long> map = new MapScriptable<String, Long>();
        map.put("key_lottery_log_id", lotteryResult.getId());
        map.put("key_business_type", (long) lotteryResult.getType());
        Log.d("@@", "@@ triggerEventSync EVENT_LOTTERY_RESULT");
        AppFactory.instance().triggerEvent(this, "event_lottery_result", map);
    }

    private void highlightPanel(int index) {
        // 1-based: 1 to 20 map to prizePanels[0] to prizePanels[19]; any other index is only
        // logged.
        if (index > 0 && index <= panelCount) {
            prizePanels[index - 1].setSelected(true);
        } else {
            Log.e("DYF", "chgBackGrountOver default:" + index);
        }
    }

    private void unhighlightPanel(int index) {
        // Any out-of-range index clears every panel, which the handler and callers use as
        // clear-all by passing -1.
        if (index > 0 && index <= panelCount) {
            prizePanels[index - 1].setSelected(false);
        } else {
            Log.e("DYF", "chgBackGrountOver default:" + index);
            for (int i = 0; i < prizePanels.length; i++) {
                prizePanels[i].setSelected(false);
            }
        }
    }

    private void applyLotteryTheme(boolean bLotterying) {

        // While spinning the masks, header and tip go fully transparent and the tip turns to the
        // "over" colour; at rest they use lot_70_transparent and the normal tip colour.
        if (bLotterying) {
            
            findViewById(R.id.main_body_layout).setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.header_layout).setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot0105_mask_layout)
                    .setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot1115_mask_layout)
                    .setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot1620_mask_layout)
                    .setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot0610_mask_layout)
                    .setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.txt_tip).setBackgroundColor(getResources().getColor(R.color.lot_transparent));

            ((TextView) findViewById(R.id.txt_tip)).setTextColor(getResources().getColor(R.color.lot_lottery_tip_over));
        } else {
            findViewById(R.id.main_body_layout).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.header_layout).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot0105_mask_layout)
                    .setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot1115_mask_layout)
                    .setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot1620_mask_layout)
                    .setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot0610_mask_layout)
                    .setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.txt_tip).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            ((TextView) findViewById(R.id.txt_tip)).setTextColor(getResources().getColor(R.color.lot_lottery_tip));
        }
    }

    private void loadRemainingCount() {

        // Starts a new count task only when none is running; repeated resumes don't stack
        // requests.
        if (countTask == null || countTask.getStatus() != AsyncTask.Status.RUNNING) {
            countTask = new RemainCountTask();
            countTask.setTaskListener(countListener);
            TaskParams params = new TaskParams();
            countTask.execute(params);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is swallowed while the wheel spins, like every click in onClick.
        if (lotterying) {
            return;
        }
        super.onBackPressed();
    }

    private void loadJackpot() {

        // Starts a new jackpot load only when none is running.
        if (jackpotTask == null || jackpotTask.getStatus() != AsyncTask.Status.RUNNING) {
            jackpotTask = new JackpotTask();
            jackpotTask.setTaskListener(jackpotListener);
            TaskParams params = new TaskParams();
            jackpotTask.execute(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code the handler's stop case uses. selectedPosition is 0-based, so +1
        // gives unhighlightPanel the 1-based index of the stopped panel before the wheel unlocks.
        if (requestCode == 100) {
            unhighlightPanel(selectedPosition + 1);

            // 抽完奖之后关闭抽奖结果的画面，允许再抽奖
            resetLottery();
        }
    }

    private void resetLottery() {
        // Unlocks input and the start button, restarts the breathing image and restores the idle
        // look, matching what onClick changed when the spin began.
        lotterying = false;
        startButton.setEnabled(true);
        startBreathAnimation();
        applyLotteryTheme(false);
    }

    /**
     * 奖项box对应填充
     */
    private void fillPrizePanels() {
        int priseLen = prizeItems.size();
        for (int i = 0; i < priseLen; i++) {
            LotCategory priseItem = prizeItems.get(i);
            // Only the first panelCount entries have a panel; longer lists are cut off.
            if (i < panelCount) {
                fillPanel(prizePanels[i], priseItem.getImageId(), priseItem.getCateName());
            }
        }
    }

    /**
     * 填充单个奖项的图标和名称
     */
    private void fillPanel(PrizePanelView panel, String dentryId, String name) {
        panel.setData(dentryId, name);
    }

    private class RemainCountTask extends ManagedTask {

        @Override
        protected TaskResult doTask(TaskParams... params) {
            try {
                // With an item id the count comes from getItemAmount, and without one from
                // getItemCount by item type; either way it is written straight into
                // remainingTimes.
                if (itemId != -1) {
                    remainingTimes = LotteryDataProvider.getInstance().getLotteryDataService()
                            .getItemAmount(itemId);
                } else {
                    remainingTimes = LotteryDataProvider.getInstance().getLotteryDataService()
                            .getItemCount(itemType);
                }
            } catch (final DaoException e) {
                // The DAO error message is shown on the UI thread; the task still returns FAILED.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new LotteryDaoExceptionWrapper(e).showMessageToast(context);
                    }
                });

                e.printStackTrace();
                return TaskResult.FAILED;
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
            return TaskResult.OK;
        }
    }

    private TaskListener countListener = new TaskListenerAdapter() {
        @Override
        public void onTaskFinished(ManagedTask task, TaskResult result) {
            // On FAILED nothing changes. On OK the start button is enabled only when draws remain,
            // a negative count is clamped to 0, and the label is refreshed.
            if (result == TaskResult.OK) {
                if (remainingTimes > 0) {
                    startButton.setEnabled(true);
                } else {
                    remainingTimes = 0;
                }
                updateRemainCount();
            }
        }
    };

    /**
     * 获取奖池及奖项数据，奖项不足20个时循环补齐
     */
    private class JackpotTask extends ManagedTask {
        @Override
        protected TaskResult doTask(TaskParams... params) {
            try {
                // prizeItems is passed to the service call, and the code below treats it as filled
                // with the wheel's prizes once the call returns.
                jackpot = LotteryDataProvider.getInstance().getLotteryDataService()
                        .loadJackpot(prizeItems, itemType);
                
                if (jackpot != null) {
                    turnId = jackpot.getTurnId();
                }

                // Pads by repeating from the start: 3 prizes A, B, C become A,B,C,A,B,C,…, 20 in
                // all. An empty list is left alone, which also avoids % 0.
                if (prizeItems != null && !prizeItems.isEmpty()) {
                    int count = prizeItems.size();
                    if (count < 20) {
                        int left = 20 - count;
                        for (int i = 0; i < left; i++) {
                            prizeItems.add(prizeItems.get(i % count));
                        }
                    }
                }

                // A turn id of -1 only shows a toast; the task still returns OK and fills the
                // wheel.
                if (turnId == -1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil
                                    .showToast(context, context.getString(R.string.LOTTERY_NO_AVAILABLE_JACKPOT));
                        }
                    });
                }
            } catch (final DaoException e) {
                // The error text is stored in taskName so jackpotListener can show it.
                taskName = new LotteryDaoExceptionWrapper(e).getErrorMessage(context);

                e.printStackTrace();
                return TaskResult.FAILED;
            } catch (Exception e) {
                return TaskResult.FAILED;
            }
            return TaskResult.OK;
        }
    }

    private TaskListener jackpotListener = new TaskListenerAdapter() {

        @Override
        public void onTaskStart(ManagedTask task) {
            // Indeterminate and cancelable; onTaskFinished dismisses it on every outcome.
            progressDialog = ProgressDialog.show(context, "", getString(R.string.lot_get_data_waiting), true);
            progressDialog.setCancelable(true);
        }

        @Override
        public void onTaskFinished(ManagedTask task, TaskResult result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (result == TaskResult.OK) {
                // 初始化panel数据
                fillPrizePanels();
                // selectedPosition is still 1 here, which lights prizePanels[0] as the wheel's
                // resting point.
                highlightPanel(selectedPosition);

                // 初始化中奖用户列表
                new RecordsTask().execute();

                // Shows the badge only when the jackpot reports unclaimed prizes.
                if (jackpot != null && jackpot.getUnclaimedCount() > 0) {
                    unclaimedIcon.setVisibility(View.VISIBLE);
                } else {
                    unclaimedIcon.setVisibility(View.GONE);
                }

                startButton.setEnabled(true);
            } else if (result == TaskResult.FAILED) {
                // A blank taskName gives the generic connection toast, "-1" the network toast, and
                // any other text is shown as it stands.
                if (task.taskName == null || "".equals(task.taskName.trim())) {
                    ToastUtil.showToast(context, getString(R.string.lot_connection_fail));
                } else {
                    if ("-1".equals(task.getTaskName())) {
                        ToastUtil.showToast(context, getString(R.string.lot_network_exception));
                    } else {
                        ToastUtil.showToast(context, task.taskName);
                    }

                }
            }
        }
    };

    /**
     * 初始化抽奖用户名单
     *
     */
    class RecordsTask extends AsyncTask<Object, Void, Object> {

        /**
         * Winner records in pairs, in the shape usersLayout.update takes.
         */
        private List<LotteryRecord[]> records;

        @Override
        protected Object doInBackground(Object... params) {
            return loadRecords(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showRecords((TaskResult) result);
        }

        /**
         * Runs in the background; the TaskResult it returns reaches showRecords through
         * onPostExecute.
         */
        protected TaskResult loadRecords(Object... params) {
            try {
                LotteryRecordGroup recordGroup = LotteryDataProvider.getInstance().getLotteryDataService()
                        .getMarqueeRecords(turnId);

                records = groupRecords(recordGroup);
            } catch (final DaoException ex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new LotteryDaoExceptionWrapper(ex).showMessageToast(LotMainActivity.this);
                    }
                });
                ex.printStackTrace();
                return TaskResult.FAILED;
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }

            return TaskResult.OK;
        }

        protected void showRecords(TaskResult result) {
            // On FAILED the views are left as they are; OK with no pairs shows the empty-list text
            // instead of the marquee.
            if (result == TaskResult.OK) {
                if (records != null && records.size() != 0) {
                    noUsersText.setVisibility(View.GONE);
                    lotteryLayout.setVisibility(View.VISIBLE);
                    usersLayout.update(records);
                } else {
                    noUsersText.setVisibility(View.VISIBLE);
                    lotteryLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Pairs the records two by two: five records become [r0,r1], [r2,r3], [r4,null]; a null
         * group or item list gives an empty list.
         */
        private List<LotteryRecord[]> groupRecords(LotteryRecordGroup recordGroup) {
            if (recordGroup == null || recordGroup.getItems() == null) {
                return new ArrayList<LotteryRecord[]>(0);
            }

            List<LotteryRecord[]> marqueeDataList = new ArrayList<LotteryRecord[]>();
            LotteryRecord[] marqueeDataArr = null;
            for (int i = 0; i < recordGroup.getItems().size(); i++) {
                if (i % 2 == 0) {
                    marqueeDataArr = new LotteryRecord[2];
                    marqueeDataArr[0] = recordGroup.getItems().get(i);

                    // The last record of an odd count has no partner, so its array is added here
                    // with slot 1 left null.
                    if (i == recordGroup.getItems().size() - 1) {
                        marqueeDataList.add(marqueeDataArr);
                    }
                } else {
                    marqueeDataArr[1] = recordGroup.getItems().get(i);
                    marqueeDataList.add(marqueeDataArr);
                }
            }

            return marqueeDataList;
        }
    }

    /**
     * 找某个类中，某个字段的ID值
     *
     * @param variableName 字段名
     * @param clazz 要查找的类
     * @return 字段值，找不到时返回-1
     */
    private int findResIdByName(String variableName, Class<?> clazz) {
        int resId = -1;
        try {
            // R.id fields are static, so getInt(null) reads them; any lookup or access failure
            // leaves -1.
            Field field = clazz.getDeclaredField(variableName);
            resId = field.getInt(null);

        } catch (Exception e) {

        }
        return resId;
    }

    /**
     * 刷新抽奖次数显示
     */
    private void updateRemainCount() {
        // Negative counts show as 0 and values of 10000 or more as 9999, so 12345 is shown as
        // "9999".
        int count = remainingTimes <= 0 ? 0 : remainingTimes;
        int shownCount = remainingTimes >= 10000 ? 9999 : count;

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources()
                .getDimensionPixelSize(R.dimen.fontsize13), false);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(String.valueOf(shownCount));
        // The span covers only the number; SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing over the
        // suffix appended next.
        sb.setSpan(sizeSpan, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(getString(R.string.lot_remain_count));
        ((TextView) findViewById(R.id.txt_count)).setText(sb);
    }

}
