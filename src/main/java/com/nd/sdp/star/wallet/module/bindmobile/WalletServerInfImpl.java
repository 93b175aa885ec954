/*
 * Sends the wallet's account, payment-password, order, withdrawal and donation requests to the
 * server through a shared WalletCommandHelper. Each public method first checks the network; if the
 * check fails, it returns without building a request or touching the callback. Otherwise it passes
 * an anonymous PinnedSslRequest and the caller's callback to commandHelper.doHttpCommand. The
 * request's execute delegates to a typed doRequest, which issues a GET or POST through getDao().
 * GET inputs are written into process-wide BaseParam globals just before the call, while sensitive
 * POST bodies are first wrapped by encryptParam into a CommonRsaData holding RSA-encrypted,
 * Base64-encoded JSON.
 */
package com.nd.sdp.star.wallet.module.bindmobile;

import android.content.Context;

import com.nd.sdp.star.wallet.security.RsaEncryptUtil;
import com.nd.sdp.star.wallet.module.api.WalletService;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailResultInfo;
import com.nd.sdp.star.wallet.module.entity.CommonRsaData;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.GetOrderDetailRequestParam;
import com.nd.sdp.star.wallet.module.entity.LoveDonateQueryParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletCheckSmsCodeParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletFindPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletSetttingPasswordBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryEmoneyBalanceOldResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryPersonalDonateAmountResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfoForEmoney;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.entity.WithdrawParam;
import com.nd.sdp.star.wallet.module.widget.WalletDialog;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.Base64Utils;
import com.nd.sdp.star.wallet.utils.BaseParam;
import com.nd.sdp.star.wallet.utils.FastJsonUtil;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.URLConstants;
import com.nd.sdp.star.wallet.utils.WalletCommandHelper;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.commons.util.security.MD5;

import java.util.HashMap;

public class WalletServerInfImpl implements WalletService {
	private Context context;
	/**
	 * Created in each constructor and used by every request method, so its loading-dialog setting
	 * applies to every call made through this instance until setEnabled changes it.
	 */
	private WalletCommandHelper commandHelper = null;

	/**
	 * Builds the helper with its default loading-dialog behaviour.
	 */
	public WalletServerInfImpl(Context context) {
		this.context = context;
		commandHelper = new WalletCommandHelper(this.context);
	}
	
	/**
	 * Same as the one-argument constructor, but the caller chooses up front whether the helper
	 * shows a loading dialog.
	 */
	public WalletServerInfImpl(Context context, boolean isShowLoadingDialog) {
		this.context = context;
		commandHelper = new WalletCommandHelper(this.context, isShowLoadingDialog);
	}

	/**
	 * Exposes the helper's dialog so callers can work with the same dialog the requests use.
	 */
	@Override
	public WalletDialog getDialog() {
		return commandHelper.getDialog();
	}

	/**
	 * Only forwards the flag to the helper, so it changes the dialog behaviour of every later
	 * request from this instance.
	 */
	@Override
	public void setEnabled(boolean isShowLoadingDialog) {
		commandHelper.setShowLoadingDialog(isShowLoadingDialog);
	}

