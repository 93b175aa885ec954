package com.nd.ele.android.coin.certificate.data.service.repository;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.body.MyCoinCertificateBody;
import com.nd.ele.android.coin.certificate.data.model.body.UseCoinCertificateBody;
import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * The remote data source: each call goes to the coin certificate service through the client API;
 * nothing is sent until the returned Observable is subscribed.
 */
public class RemoteRepository extends BaseRepository implements DataLayer.RemoteDataSource {

    public RemoteRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<UserCoinCertificate>> getObjectCoinCertificateList(String type, String objectId) {
        // The API takes the object id first and the type second, the reverse of this method's
        // parameters.
        return getClientApi().getObjectCoinCertificateList(objectId, type);
    }

    @Override
    public Observable<String> useCoinCertificateStatus(String objectId, UseCoinCertificateBody body) {
        // The id passed in is the one the body's object is used with; the body names the object.
        return getClientApi().useCoinCertificateStatus(objectId, body);
    }

    /**
     * The callers pass the available status of the list (available or not) and the page number.
     */
    @Override
    public Observable<MyCoinCertificate> getMyCoinCertificate(int availableStatus, int page) {
        // A new body on every call, always asking for PAGE_SIZE rows.
        return getClientApi().getMyCoinCertificate(new MyCoinCertificateBody(availableStatus, page));
    }
}
