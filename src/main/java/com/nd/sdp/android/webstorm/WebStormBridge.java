/*
 * Links a WebView page to native Android features through a JavaScript interface object: title bar
 * buttons, audio playback, photo, video and sound capture, media and netdisk picking, uploads, a
 * date picker, stored key values, user info and a formula keyboard that works alongside the system
 * keyboard. JavaScript calls arrive on the WebView's bridge thread, so anything that touches views
 * is passed to mHandler, runOnUiThread or View.post before it runs. Results come back in two
 * steps: native code stores the data in a field (mMediaFileInfoList, mRecordPath, mNetdiskChooses,
 * mUploadResults, mChooseDateTime), then calls a callback name that the page supplied, and the
 * page reads the data back through a getter. Call getInstance and then init before the page uses
 * the bridge. The hosting activity passes activity results to the complete* methods and forwards
 * onStop and onDestroy.
 */
package com.nd.sdp.android.webstorm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.sdp.android.webstorm.activity.DownloadActivity;
import com.nd.sdp.android.webstorm.activity.NormalWebviewActivity;
import com.nd.sdp.android.webstorm.activity.PictureExplorerActivity;
import com.nd.sdp.android.webstorm.activity.RecordActivity;
import com.nd.sdp.android.webstorm.activity.VideoActivity;
import com.nd.sdp.android.webstorm.intf.OnRepeatClickListener;
import com.nd.sdp.android.webstorm.mediaplayer.NDAudioPlayer;
import com.nd.sdp.android.webstorm.mediaplayer.OnAudioListener;
import com.nd.sdp.android.webstorm.model.AlbumInfo;
import com.nd.sdp.android.webstorm.model.AudioPlayParams;
import com.nd.sdp.android.webstorm.model.ButtonStyle;
import com.nd.sdp.android.webstorm.model.CSConfig;
import com.nd.sdp.android.webstorm.model.CallKeyboardInfo;
import com.nd.sdp.android.webstorm.model.FileInfo;
import com.nd.sdp.android.webstorm.model.FileParam;
import com.nd.sdp.android.webstorm.model.ImageFileInfo;
import com.nd.sdp.android.webstorm.model.ImageSelectInfo;
import com.nd.sdp.android.webstorm.model.KeyValue;
import com.nd.sdp.android.webstorm.model.LinkUrlParam;
import com.nd.sdp.android.webstorm.model.MediaExtraInfo;
import com.nd.sdp.android.webstorm.model.MediaFileInfo;
import com.nd.sdp.android.webstorm.model.NetdiskChooseParams;
import com.nd.sdp.android.webstorm.model.NetdiskExtraInfo;
import com.nd.sdp.android.webstorm.model.NetdiskInfo;
import com.nd.sdp.android.webstorm.model.TimeParam;
import com.nd.sdp.android.webstorm.model.TitleBarInfo;
import com.nd.sdp.android.webstorm.model.TitleBarMoreItem;
import com.nd.sdp.android.webstorm.model.UploadFileList;
import com.nd.sdp.android.webstorm.model.UploadResultInfo;
import com.nd.sdp.android.webstorm.model.UserInfo;
import com.nd.sdp.android.webstorm.model.UserRole;
import com.nd.sdp.android.webstorm.net.cmd.LoadImageCmd;
import com.nd.sdp.android.webstorm.net.cmd.LoadMediaListCmd;
import com.nd.sdp.android.webstorm.net.cmd.VideoThumbnailBase64Cmd;
import com.nd.sdp.android.webstorm.utils.CipherUtil;
import com.nd.sdp.android.webstorm.utils.FileUtils;
import com.nd.sdp.android.webstorm.utils.ImageTools;
import com.nd.sdp.android.webstorm.utils.MediaPickerUtils;
import com.nd.sdp.android.webstorm.utils.MediaUtils;
import com.nd.sdp.android.webstorm.utils.NetWorkUtil;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.android.webstorm.utils.WebStormUtils;
import com.nd.sdp.android.webstorm.widget.DateTimePickerDialog;
import com.nd.sdp.android.webstorm.widget.DownloadFileDialog;
import com.nd.sdp.android.webstorm.widget.TitlePopup;
import com.nd.sdp.android.webstorm.widget.TitlePopupActionItem;
import com.nd.sdp.android.webstorm.widget.UploadFileDialog;
import com.nd.sdp.android.webstorm.widget.WebStormWebView;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.symbolkeyboard.library.WebViewKeyboardUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

/**
 * Javascript Object类
 */

public class WebStormBridge {

    /**
     * Key handed to CipherUtil for the cached role list. saveRolesToSp and getUserInfo must use
     * the same key, or the stored text will not decrypt.
     */
    private static final String DES_KEY = "ndndndnd";
    /**
     * Appended to the MD5 of the user id to build the preference key for that user's cached roles,
     * so each account has its own entry.
     */
    private static final String ROLES_LATTER_TAG = "roles";

    private final String TAG = "WebStormBridge";
    /**
     * Name under which getJsObject() is registered with the WebView, so page scripts call methods
     * as WebStormApi.method(...).
     */
    private final String JS_NAME = "WebStormApi";
    /**
     * Returned by getWebValue for the two compatibility keys, whatever is stored under them.
     */
    private final String OFFLINE_COMPAT = "true";

    /**
     * Message codes handled by mHandler. They must stay distinct from the WHAT_* codes further
     * down, because both sets go through the same handler switch.
     */
    private final int HANDLER_UPDATE_TITLEBAR = 0;
    private final int HANDLER_OPEN_NETDISK_FILE = 1;
    private final int HANDLER_SCREEN_CTRL = 2;

    private static final int TEXT_PADDING_IN_DP = 4;
    private static final String[] PIC_MIME_TYPE = {"image/jpeg"};
    /**
     * Passed to the video capture intent as MediaStore.EXTRA_SIZE_LIMIT, which that extra reads as
     * bytes.
     */
    private static final long VIDEO_SIZE_LIMIT = 314572800L;
    /**
     * Number of media items allowed when the page gives no positive num in ImageSelectInfo.
     */
    private static final int SELECT_MEDIA_LIMIT = 9;

    /**
     * Callback name shared by startRecord and recordVideo. A later call to either one replaces the
     * name the other call set.
     */
    private String mJSRecordResultFunc;
    /**
     * Set by completeRecord and read by getRecordResult. Stays null until the first recording
     * finishes.
     */
    private String mRecordPath;
    /**
     * Path of the next captured video. getOutputMediaFileUri assigns it before the camera starts;
     * completeRecordVideo and getVideoResult read it afterwards.
     */
    private String videoRecordFilePath;
    private String videoThumbnailBase64Str;

    /**
     * List that getMediaResult serializes. A camera shot clears it and adds one entry; an album
     * pick replaces the whole list.
     */
    private List<FileInfo> mMediaFileInfoList = new ArrayList<>();
    /**
     * Holds the page's callback name for photo and media results, so it must be set before
     * completeTakePhoto or completeSelectMedia runs.
     */
    private ImageSelectInfo mImageSelectInfo;

    private Activity mActivity;
    private ImageButton mBackButton;
    private WebStormConfig mWebStormConfig;
    protected WebStormWebView mWebStormWebView;
    private AudioPlayParams mAudioParams;
    private List<UploadResultInfo> mUploadResults;
    private NetdiskChooseParams mNetdiskChooseParams;
    private List<NetdiskInfo> mNetdiskChooses;
    private TitleBarInfo mTitleBarInfo;
    private TextView mBtnFunc;
    private TextView mOtherTitleBarButton;
    private TextView mTvTitle;

    private ObjectMapperUtils mObjectMapperUtils;
    private View mContentView;
    private MediaPickerUtils mMediaPickerUtils;
    private SharedPreferencesUtil mWebSharedPreferencesUtil;
    private NDAudioPlayer mAudioPlayer;

    private JsLoadApi mJsLoadApi = null;
    private DateTimePickerDialog mDateTimeDialog;
    private TitlePopup mTitlePopup;
    private TitlePopup mOtherTitlePopup;
    private EditText mInputTransitionEditText;

    private String mChooseDateTimeFunc;
    private String mChooseDateTime;

    private WebViewKeyboardUtil mKeyboardUtil;
    /**
     * Only the global layout listener updates this flag, so it follows the measured window height
     * and can lag a keyboard request.
     */
    private boolean isSysKeyboardOpen = false;

    private OnRepeatClickListener mClickListener;
    OnAudioListener mAudioListener;
    private Handler mHandler;

    private static final int WHAT_SHOW_KEYBOARD_SYMBOL = 1000;
    private static final int WHAT_HIDE_KEYBOARD_SYMBOL = 1001;
    private static final int WHAT_SHOW_KEYBOARD_SYS = 1002;
    private static final int WHAT_HIDE_KEYBOARD_SYS = 1003;
    private static final int WHAT_HIDE_KEYBOARD_ALL = 1004;

