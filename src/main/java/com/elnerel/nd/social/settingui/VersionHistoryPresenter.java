/*
 * Loads version history one page at a time on a background pool and hands each non-empty page to
 * the attached VersionListView. loadVersions starts a task whose fetch builds query parameters and
 * asks the cache DAO for the page at pageOffset. Its result step runs on the main thread, where it
 * advances the offset, marks the end and reports DAO errors. loadVersions itself checks only
 * endReached; isLoading exposes the in-flight flag to callers.
 */
package com.elnerel.nd.social.settingui;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.VHCacheDao;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.SocialErrorMsgHelper;

/**
 * Loads the version history page by page and hands it to the attached view.
 */
public class VersionHistoryPresenter extends ViewAttacher<VersionListView> {
    /**
     * Sent as the limit; a returned page shorter than this is treated as the last one.
     */
    final private int PAGE_SIZE = 30;

    private boolean loading;

    /**
     * Counts delivered pages, not items, and is sent unchanged as the offset, so after two
     * delivered pages the next request carries offset 2.
     */
    private int pageOffset;

    /**
     * Once set, loadVersions does nothing, and this class never clears it.
     */
    private boolean endReached;

    /**
     * A cached pool gives each started task its own thread instead of queueing it.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public VersionHistoryPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadVersions() {
            if(!endReached){
                // Set before the task starts and cleared in deliverVersions on the main thread.
                loading = true;
                new LoadVersionTask().executeOnExecutor(executor);
            }
    }

    public boolean isLoading(){
        return loading;
    }

    class LoadVersionTask extends AsyncTask<Void, Void, List<VersionBean>>{

        private DaoException error;

        LoadVersionTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected List<VersionBean> doInBackground(Void... params) {
            return fetchVersions(params);
        }

        @Override
        protected void onPostExecute(List<VersionBean> result) {
            deliverVersions(result);
        }

        protected List<VersionBean> fetchVersions(Void... params) {
            VHCacheDao cache = new VHCacheDao();

            Map<String,Object> paramMap = new HashMap<String,Object>();
            String host = AppFactory.instance().getEnvironment("history_url");
            // host and env go in only when the environment defines them; otherwise the DAO gets
            // just limit and offset.
            if(!TextUtils.isEmpty(host)){
                paramMap.put("host", host);
            }
            String env = AppFactory.instance().getEnvironment("env_client");
            if(!TextUtils.isEmpty(env)){
                paramMap.put("env", env);
            }
            paramMap.put("limit", PAGE_SIZE);
            paramMap.put("offset", pageOffset);

            List<VersionBean> versionBeanList;

            try {
                versionBeanList = cache.getVersionHistory(
                        AppFactory.instance().getApplicationContext(), paramMap);
                return versionBeanList;
            } catch (DaoException e) {
                e.printStackTrace();
                error = e;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void deliverVersions(List<VersionBean> versionBeen) {
            loading = false;
            // A null or empty page sets endReached. With a page of 12, the offset advances, 12 <
            // 30 sets endReached, and the page is shown.
            if ((versionBeen != null) && !versionBeen.isEmpty()) {

                // With no view attached, a non-empty page is dropped and neither the offset nor
                // endReached changes, so the same page is requested next time.
                if(getView() != null) {
                    pageOffset++;

                    if(versionBeen.size() < PAGE_SIZE) {
                        endReached = true;
                    }

                    getView().showVersions(versionBeen);
                }
            } else {
                endReached = true;
            }

            // The toast needs a Context from the attached view, so errors are not reported while
            // detached.
            if(error != null && getView() != null) {
                SocialErrorMsgHelper.toastDaoErrorMsg(getView().getContext(), error);
            }
        }

    }
}
