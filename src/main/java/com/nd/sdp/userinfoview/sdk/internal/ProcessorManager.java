/*
 * Keeps IProcessor instances registered per component id and runs them as a chain over a UserInfo.
 * register writes to two maps kept in step, one from processor to component ids and one from
 * component id to records; unregister reads the first map to find and drop matching records in the
 * second. processor picks the component's records that are not already marked sending, then feeds
 * each processor the previous output and sets hasProcessed on each result. register and unregister
 * assert the main thread; processor does not.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import android.support.annotation.NonNull;

import com.nd.ent.EntLog;
import com.nd.ent.EntMainThreadUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVUnCatchableException;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;
import com.nd.sdp.userinfoview.sdk.process.IProcessor;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;
import com.nd.sdp.userinfoview.sdk.process.UserInfo;

import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class ProcessorManager implements IProcessorManager {

    private static final String TAG = "ProcessorManager";

    @Inject
    ILog mILog;

    /**
     * Maps each processor to every component id it was registered for, with repeats kept;
     * unregister uses it to reach all of that processor's records.
     */
    private final HashMap<IProcessor, ArrayList<String>> mProcessorMap = new HashMap<>();

    /**
     * Maps each component id to its records in registration order, which is also the order they
     * run in. A key is dropped once its list is empty.
     */
    private final HashMap<String, ArrayList<ProcessorRecord>> mProcessorRecordMap = new HashMap<>();

    /**
     * Fills mILog through Dagger.instance.getSDKCmp(), so that component has to exist before the
     * Module constructs this.
     */
    private ProcessorManager() {
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean register(IProcessor processor, String componentId) {
        EntMainThreadUtil.assertMainThread();

        boolean result = false;
        // An empty component id or a null processor registers nothing and returns false.
        if (!EntStringUtil.isEmpty(componentId) && processor != null) {
            ProcessorRecord processorRecord = new ProcessorRecord(componentId, processor);

            ArrayList<String> componentList = mProcessorMap.get(processor);
            if (componentList == null) {
                componentList = new ArrayList<>(1);
                mProcessorMap.put(processor, componentList);
            }
            // Registering the same pair twice adds the id twice and a second record, so that
            // processor then runs twice for the component.
            componentList.add(componentId);

            ArrayList<ProcessorRecord> recordList = mProcessorRecordMap.get(componentId);
            if (recordList == null) {
                recordList = new ArrayList<>(1);
                mProcessorRecordMap.put(componentId, recordList);
            }
            recordList.add(processorRecord);

            result = true;
        }
        return result;
    }

    @Override
    public boolean unregister(IProcessor processor) {
        boolean result;

        EntMainThreadUtil.assertMainThread();

        if (processor == null) {
            result = false;
        } else {
            // Removing the entry first means a second unregister of the same processor finds
            // nothing; a component id listed twice is just scanned again.
            ArrayList<String> componentList = mProcessorMap.remove(processor);
            if (componentList != null) {
                for (String componentId : componentList) {
                    ArrayList<ProcessorRecord> recordList = mProcessorRecordMap.get(componentId);
                    if (recordList != null) {
                        Iterator<ProcessorRecord> iterator = recordList.iterator();
                        ProcessorRecord record;
                        while (iterator.hasNext()) {
                            record = iterator.next();
                            // Matches by identity, so one instance registered under several
                            // components loses every record in each of them.
                            if (record != null && record.iProcessor == processor) {
                                iterator.remove();
                            }
                        }
                        if (recordList.isEmpty()) {
                            mProcessorRecordMap.remove(componentId);
                        }
                    }
                }
            }

            // Returns true even when the processor was never registered; false only for null.
            result = true;
        }
        return result;
    }

    @NonNull
    @Override
    public UserInfo processor(@NonNull UserInfo userInfo) {
        final String componentId = userInfo.getComponentId();
        ArrayList<ProcessorRecord> processorRecords = getProcessorRecords(componentId);
        // A component with no records, or whose records are all marked sending, returns the input
        // unchanged and without hasProcessed set.
        if (processorRecords == null || processorRecords.isEmpty()) {
            return userInfo;
        } else {
            UserInfo result = userInfo;
            for (ProcessorRecord record : processorRecords) {
                // Clears the flag just before this record runs, so a nested call for the same
                // component made from inside a processor picks only records already cleared, this
                // one included, and not the later ones.
                record.isSending = false;
                try {
                    // Each processor receives the previous result, so changes accumulate in order.
                    UserInfo resultUserInfo = record.iProcessor.processor(result);
                    // A processor must return a DMUserInfo; anything else, null included, throws
                    // here and is handled by the catch below.
                    if (!(resultUserInfo instanceof DMUserInfo)) {
                        throw new IllegalStateException("result must be instance of DMUserInfo!!!");
                    }
                    // Copies the processor's output and marks it processed; with processors A then
                    // B the result is B(A(info) marked) marked.
                    UserInfo.Builder builder = new UserInfo.Builder(resultUserInfo);
                    result = builder
                            .hasProcessed(true)
                            .build();
                } catch (Throwable t) {
                    String msg = "processorManger/processor"
                            + " componentId=[" + componentId + "],"
                            + " processor=[" + record.iProcessor.getClass().getName() + "],"
                            + " msg=[" + EntLog.getMessage(t) + "]";
                    mILog.d(TAG, msg);

                    throw new UIVUnCatchableException(msg);
                }
            }
            return result;
        }
    }

    /**
     * Returns null rather than an empty list when nothing is chosen, and sets isSending on each
     * record it returns.
     */
    private ArrayList<ProcessorRecord> getProcessorRecords(String componentId) {
        ArrayList<ProcessorRecord> result = null;
        ArrayList<ProcessorRecord> processorRecords = mProcessorRecordMap.get(componentId);
        if (processorRecords != null) {
            ArrayList<ProcessorRecord> datas;
            for (ProcessorRecord processorRecord : processorRecords) {
                if (!processorRecord.isSending) {
                    if (result == null) {
                        datas = new ArrayList<>();
                        result = datas;
                    } else {
                        datas = result;
                    }
                    datas.add(processorRecord);
                    processorRecord.isSending = true;
                }
            }
        }
        return result;
    }


    /**
     * Links one processor to one component; isSending marks that the record is chosen for a chain
     * that has not yet run it.
     */
    private static class ProcessorRecord {
        final String componentId;
        final IProcessor iProcessor;
        boolean isSending;

        ProcessorRecord(String componentId, IProcessor iProcessor) {
            this.componentId = componentId;
            this.iProcessor = iProcessor;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @dagger.Module
    public static class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        public IProcessorManager processor() {
            return new ProcessorManager();
        }
    }
}
