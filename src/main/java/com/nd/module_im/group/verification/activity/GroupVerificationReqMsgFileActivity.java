/*
 * Join screen that needs both a message and attached images. Image tiles sit in a grid platter
 * below the input, with an add tile that opens the photo picker. Picked photos come back in
 * onActivityResult and go to a PhotoJoinPresenter along with the add tile and this activity.
 * Confirm checks the network, the note and at least one image before calling join. Touches on the
 * scroll view drive the keyboard through FileTouchListener, which calls focusInput and
 * hideKeyboard.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.verification.join.JoinView;
import com.nd.module_im.group.verification.join.impl.PhotoJoinPresenter;
import com.nd.module_im.group.verification.platter.TileViewFactory;
import com.nd.module_im.group.verification.platter.VerificationImageTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.grid.GridPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileAddListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GroupVerificationReqMsgFileActivity extends GroupVerificationBaseActivity
        implements JoinView.Callback2, ITileAddListener, ITileRemovedListener {

    private ScrollView scrollView = null;

    /**
     * Created after super.onCreate, so it is null while the base sets up the views.
     */
    protected JoinView filePresenter;

    private GridPlatter platterView = null;

    /**
     * The add tile is itself one of the platter's tiles, and the confirm check allows for that.
     */
    private BaseAddTile addTile = null;

    /**
     * Built with this activity at construction and attached to the scroll view in bindListeners.
     */
    private View.OnTouchListener touchListener = new FileTouchListener(this);

    public GroupVerificationReqMsgFileActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, long groupId, String hintMessage){
        Intent intent = new Intent(context, GroupVerificationReqMsgFileActivity.class);
        intent.putExtra("PARAM_GROUP_ID", groupId);
        intent.putExtra("PARAM_GROUP_HINT_MSG", hintMessage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate because setupViews, run from it, uses hintMessage
        // and inputMessage. Typed text is restored only from saved state.
        if(savedInstanceState == null){
            Intent intent = getIntent();
            groupId = intent.getLongExtra("PARAM_GROUP_ID", 0);
            hintMessage = intent.getStringExtra("PARAM_GROUP_HINT_MSG");
        } else {
            groupId = savedInstanceState.getLong("PARAM_GROUP_ID", 0);
            hintMessage = savedInstanceState.getString("PARAM_GROUP_HINT_MSG");
            inputMessage = savedInstanceState.getString("PARAM_GROUP_INPUT_MESSAGE");
        }
        super.onCreate(savedInstanceState);
        filePresenter = new PhotoJoinPresenter(this);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The platter is found and initialized here, ahead of setupViews, which adds the add tile
        // to it. scrollView is also found here because bindListeners needs it.
        platterView = (GridPlatter) findViewById(R.id.grid_platter);
        platterView.init(new TileViewFactory());
        platterView.setEditable(true);

        scrollView = (ScrollView) findViewById(R.id.sl_content);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Restored text takes priority; the hint is applied only when there is no text.
        if (!TextUtils.isEmpty(inputMessage)) {
            messageInput.setText(inputMessage);
        } else {
            messageInput.setHint(hintMessage);
        }

        addTile = new BaseAddTile(this, platterView, this);
        platterView.addTile(addTile);
    }

    @Override
    protected  void bindListeners(){
        super.bindListeners();
        scrollView.setOnTouchListener(touchListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_group_verify_req_msg, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirm checks run in order: network, then a non-blank note, then attachments. The add
        // tile counts among the platter's tiles, so a size of 1 means no image. For example, the
        // add tile plus one image gives 2 and passes, while the add tile alone gives 1 and shows
        // the attachment toast.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if(id == R.id.chat_menu_confirm){
            //提交信息
            if (!NetWorkUtils.isNetworkAvaiable(this)) {
                ToastUtils.display(this, R.string.im_chat_network_invalid);
            } else if (TextUtils.isEmpty(getNote())) {
                //输入文本非法
                ToastUtils.display(this, R.string.im_chat_group_verification_need_message);
            } else if(getPlatter().getAllTiles()== null || getPlatter().getAllTiles().size() <= 1){
                //除添加Tile外至少应该有一个文件
                ToastUtils.display(this, R.string.im_chat_group_verification_need_attachment);
            } else {
                filePresenter.join();
            }
        }else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_activity_group_verification_request_msg_file;
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_group_verification_title_msg;
    }

    /**
     * Shows the keyboard 100 ms later on the main thread through ShowKeyboardAction, with the
     * timer bound to the activity lifecycle. The touch listener requests input focus right after
     * this call, so focus is in place when the keyboard opens.
     */
    final void focusInput(){
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(getActivityLifecycleProvider().<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShowKeyboardAction(this));
    }

    /**
     * Uses the message input's window token to hide the soft keyboard.
     */
    final void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    /**
     * Counts only VerificationImageTile tiles, so the add tile is left out. No tiles or fewer than
     * 3 allows adding. At 3 or more it shows the limit toast and returns false; for example, 2
     * images return true and 3 return false.
     */
    public boolean checkCanAddImage() {
        List<BaseTile> tiles = platterView.getExistedTiles(VerificationImageTile.class);
        if (tiles == null || tiles.isEmpty()) {
            return true;
        }

        int maxSelectLimit = 3;
        if (tiles.size() >= 3) {
            String max = getString(R.string.im_max_select_conact_limit, Integer.valueOf(maxSelectLimit));
            ToastUtils.display(this, max);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Passes 3, the same number that checkCanAddImage caps image tiles at.
     */
    public PickerConfig buildPickerConfig() {
        return filePresenter.createPickerConfig(3);
    }

    @Override
    public IPlatter getPlatter() {
        return platterView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful result with data for request code 4097, the code onAddNewTile
        // starts the picker with.
        if (resultCode == RESULT_OK && data != null && requestCode == 4097) {
            PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");

            // Hands the picked photos to the presenter with the add tile and this activity, which
            // implements both tile listener interfaces.
            filePresenter.onPhotosPicked(result, addTile, this, this);
        }
    }

    @Override
    public void onAddNewTile(View view) {
        // At the limit, the toast is shown and no picker opens. Otherwise the keyboard is hidden
        // first, then the picker starts.
        if (checkCanAddImage()) {
            hideKeyboard();
            //打开选择图片界面
            PhotoPickerActivity.startWithConfig(this, 4097, buildPickerConfig());
        }
    }

    /**
     * After any removal, the add tile is put back if the platter no longer holds it, so images can
     * be added again.
     */
    @Override
    public void onTileRemoved(BaseTile removedTile) {
        //确保包含有文件添加Tile
        if(!getPlatter().contains(addTile)){
            getPlatter().addTile(addTile);
        }
    }
}
