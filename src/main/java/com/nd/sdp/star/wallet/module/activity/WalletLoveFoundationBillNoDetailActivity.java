/*
 * Shows a user's donation records for a charity fund as a monthly list, filtered by channel and
 * currency, beneath running totals in two currencies. onCreate binds the views, resets the filters
 * to the current month, then asks for the totals. Only when either total is non-zero does that
 * callback issue the first page query through loadBills. Every bill response refreshes the summary
 * area, the adapter, the total row count and the channel and currency arrays that feed the two
 * filter popups. Pull-to-refresh, a filter change or a new month restart at offset zero and
 * replace the list, while load-more advances the offset by the page size and appends.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.PersonalDonateAdapter;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.LoveDonateQueryParam;
import com.nd.sdp.star.wallet.module.entity.LoveFoundationTotalItemBean;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateItem;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateResultInfo;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateRowsItem;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateSum;
import com.nd.sdp.star.wallet.module.entity.QueryPersonalDonateAmountResultInfo;
import com.nd.sdp.star.wallet.module.widget.DatePickerDialog2;
import com.nd.sdp.star.wallet.module.widget.SelectPopupWindow;
import com.nd.sdp.star.wallet.module.widget.loadingview.XListView;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 公益基金的审核明细查询
 */
public class WalletLoveFoundationBillNoDetailActivity extends BaseActivity
		implements XListView.OnXListViewListener 
{
	/**
	 * Static query state: year and month of the selected period, and page, which is a row offset
	 * rather than a page number (0, 10, 20 with a page size of 10). Being static, these outlive
	 * any one activity instance, so initDefaultQuery resets them on every create.
	 */
	private static int year;
	private static int month;
	private static int page;  
	/**
	 * Starting filter codes; initDefaultQuery copies them into channelCode and currencyCode each
	 * time the activity is created.
	 */
	private static String defaultChannelCode = "";
	private static String  defaultCurrencyCode = "";
	private static int pageSize = 10;
	private static int startPage = 0;
	/**
	 * Current filter codes sent with each query; a popup selection replaces them with the chosen
	 * item's realParam.
	 */
	private static String channelCode = defaultChannelCode;
	private static String currencyCode = defaultCurrencyCode;
	/** 日期的选择 */
	private LinearLayout dateSelectLayout = null;
	/** 类型筛选的选择*/
	private LinearLayout typeSelectLayout = null;
	/** 币种的选择 */
	private LinearLayout coinTypeSelectLayout = null;
	/** 订单查询不到的情况*/
	private LinearLayout noDataLayout = null;
	/** 支出收入显示区域 */
	private LinearLayout inOutcomeLayout = null;
	private LinearLayout divideLineLayout = null;
	/** 支出 */
	private LinearLayout outcomeLayout = null;
	private TextView outcomeTitleView = null;
	private TextView outcomeUnitView = null;
	private TextView outcomeValueView = null;
	// 收入
	private LinearLayout incomeLayout = null;
	private TextView incomeTitleView = null;
	private TextView incomeUnitView = null;
	private TextView incomeValueView = null;
	private XListView listView = null;
	/**
	 * Rows shown by the adapter: a first-page response replaces this list with a new one, and a
	 * load-more response appends to it.
	 */
	private List<PersonalDonateRowsItem> donateRows  =  new ArrayList<PersonalDonateRowsItem>();
	/**
	 * Filter options taken from the latest bill response; while they are null, tapping a filter
	 * button does nothing, so the popups work only after a bill query has succeeded.
	 */
	private PersonalDonateItem[] channels = null;
	private PersonalDonateItem[] currencies = null;
	//交易明细查询接口类
	private WalletServerInfImpl billService = null;
	// 查询交易账单参数类
	private LoveDonateQueryParam queryParam = null;
	private PersonalDonateAdapter adapter = null;
	private SelectPopupWindow channelPopup = null;
	private SelectPopupWindow currencyPopup = null;
	
	private DatePickerDialog2  datePopup = null;
	
	/**
	 * Row count reported by the server, compared with the adapter's count in onLoadMore to decide
	 * whether another slice exists.
	 */
	private int totalCount = -1;
	
	private TextView yearText = null;
	private TextView monthText = null;
	private TextView channelText = null;
	private TextView currencyText = null;
	
	private LinearLayout operationLayout = null;
	
	private ImageView rmbImage = null;
	private ImageView ndImage = null;
	
	private TextView rmbAmountText = null;
	private TextView ndAmountText = null;
	
	private ImageView dateArrow;
	private ImageView currencyArrow;
	private ImageView channelArrow;
	
	private LinearLayout topLayout;
	
	private LinearLayout rmbLayout;
	
	private LinearLayout ndLayout;
	

	public WalletLoveFoundationBillNoDetailActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_wallet_love_billno_detail_activity);
		billService = new WalletServerInfImpl(this);
		
		// initViews must run first, because bindClickListeners and initDefaultQuery use the views
		// it looks up.
		initViews();
		// Created before loadTotalAmount, because that request's success path calls loadBills,
		// which fills this object.
		queryParam = new LoveDonateQueryParam();
		bindClickListeners();
		initDefaultQuery();
		//显示符能累计，人民币累计金额
		loadTotalAmount();
		
		// Sets up the shared image loader that the totals callback uses to show the currency
		// icons.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		afterViewsInit();
	}


	/**
	 * 初始化布局上面的相关控件
	 */
	private void initViews() 
	{
		toolbar  =  (Toolbar)findView(R.id.module_wallet_main_title);
		toolbar.setNavigationIcon(R.drawable.module_wallet_mainpage_back_selector);
		setSupportActionBar(toolbar);
		
		dateSelectLayout  =  (LinearLayout)findView(R.id.wallet_billno_time_select);
		typeSelectLayout  =  (LinearLayout)findView(R.id.wallet_billno_type_sel);
		listView  =  (XListView)findView(R.id.wallet_Love_found_list_view);
		// Both pull gestures are enabled and auto-load is off; this activity receives them through
		// onRefresh and onLoadMore.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setRefreshTime(getRefreshTime());
		
		yearText  =  (TextView)findView(R.id.billno_year_tv);
		monthText  =  (TextView)findView(R.id.billno_month_tv);
		channelText =  (TextView)findView(R.id.billno_trans_type_tv);
		noDataLayout  =  (LinearLayout)findView(R.id.wallet_billnodetail_no_search);
		operationLayout  =  (LinearLayout)findView(R.id.module_wallet_billno_oper_area);
		coinTypeSelectLayout  =  (LinearLayout)findView(R.id.wallet_billno_cointype_sel);
		currencyText =  (TextView)findView(R.id.billno_coin_type_tv);
		
        inOutcomeLayout  =  (LinearLayout)findView(R.id.module_wallet_inoutcome_area);
		divideLineLayout  =  (LinearLayout)findView(R.id.wallet_bill_no_inoutcome_devideline_lin);
		
		outcomeLayout  =  (LinearLayout)findView(R.id.wallet_bill_no_outcome_lin);
		outcomeTitleView  =  (TextView)findView(R.id.wallet_bill_no_outcome_title);
		outcomeUnitView  =  (TextView)findView(R.id.wallet_bill_no_outcome_unit);
		outcomeValueView  =  (TextView)findView(R.id.wallet_bill_no_outcome_value);
		
		incomeLayout  =  (LinearLayout)findView(R.id.wallet_bill_no_income_lin);
		incomeTitleView  =  (TextView)findView(R.id.wallet_bill_no_income_title);
		incomeUnitView  =  (TextView)findView(R.id.wallet_bill_no_income_unit);
		incomeValueView  =  (TextView)findView(R.id.wallet_bill_no_income_value);
		
		dateArrow  =  (ImageView)findView(R.id.module_wallet_billno_tip_img0);
		currencyArrow  =  (ImageView)findView(R.id.module_wallet_billno_tip_img1);
		channelArrow  =  (ImageView)findView(R.id.module_wallet_billno_tip_img2);
		
        rmbImage  =  (ImageView)findView(R.id.love_found_rmb_img);
        ndImage  =  (ImageView)findView(R.id.love_found_nd_img);
        
        rmbAmountText  =  (TextView)findView(R.id.love_found_rmb_tv);
        ndAmountText  =  (TextView)findView(R.id.love_found_nd_tv);
        topLayout  =  (LinearLayout)findView(R.id.love_found_top_lin);
    	rmbLayout  =  (LinearLayout)findView(R.id.love_found_rmb_lin);
    	ndLayout  =  (LinearLayout)findView(R.id.love_found_nd_lin);
	}
	
	
	/**
	 * 根据条件，重新获取您的账单
	 * @param update boolean, 当前列表操作为刷新还是加载更多
	 */
    private void loadBills(final Boolean update) 
    {
    	// The same queryParam object is refilled from the static filter fields on every call, so
    	// whatever the filters hold at call time is what gets sent.
    	queryParam.setPage(page);
    	// Kept so that onHttpFail can tell whether page has moved since this request was sent.
    	final int requestedPage = page;
    	queryParam.setRows(pageSize);
    	queryParam.setYear(year);
    	queryParam.setMonth(month);
    	queryParam.setChannel(channelCode);
    	queryParam.setCurrency(currencyCode);

    	
		WalletHttpCallback callback  =  new WalletHttpCallback()
		{
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onHttpSuccess(Object response) 
			{
				handleResult((PersonalDonateResultInfo)response);
			}
			
			public void handleResult(PersonalDonateResultInfo result)
			{
				if(result  !=  null)
				{
				    findViewById(R.id.line_fill_nothing).setVisibility(View.GONE);
				    
					try 
					{
						// Count, channels and currencies are stored even when the page has no
						// rows, so the filter popups become usable after any successful response.
						totalCount  =  result.getCount();
						channels  =  result.getChannels();
						currencies  =  result.getCurrencies();
						//显示操作区域
						operationLayout.setVisibility(View.VISIBLE);
						
						if(result.getRows()  !=  null   &&	result.getRows().length  !=  0)
						{
							listView.setVisibility(View.VISIBLE);
							inOutcomeLayout.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.GONE);
							
							// update is true only when called from onLoadMore, which appends the
							// next slice; otherwise the list is replaced, e.g. 25 rows shown
							// before a filter change become the new filter's first 10.
							if(update)
							{
								donateRows.addAll( new ArrayList<PersonalDonateRowsItem> (Arrays.asList(result.getRows()) ));
							}
							else 
							{
								donateRows  =  new ArrayList<PersonalDonateRowsItem>(Arrays.asList(result.getRows()));
							}
							
							showSummary(result);
							showBills(donateRows);
						}
						else 
						{
							// A page with no rows hides the list and summary and shows the no-data
							// panel, whichever mode requested it.
							listView.setVisibility(View.GONE);
							inOutcomeLayout.setVisibility(View.GONE);
							noDataLayout.setVisibility(View.VISIBLE);
						}
						// The indicators are stopped both after normal handling and, in the catch
						// block, after an exception while reading the result.
						stopRefreshAndLoad();
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						stopRefreshAndLoad();
					}
				}
			}
			
			@Override
			public void onHttpFail(Exception e) 
			{
				// Undo the step taken by onLoadMore so that the next load-more asks for the same
				// rows again: a failed request at offset 20 puts page back to 10. If a refresh or
				// filter change has reset page since the request, requestedPage no longer matches
				// and nothing is undone.
				if (update && page == requestedPage)
				{
					page = page - pageSize;
				}
				BaseActivity.showHttpError(e);
				stopRefreshAndLoad();
			}
			
		}.initDialog(billService.getDialog());

    	billService.queryLoveDonateDetails(queryParam, callback);
	}
	
    private void loadTotalAmount()
    {
    	WalletHttpCallback callback  =  new WalletHttpCallback()
    	{
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onHttpSuccess(Object response) 
			{
				handleResult((QueryPersonalDonateAmountResultInfo)response);
			}
			
			public void handleResult(QueryPersonalDonateAmountResultInfo result)
			{
				// These numbers are used only for the zero check in updateTotalsVisibility; the
				// labels show the server's amount strings unchanged.
				int ndEmoneyNum = 0;
				float ndRmbMoneyNum = 0;
				
				if(result  !=  null)
				{
                     	LoveFoundationTotalItemBean[] allData  =  result.getTotal_amount();
                     	for(int i = 0; i < allData.length; i ++)
                     	{
                     		LoveFoundationTotalItemBean itemBean  =  allData[i];
                    		
                     		// Only these two currency codes are handled; other entries are
                     		// skipped, and a repeated code overwrites the earlier values.
                     		if(itemBean.getCurrency().equals("CHANNEL_CASH"))
                     		{
                     			ndRmbMoneyNum  =  Float.parseFloat(itemBean.getAmount());

                 			   ImageLoader.getInstance().displayImage( itemBean.getPic(), rmbImage);
                 			   rmbAmountText.setText(itemBean.getAmount());
                     		}
                     		if(itemBean.getCurrency().equals("CHANNEL_EMONEY"))
                     		{
                     			// Integer.parseInt needs a whole-number string here; an amount
                     			// such as one with a decimal point throws NumberFormatException,
                     			// whereas the cash amount is parsed as a float.
                     			ndEmoneyNum  =  Integer.parseInt(itemBean.getAmount());
                     			
                   			    ImageLoader.getInstance().displayImage( itemBean.getPic(), ndImage);
                				
                   			    ndAmountText.setText(itemBean.getAmount());
                     		}
                     	}
                    	
                    	// When both amounts are zero this hides the screen content and returns
                    	// false, so no bill query is made; otherwise the first page is loaded in
                    	// replace mode.
                    	boolean res =  updateTotalsVisibility(ndEmoneyNum, ndRmbMoneyNum);
                    	
                    	if(res)
                    	{
                    		topLayout.setVisibility(View.VISIBLE);
                    		    
                    		loadBills(false);
                    	}
				}
			}
			
			@Override
			public void onHttpFail(Exception e) 
			{
				e.printStackTrace();
				BaseActivity.showHttpError(e);
			}
			
		}.initDialog(billService.getDialog());

    	billService.queryPersonalDonateTotal(callback);
    }
    
	/**
	 * 显示收入、支出的总概况
	 * 1.如果只有一种交易币种,那么只显示收入并且只显示是符能还是人民币收入
	 * 2.如果有两种交易币种，那么支出收入都需要显示
	 *
	 * @param info PersonalDonateResultInfo
	 */
	private void showSummary(PersonalDonateResultInfo info) {
		if (info != null) 
		{
			PersonalDonateSum[] sum = info.getSum();
			if (sum  !=  null &&  sum.length != 0)
			{
				// With one sum entry, only the income slot is shown, and it carries whichever
				// currency came back. With two or more entries, e-money goes to the income slot
				// and cash to the outcome slot.
				if (sum.length == 1)
				{
					showSingleSummary();
					for (PersonalDonateSum item : sum) 
					{
					    if("CHANNEL_EMONEY".equals(item.getCode()))
					    {
						    incomeTitleView.setText( GlobalVariables.getInstance(WalletLoveFoundationBillNoDetailActivity.this).getWallet_emoney_name());
						    incomeValueView.setText(item.getAmount());
					    }
					    if("CHANNEL_CASH".equals(item.getCode()))
					    {
	    					incomeTitleView.setText(GlobalVariables.getInstance(this).getWallet_rmb_name());
						    incomeValueView.setText(item.getAmount());
					    }
					}
				} 
				else 
				{
					showMultiSummary();
					for (PersonalDonateSum item : sum) 
					{
					    if("CHANNEL_EMONEY".equals(item.getCode()))
					    {
						    incomeTitleView.setText(GlobalVariables.getInstance(this).getWallet_emoney_name());
						    incomeValueView.setText(item.getAmount());
					    }
					    if("CHANNEL_CASH".equals(item.getCode()))
					    {
						    outcomeTitleView.setText(GlobalVariables.getInstance(this).getWallet_rmb_name());
						    outcomeValueView.setText(item.getAmount());
					    }
					}
				}
			}
			else 
			{
				// A response with rows but no sum entries hides the summary area and shows the
				// no-data panel, while the list itself stays visible.
				inOutcomeLayout.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 当前只显示某一种币值的收益或支出
	 */
	private void showSingleSummary() 
	{
		incomeTitleView.setVisibility(View.VISIBLE);
		incomeUnitView.setVisibility(View.VISIBLE);
		incomeValueView.setVisibility(View.VISIBLE);
		incomeLayout.setVisibility(View.VISIBLE);

		outcomeTitleView.setVisibility(View.GONE);
		outcomeValueView.setVisibility(View.GONE);
		outcomeUnitView.setVisibility(View.GONE);
		outcomeLayout.setVisibility(View.GONE);
		// The divider between the two slots is hidden along with the outcome slot.
		divideLineLayout.setVisibility(View.GONE);
	}

	/**
	 * 这是默认的多种交易币种的显示区域
	 */
	private void showMultiSummary()
	{
		// Restores every view that showSingleSummary hid, since a later response may switch from
		// one currency to two.
		incomeTitleView.setVisibility(View.VISIBLE);
		incomeUnitView.setVisibility(View.VISIBLE);
		incomeValueView.setVisibility(View.VISIBLE);
		
		outcomeTitleView.setVisibility(View.VISIBLE);
		outcomeValueView.setVisibility(View.VISIBLE);
		outcomeUnitView.setVisibility(View.VISIBLE);
		
		incomeLayout.setVisibility(View.VISIBLE);
		outcomeLayout.setVisibility(View.VISIBLE);
		divideLineLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 根据当然的符能以及人民币的数量是否为0来决定，当前的这两个区域的显示
	 * @param ndEMoneyNum 当前符能数量
	 * @param ndRmbNum 当前的人民币数量
	 * @return boolean,是否需要加载表中的内容
	 */
	private boolean updateTotalsVisibility(int ndEMoneyNum, float ndRmbNum) 
	{
		// Starts true, so the list is loaded unless both totals are zero. Each currency block is
		// hidden on its own: e-money 0 with cash 12.5 hides only the e-money block.
		boolean result  =  true;	
		    
		if(ndEMoneyNum == 0)
			ndLayout.setVisibility(View.GONE);
		      
	    if(isZeroAmount(ndRmbNum))
	    	rmbLayout.setVisibility(View.GONE);
	      
	    if(ndEMoneyNum == 0  &&  isZeroAmount(ndRmbNum))
	    {
    		topLayout.setVisibility(View.GONE);      
      		operationLayout.setVisibility(View.GONE);
      		inOutcomeLayout.setVisibility(View.GONE);
      		listView.setVisibility(View.GONE);
      		noDataLayout.setVisibility(View.VISIBLE);   
      		    
      		result  =  false;
         }
		return result;
	}

	/**
	 * 传进来的是不是0
	 * @param ndEmoneyNum
	 * @return boolean
	 */
    private boolean isZeroAmount(double ndEmoneyNum) 
    {
    	// Zero within a tolerance: any value strictly between -0.000001 and 0.000001 counts as
    	// zero, so 0.0000005 is zero while 0.01 is not. The float argument is widened to double at
    	// the call.
    	return ndEmoneyNum < 0.000001 && ndEmoneyNum > -0.000001;
	}

    /**
     * 绑定控件的点击事件
     */
	private void bindClickListeners() 
	{
		// 日期选择点击事件
		dateSelectLayout.setOnClickListener(new View.OnClickListener() 
		{
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) 
			{
				showDatePicker();
			}
		});
		afterViewsInit();

		//类型筛选点击事件
		typeSelectLayout.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) 
			{
				// Checked before building the popup; with no connection, only a toast is shown.
				if (!NetworkUtil.isNetworkConnected(WalletLoveFoundationBillNoDetailActivity.this)) 
				{
					ToastUtil.show(R.string.module_wallet_net_work_err);
				}
				else if (channels  !=  null) 
				{
					// A new popup is built on each tap from the current channels array, so its
					// options follow the last bill response.
					channelPopup = new SelectPopupWindow(WalletLoveFoundationBillNoDetailActivity.this, channels);
					channelPopup.setOnItemSelectListener(new SelectPopupWindow.OnItemSelectListener() 
					{
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onItemSelected(int position, String itemText, String realParam) 
						{
							channelText.setText(itemText);
							channelPopup.close();
							// The chosen code replaces the filter, and the offset returns to the
							// start, so the reload replaces the list instead of appending. Filter
							// changes call billService.setEnabled(true), while the list gestures
							// call setEnabled(false).
							channelCode  =  realParam;
							page  =  startPage;
							billService.setEnabled(true);
							loadBills(false);
						}
					});
					channelPopup.initList();
					// Preselects the active filter; when the current code is not in the list, the
					// first entry is selected.
					channelPopup.setSelection( findChannelIndex( channelCode));
					channelPopup.setOnDismissListener(new DropDownDismissListener(channelArrow));
					channelPopup.show(operationLayout);
					// The arrow is flipped up when the popup opens, and DropDownDismissListener
					// flips it back down when it closes.
					channelArrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
				}
			}
		});

		// 币种选择点击事件
		coinTypeSelectLayout.setOnClickListener(new View.OnClickListener() 
		{
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) 
			{
				if (!NetworkUtil.isNetworkConnected(WalletLoveFoundationBillNoDetailActivity.this)) 
				{
					ToastUtil.show(R.string.module_wallet_net_work_err);
				}
				else if (currencies  !=  null) 
				{
					currencyPopup = new SelectPopupWindow(WalletLoveFoundationBillNoDetailActivity.this, currencies);
					currencyPopup.setOnItemSelectListener(new SelectPopupWindow.OnItemSelectListener() 
					{
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onItemSelected(int position, String itemText, String realParam) 
						{
							currencyText.setText(itemText);
							currencyPopup.close();
							// Same flow as the channel popup: store the code, reset the offset and
							// reload in replace mode.
							currencyCode  =  realParam;
							page  =  startPage;
							billService.setEnabled(true);
							loadBills(false);
						}
					});
					currencyPopup.initList();
					currencyPopup.setSelection(findCurrencyIndex(currencyCode));
					
					currencyPopup.show(operationLayout);
					currencyPopup.setOnDismissListener(new DropDownDismissListener(currencyArrow));
					
					currencyArrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
				}
			}
		});
	}
	
	/**
	 * 查询当前的币值所在的索引
	 * @param coinValue
	 * @return int 当前的AdapterView选中时的position
	 */
	private int findCurrencyIndex(String coinValue) 
	{
		// Linear search returning the first matching position, or 0 when none matches. Both inputs
		// must be non-null: the click handler checks currencies, and coinValue is the current
		// filter code.
		for(int i = 0; i < currencies.length; i ++)
		{
			if(coinValue.equals(currencies[i].getCode()))
				return i;
		}
		return 0;
	}
	
	/**
	 * 查询当前的渠道所在的索引
	 * @param channelValue
	 * @return 当前选中时的position
	 */
	private int findChannelIndex(String channelValue)
	{
		// Same search over channels, returning 0 when no code matches.
		for(int i = 0; i < channels.length; i ++)
		{
			if(channelValue.equals(channels[i].getCode()))
				return i;
		}
		return 0;
	}
	
	/**
	 * 下拉刷新的操作
	 */
	@Override
	public void onRefresh() {
		billService.setEnabled(false);
		// Back to the first slice, and loadBills(false) replaces the list instead of appending.
		page = startPage;
		loadBills(false);	
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() 
	{
		// Before any response arrives, totalCount is -1, so the comparison is false and load-more
		// only stops the indicators. Without an adapter, which exists only after the first
		// non-empty page, load-more also only stops the indicators.
		if (adapter != null && adapter.getCount() < totalCount) 
		{
			billService.setEnabled(false);
			listView.setPullLoadEnable(true);
			// page counts rows, not pages: with pageSize 10 it goes 0, 10, 20, and onHttpFail
			// steps it back by the same amount.
			page = page + pageSize;
			loadBills(true);
		} 
		else 
		{
			stopRefreshAndLoad();
			// Reached when the adapter already holds totalCount rows, e.g. 30 of 30, or before any
			// data exists.
			listView.setNoMoreData();
		}
	}
	
	/**
	 * 停止刷新和加载更多
	 */
	private void stopRefreshAndLoad() 
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		// The last-refresh label is stamped with the current time each time loading stops.
		listView.setRefreshTime(getRefreshTime());
	}
	
	/**
	 * 显示日期选择
	 */
	private void showDatePicker() 
	{
		
		datePopup = new DatePickerDialog2.Builder(this, new DatePickerDialog2.DateSelectListener() 
		{
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onDateSelected(int year, int month, String dateDesc) 
			{
				// Two-digit month label: 3 becomes 03, and 11 stays 11.
				String monthString="";
				if(month<10){
					monthString="0"+month;
				}else{
					monthString=month+"";
				}
				yearText.setText(year+getResources().getString(R.string.module_wallet_year));
				monthText.setText(String.valueOf(monthString));
				datePopup.close();
				// The listener's parameters shadow the static fields, hence the class-qualified
				// assignment.
				WalletLoveFoundationBillNoDetailActivity.year = year;
				WalletLoveFoundationBillNoDetailActivity.month = month;
				page  =  startPage;
				billService.setEnabled(true);
				loadBills(false);
			}
		}).setConfirmText(getResources().getString(R.string.module_wallet_complete))
			.setCancelText(getResources().getString(R.string.module_wallet_cancel))
			.setItemTextSize(16)
			.setSelectedItemTextSize(25)
			.setConfirmColor(
				this.getResources().getColor(R.color.module_wallet_color14))
			.setCancelColor(
				this.getResources().getColor(R.color.module_wallet_color14))
			.setMinYear(2013)
			.setMaxYear(2031)
			.setSelectedDate(getMonthStartDate()).build();
		// The picker's years are bounded by setMinYear and setMaxYear, and its initial selection
		// is the first day of the month currently filtered.
		datePopup.show(operationLayout);
		datePopup.setOnDismissListener(new DropDownDismissListener(dateArrow));
		
		dateArrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
	}
	
	public static String getMonthStartDate(){
		// Builds year-MM-01 from the static fields, padding single-digit months: month 3 gives 03
		// in the middle part.
		return year+"-"+((month<10)?"0"+month:""+month)+"-01";
	}
	
	/**
	 * 加载显示的符能，人民币的帐单信息
	 * @param list
	 */
	private void showBills(List<PersonalDonateRowsItem> list) 
	{
		// The adapter is created once, on the first non-empty page; later pages and refreshes hand
		// it the current row list.
		if (adapter == null) 
		{
			adapter = new PersonalDonateAdapter(list, this);
			listView.setAdapter(adapter);
		}
		else 
		{
			// donateRows may be a new list object after a refresh, so it is passed again on every
			// call.
			adapter.setItems(list);
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	//将查询参数重置为默认值
	private void initDefaultQuery()
	{
		page  =  startPage;
		currencyCode  =  defaultCurrencyCode;
		channelCode  =  defaultChannelCode;
		
		//默认为当前月
		Calendar calendar  =  GregorianCalendar.getInstance();
		
		year  =  calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January (0) becomes 1 here, matching the 1-12 form the
		// labels pad.
		month  =  calendar.get(Calendar.MONTH) + 1;
		
		yearText.setText(String.valueOf(year)+getResources().getString(R.string.module_wallet_year));
		monthText.setText(String.valueOf((month<10)?"0"+month:month));
		// Only the channel label is reset here; the currency label keeps whatever text it already
		// has.
		channelText.setText(getResources().getString(R.string.module_wallet_all));
	}

	/**
	 * 获取刷新时间
	 * @return
	 */
	private String getRefreshTime() 
	{
		// Month-day hour:minute text for the list's last-refresh label; a new formatter is made on
		// each call.
		SimpleDateFormat refreshFmt = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return refreshFmt.format(new Date());
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.wallet_menu_love_found_help, menu);
		mSkin.enableMenuChangeable(this, menu, R.menu.wallet_menu_love_found_help);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Only the help item opens a page, but true is returned for every item, reporting each
		// selection as handled.
		if(item.getItemId() == R.id.wallet_withdraw_help)
		{
			AppFactory.instance().goPage(this, getHelpUrl());
		}
		return true;
	}

	/**
	 * 获取帮助链接To查看所有的帮助选项
	 * @return
	 */
	private String getHelpUrl() 
	{
		getResources().getConfiguration().locale.getLanguage();
		
		// The help URL is the configured protocol base plus a fixed protocol code and the current
		// time in milliseconds, so each call produces a distinct URL.
		return GlobalVariables.getInstance(this).getmProtocolUrl()
						+ "/walletprotocol/?protocolCode=LoveFundHelpProtocol&timestamp=" + String.valueOf(System.currentTimeMillis());
	}

	//下拉框关闭的监听器
	private class DropDownDismissListener implements PopupWindow.OnDismissListener
	{
		/**
		 * Arrow icon of the filter button whose popup this listener is attached to; each button
		 * passes its own.
		 */
		private ImageView arrowView;
		
		public DropDownDismissListener(ImageView img)
		{
			this.arrowView  =  img;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void onDismiss() 
		{
			// Puts back the down-pointing icon, undoing the up icon set when the popup opened.
			arrowView.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropdown);
		}
	}
}
