/*
 * Edits one note of a course and saves it to the server. The course id and an existing note come
 * from the arguments that newInstance sets and are restored into fields. The header's right button
 * saves and is enabled only while the trimmed text is non-empty. Its back button runs
 * checkNoteChage, which may ask before leaving with unsaved text. Saving updates a note that
 * already has an id and otherwise creates one, then keeps the returned note for later saves and
 * change checks.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.course.widget.MaxToastInputFilter;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;
import com.nd.hy.android.elearning.course.data.store.CourseChangeNoteStore;
import com.nd.hy.android.elearning.course.data.store.CourseNewNoteStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseNoteFragment extends BaseCourseFragment {

    /**
     * Character limit handed to MaxToastInputFilter for the note editor.
     */
    private final static int MAXLENGTH = 400;
    @Restore("course_note")
    private CourseNote mCourseNote;

    @Restore("course_id")
    private String mCourseId;

    private CourseCommonHeaderView mCchvHead;

    private EditText mEtNote;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the data
     * comes from the arguments newInstance sets.
     */
    public CourseNoteFragment() {
        super();
    }

    public static CourseNoteFragment newInstance(String courseId, CourseNote courseNote) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putSerializable("course_note", courseNote);
        CourseNoteFragment fragment = new CourseNoteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.course_fragment_note;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initListener runs before setView, so the text watcher already exists when setView fills
        // in an existing note, and the save button state follows that text.
        initView();
        initListener();
        setView();
    }

    private void initView() {
        mCchvHead = findViewCall(R.id.e_course_head);
        mEtNote = findViewCall(R.id.e_course_note);
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNoteChage();
            }
        });

        mCchvHead.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote(mEtNote.getText().toString());
            }
        });
        // Save starts disabled; afterTextChanged turns it on only when the text holds more than
        // whitespace, so three spaces keep it off.
        mCchvHead.setRightState(false);

        mEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCchvHead.setRightState(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
    }

    private void setView() {
        if (mCchvHead != null) {
            mCchvHead.setTitle(R.string.course_notes);
        }
        mCchvHead.setRightText(R.string.ele_course_save);
        // setFilters replaces the editor's filters with the single one built on MAXLENGTH.
        mEtNote.setFilters(new InputFilter[]{new MaxToastInputFilter(MAXLENGTH)});

        if (mCourseNote != null) {
            String content = mCourseNote.getContent();
            if (content != null) {
                mEtNote.setText(content);
            }
        }
    }

    /**
     * Decides how to leave. A missing or hidden editor, text equal to the saved note's content, or
     * empty text closes the activity at once, and any other text opens the confirm dialog.
     * Example: with note content abc, the text abc closes, abcd asks first, and clearing the text
     * closes without asking.
     */
    public void checkNoteChage() {
        if (mEtNote == null || mEtNote.getVisibility() != View.VISIBLE) {
            finish();
            return;
        }

        String noteStr = mEtNote.getText().toString();
        if (mCourseNote != null) {
            String content = mCourseNote.getContent();
            if (noteStr.equals(content)) {
                finish();
                return;
            }
        }

        if (noteStr != null && noteStr.length() > 0) {
            showMakeSureDialog();
        } else {
            finish();
        }
    }

    private void showMakeSureDialog() {
        CourseViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getSaveConfirmDlg();
            }
        }, CommonConfirmDlg.TAG);
    }

    /**
     * The left button only closes the dialog and keeps the user editing; the right button closes
     * it and the activity without saving.
     */
    private CommonConfirmDlg getSaveConfirmDlg() {
        final CommonConfirmDlg saveConfirmDlg = new CommonConfirmDlg();
        saveConfirmDlg.setContent(R.string.ele_course_note_metion);
        saveConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                saveConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                saveConfirmDlg.dismiss();
                finish();
            }
        });
        return saveConfirmDlg;
    }

    private void saveNote(String content) {

        // A note with an id is updated; no note, or a note without an id, leads to creating one.
        if (mCourseNote != null) {
            String id = mCourseNote.getId();
            if (id != null) {
                changeNoteStore(id, content);
                return;
            }
        }

        newNoteStore(content);
    }

    /**
     * Builds the update body with the course as target and open set to true, sends it on the io
     * scheduler, and handles the result on the main thread. On success the returned note replaces
     * mCourseNote, so checkNoteChage compares against the saved content; on failure the
     * throwable's message is shown.
     */
    private void changeNoteStore(String id, String content) {
        CourseNoteForUpdate courseNoteForUpdate = new CourseNoteForUpdate();
        courseNoteForUpdate.setContent(content);
        courseNoteForUpdate.setOpen(true);
        courseNoteForUpdate.setTargetId(mCourseId);
        courseNoteForUpdate.setTargetName("");

        CourseChangeNoteStore.get(id, courseNoteForUpdate).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CourseNote>() {
            @Override
            public void call(CourseNote courseNote) {
                mCourseNote = courseNote;
                ToastUtil.showSignToast(R.string.ele_course_note_save_success);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showSignToast(throwable.getMessage());
            }
        });
    }

    /**
     * Same body and threading as changeNoteStore, but creates the note; the returned note is kept,
     * so a later save takes the update path if it carries an id.
     */
    private void newNoteStore(String content) {
        CourseNoteForUpdate courseNoteForUpdate = new CourseNoteForUpdate();
        courseNoteForUpdate.setContent(content);
        courseNoteForUpdate.setOpen(true);
        courseNoteForUpdate.setTargetId(mCourseId);
        courseNoteForUpdate.setTargetName("");

        CourseNewNoteStore.get(courseNoteForUpdate).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CourseNote>() {
            @Override
            public void call(CourseNote courseNote) {
                mCourseNote = courseNote;
                ToastUtil.showSignToast(R.string.ele_course_note_save_success);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showSignToast(throwable.getMessage());
            }
        });
    }


    /**
     * Closes the host activity, not just this fragment.
     */
    private void finish() {
        getActivity().finish();
    }
}
