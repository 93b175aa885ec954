/*
 * Wraps the remote source of certificate data; DataLayer only stores the RemoteDataSource it is
 * given and hands it back. RemoteDataSource declares three calls: the per-object certificate list,
 * spending one certificate, and the paged list of the user's certificates. LocalDataSource
 * declares nothing.
 */
package com.nd.ele.android.coin.certificate.data.service;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.body.UseCoinCertificateBody;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class DataLayer {
    RemoteDataSource mRemoteDataSource;

    public interface RemoteDataSource {
        //找到当前用户某个对象的金币抵现券使用情况
        Observable<List<UserCoinCertificate>> getObjectCoinCertificateList(String type, String objectId);

        //使用一张金币抵现券
        Observable<String> useCoinCertificateStatus(String objectId, UseCoinCertificateBody body);

        //获取用户金币抵现券列表信息
        Observable<MyCoinCertificate> getMyCoinCertificate(int page, int pageSize);
    }

    public interface LocalDataSource {

    }


    /**
     * The source is stored exactly as given, including null.
     */
    public DataLayer(RemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RemoteDataSource getRemoteDataSource() {
        return mRemoteDataSource;
    }
}
