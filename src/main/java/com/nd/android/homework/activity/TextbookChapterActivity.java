/*
 * Shows a textbook's chapters as an expandable tree and turns the user's chapter choices into
 * server requests. onCreate reads the material id, subject, question type and an optional
 * user-action request from the Intent, then asks the presenter for chapters. setChapterList links
 * the flat list into parent and child nodes and picks an adapter by question type. In
 * smart-question mode, per-chapter counts chosen in the adapter are summed into mChooseQuestionNum
 * and sent as a SmartQuestionCommitRequest. Otherwise a chapter tap merges the chapter id and path
 * into the user-action target content and commits it, and presenter callbacks then open a web page
 * or the reach-standard list.
 */
package com.nd.android.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.TextbookChapterActivityView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.TreeNode;
import com.nd.android.homework.model.dto.UserActionInfo;
import com.nd.android.homework.model.dto.UserActionTargetContent;
import com.nd.android.homework.model.remote.request.SmartQuestionCommitRequest;
import com.nd.android.homework.model.remote.request.SmartQuestionCommitRequestItem;
import com.nd.android.homework.model.remote.request.UserActionCommitRequest;
import com.nd.android.homework.presenter.TextbookChapterPresenter;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.utils.UrlUtils;
import com.nd.android.homework.view.adapter.SuitQuestionChapterAdapter;
import com.nd.android.homework.view.adapter.TextbookChapterAdapter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Serves as the presenter's view; mChapterTreeNodeMap and mChapterOriginTreeNodeList are filled by
 * setChapterList and are read when question counts arrive or a commit is made.
 */
