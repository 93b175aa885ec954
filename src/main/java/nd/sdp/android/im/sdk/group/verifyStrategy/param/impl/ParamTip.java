/*
 * Holds a text tip read from and written to a string map under the key tips, which is spelled
 * differently from the field name tip. It is valid whenever the tip is non-empty, and equality and
 * hashing depend on the tip alone.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 需要提示的内容
 */
public class ParamTip extends ClonableObject implements IParam {
    private String tip;
    /**
     * initParam and toParam both use this key, so a map that carries tip instead of tips is
     * ignored.
     */
    private final String tipsKey = "tips";

    public ParamTip() {
        // 保持对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public void initParam(Map<String, String> param) {
        if (param.containsKey(tipsKey)) {
            tip = param.get(tipsKey);
        }
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> p = new HashMap<>();
        // A tip that was never set is written as a null value under the key.
        p.put(tipsKey, tip);
        return p;
    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.DOWN;
    }

    @Override
    public boolean isValid() {
        // Null and empty tips both fail.
        return !TextUtils.isEmpty(tip) ;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamTip paramTip = (ParamTip) o;

        return tip != null ? tip.equals(paramTip.tip) : paramTip.tip == null;

    }

    @Override
    public int hashCode() {
        return tip != null ? tip.hashCode() : 0;
    }
}
