/*
 * Checks whether a component id is known: it initializes that component and then compares the id
 * with one built from the namespace and name of each entry AppFactory holds.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfComponent;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * desc：检测组件是否存在
 */
public class ApfComponentImp implements IApfComponent {

    private static final String TAG = "IApfComponentImp";

    public ApfComponentImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean  componentExist(String comId){
        if(TextUtils.isEmpty(comId)){
            Logger.e(TAG,"组件名为空");
            return false;
        }
        // 若是组件为 com.nd.apf.h5.widget 直接返回true
        if(TextUtils.equals("com.nd.apf.h5.widget",comId)){
            Logger.e(TAG,"特殊处理:com.nd.apf.h5.widget");
            return true;
        }
        LazyInitUtils.initComponent(comId);
        // Each entry's id is rebuilt with ProtocolUtils.getComId and compared exactly; an
        // exception on any entry ends the search with false, and later entries are not checked.
        List<ComponentEntry> entries = AppFactory.instance().getComponentEntries();
        String key = "";
        for (ComponentEntry entry: entries) {
            try{
              key = ProtocolUtils.getComId(entry.mNamespace, entry.mName);
              if (TextUtils.equals(key, comId)) {
                  return true;
              }
            }
            catch(Exception e){
                Logger.e(TAG,"组件异常 key "+key +" error is "+e.getMessage());
                return false;
            }
        }
        // Reached when no entry matched, including when the entry list is empty.
        Logger.e(TAG,"组件不存在");
        return false;
    }
}
