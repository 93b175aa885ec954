/*
 * Holds one point in degrees plus its radians and two radius terms that CommonUtil.getAngle uses
 * to scale angular differences into north-south and east-west lengths.
 */
package com.nd.social.lbs.utils;

import com.nd.sdp.imapp.fix.Hack;

public class LatLngMath {

    private static final double RJ = 6356725;

    private static final double RC = 6378137;

    public double  mLat;
    public double  mLng;

    public double  mED;
    public double  mEC;


    public double  mRadLat;
    public double  mRadLng;

    public LatLngMath(double lat, double lng){
        mLat = lat;
        mLng = lng;
        mRadLat = mLat * Math.PI / 180;
        mRadLng = mLng * Math.PI / 180;
        // Linear blend giving RC at the equator and RJ at 90°.
        mEC = RJ + (RC - RJ) * (90 - mLat) / 90;
        mED = mEC * Math.cos(mRadLat);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
