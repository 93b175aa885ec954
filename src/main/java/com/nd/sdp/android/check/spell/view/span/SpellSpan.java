package com.nd.sdp.android.check.spell.view.span;

/**
 * 拼写检查添加的所有SPan，继承自此接口
 */
public interface SpellSpan {
}
