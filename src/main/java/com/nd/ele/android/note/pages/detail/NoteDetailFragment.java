/*
 * Shows one note in one of three modes that the view model decides: adding a new note, editing the
 * user's own note, or viewing someone else's note. afterCreate fills NoteItemViewModel from the
 * restored arguments and builds NoteDetailPresenter around that model and this fragment. It binds
 * both to the layout, wires the listeners in initViews, and starts the presenter unless the note
 * is new. Clicks lock the controls involved and call presenter methods. The View callbacks below
 * update the model, rebuild the header through initHeader, unlock those controls and post
 * note-change events on EventBus. After a successful save, doFinish makes the refetch that follows
 * close the page instead of refreshing it.
 */
package com.nd.ele.android.note.pages.detail;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.MaxToastInputFilter;
import com.nd.ele.android.note.view.CommonConfirmDlg;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;

public class NoteDetailFragment extends BaseFragment implements NoteDetailContract.View {

    /**
     * One limit serves both the input filter and the counter hint, so 12 typed characters show as
     * "12/400".
     */
    private static final int MAXLENGTH = 400;

    /**
     * 笔记实体
     */
    @Restore("notevo")
    private NoteVo mNoteVo;
    /**
     * Shared by the binding, the presenter and this fragment, so all three see the same note
     * state. showFetchDetailResult replaces its data with the fetched note.
     */
    private NoteItemViewModel mViewModel = new NoteItemViewModel();

    /**
     * 业务URL
     */
    @Restore("biz_url")
    private String mBizUrl;

    /**
     * contextId
     */
    @Restore("context_id")
    private String mContextId;

    /**
     * Passed unchanged into every biz-view event and edit-result event this page triggers.
     */
    @Restore("other_data")
    private String mOtherData;

    private NoteDetailPresenter mPresenter;

    private EleNoteFragmentNoteDetailBinding mBinding;

    private NoteSimpleHeader mHeader;

    private EditText mEtNote;
    private AppCompatCheckBox mCbNoteOpen;
    private TextView mTvNoteLength;
    private TextView mTvPraiseForEdit;
    private LinearLayout mLLPraise;
    private LinearLayout mLLExcerpt;

    /**
     * Set to true only by a successful add or update. It turns the next showFetchDetailResult into
     * "toast success and close", and it stops a null refetch from showing the fetch-failure toast.
     */
    private boolean doFinish = false;

    /**
     * When true and the fetch returns null, the page has nothing to show and closes. It is cleared
     * once a fetch returns a note.
     */
    @Restore("only_contains_note_id")
    private boolean mOnlyNoteId;

    /**
     * Used as the name for edit-result events. It is separate from getTriggerEventName(), which
     * builds the biz-view event name.
     */
    @Restore("trigger_event_name")
    private String mTriggerEventName;

    private View mBizView;

    public static NoteDetailFragment newInstance(NoteVo noteVo, String bizUrl, String contextId, String otherData, String triggerEventName, final boolean onlyNoteId) {
        Bundle params = new Bundle();
        params.putSerializable("notevo", noteVo);
        params.putString("biz_url", bizUrl);
        params.putString("context_id", contextId);
        params.putString("other_data", otherData);
        params.putString("trigger_event_name", triggerEventName);
        params.putBoolean("only_contains_note_id", onlyNoteId);
        NoteDetailFragment fragment = new NoteDetailFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the caller of createView decides where the root
        // view is attached.
        mBinding = EleNoteFragmentNoteDetailBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The view model must be filled before the presenter is built and before initViews reads
        // its content, open flag and mode.
        mViewModel.setContextId(mContextId);
        mViewModel.setContext(getContext());
        mViewModel.setData(mNoteVo);
        mPresenter = new NoteDetailPresenter(mViewModel, getDataLayer().getNoteService(), getDataLayer().getGateWayService(), transformSchedulers(), this);
        mBinding.setNoteItem(mViewModel);
        mBinding.setActionHandler(mPresenter);
        initViews();
        // A new note has nothing on the server to load yet, so the presenter is started only for
        // an existing note.
        if (!mViewModel.isAddNote()) {
            mPresenter.start();
        }
    }

    /**
     * The prefix depends on the mode. For example, a note being edited with bizView "video" gives
     * "edit_note_top_biz_view_video".
     */
    private String getTriggerEventName() {
        return (mViewModel.isAddNote() ? "add_note_top_biz_view_" : "edit_note_top_biz_view_") + mNoteVo.getBizView();
    }

