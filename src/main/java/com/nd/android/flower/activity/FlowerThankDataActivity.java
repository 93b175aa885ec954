/*
 * Fetches the flower thank-you messages in the background, fires them to the app as the
 * "getFlowerThankMsgData" event, and then closes the page. It shows a progress dialog and then
 * runs loadThankData's worker on FlowerService's executor. The worker adds a custom message only
 * when the requested item type matches the local one or is 0. That message comes from a cached
 * FlowerMsgSet of type 1, which is refetched over the network when it is missing or more than a
 * day old. The item type's system texts and the uid are added whether or not the types match. The
 * dialog's dismiss listener finishes the activity, so the worker closes the page by dismissing the
 * dialog.
 */
package com.nd.android.flower.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerMsgSetDao;
import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.R;
import com.nd.android.flower.util.ErrorMessages;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.helper.ToastUtils;
import com.nd.commonResource.activity.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取鲜花感谢语数据,通过 getFlowerThankMsgData 事件返回后关闭页面
 */

public class FlowerThankDataActivity extends BaseActivity
{
	
	/**
	 * Holds the activity itself, so the worker runnable can pass it to the config, helper, toast
	 * and event calls.
	 */
	private Context context;
	private ProgressDialog progressDialog;
	
	/**
	 * Read from the intent and copied into the custom JSON under "title".
	 */
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		title = getIntent().getStringExtra("title");
		// Both default to 0 when absent; an itemType of 0 means "use the locally configured item
		// type" further down.
		long uid = getIntent().getLongExtra("uid", 0);
		int itemType = getIntent().getIntExtra("itemType", 0);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.flower_send_dialog_data_loadding));
		// Any dismissal ends the activity, whether from the back key while loading or from the
		// worker's final dismiss.
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				finish();
			}
		});
		loadThankData(uid, itemType);
	}
	
	/**
	 * The dialog is shown on the UI thread. All DAO, network and JSON work runs on the executor,
	 * which returns to the UI thread only for the error toast and the final dismiss.
	 */
	private void loadThankData(final long uid, final int itemType)
	{
		progressDialog.show();
		FlowerService.getExecutor().execute(new Runnable()
		{
			
			@Override
			public void run()
			{
				MapScriptable<String, Object> data = new MapScriptable<String, Object>();
				try
				{
					
					int localItemType = ConstDefine.getFlowerItemType(context);
					Logger.i("test2", "localItemType:" + localItemType + ",itemType:" + itemType);
					// When this does not hold, data carries only "system" and "id".
					if(localItemType == itemType || itemType == 0)
					{
						
						FlowerMsgSetDao dao = new FlowerMsgSetDao();
						// Type 1 here matches the type stamped on remote sets before they are
						// saved.
						FlowerMsgSet msg = dao.getData(GlobalSetting.getCurrentUserUid(), 1);
						// The cache lifetime is 24*60*60*1000 = 86,400,000 ms: a set updated 25
						// hours ago is fetched again, while one updated 23 hours ago is used as it
						// is.
						if(msg == null || System.currentTimeMillis() - msg.getUpadateTime() > 24 * 60 * 60 * 1000)
						{
							String json = BackpackManager.getInstance().getFlowerService().getThanksMessage(localItemType);
							Logger.d("test2", "Get Data From Net:" + json);
							FlowerMsgSet remoteMsg = FlowerService.parseFlowerMsg(json);
							// Only a parsed remote set whose text differs from the cached one is
							// written back. An identical remote copy leaves the stored row
							// untouched.
							if(remoteMsg != null && !remoteMsg.equalText(msg))
							{
								remoteMsg.setType(1);
								remoteMsg.setUid(uid);
								dao.saveData(remoteMsg);
								msg = remoteMsg;
							}
							// With no cache and no save, this falls back to the parsed remote set,
							// which may itself be null.
							if(msg == null)
							{
								msg = remoteMsg;
							}
						}else
						{
							Logger.d("test2", "Get Data From Cache:" + msg.getMsgText());
							
						}
						String voiceInfo = "";
						String textInfo  = "";
						if(msg != null)
						{
							
							// Type 0 is text. Type 1 is voice, with its fields packed into a JSON
							// string and msgText used as "dentryId". Any other type leaves both
							// strings empty, so no "custom" entry is added.
							switch (msg.getMsgType())
							{
								case 0:
									textInfo = msg.getMsgText();
									break;
								case 1:
									JSONObject voice = new JSONObject();
									voice.put("md5", msg.getMd5());
									voice.put("duration", msg.getDuration());
									voice.put("size", msg.getSize());
									voice.put("dentryId", msg.getMsgText());
									voice.put("path", msg.getMsgPath());
									voiceInfo = voice.toString();
									break;

								default:
									break;
							}
						}
						Logger.i("test2","voiceMsg:" + voiceInfo + ",textMsg:" + textInfo);
						if(!TextUtils.isEmpty(voiceInfo) || !TextUtils.isEmpty(textInfo))
						{
							JSONObject customMsg = new JSONObject();
							customMsg.put("title", title);
							// Only one of the two strings can be non-empty after the switch, so
							// "custom" holds the title plus either "text" or "voice".
							if(TextUtils.isEmpty(textInfo))
							{
								customMsg.put("voice", voiceInfo);
							}else
							{
								customMsg.put("text", textInfo);
							}
							data.put("custom", customMsg.toString());
						}
					}
					BackpackServiceHelper serviceHelper = new BackpackServiceHelper();
					// Example: an itemType of 0 with a local type of 2 loads the system thank-you
					// texts for type 2.
					int type = itemType;
					if(itemType == 0)
					{
						type = localItemType;
					}
					String[] systemTxt = serviceHelper.getItemTypeThanksMessages(context, type);
					
					data.put("system", systemTxt);
					data.put("id",uid);
					// The event is skipped once the activity is finishing, for example after the
					// user has dismissed the dialog.
					if(!isFinishing())
					{
						AppFactory.instance().triggerEventAsync(context, "getFlowerThankMsgData", data);
					}
				} catch (DaoException e)
				{
					Logger.e("FlowerThankDataActivity", e.getMessage());
					final DaoException finalE = e;
					runOnUiThread(new Runnable()
					{
						
						@Override
						public void run()
						{
							ToastUtils.showToast(context, ErrorMessages.getErrorMessage(context, finalE));
							
						}
					});
	            }
				catch (JSONException e)
				{
					Logger.e("FlowerThankDataActivity", e.getMessage());

				}
				catch (Exception e)
				{
					Logger.e("FlowerThankDataActivity", e.getMessage());

				}
				// Runs after success or after any caught exception, so the page closes either way.
				runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						progressDialog.dismiss();
						finish();
					}
				});
			}
		});
	}
	

}
