/*
 * Shows a vertical list of homework questions in a RecyclerView and reports which one the user
 * picks. The question id and list arrive through the arguments Bundle built by newInstance.
 * onCreateView reads them, initView wires the adapter with the current id and an empty list, and
 * setQuestionList then hands the real list to the adapter. A tap on an item is forwarded to the
 * OnQuestionChangeCallback registered by the host, and a tap on the outer layout triggers the
 * activity's back navigation.
 */
package com.nd.android.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.QuestionFragmentView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.DirectivesQuestionWrapper;
import com.nd.android.homework.presenter.QuestionFragmentPresenter;
import com.nd.android.homework.view.adapter.HomeworkQuestionAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends BaseMvpFragment<QuestionFragmentView, QuestionFragmentPresenter>
        implements QuestionFragmentView {
    private static final String HOMEWORK_QUESTION_LIST_TAG ="homework_current_question_list";
    private static final String HOMEWORK_CURRENT_QUESTION_TAG ="homework_current_question";
    private RecyclerView mQuestionRv;
    private LinearLayout mQuestionLl;
    /**
     * This is the id of the question highlighted when the list is built. It must be read from the
     * arguments before initView runs, because initView passes it to the adapter.
     */
    String mCurrentQuestionId;
    private HomeworkQuestionAdapter mHomeworkQuestionAdapter;
    private OnQuestionChangeCallback mOnQuestionChangeCallback;

    @Override
    public void inject(AppComponent appComponent) {
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent
                .builder()
                .appComponent(appComponent)
                .build();
        homeworkComponent.inject(this);
    }
    public QuestionFragment() {
    }

    /**
     * Both values are packed into the arguments so that the framework can hand them back when it
     * recreates the fragment.
     */
    public static QuestionFragment newInstance(String currentQuestionId, List<DirectivesQuestionWrapper> directivesQuestionList) {
        QuestionFragment newFragment = new QuestionFragment();
        // Arguments are attached only when currentQuestionId is non-null. With a null id, the
        // fragment is returned with no arguments at all, and the list is not stored either.
        if (currentQuestionId != null) {
            Bundle bundle = new Bundle();
            bundle.putString(HOMEWORK_CURRENT_QUESTION_TAG, currentQuestionId);
            // The list is stored through a Serializable cast, so the List implementation passed in
            // must be serializable for this cast to succeed.
            bundle.putSerializable(HOMEWORK_QUESTION_LIST_TAG, (Serializable) directivesQuestionList);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args  = getArguments();
        View rootView = inflater.inflate(R.layout.hkc_fragment_question, container, false);
        Log.e("QuestionFragment",(savedInstanceState == null)+"");
        // These reads come before initView and setQuestionList because initView captures
        // mCurrentQuestionId and setQuestionList needs the adapter that initView creates.
        mCurrentQuestionId = args.getString(HOMEWORK_CURRENT_QUESTION_TAG);
        List<DirectivesQuestionWrapper> directivesQuestionList = (List<DirectivesQuestionWrapper>) args.getSerializable(HOMEWORK_QUESTION_LIST_TAG);
        initView(rootView);
        setQuestionList(directivesQuestionList);
        return rootView;
    }

    private void initView(View rootView) {
        mQuestionRv = (RecyclerView) rootView.findViewById(R.id.rv_question);
        mQuestionLl = (LinearLayout) rootView.findViewById(R.id.ll_question_main);
        // Tapping the outer container acts like pressing back in the host activity.
        mQuestionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mQuestionRv.setLayoutManager(layoutManager);
        // The adapter starts with an empty list. The real data only arrives when setQuestionList
        // is called right after this.
        mHomeworkQuestionAdapter = new HomeworkQuestionAdapter(getActivity(), new ArrayList<DirectivesQuestionWrapper>(), mCurrentQuestionId);
        mQuestionRv.setAdapter(mHomeworkQuestionAdapter);
        mHomeworkQuestionAdapter.setOnItemClickListener(new HomeworkQuestionAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, DirectivesQuestionWrapper directivesQuestion) {
                // The callback is optional, so taps made before setOnQuestionChangeCallback is
                // called are dropped.
                if (mOnQuestionChangeCallback != null) {
                    mOnQuestionChangeCallback.onQuestionChange(directivesQuestion);
                }
            }
        });
    }

    @Override
    public void setQuestionList(List<DirectivesQuestionWrapper> directivesQuestionList) {
        // Replaces the adapter's data, which relies on initView having already created the
        // adapter.
        mHomeworkQuestionAdapter.setDataList(directivesQuestionList);
    }

    @Override
    public void getQuestionListFailed(Exception e) {

    }

    public void setOnQuestionChangeCallback(OnQuestionChangeCallback onQuestionChangeCallback){
        this.mOnQuestionChangeCallback = onQuestionChangeCallback;
    }

    /**
     * The host implements this to learn which question the user picked from the list.
     */
    public interface OnQuestionChangeCallback {
        void onQuestionChange(DirectivesQuestionWrapper directivesQuestion);
    }

}