public class TextbookChapterActivity extends BaseMvpActivity<TextbookChapterActivityView, TextbookChapterPresenter>
        implements TextbookChapterActivityView {

    /**
     * Intent extra keys read by onCreate and setTitle; callers must use these names for the values
     * to be found.
     */
    public static final String SUBJECT_CODE_TAG = "subject_code";
    public static final String T_MATERIAL_CODE_TAG = "tmaterial_code";
    public static final String USER_ACTION_COMMIT_REQUEST_TAG = "user_action_commit_request";
    public static final String TITLE_TAG = "title";
    private static final String TAG = "TextbookChapterActivity";
    private ListView mChapterLv; //章节列表

    private Button mCommitBt;

    private ImageButton mBackBt;

    private TextView mTitleTv;

    private TextView mTextbookTv;

    private TableRow mToChooseTextbookTtr;

    private String mTitleStr;

    /**
     * Flat chapter list as received; after setChapterList its nodes are also linked into trees,
     * and this is the list summed for chosen question counts.
     */
    private List<TreeNode> mChapterOriginTreeNodeList;

    /**
     * Only the top-level chapters, whose parentId equals the textbook id; the adapters render the
     * tree from these roots.
     */
    private List<TreeNode> mChapterBuildTreeNodeList;

    /**
     * Chapter id to node lookup, used to find parents and to apply question counts returned by the
     * presenter.
     */
    private Map<String, TreeNode> mChapterTreeNodeMap;

    private String mTMaterialId;  //教材Id

    private String mSubjectNdCode;  //学科Id

    private TextbookChapterAdapter mTextbookChapterAdapter;  //章节Adapter

    private SuitQuestionChapterAdapter mSuitQuestionChapterAdapter;

    private String mQuestionType; //习题类型

    /**
     * Chapter last tapped in the exercise list; reused when the user action must first be fetched
     * and when opening the reach-standard list.
     */
    private TreeNode mCurrentNode;
    @Inject
    ObjectMapperUtils mObjectMapperUtils;
    /**
     * Comes from the Intent or, when absent, is built in getUserActionSuccess; its targetContent
     * is rewritten on each chapter commit.
     */
    private UserActionCommitRequest mUserActionCommitRequest;

    private int mChooseQuestionNum = 0; // 选择的题目数量

    /**
     * The branch never executes because Boolean.FALSE unboxes to false; the statement only keeps a
     * reference to Hack in this class.
     */
    public TextbookChapterActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Builds the feature component from the app component and fills the @Inject fields, such
        // as mObjectMapperUtils.
        HomeworkComponent component = DaggerHomeworkComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_textbook_chapter);
        mChooseQuestionNum = 0;
        Intent intent = getIntent();
        mTMaterialId = intent.getStringExtra(T_MATERIAL_CODE_TAG);
        mSubjectNdCode = intent.getStringExtra(SUBJECT_CODE_TAG);
        // Read with a literal key; the values this class checks are smart_question, suit_question
        // and reach_standard, and they decide the adapter, title and commit button.
        mQuestionType = intent.getStringExtra("question_type");
        mUserActionCommitRequest = (UserActionCommitRequest) intent.getSerializableExtra(USER_ACTION_COMMIT_REQUEST_TAG);
        mPresenter.getTextbookChapter(mTMaterialId);
        initView();
        // setTitle runs after initView, so its reach-standard title replaces the one initView
        // sets.
        setTitle();
    }

    /**
     * 设置标题
     */
    private void setTitle() {

        // 从Intent取得标题
        mTitleStr = getIntent().getStringExtra(TITLE_TAG);
        // 显示标题
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTextbookTv.setText(mTitleStr);
        }
        if ("reach_standard".equals(mQuestionType)) {
            mTitleTv.setText(R.string.hkc_string_reach_standard_tag);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // ListView
        mChapterLv = (ListView) findViewById(R.id.lv_textbook_chapter);
        mCommitBt = (Button) findViewById(R.id.bt_commit);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTextbookTv = (TextView) findViewById(R.id.tv_textbook_detail);
        mToChooseTextbookTtr = (TableRow) findViewById(R.id.tr_textbook_detail);
        mBackBt = (ImageButton) findViewById(R.id.ibtn_back);
        mBackBt.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mToChooseTextbookTtr.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Opens the textbook picker and passes the current question type along.
                Intent intent = new Intent(TextbookChapterActivity.this, TeachingInfoChooseActivity.class);
                intent.putExtra("question_type", mQuestionType);

                startActivity(intent);
            }
        });
        if ("smart_question".equals(mQuestionType)) {
            mTitleTv.setText(R.string.hkc_smart_question_page);
        } else {
            mTitleTv.setText(R.string.hkc_str_suit_question);
        }
        // The counter starts at zero, and only smart-question mode keeps the button visible.
        mCommitBt.setText(getString(R.string.hkc_smart_choose_question_num, "0"));
        if (!"smart_question".equals(mQuestionType)) {
            mCommitBt.setVisibility(View.GONE);
        }
        mCommitBt.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                commitSmartQuestion();
            }
        });
    }

    private void commitSmartQuestion() {
        // With no chosen questions there is nothing to request, so only a hint toast appears.
        if (mChooseQuestionNum == 0) {
            Toast.makeText(this, R.string.hkc_smart_question_no_question_tips, Toast.LENGTH_SHORT).show();
        } else {
            // 生成智能出题请求
            SmartQuestionCommitRequest smartQuestionCommitRequest = new SmartQuestionCommitRequest();
            // 智能出题Item列表
            List<SmartQuestionCommitRequestItem> smartQuestionCommitRequestItemList = new ArrayList<>();

            // 生成智能出题Item列表
            for (TreeNode treeNode : mChapterOriginTreeNodeList) {
                // Only chapters with a positive chosen count are sent; for example, counts 0, 3
                // and 2 yield two items.
                if (treeNode.publishQuestionNum > 0) {
                    // 生成智能出题Item
                    SmartQuestionCommitRequestItem smartQuestionCommitRequestItem
                            = new SmartQuestionCommitRequestItem();
                    // 设定章节ID
                    smartQuestionCommitRequestItem.chapterId = treeNode.idr;
                    // 设定章节题目数量
                    smartQuestionCommitRequestItem.questionNum = treeNode.publishQuestionNum;
                    // 添加智能出题Item
                    smartQuestionCommitRequestItemList.add(smartQuestionCommitRequestItem);
                }
            }

            smartQuestionCommitRequest.smartQuestionCommitRequestItemList = smartQuestionCommitRequestItemList;

            ObjectMapperUtils objectMapperUtils = new ObjectMapperUtils();
            // 设定风格
            smartQuestionCommitRequest.style = 5;
            // 设定教材ID
            smartQuestionCommitRequest.tMaterialId = mTMaterialId;
            // 设定学科ID
            smartQuestionCommitRequest.subject = mSubjectNdCode;

            // Serialised only for the debug log; the presenter receives the request object itself.
            String smartQuestionCommitRequestStr = objectMapperUtils.writeValueAsString(smartQuestionCommitRequest);
            Log.d(TAG, "smartQuestionCommitRequest:" + smartQuestionCommitRequestStr);
            mPresenter.commitSmartQuestion(smartQuestionCommitRequest);
        }

    }

    @Override
    public void getUserActionSuccess(UserActionInfo userActionInfo) {
        // Builds the request from the fetched action, then retries the commit for the chapter the
        // user tapped.
        mUserActionCommitRequest = new UserActionCommitRequest();
        mUserActionCommitRequest.targetId = userActionInfo.targetId;
        mUserActionCommitRequest.targetContent = userActionInfo.userActionTargetContentStr;
        commitUserAction(mCurrentNode);
    }

    @Override
    public void getUserActionFailed() {
    }

    @Override
    public void setChapterList(List<TreeNode> chapterList) {
        // A null or empty list leaves the previous tree and adapter untouched.
        if ((chapterList != null) && (!chapterList.isEmpty())) {
            mChooseQuestionNum = 0;

            mChapterTreeNodeMap = new HashMap<>();
            mChapterOriginTreeNodeList = chapterList;

            // First pass totals the counts already chosen and indexes each node by id; a later
            // duplicate id replaces the earlier map entry.
            for (TreeNode treeNode : mChapterOriginTreeNodeList) {
                mChooseQuestionNum += treeNode.publishQuestionNum;
                mChapterTreeNodeMap.put(treeNode.idr, treeNode);
            }
            // Second pass links each node to its parent, and it needs the full map so parents
            // listed after their children are still found. Nodes whose parent is not in the list
            // stay unlinked.
            for (TreeNode treeNode : mChapterOriginTreeNodeList) {
                TreeNode parentTreeNode = mChapterTreeNodeMap.get(treeNode.parentId);
                if (parentTreeNode != null) {
                    treeNode.setParentNode(parentTreeNode);
                    parentTreeNode.add(treeNode);
                }
            }

            mChapterBuildTreeNodeList = new ArrayList<>();
            // Nested nodes start collapsed, and only nodes directly under the textbook become
            // roots: a chapter whose parentId is the textbook id is a root, while its sections
            // hang below it.
            for (TreeNode treeNode : mChapterOriginTreeNodeList) {
                if (treeNode.getLevel() > 0) {
                    treeNode.setExpanded(false);
                }
                if (treeNode.parentId.equals(mTMaterialId)) {
                    treeNode.setExpanded(false);
                    mChapterBuildTreeNodeList.add(treeNode);
                }
            }

            if ("smart_question".equals(mQuestionType)) {
                // 智能出题页面的情况
                mTextbookChapterAdapter = new TextbookChapterAdapter(TextbookChapterActivity.this, mChapterBuildTreeNodeList);
                mTextbookChapterAdapter.expandOrCollapse(0);
                mTextbookChapterAdapter.setDataCallback(new TextbookChapterAdapter.DataCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // 取得该节点的题目数
                    @Override
                    public void callback(TreeNode parentTreeNode, TreeNode treeNode) {
                        // When the adapter invokes this callback, the count for that node is
                        // fetched; the results arrive in setChapterQuestionNumList.
                        mPresenter.getChapterQuestionNum(mTMaterialId, treeNode.idr);
                    }
                });
                mTextbookChapterAdapter.setQuestionNumCallBack(new TextbookChapterAdapter.QuestionNumCallBack() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onQuestionNumChange() {
                        // Recomputes the total from every node rather than applying a delta, so
                        // the button matches the whole tree; for example, nodes holding 2 and 5
                        // give 7.
                        int questionNum = 0;
                        for (TreeNode treeNode : mChapterOriginTreeNodeList) {
                            questionNum += treeNode.publishQuestionNum;
                        }
                        mChooseQuestionNum = questionNum;
                        mCommitBt.setText(TextbookChapterActivity.this.getString(R.string.hkc_smart_choose_question_num, "" + questionNum));
                    }
                });
                mChapterLv.setAdapter(mTextbookChapterAdapter);
                // 取得第一节的题目数
                mPresenter.getChapterQuestionNum(mTMaterialId, mChapterBuildTreeNodeList.get(0).idr);

                mCommitBt.setText(getString(R.string.hkc_smart_choose_question_num, "" + mChooseQuestionNum));
                mTextbookChapterAdapter.setExpandLevel(0);
                mTextbookChapterAdapter.expandOrCollapse(0);
                mPresenter.getChapterQuestionNum(mTMaterialId, mTMaterialId);
            } else {
                // 习题的情况
                // 生成Adapter
                mSuitQuestionChapterAdapter = new SuitQuestionChapterAdapter(TextbookChapterActivity.this, mChapterBuildTreeNodeList);
                // 注册习题页面章节选择处理
                mSuitQuestionChapterAdapter.setSuitQuestionChapterClickCallback( new SuitQuestionChapterAdapter.SuitQuestionChapterClickCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void clickCallback(TreeNode treeNode) {
                        Log.d(TAG, "TreeNode:" + treeNode.itemTitle);
                        // Remembered so the commit can be retried after the user action is
                        // fetched, and reused for reach-standard navigation.
                        mCurrentNode = treeNode;
                        // 提交用户行为
                        commitUserAction(treeNode);
                    }
                });

                mSuitQuestionChapterAdapter.expandOrCollapse(0);
                mChapterLv.setAdapter(mSuitQuestionChapterAdapter);
                mSuitQuestionChapterAdapter.setExpandLevel(0);
                mSuitQuestionChapterAdapter.expandOrCollapse(0);

            }

        }

    }

    /**
     * Has three cases. With no request yet, it fetches one with argument 7 and returns through
     * getUserActionSuccess. A request without target content just stops. Otherwise the chapter is
     * merged in and committed.
     */
    private void commitUserAction(TreeNode chapterNode) {
        if (mUserActionCommitRequest == null) {
            hideLoadingDialog();
            mPresenter.getUserAction(7);
        } else if (mUserActionCommitRequest.targetContent == null) {
            hideLoadingDialog();
        } else {
            // Target content is a JSON string; it is parsed, given the chapter id and path, and
            // written back into the same request.
            UserActionTargetContent userActionTargetContent = mObjectMapperUtils.readValue(mUserActionCommitRequest.targetContent, UserActionTargetContent.class);
            userActionTargetContent.chapterId = chapterNode.idr;
            // 生成本地显示路径
            List<String> chapterPathList = getChapterPath(chapterNode);
            StringBuilder stringBuilder = new StringBuilder();
            // getChapterPath lists the node first and the root last, so it is walked backwards;
            // for example, [Section 2, Unit 1] becomes Unit 1/Section 2 with no trailing slash.
            for(int i = chapterPathList.size() - 1; i >= 0; i --) {
                String chapterPath = chapterPathList.get(i);
                Log.d(TAG,chapterPath);
                stringBuilder.append(chapterPath);
                if (i > 0) {
                    stringBuilder.append("/");
                }
            }
            userActionTargetContent.chapterPath = stringBuilder.toString();
            String targetContentStr = mObjectMapperUtils.writeValueAsString(userActionTargetContent);
            mUserActionCommitRequest.targetContent = targetContentStr;
            // The second argument is true only for suit_question; the presenter decides which
            // success callback follows.
            if (mQuestionType.equals("suit_question")) {
                mPresenter.commitUserAction(mUserActionCommitRequest, true);
            } else {
                mPresenter.commitUserAction(mUserActionCommitRequest, false);
            }
        }
    }

    /**
     * Recursively collects titles from this node up through its parents, leaf first, so the list
     * length equals the node's depth plus one.
     */
    private List<String> getChapterPath(TreeNode treeNode) {
        List<String> pathStringList = new ArrayList<>();
        pathStringList.add(treeNode.itemTitle);
        if (treeNode.getParentNode() != null) {
            pathStringList.addAll(getChapterPath(treeNode.getParentNode()));
        }
        return pathStringList;
    }

    @Override
    public void setChapterQuestionNumList(List<TreeNode> chapterQuestionNumList) {
        // Counts are copied only onto leaf nodes found in the map; unknown ids and parent chapters
        // are skipped.
        if (chapterQuestionNumList != null) {
            for (TreeNode chapterQuestionNumNode : chapterQuestionNumList) {
                TreeNode chapterNode = mChapterTreeNodeMap.get(chapterQuestionNumNode.idr);
                if (chapterNode != null) {
                    if (!chapterNode.hasChildren()) {
                        chapterNode.questionNum = chapterQuestionNumNode.questionNum;
                    }
                }
            }
            mTextbookChapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void commitSuccess() {
        // After a smart-question commit succeeds, this opens the intelligent-question web page.
        IntentUtils.startWebContainerActivity(this, UrlUtils.getIntelligentUrl());
    }

    @Override
    public void commitSuitUserActionSuccess() {
        IntentUtils.startWebContainerActivityWithClearTop(this, UrlUtils.getSynchronousUrl());
    }

    @Override
    public void commitReachStandardSuccess() {
        Intent intent = new Intent(this, ReachStandardListActivity.class);
        intent.putExtra("subject_code_tag", mSubjectNdCode);
        // Relies on mCurrentNode, which the last chapter tap set.
        intent.putExtra("chapter_id_tag", mCurrentNode.idr);
        intent.putExtra("t_material_id_tag", mTMaterialId);
        startActivity(intent);
    }

    @Override
    public void commitUserActionFailed() {
        Toast.makeText(this, R.string.hkc_str_commit_failed, Toast.LENGTH_SHORT).show();
    }
}