    private void initViews() {
        mBizView = (View) findView(R.id.rl_biz_view);
        mHeader = (NoteSimpleHeader) findView(R.id.header);
        mEtNote = (EditText) findView(R.id.et_note);
        mCbNoteOpen = (AppCompatCheckBox) findView(R.id.cb_note_open);
        mTvNoteLength = (TextView) findView(R.id.tv_content_length);
        mTvPraiseForEdit = (TextView) findView(R.id.tv_praise_for_edit);
        mLLExcerpt = (LinearLayout) findView(R.id.ll_excerpt);
        mLLPraise = (LinearLayout) findView(R.id.ll_praise);

        mEtNote.setText(mViewModel.getContent());
        mEtNote.setSelection(mEtNote.getText().toString().length());//让光标显示在文字后面
        // The checkbox starts at the stored open flag; autoSetRightViewEnabledStatus and onBackKey
        // compare against this value.
        mCbNoteOpen.setChecked(mViewModel.getData().getOpen());

        // Only the user's own note recomputes the save button here. For other notes the checkbox
        // does not affect the header.
        mCbNoteOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mViewModel.isMyNote()) {
                    autoSetRightViewEnabledStatus();
                }
            }
        });

        // Praise can be started from two views. Each click disables the view that was clicked, and
        // both praise result callbacks re-enable both views.
        mTvPraiseForEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.needLogin(getContext())) {
                    mTvPraiseForEdit.setEnabled(false);
                    mPresenter.doOrCancelPraise(mViewModel);
                }
            }
        });

        mLLPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.needLogin(getContext())) {
                    mLLPraise.setEnabled(false);
                    mPresenter.doOrCancelPraise(mViewModel);
                }
            }
        });

        mLLExcerpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already excerpted note ignores the click, so the server gets no duplicate
                // excerpt request.
                if (!CommonUtil.needLogin(getContext()) && !mViewModel.getData().getiExcerpted()) {
                    mLLExcerpt.setEnabled(false);
                    // Praise is also locked during an excerpt request. showExcerptResult
                    // re-enables both the excerpt view and the praise view.
                    mLLPraise.setEnabled(false);
                    mPresenter.doNoteExcerpt(mViewModel);
                }
            }
        });

        // 设置标题
        mHeader.getCenterView().setText(R.string.ele_note_header_title);

        // The back arrow goes through the same unsaved-changes check as the back key.
        mHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey();
            }
        });

        // initHeader enables the delete button for the user's own note, but the next line disables
        // it again. It stays disabled until setViewStatusCompleted rebuilds the header after
        // loading.
        initHeader();
        mHeader.getRightInsideView().setEnabled(false);

        // Setting the filter replaces any filters already on the field, so MAXLENGTH is the only
        // input limit applied here.
        mEtNote.setFilters(new InputFilter[]{new MaxToastInputFilter(getContext(), MAXLENGTH)});
        mEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvNoteLength.setText(getWordsLengthHint());
                if (!mViewModel.isMyNote()) {
                    setRightViewEnabledForce(true);
                } else {
                    if (mViewModel.isMyNote()) {
                        autoSetRightViewEnabledStatus();
                    }
                }
            }
        });

        // Sets the counter for the text placed in the field above, before any edit happens.
        mTvNoteLength.setText(getWordsLengthHint());
        // The text field starts disabled. The binding enables it for the user's own note, a new
        // note included, and so does setViewStatusCompleted after a load. Notes from others are
        // never editable.
        mEtNote.setEnabled(false);

        // A new note starts with save disabled while the text is blank, delete hidden and
        // disabled, and the cursor in the text field.
        if (mViewModel.isAddNote()) {
            autoSetRightViewEnabledStatus();
            mHeader.getRightInsideView().setEnabled(false);
            letEditTextGetFocus(mEtNote);
        } else if (mViewModel.isMyNote()) {
            // The user's own note starts with save disabled; edits or a checkbox toggle enable it.
            setRightViewEnabledForce(false);
        }

        // The biz-view event is triggered at setup. showFetchDetailResult triggers it again after
        // each refresh that does not close the page.
        CommonUtil.triggerBizViewEvent(getActivity(), getTriggerEventName(), mBizView, mViewModel.getData().getBizData(), mOtherData);
    }

    /**
     * Rebinds the header buttons for the current mode. Result callbacks call it again, so the
     * header can show new state such as a completed report.
     */
    private void initHeader() {
        if (mViewModel.isAddNote()) {//新增笔记
            mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
            // Enabled here only so the save drawable is set. initViews then calls
            // autoSetRightViewEnabledStatus, which disables save again while the text is blank.
            setRightViewEnabledForce(true);
            mHeader.bindRightView(R.drawable.ele_note_btn_save_selector, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save and the text field are locked while the add request runs. On failure,
                    // showAddOrUpdateResult calls initHeader, which enables save again.
                    setRightViewEnabledForce(false);
                    mEtNote.setEnabled(false);
                    mPresenter.addNote(generateNoteForCreate());
                }
            });
        } else if (mViewModel.isMyNote()) {
            mHeader.bindRightView(R.drawable.ele_note_btn_save_selector, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving a blank note offers deletion instead of sending empty content.
                    if (CommonUtil.isBlankNote(mEtNote.getText().toString())) {
                        showDelDialog();
                    } else {
                        // A request is sent only when the content or the open flag differs from
                        // the stored note. Otherwise the click does nothing.
                        if (!(mCbNoteOpen.isChecked() == mViewModel.getData().getOpen()
                                && mEtNote.getText().toString().equals(mViewModel.getData().getContent()))) {
                            setRightViewEnabledForce(false);
                            mHeader.getRightInsideView().setEnabled(false);
                            mPresenter.updateNote(mViewModel.getData().getId(), generateNoteForUpdate());
                        }
                    }

                }
            });
            // The state of the save button is recomputed after binding, because bindRightView may
            // reset it.
            autoSetRightViewEnabledStatus();
            mHeader.getRightInsideView().setVisibility(View.VISIBLE);
            mHeader.bindRightInsideView(R.drawable.ele_note_btn_del_selector, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelDialog();
                }
            });
            mHeader.getRightInsideView().setEnabled(true);
        } else {//查看笔记
            mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
            // Once the note is reported, the label changes and no click listener is bound, so the
            // same user cannot report it again.
            final boolean iReported = mViewModel.getData().getiReported();
            mHeader.bindRightView(0, getResources().getString(iReported ? R.string.ele_note_report_yet : R.string.ele_note_report), iReported ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtil.needLogin(getContext())) {
                        showReportDialog();
                    }
                }
            });
        }
    }

    /**
     * Content and the open flag come from the live controls. Target and biz data come from the
     * view model. URL and context id come from the arguments.
     */
    private NoteForCreate generateNoteForCreate() {
        NoteForCreate noteForCreate = new NoteForCreate();
        noteForCreate.setTargetId(mViewModel.getData().getTargetId());
        noteForCreate.setBizUrl(mBizUrl);
        noteForCreate.setOpen(mCbNoteOpen.isChecked());
        noteForCreate.setContent(mEtNote.getText().toString());
        noteForCreate.setBizView(mViewModel.getData().getBizView());
        noteForCreate.setBizParam(mViewModel.getData().getBizData());
        noteForCreate.setTargetName(mViewModel.getData().getTargetName());
        noteForCreate.setContextId(mContextId);
        return noteForCreate;
    }

    /**
     * Builds the update request from the live text and checkbox. Target data comes from the stored
     * note.
     */
    private NoteForUpdate generateNoteForUpdate() {
        NoteForUpdate noteForUpdate = new NoteForUpdate();
        noteForUpdate.setContent(mEtNote.getText().toString());
        noteForUpdate.setOpen(mCbNoteOpen.isChecked());
        noteForUpdate.setBizUrl(mBizUrl);
        noteForUpdate.setTargetId(mViewModel.getData().getTargetId());
        noteForUpdate.setTargetName(mViewModel.getData().getTargetName());
        return noteForUpdate;
    }

    /**
     * Both header buttons are locked during the request. On failure, showDeleteResult calls
     * initHeader to restore them.
     */
    private void delNote() {
        setRightViewEnabledForce(false);
        mHeader.getRightInsideView().setEnabled(false);
        mPresenter.deleteNote(mViewModel.getNoteId());
    }

    /**
     * Counts String.length(), which is UTF-16 code units. Before the field exists, the result is
     * "0/400".
     */
    private String getWordsLengthHint() {
        int len = 0;
        if (mEtNote != null) {
            len = mEtNote.getText().toString().length();
        }
        return len + "/" + MAXLENGTH;
    }

    /**
     * Other people's notes close at once. The user's own note closes only when the text and open
     * flag both equal the stored values; any change asks through the save dialog first.
     */
    public void onBackKey() {
        if (!mViewModel.isMyNote()) {//非我的笔记
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {//我的笔记
            //内容和公开状态都未变化时，不弹出是否保存笔记对话框，直接退出
            if (mViewModel.getData().getOpen() == mCbNoteOpen.isChecked() && mEtNote.getText().toString().equals(mViewModel.getData().getContent())) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                showSaveDialog();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_note_detail;
    }


    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
    }

    @Override
    public void showReportResult(boolean success) {
        // The outcome is recorded before initHeader, so a successful report immediately shows the
        // "reported" label without a click handler.
        mViewModel.getData().setiReported(success);
        initHeader();
        if (!success) {//举报失败
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_report_failure));
        } else {//举报成功
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_report_success));
            // A reported note is announced with the del_note type, so listeners treat it like a
            // deleted note.
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.del_note"));
        }
    }

    @Override
    public void showDeleteResult(boolean success) {
        if (success) {//删除成功
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.del_note"));
            // The edit result reports null content, which marks the note as removed for that
            // event.
            CommonUtil.triggerNoteEditResultEvent(getContext(), mTriggerEventName, null, mViewModel.getData().getId(), mOtherData);
            getActivity().finish();
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_del_success));
        } else {//删除失败
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_del_failure));
            initHeader();
        }
    }

    @Override
    public void showFetchDetailResult(NoteVo noteVo) {
        // The page was opened with only an id and the fetch failed, so there is nothing to show
        // and the page closes.
        if (noteVo == null && mOnlyNoteId) {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_fetch_note_detail_failure));
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (mViewModel.isMyNote()) {
                letEditTextGetFocus(mEtNote);
            }
            // This toast is skipped when doFinish is set: the save already succeeded, so a failed
            // refetch still leads to the close path below with the merged data.
            if (noteVo == null && !doFinish) {//获取笔记详情失败（且不是保存成功后的刷新），提示用户
                CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_fetch_note_detail_failure));
            } else {
                if (noteVo != null) {
                    mViewModel.setData(noteVo);
                    mOnlyNoteId = false;
                }
                if (mViewModel.isMyNote()) {
                    letEditTextGetFocus(mEtNote);
                }

                // The user's own note that has been reported more than four times is posted with
                // its own event type; every other note is posted as edit_note.
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType((mViewModel.isMyNoteAndReportedMoreThanFour() ? "ele_note_cmp.my_note_reported_4_times" : "ele_note_cmp.edit_note")));
                CommonUtil.triggerNoteEditResultEvent(getContext(), mTriggerEventName, mViewModel.getData().getContent(), mViewModel.getData().getId(), mOtherData);
                // Only a refetch that follows a successful save ends here: the page shows a toast,
                // hides the keyboard and closes.
                if (doFinish) {//添加/修改笔记保存成功后，提示并退出界面
                    CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_save_success));
                    if (getActivity() != null) {
                        AndroidUtil.hideIME(getActivity(), true);
                        getActivity().finish();
                    }
                } else {
                    // When not closing, the page rebuilds the header for the fresh data and
                    // refreshes the bound views.
                    initHeader();
                    mViewModel.notifyPropertyChanged();
                    CommonUtil.triggerBizViewEvent(getActivity(), getTriggerEventName(), mBizView, mViewModel.getData().getBizData(), mOtherData);
                }
            }
        }
    }

    @Override
    public void showAddOrUpdateResult(final Note note, boolean addOrUpdate) {
        // The merge happens before the null check, so on success the posted event and the
        // refetched id use the merged note.
        mViewModel.mergeData(note);
        if (note != null) {//添加/修改笔记成功
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType(addOrUpdate ? "ele_note_cmp.add_note" : "ele_note_cmp.edit_note"));
            // Setting the flag before the refetch is required, because showFetchDetailResult reads
            // it to decide whether to close.
            doFinish = true;
            mPresenter.getNoteByNoteId(mViewModel.getNoteId());
        } else {//添加/修改笔记失败
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_save_failure));
            initHeader();
            mViewModel.notifyPropertyChanged();
        }
    }

    @Override
    public void showExcerptResult(Note data) {
        // A non-null result marks the note as excerpted, which also blocks further excerpt clicks.
        if (data != null) {
            mViewModel.getData().setiExcerpted(true);
            mViewModel.notifyPropertyChanged();
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.edit_note"));
        } else {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_excerpt_failure));
        }
        // The excerpt and praise views are unlocked on both success and failure, matching the lock
        // set in the excerpt click handler.
        mLLExcerpt.setEnabled(true);
        mLLPraise.setEnabled(true);
    }

    @Override
    public void showPraiseResult(boolean success) {
        if (success) {
            // Sets the praised flag and updates the praise count in the view model, then posts the
            // changed note.
            mViewModel.setIPraisedAndUpdateNum(true);
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.edit_note"));
        } else {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_praise_failure));
        }
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    @Override
    public void showCancelPraiseResult(boolean success) {
        if (success) {
            // Clears the praised flag and updates the count, undoing a previous praise.
            mViewModel.setIPraisedAndUpdateNum(false);
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.edit_note"));
        } else {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_cancel_praise_failure));
        }
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    /**
     * Each dialog is shown under its own tag, so the three dialogs stay distinct in the fragment
     * manager.
     */
    private void showSaveDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {

            @Override
            public CommonConfirmDlg build() {
                return createSaveDialog();
            }
        }, "tag_save_dialog");
    }

    private void showDelDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {

            @Override
            public CommonConfirmDlg build() {
                return createDelDialog();
            }
        }, "tag_del_dialog");
    }

    private void showReportDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {

            @Override
            public CommonConfirmDlg build() {
                return createReportDialog();
            }
        }, "tag_report_dialog");
    }

    /**
     * The left button leaves without saving; the right button only dismisses the dialog, so the
     * user stays on the page.
     */
    private CommonConfirmDlg createSaveDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_not_saved_to_exit));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_exit));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
            }

            @Override
            public void OnLeftClickListener() {//退出
                if (getActivity() != null) {
                    getActivity().finish();
                }
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {//取消
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    private CommonConfirmDlg createDelDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_del_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_del));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
            }

            @Override
            public void OnLeftClickListener() {
                // The left button confirms the delete, which then runs through delNote and its
                // button locking.
                delNote();
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    private CommonConfirmDlg createReportDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_report_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_report));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
            }

            @Override
            public void OnLeftClickListener() {
                // The left button confirms the report and sends it by note id; the outcome returns
                // through showReportResult.
                mPresenter.report(mViewModel.getNoteId());
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    @Override
    public void setViewStatusCompleted() {
        if (mViewModel.isMyNote()) {//是我的笔记才可以正常编辑状态
            mEtNote.setEnabled(true);
        }
        initHeader();
    }

    /**
     * For a new note, save is enabled when the text is not blank. Otherwise it is enabled when the
     * text or the open flag differs from the stored note. For example, toggling the checkbox and
     * back disables save again.
     */
    private void autoSetRightViewEnabledStatus() {
        if (mViewModel.isAddNote()) {//添加笔记
            setRightViewEnabledForce(CommonUtil.isBlankNote(mEtNote.getText().toString()) ? false : true);
        } else {//查看、编辑笔记
            setRightViewEnabledForce(!mEtNote.getText().toString().equals(mViewModel.getData().getContent())
                    || mCbNoteOpen.isChecked() != mViewModel.getData().getOpen());
        }
    }

    /**
     * The enabled flag applies in every mode. The save drawable is swapped only for the user's own
     * note, so the report button of another user's note keeps no icon.
     */
    private void setRightViewEnabledForce(boolean enable) {
        mHeader.getRightView().setEnabled(enable);
        if (mViewModel.isMyNote()) {
            if (enable) {
                mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_note_btn_save_selector, 0);
            } else {
                mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_note_ic_save_not_enabled, 0);
            }
        }
    }

    /**
     * The field must be focusable in touch mode before requestFocusFromTouch can take effect. A
     * null field is ignored.
     */
    private void letEditTextGetFocus(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.requestFocusFromTouch();
            AndroidUtil.hideIME(getActivity(), false);
        }
    }
}
