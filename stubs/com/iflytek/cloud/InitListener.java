// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not the original library.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
