/*
 * Coordinates the two network steps of QR login for a LoginView. login shows loading, collects the
 * current user's display name and id, and runs LoginOnSubscribe on an io thread. LoginSubscriber
 * observes that result on the main thread. confirm runs ConfirmOnSubscribe with ConfirmSubscriber
 * in the same way. The package-private params and appResult fields carry state from the login step
 * to the confirm step and to the view. As a result, confirm sends nothing unless login has already
 * stored params.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.module_im.qrcode.login.LoginPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl implements LoginPresenter {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    protected final LoginView view;
    /**
     * Token parameters written by the login step; null until that step gets past the app check.
     */
    Map<String, Object> params;
    /**
     * Apps fetched by the login step; LoginSubscriber hands them to the view when the reply is OK.
     */
    ResultGetApps appResult;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void login(String scanUrl){
        view.showLoading();
        final CurrentUser user = UCManager.getInstance().getCurrentUser();
        final String nickName = UserHelper.getUserDisplayName(user.getUser());
        final Long id = user.getUser().getUid();
        // These user fields are what the login step's channel patch sends.
        final HashMap<String, Object> param = new HashMap<>();
        param.put("nick_name", nickName);
        param.put("user_id", id);
        // Nothing runs until subscribe is called, and the returned subscription is not kept.
        Observable.create(new LoginOnSubscribe(LoginPresenterImpl.this, scanUrl, param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginSubscriber(LoginPresenterImpl.this));
    }

    @Override
    public void confirm(String scanUrl) {
        Observable.create(new ConfirmOnSubscribe(LoginPresenterImpl.this, scanUrl))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConfirmSubscriber(LoginPresenterImpl.this));
    }
}
