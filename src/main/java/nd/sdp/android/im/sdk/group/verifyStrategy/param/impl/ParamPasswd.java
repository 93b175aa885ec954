/*
 * Holds a password and the exact length it must have, read from and written to a map under the key
 * password. The length is fixed at construction and is not part of the map, so isValid compares
 * the stored text against it. For a length of 6, "123456" passes and "12345" fails.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 密码的参数模型
 */
public class ParamPasswd extends ClonableObject implements IParam {
    /**
     * 密码的长度
     */
    private int passLength;
    private String password;
    private final String passwordKey = "password";

    public ParamPasswd(@NonNull int passLength) {
        // A zero length is refused because isValid would then reject every password, including an
        // empty one.
        if (passLength == 0) {
            throw new IllegalArgumentException();
        }
        this.passLength = passLength;
        // 保持对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initParam(Map<String, String> param) {
        if (param.containsKey(passwordKey)) {
            this.password = param.get(passwordKey);
        }
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> param = new HashMap<>();
        // A password that was never set is written as a null value.
        param.put(passwordKey, password);
        return param;
    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.DOWN;
    }

    @Override
    public boolean isValid() {
        // The empty check also covers null before length() is called.
        return !TextUtils.isEmpty(password) && password.length() == passLength;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPassLength() {
        return passLength;
    }

    public void setPassLength(int passLength) {
        this.passLength = passLength;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamPasswd that = (ParamPasswd) o;

        if (passLength != that.passLength) return false;
        return password != null ? password.equals(that.password) : that.password == null;

    }

    @Override
    public int hashCode() {
        int result = passLength;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }
}
