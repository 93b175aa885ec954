/*
 * Shows each StudentAnswer passed in the intent as one ScrawlFragment page in a ViewPager, where
 * strokes can be drawn, undone and redone, and keeps the title-bar undo/redo icons and the page
 * counter in step with the visible page. Saving first checks whether any page holds unsaved
 * strokes. It then has the current fragment save its picture and uploads every file in the local
 * annotations folder through WebStorm's upload dialog. Each uploaded file is matched back to an
 * answer by its file name, and the whole annotation list is committed through the presenter.
 * Deleting one page or all pages sends the same kind of list with emptied image URLs, and the
 * presenter answers through the ScrawlActivityView callbacks at the end of the class. isDataChange
 * makes every exit path return result code 200 once server data has been touched, and the local
 * annotations folder is deleted after a successful commit and again in onDestroy.
 */
package com.nd.android.homework.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.ScrawlActivityView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.fragment.ScrawlFragment;
import com.nd.android.homework.manager.OfflineManager;
import com.nd.android.homework.model.dto.AnnotationDetail;
import com.nd.android.homework.model.dto.AnnotationsItemContent;
import com.nd.android.homework.model.dto.StudentAnswer;
import com.nd.android.homework.model.remote.request.CommitAnnotationsRequest;
import com.nd.android.homework.presenter.ScrawlActivityPresenter;
import com.nd.android.homework.utils.EnvironmentUtils;
import com.nd.android.homework.utils.FileUtils;
import com.nd.android.homework.utils.UrlUtils;
import com.nd.android.homework.view.adapter.ScrawlFragmentPagerAdapter;
import com.nd.android.homework.view.widget.PathView;
import com.nd.android.homework.view.widget.ReportTitlePopup;
import com.nd.sdp.android.webstorm.WebStorm;
import com.nd.sdp.android.webstorm.WebStormConfig;
import com.nd.sdp.android.webstorm.model.CSConfig;
import com.nd.sdp.android.webstorm.model.FileInfo;
import com.nd.sdp.android.webstorm.model.UploadFileList;
import com.nd.sdp.android.webstorm.model.UploadResultInfo;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.android.webstorm.widget.TitlePopupActionItem;
import com.nd.sdp.android.webstorm.widget.UploadFileDialog;
import com.nd.smartcan.frame.command.CommandCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 批注画笔Activity
 */
public class ScrawlActivity extends BaseMvpActivity<ScrawlActivityView, ScrawlActivityPresenter> implements ScrawlActivityView {
    /**
     * Intent extra key for the serializable List<StudentAnswer>; onCreate reads it and initView
     * builds one page per entry, so it must be present.
     */
    public static final String ANSWER_LIST_TAG = "answer_list";
    /**
     * Intent extra key for the index of the page shown first; when the extra is absent, onCreate
     * falls back to 0.
     */
    public static final String PIC_POSITION = "pic_position";
    private final String TAG = "ScrawlActivity";

    private ImageButton mBackBtn;//退出
    private ImageButton mDeleteBtn;//删除
    private ImageButton mPrevBtn;//上一步
    private ImageButton mNextBtn;//下一步
    private ImageButton mSaveBtn;//保存

    private TextView mPageTv;//页数显示
    private TableRow mPrevTr;//前一页区域
    private TableRow mNextTr;//后一页区域

    private List<StudentAnswer> mStudentAnswerList;//批注图片列表

    private ViewPager mScrawlVp;//展示批注图片的VIewPager
    private ScrawlFragmentPagerAdapter mScrawlFragmentPagerAdapter;//展示批注图片的VIewPager的Adapter
    private List<ScrawlFragment> mScrawlFragmentList;//批注图片Fragment列表，和VIewPager关联
    private ReportTitlePopup mTitlePopup = null;//删除按钮对应的Popup操作菜单
    private WebStormConfig mWebStormConfig;//云存配置
    /**
     * Set to true as soon as a delete or upload is started, before its result is known; the save,
     * back and dialog exits then call setResult(200).
     */
    private boolean isDataChange = false;//是否有数据修改，用于退出时判断是否需要刷新数据用
    private int mOriginIndex = 0;//进入时的图片数据Index,用于设置初始显示页

    /**
     * Written by deleteThisPage before its request is sent and read by deleteThisPageSuccess, so
     * only one single-page delete can be tracked at a time.
     */
    private ScrawlFragment mCurrentDeleteFragment;//当前删除的Fragment,用于删除这一页回调用

