/*
 * Screen for creating or editing a group invitation: text with emotions, image and video tiles, a
 * validity in days or permanent, and an invitee policy. start() launches it for a result only when
 * the group is in the local group list. onCreate reads the group, invitation, days and policy from
 * the intent or from saved state, then builds views, pickers and listeners in that order. Picker
 * results become tiles on the platter of the shared invitationView, and the presenter builds tiles
 * and submits. Back and confirm compare text, tiles, days and policy against the starting
 * invitation to decide whether to prompt first.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.utils.PickerDataUtils;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationTileType;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.widget.ChatGroupInvitationCommonView;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.pickerbar.bar.DefaultPickerBar;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultEmotionPicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultImagePicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultVideoRecordPicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.ImagePicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.VideoRecordPicker;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as the image, video-record and emotion picker provider, and as the session provider
 * passed into every tile it creates.
 */
public class GroupInvitationEditActivity extends BaseIMCompatActivity implements
        InvitationSessionProvider,
        DefaultEmotionPicker.EmotionEventProvider,
        ImagePicker.ImageInfoProvider, VideoRecordPicker.IVideoRecordInfoProvider {
    LinearLayout bottomLayout = null;
    ChatGroupInvitationCommonView invitationCommonView;
    private EmotionView emotionView;
    private DefaultPickerBar pickerBar = null;
    SwitchCompat permanentSwitch;
    private TextView daysText;
    ImageButton minusButton, plusButton;
    RadioButton withConditionRadio, unlimitedRadio;

    /**
     * groupId selects the local group, which supplies both the group field and the role info.
     */
    long groupId, groupNum;
    private Group group;
    RoleInfo myRoleInfo;
    GroupInvitationPresenter presenter;
    private Invitation invitation;
    MaterialDialog dialog;
    /**
     * Raw validity in days, where 0 means permanent. The defaults 1 and BY_REQUEST are also the
     * baseline that the change checks use for a new invitation.
     */
    int days = 1;
    GroupInvitationPolicy policy = GroupInvitationPolicy.BY_REQUEST;

    /**
     * Set to the intended panel state before the panel is actually shown, and cleared whenever it
     * is hidden.
     */
    boolean emotionPickerVisible = false;

    /**
     * One touch listener serves both the content area and the text box. One click listener serves
     * the minus button, the plus button and both policy radios.
     */
    private View.OnTouchListener touchListener = new TouchClickListener(this);

    private View.OnClickListener clickListener = new PolicyClickListener(this);

    private boolean paused = false;

    public GroupInvitationEditActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts nothing and shows a toast if the group is not in the local list. roleInfo must be
     * non-null, since its id is read for the extras.
     */
    public static void start(Activity activity, int requestCode, long groupId, long groupNum,
                             RoleInfo roleInfo, Invitation invitation) {
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        if (group != null) {
            Intent intent = new Intent(activity, GroupInvitationEditActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("invitation", invitation);
            intent.putExtra("group_num", groupNum);
            intent.putExtra("group_role", roleInfo.getId());
            activity.startActivityForResult(intent, requestCode);
        } else {
            ToastUtils.display(activity, R.string.im_chat_not_found_group_detail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter.start() call made in initPickers.
        presenter.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the initial days and policy come from the field defaults, or from the
        // existing invitation being edited. On recreation
        // they are restored from the saved bundle, so edits made before recreation are kept.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            groupId = intent.getLongExtra("group_id", 0L);
            invitation = (Invitation) intent.getSerializableExtra("invitation");
            groupNum = intent.getLongExtra("group_num", 0L);
            // The group and role are always re-read from the local list rather than taken from the
            // intent, so the group must still be cached locally.
            group =  _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
            loadRoleInfo();
            if (invitation != null) {
                // Editing an existing invitation starts from its days and policy instead of the
                // defaults 1 and BY_REQUEST.
                days = invitation.getDays();
                policy = invitation.getPolicy();
            }
        } else {
            groupId = savedInstanceState.getLong("group_id", 0L);
            invitation = (Invitation) savedInstanceState.getSerializable("invitation");
            groupNum = savedInstanceState.getLong("group_num", 0L);
            group =  _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
            loadRoleInfo();
            // Missing keys fall back to BY_REQUEST and 1, the same defaults as the fields.
            String value = savedInstanceState.getString("policy", GroupInvitationPolicy.BY_REQUEST.getValue());
            policy = GroupInvitationPolicy.getByValue(value);
            days = savedInstanceState.getInt("days", 1);
        }
        // Views must be found before initPickers writes days and policy into them. Listeners are
        // bound last, so that initial state is set without firing them.
        setContentView(R.layout.im_chat_activity_group_invitation_edit);
        initViews();
        initPickers();
        bindListeners();
    }

    /**
     * Looks the group up again by groupId. getMyRoleInfo is called on the result without a check,
     * so the group must be present locally.
     */
    private void loadRoleInfo() {
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        myRoleInfo = group.getMyRoleInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys mirror the ones the restore branch of onCreate reads.
        outState.putLong("group_id", groupId);
        outState.putLong("group_num", groupNum);
        outState.putInt("group_role", myRoleInfo.getId());
        outState.putSerializable("invitation", invitation);
        // Days and policy are saved so unsubmitted edits survive recreation. The policy is stored
        // by its string value and mapped back with getByValue.
        outState.putString("policy", policy.getValue());
        outState.putInt("days", days);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.im_chat_group_invitation);
        }
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        invitationCommonView = (ChatGroupInvitationCommonView) this.findViewById(R.id.invitation_common_view);
        // invitationView comes from a field initializer, so it already exists here even though it
        // is declared further down. Its platter is made editable for this screen.
        invitationView.getPlatter().setEditable(true);

        emotionView = (EmotionView) findViewById(R.id.ev_emotion);
        // The emotion view writes into the invitation view's own edit text.
        emotionView.init(4, new EmotionEventListener(this), invitationCommonView.getEditText());

        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        pickerBar = (DefaultPickerBar) findViewById(R.id.picker_bar);

        permanentSwitch = (SwitchCompat)findViewById(R.id.sc_is_permanent);
        daysText = (TextView) findViewById(R.id.tv_days);
        minusButton = (ImageButton) findViewById(R.id.ib_minus);
        plusButton = (ImageButton) findViewById(R.id.ib_plus);
        withConditionRadio = (RadioButton) findViewById(R.id.rb_with_condition);
        unlimitedRadio = (RadioButton) findViewById(R.id.rb_unlimited);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the pickers added in initPickers can handle the request
        // codes they use, such as 4097 for images and 4100 for video.
        pickerBar.onActivityResult(requestCode, resultCode, data);
    }

    private void initPickers() {
        // The presenter is created only once per instance, and it is started before the existing
        // invitation is loaded into the view.
        if (presenter == null) {
            presenter = new GroupInvitationEditPresenter(invitationView, groupId);
            presenter.start();
        }
        invitationCommonView.setInvitation(invitation, this, groupId, groupNum, true);
        // Called after setInvitation, so the platter already holds the invitation's tiles when
        // they are backed up.
        invitationView.getPlatter().backUpTiles();

        DefaultImagePicker imagePicker = new DefaultImagePicker(this, this);
        pickerBar.addPicker(imagePicker);

        DefaultEmotionPicker emotionPicker = new DefaultEmotionPicker(this, this);
        pickerBar.addPicker(emotionPicker);

        DefaultVideoRecordPicker videoPicker = new DefaultVideoRecordPicker(this, this);
        pickerBar.addPicker(videoPicker);

        // Days and policy come from the fields, which onCreate fills from the existing invitation
        // or the saved state.
        setDays(days);
        setPolicy(policy);
        // Because the switch listener is bound later in bindListeners, this setChecked does not
        // trigger CheckedChangeListener.
        syncPermanentSwitch();
    }

    private void syncPermanentSwitch() {
        // Checked exactly when days is 0, the permanent value.
        if (days == 0) {
            permanentSwitch.setChecked(true);
        } else {
            permanentSwitch.setChecked(false);
        }
    }

    // 0 days means permanent; the shown value is clamped to 1..7
    void setDays(int days) {
        this.days = days;
        // Only the display is clamped; the field keeps the raw value. For example, days 0 shows 1
        // with both buttons off, days 7 shows 7 with only minus enabled, and days 10 shows 7 but
        // stores 10.
        int temp = this.days < 1 ? 1 : this.days;
        temp = temp > 7 ? 7 : temp;
        daysText.setText(String.valueOf(temp));
        // Permanent disables both steppers, whatever number is shown.
        if (this.days == 0) {
            minusButton.setEnabled(false);
            plusButton.setEnabled(false);
        } else {
            minusButton.setEnabled(temp > 1);
            plusButton.setEnabled(temp < 7);
        }
    }

    void setPolicy(GroupInvitationPolicy policy) {
        this.policy = policy;
        // A policy other than these two leaves both radios unchecked.
        withConditionRadio.setChecked(this.policy == GroupInvitationPolicy.BY_REQUEST);
        unlimitedRadio.setChecked(this.policy == GroupInvitationPolicy.ALLOW_ALL_INVITEE);
    }

    private void bindListeners() {
        View layout = findViewById(R.id.sl_content);
        if (layout != null) {
            layout.setOnTouchListener(touchListener);
        }
        invitationCommonView.getEditText().setOnTouchListener(touchListener);
        minusButton.setOnClickListener(clickListener);
        plusButton.setOnClickListener(clickListener);
        // The switch gets its own listener rather than the shared clickListener.
        permanentSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        withConditionRadio.setOnClickListener(clickListener);
        unlimitedRadio.setOnClickListener(clickListener);
        // Global layout changes on the root view go to a KeyboardLayoutListener built with this
        // activity and that view.
        setupLayoutListener();
    }

    private void setupLayoutListener() {
        View rootView = findViewById(R.id.rrl_rootview);
        if (rootView != null) {
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootView));
        }
    }

    /**
     * Switches from the emotion panel to typing. The panel is hidden and focus is requested at
     * once, while the keyboard is shown 100 ms later by ShowKeyboardCallback.
     */
    final void focusInput() {
        hideEmotionPanel();
        scheduleShowKeyboard();
        if (invitationCommonView.getEditText() != null) {
            invitationCommonView.getEditText().requestFocus();
        }
    }

    private void scheduleShowKeyboard() {
        // Bound to the activity lifecycle, so the delayed callback is dropped once that lifecycle
        // ends. It is observed on the main thread because it touches views.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(getActivityLifecycleProvider().<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowKeyboardCallback(this));
    }

    final void hideKeyboard() {
        // Does nothing until initViews has set the common view.
        if (invitationCommonView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(invitationCommonView.getEditText().getWindowToken(), 0);
        }
    }

    @Override
    public int getImagePickerRequestCode() {
        return 4097;
    }

    @Override
    public PickerConfig getImagePickerConfig() {
        // 9 is the same limit that prePickImageCheck enforces on the platter.
        return presenter.getImagePickerConfig(9, 1);
    }

    @Override
    public void onPickImageOrVideoResult(PhotoIncludeVideoResult photoResult) {
        if (photoResult != null) {
            // Rebuilds the platter so that images stay before videos: old images, new images, old
            // videos, then new videos. For example, old [image A, video V] plus a picked image B
            // gives A, B, V.
            presenter.clearPickerState();
            List<BaseTile> oldImageTiles = invitationView.getPlatter().getExistedTiles(InvitationTileType.Image.getTileClass());
            List<BaseTile> oldVideoTiles = invitationView.getPlatter().getExistedTiles(InvitationTileType.Video.getTileClass());
            // Existing tiles were copied into the two lists above before the platter is cleared,
            // and they are re-added in order.
            invitationView.getPlatter().clearAllTiles();
            if (oldImageTiles != null && !oldImageTiles.isEmpty()) {
                for (BaseTile tile : oldImageTiles) {
                    invitationView.getPlatter().addTile(tile);
                }
            }
            List<IPickerData> list = PickerDataUtils.selectPickerDataList(photoResult.getPickerDataList(), MediaType.IMAGE);
            if (list != null && !list.isEmpty()) {
                for (IPickerData data : list) {
                    InvitationImageTile imageTile = presenter.createImageTile(
                            this, data.getPath(), this);
                    invitationView.getPlatter().addTile(imageTile);
                }
            }
            if (oldVideoTiles != null && !oldVideoTiles.isEmpty()) {
                for (BaseTile tile : oldVideoTiles) {
                    invitationView.getPlatter().addTile(tile);
                }
            }
            List<IPickerData> videolist = PickerDataUtils.selectPickerDataList(photoResult.getPickerDataList(), MediaType.VIDEO);
            if (videolist != null && !videolist.isEmpty()) {
                for (IPickerData data : videolist) {
                    InvitationVideoTile videoTile = presenter.createVideoTileFromPath(
                            this, data.getPath(), this);
                    // A null tile from the presenter is skipped.
                    if (videoTile != null) {
                        invitationView.getPlatter().addTile(videoTile);
                    }
                }
            }
        }
    }

    @Override
    public int getVideoRecordReqeustCode() {
        return 4100;
    }

    @Override
    public int getVideoRecordPermissionRequestCode() {
        return 0;
    }

    @Override
    public boolean preRecordCheck() {
        // Recording passes only if picking would pass (fewer than nine tiles) and no video tile
        // exists yet, so the platter holds at most one video.
        boolean pass = false;
        if (prePickImageCheck()) {
            List<BaseTile> tiles = invitationView.getPlatter().getExistedTiles(InvitationTileType.Video.getTileClass());
            if (tiles != null && tiles.size() > 0) {
                ToastUtils.display(this, getString(R.string.im_max_select_video_limit, 1));
            } else {
                pass = true;
            }
        }
        return pass;
    }

    @Override
    public void doStuffBeforeRecordVideo() {
        hideKeyboard();
    }

    @Override
    public boolean prePickImageCheck() {
        boolean pass = false;
        // Counts all tiles, images and videos together. For example, 9 tiles blocks picking with a
        // toast, while 8 passes. A null or empty list always passes.
        if (invitationView.getPlatter().getAllTiles() != null &&
                !invitationView.getPlatter().getAllTiles().isEmpty()) {
            if (invitationView.getPlatter().getAllTiles().size() >= 9) {
                ToastUtils.display(this, getString(R.string.im_max_select_conact_limit, 9));
            } else {
                pass = true;
            }
        } else {
            pass = true;
        }
        return pass;
    }

    @Override
    public void doStuffBeforePickImage() {
        hideKeyboard();
    }

    @Override
    public RecorderOption getVideoRecordConfig() {
        return presenter.getRecorderOption();
    }

    @Override
    public void onVideoRecorded(VideoInfo videoInfo) {
        // A null VideoInfo, or a null tile from the presenter, adds nothing.
        if (videoInfo != null) {
            InvitationVideoTile videoTile = presenter.createVideoTile(
                    this, videoInfo, this);
            if (videoTile != null) {
                invitationView.getPlatter().addTile(videoTile);
            }
        }
    }

    @Override
    public void onClickOnEmotionPicker(View view) {
        // When opening, the keyboard is hidden first and ConfirmCallback runs 100 ms later on the
        // main thread. When closing, the keyboard is scheduled and the panel is hidden at once.
        if (emotionView.getVisibility() != View.VISIBLE) {
            emotionPickerVisible = true;
            hideKeyboard();
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .compose(getActivityLifecycleProvider().<Long>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConfirmCallback(this));
        } else {
            scheduleShowKeyboard();
            hideEmotionPanel();
        }
    }

    final boolean showEmotionPanel() {
        // The flag is set even when the view is missing. The result is true only when visibility
        // actually changed.
        emotionPickerVisible = true;
        boolean changed = false;
        if (emotionView != null) {
            if (emotionView.getVisibility() != View.VISIBLE) {
                emotionView.setVisibility(View.VISIBLE);
                changed = true;
            }
        }
        return changed;
    }

    final boolean hideEmotionPanel() {
        // Returns true only when the panel was not already GONE. onBackPressed relies on this, so
        // one back press just closes the panel.
        emotionPickerVisible = false;
        boolean changed = false;
        if (emotionView != null) {
            if (emotionView.getVisibility() != View.GONE) {
                emotionView.setVisibility(View.GONE);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_group_invitation_edit, menu);
        // The confirm icon is taken through CommonSkinUtils so it follows the current skin.
        menu.findItem(R.id.chat_menu_confirm).setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_confirm));
        return true;
    }

    /**
     * The bridge the presenter talks to. It is built at construction, so initViews and initPickers
     * can already use its platter.
     */
    private GroupInvitationPresenter.InvitationView invitationView = new EditViewCallback(this);

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Pauses the platter and hides the keyboard.
        invitationView.getPlatter().onPause();
        hideKeyboard();
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.chat_menu_confirm) {
            // Without a network, only a toast is shown and nothing is submitted.
            if (!NetWorkUtils.isNetworkAvaiable(this)) {
                ToastUtils.display(this, R.string.im_chat_network_invalid);
            } else {
                hideKeyboard();
                // A new invitation, or an existing one with no edits, submits straight away. An
                // edited existing invitation shows the modify prompt first, and the dialog
                // callbacks decide what follows.
                if (invitation == null || !hasUnsavedChanges()) {
                    presenter.submit();
                } else {
                    new MaterialDialog.Builder(this)
                            .title(R.string.im_chat_prompt)
                            .content(R.string.im_chat_group_invitation_modify_tip)
                            .positiveText(R.string.im_chat_confirm)
                            .negativeText(R.string.im_chat_cancel)
                            .onPositive(new DiscardDialogCallback(this))
                            .onNegative(new CancelDialogCallback(this))
                            .show();
                }
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public Observable<CSSession> getSessionObservable() {
        // Needs the group field set in onCreate. Subscription happens on the io scheduler, and
        // each session value is mapped by CsSessionMapper.
        return group.getInvitationSessionObservable()
                .map(new CsSessionMapper(this))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void onBackPressed() {
        // A back press while the emotion panel is open only closes it. Otherwise, unsaved changes
        // bring up the exit prompt, and with no changes the screen closes normally.
        if (!hideEmotionPanel()) {
            if (hasUnsavedChanges()) {
                new MaterialDialog.Builder(this)
                        .title(R.string.im_chat_prompt)
                        .content(R.string.im_chat_group_invitation_exit_tip)
                        .positiveText(R.string.im_chat_confirm)
                        .negativeText(R.string.im_chat_cancel)
                        .onPositive(new DialogDismissCallback(this)).onNegative(new DialogCancelCallback(this)).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    private boolean hasUnsavedChanges() {
        // Short-circuits in this order, so later checks are skipped once one reports a change.
        return isTextChanged()
                || isTilesChanged()
                || isDaysChanged()
                || isPolicyChanged();
    }

    private boolean isTextChanged() {
        boolean changed = true;
        // For a new invitation, any non-empty text counts as a change. For an existing one, the
        // input must equal the saved text; equals is called on the input, so getInputText must not
        // return null.
        if (invitation == null) {
            if (TextUtils.isEmpty(invitationView.getInputText())) {
                changed = false;
            }
        } else if (invitationView.getInputText().equals(invitation.getText())) {
            changed = false;
        }
        return changed;
    }

    private boolean isTilesChanged() {
        return invitationView.getPlatter() != null && invitationView.getPlatter().isChanged();
    }

    private boolean isDaysChanged() {
        boolean changed = true;
        if (invitation == null) {
            // The baselines match the field defaults. For example, a new invitation switched to
            // permanent has days 0, not 1, so it counts as changed.
            if (days == 1) {
                changed = false;
            }
        } else if (days == invitation.getDays()) {
            changed = false;
        }
        return changed;
    }

    private boolean isPolicyChanged() {
        boolean changed = true;
        if (invitation == null) {
            // A new invitation compares against BY_REQUEST, an existing one against its saved
            // policy.
            if (policy == GroupInvitationPolicy.BY_REQUEST) {
                changed = false;
            }
        } else if (policy == invitation.getPolicy()) {
            changed = false;
        }
        return changed;
    }
}
