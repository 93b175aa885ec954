/*
 * First flatMap step of both pipelines: it wraps each incoming detail or change map in an
 * Observable created from MemberSubscribe, which adds the current user's member record to that
 * same map.
 */
package com.nd.module_im.group.setting.edit.impl;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class MemberFetchFunc implements Func1<Map<String, Object>, Observable<Map<String, Object>>> {
    final GroupSettingPresenterImpl presenter;
    MemberFetchFunc(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<Map<String, Object>> call(Map<String, Object> params) {
        return fetchMember(params);
    }

    public Observable<Map<String, Object>> fetchMember(final Map<String, Object> params) {
        return Observable.create(new MemberSubscribe(this, params));
    }
    
}
