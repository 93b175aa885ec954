/*
 * Shows a conference's document list by hosting the IM component's conference-file page inside
 * this screen, and adds a menu for putting more files into the conference. On creation it needs a
 * current conference. It registers an observer whose membership result can enable the picker
 * dialog, then starts the IM page through a LocalActivityManager and attaches that page's window
 * to a container. Each lifecycle step is passed on to the manager. Menu picks come back through
 * onActivityResult: photo picks are rewritten into a path list, cloud-disk picks are uploaded, and
 * every other result is handed to the hosted activity by reflection.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.sdp.common.photopicker.entity.Result;
import com.nd.android.sdp.common.photopicker.utils.PhotoPickerIntent;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.bean.Conference;
import com.nd.conference.dialog.SelectPicDialog;
import com.nd.conference.util.umeng.BaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.video.receiveevent.impl.ReceiveEvent_IMCheckIsMember;
import com.nd.video.receiveevent.impl.ReceiveEvent_UploadFileSuccess;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 会议文档列表
 */
public class ConfFilesActivity extends BaseCompatActivity {

    private static final String TAG = "ConfFilesActivity";
    /**
     * Holder that receives the decor view of the hosted IM activity.
     */
    private LinearLayout container;
    /**
     * Key under which the hosted activity's saved state is stored in this activity's outState.
     */
    private static final String STATES_KEY = "android:states";
    public static final String CHAT_CONTACT_ID = "CHAT_CONTACT_ID";
    /**
     * Request code the cloud-disk page result returns with, taken from the callback built in menu
     * case 4.
     */
    public static final int REQUEST_PICK_CLOUND = 200001;
    /**
     * Pseudo request code used only by the dialog callback, so onActivityResult can treat the menu
     * choice as a result code.
     */
    public static final int REQUEST_PICK_MENU = 101010;
    /**
     * Request code for the photo picker; its result is turned into a path list before it is passed
     * on.
     */
    public static final int REQUEST_PICK_PHOTO = 101011;
    public static final String CHAT_CONVERSATION_ID = "CHAT_CONVERSATION_ID";
    private Conference conference;

    private LocalActivityManager mLocalActivityManager;
    private SelectPicDialog mSelectPicDialog;
    /**
     * Becomes true only when a membership check for the current user and this conference's
     * conversation succeeds; it is never reset to false here.
     */
    private Boolean hasPermission = false;
    private Observer mPermissionObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugUtils.logd("Marlow", getClass().getSimpleName() + " onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_activity_conffiles);

        // 创建 LocalActivityManager 时的异常只记日志，不中断
        try {
            // Single mode is on, so the manager keeps just one hosted activity running at a time;
            // a failure here is only logged, which can leave the manager null.
            mLocalActivityManager = new LocalActivityManager(this, true);
            mLocalActivityManager.dispatchCreate(savedInstanceState); // 恢复
        } catch (Exception e) {
            //不影响后续功能，只记个日志
            LogHandler.e(TAG, "当前系统处于异常状态下面会出现这个问题，不影响" + e.getMessage());
        }

        // 这里需要判断是不是有会议数据
        boolean initDataResult = initData();
        // Without a current conference nothing is built and the screen closes; the toast is shown
        // inside initData.
        if (initDataResult) {
            mSelectPicDialog = new SelectPicDialog(this);
            // The dialog reports the chosen entry as a flag (1 to 4), which is sent through
            // onActivityResult with REQUEST_PICK_MENU as the request code.
            mSelectPicDialog.setCallBack(new SelectPicDialog.ICallBack() {
                @Override
                public void doClick(int flag) {
                    // 选中的菜单项交由 onActivityResult 处理
                    onActivityResult(REQUEST_PICK_MENU, flag, getIntent());
                }
            });
            initView();
        } else {
            finish();
        }
    }

    /**
     * Returns false when there is no current conference. Otherwise it registers the membership
     * observer before sending the check request, so that the answer can be caught, and returns
     * true.
     */
    private boolean initData() {
        conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        if (conference == null) {
            RemindUtils.instance.showMessage(getApplication(), R.string.confile_no_beeing_conference);
            return false;
        } else {
            mPermissionObserver = new Observer() {
                @Override
                public void update(Observable observable, Object data) {
                    // Ignores notifications that carry other data, or that arrive when there is no
                    // conference.
                    if (!(data instanceof MemberCheckResult) || conference == null) {
                        return;
                    }
                    MemberCheckResult model = (MemberCheckResult) data;
                    String uid = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
                    String cid = conference.getNotify_convid();
                    // Grants permission only if the result matches this user's uid and this
                    // conference's conversation id and the check passed; results for other users
                    // or conversations change nothing.
                    if (uid != null && cid != null && uid.equals(model.uid) && cid.equals(model.confversionId) &&
                            model.check) {
                        hasPermission = true;
                        mSelectPicDialog.notifyPermission(hasPermission);
                    }
                }
            };
            // 注册
            _SyncDocManager.instance.getSyncDocLink().addMemberPermissionObserver(mPermissionObserver);
            // Sends the membership query; the answer arrives later through the observer registered
            // above.
            ReceiveEvent_IMCheckIsMember.checkIsMember(this, conference.getNotify_convid(),
                    _SyncDocManager.instance.getTelecomLink().getCurrentUid());
            return true;
        }
    }

