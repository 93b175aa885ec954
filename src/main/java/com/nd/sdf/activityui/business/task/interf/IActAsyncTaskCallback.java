/*
 * Callback pair an async task uses to report its start and its outcome code, message and result.
 */
package com.nd.sdf.activityui.business.task.interf;

public interface IActAsyncTaskCallback {
    public void onPreExecute();
    
    public void onPostExecute(int resCode, String msg, Object result);
}
