/*
 * Decides whether the current user may delete or upload activity images, by comparing user ids and
 * checking the apply status values from ActivityUiConstant.AtyApplyStatus.
 */
package com.nd.sdf.activityui.common.constant;

import android.text.TextUtils;

import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdp.imapp.fix.Hack;

public class ActAuthority {
    public ActAuthority() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 图片操作权限
     */
    public static enum  ImageOptRole {
        NORAML, MANAGER;

        ImageOptRole() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        /**
         * Grants deletion when cuid equals either the activity creator or the image creator. cuid
         * must be non-null, while a null creator id simply fails its comparison.
         */
        public static boolean hasDeleteImgRole(String createActUid, String createImgUid, String cuid){
            boolean bHas = false;
            if(cuid.equals(createActUid) || cuid.equals(createImgUid)) {bHas = true;}
            
            return bHas;
        }
        
        /**
         * 仅用于上传图片时：活动创建者本人，或报名已审批通过者可上传
         * 
         * @param createActUid
         * @param apply_status 报名状态
         * @return
         */
        public static boolean hasUploadImgRole(String createActUid, int apply_status){
            boolean bHas = false;
            
            // An empty or "0" creator id skips the creator check and falls through to the apply
            // status.
            if(!TextUtils.isEmpty(createActUid) && !createActUid.equals("0")) {
                // getUid() is turned into a string so it can be compared with the string creator
                // id.
                String cuid = String.valueOf(ActUICfg.getUid());
                if(cuid.equals(createActUid)) {
                    return true;
                }
            }
            
            // Only APPROVE_APPLY (2) grants upload. For example, a non-creator with APPLIED (1),
            // REFUCE (3), QUIT (4) or any unknown value gets false.
            switch (apply_status) {
            case ActivityUiConstant.AtyApplyStatus.NO_APPLY:
            case ActivityUiConstant.AtyApplyStatus.APPLIED:
            case ActivityUiConstant.AtyApplyStatus.REFUCE:
                bHas = false;
                break;
            case ActivityUiConstant.AtyApplyStatus.APPROVE_APPLY:
                bHas = true;
                break;

            default:
                bHas = false;
                break;
            }

            return bHas;
        }
    }
}
