/*
 * Lists the outcomes an update run can report, each with a numeric code that selects its user
 * message. showTip turns a status into a long toast. It builds the string resource name
 * inc_upgrade_status_code_ plus the code, resolves that name at runtime and reads the text. A
 * constant without a matching string resource yields an empty message.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;

public enum UpdateStatus {
    /**
     * 已是最新版本
     */
    LATEST_VERSION(101),

    /**
     * 未知错误
     */
    UNKNOWN_ERROR(200),

    /**
     * 外部不可写
     */
    EXTERNAL_STORAGE_NOT_WRITEABLE(201),

    /**
     * 没有网络
     */
    OFF_LINE(202),

    /**
     * 安装包目录找不到
     */
    SRC_APK_NOT_FOUND(203),

    /**
     * 复制文件异常
     */
    COPY_FILE_FAILED(204),

    /**
     * 补丁文件合并异常
     */
    APPLY_PATCH_FAILED(205),

    /**
     * 下载失败
     */
    DOWNLOAD_FAILED(206),

    /**
     * MD5校验失败
     */
    MD5_CHECK_FAILS(207),

    /**
     * 检测版本升级返回错误
     */
    CHECK_VERSION_FAILED(208),

    /**
     * 正在升级应用
     */
    UPDATING(209),

    /**
     * 网络异常
     */
    NETWORK_ERROR(210),

    /**
     * 服务器url异常
     */
    CHECK_URL_ERROR(211);

    private final int mStatusCode;

    UpdateStatus(int statusCode) {
        this.mStatusCode = statusCode;
    }

    /**
     * 是否升级成功!
     */
    private boolean isSuccess() {
        // Codes 100 to 199 count as success, which among the constants is only LATEST_VERSION
        // (101); 200 and above are failures.
        return mStatusCode >= 100 && mStatusCode < 200;
    }

    /**
     * 更新状态提示
     *
     * @param ctx    Application Context
     * @param status 状态码
     */
    public static void showTip(Context ctx, UpdateStatus status) {
        String tip = getCustomUpdateStatusMessage(ctx, status);
        Toast.makeText(ctx, tip, Toast.LENGTH_LONG).show();
    }

    public static String getCustomUpdateStatusMessage(Context ctx, UpdateStatus status) {
        String resultMessage = "";
        try {
            // For NETWORK_ERROR the resource name becomes inc_upgrade_status_code_210.
            int resId = ResourceUtil.getStringId(ctx, "inc_upgrade_status_code_" + status.mStatusCode);
            LogUtil.d("UpdateStatus", "resId=" + resId);
            resultMessage = ctx.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("UpdateStatus", e.getMessage());
        }

        return resultMessage;
    }
}
