package com.nd.module_cloudalbum.sdk.service;

import com.nd.module_cloudalbum.sdk.CloudalbumHttp;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

public class PraiseService {
    /**
     * 获取照片/动态点赞(分页)
     *
     * @param id    照片id/动态id
     * @param start paramStart
     * @param num   paramNumber
     * @return ArrayList<Praise>
     * @throws ResourceException
     */
    public static ArrayList<Praise> listPraises(String id, int start, int num, AlbumOwner paramOwner) throws ResourceException {
        // Returns only the items of one page; the server's total is dropped, so callers cannot
        // tell whether more pages exist.
        return CloudalbumHttp.getInstance().getPraises(id, start, num, paramOwner).getItems();
    }

    /**
     * 获取照片/动态点赞(获取全部)
     *
     * @param id 照片id/动态id
     * @return ArrayList<Praise>
     * @throws ResourceException
     */
    public static ArrayList<Praise> listAllPraises(String id, AlbumOwner paramOwner) throws ResourceException {
        ArrayList<Praise> arrayList = new ArrayList<>();
        int start = 0;
        int num = 20;
        int size = 0;

        // The loop ends as soon as a page holds fewer than 20 items. For example, 45 praises take
        // three calls (20, 20, 5). 40 praises also take three calls (20, 20, 0), because a full
        // page always triggers one more request.
        do {
            ArrayList<Praise> tempArray = listPraises(id, start, num, paramOwner);
            arrayList.addAll(tempArray);

            size = tempArray.size();
            start += num;

        } while (size >= num);

        return arrayList;
    }

    /**
     * 发送照片/动态点赞
     *
     * @param id              照片或动态的ID
     * @param parisePostParam paramPraiseAction
     * @throws ResourceException
     */
    public static boolean sendPraiseAction(String id, PraiseAction parisePostParam, AlbumOwner paramOwner) throws ResourceException {
        CloudalbumHttp.getInstance().createPraise(id, parisePostParam, paramOwner);
        return true;
    }

    /**
     * 获取照片/动态点赞(分页)
     *
     * @param id    信息id
     * @param start paramStart
     * @param num   paramNumber
     * @return ResultGetPraise
     * @throws ResourceException
     */
    public static ResultGetPraise getPraiseResult(String id, int start, int num, AlbumOwner paramOwner) throws ResourceException {
        return CloudalbumHttp.getInstance().getPraises(id, start, num, paramOwner);
    }

    /**
     * 获取照片/动态点赞第一页
     *
     * @param id 信息id
     * @throws ResourceException
     */
    public static ResultGetPraise getFirstPraiseResult(String id, AlbumOwner paramOwner) throws ResourceException {
        // The page size of 20 matches the one used by listAllPraises.
        return getPraiseResult(id, 0, 20, paramOwner);
    }
}
