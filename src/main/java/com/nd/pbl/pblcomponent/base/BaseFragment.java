package com.nd.pbl.pblcomponent.base;

import com.nd.sdp.star.starmodule.ui.StarFragment;

/**
 * 本组件的 Fragment 基类
 */
public abstract class BaseFragment extends StarFragment {
}
