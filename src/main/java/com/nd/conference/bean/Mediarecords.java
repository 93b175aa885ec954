/*
 * Wrapper around a list of call records. Each record is a static nested Mediarecord holding a
 * record id, call time, caller user and device, callee user, type and extra info. MediaRecordRsp
 * reuses the nested class for its own list. Neither class does anything beyond storing and
 * returning values, and the list stays null until setItems is called.
 */
package com.nd.conference.bean;

import java.util.ArrayList;

public class Mediarecords {

    /**
     * setItems stores the given list itself, so any later change made through the caller's
     * reference shows up through getItems.
     */
    private ArrayList<Mediarecord> items;

    public Mediarecords() {

    }

    public ArrayList<Mediarecord> getItems() {
        return items;
    }

    public void setItems(ArrayList<Mediarecord> items) {
        this.items = items;
    }

    /**
     * Being static, it can be created on its own, as MediaRecordRsp's list needs, without an
     * enclosing Mediarecords instance.
     */
    public static class Mediarecord {

        private int record_id;
        /**
         * Kept as an unparsed string; no date handling happens in this class.
         */
        private String call_time;
        private String from_user;
        private int from_device;
        private String to_user;
        private int type;
        private String ext_info;

        public Mediarecord() {

        }

        public int getRecord_id() {
            return record_id;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }

        public String getCall_time() {
            return call_time;
        }

        public void setCall_time(String call_time) {
            this.call_time = call_time;
        }

        public String getFrom_user() {
            return from_user;
        }

        public void setFrom_user(String from_user) {
            this.from_user = from_user;
        }

        public int getFrom_device() {
            return from_device;
        }

        public void setFrom_device(int from_device) {
            this.from_device = from_device;
        }

        public String getTo_user() {
            return to_user;
        }

        public void setTo_user(String to_user) {
            this.to_user = to_user;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getExt_info() {
            return ext_info;
        }

        public void setExt_info(String ext_info) {
            this.ext_info = ext_info;
        }
    }
}