	/**
	 * 设置支付密码
	 */
	@Override
	public void setPaymentPassword(final ModuleWalletSetttingPasswordBean param, WalletHttpCallback<Void> callback) {
		// Sends the new payment password encrypted; when the network check fails, the callback is
		// never invoked from here.
		if (NetworkUtil.checkNetWorkState(context)) {
			// The anonymous request captures the final param and does no work until the helper
			// calls execute.
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					// execute returns Object to match the helper's contract, and doRequest keeps
					// the concrete result type, here Void.
					return doRequest();
				}

				public Void doRequest() throws Exception {
					// If encryptParam hits an exception it returns null, and if the key digest
					// check fails it returns an object with no data set; either result is still
					// posted as the body.
					CommonRsaData data = encryptParam(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_SET_PAY_PASSWORD, data, null, Void.class);
				}
			}, callback);
		}
	}

	/**
	 * 判断是否已设置支付密码
	 */
	@Override
	public void queryIsSetPassword(WalletHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo> callback) {

		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public ModuleWalletQueryIsSetPasswordResultInfo doRequest() throws Exception {
					// No input is needed, so both the body and the extra argument are null and
					// only the result class drives parsing.
					return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_IS_SETPASSWORD_YET, null, ModuleWalletQueryIsSetPasswordResultInfo.class);
				}

			}, callback);
		}

	}

	/**
	 * 获取动态因子接口
	 */
	@Override
	public void getDynamicKey(WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public ModuleWalletGetDynamicKeyResultInfo doRequest() throws Exception {
					// A plain GET with no parameters whose result is parsed into
					// ModuleWalletGetDynamicKeyResultInfo.
					return getDao().doGet(URLConstants.MODULE_WALLET_GET_DYNAMIC_KEY, null, ModuleWalletGetDynamicKeyResultInfo.class);
				}

			}, callback);
		}
	}
	
	/**
	 * 获取用户本金余额 和电子券余额
	 */
	@Override
	public void queryEmoneyBalance(WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public ModuleWalletQueryEmoneyBalanceResultInfo doRequest() throws Exception {
					// The result class carries both balances; nothing is combined or checked here.
					return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_EMONEY_BALANCE, null, ModuleWalletQueryEmoneyBalanceResultInfo.class);
				}

			}, callback);
		}
	}

	@Override
	public void queryAllGoods(final int page, final int rows, WalletHttpCallback<ModuleWalletAllGoodsInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public ModuleWalletAllGoodsInfo doRequest() throws Exception {
					// page and rows are not passed to doGet; they are stored as the globals
					// goodPage and goodRows, so a later call from anywhere can overwrite them
					// before another request reads them.
					BaseParam.putGlobal("goodPage", page);
					BaseParam.putGlobal("goodRows", rows);
					return getDao().doGet(URLConstants.MODUEL_WALLET_GETALL_GOODSLIST, null,  ModuleWalletAllGoodsInfo.class);
				}

			}, callback);
		}
	}

	@Override
	public void createOrder(final CreateOrderRequestBean param, WalletHttpCallback<WalletChargeOrderResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public WalletChargeOrderResultInfo doRequest() throws Exception {
					// Unlike the password and payment calls, the order bean is posted as-is,
					// without encryptParam.
					return getDao().doPost(URLConstants.MODULE_WALLET_CREATE_ORDER, param, null, WalletChargeOrderResultInfo.class);
				}

			}, callback);
		}
	}

	@Override
	public void checkPaymentPassword(final ModuleWalletPaymentPasswordCheckParam param, WalletHttpCallback<PasswordCheckResult> callback) {
		if(NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {
						
						@Override
						public Object execute() throws Exception {
							return doRequest();
						}
				 		
				 		public PasswordCheckResult doRequest() throws Exception {
				 			// The password check is encrypted the same way as setPaymentPassword,
				 			// and the server's verdict comes back as a PasswordCheckResult.
				 			CommonRsaData data = encryptParam(param);
				 			return getDao().doPost(URLConstants.MODULE_WALLET_CHECK_PAYMENT_PASSWORD, data, null, PasswordCheckResult.class);
						}
					}, callback);
		}
	}

	@Override
	public void checkFindPaymentPassword(final ModuleWalletFindPaymentPasswordCheckParam param, WalletHttpCallback<Void> callback) {
		if(NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {
						
						@Override
						public Object execute() throws Exception {
							return doRequest();
						}
				 		public Void doRequest() throws Exception {
							// The find-password data goes through the same encryption, and a Void
							// result means only success or failure reaches the callback.
							CommonRsaData data = encryptParam(param); 
				 			return getDao().doPost(URLConstants.MODULE_WALLET_FIND_PAYMENT_PASSWORD, data, null, Void.class);
						}
					}, callback);
		}
	}

	/**
	 * 钱包绑定手机校验验证码
	 */
	@Override
	public void checkSmsCode(final ModuleWalletCheckSmsCodeParam param, WalletHttpCallback<Void> callback) {
		if(NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {
						
						@Override
						public Object execute() throws Exception {
							return doRequest();
						}
				 		public Void doRequest() throws Exception {
				 			// The bind-mobile SMS code is posted in plain form, not through
				 			// encryptParam.
				 			return getDao().doPost(URLConstants.MODULE_WALLET_BIND_MOBILE_SMS_CHECK, param, null, Void.class);
						}
					}, callback);
		}
	}

	/**
	 * 修改手机号校验验证码
	 */
	@Override
	public void verifySmsCode(final ModuleWalletCheckSmsCodeParam param, WalletHttpCallback<Void> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public Void doRequest() throws Exception {
					// Same shape as checkSmsCode but aimed at the modify-mobile endpoint; the same
					// param type is reused for both flows.
					return getDao().doPost(URLConstants.MODULE_WALLET_MODIFY_MOBILE_SMS_CHECK, param, null, Void.class);
				}

			}, callback);
		}
	}

	/**
	 * 支付消费订单
	 */
	@Override
	public void payOrder(final PayOrderParam param, WalletHttpCallback<PayOrderResultInfo> callBack) {
		if(NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {
						
						@Override
						public Object execute() throws Exception {
							return doRequest();
						}
						public PayOrderResultInfo doRequest() throws Exception {
							// The payment order is encrypted before posting, and the result type
							// comes from the sdk entity package, not the module package.
							CommonRsaData data = encryptParam(param);
							return getDao().doPost(URLConstants.MODULE_WALLET_PAY_CONSUME_ORDER, data, null, PayOrderResultInfo.class);
						}
					}, callBack);
		}
	}

	/**
	 * 获取用户订单列表
	 * @param param 页码、条数、年月、订单类型、操作类型和渠道
	 * @param callback
	 */
	public void getOrderList(final GetOrderDetailRequestParam param, WalletHttpCallback<BillNoDetailResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public BillNoDetailResultInfo doRequest() throws Exception {
					// All seven filter values are copied into globals with the orderdetail_
					// prefix; any value left unset in param is still written, so nothing from an
					// earlier call carries over.
					BaseParam.putGlobal("orderdetail_page", param.getPage());
					BaseParam.putGlobal("orderdetail_rows", param.getRows());
					BaseParam.putGlobal("orderdetail_year", param.getYear());
					BaseParam.putGlobal("orderdetail_month", param.getMonth());
					BaseParam.putGlobal("orderdetail_type", param.getOrderType());
					BaseParam.putGlobal("orderdetail_operateType", param.getOperateType());
					BaseParam.putGlobal("orderdetail_channel", param.getChannel());

					return getDao().doGet(URLConstants.MODULE_WALLET_GET_ORDER_LIST, null, BillNoDetailResultInfo.class);
				}

			}, callback);
		}
	}

	@Override
	public void queryBillDetail(final String orderId, WalletHttpCallback<BillNoDetailOrderItem> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public BillNoDetailOrderItem doRequest() throws Exception {
					// The order id goes into the orderId global, a key distinct from the order_Id
					// used by queryExtras.
					BaseParam.putGlobal("orderId", orderId);
					return getDao().doGet(URLConstants.MODULE_WALLET_GET_ORDER_DETAIL, null, BillNoDetailOrderItem.class);
				}

			}, callback);
		}
	}

	@Override
	public void queryExemptPassword(final String code, WalletHttpCallback<ModuleWalletExemptPwdInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public ModuleWalletExemptPwdInfo doRequest() throws Exception {
					// The code is stored under the _code global before the exempt-password
					// settings are fetched.
					BaseParam.putGlobal("_code", code);
					return getDao().doGet(URLConstants.MODULE_WALLET_EXEMPT_PWD_CONFIG, null, ModuleWalletExemptPwdInfo.class);
				}

			}, callback);
		}
	}

	@Override
	public void updateExemptPassword(final ModuleWalletUpdateExemptPwdParam param, WalletHttpCallback<ModuleWalletUpdateExemptPwdResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public ModuleWalletUpdateExemptPwdResultInfo doRequest() throws Exception {
					// Changes to the exempt-password settings are encrypted before posting, unlike
					// the plain GET that reads them.
					CommonRsaData data = encryptParam(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_UPDATE_EXEMPT_PWD_CONFIG, data, null, ModuleWalletUpdateExemptPwdResultInfo.class);
				}

			}, callback);
		}
	}

	/**
	 * 获取提现结果
	 * @param withDrawType 提现类型
	 */
	@Override
	public void queryWithdraw(final String withDrawType, WalletHttpCallback<QueryWithrawResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public QueryWithrawResultInfo doRequest() throws Exception {
					// withdraw_type is shared by this method, queryWithdrawEmoney, withdraw and
					// withdrawEmoney, so each one overwrites the value the others set.
					BaseParam.putGlobal("withdraw_type", withDrawType);
					return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT, null, QueryWithrawResultInfo.class);
				}

			}, callback);
		}
	}
	/**
	 * 获取电子券提现结果
	 * @param withDrawType 提现类型 
	 */
	@Override
	public void queryWithdrawEmoney(final String withDrawType, WalletHttpCallback<QueryWithrawResultInfoForEmoney> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public QueryWithrawResultInfoForEmoney doRequest() throws Exception {
					// Same global key as queryWithdraw, but the GET goes to the e-money endpoint
					// and parses a different result class.
					BaseParam.putGlobal("withdraw_type", withDrawType);
					return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT_FOR_EMONEY, null, QueryWithrawResultInfoForEmoney.class);
				}

			}, callback);
		}
	}

	@Override
    public void queryExtras(final String orderId, WalletHttpCallback<HashMap> callBack) {
        if (NetworkUtil.checkNetWorkState(context)) {
            // A null or empty orderId makes the method return quietly, with no request and no
            // callback, just as when the network check fails.
            if (orderId != null && !"".equals(orderId)) {
                // Like the other queries, this global is set inside doRequest, right before the
                // GET that reads it.
                commandHelper.doHttpCommand(new PinnedSslRequest() {
                    @Override
                    public Object execute() throws Exception {
                        return doRequest();
                    }

                    // The raw HashMap lets the response come back as loose key-value pairs with no
                    // dedicated entity class.
                    public HashMap doRequest() throws Exception {
                        BaseParam.putGlobal("order_Id", orderId);
                        return getDao().doGet(URLConstants.MODULE_WALLET_VERIFY_ORDER_REQUEST, null,
                                HashMap.class);
                    }

                }, callBack);
            }
        }
    }
	
	/**
	 * 用户提现请求
	 */
	@Override
	public void withdraw(final String withDrawType, final WithdrawParam param, WalletHttpCallback<Void> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public Void doRequest() throws Exception {
					// The type is written to the global before encryption, so it is set even if
					// encryptParam fails and posts an empty body.
					BaseParam.putGlobal("withdraw_type", withDrawType);
					CommonRsaData data = encryptParam(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT, data, null, Void.class);
				}

			}, callback);
		}
	}
	
	/**
	 * 将参数转为JSON并用RSA公钥加密，结果以Base64存入CommonRsaData；公钥校验不通过时data为空
	 */
	private CommonRsaData encryptParam(Object obj) throws Exception {
		// Stays null if serialization throws before the CommonRsaData is created, and the caller
		// then receives null.
		CommonRsaData data = null;
		try {
			// The whole parameter object is serialized to JSON first, so every field it exposes to
			// FastJsonUtil ends up in the encrypted payload.
			String jsonStr = FastJsonUtil.obj2json(obj);
			data = new CommonRsaData();
			// The key text is hashed exactly as written, newlines included, so any change to its
			// characters makes the digest check below fail.
			String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+SJMkWLJ/NiKL6NRsIsjvdzyu\n" +
							"avEnbv+WzsHENko5AFGshfAbmjp19AJ/iaW0Jg1xu0XeEigT4UtnkTEuho8lEgRy\n" +
							"ULltedWgUprEGIwIHnAbJ1GJZCe3NtasaaleOPU67UkkQ9fKGXMujiCUTq1dTnd7\n" +
							"tOosAeWrPpnOnx6gyQIDAQAB\n";
			// 校验公钥未被篡改
			if ("e5dc2de2a2cc7a63d32acdcd50957bbe".equals(MD5.getMD5(key))) {
				// getBytes() uses the platform default charset, so the encrypted bytes depend on
				// that default for any non-ASCII content in the JSON.
				byte[] encrytData = RsaEncryptUtil.encrypt(jsonStr.getBytes(), key);
				// The ciphertext is Base64-encoded so it can travel as a string field inside the
				// JSON body.
				String base64 = Base64Utils.encode(encrytData);
				data.setData(base64);
			}
		} catch (Exception e) {
			// The exception is only printed, never rethrown, so the caller cannot tell a failure
			// from success and goes on to post whatever was built.
			e.printStackTrace();
		} 
		// Three outcomes: data set with the Base64 ciphertext, an object with no data when the
		// digest differs, or null when serialization failed.
		return data;
	}
	
	/**
	 * 电子券用户提现请求
	 */
	@Override
	public void withdrawEmoney(final String withDrawType, final WithdrawParam param, WalletHttpCallback<Void> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public Void doRequest() throws Exception {
					// Mirrors withdraw, using the same withdraw_type global and encryption but the
					// e-money endpoint.
					BaseParam.putGlobal("withdraw_type", withDrawType);
					CommonRsaData data = encryptParam(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT_FOR_EMONEY, data, null, Void.class);
				}

			}, callback);
		}
	}
	/**
	 * 获取电子券余额
	 */
	@Override
	public void queryEmoneyBalanceOld(WalletHttpCallback<QueryEmoneyBalanceOldResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public QueryEmoneyBalanceOldResultInfo doRequest() throws Exception {
					// A separate, parameterless balance query that parses into its own
					// QueryEmoneyBalanceOldResultInfo class.
					return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_EMONEY_OLD, null, QueryEmoneyBalanceOldResultInfo.class);
				}

			}, callback);
		}
	}
	/**
	 * 根据当前用户查询捐献累计金额、捐献累计次数
	 */
	public void queryPersonalDonateTotal(WalletHttpCallback<QueryPersonalDonateAmountResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public QueryPersonalDonateAmountResultInfo doRequest() throws Exception {
					// Fetches the current user's donation totals with no input; the server decides
					// whose totals to return.
					return getDao().doGet(URLConstants.MODULE_WALLET_LOVE_FOUNDATION_QUERY_PERSONAL_TOTAL, null, QueryPersonalDonateAmountResultInfo.class);
				}

			}, callback);
		}
	}
	/**
	 * 根据当前用户查询捐献明细
	 */
	public void queryLoveDonateDetails(final LoveDonateQueryParam param, WalletHttpCallback<PersonalDonateResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			commandHelper.doHttpCommand(new PinnedSslRequest() {

				@Override
				public Object execute() throws Exception {
					return doRequest();
				}

				public PersonalDonateResultInfo doRequest() throws Exception {
					// Filters go into love_ globals, but page and rows are stored under the
					// generic keys offset and limit exactly as given, with no conversion done
					// here.
					BaseParam.putGlobal("love_year", param.getYear());
					BaseParam.putGlobal("love_month", param.getMonth());
					BaseParam.putGlobal("love_currency", param.getCurrency());
					BaseParam.putGlobal("love_channel", param.getChannel());
					BaseParam.putGlobal("offset", param.getPage());
					BaseParam.putGlobal("limit", param.getRows());
					return getDao().doGet(URLConstants.MODULE_WALLET_LOVE_FOUND_QUERY_ALLDONATE_DETAILS, null, PersonalDonateResultInfo.class);
				}

			}, callback);
		}
	}

}
