/*
 * Opens a user's home page from a scanned friend link. It strips the friend prefix, parses the
 * rest as a user id and, for a positive id, navigates through AppFactory to the me_HomePage
 * component with that uid.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 扫描二维码  打开个人主页
 */
public class QrCodeFriendAction implements IQrCodeAction {

    public QrCodeFriendAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void action(Context context, String result) {
        addFriendActionAsync(context, result);
    }

    private void addFriendActionAsync(Context context, String result) {
        // replace removes every occurrence of the prefix, so ".../s/friend/1001" leaves "1001".
        // Input like "1001?x" fails to parse, uid stays 0 and nothing opens.
        String gid = result.replace("http://im.qrcode.example/s/friend/", "");
        long uid = 0;
        if (!TextUtils.isEmpty(gid)) {
            try {
                uid = Long.parseLong(gid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Zero, a negative id or a failed parse all end here without navigation or message.
            if (uid > 0) {

                AppFactory.instance().goPage(context, "cmp://com.nd.social.me/me_HomePage?uid=" + uid);
            }
        }
    }

}
