/*
 * Shows a short preview of an activity's comments and routes the delete and report actions of each
 * comment row to background tasks. setParam must come first: refresh reads the stored activity and
 * the title click uses the stored Activity. refresh starts a list task, and its result comes back
 * in processOnPostExecute, which rebuilds at most mIntShowCount ActCommentItemView rows in a
 * LinearLayout. Each row reports delete and report requests back through the listener interfaces;
 * these start more tasks on the same callback, and a successful delete fetches the list again.
 * itemViews mirrors the rows in mListView so each one's onDestroy can be called when the list is
 * rebuilt or torn down.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.business.model.ActCommentListWrapper;
import com.nd.sdf.activityui.business.task.ActCommentProcessTask;
import com.nd.sdf.activityui.ui.activity.ActCommentActivity;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdf.activityui.ui.uiInterface.IDeleteCommentListener;
import com.nd.sdf.activityui.ui.uiInterface.IReportCommentListener;
import com.nd.sdf.activityui.util.NetWorkUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ActActivityCommentView extends ActBaseViewContainer implements View.OnClickListener, ActAsyncTaskCallback, IDeleteCommentListener,IReportCommentListener {
    private RelativeLayout mLayoutTitle;  //评论的title
    private ImageView mIvMore;  //更多按钮
    private LinearLayout mListView;   // list
    /**
     * Both the count passed to the list task and the most rows ever shown; longer results are cut
     * to this many.
     */
    private int mIntShowCount = 2;
    /**
     * Kept in step with the children of mListView, so every row's onDestroy runs on rebuild and
     * teardown; onDestroy sets it to null.
     */
    private List<ActCommentItemView> itemViews = new ArrayList<>();
    private ActivityModule mActivityDetail;
    private Activity mActivity;
    private TextView mTvNoData;

    public ActActivityCommentView(Context ctx) {
        this(ctx, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActActivityCommentView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setContentView(R.layout.act_activity_comment_list_view);
        initComponent();
        initEvent();
    }

    /**
     * Call before refresh or any title click: refresh does nothing while activityDetail is null,
     * and onClick builds its Intent from activity.
     */
    public void setParam(Activity activity, ActivityModule activityDetail) {
        this.mActivity = activity;
        this.mActivityDetail = activityDetail;
    }

    public void refresh() {
        if (this.mActivityDetail != null) {
            doGetCommentListTask(mActivityDetail.getActivityId());
        }
    }

    public void initComponent() {
        this.mLayoutTitle = (RelativeLayout) findViewById(R.id.act_view_layout_activity_comment);
        this.mIvMore = (ImageView)findViewById(R.id.iv_act_view_activity_comment_more);
        // 设置ListView
        this.mListView = (LinearLayout) findViewById(R.id.act_lv_activity_comment_view);
        this.mTvNoData = (TextView) findViewById(R.id.act_tv_detail_comment_no_data);
        setHideContentWhenInitLoading(false);
    }

    public void initEvent() {
        this.mLayoutTitle.setOnClickListener(this);
        this.mIvMore.setOnClickListener(this);
    }

    /**
     * 获取评论列表
     *
     * @param activityId
     */
    public void doGetCommentListTask(String activityId) {
        // With no network, a toast is shown and no task starts, so the rows already shown stay as
        // they are.
        if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
            Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
            return;
        }
        // Task code 18 is what processOnPostExecute checks to treat the result as the comment
        // list; the id, Long.MAX_VALUE and mIntShowCount are handed to doExecute as the task's
        // arguments.
        new ActCommentProcessTask(mCtx, this, 18,
            ActCallStyle.CALL_STYLE_INIT, this).doExecute(activityId, Long.MAX_VALUE,
            mIntShowCount);
    }

    /**
     * 举报评论任务
     */
    private void reportCommentTask(String commentID) {
        if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
            Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
            return;
        }
        // Code 21 sends the result to the report branch of processOnPostExecute, whose only effect
        // is a success toast.
        new ActCommentProcessTask(mCtx, this, 21,
                ActCallStyle.CALL_STYLE_SUBMIT, this).doExecute(commentID);
    }

    /**
     * 并循环添加子VIEW
     */
    public void updateCommentListView(boolean initFlag, List<CmtIrtComment> blogCommentModuleList) {
        // A null list is a silent no-op, and the existing rows are left in place.
        if (mListView == null || blogCommentModuleList == null) {
            return;
        }

        // With initFlag the old rows are destroyed and removed first, so the list is replaced
        // rather than appended to; the only caller here always passes true.
        if (initFlag) {
            for(ActCommentItemView itemView: itemViews){
                itemView.onDestroy();
            }
            itemViews.clear();
            mListView.removeAllViews();
        }

        int length = blogCommentModuleList.size();
        for (int i = 0; i < length; i++) {
            CmtIrtComment cmtCommonModule = blogCommentModuleList.get(i);
            ActCommentItemView itemView = new ActCommentItemView(mCtx);
            // Each row gets its index and the total, e.g. 0 of 2 and 1 of 2, which lets the row
            // know its place in the list.
            itemView.fillValue(i, length, cmtCommonModule);
            itemView.setDeleteListener(this);
            itemView.setReportCommentListener(this);
            mListView.addView(itemView);
            itemViews.add(itemView);
        }
        mListView.postInvalidate();
    }

    /**
     * 后台任务执行完成 更新UI
     *
     * @param taskCode      任务的标识ID
     * @param actCallStyle  触发类型
     * @param returnParam   返回结果
     */
    @SuppressWarnings("unchecked")
    @Override
    public void processOnPostExecute(int taskCode, ActCallStyle actCallStyle, Object returnParam) {
        try {
            setNoDataTipsDisplay(View.GONE);
            if (taskCode == 18) {  //获取评论list
                if (returnParam != null && returnParam instanceof ActCommentListWrapper) {
                    // A wrapper with no inner list is handled the same as an empty page: the
                    // no-data text is shown and the list is hidden.
                    if (((ActCommentListWrapper) returnParam).getList() == null) {
                        this.mTvNoData.setVisibility(View.VISIBLE);
                        this.mListView.setVisibility(View.GONE);
                        return;
                    }
                    List<CmtIrtComment> cmtCmmonModuleList = ((ActCommentListWrapper) returnParam).getList().getItems();
                    //为空的时候显示暂无评论
                    if (cmtCmmonModuleList == null || cmtCmmonModuleList.size() <= 0) {
                        this.mTvNoData.setVisibility(View.VISIBLE);
                        this.mListView.setVisibility(View.GONE);
                        return;
                    }
                    // Trims the page to the preview size, e.g. 5 comments with mIntShowCount 2
                    // become subList(0, 2), the first two; 2 or fewer are shown as returned.
                    if (cmtCmmonModuleList.size() <= mIntShowCount) {
                        updateCommentListView(true, cmtCmmonModuleList);
                    } else {
                        updateCommentListView(true, cmtCmmonModuleList.subList(0, mIntShowCount));
                    }
                    this.mTvNoData.setVisibility(View.GONE);
                    this.mListView.setVisibility(View.VISIBLE);
                } else {
                    this.mTvNoData.setVisibility(View.VISIBLE);
                    this.mListView.setVisibility(View.GONE);
                }
            } else if (taskCode == 20) { //删除评论
                if (returnParam != null && returnParam instanceof CmtIrtComment) {
                    // After a delete succeeds, the whole preview is fetched again instead of
                    // removing one row, so the freed slot is filled from the server.
                    refresh();
                }
            }else if (taskCode == 21) {//举报信息
                if (returnParam != null && returnParam instanceof CmtIrtReportComment) {
                    Toast.makeText(mCtx,
                            mCtx.getString(R.string.act_str_report_comment_success),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // An Exception while updating the views is printed and otherwise ignored, so it never
            // reaches the task that called back.
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // The title bar and the more icon both open the full comment screen for the same activity.
        if (R.id.act_view_layout_activity_comment == v.getId()||R.id.iv_act_view_activity_comment_more == v.getId()) {
            // 点击标题和more时，就会跳转到当前的详情页面
            Intent intent = new Intent();
            intent.setClass(mActivity, ActCommentActivity.class);
            intent.putExtra("activity", mActivityDetail);
            // Request code 999 lets the hosting Activity recognise this screen's result in its
            // onActivityResult.
            mActivity.startActivityForResult(intent, 999);
        }
    }

    /**
     * Destroys every row and drops the list; updateCommentListView iterates itemViews, so no list
     * update should follow this call.
     */
    public void onDestroy() {
        if(itemViews!=null) {
            for (ActCommentItemView itemView : itemViews) {
                itemView.onDestroy();
            }
            itemViews.clear();
        }
        itemViews = null;
    }

    /**
     * 删除评论
     */
    @Override
    public void onDeleteComment(CmtIrtComment cmtCommonModule) {
        // A null comment is ignored, and with no network no confirmation dialog is shown.
        if (cmtCommonModule != null) {
            // 当前网络不可用
            if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            onDelete(cmtCommonModule);
        }
    }

    /**
     * Asks for confirmation first: the negative button only hides the dialog, and the positive
     * button starts the delete task with code 20 and then hides the dialog.
     */
    public void onDelete(final CmtIrtComment cmtCommonModule) {

        CustomDialogFragment.OnNegativeButtonClickListener
            negativeButtonClickListener = new CustomDialogFragment.OnNegativeButtonClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNegativeButtonClick() {
                hideConfirmDialog(TAG);
            }
        };
        CustomDialogFragment.OnPositiveButtonClickListener
            positiveButtonClickListener = new CustomDialogFragment.OnPositiveButtonClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPositionButtonClick() {
                // 当前网络不可用
                if (!EntNetworkUtil.isNetworkAvaiable(mCtx)) {
                    Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
                    return;
                }
                new ActCommentProcessTask(mCtx, ActActivityCommentView.this,
                        20,
                        ActCallStyle.CALL_STYLE_SUBMIT, ActActivityCommentView.this)
                        .doExecute(cmtCommonModule);
                // The dialog is hidden right after the task starts, without waiting for its
                // result; processOnPostExecute handles the result later.
                hideConfirmDialog(ActBaseViewContainer.TAG);
            }

        };
        showConfirmDialog(mCtx.getString(R.string.act_str_activity_is_delete_comment), mCtx, TAG, negativeButtonClickListener,
                positiveButtonClickListener);
    }

    /**
     * 举报评论
     */
    @Override
    public void  onReportComment(final CmtIrtComment cmtCommonModule) {
        // The chooser has a single entry, so index 0 is the only choice that does anything.
        String[] itemsAvatar = new String[] { getResources().getString(R.string.act_str_report_comment) };
        AlertDialog dialog = new AlertDialog.Builder(mCtx).setItems(itemsAvatar, new DialogInterface.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:   //举报
                        // The comment id is passed as a string; the dialog is dismissed once the
                        // task has started.
                        reportCommentTask(String.valueOf(cmtCommonModule.getId()));
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

        }).create();
        // Touching outside closes the chooser without reporting anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }
}
