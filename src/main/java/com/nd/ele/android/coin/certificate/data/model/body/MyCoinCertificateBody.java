/*
 * Request body of the my-coin-certificates list, mapped by Jackson to the JSON keys
 * available_status, page and size. The two-argument constructor is what the remote repository
 * uses. The no-argument one leaves status and page at 0. Both constructors keep size at PAGE_SIZE.
 */
package com.nd.ele.android.coin.certificate.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Request body of the my-coin-certificates list: which certificates ({@link
 * com.nd.ele.android.coin.certificate.data.model.CoinCertificateStatus.AvailableStatus}), which
 * page (from 0) and how many per page.
 */
public class MyCoinCertificateBody {

    /**
     * Rows per page of the lists.
     */
    public static final int PAGE_SIZE = 20;

    @JsonProperty("available_status")
    private int availableStatus;

    @JsonProperty("page")
    private int page;

    /**
     * The field initializer runs under both constructors, so size is 20 unless setSize changes it.
     */
    @JsonProperty("size")
    private int size = PAGE_SIZE;

    public MyCoinCertificateBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Page counts from 0, as the class comment states; size keeps its default here.
     */
    public MyCoinCertificateBody(int availableStatus, int page) {
        this.availableStatus = availableStatus;
        this.page = page;
    }

    public int getAvailableStatus() {
        return availableStatus;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
