/*
 * Handles official-account avatars. A click opens PspInfoActivity with the uri under the PSP_URI
 * extra. Display URIs are built through CsManager from the agent avatar path, defaulting to size
 * 240 and falling back to the default URI when the input is empty.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.viewInterface.common.AbstractAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.core.agent.AgentUserCom;

/**
 * 公众号头像处理类
 *
 */
public class PspAvatarManager extends AbstractAvatarManager {
    public PspAvatarManager(int avatarUseCase) {
        super(avatarUseCase);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickAvatar(Context context, String uri, Bundle extra) {
        Intent gotoPspInfoIntent = new Intent(context, PspInfoActivity.class);
        gotoPspInfoIntent.putExtra("PSP_URI", uri);
        // The extra argument is not used.
        context.startActivity(gotoPspInfoIntent);
    }

    /**
     * 获取显示的Uri
     * 默认大小：240
     *
     * @param uri 实际 uri
     * @return 显示 uri
     */
    @Override
    public String getDisplayUri(String uri) {
        return this.getDisplayUri(uri, CsManager.CS_FILE_SIZE.SIZE_240);
    }

    /**
     * 获取显示的Uri
     *
     * @param uri  实际 uri
     * @param size 图片大小
     * @return 显示 uri
     */
    @Override
    public String getDisplayUri(String uri, CsManager.CS_FILE_SIZE size) {
        final String realUrl;
        if (TextUtils.isEmpty(uri)) {     // 如果为空，则使用默认的uri
            realUrl = this.getDefaultDisplayUri();
        } else {
            // A null size is passed on as a null size string.
            String sPic = size == null ? null : size.toString();
            // The raw uri is first turned into the agent avatar path before the download URL is
            // built.
            realUrl = CsManager.getDownCsUrlByStatic(
                    AgentUserCom.getAgentAvatarPath(uri), null, sPic, null, null, null);
        }
        return realUrl;
    }
}
