/*
 * Shows the settings page for password-free small payments on one channel. onCreate picks the
 * channel from the intent (CHANNEL_EMONEY by default), binds the views, wires the switch and the
 * toolbar, then queries the server. The response fills pennyPayMap and the list of limit labels,
 * sets the switch and both enabled flags, and installs the limit picker. The switch updates
 * exemptEnabled and the picker updates selectedPennyName. On Back or toolbar navigation,
 * handleExit compares this state with the state loaded from the server and either closes the page
 * or opens the password confirmation page, whose OK result closes this page too.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdPennyPayItem;
import com.nd.sdp.star.wallet.module.api.WalletService;
import com.nd.sdp.star.wallet.module.bindmobile.WalletServerInfImpl;
import com.nd.sdp.star.wallet.module.widget.NumberPickerPopup;
import com.nd.sdp.star.wallet.module.widget.SlideSwitch;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 支付设置页
 */
public class WalletPaymentSettingActivity extends BaseActivity {

	private LinearLayout maxNumLayout = null;
	private SlideSwitch exemptSwitch = null;
	private TextView exemptLimitText = null;
	private WalletService settingRequest = null;
	/**
	 * Maps each label (name plus unit) to its item id in server order. The first entry is
	 * therefore the first server item, and a duplicate label keeps only the last id.
	 */
	private Map<String,String> pennyPayMap = new LinkedHashMap<String,String>();
	/**
	 * The limit label chosen in the picker or by pickDefaultLimit. It stays null until one of them
	 * runs.
	 */
	private String selectedPennyName = null;
	/**
	 * Follows the switch as the user moves it, whereas pennyEnabled keeps the state loaded from
	 * the server.
	 */
	private boolean exemptEnabled = false;

	/**
	 * The item id of the limit already saved on the server. It is null or empty when the exemption
	 * is off.
	 */
	private String pennyCurrId = null;

	private TextView maxNumText = null;


	/**
	 * The label of the saved limit. It is set only when a server item's id equals pennyCurrId.
	 */
	private String currentPennyName = null;
	private boolean pennyEnabled;

	private Intent pageIntent = null; // 本页面的 Intent
	private String channelCode = null;