    /**
     * Filled in by inject(); turns AnnotationsItemContent into the JSON string placed in
     * CommitAnnotationsRequest.content by both delete paths and by commitAnnotations.
     */
    @Inject
    ObjectMapperUtils objectMapperUtils;//序列化工具类

    @Override
    public void inject(AppComponent appComponent) {
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent.builder()
                .appComponent(appComponent)
                .build();
        homeworkComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_scrawl);
        //配置云存
        mWebStormConfig = new WebStormConfig.Builder()
                .baseUrl(EnvironmentUtils.API_URL)
                .addCSConfig(new CSConfig(UrlUtils.getCSSessionUrl(), UrlUtils.getCSServiceName()))
                .build();
        // The same config object is kept in mWebStormConfig because upload() later pulls its
        // CSConfig through checkAndGet for the upload dialog.
        WebStorm.init(mWebStormConfig);

        //获取数据源，即要批注的图片列表
        mStudentAnswerList = (List<StudentAnswer>) getIntent().getSerializableExtra(ANSWER_LIST_TAG);
        //获取初始批注的图片位置Index
        mOriginIndex = getIntent().getIntExtra(PIC_POSITION, 0);

        // Must come after the intent is read, because initView loops over mStudentAnswerList and
        // uses mOriginIndex.
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //初始化Title区域
        initTileBar();

        mScrawlVp = (ViewPager) findViewById(R.id.vp_scrawl);
        mPageTv = (TextView) findViewById(R.id.tv_scrawl_page);
        mPrevTr = (TableRow) findViewById(R.id.tr_prev);
        mNextTr = (TableRow) findViewById(R.id.tr_next);

        //构建与ViewPager绑定的Fragment
        mScrawlFragmentList = new ArrayList<>();

        // Fragment i is built from answer i, so pager position, fragment list index and answer
        // list index always refer to the same answer; the title buttons and deleteThisPage rely on
        // this by indexing both lists with getCurrentItem().
        for (int i = 0; i < mStudentAnswerList.size(); i++) {
            //创建Fragment
            ScrawlFragment scrawlFragment = ScrawlFragment.newInstance(mStudentAnswerList.get(i), i);

            //需要笔迹监听，防止Fragment中笔迹与ViewPager滑动的冲突
            scrawlFragment.setOnPathListener(new PathView.OnPathDrawListener() {
                @Override
                public void onPathStart() {
                    // Once a stroke starts, the ViewPager stops intercepting touches, so a drawing
                    // finger is not read as a page swipe.
                    mScrawlVp.requestDisallowInterceptTouchEvent(true);
                }

                @Override
                public void onPathEnd() {
                    mScrawlVp.requestDisallowInterceptTouchEvent(true);
                }
            });

            //Fragment中的通用能力监听，主要是用于Title中“上一步”“下一步”的状态和操作的同步
            scrawlFragment.setCanRevokeListener(new PathView.CanRevokeListener() {

                @Override
                public void revoke(boolean canRevoke) {
                    // The fragment reports whether an undo step remains, and the prev icon
                    // switches between its enabled and disabled drawables to match.
                    if (canRevoke) {
                        mPrevBtn.setImageResource(R.drawable.hkc_ic_scrawl_prev_enable);
                    } else {
                        // deletePic goes to the fragment at the pager's current position, not to a
                        // fragment captured from this loop.
                        mPrevBtn.setImageResource(R.drawable.hkc_ic_scrawl_prev_disable);
                        //收到不可再回退的情况下，认为是回到第一张，这个时候需要删除用户添加上去的图片
                        mScrawlFragmentList.get(mScrawlVp.getCurrentItem()).deletePic();
                    }
                }

                @Override
                public void cancelRevoke(boolean canCancelRevoke) {
                    // Mirrors revoke() for the redo button: the icon follows whether an undone
                    // step can be restored.
                    if (canCancelRevoke) {
                        mNextBtn.setImageResource(R.drawable.hkc_ic_scrawl_next_enable);
                    } else {
                        mNextBtn.setImageResource(R.drawable.hkc_ic_scrawl_next_disable);
                    }
                }
            });
            mScrawlFragmentList.add(scrawlFragment);
        }
        //更新当前显示第几页
        mPageTv.setText(getString(R.string.hkc_scrawl_page_count, 1, mScrawlFragmentList.size()));

