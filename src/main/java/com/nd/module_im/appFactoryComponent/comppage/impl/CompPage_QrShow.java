/*
 * Opens the QR code screen for a user contact. It first asks the contact cache for the user's
 * display name and falls back to the raw contact id when no name is available. goPage only pulls
 * contactId out of the URI, and gotoQrPage does the lookup and launch, so gotoQrPage can also be
 * called directly with an id.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import rx.Subscriber;

/**
 * 二维码展示界面
 */

public class CompPage_QrShow extends CompPage_Base {
    private static final String PAGE_QRCODE_SHOW = "qrcode_show";
    public static final String KEY_CONTACT_ID = "contactId";

    @Override
    public String getPageName() {
        return PAGE_QRCODE_SHOW;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        if (null == params) {
            Logger.w("imComponent", "params is null");
            return;
        }
        // contactId is passed on unchecked, so an absent key reaches the cache lookup as null.
        final String contactId = params.get(KEY_CONTACT_ID);
        gotoQrPage(context, contactId);
    }

    public void gotoQrPage(final Context context, final String contactId){
        // The screen opens from whichever callback fires, onNext or onError.
        ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, contactId)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed lookup, the id is used as both the id and the shown name.
                        QrCodeShowActivity.gotoShowQR(context, new QrCodeShowActivity.PersonalAction(contactId, contactId));
                    }

                    @Override
                    public void onNext(CharSequence username) {
                        // An empty or null name falls back to the id. For example, contact "u1"
                        // with an empty name is shown as "u1".
                        username = !TextUtils.isEmpty(username) ? username.toString() : contactId;
                        QrCodeShowActivity.gotoShowQR(context, new QrCodeShowActivity.PersonalAction(contactId, username.toString()));
                    }
                });
    }
}