    /**
     * Only builds the handler and listeners and stores references. Views, config and the JS
     * interface are wired later by init().
     */
    private WebStormBridge(Activity activity, WebStormWebView webView) {
        // A Handler created without a Looper binds to the constructing thread's looper, so the
        // bridge must be built on the main thread for the view work below to be valid.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Title bar changes sent from setTitle on the JS thread are applied here on
                    // the UI thread.
                    case HANDLER_UPDATE_TITLEBAR:
                        updateTitlebar((TitleBarInfo) msg.obj);
                        break;
                    case HANDLER_OPEN_NETDISK_FILE:
                        // An IOException from openNetdiskFile, including a name rejected by
                        // isInsideFolder, ends here as a toast and a log entry instead of crashing
                        // the UI thread.
                        try {
                            openNetdiskFile((NetdiskExtraInfo)msg.obj);
                        } catch (Exception e) {
                            Toast.makeText(mActivity, R.string.str_hkc_netdisk_error, Toast.LENGTH_SHORT).show();
                            Log.e(TAG, e.getMessage());
                            e.printStackTrace();
                        }
                        break;

                    case HANDLER_SCREEN_CTRL:
                        ctrlScreen((Boolean) msg.obj);
                        break;

                    case WHAT_SHOW_KEYBOARD_SYMBOL:
                        // Shows the formula keyboard only if it is hidden, so a repeated request
                        // does not lay it out twice.
                        if (!mKeyboardUtil.getKeyboardState()) {
                            mKeyboardUtil.showKeyBoardLayout(mWebStormWebView, 9, -1);
                        }
                        // Tells the page the keyboard is open after 300 ms, which gives the layout
                        // time to settle so the page can measure the reduced space.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadFuncWithoutParams("nativeCallback.keyboardOpen");
                            }
                        }, 300);
                        break;
                    case WHAT_HIDE_KEYBOARD_SYMBOL:
                        if (mKeyboardUtil.getKeyboardState()) {
                            mKeyboardUtil.hideKeyboardLayout();
                        }
                        break;
                    case WHAT_SHOW_KEYBOARD_SYS:
                        // The system keyboard needs a focused EditText. This hidden transition
                        // field takes focus, and its TextWatcher forwards what the user types to
                        // the page.
                        mInputTransitionEditText.setVisibility(View.VISIBLE);
                        mInputTransitionEditText.setFocusable(true);
                        mInputTransitionEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mInputTransitionEditText, 0);
                        break;

                    case WHAT_HIDE_KEYBOARD_SYS:
                        mKeyboardUtil.hideSystemKeyBoard();
                        break;

                    case WHAT_HIDE_KEYBOARD_ALL:
                        mKeyboardUtil.hideAllKeyBoard();
                        break;

                    default:
                        break;
                }
            }
        };
        // One listener for the back button, title, function button and second button, told apart
        // by view id. The two buttons open their popup when a menu list is set, and otherwise run
        // the button's own JS function.
        mClickListener = new OnRepeatClickListener() {
            @Override
            public void onNormalClick(View v) {
                int id = v.getId();
                if (id == R.id.ibtn_back) {
                    mActivity.onBackPressed();
                } else if (id == R.id.btn_func) {
                    if (mTitleBarInfo != null && mTitleBarInfo.getButton() != null
                            && mTitleBarInfo.getButton().getTitleBarMoreItemList() != null
                            && mTitleBarInfo.getButton().getTitleBarMoreItemList().size() > 0) {
                        mTitlePopup.show(mBtnFunc);
                    } else {
                        // When no title info or button exists, null is passed and
                        // loadFuncWithoutParams only logs an error.
                        loadFuncWithoutParams(mTitleBarInfo != null && mTitleBarInfo.getButton() != null ?
                                mTitleBarInfo.getButton().getFunc() : null);
                    }
                } else if (id == R.id.tv_title) {
                    if (mTitleBarInfo != null && mTitleBarInfo.getFunc() != null) {
                        loadFuncWithoutParams(mTitleBarInfo.getFunc());
                    }
                } else if (id == R.id.btn_other_func) {
                    if (mTitleBarInfo != null && mTitleBarInfo.getOtherButton() != null
                            && mTitleBarInfo.getOtherButton().getTitleBarMoreItemList() != null
                            && mTitleBarInfo.getOtherButton().getTitleBarMoreItemList().size() > 0) {
                        mOtherTitlePopup.show(mOtherTitleBarButton);
                    } else {
                        loadFuncWithoutParams(mTitleBarInfo != null && mTitleBarInfo.getOtherButton() != null ?
                                mTitleBarInfo.getOtherButton().getFunc() : null);
                    }
                }
            }
        };

        // Reports playback state to the page through the onplay and onstop names in the last
        // AudioPlayParams, and keeps the screen on only while audio is playing.
        mAudioListener = new OnAudioListener() {
            public void onStart() {
                Log.d(TAG, "AudioPlayer onStart");
                if (mAudioParams != null) {
                    // For onplay "onPlay" and id "a1", this runs javascript:onPlay('a1') in the
                    // WebView.
                    loadFunc(mAudioParams.getOnplay() + "('" + mAudioParams.getId() + "')");
                }
                // Screen flag changes are window operations, so they go through the handler rather
                // than running on the player's callback thread.
                mHandler.obtainMessage(HANDLER_SCREEN_CTRL, true).sendToTarget();
            }

            @Override
            public void onPause() {
                Log.d(TAG, "AudioPlayer onPause");
            }

            public void onStop() {
                Log.d(TAG, "AudioPlayer onStop");
                if (mAudioParams != null) {
                    loadFunc(mAudioParams.getOnstop() + "('" + mAudioParams.getId() + "')");
                }
                mHandler.obtainMessage(HANDLER_SCREEN_CTRL, false).sendToTarget();
            }

            public void onPlaying(int position, int duration) {
                Log.d(TAG, "AudioPlayer onPlaying position=" + position + ", duration=" + duration);
            }

            public void onCompletion() {
                Log.d(TAG, "AudioPlayer onCompletion");
                if (mAudioParams != null) {
                    // Completion and errors report the same onstop callback as an explicit stop,
                    // so the page sees one "stopped" event for all three cases.
                    loadFunc(mAudioParams.getOnstop() + "('" + mAudioParams.getId() + "')");
                }
                mHandler.obtainMessage(HANDLER_SCREEN_CTRL, false).sendToTarget();
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                int iDuration = mp.getDuration();
                Log.d(TAG, "onPrepared duration=" + iDuration);
            }

            public void onError() {
                Log.d(TAG, "onError 播放失败");
                if (mAudioParams != null) {
                    loadFunc(mAudioParams.getOnstop() + "('" + mAudioParams.getId() + "')");
                }
                mHandler.obtainMessage(HANDLER_SCREEN_CTRL, false).sendToTarget();
            }
        };

        mActivity = activity;
        mWebStormWebView = webView;
    }

    /**
     * Returns a new bridge on every call rather than a shared one, so each WebView gets its own
     * state.
     */
    public static WebStormBridge getInstance(Activity activity, WebStormWebView webView) {
        return new WebStormBridge(activity, webView);
    }

    /**
     * Order matters here. Preferences, the JSON mapper and the config must exist before the JS
     * object is exposed, because its methods use them right away.
     */
    public void init() {
        mWebSharedPreferencesUtil = new SharedPreferencesUtil(mActivity, "webengine_web_info");
        mObjectMapperUtils = new ObjectMapperUtils();
        mWebStormConfig = WebStorm.config();
        // Goes through the overridable getJsObject, so a subclass can expose a different interface
        // object under the same name.
        mWebStormWebView.addJavascriptInterface(getJsObject(), JS_NAME);

        //音频功能初始化
        mAudioPlayer = new NDAudioPlayer(mActivity);
        mAudioPlayer.setListener(mAudioListener);

        //图片及视频选择功能初始化
        mMediaPickerUtils = new MediaPickerUtils();

        // Wires views that the activity layout must already contain, so init must run after
        // setContentView.
        initComponent();
    }

    /**
     * Everything is wired only when the root view rl_root_view exists. Without it the title views,
     * popups, keyboard helper and mJsLoadApi stay null.
     */
    private void initComponent() {
        mContentView = mActivity.findViewById(R.id.rl_root_view);
        if (mContentView != null) {
            // Detects the system keyboard by comparing the visible window frame with the root view
            // height on every layout pass.
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    mContentView.getWindowVisibleDisplayFrame(r);

                    int screenHeight = mContentView.getRootView().getHeight();

                    // Height of the screen covered below the visible frame. For a 1920 px root and
                    // a visible bottom of 1100, this gives 820.
                    int keypadHeight = screenHeight - r.bottom;

                    Log.d(TAG, "keypadHeight = " + keypadHeight);

                    // More than 15% of the screen covered counts as a keyboard. 820 > 288 for a
                    // 1920 px screen, while a small system bar inset stays under the threshold.
                    if (keypadHeight > screenHeight * 0.15) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //通知JS键盘弹出
                                loadFuncWithoutParams("nativeCallback.keyboardOpen");
                            }
                        }, 400);

                        // Hides the formula keyboard so that only one keyboard is shown when the
                        // system keyboard appears.
                        isSysKeyboardOpen = true;
                        mHandler.sendEmptyMessage(WHAT_HIDE_KEYBOARD_SYMBOL);
                    } else {
                        // The system keyboard is treated as closed. Any formula keyboard that
                        // callKeyboard asked for while it was open is shown now.
                        isSysKeyboardOpen = false;
                        if (mKeyboardUtil.getKeyboardState()) {
                        }
                        //处理公式键盘和系统键盘切换
                        if (showSymbol) {
                            // The flag is cleared right after the message is sent, so the formula
                            // keyboard opens once per request and not on every later layout pass.
                            mHandler.sendEmptyMessage(WHAT_SHOW_KEYBOARD_SYMBOL);
                            showSymbol = false;
                        }
                    }
                }
            });

            // Two popups back the two title bar buttons. updateTitlebar refills their items each
            // time.
            mTitlePopup = new TitlePopup(mActivity, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mOtherTitlePopup = new TitlePopup(mActivity, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mTvTitle = (TextView) mActivity.findViewById(R.id.tv_title);
            mBtnFunc = (TextView) mActivity.findViewById(R.id.btn_func);
            mOtherTitleBarButton = (TextView) mActivity.findViewById(R.id.btn_other_func);

            // Listeners go on after the views are found. A layout without these ids would fail
            // here with a null view.
            mBtnFunc.setOnClickListener(mClickListener);
            mTvTitle.setOnClickListener(mClickListener);
            mOtherTitleBarButton.setOnClickListener(mClickListener);

            mBackButton = (ImageButton) mActivity.findViewById(R.id.ibtn_back);
            mBackButton.setOnClickListener(mClickListener);


            // Sends formula and key input into the page editor. The keyboard callbacks and the
            // transition field below depend on it.
            mJsLoadApi = new JsLoadApi(mWebStormWebView);
            // 公式键盘代码开始---------------------------------------
            //公式键盘工具类
            mKeyboardUtil = new WebViewKeyboardUtil(mActivity, (LinearLayout) mActivity.findViewById(R.id.ll_web_root_view),
                    mWebStormWebView);

            // Formula keys, clear and the switch-to-system-keyboard key all go to the page through
            // mJsLoadApi.
            mKeyboardUtil.setOnFormulaKeyClickListener(new WebViewKeyboardUtil.OnFormulaKeyClickListener() {
                @Override
                public void onFormulaKeyClick(String cmd, String value, String designNote) {
                    mJsLoadApi.clickHandler(cmd, value, designNote);
                }

                @Override
                public void onClearKeyClick() {
                    mJsLoadApi.clearLatexAll();
                }

                @Override
                public void closeKeyboardTip() {
                }

                @Override
                public void onClickSystemKeyboard() {
                    // Switching from the formula keyboard moves focus to the transition field and
                    // toggles the soft input there.
                    mInputTransitionEditText.setVisibility(View.VISIBLE);
                    mInputTransitionEditText.requestFocus();
                    ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }

            });
            // 公式键盘代码结束-----------------------------------------
            //系统键盘中转
            mInputTransitionEditText = (EditText) mActivity.findViewById(R.id.et_input_transition);
            // The transition field works as a one-shot buffer: each text change is sent to the
            // page and the field is then emptied.
            mInputTransitionEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d(TAG, "--s=" + s + ", start=" + start + ", before=" + before + ", count=" + count);
                    // Sends the whole current field text. The field is emptied after every change,
                    // so this is normally just what was typed: typing "a" sends "a", and typing
                    // "b" next sends "b".
                    mJsLoadApi.sysClickHandler("cmd", s.toString(), "");
                    Editable editable = mInputTransitionEditText.getText();
                    // The listener is removed while the field is emptied, because clearing the
                    // text would otherwise call onTextChanged again and send an empty string back
                    // to the page.
                    mInputTransitionEditText.removeTextChangedListener(this);
                    try {
                        editable.delete(0, editable.length());
                        mInputTransitionEditText.setTextKeepState(editable);
                        mInputTransitionEditText.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Adding the listener back in the same call keeps the forwarding active for
                    // the next keystroke.
                    mInputTransitionEditText.addTextChangedListener(this);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e(TAG, s.toString());
                }
            });
            mInputTransitionEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Log.e(TAG, hasFocus + "");
                }
            });
            // The field is always empty, so Delete produces no text change. The key itself is
            // caught here and sent to the page as Backspace.
            mInputTransitionEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.d(TAG, "keyCode:" + keyCode);
                    boolean handled = true;
                    // Only the key-up event of Delete is consumed. Every other key returns false
                    // so the normal input handling still runs.
                    if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction()) == KeyEvent.ACTION_UP) {
                        Log.d(TAG, "--删除");
                        mJsLoadApi.clickHandler("key", "Backspace", "");
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            });
            mInputTransitionEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Log.d(TAG, "actionId:" + actionId);
                    // Returning false leaves editor actions such as Done to the default handling.
                    return false;
                }
            });
        }
    }


    /**
     * Resetting the player when the page goes to the background stops any playing audio.
     */
    public void onStop() {
        if (mAudioPlayer != null) {//网页到后台,停止播放音频
            mAudioPlayer.reset();
        }
    }


    /**
     * Releases the player and dismisses an open date picker so the window is not leaked.
     */
    public void onDestroy() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
        if (mDateTimeDialog != null && mDateTimeDialog.isShowing()) {
            mDateTimeDialog.dismiss();
        }

        // Removing all pending messages and runnables stops delayed keyboard notifications from
        // reaching a destroyed page.
        mHandler.removeCallbacksAndMessages(null);
    }


    private void stopAudioPlayer() {
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
    }

    /**
     * Errors from opening the source are only printed. The page is told nothing unless the
     * player's own onError fires.
     */
    private void playAudio(String path) {
        try {
            mAudioPlayer.open(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a function name into a call with no arguments, so "cb" becomes javascript:cb(). An
     * empty or null name is only logged.
     */
    void loadFuncWithoutParams(String jsFuncStr) {
        if (TextUtils.isEmpty(jsFuncStr)) {
            Log.e("" + this, "loadFuncWithoutParams js func can not be empty!");
        } else {
            loadFunc(jsFuncStr + "()");
        }
    }

    /**
     * Runs any script text in the page. It is posted to the WebView because loadUrl must run on
     * the UI thread and this is often called from the JS bridge thread or from background
     * callbacks.
     */
    void loadFunc(final String jsFuncWithParams) {
        if (TextUtils.isEmpty(jsFuncWithParams)) {
            Log.e("" + this, "loadFunc js func can not be empty!");
        } else {
            Log.d("" + this, "loadFunc js func=" + jsFuncWithParams);
            mWebStormWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebStormWebView.loadUrl("javascript:" + jsFuncWithParams);
                }
            });
        }
    }

    /**
     * Rebuilds the title bar from scratch on every call, so values from an earlier TitleBarInfo
     * never carry over.
     */
    private void updateTitlebar(TitleBarInfo info) {

        mTitleBarInfo = info;
        Log.e(TAG, info.getOtherButton() + "");
        if (info != null) {
            // Reset first so that popup items from the last call are removed and are not repeated.
            resetTitleBar();
            mTvTitle.setText(info.getTitle());
            final ButtonStyle buttonStyle = info.getButton();
            final ButtonStyle otherButtonStyle = info.getOtherButton();
            if (buttonStyle != null) {
                mBtnFunc.setVisibility(View.VISIBLE);
                // Popup items are added in list order, so the click position below indexes the
                // same list to find the JS function.
                if (buttonStyle.getTitleBarMoreItemList() != null && buttonStyle.getTitleBarMoreItemList().size() > 0) {
                    for (TitleBarMoreItem titleBarMoreItem : buttonStyle.getTitleBarMoreItemList()) {
                        mTitlePopup.addAction(new TitlePopupActionItem(mActivity, titleBarMoreItem.actionLabel, -1));
                    }
                    mTitlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                        @Override
                        public void onItemClick(TitlePopupActionItem item, int position) {
                            loadFuncWithoutParams(buttonStyle.getTitleBarMoreItemList().get(position).jsFunc);
                        }
                    });
                }
                // Text mode uses a wrap-content size with a 4 dp padding and the text selector
                // background. Icon mode uses a square sized to the back button.
                if (TextUtils.isEmpty(buttonStyle.getIconUrl())) {
                    TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) mBtnFunc.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mBtnFunc.setLayoutParams(layoutParams);
                    mBtnFunc.setText(buttonStyle.getLabel());
                    int padding = WebStormUtils.dip2px(mActivity, TEXT_PADDING_IN_DP);
                    mBtnFunc.setPadding(padding, padding, padding, padding);
                    mBtnFunc.setBackgroundResource(R.drawable.hkc_title_bar_text_selector);
                } else {
                    mBtnFunc.setText("");
                    // The square takes its size from the back button height, which is 0 until the
                    // title bar has been laid out.
                    TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) mBtnFunc.getLayoutParams();
                    layoutParams.width = mBackButton.getHeight();
                    layoutParams.height = mBackButton.getHeight();
                    mBtnFunc.setLayoutParams(layoutParams);
                    Glide.with(mActivity)
                            .load(buttonStyle.getIconUrl())
                            .asBitmap()
                            .override(mBackButton.getHeight(), mBackButton.getHeight())
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = new BitmapDrawable(mActivity.getResources(), resource);
                                    // setBackground exists only from API 16, so older systems use
                                    // the deprecated setBackgroundDrawable.
                                    if (Build.VERSION.SDK_INT < 16) {
                                        mBtnFunc.setBackgroundDrawable(drawable);
                                    } else {
                                        mBtnFunc.setBackground(drawable);
                                    }
                                }
                            });
                }
            } else {
                mBtnFunc.setVisibility(View.GONE);
            }

            // The second button follows the same rules as the first, with its own popup and
            // listener.
            if (otherButtonStyle != null) {
                if (otherButtonStyle.getTitleBarMoreItemList() != null && otherButtonStyle.getTitleBarMoreItemList().size() > 0) {
                    for (TitleBarMoreItem titleBarMoreItem : otherButtonStyle.getTitleBarMoreItemList()) {
                        mOtherTitlePopup.addAction(new TitlePopupActionItem(mActivity, titleBarMoreItem.actionLabel, -1));
                    }
                    mOtherTitlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                        @Override
                        public void onItemClick(TitlePopupActionItem item, int position) {
                            loadFuncWithoutParams(otherButtonStyle.getTitleBarMoreItemList().get(position).jsFunc);
                        }
                    });
                }
                mOtherTitleBarButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(otherButtonStyle.getIconUrl())) {
                    TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) mOtherTitleBarButton.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mOtherTitleBarButton.setLayoutParams(layoutParams);
                    mOtherTitleBarButton.setText(otherButtonStyle.getLabel());
                    int padding = WebStormUtils.dip2px(mActivity, TEXT_PADDING_IN_DP);
                    mOtherTitleBarButton.setPadding(padding, padding, padding, padding);
                    mOtherTitleBarButton.setBackgroundResource(R.drawable.hkc_title_bar_text_selector);
                } else {
                    TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) mOtherTitleBarButton.getLayoutParams();
                    layoutParams.width = mBackButton.getHeight();
                    layoutParams.height = mBackButton.getHeight();
                    mOtherTitleBarButton.setLayoutParams(layoutParams);
                    mOtherTitleBarButton.setText("");
                    Glide.with(mActivity)
                            .load(otherButtonStyle.getIconUrl())
                            .asBitmap()
                            .override(mBackButton.getHeight(), mBackButton.getHeight())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = new BitmapDrawable(mActivity.getResources(), resource);
                                    if (Build.VERSION.SDK_INT < 16) {
                                        mOtherTitleBarButton.setBackgroundDrawable(drawable);
                                    } else {
                                        mOtherTitleBarButton.setBackground(drawable);
                                    }
                                }
                            });
                }
            } else {
                mOtherTitleBarButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears text, hides both buttons, restores wrap-content sizes and removes popup items, so
     * each button starts in text mode before updateTitlebar applies the new style.
     */
    private void resetTitleBar() {
        mTvTitle.setText("");
        mBtnFunc.setText("");
        mOtherTitleBarButton.setText("");
        mBtnFunc.setVisibility(View.GONE);
        mOtherTitleBarButton.setVisibility(View.GONE);

        TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) mOtherTitleBarButton.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mOtherTitleBarButton.setLayoutParams(layoutParams);

        TableRow.LayoutParams layoutParams2 = (TableRow.LayoutParams) mBtnFunc.getLayoutParams();
        layoutParams2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mBtnFunc.setLayoutParams(layoutParams2);

        if (mTitlePopup != null) {
            mTitlePopup.cleanAction();
        }
        if (mOtherTitlePopup != null) {
            mOtherTitlePopup.cleanAction();
        }
    }


    /**
     * Chooses where netdisk downloads are stored: the public Downloads folder when external
     * storage is mounted, or a per-user folder under the app cache otherwise.
     */
    private File getBasePath() throws IOException {
        String PATH_SUFFIX_NETDISK = "/" + Environment.DIRECTORY_DOWNLOADS + "/";
        // The user id lookup runs before the branch, so a current user is needed even when the
        // public folder is used.
        String PATH_SUFFIX = UCManager.getInstance().getCurrentUser().getUser().getUid() + PATH_SUFFIX_NETDISK;
        File basePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            basePath = new File(mActivity.getCacheDir(), PATH_SUFFIX);
        }
        return basePath;
    }

    /**
     * Opens a netdisk file from its local copy, or downloads it first. It runs on the UI thread
     * through mHandler because it shows a dialog.
     */
    private void openNetdiskFile(final NetdiskExtraInfo extraInfo) throws IOException {
        if(extraInfo != null) {
            File basePath = getBasePath();
            // The local name joins dentry id and file name, so dentry "d1" with name "a.pdf"
            // becomes <base>/d1_a.pdf, and files with the same name in different entries do not
            // collide.
            String localFile = basePath.getAbsolutePath() + File.separator + extraInfo.getDentry_id() + "_" + extraInfo.getFile_name();
            final File file = new File(localFile);
            // Refuses a name whose canonical path leaves the base folder, such as one holding
            // "../" parts. The IOException becomes the error toast in the handler.
            if (!isInsideFolder(basePath, file)) {
                throw new IOException("File name points outside the download folder: " + extraInfo.getFile_name());
            }
            // The local path is stored on extraInfo before the download starts, so
            // DownloadFileDialog receives the target path.
            extraInfo.setLocalFile(localFile);
            if(file.exists()) {
                FileUtils.openFile(mActivity, file);
            } else {
                // When no local copy exists, a download dialog opens, and the file is opened when
                // the download succeeds.
                new DownloadFileDialog(mActivity, extraInfo, new DownloadFileDialog.OnDownloadListener() {
                    @Override
                    public void onSuccess(NetdiskExtraInfo fileInfo) {
                        FileUtils.openFile(mActivity.getBaseContext(), file);
                    }

                    @Override
                    public void onFail(Exception e) {
                        if(e != null) {
                            e.printStackTrace();
                        }
                        Toast.makeText(mActivity.getBaseContext(), R.string.str_hkc_download_failed, Toast.LENGTH_SHORT).show();

                    }
                }).show();
            }
        }
    }

    /**
     * Compares canonical paths, so "." and ".." parts are resolved before the check.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The trailing separator stops a sibling folder with a shared prefix from passing. With
        // base /x/Download, /x/Download2/f does not start with /x/Download/.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Opens the image viewer at the URL that matches current, or at index 0 when there is no
     * match. Nothing happens for an empty list.
     */
    private void startPictureExplorerActivity(AlbumInfo info) {
        if (info != null && info.getUrls() != null && info.getUrls().size() > 0) {
            int index = 0;
            ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < info.getUrls().size(); i++) {
                String imageUrl = info.getUrls().get(i);
                // If the same URL appears more than once, the last match sets the start index.
                if (!TextUtils.isEmpty(info.getCurrent()) && info.getCurrent().equals(imageUrl)) {
                    index = i;
                }
                imageUrls.add(imageUrl);
            }
            Intent intent = new Intent();
            intent.setClass(mActivity, PictureExplorerActivity.class);
            intent.putStringArrayListExtra("EXTRA_PICTURE_URLS", imageUrls);
            intent.putExtra("EXTRA_PICTURE_INDEX", index);
            mActivity.startActivity(intent);
        }
    }


    /**
     * Override point for the object exposed to JavaScript.
     */
    protected WebStormJsObject getJsObject() {
        return new WebStormJsObject();
    }

    /**
     * Methods here run on the WebView's JavaScript thread. Work that needs views is passed to
     * mHandler, runOnUiThread or an activity launch, and results go back through stored fields and
     * callback names.
     */
    public class WebStormJsObject {

        @JavascriptInterface
        public void setTitle(String jsonFromTitleBarInfo) {
            Log.d(TAG, "setTitle jsonFromTitleBarInfo=" + jsonFromTitleBarInfo);
            // Input that fails to parse gives null here and is dropped without telling the page.
            TitleBarInfo info = mObjectMapperUtils.readValue(jsonFromTitleBarInfo, TitleBarInfo.class);
            if (info != null) {
                // Title changes move to the UI thread through HANDLER_UPDATE_TITLEBAR.
                mHandler.obtainMessage(HANDLER_UPDATE_TITLEBAR, info).sendToTarget();
            }
        }

        /**
         * 获取Acs服务代签
         *
         * @return MacToken的JSON字符串，获取失败返回空串
         */
        @JavascriptInterface
        public String getToken() {
            Log.d(TAG, "getToken ");
            MacToken token;
            token = UCManager.getInstance().getCurrentUser().getMacToken();
            // Returns the MAC token as JSON, or an empty string when the current user has no
            // token.
            return token != null ? mObjectMapperUtils.writeValueAsString(token) : "" ;
        }

        @JavascriptInterface
        public void openNetDisk(String jsonFromNetdiskExtraInfo) {
            Log.d(TAG, "openNetDisk jsonFromNetdiskExtraInfo=" + jsonFromNetdiskExtraInfo);
            NetdiskExtraInfo extraInfo = mObjectMapperUtils.readValue(jsonFromNetdiskExtraInfo, NetdiskExtraInfo.class);
            if(extraInfo != null) {
                // The file open and any download dialog run on the UI thread through
                // HANDLER_OPEN_NETDISK_FILE.
                mHandler.obtainMessage(HANDLER_OPEN_NETDISK_FILE, extraInfo).sendToTarget();
            }
        }

        @JavascriptInterface
        public void playAudio(String jsonFromAudioPlayParams) {
            Log.d(TAG, "JS play jsonFromAudioPlayParams=" + jsonFromAudioPlayParams);
            // Stored in a field before playback starts, because the audio listener reads the id
            // and callback names from here when the state changes.
            mAudioParams = mObjectMapperUtils.readValue(jsonFromAudioPlayParams, AudioPlayParams.class);
            if(mAudioParams != null) {
                WebStormBridge.this.playAudio(mAudioParams.getPath());
            }
        }

        @JavascriptInterface
        public void stopAudio() {
            Log.d(TAG, "JS stop");
            stopAudioPlayer();
        }

        @JavascriptInterface
        public void clearPlay() {
            Log.d(TAG, "JS clearPlay");
            stopAudioPlayer();
        }

        @JavascriptInterface
        public void previewImage(String jsonFromAlbumInfo) {
            Log.d(TAG, "JS previewImage jsonFromAlbumInfo=" + jsonFromAlbumInfo);
            AlbumInfo info = mObjectMapperUtils.readValue(jsonFromAlbumInfo, AlbumInfo.class);
            if(info != null) {
                startPictureExplorerActivity(info);
            }
        }

        @JavascriptInterface
        public void uploadFiles(String jsonFromUploadFileList) {
            Log.d(TAG, "JS uploadFiles jsonFromUploadFileList=" + jsonFromUploadFileList);
            // With no network, the request is dropped without telling the page.
            if(NetWorkUtil.checkNetWork(mActivity)) {
                final UploadFileList uploadList = mObjectMapperUtils.readValue(jsonFromUploadFileList, UploadFileList.class);
                if (uploadList != null) {
                    final Activity activity = mActivity;
                    // Runs on the UI thread because upload builds and shows a dialog.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upload(uploadList);
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public String uploadFilesResult() {
            // Gives the results saved by the last successful upload, which are there once the
            // upload callback has fired.
            String json = mObjectMapperUtils.writeValueAsString(mUploadResults);
            Log.d(TAG, "JS uploadFilesResult result=" + json);
            return json;
        }

        @JavascriptInterface
        public void startRecord(String callbackFunctionName) {
            Log.d(TAG, "JS startRecord callbackFunctionName=" + callbackFunctionName);
            // Request code 2 starts the recorder. The saved name is called by completeRecord.
            mJSRecordResultFunc = callbackFunctionName;
            mActivity.startActivityForResult(new Intent(mActivity, RecordActivity.class) , 2);
        }

        @JavascriptInterface
        public void startPhoto(String jsonFromImageSelectInfo) {
            Log.d(TAG, "setTitle jsonFromImageSelectInfo=" + jsonFromImageSelectInfo);
            // The parsed object keeps the callback for photo results. The raw JSON is also kept,
            // because choosing the album re-parses it in selectMedia.
            mImageSelectInfo = mObjectMapperUtils.readValue(jsonFromImageSelectInfo, ImageSelectInfo.class);
            if (mImageSelectInfo != null) {
                final String tmp = jsonFromImageSelectInfo;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPicturePicker(mActivity, tmp);
                    }
                });
            }
        }

        @JavascriptInterface
        public String getRecordResult() {
            String json;
            List<FileInfo> list = new ArrayList<>();
            // Returns a one-item JSON list for the last recording, or an empty string if no
            // recording has finished yet.
            if (!TextUtils.isEmpty(mRecordPath)) {
                MediaFileInfo info = new MediaFileInfo();
                info.setPath(mRecordPath);
                info.setType(ImageTools.getFileType(mRecordPath));
                info.setId(UUID.randomUUID().toString());
                // Duration is turned from milliseconds to whole seconds by integer division, so
                // 65400 ms gives 65.
                MediaExtraInfo extraInfo = new MediaExtraInfo((int) (MediaUtils.getMediaDuration(mRecordPath)/1000));
                info.setExtInfo(mObjectMapperUtils.writeValueAsString(extraInfo));
                list.add(info);
                json = mObjectMapperUtils.writeValueAsString(list);
                Log.d(TAG, "JS getRecordResult json="+json);
            } else {
                Log.d(TAG, "JS getRecordResult return empty");
                json = "";
            }
            return json;

        }

        @JavascriptInterface
        @Deprecated
        public String getPhotoResult() {
            // Kept for older pages and returns the same list as getMediaResult.
            return getMediaResult();
        }

        @JavascriptInterface
        public String getVideoResult() {
            String json;
            List<FileInfo> list;
            list = new ArrayList<>();
            // Returns the last captured video with its size, length in seconds and thumbnail, or
            // an empty string if no capture path has been set.
            if (!TextUtils.isEmpty(videoRecordFilePath)) {
                MediaFileInfo info = new MediaFileInfo();
                info.setPath(videoRecordFilePath);
                info.setType(ImageTools.getFileType(videoRecordFilePath));
                info.setId(UUID.randomUUID().toString());
                // Marks the entry as video with media type 2.
                info.setMediaType(2);
                info.setSize(FileUtils.getFileSize(videoRecordFilePath));
                info.setDuration((int) (MediaUtils.getMediaDuration(videoRecordFilePath) / 1000));
                // Holds the thumbnail only after completeRecordVideo has finished. Before that it
                // is whatever the earlier capture left behind.
                info.setBase64(videoThumbnailBase64Str);
                list.add(info);
                json = mObjectMapperUtils.writeValueAsString(list);
            } else {
                json = "";
            }
            return json;
        }

        @JavascriptInterface
        public String getMediaResult() {
            Log.d(TAG,"getMediaResult:start!");
            // Serializes whatever the last photo or media selection left in the shared list.
            String json  = mObjectMapperUtils.writeValueAsString(mMediaFileInfoList);
            Log.d(TAG,"getMediaResult:" + json);
            return json;
        }

        @JavascriptInterface
        public void saveWebValue(String jsonFromKeyValue) {
            KeyValue keyValue = mObjectMapperUtils.readValue(jsonFromKeyValue, KeyValue.class);
            if (keyValue != null) {
                // Values are stored in the webengine_web_info preference file under the page's own
                // key.
                mWebSharedPreferencesUtil.putString(keyValue.key, keyValue.value);
            }
        }


        @JavascriptInterface
        public String getWebValue(String key) {
            Log.d(TAG,"getWebValue:" + key);
            // These two compatibility keys always return "true" and never read preferences, so the
            // page sees the features as supported.
            return "compat_offline_version".equals(key) || "compat_answer_detail_v2".equals(key) ?
                    OFFLINE_COMPAT : mWebSharedPreferencesUtil.getString(key);
        }

        @JavascriptInterface
        public void clearWebValue(String key) {
            String value = mWebSharedPreferencesUtil.getString(key);
            // Clearing writes an empty string rather than removing the key, and does so only when
            // a non-empty value is stored.
            if (!TextUtils.isEmpty(value)) {
                mWebSharedPreferencesUtil.putString(key, "");
            }
        }

        @JavascriptInterface
        public void startNetDisk(String json) {
            Log.d(TAG, "JS startNetDisk json=" + json);
            // The parsed params are kept so completeChooseNetdisk can call their callback after
            // the picker returns.
            mNetdiskChooseParams = mObjectMapperUtils.readValue(json, NetdiskChooseParams.class);
            if (mNetdiskChooseParams != null) {
                toNetdist(mNetdiskChooseParams);
            }
        }

        @JavascriptInterface
        public String getNetDisk() {
            Log.d(TAG, "getNetDisk start");
            // Returns the files picked in the last netdisk selection, which completeChooseNetdisk
            // fills.
            return mObjectMapperUtils.writeValueAsString(mNetdiskChooses);
        }

        @JavascriptInterface
        public void startTime(String json) {
            TimeParam timeParam = mObjectMapperUtils.readValue(json, TimeParam.class);
            if (timeParam != null) {
                // The time must be exactly 14 characters, or showDateTimePicker shows a format
                // error.
                showDateTimePicker(timeParam.time, timeParam.callback);
            }
        }

        @JavascriptInterface
        public String getTimeResult() {
            Log.d(TAG, "getTimeResult start");
            // Gives the last confirmed date and time, or null before the first confirmation.
            return mChooseDateTime;
        }

        @JavascriptInterface
        public void downloadOrOpenFile(String jsonFromFileParam) {
            FileParam fileParam = mObjectMapperUtils.readValue(jsonFromFileParam, FileParam.class);
            if (fileParam != null) {
                WebStormBridge.this.downloadOrOpenFile(fileParam);
            }
        }

        @JavascriptInterface
        public void playVideo(String jsonFromFileParam) {
            Log.d(TAG, "jsonFromFileParam=" + jsonFromFileParam);
            FileParam fileParam = mObjectMapperUtils.readValue(jsonFromFileParam, FileParam.class);
            if (fileParam != null) {
                WebStormBridge.this.playVideo(fileParam);
            }
        }

        @JavascriptInterface
        public void recordVideo(String callbackFunctionName) {
            Log.d(TAG, "JS startRecord callbackFunctionName=" + callbackFunctionName);
            // Shares the callback field with startRecord. completeRecordVideo calls it once the
            // thumbnail is ready.
            mJSRecordResultFunc = callbackFunctionName;
            WebStormBridge.this.recordVideo();
        }

        @JavascriptInterface
        public void takePhoto(String callbackFunctionName) {
            // A fresh ImageSelectInfo holding only the callback, so a camera shot does not reuse
            // an earlier selection's paths or count.
            mImageSelectInfo = new ImageSelectInfo();
            mImageSelectInfo.setCallback(callbackFunctionName);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebStormBridge.this.takePhoto();
                }
            });
        }

        @JavascriptInterface
        public void selectMedia(String jsonFromImageSelectInfo) {
            WebStormBridge.this.selectMedia(jsonFromImageSelectInfo);
        }

        @JavascriptInterface
        public void openLinkUrl(String jsonLinkParam) {
            WebStormBridge.this.openLinkUrl(jsonLinkParam);
        }

        @JavascriptInterface
        public void callKeyboard(String jsonLinkParam) {//type 0, 系统键盘, 1 公式键盘
            WebStormBridge.this.callKeyboard(jsonLinkParam);
        }

        @JavascriptInterface
        public void closeKeyBoard(int type) { //type 0, 系统键盘, 1,公式键盘, 2, 全部键盘
            // 0 hides the system keyboard, 1 hides the formula keyboard and 2 hides both. Other
            // values are ignored.
            switch (type) {
                case 0:
                    mHandler.sendEmptyMessage(WHAT_HIDE_KEYBOARD_SYS);
                    break;
                case 1:
                    mHandler.sendEmptyMessage(WHAT_HIDE_KEYBOARD_SYMBOL);
                    break;
                case 2:
                    mHandler.sendEmptyMessage(WHAT_HIDE_KEYBOARD_ALL);
                    break;
            }
        }

        @JavascriptInterface
        public String currentKeyboardType() {//0, 系统键盘 1公式键盘 2没有键盘
            // Returned as a string because the bridge passes the page a string result. 0 is
            // system, 1 is formula and 2 is none.
            return whichKeyboardIsOpen() + "";
        }

        @JavascriptInterface
        public void onPositionChange() {
            WebStormBridge.this.onPositionChange();

        }

        @JavascriptInterface
        public String getUserInfo() {
            return mObjectMapperUtils.writeValueAsString(WebStormBridge.this.getUserInfo());
        }

        @JavascriptInterface
        public void closePage() {
            // Ends the hosting activity.
            mActivity.finish();
        }
    }


    /**
     * Always returns an object. Missing user data leaves uid 0 and empty names, and roles come
     * from the cache written by an earlier fetch.
     */
    private UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        // Defaults are set first so the JSON still has every field when there is no current user
        // or an account error happens.
        userInfo.uid = 0;
        userInfo.nickName = "";
        userInfo.userName = "";
        userInfo.nickNameShort = "";
        userInfo.nickNameFull = "";

        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        try {
            if (currentUser != null) {
                userInfo.uid = currentUser.getUserInfo().getUid();
                userInfo.nickName = currentUser.getUserInfo().getNickName();
                userInfo.userName = currentUser.getUserInfo().getUserName();
                userInfo.nickNameFull = currentUser.getUserInfo().getNickNameFull();
                userInfo.nickNameShort = currentUser.getUserInfo().getNickNameShort();
                // Cached roles are read under MD5(uid)+"roles" and decrypted with DES_KEY, the
                // same key and cipher saveRolesToSp uses.
                String localRoleStr = CipherUtil.desDecrypt(mWebSharedPreferencesUtil.getString(MD5.getMD5("" + UCManager.getInstance().getCurrentUser().getUser().getUid()) + ROLES_LATTER_TAG), DES_KEY);
                if (!TextUtils.isEmpty(localRoleStr)) {
                    userInfo.roles = mObjectMapperUtils.readValues(localRoleStr, new TypeReference<List<UserRole>>() {
                    });
                }
            }

            // Remote roles are fetched on a background thread and only written to the cache. This
            // call returns the roles from the previous save, and the new ones appear on a later
            // getUserInfo.
            new Thread() {
                @Override
                public void run() {
                    List<Role> remoteRoleList = WebStormUtils.getUserRolesFromRemote();
                    // An empty remote list leaves the cached roles unchanged.
                    if(!remoteRoleList.isEmpty()) {
                        saveRolesToSp(remoteRoleList);
                        Log.d(TAG, "remote:" + remoteRoleList.size());
                    }
                }
            }.start();

        } catch (AccountException e) {
            e.printStackTrace();
        }

        return userInfo;
    }

    /**
     * Stores the role list as DES-encrypted JSON under the per-user key that getUserInfo reads. An
     * empty list writes nothing.
     */
    void saveRolesToSp(List<Role> roleList) {
        if (!roleList.isEmpty()) {
            String desEncrypt = CipherUtil.desEncrypt(mObjectMapperUtils.writeValueAsString(roleList), DES_KEY);
            String userIdMd5 = MD5.getMD5("" + UCManager.getInstance().getCurrentUser().getUser().getUid());
            mWebSharedPreferencesUtil.putString(userIdMd5 + ROLES_LATTER_TAG, desEncrypt);
        }
    }

    /**
     * Called when the page reports an editor move, so the keyboard that was showing stays attached
     * to the new position.
     */
    private void onPositionChange() {
        switch (whichKeyboardIsOpen()) {
            case 0:
                if(mActivity.getCurrentFocus() != null) {
                    // Nothing needs to happen when the transition field already has focus.
                    if(mActivity.getCurrentFocus() == mInputTransitionEditText) {
                        return;
                    }
                }
                // The 300 ms delay lets the page finish moving before focus goes back to the
                // transition field. The system keyboard is shown again only if the layout listener
                // reports it closed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInputTransitionEditText.requestFocus();
                        if(!isSysKeyboardOpen) {
                            mHandler.sendEmptyMessage(WHAT_SHOW_KEYBOARD_SYS);
                        }
                    }
                }, 300);

                break;
            case 2:
                // With no keyboard open, any pending formula request is cancelled and the system
                // keyboard is shown.
                showSymbol = false;
                mHandler.sendEmptyMessage(WHAT_HIDE_KEYBOARD_SYMBOL);
                mHandler.sendEmptyMessage(WHAT_SHOW_KEYBOARD_SYS);
                break;
            case 1:
                break;
        }
    }

    private int whichKeyboardIsOpen() {
        // The system keyboard wins over the formula keyboard. With the system keyboard closed,
        // this gives 1 when the formula layout is showing and 2 when it is not or the helper is
        // missing.
        return isSysKeyboardOpen ? 0 : mKeyboardUtil == null ? 2 : mKeyboardUtil.getKeyboardState() ? 1 : 2;
    }


    private void openLinkUrl(String jsonLinkParam) {
        LinkUrlParam linkUrlParam = mObjectMapperUtils.readValue(jsonLinkParam, LinkUrlParam.class);
        // Links without a link value are ignored. A valid one opens in a separate web activity.
        if(linkUrlParam != null && !TextUtils.isEmpty(linkUrlParam.link)) {
            Intent intent = new Intent(mActivity, NormalWebviewActivity.class);
            intent.putExtra("EXTRA_LINK_URL", linkUrlParam.link);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Pending request to show the formula keyboard. The layout listener acts on it when the system
     * keyboard closes.
     */
    boolean showSymbol = false;
    /**
     * Type 0 asks for the system keyboard and any other type asks for the formula keyboard.
     * Requests go to mHandler so the keyboard views change on the UI thread.
     */
    private void callKeyboard(String jsonLinkParam) {
        Log.e(TAG, jsonLinkParam);

        CallKeyboardInfo callKeyboardInfo = mObjectMapperUtils.readValue(jsonLinkParam, CallKeyboardInfo.class);
        // Switching to the system keyboard first hides the formula one and clears any pending
        // formula request.
        if (callKeyboardInfo.keyboardType == 0) {//系统键盘
            showSymbol = false;
            mHandler.sendEmptyMessage(WHAT_HIDE_KEYBOARD_SYMBOL);
            mHandler.sendEmptyMessage(WHAT_SHOW_KEYBOARD_SYS);
        } else {//公式键盘
            // The formula keyboard cannot open while the system keyboard covers the screen. All
            // keyboards are hidden first, and the pending flag lets the layout listener open the
            // formula keyboard once the system one has gone.
            showSymbol = true;
            mHandler.sendEmptyMessage(WHAT_HIDE_KEYBOARD_ALL);
            if (isSysKeyboardOpen) {
                //当前是系统键盘, 引导系统键盘切换
                showSymbol = true;
            } else {
                // When the system keyboard is already closed, the layout listener will not fire
                // for it, so the formula keyboard is shown directly.
                mHandler.sendEmptyMessage(WHAT_SHOW_KEYBOARD_SYMBOL);
            }
        }
    }

    /**
     * Hides the formula keyboard through the handler, so it can be called from any thread.
     */
    private void closeFormulaKeyBoard() {
        mHandler.sendEmptyMessage(WHAT_HIDE_KEYBOARD_SYMBOL);
    }

    /**
     * Hides the system keyboard through the handler, so it can be called from any thread.
     */
    private void closeSysKeyBoard() {
        mHandler.sendEmptyMessage(WHAT_HIDE_KEYBOARD_SYS);
    }


    /**
     * The parsed info replaces mImageSelectInfo, so the later media result uses this request's
     * callback.
     */
    private void selectMedia(String jsonFromImageSelectInfo) {
        Log.d(TAG,"selectMedia:" + jsonFromImageSelectInfo);
        mImageSelectInfo = mObjectMapperUtils.readValue(jsonFromImageSelectInfo, ImageSelectInfo.class);
        if (mImageSelectInfo != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Photos only; the second argument excludes video from the picker.
                    selectMedia(mImageSelectInfo, false);
                }
            });
        }
    }

    /**
     * Passes URL, title and MD5 to DownloadActivity. A missing title becomes an empty string so
     * the extra is never null.
     */
    private void downloadOrOpenFile(FileParam fileParam) {
        Intent intent = new Intent(mActivity, DownloadActivity.class);
        intent.putExtra("EXTRA_DOWNLOAD_URL", fileParam.url);

        if(TextUtils.isEmpty(fileParam.title)) {
            fileParam.title = "";
        }
        intent.putExtra("EXTRA_FILE_TITLE", fileParam.title);
        intent.putExtra("EXTRA_FILE_MD5", fileParam.md5);
        mActivity.startActivity(intent);
    }

    /**
     * Opens the video activity with the title and URL under the keys it reads.
     */
    private void playVideo(FileParam fileParam) {
        Log.e(TAG,fileParam.title + "   " + fileParam.url);
        Intent intent = new Intent(mActivity, VideoActivity.class);
        intent.putExtra("v_title", fileParam.title);
        intent.putExtra("v_url", fileParam.url);
        mActivity.startActivity(intent);
    }

    /**
     * Launches the system camera for video. getOutputMediaFileUri sets videoRecordFilePath first,
     * and completeRecordVideo depends on that path later.
     */
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        Uri fileUri = getOutputMediaFileUri(); // create a file to save the video
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the video file

        // Passes the size cap to the camera app. How the app applies it is up to that app.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, VIDEO_SIZE_LIMIT);

        // Request code 4 marks the result as a video capture.
        mActivity.startActivityForResult(intent,
                4);
    }

    /**
     * Keeps the window awake while audio plays and clears the flag when it stops.
     */
    protected void ctrlScreen(boolean keepOn) {
        if (keepOn) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    /**
     * Shows an upload dialog for a non-empty file list. On success it stores the results and calls
     * the page callback; an empty list is only logged.
     */
    private void upload(final UploadFileList uploadFileList) {
        if (uploadFileList != null && uploadFileList.getFiles() != null && !uploadFileList.getFiles().isEmpty()) {
            // Throws when no upload config is set, so the config must be in place before a page
            // uploads.
            CSConfig csConfig = checkAndGet(mWebStormConfig);
            UploadFileDialog uploadFileDialog = new UploadFileDialog(mActivity, csConfig, uploadFileList, new UploadFileDialog.OnUploadListener() {
                @Override
                public void onSuccess(List<UploadResultInfo> uploadResults) {
                    // Results are stored before the callback runs so uploadFilesResult can return
                    // them when the page asks.
                    mUploadResults = uploadResults;
                    loadFuncWithoutParams(uploadFileList.getCallback());
                }

                @Override
                public void onFail(int index, Exception e) {
                    // The index starts at 0, so index 0 is logged as task 1.
                    Log.e(TAG, "第" + (index + 1) + "个任务上传失败");
                    e.printStackTrace();
                    Toast.makeText(mActivity, R.string.str_hkc_upload_failed, Toast.LENGTH_SHORT).show();
                }
            });
            uploadFileDialog.show();
        } else {
            Log.e(TAG, "upload data can not be empty！！！");
        }
    }

    /**
     * Returns the upload config, or throws IllegalArgumentException when the config or its upload
     * section is missing.
     */
    private CSConfig checkAndGet(WebStormConfig webStormConfig) {
        if (webStormConfig != null && webStormConfig.cSConfig() != null) {
            return webStormConfig.cSConfig();
        } else {
            throw new IllegalArgumentException("WebStormConfig is null , you must config it when you upload files");
        }
    }


    /**
     * Shows the date-time dialog for a 14-character value. Confirming stores the result and calls
     * the page callback.
     */
    private void showDateTimePicker(String dateTime, String chooseFunc) {
        // A second request while the dialog is open is ignored, and its callback is not recorded.
        if (mDateTimeDialog != null && mDateTimeDialog.isShowing()) {
            return;
        }
        if (!mActivity.isFinishing()) {
            if (!TextUtils.isEmpty(dateTime) && dateTime.length() == 14) {
                // Stored in a field because the dialog is created once and reused. Its onSure
                // reads this field, so each open calls the latest request's callback.
                mChooseDateTimeFunc = chooseFunc;
                if (mDateTimeDialog == null) {
                    int styleId = 3;
                    if (Build.VERSION.SDK_INT == 18) {
                        styleId = 0;
                    }
                    mDateTimeDialog = new DateTimePickerDialog(mActivity, styleId,
                            new DateTimePickerDialog.OnButtonListener() {

                                @Override
                                public void onSure(String dateTime) {
                                    Log.d("showDateTimePicker", "选择时间=" + dateTime);
                                    // Stored before the callback runs so getTimeResult returns the
                                    // value when the page asks.
                                    mChooseDateTime = dateTime;
                                    loadFuncWithoutParams(mChooseDateTimeFunc);
                                }

                            });
                }
                mDateTimeDialog.init(dateTime);
                mDateTimeDialog.show();
            } else {
                Toast.makeText(mActivity, R.string.str_time_format_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Offers camera or album. Both choices end by calling the page back through the callback in
     * mImageSelectInfo.
     */
    private void showPicturePicker(Context context, final String jsonFromImageSelectInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.SelectPhotoDialog);
        builder.setTitle(R.string.str_hkc_image_source);
        builder.setNegativeButton(R.string.str_hkc_cancel, null);
        builder.setItems(new String[]{context.getResources().getString(R.string.str_hkc_take_photo),
                        context.getResources().getString(R.string.str_hkc_albums)},
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera and item 1 is the album, in the order the labels
                        // are given to setItems.
                        switch (which) {
                            case 0:
                                // From Android 6, camera and storage permissions are requested at
                                // runtime before the camera opens, and the photo is taken only
                                // when permission is granted.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    PermissionUtil.request((Activity) context, new BasePermissionResultListener() {
                                        @Override
                                        public void onSuccess(Activity activity) {
                                            takePhoto();
                                        }
                                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                                } else {
                                    takePhoto();
                                }


                                break;
                            case 1:
                                // The album path re-parses the raw JSON, so a path list or count
                                // the page sent applies to the picker.
                                selectMedia(jsonFromImageSelectInfo);
                                break;
                            default:
                                break;
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * MediaPickerUtils keeps the output path, which completeTakePhoto reads back with
     * getCurrentTakePhotoUrl.
     */
    private void takePhoto() {
        mMediaPickerUtils.takePhoto(mActivity);
    }

    /**
     * Opens the picker with the page's count and preselected paths. A count of 0 or less falls
     * back to 9.
     */
    private void selectMedia(ImageSelectInfo mImageSelectInfo, boolean containVideo) {
        ArrayList<String> mSelectedMediaPaths = new ArrayList<>();
        int mediaCount = SELECT_MEDIA_LIMIT;
        if (mImageSelectInfo != null) {
            if (mImageSelectInfo.getNum() > 0) {
                mediaCount = mImageSelectInfo.getNum();
            }

            if (mImageSelectInfo.getPaths() != null && mImageSelectInfo.getPaths().size() > 0) {
                for (String path : mImageSelectInfo.getPaths()) {
                    mSelectedMediaPaths.add(path);
                }
            }
        }
        // Uses the parameter, which shadows the field of the same name, so a null argument gives
        // the defaults.
        mMediaPickerUtils.selectMedia(mActivity, mediaCount, mSelectedMediaPaths, containVideo);
    }

    /**
     * Opens the netdisk page in single-choice mode. Its result carries request code 3 and is
     * handled by completeChooseNetdisk.
     */
    private void toNetdist(NetdiskChooseParams params) {
        AppFactory.instance().goPageForResult(
                new PageUri("cmp://com.nd.social.netdisk/netdisk_main" +
                        "?netdisk_key_file_list_activity_mode=netdisk_key_single_choice"),
                new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return 3;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return mActivity;
                    }

                });
    }


    /**
     * After a camera shot, adds the photo to the media library, loads it as a bitmap and passes it
     * on to be encoded for the page.
     */
    void completeTakePhoto(Intent data) {
        Log.d(TAG,"onActivityResult REQUESTCODE_TAKE_PHOTO");

        final String photoPath = mMediaPickerUtils.getCurrentTakePhotoUrl();
        //拍照成功后插入媒体库，刷新图库
        try {
            // The scan broadcast is tried first. If sending it throws, MediaScannerConnection
            // scans the file with the JPEG MIME type instead.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uriData = Uri.fromFile(new File(photoPath));
            intent.setData(uriData);
            mActivity.sendBroadcast(intent);
        } catch (Exception e1) {
            MediaScannerConnection.scanFile(mActivity, new String[]{photoPath}, PIC_MIME_TYPE,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        }

        // The bitmap is loaded off the UI thread. If loading fails, the page gets no callback.
        new LoadImageCmd(photoPath).post(new CommandCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                takePhotoCallbackJs(bitmap, photoPath);
            }

            @Override
            public void onFail(Exception e) {
                Log.d(TAG, "LoadImage onFail：" + e.getMessage());
            }
        });
    }

    /**
     * Encodes the photo as a data URI off the main thread. On success it becomes the only entry in
     * the media list and the page callback runs.
     */
    private void takePhotoCallbackJs(final Bitmap bitmap, final String photoPath) {
        new RequestCommand<String>() {
            @Override
            public String execute() throws Exception {
                // Clears earlier results so getMediaResult returns just this photo.
                mMediaFileInfoList.clear();
                String base64 = Base64.encodeToString(ImageTools.bitmapToBytes(bitmap), Base64.DEFAULT);
                // Builds data:image/<type>;base64,<data>, where the type comes from the photo's
                // file extension.
                String imageBase64 = "data:image/" + ImageTools.getFileType(photoPath) + ";base64," + base64;
                // The bitmap is recycled once encoded, so nothing may use it after this command.
                bitmap.recycle();
                return imageBase64;
            }
        }.post(new CommandCallback<String>() {
            @Override
            public void onSuccess(String imageBase64) {
                mMediaFileInfoList.add(new ImageFileInfo(imageBase64, ImageTools.getFileType(photoPath), photoPath, UUID.randomUUID().toString()));
                Log.d(TAG, "takePhotoCallbackJs:回调JS!");
                // Argument 0 marks a camera result. completeSelectMedia passes 1 for an album
                // result.
                loadFuncWithoutParams(mImageSelectInfo.getCallback() + "(0)");
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }


    /**
     * Reads the picker's path list from SELECTED_PHOTOS_V2, turns it into file info off the main
     * thread, then calls the page. An empty or missing result does nothing.
     */
    void completeSelectMedia(Intent data) {
        Log.d(TAG, "onActivityResult REQUESTCODE_SELECT_MEDIA");

        if (data != null) {
            PhotoPickerResult selectedImageResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
            if (selectedImageResult != null) {
                ArrayList<String> imagePathList = selectedImageResult.getPathList();
                if (imagePathList != null && imagePathList.size() > 0) {
                    new LoadMediaListCmd(imagePathList).post(new CommandCallback<List<FileInfo>>() {
                        @Override
                        public void onSuccess(List<FileInfo> result) {
                            // Replaces the list instead of adding to it, so only this selection is
                            // reported.
                            mMediaFileInfoList = result;
                            loadFuncWithoutParams(mImageSelectInfo.getCallback() + "(1)");
                        }

                        @Override
                        public void onFail(Exception e) {
                            Log.d(TAG, "completeSelectMedia failed");
                        }
                    });
                }
            }
        }
    }


    /**
     * Builds the NetdiskInfo list from the picker's send_list maps and then calls the page
     * callback, even when no entries pass the filter.
     */
    void completeChooseNetdisk(Intent data) {
        if (data != null) {
            // The list is reused and cleared rather than rebuilt, so an earlier getNetDisk result
            // is replaced and not extended.
            if (mNetdiskChooses == null) {
                mNetdiskChooses = new ArrayList<>();
            } else {
                mNetdiskChooses.clear();
            }
            ArrayList<HashMap<String, Object>> mapList = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("send_list");
            for (HashMap<String, Object> map : mapList) {
                String md5 = (String) map.get("md5");
                String fileName = (String) map.get("file_name");
                long fileSize = (long) map.get("file_size");
                File file = (File) map.get("local_file");
                String dentryId = (String) map.get("dentry_id");
                int iconId = FileIconManager.INSTANCE.getIconByFileName(mActivity, fileName);
                // Gives the page the resource entry name of the icon chosen for the file name, not
                // a numeric id.
                String iconName = mActivity.getResources().getResourceEntryName(iconId);

                // Entries without an MD5 are skipped and never reach the page.
                if (!TextUtils.isEmpty(md5)) {
                    String path = file == null ? "" : file.getAbsolutePath();
                    Log.d(TAG, "onActivityResult fileName=" + fileName + ", path=" + path);
                    NetdiskInfo info = new NetdiskInfo(dentryId);

                    NetdiskExtraInfo extraInfo = new NetdiskExtraInfo();
                    extraInfo.setDentry_id(dentryId);
                    extraInfo.setMd5(md5);
                    extraInfo.setFile_size(fileSize);
                    extraInfo.setFile_name(fileName);
                    extraInfo.setIcon_name(iconName);
                    info.setExtInfo(mObjectMapperUtils.writeValueAsString(extraInfo));
                    mNetdiskChooses.add(info);
                }
            }

            // Uses the callback from the startNetDisk params stored before the picker opened.
            loadFuncWithoutParams(mNetdiskChooseParams.getCallback());
        }
    }

    /**
     * Builds a path DCIM/Camera/VIDEO_<yyyyMMdd_HHmmss>.mp4 on storage and records it in
     * videoRecordFilePath as a side effect. Captures in the same second get the same name.
     */
    private Uri getOutputMediaFileUri() {

        /* A simple Albulm name */
        String localAlbumPath = FileUtils.getSDPath() + File.separator + "DCIM" + File.separator + "Camera";
        File videoFolderDir = new File(localAlbumPath);
        // mkdir creates only the last folder, so the parent folders must already exist.
        if (!videoFolderDir.exists())
            videoFolderDir.mkdir();

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        videoRecordFilePath = localAlbumPath + File.separator + "VIDEO_" + timeStamp + ".mp4";

        File videoFile = new File(videoRecordFilePath);
        return Uri.fromFile(videoFile);
    }

    /**
     * Reads the recorder's output path under record_file_path, stores it for getRecordResult, then
     * calls the callback that startRecord saved.
     */
    void completeRecord(Intent data) {
        mRecordPath = data.getStringExtra("record_file_path");
        loadFuncWithoutParams(mJSRecordResultFunc);
    }

    /**
     * Builds a Base64 thumbnail for the captured video in the background. The page callback runs
     * only after it succeeds, so getVideoResult then includes the thumbnail.
     */
    void completeRecordVideo(Intent data) {
        new VideoThumbnailBase64Cmd(videoRecordFilePath).post(new CommandCallback<String>() {
            @Override
            public void onSuccess(String base64) {
                videoThumbnailBase64Str = base64;
                loadFuncWithoutParams(mJSRecordResultFunc);
            }

            @Override
            public void onFail(Exception e) {
                Log.d(TAG, "VideoThumbnailBase64Cmd-failed:" + e.getMessage());
            }
        });
    }
}
