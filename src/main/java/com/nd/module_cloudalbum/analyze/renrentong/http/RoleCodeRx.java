/*
 * Wraps RoleApi.fetchRoles in an Observable that, for each subscription, emits one role code and
 * then completes. The Observable is composed with RxSchedulerUtil's new-thread transformer.
 */
package com.nd.module_cloudalbum.analyze.renrentong.http;

import com.nd.module_cloudalbum.analyze.renrentong.model.RolesResponse;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

public class RoleCodeRx {

    public static Observable<String> fetchRoleCode() {
    	Observable<String> enity = Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> observer) {
                try {
                	RolesResponse response = RoleApi.fetchRoles();
                	String role = "";
                	// Only the first item's code is used, so items [A, B] emit A's code. A null
                	// response, null items or an empty list emit an empty string.
                	if (response != null && response.getItems()!=null && !response.getItems().isEmpty()) {
						role = response.getItems().get(0).getCode();	//默认取第一项作为用户角色
					}
					observer.onNext(role);
                } catch (ResourceException e) {
                    observer.onNext("");
                }
                observer.onCompleted();
            }
        });

    	return enity.compose(RxSchedulerUtil.<String>newThreadTransformer());
    }
}
