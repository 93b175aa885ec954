/*
 * Presenter for the user's own conference list screen. It opens the create-conference page when
 * VideoCompHelp permits it, and shows a message otherwise. It hands a non-blank conference id to
 * VideoCompHelp to join. It fetches the list through ConferenceManager ten entries at a time and
 * routes each result to ICallback. The first page (offset 0) replaces the list, later pages append
 * to it, and empty pages, missing payloads or error codes become error reports.
 */
package com.nd.conference.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.confer.ConferenceManager;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.bean.MyConferenceDatas;
import com.nd.conference.presenter.IMyConferenceActivityPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.VideoCompHelp;

public class MyConferenceActivityPresenter implements IMyConferenceActivityPresenter {





    /**
     * Receivers of requestNetData results. Each response triggers at most one of these methods.
     */
    public static interface ICallback{

        public void updateAll( MyConferenceDatas data );

        public void addMore( MyConferenceDatas data );

        public void reportError(String errMsg);
    }






















    /**
     * A single manager instance is created with the presenter and reused for every list request.
     */
    ConferenceManager mConferenceManager = new ConferenceManager();

    public MyConferenceActivityPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void jump2CreateConferencePage(Activity act) {

        // When access is refused, the user only sees the message and no activity is started.
        if(VideoCompHelp.admitAccessConfPage(act)){

            Intent intent = new Intent(act, CreateConferenceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);

        }else{

            RemindUtils.instance.showMessage(act,R.string.conf_createconference_untile_finish_conference);
        }
    }



    @Override
    public void goJoinConference(Context ctx, String conf_id) {


        // Null, empty and whitespace-only ids such as "   " all show the empty-input message and
        // return before any join call.
        if(conf_id==null || conf_id.trim().length()==0){
            RemindUtils.instance.showMessage(ctx, R.string.conf_my_query_input_is_null);
            return;
        }

        // Both listener callbacks are empty, so nothing is done here after the join completes or
        // is cancelled.
        VideoCompHelp.goJoinConference(ctx, conf_id, new VideoCompHelp.onJoinListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void requestNetData(final Context ctx, String searchKey, final int offset , final ICallback iCallback) {

        // The page size is fixed at 10 and offset is passed through unchanged. For example, offset
        // 20 requests the entries that follow the first 20.
        mConferenceManager.getMyConferenceList(searchKey, 10, offset, new ConfHttpListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResponse(ConfHttpResponse response) {

                // If either the callback or the response is null, the result is dropped without
                // any report.
                if(iCallback==null || response==null){

                }else{

                    if (response.getCode() == ConfHttpResponse.RESULT.OK) {

                        if(response.getResp()==null){
                            iCallback.reportError("response.getResp()==null") ;
                        }else{
                            MyConferenceDatas myData = (MyConferenceDatas) response.getResp();
                            // An empty list is reported as "no more data" even on the first page.
                            // The callback then gets reportError instead of updateAll.
                            if( (myData.getMyConfList()).size()==0 ){
                                iCallback.reportError(ctx.getResources().getString(R.string.conf_common_no_more_data));
                            } else if(offset>0){
                                iCallback.addMore(myData);
                            }else{
                                iCallback.updateAll(myData);
                            }
                        }

                    } else if (response.getCode() == ConfHttpResponse.RESULT.ERROR) {
                        // A null error message is replaced with an empty string, so reportError
                        // never receives null.
                        iCallback.reportError(response.getErrMsg() != null ? response.getErrMsg() : "");
                    }
                }
            }
        });

    }









}
