package com.nd.sdp.userinfoview.group;

import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

/**
 * Makes the builders of group view requests and of their default parameters.
 */
public interface IGroupRequestFactory {

    /**
     * The factory from UserInfoGroupDagger returns a new builder on every call.
     */
    GroupRequestBuilder obtainGroupRequestBuilder();

    DefaultNicknameBuilder obtainNameBuilder();
}
