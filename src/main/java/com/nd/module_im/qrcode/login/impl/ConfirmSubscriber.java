/*
 * Receives the confirm request's reply on the main thread and turns it into view calls. The
 * literal OK closes the screen through onConfirmSuccess, and anything else shows the generic
 * failure. Errors are shown both as failure text and as a toast.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscriber;

class ConfirmSubscriber extends Subscriber {
    final LoginPresenterImpl presenter;

    ConfirmSubscriber(LoginPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object t) {
        String result = (String) t;
        handleConfirmResult(result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable t) {
        // The exception is converted once into a display message, and that message feeds both the
        // failure text and the toast.
        final String error = ExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), t);
        presenter.view.showLoginFailed(error);
        presenter.view.showToast(error);
    }

    public void handleConfirmResult(String result) {
        if (result.equals("OK")) {
            presenter.view.onConfirmSuccess();
        }else {
            presenter.view.showLoginFailed(null);
        }
    }
}
