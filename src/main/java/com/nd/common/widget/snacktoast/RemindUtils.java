/*
 * A singleton enum that puts user-facing reminders on screen: plain and custom toasts, app
 * dialogs, a system-window alert dialog, a progress dialog, a material dialog and a status-bar
 * notification. Each toast call is posted to a main-looper Handler. The calls reuse one Toast and
 * one SnackToast held in fields under a shared lock, so repeated calls update a single toast
 * instead of stacking new ones. The system alert dialog is built and returned unshown, while the
 * normal dialog is shown at once and replaces any earlier one. Resource-id overloads resolve
 * strings and delegate to the string versions.
 */
package com.nd.common.widget.snacktoast;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.dialog.CreateConferenceDialog;

/**
 * 弹框类型
 * 系统级别的dialog
 * 普通的dialog
 * 展示普通的toast
 * 展示自定义SnackToast
 */
public enum RemindUtils {
    /**
     * The only instance; callers reach every method through RemindUtils.instance.
     */
    instance;
	private static final String TAG = "RemindUtils";
	/**
	 * Bound to the main looper, so toast code runs on the UI thread whichever thread calls in.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Created from the Context of the first showMessage call and afterwards only given new text
	 * and duration.
	 */
	private Toast toast = null;
	/**
	 * Like toast, built once from the first caller's Context; its position persists between calls.
	 */
	private SnackToast snackToast = null;
	private Object synObj = new Object();
	private int sysVersion = Build.VERSION.SDK_INT;
	/**
	 * Used both as the notification id and as the number shown on the notification, so every push
	 * replaces the previous one.
	 */
	private static final int NOTIFICATION_FLAG = 1;
	
	private CreateConferenceDialog systemAlertDialog;
	private CreateConferenceDialog normalConferenceDialog;

