/*
 * A page host implements these hooks to hear when start and resume are reached; DEFAULT ignores
 * both and is used for hosts that do not implement them.
 */
package com.nd.ele.android.view.base.lazy;

public interface IReadyCallback {

    IReadyCallback DEFAULT = new IReadyCallback() {
        @Override
        public void onHandleReadyStart() {

        }

        @Override
        public void onHandleReadyResume() {

        }
    };

    void onHandleReadyStart();

    void onHandleReadyResume();
}
