/*
 * An immutable user-info query made of a component id, a list of uids and optional extra
 * parameters. Callers set values on Builder in any order and then call createRequest.
 * createRequest checks the values and turns the uid array into a List<Long> that Request then
 * holds.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Request {

    public final String mComponent;
    public final List<Long> mIds;
    public final Map<String, String> mExtraParams;

    private Request(String component, List<Long> ids, Map<String, String> extraParams) {
        mComponent = component;
        // The list is the one built in createRequest, so each Request has its own list.
        mIds = ids;
        // This is the same map the caller gave to setExtraParams, so later changes to that map
        // also show here, and it may be null.
        mExtraParams = extraParams;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Builder {
        private String mComponent;

        private long[] mIds;

        private Map<String, String> mExtraParams;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 设置component id
         *
         * @param component 组建id {@link com.nd.sdp.userinfoview.sdk.Const#COMPONENT_ID}
         * @return 当前Builder对象
         */
        public Builder setComponent(String component) {
            mComponent = component;
            return this;
        }

        /**
         * 设置需要拉取的uid列表
         *
         * @param ids uid列表
         * @return 当前Builder对象
         */
        public Builder setIds(long[] ids) {
            // Copies the array so that later changes to the caller's array do not reach the
            // builder; a null ids throws NullPointerException when ids.length is read.
            mIds = new long[ids.length];
            System.arraycopy(ids, 0, mIds, 0, ids.length);
            return this;
        }

        /**
         * 设置扩展参数{@link Const#KEY_NEW_LANG} 设置请求的语言
         *
         * @param extraParams 扩展字段
         */
        public Builder setExtraParams(Map<String, String> extraParams) {
            mExtraParams = extraParams;
            return this;
        }

        public Request createRequest() {
            // The component must be non-empty and ids must have been set with at least one
            // element; setIds(new long[0]) or a missing setComponent ends in UIVException.
            // Duplicates and the count are not checked here.
            if (!EntStringUtil.isEmpty(mComponent) && mIds != null && mIds.length > 0) {
                List<Long> list = new ArrayList<>();
                // Boxes each uid in the same order; {5, 5, 7} becomes [5, 5, 7].
                for (long id : mIds) {
                    list.add(id);
                }
                return new Request(mComponent, list, mExtraParams);
            } else {
                throw new UIVException("invalid request");
            }
        }
    }
}
