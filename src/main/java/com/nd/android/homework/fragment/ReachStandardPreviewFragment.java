/*
 * Shows a list of reach-standard objects in a RecyclerView whose rows can be dragged, and lets
 * each row be previewed in a web page, deleted, given a new grade, or have its correct-rate demand
 * raised or lowered. newInstance packs the list and ids into arguments, onCreateView unpacks them,
 * and initView wires the adapter, the empty-state view and the touch helper. Each adapter action
 * records the tapped detail and demand in mCurrentReachStandardObjDetail and
 * mCurrentReachStandardObjDemands before calling the presenter. The presenter's success and
 * failure callbacks then act on those fields, so a newer action sent before an older reply arrives
 * changes which item that reply updates.
 */
package com.nd.android.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.ReachStandardPreviewFragmentView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.ReachStandardCondition;
import com.nd.android.homework.model.dto.ReachStandardObjDemands;
import com.nd.android.homework.model.dto.ReachStandardObjDetail;
import com.nd.android.homework.model.dto.ReachStandardPreviewParams;
import com.nd.android.homework.model.remote.request.ReachStandardDemandRequest;
import com.nd.android.homework.presenter.ReachStandardPreviewFragmentPresenter;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.utils.UrlUtils;
import com.nd.android.homework.view.adapter.ReachStandardPreviewAdapter;
import com.nd.android.homework.view.adapter.draghelper.SimpleItemTouchHelperCallback;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class ReachStandardPreviewFragment extends BaseMvpFragment<ReachStandardPreviewFragmentView, ReachStandardPreviewFragmentPresenter>
        implements ReachStandardPreviewFragmentView {
    /**
     * Filled by the members injector. The preview action needs it to turn the preview params into
     * a string, so injection must happen before any row is tapped.
     */
    @Inject
    ObjectMapperUtils mObjectMapperUtils;
    /**
     * Argument keys used by newInstance to write and by onCreateView to read; both sides must use
     * the same constant.
     */
    private static final String REACH_STANDARD_DEMAND_NAME = "reach_standard_demand_type_name";
    private static final String REACH_STANDARD_DEMAND_ID = "reach_standard_obj_type_id";
    private static final String REACH_STANDARD_OBJ_LIST = "reach_standard_obj_list";
    public static final String SUBJECT_CODE_TAG = "subject_code_tag";

    private String mReachStandardDemandName;
    private String mReachStandardDemandId;
    private List<ReachStandardObjDetail> mReachStandardObjDetailList;
    private String mSubjectCode;

    RecyclerView mContentRv;
    private LinearLayout mNoHomeworkLl;

    private DeleteCallback mDeleteCallback;

    private ItemTouchHelper mItemTouchHelper;

    /**
     * The row and demand behind the latest adapter action. The presenter callbacks below read
     * these fields, not their own arguments.
     */
    private ReachStandardObjDetail mCurrentReachStandardObjDetail;
    private ReachStandardObjDemands mCurrentReachStandardObjDemands;
    /**
     * The grade chosen in the dialog at commit time. It is held until changeDemandConditionSuccess
     * copies it into the demand, and it stays empty until the first commit.
     */
    private String changeConditionValue = "";

    public ReachStandardPreviewFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        mDeleteCallback = deleteCallback;
    }

    /**
     * Receives the question count of the deleted row's demand, or 0 when no demand was recorded.
     */
    public interface DeleteCallback {
        void deleteCallback(int questionNum);
    }

    ReachStandardPreviewAdapter mReachStandardPreviewAdapter;

    @Override
    public void inject(AppComponent component) {
        // A new component is built on each call from the app component, and inject fills this
        // fragment's @Inject fields through it.
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent.builder()
                .appComponent(component)
                .build();
        homeworkComponent.inject(this);
    }

    public static ReachStandardPreviewFragment newInstance(List<ReachStandardObjDetail> reachStandardObjDetailList,
                                                           String reachStandardObjTypeName, String reachStandardObjTypeId,
                                                           String subjectCode) {

        ReachStandardPreviewFragment newFragment = new ReachStandardPreviewFragment();
        Bundle args = new Bundle();
        args.putString(REACH_STANDARD_DEMAND_NAME, reachStandardObjTypeName);
        args.putString(REACH_STANDARD_DEMAND_ID, reachStandardObjTypeId);
        // The cast throws ClassCastException unless the list's runtime class is Serializable, as
        // ArrayList is. A null list passes the cast.
        args.putSerializable(REACH_STANDARD_OBJ_LIST, (Serializable) reachStandardObjDetailList);
        args.putString(SUBJECT_CODE_TAG, subjectCode);
        newFragment.setArguments(args);

        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.hkc_fragment_reach_standard_preview, container, false);
        Bundle bundle = getArguments();
        // Without arguments the fields stay null, and initView then shows the empty-state view.
        if (bundle != null) {
            mReachStandardDemandName = bundle.getString(REACH_STANDARD_DEMAND_NAME);
            mReachStandardDemandId = bundle.getString(REACH_STANDARD_DEMAND_ID);

            mReachStandardObjDetailList = (List<ReachStandardObjDetail>) bundle.getSerializable(REACH_STANDARD_OBJ_LIST);
            mSubjectCode = bundle.getString(SUBJECT_CODE_TAG);
        }
        initView(mainView);

        return mainView;
    }

    private void initView(View mainView) {
        mContentRv = (RecyclerView) mainView.findViewById(R.id.rv_reach_standard_preview);
        mNoHomeworkLl = (LinearLayout) mainView.findViewById(R.id.ll_no_homework);

        mNoHomeworkLl.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mContentRv.setLayoutManager(layoutManager);
        // The adapter receives this same list reference. deleteReachStandardPreviewObjSuccess
        // removes items from this list and then calls notifyDataSetChanged.
        mReachStandardPreviewAdapter = new ReachStandardPreviewAdapter(getActivity(), mReachStandardObjDetailList, mReachStandardDemandId);
        mContentRv.setAdapter(mReachStandardPreviewAdapter);
        // The empty-state view is shown for a null list as well as an empty one.
        if (mReachStandardObjDetailList == null || mReachStandardObjDetailList.isEmpty()) {
            mNoHomeworkLl.setVisibility(View.VISIBLE);
        } else {
            mNoHomeworkLl.setVisibility(View.GONE);
        }
        // Drag and swipe gestures on the RecyclerView go through this callback to the adapter.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(mReachStandardPreviewAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mContentRv);

        mReachStandardPreviewAdapter.setPreviewOnClickListener(new ReachStandardPreviewAdapter.PreviewOnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void preview(ReachStandardObjDetail reachStandardObjDetail) {
                ReachStandardPreviewParams reachStandardPreviewParams = new ReachStandardPreviewParams();

                // The row's ids and this fragment's demand id and subject code are copied into the
                // params. style is always 9, passed as is.
                reachStandardPreviewParams.homeworkStdPreId = reachStandardObjDetail.reachStandardTargetMainId;
                reachStandardPreviewParams.reachStandardObjId = reachStandardObjDetail.reachStandardObjId;
                reachStandardPreviewParams.stdDemandId = mReachStandardDemandId;
                reachStandardPreviewParams.stdObjTypeId = reachStandardObjDetail.reachStandardObjTypeId;
                reachStandardPreviewParams.style = 9;
                reachStandardPreviewParams.subjectCode = mSubjectCode;
                // The params are serialized to a string and built into the preview URL for the web
                // container activity.
                String params = mObjectMapperUtils.writeValueAsString(reachStandardPreviewParams);
                IntentUtils.startWebContainerActivityWithClearTop(getActivity(),
                        UrlUtils.getReachStandardPreviewQuestionUrl(params));
            }

            @Override
            public void delete(ReachStandardObjDetail reachStandardObjDetail, ReachStandardObjDemands reachStandardObjDemands) {
                // These are recorded so deleteReachStandardPreviewObjSuccess knows which row to
                // remove and which question count to report.
                mCurrentReachStandardObjDetail = reachStandardObjDetail;
                mCurrentReachStandardObjDemands = reachStandardObjDemands;
                // The value 92 is passed to the presenter unchanged.
                mPresenter.deleteReachStandardPreviewObj(reachStandardObjDetail.reachStandardObjId, mReachStandardDemandId, 92);
            }

            @Override
            public void setCondition(ReachStandardObjDetail reachStandardObjDetail, ReachStandardObjDemands reachStandardObjDemands) {
                mCurrentReachStandardObjDetail = reachStandardObjDetail;
                mCurrentReachStandardObjDemands = reachStandardObjDemands;
                showSetConditionDialog(reachStandardObjDetail, reachStandardObjDemands);
            }

            @Override
            public void plusCorrectRate(ReachStandardObjDetail reachStandardObjDetail, ReachStandardObjDemands reachStandardObjDemands) {
                mCurrentReachStandardObjDetail = reachStandardObjDetail;
                mCurrentReachStandardObjDemands = reachStandardObjDemands;
                plusCorrectRateRemote(reachStandardObjDetail, reachStandardObjDemands);

            }

            @Override
            public void minusCorrectRate(ReachStandardObjDetail reachStandardObjDetail, ReachStandardObjDemands reachStandardObjDemands) {
                mCurrentReachStandardObjDetail = reachStandardObjDetail;
                mCurrentReachStandardObjDemands = reachStandardObjDemands;
                minusCorrectRateRemote(reachStandardObjDetail, reachStandardObjDemands);
            }
        });
    }

    /**
     * The request copies the demand's value and type as they stand when this is called. The demand
     * id comes from mCurrentReachStandardObjDemands, which the caller has just set to this same
     * demand.
     */
    private void plusCorrectRateRemote(ReachStandardObjDetail reachStandardObjDetail, ReachStandardObjDemands reachStandardObjDemands) {
        ReachStandardCondition reachStandardCondition = new ReachStandardCondition();
        reachStandardCondition.reachStandardConditionValue = reachStandardObjDemands.reachStandardCondition.reachStandardConditionValue;
        reachStandardCondition.reachStandardConditionType = reachStandardObjDemands.reachStandardCondition.reachStandardConditionType;

        ReachStandardDemandRequest request = new ReachStandardDemandRequest();
        request.reachStandardCondition = reachStandardCondition;

        mPresenter.plusCorrectRate(mCurrentReachStandardObjDemands.reachStandardObjDemandId, request);
    }

    private void minusCorrectRateRemote(ReachStandardObjDetail reachStandardObjDetail, ReachStandardObjDemands reachStandardObjDemands) {
        ReachStandardCondition reachStandardCondition = new ReachStandardCondition();
        reachStandardCondition.reachStandardConditionValue = reachStandardObjDemands.reachStandardCondition.reachStandardConditionValue;
        reachStandardCondition.reachStandardConditionType = reachStandardObjDemands.reachStandardCondition.reachStandardConditionType;

        ReachStandardDemandRequest request = new ReachStandardDemandRequest();
        request.reachStandardCondition = reachStandardCondition;

        mPresenter.minusCorrectRate(mCurrentReachStandardObjDemands.reachStandardObjDemandId, request);
    }

    private AlertDialog mSetConditionDialog;

    /**
     * Builds and shows a dialog for choosing an A–D grade for one demand. The commit button sends
     * the choice through the presenter, and the dialog closes only in the presenter's change
     * callbacks or when the user dismisses it.
     */
    private void showSetConditionDialog(final ReachStandardObjDetail reachStandardObjDetail, final ReachStandardObjDemands reachStandardObjDemands) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View setConditionView = inflater.inflate(R.layout.hkc_fragment_reach_standard_preview_popup, null);
        TextView demandNameTv = (TextView) setConditionView.findViewById(R.id.tv_demand_name);
        TextView commitTv = (TextView) setConditionView.findViewById(R.id.tv_commit);
        final TextView conditionDetailTv = (TextView) setConditionView.findViewById(R.id.tv_condition_detail);
        final RadioGroup conditionsRg = (RadioGroup) setConditionView.findViewById(R.id.rg_correct_set);
        demandNameTv.setText(mReachStandardDemandName);
        // The current stored value is shown first, for example "score:B".
        conditionDetailTv.setText("score:" + reachStandardObjDemands.reachStandardCondition.reachStandardConditionValue);
        // A switch on a null String throws NullPointerException. Any value other than A–D,
        // including a numeric rate, preselects A.
        switch (reachStandardObjDemands.reachStandardCondition.reachStandardConditionValue) {
            case "A":
                conditionsRg.check(R.id.rb_a);
                break;
            case "B":
                conditionsRg.check(R.id.rb_b);
                break;
            case "C":
                conditionsRg.check(R.id.rb_c);
                break;
            case "D":
                conditionsRg.check(R.id.rb_d);
                break;
            default:
                conditionsRg.check(R.id.rb_a);
                break;
        }

        // This listener is attached after the preselection, so the initial check() does not go
        // through it. From then on it keeps the label in step with the chosen button.
        conditionsRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rb_a == checkedId) {
                    conditionDetailTv.setText("score:A");
                } else if (R.id.rb_b == checkedId) {
                    conditionDetailTv.setText("score:B");
                } else if (R.id.rb_c == checkedId) {
                    conditionDetailTv.setText("score:C");
                } else if (R.id.rb_d == checkedId) {
                    conditionDetailTv.setText("score:D");
                }

            }
        });
        commitTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // When no button is checked the id is -1, and the condition sent stays the empty
                // string.
                int checkedId = conditionsRg.getCheckedRadioButtonId();
                String condition = "";
                if (R.id.rb_a == checkedId) {
                    condition = "A";
                } else if (R.id.rb_b == checkedId) {
                    condition = "B";
                } else if (R.id.rb_c == checkedId) {
                    condition = "C";
                } else if (R.id.rb_d == checkedId) {
                    condition = "D";
                }

                changeConditionValue = condition;

                ReachStandardCondition reachStandardCondition = new ReachStandardCondition();
                reachStandardCondition.reachStandardConditionValue = condition;
                // Only the value changes; the condition type is kept from the current demand.
                reachStandardCondition.reachStandardConditionType = mCurrentReachStandardObjDemands.reachStandardCondition.reachStandardConditionType;

                ReachStandardDemandRequest request = new ReachStandardDemandRequest();
                request.reachStandardCondition = reachStandardCondition;

                mPresenter.changeDemandCondition(mCurrentReachStandardObjDemands.reachStandardObjDemandId, request);

            }
        });

        // Each call builds a new dialog and overwrites this reference, so the callbacks can close
        // only the most recent one.
        mSetConditionDialog = new AlertDialog.Builder(getActivity())
                .setView(setConditionView)
                .create();
        mSetConditionDialog.show();
    }

    @Override
    public void deleteReachStandardPreviewObjSuccess() {
        // remove drops the first element equal to the recorded detail, and does nothing if that
        // detail is not in the list.
        mReachStandardObjDetailList.remove(mCurrentReachStandardObjDetail);
        mReachStandardPreviewAdapter.notifyDataSetChanged();
        if (mDeleteCallback != null) {
            mDeleteCallback.deleteCallback(mCurrentReachStandardObjDemands == null ? 0 : mCurrentReachStandardObjDemands.questionNum);
        }
        // The empty-state view is shown again once the last row is gone. It is not hidden here.
        if (mReachStandardObjDetailList.isEmpty()) {
            mNoHomeworkLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteReachStandardPreviewObjFailed() {
        Toast.makeText(getActivity(), R.string.hkc_string_reach_standard_delete_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changeDemandConditionSuccess() {
        // The new grade is written into the shared demand object, so the adapter draws it on
        // refresh.
        mCurrentReachStandardObjDemands.reachStandardCondition.reachStandardConditionValue = changeConditionValue;
        mReachStandardPreviewAdapter.notifyDataSetChanged();
        if (mSetConditionDialog != null && mSetConditionDialog.isShowing()) {
            mSetConditionDialog.dismiss();
        }
    }

    @Override
    public void changeDemandConditionFailed() {
        if (mSetConditionDialog != null && mSetConditionDialog.isShowing()) {
            mSetConditionDialog.dismiss();
        }
    }

    @Override
    public void plusCorrectRateSuccess() {
        mReachStandardPreviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void plusCorrectRateFailed() {
        // This steps the stored rate down by 0.05 and stores the float's string form; for example
        // "0.9" becomes about 0.85. A value that is not numeric makes Float.valueOf throw
        // NumberFormatException.
        mCurrentReachStandardObjDemands.reachStandardCondition.reachStandardConditionValue = (Float.valueOf(mCurrentReachStandardObjDemands.reachStandardCondition
                .reachStandardConditionValue) - 0.05f) + "";
        mReachStandardPreviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void minusCorrectRateSuccess() {
        mReachStandardPreviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void minusCorrectRateFailed() {
        // This steps the rate up by 0.05 in the same way, so "0.8" becomes about 0.85.
        mCurrentReachStandardObjDemands.reachStandardCondition.reachStandardConditionValue = (Float.valueOf(mCurrentReachStandardObjDemands.reachStandardCondition
                .reachStandardConditionValue) + 0.05f) + "";
        mReachStandardPreviewAdapter.notifyDataSetChanged();
    }


}
