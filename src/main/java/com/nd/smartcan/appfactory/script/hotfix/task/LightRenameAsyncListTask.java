/*
 * Enables downloaded components, one by one, on an executor. For each pending item, it renames the
 * ".tmp" folder under the component's data path to the item's createTime, then saves an installed
 * LightComponent with location DATA. finish then removes the pending entry, both from memory and
 * from its table. The base class calls finish after success, failure or an exception, so a pending
 * entry is never kept for a retry.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.List;

/**
 * 启用已下载的组件：把组件目录下的 ".tmp" 目录改名为以版本时间命名的目录，并记录为已安装组件
 */
public class LightRenameAsyncListTask extends NotifyableAsyncListTask<LightUpdatingComponent, Boolean> {

    private final Context mContext;

    public LightRenameAsyncListTask(Context context, List<LightUpdatingComponent> components) {
        super(components);
        mContext = context;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Boolean doInBackground(LightUpdatingComponent item) {
        // Downloaded components always live in the data location.
        String componentPath = Path.getComponentPath(mContext, item.getComponentId(), item.getType(),
                LightComponent.Location.DATA);
        if (componentPath == null) {
            return false;
        }
        File tmp = new File(componentPath, ".tmp");
        File dest = new File(componentPath, String.valueOf(item.getCreateTime()));
        // An existing version folder counts as already renamed, so the record is still saved.
        // Example: createTime 1600 turns ".../.tmp" into ".../1600".
        if (!dest.exists()) {
            // A missing ".tmp" or a failed rename yields false; finish still removes the pending
            // entry.
            if (!tmp.exists() || !tmp.renameTo(dest)) {
                Logger.w(getClass(), "rename " + tmp.getPath() + " to " + dest.getPath() + " failed");
                LightAppLog.e(item.getComponentId() + " 重命名失败");
                return false;
            }
        }
        LightComponent component = new LightComponent();
        component.setComponentId(item.getComponentId());
        component.setType(item.getType());
        component.setCreateTime(item.getCreateTime());
        component.setHost(item.getHost());
        component.setFileMd5(item.getFileMd5());
        component.setLocation(LightComponent.Location.DATA);
        // Replaces any earlier installed row for the same id and type.
        LightComponentDao.getInstance().save(component);
        LightAppLog.i(item.getComponentId() + " 重命名成功，版本时间 " + item.getCreateTime());
        return true;
    }

    @Override
    public void finish(LightUpdatingComponent item, Boolean success) {
        LightAppFactory.getInstance().getLightUpdatingComponentList().remove(item);
    }
}
