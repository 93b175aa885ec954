/*
 * Creates conversation extension objects by reflection from two lookup tables held by a single
 * enum instance. The first table maps each extension interface to its implementation class, and
 * the second maps the string returned by an implementation's getKey() to that implementation
 * class. The constructor fills the first table with eight built-in pairs, then builds a throwaway
 * instance of each implementation to derive the second table. addMap extends both tables at
 * runtime in the same way. Every lookup method returns null rather than throwing when a key is
 * null or unmapped.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Draft;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_EndTime;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Listener;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Name;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_NoDisturb;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Receipt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Up;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Name;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * 会话扩展信息工厂类
 */
public enum  ConversationExtFactory {
    INSTANCE;  //有且只有一个实例

    /**
     * Keyed by the interface class that callers pass to createConversationExt; a ConcurrentHashMap
     * lets addMap run while other threads read.
     */
    private ConcurrentHashMap<Class<? extends IConversationExt>, Class<? extends AbstractConversationExt>> extClassMap;
    /**
     * The value is the implementation class found in extClassMap, not the interface, so
     * createConversationExtByKey returns a concrete class. If two implementations report the same
     * key, the later put silently overwrites the earlier entry.
     */
    private  ConcurrentHashMap<String, Class<? extends IConversationExt>> extClassByKey;

    /**
     * extClassMap must be filled before the loop, because the loop reads each key from instances
     * of the classes stored there.
     */
    ConversationExtFactory() {
        this.extClassMap = new ConcurrentHashMap<>();
        this.extClassMap.put(IConversationExt_At.class, ConversationExt_At.class);
        this.extClassMap.put(IConversationExt_Up.class, ConversationExt_Up.class);
        this.extClassMap.put(IConversationExt_Draft.class, ConversationExt_Draft.class);
        this.extClassMap.put(IConversationExt_NoDisturb.class, ConversationExt_NoDisturb.class);
        this.extClassMap.put(IConversationExt_Listener.class, ConversationExt_Listener.class);
        this.extClassMap.put(IConversationExt_Receipt.class, ConversationExt_Receipt.class);
        this.extClassMap.put(IConversationExt_EndTime.class, ConversationExt_EndTime.class);
        this.extClassMap.put(IConversationExt_Name.class, ConversationExt_Name.class);

        this.extClassByKey = new ConcurrentHashMap<>();
        for (Map.Entry<Class<? extends IConversationExt>, Class<? extends AbstractConversationExt>> entry : this.extClassMap
                .entrySet()) {
            try {
                // Each implementation needs an accessible no-argument constructor. If
                // instantiation fails, the stack trace is printed and the class keeps its
                // interface mapping but gets no key entry. ConcurrentHashMap also rejects a null
                // getKey() result with a NullPointerException.
                AbstractConversationExt ext = entry.getValue().newInstance();
                this.extClassByKey.put(ext.getKey(), entry.getValue());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过Interface创建对应的IConversationExt对象
     *
     * @param key The key
     * @return 构造出的会话拓展对象
     */
    public IConversationExt createConversationExt(Class<? extends IConversationExt> key) {
        // Returns null for a null key, for an interface with no mapping, and when instantiation
        // fails. Otherwise each call builds a new instance.
        IConversationExt iCon = null;
        if (key == null) {
            iCon = null;
        } else {
            Class<? extends AbstractConversationExt> conversationExt = this.extClassMap.get(key);
            if (conversationExt != null) {
                try {
                    iCon = conversationExt.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return iCon;
    }

    /**
     * 用扩展信息的key获取对应的会话扩展类
     *
     * @param key The key
     * @return 对应的会话扩展类，没有则为null
     */
    public Class<? extends IConversationExt> createConversationExtByKey(String key) {
        // This guard is needed because ConcurrentHashMap.get throws NullPointerException on a null
        // key.
        if (key == null) {
            return null;
        }
        return this.extClassByKey.get(key);
    }


    /**
     * 将某个会话扩展Interface映射到实现类中
     *
     * @param iConversationExt the class
     *                         You can use this method to add own ExtraInfo mapping, and you must make sure the interface
     *                         is not mapped yet, or you will fail to add
     * @param imp              The implement class
     * @return Return true add successfully, return false fail to add
     */
    public boolean addMap(Class<? extends IConversationExt> iConversationExt,
                          Class<? extends AbstractConversationExt> imp) {
        if (iConversationExt == null || imp == null) {
            return false;
        }
        // An existing mapping is never replaced, so a built-in interface cannot be remapped
        // through this method.
        if (this.extClassMap.containsKey(iConversationExt)) {
            return false;
        } else {
            // The interface mapping is stored before the instance is built. If instantiation then
            // fails, the method returns false while extClassMap still holds the pair and
            // extClassByKey has no entry for it.
            this.extClassMap.put(iConversationExt, imp);

            try {
                AbstractConversationExt tempImp = imp.newInstance();
                this.extClassByKey.put(tempImp.getKey(), imp);
                return true;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return false;
        }
    }
}