 	/**
	 * Remind显示，显示时长为Toast.LENGTH_SHORT
	 * @param act
	 * @param msg
	 */
	public void showMessage(Context act, String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Remind显示，显示时长为Toast.LENGTH_LONG
	 * @param act
	 * @param msg
	 */
	public void showMessage(Context act, int msg) {
		// Unlike the String overload, a resource message is shown with LENGTH_LONG; msg must be a
		// valid string resource id.
		showMessage(act, act.getResources().getString(msg), Toast.LENGTH_LONG);
	}

	/**
	 * Remind显示，自定义显示时长
	 * @param ctx
	 * @param msg
	 * @param len Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
	 */
	public void showMessage(final Context ctx, final String msg, final int len) {
		// A null message is dropped without posting anything; an empty string is still shown.
		if(msg != null){
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (synObj) {
						if (toast != null) {
							// On API 14 and lower the visible toast is cancelled before reuse; on
							// newer levels text and duration change in place and show()
							// re-displays it.
							if (sysVersion <= 14) {
								toast.cancel();
							}
							toast.setText(msg);
							toast.setDuration(len);
						} else {
							toast = Toast.makeText(ctx, msg, len);
						}
						toast.show();
					}
				}
			});
		}
	}
	
	/**
	 * 展示SnackToast
	 * @param ctx
	 * @param stringResouce
	 */
	public void showSnackToast(Context ctx, int stringResouce) {
		showSnackToast(ctx, ctx.getResources().getString(stringResouce));
	}

	/**
	 * 展示SnackToast
	 * @param ctx
	 * @param msg
	 */
	public void showSnackToast(final Context ctx, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					if (snackToast != null) {
						if (sysVersion <= 14) {
							snackToast.cancel();
						}
					} else {
						// Later calls reuse this instance even when they pass a different Context.
						snackToast = new SnackToast(ctx);
					}
					snackToast.setText(msg);
					snackToast.setDuration(Toast.LENGTH_SHORT);
					snackToast.show();
				}
			}
		});
	}
	
	/**
	 * Same as the two-argument version but places the toast yOffset pixels below the top; the
	 * offset stays on the shared instance, so a later call without an offset keeps the last one
	 * set.
	 */
	public void showSnackToast(final Context ctx, final String msg, final int yOffset) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					if (snackToast != null) {
						if (sysVersion <= 14) {
							snackToast.cancel();
						}
					} else {
						snackToast = new SnackToast(ctx);
					}
					snackToast.setText(msg);
					snackToast.setDuration(Toast.LENGTH_SHORT);
					snackToast.setPosition(0, yOffset);
					snackToast.show();
				}
			}
		});
	}

	
	public interface IOnClickListener {
		public void onClick();
	}
	
	public interface IOnCancelListener{
		void onCancel();
	}

	/**
	 * Title and content ids must resolve; a button id of 0 or less becomes an empty label, e.g.
	 * okStringID 0 gives okString "".
	 */
	public CreateConferenceDialog showSystemAlertProgressDialog(Context ctx, int titleID,
																int contentID, int okStringID, final IOnClickListener okListener,
																int cancleStringID, final IOnClickListener cancleListener) {
		final Resources res = ctx.getResources();
		return showSystemAlertProgressDialog(ctx, res.getString(titleID),
				res.getString(contentID),
				okStringID > 0 ? res.getString(okStringID) : "", okListener,
				cancleStringID > 0 ? res.getString(cancleStringID) : "",
				cancleListener);
	}

	/**
	 * 展示系统级别Dialog，不依赖于Activity
	 * @param ctx
	 * @param title
	 * @param content
	 * @param okString
	 * @param okListener
	 * @param cancleString
	 * @param cancleListener
	 */
	public CreateConferenceDialog showSystemAlertProgressDialog(Context ctx, String title, String content,
																String okString, final IOnClickListener okListener,
																String cancleString, final IOnClickListener cancleListener) {

		// An IllegalArgumentException is logged and swallowed; the method then returns whatever
		// dialog the field held before, possibly null.
		try {
			// Each call replaces the stored dialog; the listeners dismiss the dialog they belong to.
			systemAlertDialog = new CreateConferenceDialog(ctx, R.style.MyDialog);
			final CreateConferenceDialog alertDialog = systemAlertDialog;

			// TYPE_SYSTEM_ALERT lets the dialog appear without an Activity window, which needs the
			// system-alert window permission.
			systemAlertDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			// Back cannot close it; only the buttons dismiss it.
			systemAlertDialog.setCancelable(false);

			systemAlertDialog.setTitle(title)
					.setContent(content)
					.setOKButton(okString, new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (okListener != null) {
								okListener.onClick();
							}
							alertDialog.dismiss();
						}
					});

			// The cancel button exists only when a cancel listener is given; cancleString alone
			// adds nothing.
			if (cancleListener != null) {
				systemAlertDialog.setNOButton(cancleString,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (cancleListener != null) {
									cancleListener.onClick();
								}
								alertDialog.dismiss();
							}
						});
			}
		} catch (IllegalArgumentException e) {
			DebugUtils.loges(TAG, "showSystemAlertProgressDialog", e);
		}
		// The dialog has not been shown; the caller must call show() on the returned object.
		return systemAlertDialog;
	}

	/**
	 * Same id rules as the system-alert overload: labels with id 0 or less become empty.
	 */
	public void showProgressDialog(Context ctx, int titleID, int contentID,
			int okStringID, final IOnClickListener okListener,
			int cancleStringID, final IOnClickListener cancleListener) {
		final Resources res = ctx.getResources();
		showProgressDialog(ctx, res.getString(titleID),
				res.getString(contentID),
				okStringID > 0 ? res.getString(okStringID) : "", okListener,
				cancleStringID > 0 ? res.getString(cancleStringID) : "",
				cancleListener);
	}

	/**
	 * 展示Dialog
	 * @param ctx
	 * @param title
	 * @param content
	 * @param okString
	 * @param okListener
	 * @param cancleString
	 * @param cancleListener
	 */
	public void showProgressDialog(Context ctx, String title, String content,
			String okString, final IOnClickListener okListener,
			String cancleString, final IOnClickListener cancleListener) {

		try {
			// Only one normal dialog is kept; a visible earlier one is closed first.
			if (normalConferenceDialog != null && normalConferenceDialog.isShowing()) {
				normalConferenceDialog.dismiss();
			}
			// When ctx is an Activity that is finishing, nothing is created or shown.
			if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
			} else {
				normalConferenceDialog = new CreateConferenceDialog(ctx,
						R.style.MyDialog);
				// Shown before its title, content and buttons are filled in; those are set on the
				// already visible dialog.
				normalConferenceDialog.show();
				normalConferenceDialog.setCancelable(false);

				normalConferenceDialog.setTitle(title).setContent(content)
						.setOKButton(okString, new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (okListener != null) {
									okListener.onClick();
								}
								normalConferenceDialog.dismiss();
							}
						});
				if (cancleListener != null) {
					normalConferenceDialog.setNOButton(cancleString,
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (cancleListener != null) {
										cancleListener.onClick();
									}
									normalConferenceDialog.dismiss();
								}
							});
				}
			}
		} catch (IllegalArgumentException e) {
			DebugUtils.loges(TAG, "showProgressDialog", e);
		}
	}

	/**
	 * 展示ProgressDialog
	 * @param ctx
	 * @param titleID
	 * @param contentID
	 * @param onCancle
	 * @return
	 */
	public ProgressDialog showProgressDialog(Context ctx, int titleID, int contentID, final IOnCancelListener onCancle) {
		// Any exception while building or showing is logged and null is returned, so callers must
		// null-check the result.
		try {
			ProgressDialog dialog = new ProgressDialog(ctx);
			dialog.setTitle(ctx.getString(titleID));
			dialog.setMessage(ctx.getString(contentID));
			// With no cancel listener, back and outside touches do not close it; the caller must
			// dismiss the returned dialog.
			if (onCancle == null) {
				dialog.setCancelable(false);
			} else {
				dialog.setCancelable(true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						onCancle.onCancel();
					}
				});
			}
			dialog.show();
			return dialog;
		} catch (Exception e) {
			DebugUtils.loges(TAG, "showProgressDialog", e);
		}
		return null;
	}
	/**
	 * MaterialDialog
	 * @param ctx 
	 * @param titleID
	 * @param contentID
	 * @param positiveStringID
	 * @param positiveListener
	 * @param negativeStringID
	 * @param negativeListener
	 */
	public void showMaterialDialog(Context ctx, int titleID, int contentID, int positiveStringID,
									  final IOnClickListener positiveListener, int negativeStringID,
									  final IOnClickListener negativeListener) {

		// A null Context shows nothing.
		if (ctx == null) {
			return;
		}

		MaterialDialog.Builder builder = new MaterialDialog.Builder(ctx)
				.title(titleID)
				.content(contentID)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog materialDialog) {
						super.onPositive(materialDialog);
						if (positiveListener != null) {
							positiveListener.onClick();
						}
					}

					@Override
					public void onNegative(MaterialDialog materialDialog) {
						super.onNegative(materialDialog);
						if (negativeListener != null) {
							negativeListener.onClick();
						}
					}
				});

		// A button appears only for an id above 0; ids of 0 or less leave that button out.
		if (positiveStringID > 0) {
			builder.positiveText(positiveStringID)
					.positiveColorRes(R.color.color14);
		}

		if (negativeStringID > 0) {
			builder.negativeText(negativeStringID)
					.negativeColorRes(R.color.color13);
		}

		MaterialDialog dialog = builder.build();

		// Back and Home close the dialog without calling either listener; returning false lets the
		// key continue normal handling.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
					case KeyEvent.KEYCODE_HOME:
						dialogInterface.dismiss();
						break;
				}
				return false;
			}
		});

		// Non-cancelable, so the key listener above is the only non-button way to close it.
		dialog.setCancelable(false);
		try {
			dialog.show();
		} catch (Exception e) {
			DebugUtils.loges(TAG, "showMaterialDialog", e);
		}
	}

	/**
	 * 发一个通知，api11以上（native notification）点击后打开指定activity，11以下toast
	 * native notification支持震动提醒
	 *
	 * @param ctx            app用户所在界面
	 * @param smallIconRes   通知中的小图标，资源id
	 * @param titleRes       通知中的通知标题，资源id
	 * @param contentRes     通知中的通知内容，资源id
	 * @param pendingIntenId 点击通知后打开的activity
	 */
	public void pushNotification(Context ctx, int smallIconRes, int titleRes,
								 int contentRes, Class<?> pendingIntenId) {
		// Builds an explicit Intent that opens the given class.
		pushNotification(ctx, smallIconRes, titleRes, contentRes,
				new Intent(ctx, pendingIntenId));
	}

	public void pushNotification(Context ctx, int smallIconRes, int titleRes,
								 int contentRes, String pendingIntenId) {
		// The string is used as the Intent action.
		pushNotification(ctx, smallIconRes, titleRes, contentRes,
				new Intent(pendingIntenId));
	}

	/**
	 * 发一个通知，api11以上（native notification）点击后打开指定activity，11以下toast
	 * native notification支持震动提醒
	 *
	 * @param ctx          app用户所在界面
	 * @param smallIconRes 通知中的小图标，资源id
	 * @param titleRes     通知中的通知标题，资源id
	 * @param contentRes   通知中的通知内容，资源id
	 * @param clickIntent  点击通知后用于pendingIntent的intent
	 */
	public void pushNotification(Context ctx, int smallIconRes, int titleRes,
								 int contentRes, Intent clickIntent) {
		// A null Context or Intent, or any id of 0 or less, is logged and the push is skipped.
		if (ctx == null || smallIconRes <= 0 || contentRes <= 0
				|| titleRes <= 0 || clickIntent == null) {
			DebugUtils.loges(TAG, "pushNotification fail");
			return;
		}
		NotificationManager notifManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// API 16+ uses build(), API 11 to 15 uses getNotification(), and older levels fall back to
		// a long toast of the content text.
		if (Build.VERSION.SDK_INT >= 16) {
			// With request code 0 and no flags, an existing matching PendingIntent is returned as
			// is, keeping its original extras.
			PendingIntent intent = PendingIntent.getActivity(ctx, 0,
					clickIntent, 0);
			Notification notify = new Notification.Builder(ctx)
					.setSmallIcon(smallIconRes)
					.setContentTitle(ctx.getResources().getString(titleRes))
					.setContentText(ctx.getResources().getString(contentRes))
					.setContentIntent(intent).setNumber(NOTIFICATION_FLAG)
					.build();
			// Vibration pattern: wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
			notify.vibrate = new long[] { 0, 100, 200, 300 };
			// Tapping the notification also removes it.
			notify.flags |= Notification.FLAG_AUTO_CANCEL;
			notifManager.notify(NOTIFICATION_FLAG, notify);
		} else if (Build.VERSION.SDK_INT >= 11) {
			PendingIntent intent = PendingIntent.getActivity(ctx, 0,
					clickIntent, 0);
			Notification notify = new Notification.Builder(ctx)
					.setSmallIcon(smallIconRes)
					.setContentTitle(ctx.getResources().getString(titleRes))
					.setContentText(ctx.getResources().getString(contentRes))
					.setContentIntent(intent).setNumber(NOTIFICATION_FLAG)
					.getNotification();
			notify.vibrate = new long[] { 0, 100, 200, 300 };
			notify.flags |= Notification.FLAG_AUTO_CANCEL;
			notifManager.notify(NOTIFICATION_FLAG, notify);
		} else {
			showMessage(ctx, contentRes);
		}
	}

	public void cancelNotification(Context ctx) {
		NotificationManager notifManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes only the notification posted with NOTIFICATION_FLAG.
		notifManager.cancel(NOTIFICATION_FLAG);
	}
}
