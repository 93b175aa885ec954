/*
 * Response shape that holds a current-time string and a list of Mediarecords.Mediarecord entries,
 * both as public fields.
 */
package com.nd.conference.bean;

import java.util.ArrayList;

public class MediaRecordRsp {

    public String cur_time;

    public ArrayList<Mediarecords.Mediarecord> items;

    public MediaRecordRsp() {
    }
}
