/*
 * Proximity sensor contract: register takes a context and a callback that receives a status,
 * DISTANCE_ON or DISTANCE_OFF, whenever the sensor reports a change; unregister stops that
 * delivery.
 */
package com.nd.conference.presenter;

import android.content.Context;

/**
 * 
 * 近红外传感器接口<br>
 * 
 */
public interface IInfraredSensors {
    
    public final static int DISTANCE_ON = 1;
    
    public final static int DISTANCE_OFF = 2;
    
    public void register(Context aContext, IInfraredSensors_callback callback);
    
    public void unregister();
    
    public interface IInfraredSensors_callback {
        /**
         * 
         * 距离接近回调<br>
         * @param status ：传感器距离状态</br>
         * 
         */
        void callBack(int status); 
    }

}
