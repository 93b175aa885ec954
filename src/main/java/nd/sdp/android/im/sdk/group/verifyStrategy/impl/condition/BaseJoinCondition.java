/*
 * Holds one group join condition: its type, a selected flag and an ordered list of parameter
 * objects, and converts them to and from flat string maps. initParam reads "is_selected" and then
 * passes the same map to every parameter. toParam writes "is_selected" as "1" or "0" and then
 * merges each parameter's map in list order. Subclass constructors add their parameters after this
 * constructor has created the list. Policy maps are empty here.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class BaseJoinCondition extends ClonableObject implements IJoinCondition {
    protected JoinConditionType mType ;
    protected boolean           mIsSelected ;
    /**
     * Created before any subclass constructor body runs, so subclasses can add to it. getParam
     * hands out this same list, so outside changes affect toParam, equals and hashCode.
     */
    protected List<IParam>      mParams ;

    public BaseJoinCondition(JoinConditionType type) {
        mParams = new ArrayList<>() ;
        mType = type ;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isSelected() {
        return mIsSelected ;
    }

    @Override
    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected ;
    }

    @Override
    public JoinConditionType getType() {
        return mType ;
    }

    @Override
    public void initParam(Map<String, String> info) {
        int is_selected = 0 ;
        // A missing key leaves the value at 0. Only exactly 1 selects the condition, so an absent
        // key or a value such as "2" deselects it.
        if (info.containsKey("is_selected")) {
            is_selected = StringUtils.getInt(info.get("is_selected")) ;
        }
        setSelected(is_selected == 1);

        // Each parameter reads its own keys from the shared map.
        for (IParam param : mParams) {
            param.initParam(info);
        }
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> info = new HashMap<>() ;
        info.put("is_selected", mIsSelected ? String.valueOf(1) : String.valueOf(0));

        for (IParam param : mParams) {
            // Entries are merged after "is_selected" and in list order, so a later map with the
            // same key overwrites an earlier value.
            info.putAll(param.toParam());
        }
        return info;
    }

    @Override
    public void initPolicy(Map<String, String> info) {

    }

    @Override
    public Map<String, String> toPolicy() {
        //默认范围条件不需要在policy中出现
        return new HashMap<>();
    }

    @Override
    public List<IParam> getParam() {
        return mParams ;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseJoinCondition that = (BaseJoinCondition) o;

        if (mIsSelected != that.mIsSelected) return false;
        if (mType != that.mType) return false;
        // Compares parameter lists element by element in order, so the result relies on each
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
        BaseJoinCondition condition = (BaseJoinCondition) super.clone();
        // Gives the copy a new list of ObjectCloner copies instead of keeping a reference to this
        // object's list.
        condition.mParams = new ArrayList<>();
        for (IParam param : mParams) {
            condition.mParams.add((IParam) ObjectCloner.cloneObject(param)) ;
        }
        return condition ;
    }
}
