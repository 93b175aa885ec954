/*
 * Wraps NetDiskFileApi.createFile in an RxJava Observable, so the blocking create request runs
 * only when something subscribes, once per subscription, with scheduling set by
 * ThreadTransformers.newThreadTransformer.
 */
package com.nd.android.sdp.netdisk.sdk.api;

import com.nd.android.sdp.netdisk.sdk.rx.ThreadTransformers;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultPostCreateFile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

public class CreateFileObservable {
	public static Observable<ResultPostCreateFile> createFileObservable(final String objectId, final long parentId, final String name){
		return Observable.create(new Observable.OnSubscribe<ResultPostCreateFile>() {
			{
				// 永不执行，仅保留对 Hack 类的引用
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super ResultPostCreateFile> subscriber) {
				try {
					// JSON and resource failures reach the subscriber through onError; the
					// IllegalArgumentException thrown for an empty objectId or name is not caught
					// here.
					ResultPostCreateFile resultPostCreateFile = NetDiskFileApi.createFile(objectId, parentId, name);
					subscriber.onNext(resultPostCreateFile);
				} catch (JSONException e) {
					e.printStackTrace();
					subscriber.onError(e);
				} catch (ResourceException e) {
					e.printStackTrace();
					subscriber.onError(e);
				}finally {
					subscriber.onCompleted();
				}
			}
		}).compose(ThreadTransformers.<ResultPostCreateFile>newThreadTransformer());
	}
}
