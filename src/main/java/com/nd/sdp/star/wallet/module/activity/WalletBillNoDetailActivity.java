/*
 * Shows one month of wallet order records as a paged list, with a summary of income and spending
 * above it, and lets the user narrow the list by month, operation type, income or expense
 * direction, and channel. The query state lives in static fields: pageNo, pageRows, queryYear,
 * queryMonth and the three filter strings. Each picker or list gesture changes that state and then
 * calls loadBills, which copies it into one shared request object and sends it. The response
 * callback refreshes the title, the total count, the option arrays that later fill the filter
 * popups, the summary panel and the rows. A connectivity receiver registered in onCreate and
 * removed in onDestroy reloads the first page whenever a network comes back.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.BillNoDetailAdapter;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.BIllNoDetailNoRowsItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailResultInfo;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailSum;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailTypeItemBean;
import com.nd.sdp.star.wallet.module.entity.GetOrderDetailRequestParam;
import com.nd.sdp.star.wallet.module.widget.DatePickerDialog2;
import com.nd.sdp.star.wallet.module.widget.OptionPopupWindow;
import com.nd.sdp.star.wallet.module.widget.loadingview.XListView;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 账单明细订单记录界面
 *
 */
public class WalletBillNoDetailActivity extends BaseActivity implements XListView.OnXListViewListener{

    //当前查询参数
    private static int pageNo;
    /**
     * These fields are static, so every instance of this screen shares them and they outlive any
     * one instance; initQueryDefaults resets them in onCreate before the first request.
     */
    private static int pageRows;

    private static int queryYear;
    /**
     * Holds a month from 1 to 12, not the zero-based Calendar month.
     */
    private static int queryMonth;

    //查询参数默认值
    private static String defaultOperateType = "";
    private static String defaultOrderType = "";
    private static String defaultChannel = "";
    private static int defaultPageNo = 1;
    /**
     * Page size for every query; each filter or date change puts pageRows back to this value along
     * with pageNo.
     */
    private static int defaultPageRows = 10;

    //筛选参数条件
    private static String orderTypeFilter = defaultOrderType;
    private static String operateTypeFilter = defaultOperateType;
    private static String channelFilter = defaultChannel;


    //持有UI对象
    private LinearLayout timeSelectLayout = null;
    private LinearLayout typeSelectLayout = null;
    private LinearLayout inoutSelectLayout = null;
    private LinearLayout coinTypeSelectLayout = null;
    private LinearLayout noSearchLayout = null;
    private LinearLayout inoutcomeArea = null;//出入
    private LinearLayout divideLine = null;
    private LinearLayout outcomeLayout = null;
    private TextView outcomeTitle = null;
    private TextView outcomeUnit = null;
    private TextView outcomeValue = null;
    private LinearLayout incomeLayout = null;
    private TextView incomeTitle = null;
    private TextView incomeUnit = null;
    private TextView incomeValue = null;
    private XListView billListView = null;

    private ImageView timeArrow;
    private ImageView coinTypeArrow;
    private ImageView typeArrow;
    private ImageView inoutArrow;

    /**
     * Holds every row shown so far. A replace load swaps in a new list, and an append load adds
     * the next page to the end. The item click handler indexes this list, so it must stay in step
     * with the adapter.
     */
    private List<BIllNoDetailNoRowsItem> billRows = new ArrayList<BIllNoDetailNoRowsItem>();

    private BillNoDetailTypeItemBean[] operateTypeItems = null;
    private BillNoDetailTypeItemBean[] orderTypeItems = null;
    /**
     * These option arrays come from the latest successful response. They stay null until then, and
     * while they are null the matching filter popup does not open.
     */
    private BillNoDetailTypeItemBean[] channelItems = null;
    private WalletServerInfImpl requestManager = null;
    private GetOrderDetailRequestParam requestParam = null;
    private BillNoDetailAdapter billAdapter = null;
    private OptionPopupWindow orderTypePopup = null;
    private OptionPopupWindow operateTypePopup = null;
    private OptionPopupWindow channelPopup = null;
    private DatePickerDialog2 datePicker = null;

