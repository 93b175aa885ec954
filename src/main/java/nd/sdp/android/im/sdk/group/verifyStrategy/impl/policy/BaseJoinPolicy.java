/*
 * Abstract base for group join policies. It stores a policy type, a selected flag and an ordered
 * list of parameters, and turns them into flat string maps and back. initParam sets the flag from
 * "is_selected" and then lets every parameter read the same map. toParam writes the flag as "1" or
 * "0" and then merges the parameter maps in list order. Concrete policies add their parameters in
 * their constructors.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public abstract class BaseJoinPolicy extends ClonableObject implements IJoinPolicy {
    protected JoinPolicyType mType;
    protected boolean mIsSelected;
    /**
     * Created before any subclass constructor body runs, so subclasses can add to it. getParam
     * returns this same list, so changes made through it affect toParam, equals and hashCode.
     */
    protected List<IParam> mParams;

    public BaseJoinPolicy(JoinPolicyType type) {
        mParams = new ArrayList<>();
        mType = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initParam(Map<String, String> params) {
        int is_selected = 0;
        // Without the key the value stays 0. Only exactly 1 marks the policy selected, so an
        // absent key or a value such as "2" leaves it deselected.
        if (params.containsKey("is_selected")) {
            is_selected = StringUtils.getInt(params.get("is_selected"));
        }

        setSelected((is_selected == 1));

        for (IParam param : mParams) {
            param.initParam(params);
        }
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> params = new HashMap<>();
        params.put("is_selected", mIsSelected ? String.valueOf(1) : String.valueOf(0));
        for (IParam param : mParams) {
            // Parameter maps are merged after "is_selected" and in list order, so a duplicate key
            // keeps the last value written.
            params.putAll(param.toParam());
        }
        return params;
    }

    @Override
    public void initPolicy(Map policys) {

    }

    @Override
    public Map<String, String> toPolicy() {
        // Returns a new empty map on every call, so a caller can change the result without
        // affecting this policy.
        return new HashMap<>();
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    @Override
    public JoinPolicyType getType() {
        return mType;
    }

    @Override
    public List<IParam> getParam() {
        return mParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseJoinPolicy that = (BaseJoinPolicy) o;

        if (mIsSelected != that.mIsSelected) return false;
        if (mType != that.mType) return false;
        // Compares the parameter lists element by element in order, so the result relies on each
        // IParam's equals.
        return mParams != null ? mParams.equals(that.mParams) : that.mParams == null;

    }

    @Override
    public int hashCode() {
        int result = (mIsSelected ? 1 : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mParams != null ? mParams.hashCode() : 0);
        return result;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        BaseJoinPolicy clone = (BaseJoinPolicy) super.clone();
        // Gives the copy a new list of ObjectCloner copies instead of keeping a reference to this
        // object's list.
        clone.mParams = new ArrayList<>();
        for (IParam param : mParams) {
            clone.mParams.add((IParam) ObjectCloner.cloneObject(param));
        }
        return clone;
    }
}
