package com.nd.sdp.star.starmodule.presenter;

/**
 * Base of the star module's presenters: a presenter takes requests from a page and hands them to
 * its commands, which call back on the page's StarCallBack.
 */
public abstract class BasePresenter {
}
