/*
 * Lists recorded startup runs and offers three batch actions on them: clear, upload to a server,
 * and write JSON files. performListOnResumeRunnable reloads the rows from
 * StartTimeUploadUtils.getValidData on the AppFactory executor, then swaps them into mMainBeans on
 * the UI thread. It runs at every onResume and after any upload with at least one success. Each
 * button starts an AsyncTask that disables that button in onPreExecute, works in doInBackground,
 * then shows a toast and re-enables it in onPostExecute. Tapping a row opens ShowPerformActivity
 * for that run's id.
 */
package com.nd.component;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.devtool.DevToolActivityHelper;
import com.nd.component.upload.StartTimeJsonBean;
import com.nd.component.upload.StartTimeJsonBeanGenerator;
import com.nd.component.upload.StartTimeUploadUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.defaultfactorybusiness.ApfEventBean;
import com.nd.smartcan.appfactory.defaultfactorybusiness.ApfEventBeanOrmDao;
import com.nd.smartcan.appfactory.defaultfactorybusiness.PerformanceUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class ShowPerformListActivity extends CommonBaseCompatActivity implements View.OnClickListener {
    /**
     * Component id checked before sending the generated JSON file to IM.
     */
    private static final String ID_IM_COM = "com.nd.social.im";
    private static final String TAG = "ShowPerformListActivity";
    /**
     * Adapter backing list. It is only changed on the UI thread, in the reload runnable and after
     * a successful clear, and each change is followed by notifyDataSetChanged.
     */
    private List<StartTimeUploadUtils.MainBean> mMainBeans = new ArrayList<StartTimeUploadUtils.MainBean>();
    private Button clearButton;
    private Button patchUpload;
    private Button patchGenerateJsonFile;
    private ArrayAdapter listAdapter;

    // 上传结果
    private final int UPLOAD_SUCCESS = 0;
    /**
     * Final fields with constant initializers are constant variables, so they can serve as case
     * labels in onPostExecute. These codes come only from uploadToServer. The generation codes
     * below reuse the values 0 to 2 but are read only by the generation task's switch.
     */
    private final int UPLOAD_LIST_NULL = 1;
    private final int UPLOAD_FAIL = 2;
    private final int UPLOAD_SUCCESS_PARTIALLY = 3;
    private final int UPLOAD_HOST_FAIL = 4;
    // 生成本地 json 文件的结果
    private final int GENERATE_SUCCESS = 0;
    /**
     * NO_RECORD covers both an empty on-screen list and an empty boot record query.
     */
    private final int NO_RECORD = 1;
    private final int GENERATE_FAIL = 2;

    /**
     * rootPath and jsonFile are set by generateJsonFiles on the background thread and read in its
     * onPostExecute: the path for the toast, and the last written file for sending to IM.
     */
    private String rootPath;
    private File jsonFile;

    public ShowPerformListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_showperform_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        DataCollection.stopAllMethodTracing();

        ListView showListView = (ListView) findViewById(R.id.myListView);
        // Renders each StartTimeUploadUtils.MainBean via toString; the list stays empty until the
        // first reload started in onResume completes.
        listAdapter = new ArrayAdapter<StartTimeUploadUtils.MainBean>(ShowPerformListActivity.this, R.layout.maincomponent_showperform_item, android.R.id.text1, mMainBeans);
        showListView.setAdapter(listAdapter);

        showListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 点击 ListView item 进入启动耗时的详细界面
                        if (position >= 0 && position < mMainBeans.size()) {
                            StartTimeUploadUtils.MainBean mainBean = mMainBeans.get(position);
                            // Rows without an id are ignored, since ShowPerformActivity parses the
                            // id it receives.
                            if (mainBean == null || mainBean.getId().isEmpty()) {
                                return;
                            }
                            Intent intent = new Intent(ShowPerformListActivity.this, ShowPerformActivity.class);
                            // ShowPerformActivity reads this same key, and the value must be
                            // numeric once that key text is removed from it.
                            intent.putExtra("appfactory_per@@", mainBean.getId());
                            ShowPerformListActivity.this.startActivity(intent);
                        }
                    }
                }
        );

        clearButton = (Button) findViewById(R.id.clearBenchMarks);
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setOnClickListener(this);

        patchUpload = (Button) findViewById(R.id.uploadToServer);
        patchUpload.setVisibility(View.VISIBLE);
        patchUpload.setOnClickListener(this);

        patchGenerateJsonFile = (Button) findViewById(R.id.generateJsonFiles);
        patchGenerateJsonFile.setVisibility(View.VISIBLE);
        patchGenerateJsonFile.setOnClickListener(this);
    }

    /**
     * 上传数据
     */
    private int uploadToServer() {
        // Runs on the AsyncTask worker thread; a failed host setup returns before the database is
        // touched.
        if (!StartTimeUploadUtils.initUploadHost()) {
            Logger.e(TAG, "初始化 uploadHost 失败!!");
            return UPLOAD_HOST_FAIL;
        }
        ApfEventBeanOrmDao dao = new ApfEventBeanOrmDao();
        // 1.从数据库中查询需要的数据
        List<ApfEventBean> unUploadList = PerformanceUtils.getUnUploadListGroupByUa(dao);
        // 如果没有需要上传的数据直接返回
        if (null == unUploadList || 0 == unUploadList.size()) {
            return UPLOAD_LIST_NULL;
        }

        // 2.转换成 json 对象并上传服务器
        int uploadSuccessCount = 0;
        // Each bean stands for one ua group. Its JSON is built from that group's events via the
        // dao and uploaded on its own, so one failure does not stop the rest.
        for (ApfEventBean bean : unUploadList) {
            StartTimeJsonBean jsonBean = StartTimeJsonBeanGenerator.generateJsonBean(dao, bean);
            long uploadTimeTag = StartTimeUploadUtils.upload(jsonBean);
            // upload returns a positive time tag on success, and that value is stored as the
            // upload time for this ua.
            if (uploadTimeTag > 0) {
                // 3.上传成功后更新本地数据库数据
                PerformanceUtils.setUploadTimeByUa(dao, uploadTimeTag, bean.getUa());
                Logger.i(TAG, "成功上传数据到服务器!");
                uploadSuccessCount++;
            } else {
                Logger.i(TAG, "上传数据到服务器失败!");
            }
        }
        // Example: with 3 groups, 3 successes give UPLOAD_SUCCESS, 2 give UPLOAD_SUCCESS_PARTIALLY
        // and 0 give UPLOAD_FAIL. Only the first two queue a list reload, so a full failure leaves
        // the rows as they were.
        if (uploadSuccessCount == unUploadList.size()) {
            //更新当前列表
            AppFactory.instance().getExecutor().execute(performListOnResumeRunnable);
            return UPLOAD_SUCCESS;
        } else if (uploadSuccessCount > 0 && uploadSuccessCount < unUploadList.size()) {
            //更新当前列表
            AppFactory.instance().getExecutor().execute(performListOnResumeRunnable);
            return UPLOAD_SUCCESS_PARTIALLY;
        } else {
            return UPLOAD_FAIL;
        }
    }

    /**
     * Writes one JSON file per boot record into the app's SD card root and returns
     * GENERATE_SUCCESS only if every write succeeds. It refuses when the on-screen list is empty
     * even if the database has boot records. It stops at the first IOException, leaving earlier
     * files in place.
     */
    private int generateJsonFiles() {
        // 1.先查询数据库
        if (null == mMainBeans || mMainBeans.size() == 0) {
            // 过滤后没有生成日志需要的数据
            return NO_RECORD;
        }
        ApfEventBeanOrmDao dao = new ApfEventBeanOrmDao();
        List<ApfEventBean> beans = PerformanceUtils.getBootList(dao);
        if (null == beans || 0 == beans.size()) {
            return NO_RECORD;
        }

        // 2.将查询到的数据转换成相应的 json 格式并生成日志文件
        rootPath = AppFactory.instance().getAppRootSdCardDir(this);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (ApfEventBean bean : beans) {
            StartTimeJsonBean jsonBean = StartTimeJsonBeanGenerator.generateJsonBean(dao, bean);

            // The run's time tag becomes a second-precision name that replaceBlank turns into
            // yyyy_MM_dd_HH_mm_ss.json, so two runs in the same second map to one name.
            String fileName = simpleDateFormat.format(jsonBean.getTimeTag()) + ".json";
            fileName = replaceBlank(fileName);
            // 是否会有重复的 json fileName
            jsonFile = new File(rootPath + File.separator + fileName);
            // An existing file with that name is first renamed to the current millisecond count,
            // without extension, so earlier output is kept rather than overwritten.
            if (jsonFile.exists()) {
                jsonFile.renameTo(new File(rootPath + File.separator + System.currentTimeMillis()));
            }
            Collection<String> collection = new ArrayList<String>();
            collection.add(jsonBean.toString());
            try {
                // append is false, so the file holds exactly one line, the bean's toString.
                FileUtils.writeLines(jsonFile, collection, false);
            } catch (IOException e) {
                Logger.e(TAG, e.getMessage());
                return GENERATE_FAIL;
            }
        }
        return GENERATE_SUCCESS;
    }

    /**
     * Makes a timestamp usable as a file name by turning spaces, colons and hyphens into
     * underscores; null yields an empty string.
     */
    public String replaceBlank(String fileName) {
        String dest = "";
        if (fileName != null) {
            dest = fileName.replace(" ", "_").replace(":", "_").replace("-", "_");
        }
        return dest;
    }

    /**
     * Reloads the list off the UI thread, then notifies the adapter on the UI thread. mMainBeans
     * is cleared and filled on the UI thread, just before the adapter is notified.
     */
    Runnable performListOnResumeRunnable = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            //从数据中读取数据
            final List<StartTimeUploadUtils.MainBean> validData = StartTimeUploadUtils.getValidData();
            runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    mMainBeans.clear();
                    // Null and empty results both leave the list empty after the clear above, so
                    // rows from an earlier load never remain.
                    if (null == validData || 0 == validData.size()) {

                    } else {
                        mMainBeans.addAll(validData);
                    }
                    listAdapter.notifyDataSetChanged();
                }
            });
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first after onCreate, which is what first fills
        // the list.
        AppFactory.instance().getExecutor().execute(performListOnResumeRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clearBenchMarks) {
            // Each click builds a new AsyncTask, since a task instance can execute only once.
            // Disabling the button in onPreExecute keeps a second click from starting a parallel
            // run.
            new AsyncTask<String, Integer, Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                protected void onPreExecute() {
                    clearButton.setEnabled(false);
                }

                @Override
                protected Boolean doInBackground(String... params) {
                    ApfEventBeanOrmDao dao = new ApfEventBeanOrmDao();
                    return PerformanceUtils.cleanAllData(dao);
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // On success the rows are cleared directly rather than through a reload.
                    if (result) {
                        mMainBeans.clear();
                        listAdapter.notifyDataSetChanged();
                        Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_clear_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_clear_fail), Toast.LENGTH_SHORT).show();
                    }
                    // Re-enabled on both outcomes.
                    clearButton.setEnabled(true);
                }
            }.execute();
        } else if (v.getId() == R.id.uploadToServer) {
            new AsyncTask<String, Integer, Integer>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                protected void onPreExecute() {
                    patchUpload.setEnabled(false);
                }

                @Override
                protected Integer doInBackground(String... params) {
                    return uploadToServer();
                }

                @Override
                protected void onPostExecute(Integer result) {
                    // Each code from uploadToServer maps to its own toast. With no default case,
                    // any other value shows nothing, but the button is still re-enabled below.
                    switch (result) {
                        case UPLOAD_SUCCESS:
                            Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_upload_success), Toast.LENGTH_SHORT).show();
                            break;
                        case UPLOAD_LIST_NULL:
                            Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_upload_already), Toast.LENGTH_SHORT).show();
                            break;
                        case UPLOAD_FAIL:
                            Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_upload_fail), Toast.LENGTH_SHORT).show();
                            break;
                        case UPLOAD_HOST_FAIL:
                            Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_init_upload_host_fail), Toast.LENGTH_SHORT).show();
                            break;
                        case UPLOAD_SUCCESS_PARTIALLY:
                            Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_upload_success_partially), Toast.LENGTH_SHORT).show();
                            break;

                    }
                    patchUpload.setEnabled(true);
                }
            }.execute();
        } else if (v.getId() == R.id.generateJsonFiles) {
            new AsyncTask<String, Integer, Integer>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                protected void onPreExecute() {
                    patchGenerateJsonFile.setEnabled(false);
                }

                @Override
                protected Integer doInBackground(String... params) {
                    return generateJsonFiles();
                }

                @Override
                protected void onPostExecute(Integer result) {
                    switch (result) {
                        case GENERATE_SUCCESS:
                            // rootPath is appended so the toast names the output folder.
                            Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_generate_success) + rootPath, Toast.LENGTH_LONG).show();
                            // The last written file is sent only when the IM component exists;
                            // with several records that is the file of the final bean.
                            if (AppFactory.instance().componentExist(ID_IM_COM)) {
                                boolean b = DevToolActivityHelper.sendFile2IM(jsonFile);
                                Logger.i(TAG, "send the generated json file to IM " + (b ? "success" : "fail"));
                                Toast.makeText(ShowPerformListActivity.this, b ? R.string.maincomponent_start_time_patch_sendself_success : R.string.maincomponent_start_time_patch_sendself_fail, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case NO_RECORD:
                            Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_generate_fail_no_record), Toast.LENGTH_SHORT).show();
                            break;
                        case GENERATE_FAIL:
                            Toast.makeText(ShowPerformListActivity.this, getString(R.string.maincomponent_start_time_generate_fail), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    patchGenerateJsonFile.setEnabled(true);
                }
            }.execute();
        }
    }
}