    private void initView() {
        container = (LinearLayout) findViewById(R.id.sub_frame_layout);
        addIMGroupFilesActivity();
        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.conf_doclist));

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 嵌入IM组件的会议文档列表
     */
    private void addIMGroupFilesActivity() {
        // If the IM component or its conference-file page is missing, the screen shows a toast and
        // finishes instead of showing an empty list.
        ComponentBase imComp = AppFactory.instance().getComponent("com.nd.social.im");
        if (imComp == null) {
            Toast.makeText(this, getString(R.string.confile_no_im), Toast.LENGTH_LONG).show();
            finish();
        } else {
            PageUri uri = new PageUri("cmp://com.nd.social.im/cnf_file");
            PageWrapper wrapper = imComp.getPage(this, uri);
            if (wrapper == null) {
                Toast.makeText(this, getString(R.string.confile_no_sdp), Toast.LENGTH_LONG).show();
                finish();
            } else {
                String className = wrapper.getClassName();
                Intent intent = new Intent();
                intent.setClassName(this, className);

                String convid = conference.getNotify_convid();
                //以会议id做为im组件的联系人id
                intent.putExtra(CHAT_CONTACT_ID, Long.valueOf(conference.getConference_id()));
                DebugUtils.logd(TAG, "addIMGroupFiles convid:" + convid);
                // An empty or missing conversation id is sent as the string "0", so the hosted
                // page always gets a value.
                if (StringUtils.isEmpty(convid)) {
                    intent.putExtra(CHAT_CONVERSATION_ID, "0");
                } else {
                    intent.putExtra(CHAT_CONVERSATION_ID, convid);
                }
                intent.putExtra("CHAT_CONTACT_TYPE", 3);
                // Starting the activity through the manager returns its window; its decor view is
                // added to the container, filling it in both directions.
                Window w = mLocalActivityManager.startActivity(className, intent);
                View curView = w.getDecorView();
                container.addView(curView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            }
        }
    }

    @SuppressWarnings("unused")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The hosted activity's state is saved only if the manager returns any.
        Bundle state = mLocalActivityManager.saveInstanceState();
        if (state != null) {
            outState.putBundle(STATES_KEY, state);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes isFinishing() along so the hosted activity knows whether this pause comes before
        // it is closed.
        mLocalActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocalActivityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer added in initData is removed here so the sync-doc link stops notifying a
        // destroyed screen.
        mLocalActivityManager.dispatchDestroy(isFinishing());
        // 注销
        _SyncDocManager.instance.getSyncDocLink().removeConfMemberObserver(mPermissionObserver);
    }


    /**
     * Takes a View so it can serve as a click handler; it only opens the picker dialog built in
     * onCreate.
     */
    public void onSelectFile(View view) {
        mSelectPicDialog.show();
    }

    /**
     * 云盘文件转发
     *
     * @param filename 云盘文件名
     */
    private void onCloundFileUpload(final String filename, String file_md5) {
        // Reports an analytics event first, then uploads the file by name and md5 to the current
        // conference.
        AppFactoryDataAnalysis.triggerEvent(this, "vcc_conf_file_list", null);
        final String filename1 = filename;
        final String file_md5_1 = file_md5;
        _SyncDocManager.instance.getConferenceManager().uploadFileToCnf(filename1, file_md5_1, conference.getConference_id(), new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse response) {
                if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                    // On success the response body is a Dentry, and its id is passed with the name
                    // and md5 to transferPdfFile; any other code shows a toast naming the file.
                    Dentry entry = (Dentry) response.getResp();

                    ReceiveEvent_UploadFileSuccess.transferPdfFile(ConfFilesActivity.this, entry.getDentryId().toString(), filename1, file_md5_1, false);
                } else {
                    Toast.makeText(ConfFilesActivity.this, getString(R.string.confile_upload_false, filename1), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //这里需要处理刚进去会议文档的返回码
        if (requestCode == REQUEST_PICK_MENU) { // 手机文件,聊天文件、相册、云盘
            // For the menu request, resultCode holds the dialog flag rather than an Android result
            // code, and these results are never passed to the hosted activity.
            switch (resultCode) {
                case 1://手机文档
                    AppFactory.instance().goPage(this, "cmp://com.nd.social.im/selLocalFile");
                    break;
                case 2://聊天文档
                    // 进入聊天选择文档
                    if (StringUtils.isEmpty(conference.getNotify_convid())) {
                        Toast.makeText(this, getString(R.string.confile_no_permission), Toast.LENGTH_LONG).show();
                    } else {
                        AppFactory.instance().goPage(this, "cmp://com.nd.social.im/selChatFile?conversationId=" + conference.getNotify_convid());
                    }
                    break;
                case 3: // 从相册选择图片
                    // 使用图片选择器
                    Activity activity = StyleUtils.contextThemeWrapperToActivity(this);
                    // Opens the picker with no camera entry, at most 9 photos and no original-size
                    // option, started from the Activity unwrapped from this context so the result
                    // can come back as REQUEST_PICK_PHOTO.
                    PhotoPickerIntent intent = new PhotoPickerIntent(this);
                    intent.setShowCamera(false);
                    intent.setPhotoCount(9);
                    intent.setIsOriginal(false);
                    activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
                    break;
                case 4: // 云盘文件
                    PageUri pageUri = new PageUri("cmp://com.nd.social.netdisk/netdisk_main");
                    // The callback gives the page this activity and REQUEST_PICK_CLOUND, so the
                    // chosen files return to the cloud-disk branch below.
                    ICallBackListener callback = new ICallBackListener() {
                        @Override
                        public int getRequestCode() {
                            return REQUEST_PICK_CLOUND;
                        }

                        @Override
                        public Activity getActivityContext() {
                            return ConfFilesActivity.this;
                        }
                    };
                    AppFactory.instance().goPageForResult(pageUri, callback);
                    break;
                default:
                    break;
            }
        } else {
            if (requestCode == REQUEST_PICK_PHOTO) {
                // A cancelled pick with no data returns early and is not passed to the hosted
                // activity.
                if (data == null) {
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                ArrayList<Result> selected = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                for (Result result : selected) {
                    if (result != null)
                        list.add(result.getPath());
                }
                // The photo result is replaced by a new Intent holding only the path list under
                // "paths", with request code 4097 and RESULT_OK, before it goes to the hosted
                // activity.
                data = new Intent();
                data.putStringArrayListExtra("paths", list);
                requestCode = 4097;
                resultCode = RESULT_OK;
            } else if (requestCode == REQUEST_PICK_CLOUND) {
                // 云盘选择的文件
                if (data != null) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        ArrayList<HashMap<String, String>> send_list = (ArrayList<HashMap<String, String>>) b.getSerializable("send_list");
                        if (send_list == null) {
                            return;
                        }
                        // Each entry with both a file name and an md5 starts its own upload;
                        // entries missing either are skipped without notice.
                        for (int i = 0; i < send_list.size(); i++) {
                            final String filename = send_list.get(i).get("file_name");
                            String file_md5 = send_list.get(i).get("md5");
                            if (filename != null && file_md5 != null) {
                                onCloundFileUpload(filename, file_md5);
                            }
                        }
                    }
                }
            }
            // 回调给嵌入的Activity
            Activity activity = mLocalActivityManager.getCurrentActivity();
            // When no activity is hosted, this activity handles the result itself; otherwise the
            // result is sent to the hosted one.
            if (activity == null) { // 自身处理
                super.onActivityResult(requestCode, resultCode, data);
            } else { // 组件嵌入
                try {
                    // Activity.onActivityResult is protected, so reflection with setAccessible is
                    // used to call it on the hosted activity.
                    Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, requestCode, resultCode, data);
                } catch (NoSuchMethodException e) {
                    LogHandler.e(TAG, "onActivityResult NoSuchMethodException " + " requestCode " + requestCode + " resultCode " + resultCode + " " + e.getMessage());
                } catch (InvocationTargetException e) {
                    LogHandler.e(TAG, "onActivityResult InvocationTargetException " + " requestCode " + requestCode + " resultCode " + resultCode + " " + e.getMessage());
                } catch (IllegalAccessException e) {
                    LogHandler.e(TAG, "onActivityResult IllegalAccessException " + " requestCode " + requestCode + " resultCode " + resultCode + " " + e.getMessage());
                }
            }
        }
    }
}