	public WalletPaymentSettingActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_wallet_payment_setting);
		// Created before loadExemptSettings, which uses it for the request and its dialog.
		settingRequest = new WalletServerInfImpl(this);

		getIntentParam();

		//初始化view
		bindViews();
		//设置监听
		setListeners();

		//获取小额免密信息
		loadExemptSettings();
	}

	/**
	 * 获取 Intent 参数
	 */
	private void getIntentParam() {
		pageIntent = getIntent();
		if (pageIntent == null) {
			// With no intent or no payment_channel extra, the page falls back to the e-money
			// channel.
			channelCode = "CHANNEL_EMONEY";
		} else {
			channelCode = pageIntent.getStringExtra("payment_channel");
			if (channelCode == null) {
				channelCode = "CHANNEL_EMONEY";
			}
		}
	}

	/**
	 * 初始化页面控件
	 */
	private void bindViews(){
		maxNumLayout = (LinearLayout) findView(R.id.module_wallet_setting_payment_setting_small_avoid_pass_max_num);
		exemptSwitch = (SlideSwitch) findView(R.id.module_wallet_small_avoid_pass_switch);
		exemptLimitText = (TextView) findView(R.id.tv_exempt_limit);
		maxNumText = (TextView) findView(R.id.wallet_expwd_maxnum);
		setToolbarTitle(R.string.module_wallet_pay_setting);
	}

	/**
	 * 查询小额免密的设置信息
	 */
	private void loadExemptSettings() {
		settingRequest.queryExemptPassword(channelCode, new WalletHttpCallback() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onHttpSuccess(Object result) {
				applyExemptInfo((ModuleWalletExemptPwdInfo) result);
			}

			public void applyExemptInfo(ModuleWalletExemptPwdInfo result) {
				List<String> numList;
				try {
					if (result != null) {
						pennyCurrId = result.getPennyCurrId();
						numList = new ArrayList<String>();
						ModuleWalletExemptPwdPennyPayItem[] pennyPayLists = result.getPennyPayLists();
						// Starts as an empty item, so bindLimitClick gets a non-null item even
						// when no server item matches the saved id.
						ModuleWalletExemptPwdPennyPayItem currItem = new ModuleWalletExemptPwdPennyPayItem();
						for (ModuleWalletExemptPwdPennyPayItem item : pennyPayLists) {
							// When pennyCurrId is null, equals returns false for every item, so
							// nothing is marked as current.
							if (item.getPayItemId().equals(pennyCurrId)) {
								currItem = item;
								exemptLimitText.setText(item.getPayItemName() + item.getUnit());
								currentPennyName = item.getPayItemName() + item.getUnit();
							}
							pennyPayMap.put(item.getPayItemName() + item.getUnit(), item.getPayItemId());
							numList.add(item.getPayItemName() + item.getUnit());
						}
						// A non-empty saved id means the exemption is already on. For example, an
						// id of "" turns the switch and both flags off.
						if ((pennyCurrId != null) && (!pennyCurrId.isEmpty())) {
							exemptSwitch.setState(true);
							exemptEnabled = true;
                            pennyEnabled = true;
						} else {
							exemptSwitch.setState(false);
							exemptEnabled = false;
                            pennyEnabled = false;
						}
						// The limit row gets its click handler only after a successful response,
						// so before that, taps on it do nothing.
						bindLimitClick(currItem, result, numList);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onHttpFail(Exception ex) {
				handleException(ex);
			}
		}.initDialog(settingRequest.getDialog()));
	}

	/**
	 * 开启小额免密时，若尚未设置额度，则默认选择第一个额度
	 */
	private void pickDefaultLimit(){
		// Runs only when no limit is saved. With the map {"10"+unit: "a", "50"+unit: "b"}, the
		// first key, "10"+unit, becomes the selection and is shown.
		if( pennyPayMap != null && pennyPayMap.size() > 0 && (pennyCurrId == null || "".equals(pennyCurrId))) {
			Set<Map.Entry<String, String>> entry = pennyPayMap.entrySet();
			for (Iterator<Map.Entry<String, String>> it = entry.iterator(); it.hasNext(); ) {
				Map.Entry<String, String> entryItem = it.next();
				selectedPennyName = entryItem.getKey();
				break;
			}
			exemptLimitText.setText(selectedPennyName);
		}
	}

	/**
	 * 设置各按钮的监听器
	 */
	private void setListeners(){
		exemptSwitch.setSlideListener(new SlideSwitch.SlideStateListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onOpen() {
				exemptEnabled = true;
				maxNumText.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
				// Turning the switch on picks a default limit when none is saved, so
				// openPasswordConfirm has a label to look up.
				pickDefaultLimit();
				exemptLimitText.setVisibility(View.VISIBLE);
			}

			@Override
			public void onClose() {
				exemptEnabled = false;
				maxNumText.setTextColor(getResources().getColor(R.color.module_wallet_text_color4));
				exemptLimitText.setVisibility(View.INVISIBLE);
			}
		});

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
                handleExit();
			}
		});
	}

    /**
     * Decides whether a change was made. Off on the server and off now closes the page; on the
     * server but now off, or off on the server but now on, opens confirmation; on in both with a
     * picked label different from the saved one opens confirmation; otherwise the page closes.
     */
    private void handleExit(){
        if(!pennyEnabled && !exemptEnabled){
            AppManager.getInstance().finishActivity(this);
        }else{
            if (!pennyEnabled) {
                openPasswordConfirm();
            }else{
                if(!exemptEnabled){
                    openPasswordConfirm();
                }else{
                    // currentPennyName is set only when a server item matched the current id, so
                    // it may be null even when exemption was already on.
                    if(selectedPennyName != null && !selectedPennyName.equals(currentPennyName)){
                        openPasswordConfirm();
                    }else{
                        AppManager.getInstance().finishActivity(this);
                    }
                }
            }
        }
    }

    /**
     * 按下返回键的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	/**
	 * 设置额度选择的点击监听器
	 */
	private void bindLimitClick(final ModuleWalletExemptPwdPennyPayItem currItem,  final ModuleWalletExemptPwdInfo result,  final List<String> numList) {
		maxNumLayout.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// The picker opens only while the switch is on.
				if(exemptEnabled) {
					showLimitPicker(currItem,result, numList);
				}
			}
		});
	}

	private void showLimitPicker(final ModuleWalletExemptPwdPennyPayItem currItem,  final ModuleWalletExemptPwdInfo result,  final List<String> numList){
            // setNumList returns the popup itself, so one chain builds, configures and stores it.
            final NumberPickerPopup pickPopWin = new NumberPickerPopup.PickerBuilder(WalletPaymentSettingActivity.this, new NumberPickerPopup.OnNumberSelectedListener(){
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNumberSelected(String selectNum) {
                    selectedPennyName = selectNum;
					exemptLimitText.setText(selectedPennyName);
                }}).build().setNumList(numList);
            pickPopWin.showPopWin(WalletPaymentSettingActivity.this);

			// Preselects the saved label after the popup is shown. When no item matched, this is
			// the empty item's name and unit.
			pickPopWin.setSelectedNum(currItem.getPayItemName()+currItem.getUnit(), numList);
	}

    public void openPasswordConfirm(){
        Intent intent = new Intent(WalletPaymentSettingActivity.this, WalletSetPasswordConfirmActivity.class);
        intent.putExtra("page_type_key", "exempt_password");
		// When the switch is on, the chosen label is mapped back to its item id. When it is off,
		// an empty id and status "0" are sent.
		intent.putExtra("penny_curr_id", exemptEnabled ? pennyPayMap.get(selectedPennyName) : "");
		intent.putExtra("penny_status", exemptEnabled ? "1" : "0");
		intent.putExtra("wallet_exempt_payment_channel_code", channelCode);
        // Request code 2 is the value onActivityResult checks.
        startActivityForResult(intent,2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode){
            // Only an OK result for request 2 that carries data closes this page. Any other result
            // leaves the user on the settings page.
            if(2 == requestCode && data != null){
                data.getBooleanExtra("penny_exempt_pwd_result", false);
                AppManager.getInstance().finishActivity(this);
            }
        }
    }
}
