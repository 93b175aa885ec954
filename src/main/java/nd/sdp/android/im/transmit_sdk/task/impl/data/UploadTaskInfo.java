/*
 * Transfer-state record for uploads whose data is the uploaded Dentry; setting the data also sets
 * the dentry id from the Dentry's UUID.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.data;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;

import java.util.UUID;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

/**
 * 上传任务信息
 */
public class UploadTaskInfo extends TransmitTaskInfo<Dentry> implements IUploadTaskInfo{

    public UploadTaskInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(Dentry data) {
        super.setData(data);
        // A null Dentry stores null data but keeps any previously set dentry id.
        if(data!=null){
            String dentryId = getDentryId(data);
            setDentryId(dentryId);
        }
    }

    @Return(
            IF = @If(condition = "data = null"),
            ELSE_IF = @ElseIf(condition = "data.getDentryId() = null"),
            ELSE = @Else("data.getDentryId().toString()")
    )
    private String getDentryId(Dentry data) {
        if(data == null){
            return "";
        }else{
            UUID dentryId = data.getDentryId();
            // A Dentry without an id maps to the empty string rather than null, so the dentry id
            // is cleared to "" instead of being left at its old value.
            if(dentryId == null) {
                return "";
            }else{
                return dentryId.toString();
            }
        }
    }
}
