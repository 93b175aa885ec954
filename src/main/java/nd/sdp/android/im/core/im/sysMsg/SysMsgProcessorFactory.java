/*
 * Maps system command strings to processor classes and builds a processor for a message by
 * reflection. The eager singleton registers the built-in no-disturb processor when it is
 * constructed, and injectContainer can add more. generateProcessor looks up the message's command
 * and calls that class's (Context, SystemMessageImpl) constructor.
 */
package nd.sdp.android.im.core.im.sysMsg;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * 系统消息处理器工厂类
 */
public class SysMsgProcessorFactory {
    private static SysMsgProcessorFactory instance = new SysMsgProcessorFactory();

    public static SysMsgProcessorFactory getInstance(){
        return instance;
    }
    //system command => processor class
    private Map<String, Class> processorClasses = new HashMap<>();
    private SysMsgProcessorFactory(){
        registerProcessors();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void registerProcessors(){
        //注册所有内部消息处理器
        processorClasses.put(SMPNoDisturbChanged.Command, SMPNoDisturbChanged.class);
    }

    /**
     * Adds entries in the map's iteration order and stops at the first key that is already
     * registered, so entries met before it are kept and those after it are skipped. A null map
     * adds nothing.
     */
    public void injectContainer(Map<String, Class> clsMap){
        if(clsMap != null){
            for(Map.Entry<String, Class> entry : clsMap.entrySet()){
                if(!processorClasses.containsKey(entry.getKey())){
                    processorClasses.put(entry.getKey(), entry.getValue());
                }else{//不能允许重复的注册
                    return;
                }
            }
        }
    }
    /**
     * 根据系统消息的命令生成对应的消息处理器对象
     * @param context 上下文
     * @param systemMessage 系统消息
     * @return ISysMsgProcessor 系统消息处理器接口
     */
    public ISysMsgProcessor generateProcessor(Context context, SystemMessageImpl systemMessage){
        ISysMsgProcessor sysMsgProcessor = null;
        if(context != null && systemMessage != null && !TextUtils.isEmpty(systemMessage.getCommand())){
            Class sysClass = this.processorClasses.get(systemMessage.getCommand());
            if(sysClass != null){
                try {
                    // A registered class needs a public (Context, SystemMessageImpl) constructor
                    // and must implement ISysMsgProcessor. A missing constructor, a constructor
                    // failure or a failed cast is caught and printed, and the result stays null.
                    Constructor con = sysClass.getConstructor(Context.class, SystemMessageImpl.class);
                    sysMsgProcessor = (ISysMsgProcessor)con.newInstance(context, systemMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when context or message is null, the command is empty or unregistered, or
        // construction failed.
        return sysMsgProcessor;
    }
}
