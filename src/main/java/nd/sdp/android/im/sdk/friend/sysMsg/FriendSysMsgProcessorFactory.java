/*
 * Registers the command strings of friend, tag, blacklist and concern system messages against the
 * processor classes that handle them, then hands the whole map to the core SysMsgProcessorFactory.
 * The singleton is created eagerly, and init() must be called before these commands can be routed
 * through it. init() runs the four register helpers first and injects the map only after that. The
 * map stores Class objects, not processor instances.
 */
package nd.sdp.android.im.sdk.friend.sysMsg;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.sdk.friend.sysMsg.black.SMPFriendBlackAdd;
import nd.sdp.android.im.sdk.friend.sysMsg.black.SMPFriendBlackDelete;
import nd.sdp.android.im.sdk.friend.sysMsg.concern.SMPAddFriendConcern;
import nd.sdp.android.im.sdk.friend.sysMsg.concern.SMPDeleteFriendConcern;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendAdded;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendApprovalConversation;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendEdited;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendRefused;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendRemoved;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendRequested;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendWithoutApproval;
import nd.sdp.android.im.sdk.friend.sysMsg.tag.SMPFriendTagAdd;
import nd.sdp.android.im.sdk.friend.sysMsg.tag.SMPFriendTagDelete;
import nd.sdp.android.im.sdk.friend.sysMsg.tag.SMPFriendTagModify;

/**
 * 系统消息工厂
 */
public class FriendSysMsgProcessorFactory {

    /**
     * Built when the class loads, so getInstance() never returns null and needs no locking.
     */
    private static FriendSysMsgProcessorFactory instance = new FriendSysMsgProcessorFactory();

    /**
     * 使用 JAVA 单例模式实例化
     */
    public static FriendSysMsgProcessorFactory getInstance () {
        return instance;
    }

    // 根据 Cmd 注册相应的
    private Map<String, Class> processorClasses = new HashMap<String, Class>();

    private FriendSysMsgProcessorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Calling this twice puts the same keys again, which replaces each value with an equal one,
     * and then injects the map a second time.
     */
    public void init() {

        registerFriendProcessors();
        registerTagProcessors();
        registerBlackProcessors();
        registerConcernProcessors();

        // Passes this instance's map to the core factory; the passed map already holds all
        // fourteen entries by this point.
        SysMsgProcessorFactory.getInstance().injectContainer(processorClasses);
    }

    private void registerFriendProcessors() {
        processorClasses.put("frd_added", SMPFriendAdded.class);
        processorClasses.put("NTF_FRD_DECLINE", SMPFriendRefused.class);
        processorClasses.put("NTF_FRD_REQUEST", SMPFriendRequested.class);
        processorClasses.put("NTF_FRD_DELETE", SMPFriendRemoved.class);
        processorClasses.put("NTF_FRD_WITHOUT_APPROVAL", SMPFriendWithoutApproval.class);
        processorClasses.put("FRD_APPROVAL", SMPFriendApprovalConversation.class);
        processorClasses.put("NTF_FRD_EDIT", SMPFriendEdited.class);
    }

    private void registerTagProcessors() {
        processorClasses.put("NTF_TAG_ADD", SMPFriendTagAdd.class);
        processorClasses.put("NTF_TAG_DELETE", SMPFriendTagDelete.class);
        processorClasses.put("NTF_TAG_EDIT", SMPFriendTagModify.class);
    }

    /**
     * These keys equal the Command constants declared in SMPFriendBlackAdd and
     * SMPFriendBlackDelete, so renaming one side means renaming the other.
     */
    private void registerBlackProcessors() {
        processorClasses.put("NTF_BLK_ADD", SMPFriendBlackAdd.class);
        processorClasses.put("NTF_BLK_DELETE", SMPFriendBlackDelete.class);
    }

    private void registerConcernProcessors() {
        processorClasses.put("NTF_CONCERN_ADD", SMPAddFriendConcern.class);
        processorClasses.put("NTF_CONCERN_DELETE", SMPDeleteFriendConcern.class);
    }
}
