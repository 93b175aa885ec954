/*
 * Checks installed components stored in the data location. For each one, it recomputes a
 * time-and-size digest of every file listed in the stored JSON and compares it with the recorded
 * value. On any mismatch, a missing file, a bad digest JSON or a missing folder, the component
 * folder and its database row are deleted. finish then drops failed components from the in-memory
 * LightComponentList. ASSET and ONLINE components pass without a check.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;

import java.io.File;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验下载到数据目录的已安装组件：每个文件的“修改时间与大小”摘要须与安装时记录的一致，
 * 不一致（文件被改动或缺失）的组件被删除
 */
public class LightVerifyComponentAsyncListTask extends NotifyableAsyncListTask<LightComponent, Boolean> {

    private final Context mContext;

    public LightVerifyComponentAsyncListTask(Context context, java.util.List<LightComponent> components) {
        super(components);
        mContext = context;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Boolean doInBackground(LightComponent item) {
        if (item.getLocation() != LightComponent.Location.DATA) {
            return true;
        }
        String path = Path.getPath(mContext, item);
        // With no path, the result is false: finish removes the component from memory, but its
        // database row is not deleted here.
        if (path == null) {
            return false;
        }
        boolean pass = verify(path, item.getFileMd5());
        if (!pass) {
            LightAppLog.e(item.getComponentId() + " 文件校验不通过，删除该组件");
            try {
                // Deletion errors are ignored, and the row is deleted regardless.
                FileUtils.deleteDirectory(new File(path));
            } catch (Exception ignored) {
                // 删除失败时下次校验再删
            }
            LightComponentDao.getInstance().delete(item);
        }
        return pass;
    }

    private static boolean verify(String folder, String fileMd5) {
        // An empty digest string or a missing folder fails without reading any file.
        if (TextUtils.isEmpty(fileMd5) || !new File(folder).isDirectory()) {
            return false;
        }
        try {
            // Each key is a path relative to the folder; {"js/app.js": "<digest>"} compares the
            // digest of folder/js/app.js with the stored value.
            JSONObject md5 = new JSONObject(fileMd5);
            Iterator<String> it = md5.keys();
            while (it.hasNext()) {
                String file = it.next();
                String expected = md5.optString(file);
                String actual = SecurityUtils.getFileMd5ByTimeAndSize(folder + File.separator + file);
                // A null digest, as for a missing file, fails the whole component at the first bad
                // file.
                if (actual == null || !actual.equals(expected)) {
                    return false;
                }
            }
            // Only listed files are checked, so extra files never fail, and an empty JSON object
            // "{}" passes.
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void finish(LightComponent item, Boolean success) {
        // A null result, from an exception in doInBackground, also removes the component from
        // memory.
        if (success == null || !success) {
            LightAppFactory.getInstance().getLightComponentList().remove(item);
        }
    }
}
