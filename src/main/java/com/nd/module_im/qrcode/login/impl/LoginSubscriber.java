/*
 * Receives the login step's emitted string on the main thread. The literal OK hides loading and
 * shows the fetched app info for confirmation, and any other string shows the generic failure.
 * Errors are converted to a display message, shown both as failure text and as a toast.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscriber;

class LoginSubscriber extends Subscriber {
    final LoginPresenterImpl presenter;

    LoginSubscriber(LoginPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object t) {
        String result = (String) t;
        handleLoginResult(result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable t) {
        final String error = ExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), t);
        presenter.view.showLoginFailed(error);
        presenter.view.showToast(error);
    }

    public void handleLoginResult(String result) {
        // Only an exact, case-sensitive OK counts as success; for example, ok or a server error
        // message falls to the failure branch.
        if (result.equals("OK")) {
            presenter.view.hideLoading();
            presenter.view.showConfirmInfo(presenter.appResult);
        }else {
            presenter.view.showLoginFailed(null);
        }
    }
}
