package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

/**
 * Lets a presenter of type T register itself with its view, as AvailableCoinCertificatePresenter
 * does in its constructor.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
