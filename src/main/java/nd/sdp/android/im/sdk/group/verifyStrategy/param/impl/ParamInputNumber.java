/*
 * Holds a whole number entered under a caller-chosen map key, together with the bounds it must
 * fall within. setAmount clamps into [min, max], but initParam writes the parsed value directly,
 * so isValid checks the range again afterwards. The bounds start at 0 and are never written to the
 * map, so the caller must set them on each instance.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 需要填入数字的参数
 */
public class ParamInputNumber extends ClonableObject implements IParam {
    private int amount;
    private int max;
    private int min;
    private String paramKey;

    /**
     * Rejects a null or empty key, since every map read and write goes through it.
     */
    public ParamInputNumber(@NonNull String paramKey) {
        if (TextUtils.isEmpty(paramKey)) {
            throw new IllegalArgumentException();
        }
        this.paramKey = paramKey;
        // 保持对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void initParam(Map<String, String> param) {
        // Bypasses the clamping in setAmount; a value outside the bounds is kept and then reported
        // by isValid.
        if (param.containsKey(paramKey)) {
            amount = StringUtils.getInt(param.get(paramKey));
        }
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> p = new HashMap<>();
        p.put(paramKey, String.valueOf(amount));
        return p;
    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.RIGHT;
    }

    @Override
    public boolean isValid() {
        // Both ends are inclusive; with the default bounds only 0 is valid.
        return amount >= min && amount <= max;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        // Clamps against the current bounds, so set min and max first: with min 1 and max 10, 15
        // becomes 10 and 0 becomes 1. Before the bounds are set, any value becomes 0.
        if (amount < min) {
            amount = min;
        } else if (amount > max) {
            amount = max;
        }
        this.amount = amount;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamInputNumber that = (ParamInputNumber) o;

        if (max != that.max) return false;
        if (min != that.min) return false;
        if (amount != that.amount) return false;
        return paramKey != null ? paramKey.equals(that.paramKey) : that.paramKey == null;

    }

    @Override
    public int hashCode() {
        int result = paramKey != null ? paramKey.hashCode() : 0;
        result = 31 * result + max;
        result = 31 * result + min;
        result = 31 * result + amount;
        return result;
    }
}
