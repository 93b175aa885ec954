/*
 * Contract for listing a chat's pictures: the presenter sets up an observer and fetches the list,
 * and the view gets either the image list or the error.
 */
package com.nd.module_im.im.presenter;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

public interface IChatImageListPresenter {
    void quit();

    interface IView{

        void onGetListSuccess(ArrayList<Info> listImages);
        void onGetListError(Throwable e);
    }

    void getPictureList();

    void initObserver();
}
