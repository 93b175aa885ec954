package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One currency that a product can be paid in (an entry of the supported currencies list).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportCoin implements Serializable {
}