    /**
     * Total record count reported by the server. It starts at -1, so onLoadMore cannot fetch
     * another page until a first response has arrived.
     */
    private int totalCount = -1;

    //持有UI控件
    private TextView yearText = null;
    private TextView monthText = null;
    private TextView operateTypeText = null;
    private TextView orderTypeText = null;
    private TextView channelText = null;
    private ConnectivityReceiver connectivityReceiver = null;
    //用来定位年月日popup
    private LinearLayout operateArea = null;

    public WalletBillNoDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order here matters. Views are bound before initQueryDefaults writes the year and
        // month labels, and requestParam exists before loadBills fills it. The static query state
        // is reset before the first load so values left by an earlier instance are not reused.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_billno_detail_activity);

        requestManager = new WalletServerInfImpl(this);
        requestManager.setEnabled(false);
        bindViews();
        requestParam = new GetOrderDetailRequestParam();
        bindListeners();
        initQueryDefaults();

        //注册网络变化监听器
        registerConnectivityReceiver();

        loadBills(false);
    }

    private void registerConnectivityReceiver(){
        // Listens for the system connectivity-change broadcast; the receiver is unregistered in
        // onDestroy.
        IntentFilter actionFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new ConnectivityReceiver();
        this.registerReceiver(connectivityReceiver, actionFilter);
    }

    private void bindViews() {
        timeSelectLayout = findView(R.id.wallet_billno_time_select);
        typeSelectLayout = findView(R.id.wallet_billno_type_sel);
        billListView = findView(R.id.WalletDetailLoadinView);
        billListView.setPullRefreshEnable(true);
        billListView.setPullLoadEnable(true);
        //自动加载更多
        billListView.setAutoLoadEnable(false);
        billListView.setXListViewListener(this);
        //刷新最新时间
        billListView.setRefreshTime(currentTimeText());
        yearText = findView(R.id.billno_year_tv);
        monthText = findView(R.id.billno_month_tv);
        operateTypeText = findView(R.id.billno_trans_type_tv);
        orderTypeText = findView(R.id.billno_inout_type_tv);
        noSearchLayout = findView(R.id.wallet_billnodetail_no_search);
        inoutSelectLayout = findView(R.id.wallet_billno_inout_type);
        operateArea = findView(R.id.module_wallet_billno_oper_area);
        coinTypeSelectLayout = findView(R.id.wallet_billno_cointype_sel);
        channelText = findView(R.id.billno_coin_type_tv);

        inoutcomeArea = findView(R.id.module_wallet_inoutcome_area);
        divideLine = findView(R.id.wallet_bill_no_inoutcome_devideline_lin);

        outcomeLayout = findView(R.id.wallet_bill_no_outcome_lin);
        outcomeTitle = findView(R.id.wallet_bill_no_outcome_title);
        outcomeUnit = findView(R.id.wallet_bill_no_outcome_unit);
        outcomeValue = findView(R.id.wallet_bill_no_outcome_value);

        incomeLayout = findView(R.id.wallet_bill_no_income_lin);
        incomeTitle = findView(R.id.wallet_bill_no_income_title);
        incomeUnit = findView(R.id.wallet_bill_no_income_unit);
        incomeValue = findView(R.id.wallet_bill_no_income_value);

        timeArrow = findView(R.id.module_wallet_billno_tip_img0);
        coinTypeArrow = findView(R.id.module_wallet_billno_tip_img1);
        typeArrow = findView(R.id.module_wallet_billno_tip_img2);
        inoutArrow = findView(R.id.module_wallet_billno_tip_img3);

        setTitleText(R.string.module_wallet_bill_detail);
    }

    /**
     *
     * 功能概述：现在日期 格式：MM-dd HH:mm
     */
    private String currentTimeText() {
        // Produces month-day hour:minute text in the China locale, used as the list's last-refresh
        // label.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }


    /**
     * When append is false, the response replaces the rows; when true, it adds the next page.
     * Every query field is copied from the static state at call time, so callers change that state
     * first and then call this method.
     */
    private void loadBills(final boolean append) {
        requestParam.setPage(pageNo);
        // The page number at send time is captured so a failed append can undo its own increment.
        // If another load has already changed pageNo, for example a refresh setting it to 1, the
        // page count is left alone.
        final int requestedPage = pageNo;
        requestParam.setRows(pageRows);
        requestParam.setYear(queryYear);
        requestParam.setMonth(queryMonth);
        requestParam.setOrderType(orderTypeFilter);
        requestParam.setOperateType(operateTypeFilter);
        requestParam.setChannel(channelFilter);
        requestManager.getOrderList(requestParam, new WalletHttpCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(Object result) {
                handleBillResult((BillNoDetailResultInfo) result);
            }

            @Override
            public void onHttpFail(Exception e) {
                // Rolls back the page that onLoadMore added. Example: pageNo goes from 2 to 3, the
                // request fails and pageNo is still 3, so it returns to 2 and the next pull asks
                // for page 3 again.
                if (append && pageNo == requestedPage) {
                    pageNo--;
                }
                handleHttpError(e);
                finishLoading();
            }

            public void handleBillResult(BillNoDetailResultInfo body) {
                try {
                    // The server message becomes the screen title, and the total count and filter
                    // options are refreshed on every successful response, including appends.
                    titleBar.setTitle(body.getMsg());
                    totalCount = body.getTotal();
                    operateTypeItems = body.getOperate_type();
                    orderTypeItems = body.getOrder_type();
                    channelItems = body.getChannel();

                    // The red-packet summary is used only when the send-red-packet operation is
                    // paired with a non-empty direction filter; every other combination uses the
                    // general summary.
                    if (operateTypeFilter.equals("SEND_REDPACKET") && !"".equals(orderTypeFilter)) {
                        showRedPacketSummary(body.getSum(), orderTypeFilter, body.getTotal());
                    } else {
                        showSummary(body.getSum());
                    }

                    if (append) {
                        // An append keeps the current visibility of the list and the empty view,
                        // because it only adds rows below a first page that is already shown.
                        billRows.addAll(new ArrayList<BIllNoDetailNoRowsItem>(Arrays.asList(body.getRows())));
                    } else {
                        // For a replace load, an empty or missing rows array hides the list and
                        // shows the no-results layout.
                        if (body.getRows() == null || body.getRows().length == 0) {
                            billListView.setVisibility(View.GONE);
                            noSearchLayout.setVisibility(View.VISIBLE);
                        } else {
                            billListView.setVisibility(View.VISIBLE);
                            noSearchLayout.setVisibility(View.GONE);
                        }
                        billRows = new ArrayList<BIllNoDetailNoRowsItem>(Arrays.asList(body.getRows()));
                    }

                    // Both paths hand the full accumulated list to the adapter, so the adapter
                    // always shows billRows as a whole.
                    showBillList(billRows);
                    // 加载完一页停止滚动加载动画
                    WalletBillNoDetailActivity.this.finishLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while applying the response is handled like a failed request:
                    // an append rolls back its page and the loading animations stop.
                    if (append && pageNo == requestedPage) {
                        pageNo--;
                    }
                    WalletBillNoDetailActivity.this.finishLoading();
                }
            }

        }.initDialog(requestManager.getDialog()));
    }

    private void showSummary(BillNoDetailSum sum) {
        // All summary views are made visible again first, because an earlier call may have hidden
        // one side or the divider. Without this, a panel hidden under one filter would stay hidden
        // after the filter changed.
        showSummaryViews();
        outcomeTitle.setText(getResources().getString(R.string.module_wallet_bill_no_expend_total));
        incomeTitle.setText(getResources().getString(R.string.module_wallet_bill_no_income_total));
        outcomeValue.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
        // With no sum, or with a one-way filter that contradicts the operation type, the whole
        // summary area is hidden.
        if (sum != null && !isOneWayFilter()) {
            // Recharge, withdraw and consume summaries have only one side. Recharge keeps only the
            // income half and gives it a type-specific title; withdraw and consume keep only the
            // expense half. Otherwise a direction filter of income or expend hides the opposite
            // half.
            if (isRechargeType(operateTypeFilter)) {
                incomeTitle.setText(getTotalLabel(operateTypeFilter));
                outcomeLayout.setVisibility(View.GONE);
                divideLine.setVisibility(View.GONE);
            } else if (isWithdrawOrConsume(operateTypeFilter)) {
                incomeLayout.setVisibility(View.GONE);
                outcomeTitle.setText(getTotalLabel(operateTypeFilter));
                divideLine.setVisibility(View.GONE);
            } else if ("income".equals(orderTypeFilter)) {
                outcomeLayout.setVisibility(View.GONE);
                divideLine.setVisibility(View.GONE);
            } else if ("expend".equals(orderTypeFilter)) {
                incomeLayout.setVisibility(View.GONE);
                divideLine.setVisibility(View.GONE);
            }

            incomeUnit.setText(getResources().getString(R.string.module_wallet_bill_no_unit, sum.getIncome().getChannel()));
            // A zero amount, the exact string "0", is shown without a sign; any other amount gets
            // a plus sign, so "12.50" is shown as "+12.50".
            incomeValue.setText("0".equals(sum.getIncome().getAmount()) ?
                    sum.getIncome().getAmount() : "+" + sum.getIncome().getAmount());

            outcomeUnit.setText(getResources().getString(R.string.module_wallet_bill_no_unit, sum.getExpend().getChannel()));
            // Expense amounts follow the same rule with a minus sign: "0" stays "0" and "8"
            // becomes "-8".
            outcomeValue.setText("0".equals(sum.getExpend().getAmount()) ?
                    sum.getExpend().getAmount() : "-" + sum.getExpend().getAmount());
        } else {
            inoutcomeArea.setVisibility(View.GONE);
        }
    }

    private void showSummaryViews() {
        incomeTitle.setVisibility(View.VISIBLE);
        incomeUnit.setVisibility(View.VISIBLE);
        incomeValue.setVisibility(View.VISIBLE);
        outcomeTitle.setVisibility(View.VISIBLE);
        outcomeValue.setVisibility(View.VISIBLE);
        outcomeUnit.setVisibility(View.VISIBLE);
        incomeLayout.setVisibility(View.VISIBLE);
        outcomeLayout.setVisibility(View.VISIBLE);
        divideLine.setVisibility(View.VISIBLE);
        inoutcomeArea.setVisibility(View.VISIBLE);
    }

    /**
     * 单向收入、支出过滤
     */
    private boolean isOneWayFilter() {
        // True when the direction filter points the opposite way from a one-way operation.
        // Example: RECHARGE with expend, or TO_CASH or CONSUME with income. showSummary then hides
        // the summary area because that side is not shown.
        return (isRechargeType(operateTypeFilter) && orderTypeFilter.equals("expend"))
                || (isWithdrawOrConsume(operateTypeFilter) && orderTypeFilter.equals("income"));
    }

    private String getTotalLabel(String operateTypeFilter) {
        // Operation codes other than the three listed give an empty label. Callers only pass a
        // code that isRechargeType or isWithdrawOrConsume has already matched.
        String totalLabel = "";
        switch(operateTypeFilter) {
            case "RECHARGE":
                totalLabel = getString(R.string.module_wallet_recharge_total);
                break;
            case "TO_CASH":
                totalLabel = getString(R.string.module_wallet_withdraw_total);
                break;
            case "CONSUME":
                totalLabel = getString(R.string.module_wallet_consume_total);
                break;
        }
        return totalLabel;
    }

    /**
     * 是否充值类，仅支持单向统计
     */
    private boolean isRechargeType(String operateTypeFilter) {
        return "RECHARGE".equals(operateTypeFilter);
    }

    /**
     * 是否提现类或支出类，仅支持单向统计
     */
    private boolean isWithdrawOrConsume(String operateTypeFilter) {
        return "TO_CASH".equals(operateTypeFilter) || "CONSUME".equals(operateTypeFilter);
    }


    /**
     * The totalCount parameter hides the field of the same name; callers pass the total from the
     * response. This method lays out a single total plus a count line, not a two-sided summary.
     */
    private void showRedPacketSummary(BillNoDetailSum sum, String orderTypeFilter, int totalCount) {

        if (TextUtils.isEmpty(orderTypeFilter) || sum == null) {
            inoutcomeArea.setVisibility(View.GONE);
        } else {
            showSummaryViews();

            // For received red packets, the income total is shown in the outcome slots with the
            // colour used for highlights. The income title and value are hidden, and incomeUnit is
            // reused for the count line.
            if (orderTypeFilter.equals("income")) {
                outcomeValue.setTextColor(getResources().getColor(R.color.module_wallet_color16));
                outcomeTitle.setText(getResources().getString(R.string.module_wallet_bill_no_income_total));
                outcomeUnit.setText(getResources().getString(R.string.module_wallet_bill_no_unit, sum.getIncome().getChannel()));
                outcomeValue.setText("0".equals(sum.getIncome().getAmount()) ?
                        sum.getIncome().getAmount() : "+" + sum.getIncome().getAmount());

                incomeTitle.setVisibility(View.GONE);
                incomeValue.setVisibility(View.GONE);
                String showStr = getResources().getString(R.string.module_wallet_bill_receive_redpacket, String.valueOf(totalCount));
                // The highlight span covers the range from the first digit to just after the last
                // digit of the formatted string, so the count is coloured. This depends on the
                // formatted text containing at least one digit.
                DigitRange num = new DigitRange(showStr);
                int start = num.startIndex();
                int end = num.endIndex();
                SpannableStringBuilder build = new SpannableStringBuilder(showStr);
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.module_wallet_color16));
                build.setSpan(span,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                incomeUnit.setText(build);
            } else if (orderTypeFilter.equals("expend")) {
                // The expense colour is set again here because the income branch may have changed
                // outcomeValue's colour on an earlier load.
                outcomeValue.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
                outcomeTitle.setText(getResources().getString(R.string.module_wallet_bill_no_expend_total));

                incomeTitle.setVisibility(View.GONE);
                String showStr = getResources().getString(R.string.module_wallet_bill_send_redpacket, String.valueOf(totalCount));
                DigitRange num = new DigitRange(showStr);
                int start = num.startIndex();
                int end = num.endIndex();
                SpannableStringBuilder build = new SpannableStringBuilder(showStr);
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.module_wallet_color16));
                build.setSpan(span,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                incomeUnit.setText(build);
                incomeValue.setVisibility(View.GONE);
                outcomeValue.setText("0".equals(sum.getExpend().getAmount()) ?
                        sum.getExpend().getAmount() : "-" + sum.getExpend().getAmount());
                outcomeUnit.setText(getResources().getString(R.string.module_wallet_bill_no_unit, sum.getIncome().getChannel()));
            }
        }
    }

    private void bindListeners() {

        timeSelectLayout.setOnClickListener(new View.OnClickListener(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // A new date picker is built on every click, preset to the current query month.
                showDatePicker();
            }

        });
        // initTitleBar is inherited from the base activity and is called once while the listeners
        // are being set up.
        initTitleBar();
        typeSelectLayout.setOnClickListener(new View.OnClickListener(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Without a network connection the popup does not open; a toast is shown instead.
                if (!NetworkUtil.isNetworkConnected(WalletBillNoDetailActivity.this)) {
                    ToastUtil.show(R.string.module_wallet_net_work_err);
                } else {
                    if (null != operateTypeItems) {
                        // A new popup is built on every click, so it always shows the latest
                        // operateTypeItems from the server.
                        operateTypePopup = new OptionPopupWindow(WalletBillNoDetailActivity.this, operateTypeItems);
                        operateTypePopup.setOnOptionSelectListener(new OptionPopupWindow.OptionSelectListener(){
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onOptionSelected(int index, String selectedText, String selectedParam) {

                                operateTypeText.setText(selectedText);

                                operateTypePopup.closePopup();

                                // A new operation filter starts again from the first page at the
                                // default size and replaces the list.
                                operateTypeFilter = selectedParam;
                                pageNo = defaultPageNo;
                                pageRows = defaultPageRows;
                                loadBills(false);
                            }
                        });
                        operateTypePopup.initOptions();
                        // Preselects the option whose code matches the current filter; the index
                        // is -1 when no option matches.
                        operateTypePopup.setSelectedIndex(indexOfOperateType(operateTypeFilter));
                        operateTypePopup.setOnDismissListener(new ArrowDismissListener(typeArrow));
                        operateTypePopup.showPopup(operateArea);
                        // The arrow points up while the popup is open, and ArrowDismissListener
                        // turns it back down when the popup closes.
                        typeArrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
                    }
                }
            }
        });

        inoutSelectLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkConnected(WalletBillNoDetailActivity.this)) {
                    ToastUtil.show(R.string.module_wallet_net_work_err);
                } else {
                    if (null != orderTypeItems) {
                        orderTypePopup = new OptionPopupWindow(WalletBillNoDetailActivity.this, orderTypeItems);
                        orderTypePopup.setOnOptionSelectListener(new OptionPopupWindow.OptionSelectListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onOptionSelected(int index, String selectedText, String selectedParam) {
                                orderTypeText.setText(selectedText);

                                orderTypePopup.closePopup();

                                // A new direction filter also changes which summary layout
                                // handleBillResult chooses on the next response.
                                orderTypeFilter = selectedParam;
                                pageNo = defaultPageNo;
                                pageRows = defaultPageRows;
                                loadBills(false);
                            }
                        });
                        orderTypePopup.initOptions();
                        orderTypePopup.setSelectedIndex(indexOfOrderType(orderTypeFilter));
                        orderTypePopup.showPopup(operateArea);
                        orderTypePopup.setOnDismissListener(new ArrowDismissListener(inoutArrow));
                        inoutArrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
                    }
                }

            }
        });

        coinTypeSelectLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkConnected(WalletBillNoDetailActivity.this)) {
                    ToastUtil.show(R.string.module_wallet_net_work_err);
                } else {
                    // Works like the other two filter popups but for the channel filter; the
                    // channel label is set only here and is not reset by initQueryDefaults.
                    if (null != channelItems) {
                        channelPopup = new OptionPopupWindow(WalletBillNoDetailActivity.this, channelItems);
                        channelPopup.setOnOptionSelectListener(new OptionPopupWindow.OptionSelectListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onOptionSelected(int index, String selectedText, String selectedParam) {
                                channelText.setText(selectedText);
                                channelPopup.closePopup();
                                channelFilter = selectedParam;
                                pageNo = defaultPageNo;
                                pageRows = defaultPageRows;
                                loadBills(false);
                            }
                        });
                        channelPopup.initOptions();
                        channelPopup.setSelectedIndex(indexOfChannel(channelFilter));
                        channelPopup.showPopup(operateArea);
                        channelPopup.setOnDismissListener(new ArrowDismissListener(coinTypeArrow));
                        coinTypeArrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
                    }
                }
            }
        });

        //跳转至订单详情界面
        billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                {
                                                    if (Boolean.FALSE) {
                                                        System.out.println(Hack.class);
                                                    }
                                                }

                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                    Intent intent = new Intent(WalletBillNoDetailActivity.this, WalletBillNoDetailItemActivity.class);
                                                    // The click position is reduced by one before it
                                                    // indexes billRows, so position 1 opens the first
                                                    // row. The order id is passed as a string extra.
                                                    intent.putExtra("trade_order_id", String.valueOf(billRows.get(position - 1).getOrder_id()));
                                                    startActivity(intent);

                                                }
                                            }
        );

    }

    private void showDatePicker(){

        // The dialog is stored in a field so the select callback can close it after a date is
        // chosen.
        datePicker = new DatePickerDialog2.Builder(this,

                new DatePickerDialog2.DateSelectListener(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDateSelected(int year, int month, String date) {
                        // Pads single-digit months with a leading zero for display, so 3 is shown
                        // as "03", while queryMonth keeps the plain integer.
                        String monthStr = month < 10 ? "0" + month : ("" + month);
                        yearText.setText(year + getResources().getString(R.string.module_wallet_year));
                        monthText.setText(String.valueOf(monthStr));
                        datePicker.closePopup();

                        queryYear = year;
                        queryMonth = month;
                        pageNo = defaultPageNo;
                        pageRows = defaultPageRows;
                        loadBills(false);
                    }
                }

        ).setConfirmText(getResources().getString(R.string.module_wallet_complete)
        ).setCancelText(getResources().getString(R.string.module_wallet_cancel)
        ).setButtonTextSize(16
        ).setPickerTextSize(25
        ).setConfirmTextColor(getResources().getColor(R.color.module_wallet_color14)
        ).setCancelTextColor(getResources().getColor(R.color.module_wallet_color14)
        ).setMinYear(2013
        ).setMaxYear(2031
        ).setSelectedDate(buildQueryDate()
        ).build();
        datePicker.showPopup(operateArea);
        datePicker.setOnDismissListener(new ArrowDismissListener(timeArrow));
        timeArrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
    }

    /**
     * Builds the first day of the query month as a year-month-day string. Example: year Y with
     * month 3 gives "Y-03-01". The date picker uses it as its preselected date.
     */
    public static String buildQueryDate() {
        return new StringBuilder().append(queryYear).append("-").append(queryMonth < 10 ? "0" + queryMonth : ("" + queryMonth)).append("-01").toString();
    }

    private void showBillList(List<BIllNoDetailNoRowsItem> rows) {
        // The adapter is created once and bound to the list; later loads only swap its items,
        // which keeps the list's attachment to the same adapter.
        if (billAdapter == null) {
            billAdapter = new BillNoDetailAdapter(rows,this);
            billListView.setAdapter(billAdapter);
        } else {
            billAdapter.setItems(rows);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化查询参数等。
     *
     */
    private void initQueryDefaults() {
        // Puts every filter back to its empty default, meaning no restriction, and starts again at
        // page one.
        pageNo = defaultPageNo;
        pageRows = defaultPageRows;
        orderTypeFilter = defaultOrderType;
        operateTypeFilter = defaultOperateType;
        channelFilter = defaultChannel;

        Calendar now = GregorianCalendar.getInstance();
        queryYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get a month from 1 to 12 in line
        // with what the picker returns.
        queryMonth = now.get(Calendar.MONTH) + 1;
        yearText.setText(String.valueOf(queryYear + getResources().getString(R.string.module_wallet_year)));
        monthText.setText(String.valueOf(queryMonth < 10 ? "0" + queryMonth : queryMonth));
        operateTypeText.setText(getResources().getString(R.string.module_wallet_all));
        orderTypeText.setText(getResources().getString(R.string.module_wallet_all));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Linear search by server code. It returns the first matching position or -1, and it is called
     * only after the popup's null check, so the array is present.
     */
    private int indexOfOperateType(String orderType) {

        for (int i = 0; i < operateTypeItems.length; i++) {

            if (orderType.equals(operateTypeItems[i].getCode())) {
                return i;
            }
        }
        return -1;
    }
    private int indexOfOrderType(String orderType) {

        for (int i = 0; i < orderTypeItems.length; i++) {

            if (orderType.equals(orderTypeItems[i].getCode())) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfChannel(String channel) {

        for (int i = 0; i < channelItems.length; i++) {

            if (channel.equals(channelItems[i].getCode())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) {
            // Balances the registerReceiver call made in onCreate; the null check covers the case
            // where registration never happened.
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Reacts to each connectivity broadcast by checking the mobile and Wi-Fi networks separately.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        private ConnectivityReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wiFiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Only when neither mobile nor Wi-Fi is connected is the network-error toast shown. If
            // either one is connected, the first page is reloaded with the current filters.
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wiFiNetInfo == null || !wiFiNetInfo.isConnected())) {
                ToastUtil.show(R.string.module_wallet_net_work_err);
            } else {
                pageNo = defaultPageNo;
                loadBills(false);
            }
        }
    }

    /**
     * 下拉刷新监听，重新获取订单列表。
     */
    @Override
    public void onRefresh() {
        // A pull-to-refresh goes back to page one and replaces the rows. The page size is left as
        // it is.
        pageNo = 1;
        loadBills(false);
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadMore() {
        // Another page is requested only while fewer rows are shown than the server total.
        // Example: 10 rows shown out of 25, so pageNo rises to 2 and the next 10 are appended.
        // Once all 25 are shown, the call only stops the loading animation.
        if (billAdapter != null && billAdapter.getCount() < totalCount) {
            billListView.setPullLoadEnable(true);
            pageNo++;
            loadBills(true);
        } else {
            //调用finished方法，用于关闭加载更多状态
            finishLoading();
        }
    }

    /**
     * Called after every load outcome. It stops both the refresh and load-more animations and
     * updates the shown refresh time.
     */
    private void finishLoading() {
        billListView.stopRefresh();
        billListView.stopLoadMore();
        billListView.setRefreshTime(currentTimeText());
    }

    /**
     * Puts a filter arrow back to the downward icon when its popup closes. It pairs with the
     * upward icon set when the popup opens.
     */
    private class ArrowDismissListener implements PopupWindow.OnDismissListener {

        private ImageView arrowView;

        public ArrowDismissListener(ImageView img) {
            arrowView = img;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onDismiss() {
            arrowView.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropdown);
        }
    }

    /**
     * Finds the span of digits in a formatted message so only the number can be coloured. The
     * range runs from the first digit to just past the last digit, with any non-digit characters
     * between them included.
     */
    private class DigitRange {

        private String text;

        public DigitRange(String txt) {
            text = txt;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int startIndex() {
            if (!TextUtils.isEmpty(text)) {
                char[] chars = text.toCharArray();
                int firstDigitIndex = findFirstDigit(chars);
                return firstDigitIndex;
            }

            return -1;
        }

        /**
         * The string is reversed to find the last digit. Example: for "a 12 b" the reversed text
         * has its first digit at index 2, so the end is 6 - 2 = 4, and with a start of 2 the span
         * covers "12".
         */
        public int endIndex() {
            if (!TextUtils.isEmpty(text)) {
                String reverse =new  StringBuffer(text).reverse().toString();
                int reverseFirstIndex = findFirstDigit(reverse.toCharArray());
                return text.length() - reverseFirstIndex;
            }

            return -1;
        }

        /**
         * 从第一个开始，找到第一个数字0-9，即返回
         */
        private int findFirstDigit(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                char ch = chars[i];
                if (ch >= '0' && ch <= '9') {
                    return i;
                }
            }
            return -1;
        }
    }
}