        //设置ViewPager不设置OffscreenPageLimit的情况下，只缓存看到的和下一张
        mScrawlVp.setOffscreenPageLimit(mScrawlFragmentList.size());

        //构建Adapter
        mScrawlFragmentPagerAdapter = new ScrawlFragmentPagerAdapter(getSupportFragmentManager(), mScrawlFragmentList);
        //关联View和Adapter
        mScrawlVp.setAdapter(mScrawlFragmentPagerAdapter);

        //设置左右翻页的点击事件
        mPrevTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prevPage();
            }
        });
        mNextTr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });

        //ViewPager的状态的监听
        mScrawlVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //更新当前显示第几页
                mPageTv.setText(getString(R.string.hkc_scrawl_page_count, position + 1, mScrawlFragmentList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置当前显示哪一页
        mScrawlVp.setCurrentItem(mOriginIndex, true);

        //构建删除按钮对应的Popup的内容
        mTitlePopup = new ReportTitlePopup(this);
        // The order of addAction calls fixes the popup positions handled below: 0 deletes this
        // page, 1 deletes every page.
        mTitlePopup.addAction(new TitlePopupActionItem(this, getString(R.string.hkc_scrawl_delete_this_page), -1));
        mTitlePopup.addAction(new TitlePopupActionItem(this, getString(R.string.hkc_scrawl_delete_all), -1));
        mTitlePopup.setItemOnClickListener(new ReportTitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(TitlePopupActionItem item, int position) {
                // position is the index of the tapped action in the order they were added.
                switch (position) {
                    case 0:
                        if (canChangePage()) {
                            deleteThisPage();
                        }
                        break;
                    case 1:
                        if (canChangePage()) {
                            deleteAllPage();
                        }
                        break;
                    case 2:
                        mTitlePopup.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 删除这一页笔迹
     */
    private void deleteThisPage() {
        // A request goes to the server only when this answer already has an annotation image URL;
        // otherwise only the fragment's local strokes are touched.
        if (canChangePage()) {
            int currentPage = mScrawlVp.getCurrentItem();
            ScrawlFragment currentFragment = mScrawlFragmentList.get(currentPage);
            //记录当前操作的Fragment
            mCurrentDeleteFragment = currentFragment;
            StudentAnswer currentStudentAnswer = mStudentAnswerList.get(currentPage);

            //有图片的情况下做动态删除这页批注，否则单纯只是操作fragment
            if (currentStudentAnswer.annotationDetail != null && !TextUtils.isEmpty(currentStudentAnswer.annotationDetail.imageUrl)) {
                isDataChange = true;
                //构建删除节点，即url为空，表示当前要删除当前图
                AnnotationDetail deleteAnnotation = currentStudentAnswer.annotationDetail;
                if (deleteAnnotation == null) {
                    currentStudentAnswer.annotationDetail = new AnnotationDetail();
                }
                // The shared StudentAnswer is edited in place, so the emptied URL and size "0"
                // stay in mStudentAnswerList and go into any later commitAnnotations list.
                currentStudentAnswer.annotationDetail.answerId = currentStudentAnswer.answerId;
                currentStudentAnswer.annotationDetail.imageUrl = "";
                currentStudentAnswer.annotationDetail.size = "0";

                // The request carries a detail for every answer, not just the deleted one; answers
                // without one get a fresh detail holding only answerId, and it is not stored back
                // on the answer.
                List<AnnotationDetail> annotationDetailList = new ArrayList<>();
                for (StudentAnswer studentAnswer : mStudentAnswerList) {
                    AnnotationDetail annotationDetail = studentAnswer.annotationDetail;
                    if (annotationDetail == null) {
                        annotationDetail = new AnnotationDetail();
                        annotationDetail.answerId = studentAnswer.answerId;
                    }
                    annotationDetailList.add(annotationDetail);
                }

                AnnotationsItemContent annotationsItemContent = new AnnotationsItemContent();
                annotationsItemContent.annotationDetailList = annotationDetailList;

                CommitAnnotationsRequest commitAnnotationsRequest = new CommitAnnotationsRequest();
                commitAnnotationsRequest.content = objectMapperUtils.writeValueAsString(annotationsItemContent);
                Log.d(TAG, "commitAnnotationsRequest.content:" + commitAnnotationsRequest.content);
                // The flag is false here and true in deleteAllPage, separating the single-page
                // delete from the all-pages delete.
                mPresenter.deleteAnnotations(currentStudentAnswer.subCardDetailId, commitAnnotationsRequest, false);
            } else {
                // With no server image, existing strokes are cleared locally; with none at all, a
                // toast says there is nothing to delete.
                if (currentFragment.hasScrawl()) {
                    //有笔迹，删除
                    currentFragment.clearAllPath();
                } else {
                    //没笔迹，提示
                    Toast.makeText(this, R.string.hkc_scrawl_not_exists, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 删除所有页笔迹
     */
    private void deleteAllPage() {
        // Every answer's detail, existing or newly built, gets an empty URL and size "0", and the
        // whole list is sent in one request; existing details are changed in place.
        if (canChangePage()) {
            isDataChange = true;
            List<AnnotationDetail> annotationDetailList = new ArrayList<>();
            for (StudentAnswer studentAnswer : mStudentAnswerList) {
                AnnotationDetail annotationDetail = studentAnswer.annotationDetail;
                if (annotationDetail == null) {
                    annotationDetail = new AnnotationDetail();
                    annotationDetail.answerId = studentAnswer.answerId;
                }
                annotationDetail.imageUrl = "";
                annotationDetail.size = "0";
                annotationDetailList.add(annotationDetail);
            }
            AnnotationsItemContent annotationsItemContent = new AnnotationsItemContent();
            annotationsItemContent.annotationDetailList = annotationDetailList;
            CommitAnnotationsRequest commitAnnotationsRequest = new CommitAnnotationsRequest();
            commitAnnotationsRequest.content = objectMapperUtils.writeValueAsString(annotationsItemContent);
            // The first answer's subCardDetailId is used for the whole list, as in upLoadAll and
            // commitAnnotations, so all answers are expected to share one.
            mPresenter.deleteAnnotations(mStudentAnswerList.get(0).subCardDetailId, commitAnnotationsRequest, true);

        }
    }

    /**
     * 初始化Title
     */
    private void initTileBar() {
        mBackBtn = (ImageButton) findViewById(R.id.ibtn_back);
        mDeleteBtn = (ImageButton) findViewById(R.id.ibtn_delete);
        mPrevBtn = (ImageButton) findViewById(R.id.ibtn_prev);
        mNextBtn = (ImageButton) findViewById(R.id.ibtn_next);
        mSaveBtn = (ImageButton) findViewById(R.id.ibtn_save);

        // The delete button starts visible with its pressed-state drawable.
        mDeleteBtn.setImageResource(R.drawable.hkc_ic_scrawl_delete_pressed);
        mDeleteBtn.setVisibility(View.VISIBLE);

        //返回点击
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //上一步
        mPrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canChangePage()) {
                    // Undo acts only on the visible page; that fragment then reports back through
                    // its CanRevokeListener, which updates both title icons.
                    mScrawlFragmentList.get(mScrawlVp.getCurrentItem()).revoke();
                }
            }
        });

        //下一步
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canChangePage()) {
                    mScrawlFragmentList.get(mScrawlVp.getCurrentItem()).cancelRevoke();

                }
            }
        });

        //删除
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the delete button; its items are handled by the
                // listener set in initView.
                mTitlePopup.show(mDeleteBtn);
            }
        });

        //保存
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canChangePage()) {
                    //先做局部校验，防止每次都走上传获取URL流程却发现是无效保存。遍历Fragment列表，任意有一个需要保存则继续保存流程
                    boolean needSave = false;
                    // A page needs saving when it was already uploaded and its paths changed
                    // since, or when it was never uploaded and has any stroke. E.g. with pages A
                    // (uploaded, unchanged) and B (uploaded, new stroke), the loop stops at B with
                    // needSave true.
                    for (ScrawlFragment scrawlFragment : mScrawlFragmentList) {
                        if (scrawlFragment.isDataUpload()) {
                            if (scrawlFragment.pathHasChange()) {
                                needSave = true;
                                break;
                            }
                        } else {
                            if (scrawlFragment.hasScrawl()) {
                                needSave = true;
                                break;
                            }
                        }
                    }

                    if (!needSave) {
                        //走到这里说明没有保存，默认保存成功走完退出流程
                        Toast.makeText(ScrawlActivity.this, R.string.str_hkc_upload_success, Toast.LENGTH_SHORT).show();
                        if (isDataChange) {
                            //有修改要需要回传数据源
                            setResult(200);
                        }
                        finish();
                    } else {
                        //需要保存，保存当前滚动到的Fragment上的笔迹
                        mScrawlFragmentList.get(mScrawlVp.getCurrentItem()).saveCurrentPic(new CommandCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                upLoadAll();
                            }

                            @Override
                            public void onFail(Exception e) {
                                // On a failed save nothing is uploaded, and no message is shown.
                                e.printStackTrace();
                            }
                        }, true);
                    }
                }
            }
        });
    }

    /**
     * 上一页
     */
    private void prevPage() {
        if (canChangePage()) {
            int currentIndex = mScrawlVp.getCurrentItem();
            // On the first page (index 0) this does nothing; it never wraps to the last page.
            if (currentIndex - 1 >= 0) {
                mScrawlVp.setCurrentItem(currentIndex - 1);
            }
        }
    }

    /**
     * 下一页
     */
    private void nextPage() {
        if (canChangePage()) {
            int currentIndex = mScrawlVp.getCurrentItem();
            // On the last page this does nothing; it never wraps to the first page.
            if (currentIndex + 1 < mScrawlFragmentList.size()) {
                mScrawlVp.setCurrentItem(currentIndex + 1);
            }
        }
    }

    /**
     * 检测ViewPager数据源是否初始化完成，保证不出问题
     */
    private boolean canChangePage() {
        // Returns true only after initView has built the pager, the adapter and a non-empty
        // fragment list; with an empty answer list every guarded button does nothing.
        return mScrawlVp != null
                && mScrawlFragmentPagerAdapter != null
                && mScrawlFragmentList != null
                && !mScrawlFragmentList.isEmpty();
    }

    /**
     * 清空所有笔迹
     */
    public void clearAllScrawl() {
        // Clears strokes on every page locally only: no server request is sent and isDataChange is
        // left as it is.
        if (canChangePage()) {
            for (ScrawlFragment scrawlFragment : mScrawlFragmentList) {
                scrawlFragment.clearAllPath();
            }
        }
    }

    /**
     * 图片上传
     */
    private void upLoadAll() {
        //标记已经有数据修改
        isDataChange = true;

        //初始化上传对象并进行配置
        UploadFileList uploadFileList = new UploadFileList();
        List<FileInfo> fileInfoList = new ArrayList<>();

        //获取当前批注文件夹
        String localPicsPath = FileUtils.getFilesDirWithTag(this, "annotations" + File.separator + mStudentAnswerList.get(0).subCardDetailId);
        File localPics = new File(localPicsPath);

        //构建本地批注图片的集合
        List<String> picPathList = new ArrayList<>();

        //构建本地批注图片名的集合
        List<String> picNameList = new ArrayList<>();

        //获取批注文件夹下的所有批注图片，注意是本地的
        File[] localPicsFiles = localPics.listFiles();

        //遍历所有批注图片
        for (File file : localPicsFiles) {
            String path = file.getAbsolutePath();
            // Stripping ".jpg" leaves the name that commitAnnotations treats as the answerId, e.g.
            // "a1.jpg" becomes "a1".
            String name = file.getName().replace(".jpg", "");
            Log.d(TAG, "pic path:" + path);
            Log.d(TAG, "pic name:" + name);
            picPathList.add(path);
            picNameList.add(name);
        }

        //遍历图片列表，将需要上传的图片数据设置至集合中
        for (int i = 0; i < picPathList.size(); i++) {
            String path = picPathList.get(i);
            String picName = picNameList.get(i);

            //构造FileInfo
            FileInfo fileInfo = new FileInfo();
            // Only the local path is set on each FileInfo; the upload results later return this
            // path alongside the remote URL.
            fileInfo.setPath(path);
            fileInfoList.add(fileInfo);
        }
        //设置总属性
        uploadFileList.setFiles(fileInfoList);
        uploadFileList.setCallback("");

        //开始上传
        upload(uploadFileList);
    }

    /**
     * 云存上传
     *
     * @param uploadFileList 要上传的文件列表
     */
    private void upload(UploadFileList uploadFileList) {
        // An empty file list only writes an error log: no dialog and no toast are shown, so the
        // save tap ends silently.
        if (uploadFileList == null || uploadFileList.getFiles() == null || uploadFileList.getFiles().isEmpty()) {
            Log.e(TAG, "upload data can not be empty！！！");
        } else {
            // Throws IllegalArgumentException when the config or its CSConfig is missing; onCreate
            // always sets it before any upload can run.
            CSConfig csConfig = checkAndGet(mWebStormConfig);

            //显示上传Dialog并处理回调
            UploadFileDialog uploadFileDialog = new UploadFileDialog(ScrawlActivity.this, csConfig, uploadFileList, new UploadFileDialog.OnUploadListener() {
                @Override
                public void onSuccess(List<UploadResultInfo> uploadResults) {
                    for (UploadResultInfo uploadResultInfo : uploadResults) {
                        Log.d(TAG, "uploadResultInfo:path:" + uploadResultInfo.getPath() + "   url:" + uploadResultInfo.getUrl());
                    }

                    //获取到远程地址后，需要和answerID绑定并提交
                    commitAnnotations(uploadResults);
                }

                @Override
                public void onFail(int index, Exception e) {
                    // index is 0-based and logged 1-based; after the toast nothing is retried and
                    // nothing is committed.
                    Log.e(TAG, "第" + (index + 1) + "个任务上传失败");
                    e.printStackTrace();
                    Toast.makeText(ScrawlActivity.this, com.nd.sdp.android.webstorm.R.string.str_hkc_upload_failed, Toast.LENGTH_SHORT).show();
                }
            });
            uploadFileDialog.show();
        }
    }

    /**
     * 校验并获取云存配置对象
     *
     * @param config 配置对象
     * @return 云存配置
     */
    private CSConfig checkAndGet(WebStormConfig config) {
        // Both the config and its CSConfig must be non-null; either missing ends the upload with
        // an exception instead of a dialog.
        if (config == null || config.cSConfig() == null) {
            throw new IllegalArgumentException("WebStormConfig is null , you must config it when you upload files");
        }
        return config.cSConfig();
    }

    /**
     * 方便全部提交一次
     */
    private void commitAnnotations(List<UploadResultInfo> uploadResults) {
        List<AnnotationDetail> annotationDetailList = new ArrayList<>();
        Map<String, StudentAnswer> studentAnswerMap = new HashMap<>();
        for (StudentAnswer studentAnswer : mStudentAnswerList) {
            //将批注节点补全
            if (studentAnswer.annotationDetail == null) {
                studentAnswer.annotationDetail = new AnnotationDetail();
                studentAnswer.annotationDetail.answerId = studentAnswer.answerId;
                studentAnswer.annotationDetail.id = "";
                studentAnswer.annotationDetail.imageUrl = "";
            }
            // Keyed by answerId; if two answers share an id, the later one in the list replaces
            // the earlier.
            studentAnswerMap.put(studentAnswer.answerId, studentAnswer);
        }

        //遍历上传结果，构建AnnotationDetail对象，设置url原数据
        for (UploadResultInfo uploadResultInfo : uploadResults) {
            File localFile = new File(uploadResultInfo.getPath());
            // The file name without ".jpg" is used as both answerId and detail id, e.g.
            // ".../a1.jpg" gives "a1" for both.
            String answerId = localFile.getName().replace(".jpg", "");
            AnnotationDetail annotationDetail = new AnnotationDetail();
            annotationDetail.imageUrl = uploadResultInfo.getUrl();
            annotationDetail.answerId = answerId;
            annotationDetail.id = answerId;
            // The size is the library's file size divided by 1024 with long division and stored as
            // a string, e.g. 5000 gives "4".
            annotationDetail.size = "" + com.nd.sdp.android.webstorm.utils.FileUtils.getFileSize(uploadResultInfo.getPath()) / 1024L;

            // Results whose name matches no answer are dropped; answers with no uploaded file keep
            // their existing or placeholder detail in the commit.
            StudentAnswer studentAnswer = studentAnswerMap.get(annotationDetail.answerId);
            if (studentAnswer != null) {
                studentAnswer.annotationDetail = annotationDetail;
            }
        }

        // The committed list follows mStudentAnswerList order, one entry per answer, whatever
        // order the upload results came in.
        for (StudentAnswer studentAnswer : mStudentAnswerList) {
            annotationDetailList.add(studentAnswer.annotationDetail);
        }
        AnnotationsItemContent annotationsItemContent = new AnnotationsItemContent();
        annotationsItemContent.annotationDetailList = annotationDetailList;
        CommitAnnotationsRequest commitAnnotationsRequest = new CommitAnnotationsRequest();
        commitAnnotationsRequest.content = objectMapperUtils.writeValueAsString(annotationsItemContent);
        mPresenter.commitAnnotations(mStudentAnswerList.get(0).subCardDetailId, commitAnnotationsRequest);
    }

    @Override
    public void onBackPressed() {
        // Uses the same unsaved-page rule as the save button: uploaded pages count only if their
        // paths changed, others if they have any stroke.
        boolean needDialogShow = false;
        for (ScrawlFragment scrawlFragment : mScrawlFragmentList) {
            if (scrawlFragment.isDataUpload()) {
                if (scrawlFragment.pathHasChange()) {
                    needDialogShow = true;
                    break;
                }
            } else {
                if (scrawlFragment.hasScrawl()) {
                    needDialogShow = true;
                    break;
                }
            }
        }
        if (needDialogShow) {
            showBackCommitDialog();
        } else {
            // With nothing unsaved, the activity closes normally and returns 200 only if a delete
            // or upload happened earlier.
            if (isDataChange) {
                setResult(200);
            }
            super.onBackPressed();
        }
    }

    /**
     * Confirming drops the unsaved strokes and closes with the same 200 rule; cancelling just
     * closes the dialog and keeps editing.
     */
    private void showBackCommitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.str_hkc_dialog_tips))
                .setMessage("你有批注尚未保存，是否退出？")
                .setPositiveButton(R.string.str_hkc_confirm,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isDataChange) {
                                    setResult(200);
                                }
                                finish();
                            }
                        })
                .setNegativeButton(R.string.str_hkc_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除草稿
        OfflineManager offlineManager = new OfflineManager();
        // The local annotations folder is deleted every time the activity is destroyed, so saved
        // pictures that were never uploaded do not outlive it.
        offlineManager.delete(new File(FileUtils.getFilesDirWithTag(this, "annotations" + File.separator + mStudentAnswerList.get(0).subCardDetailId)));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void uploadScrawlListSuccess() {
        // After a successful commit the uploaded files are removed from the local folder, so the
        // next save does not send them again.
        OfflineManager offlineManager = new OfflineManager();
        offlineManager.delete(new File(FileUtils.getFilesDirWithTag(this, "annotations" + File.separator + mStudentAnswerList.get(0).subCardDetailId)));
        hideLoadingDialog();
        // Pages with strokes are marked as uploaded, so the back check below judges them by
        // pathHasChange instead of hasScrawl before deciding whether to close or show the unsaved
        // dialog.
        for (ScrawlFragment scrawlFragment : mScrawlFragmentList) {
            if (scrawlFragment.hasScrawl()) {
                scrawlFragment.setDataUpload(true);
            }
        }
        onBackPressed();
    }

    @Override
    public void deleteThisPageSuccess() {
        Toast.makeText(this, R.string.hkc_scrawl_delete_success, Toast.LENGTH_SHORT).show();
        // Acts on the page recorded in deleteThisPage: its strokes are cleared and its original
        // picture is loaded again.
        mCurrentDeleteFragment.clearAllPath();
        mCurrentDeleteFragment.loadOriginPic();
    }

    @Override
    public void deleteAllPageSuccess() {
        Toast.makeText(this, R.string.hkc_scrawl_delete_success, Toast.LENGTH_SHORT).show();
        // Every page is reset the same way, matching the request in deleteAllPage that emptied all
        // answers.
        for (ScrawlFragment scrawlFragment : mScrawlFragmentList) {
            scrawlFragment.clearAllPath();
            scrawlFragment.loadOriginPic();
        }
    }

    @Override
    public void upLoadFailed() {
            // Only a toast is shown: the local folder is kept and isDataChange stays true, so
            // another save sends the same files again.
            Log.d(TAG, "failed");
        Toast.makeText(this, R.string.hkc_scrawl_upload_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteFailed() {
        // Only a toast is shown; the details already emptied in mStudentAnswerList and the
        // isDataChange flag are left as they were set before the request.
        Toast.makeText(this, R.string.hkc_scrawl_delete_failed, Toast.LENGTH_SHORT).show();
    }
}
