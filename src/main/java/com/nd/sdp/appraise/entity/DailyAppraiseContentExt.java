/*
 * Extends an evaluation option with a public isCheck selection flag. contentToContentExt builds
 * one of these from a plain AppraiseDefinitionEntity.
 */
package com.nd.sdp.appraise.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class DailyAppraiseContentExt extends AppraiseDefinitionEntity implements Serializable {
    /**
     * Starts false, including in the copies made by contentToContentExt.
     */
    public boolean isCheck = false;

    public DailyAppraiseContentExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies the option id, type, content, remark, dentry_id, both times and the use count.
     * mStatus is not copied and stays 0. A null argument returns an instance with all defaults
     * rather than null.
     */
    public static DailyAppraiseContentExt contentToContentExt(AppraiseDefinitionEntity content) {
        DailyAppraiseContentExt daily = new DailyAppraiseContentExt();
        if (content != null) {
            daily.setmOptionId(content.getmOptionId());
            daily.setmCreateTime(content.getmCreateTime());
            daily.setmDentryId(content.getmDentryId());
            daily.setmEvaluationType(content.getmEvaluationType());
            daily.setmOptionContent(content.getmOptionContent());
            daily.setmRemark(content.getmRemark());
            daily.setmUpdateTime(content.getmUpdateTime());
            daily.setmUseCount(content.getmUseCount());
        }
        return daily;

    }
}
