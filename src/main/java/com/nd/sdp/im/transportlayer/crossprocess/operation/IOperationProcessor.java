/*
 * Contract for handling one cross-process request delivered as a Bundle.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation;

import android.os.Bundle;

public interface IOperationProcessor {

    public void procRequest(Bundle bundle);
}
