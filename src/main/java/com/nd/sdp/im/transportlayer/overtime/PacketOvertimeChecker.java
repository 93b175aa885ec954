/*
 * Scans the pool of sent packets that await acknowledgement and reports each packet that is ready
 * for retry to the transport observer. A single-thread scheduled executor runs CheckTask with a
 * fixed delay. When the pool is empty, the task parks on lock until start() or stop() notifies it.
 * start() schedules the task on its first call and otherwise wakes a parked task. stop() wakes the
 * task and then cancels the scheduled future.
 */
package com.nd.sdp.im.transportlayer.overtime;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.auth2.TransportObserver;
import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;
import com.nd.sdp.im.transportlayer.packetpool.AckingPacketPool;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 消息超时检测类
 */
public class PacketOvertimeChecker {

	/**
	 * Delay between the end of one check and the start of the next; schedule() converts it to
	 * nanoseconds, so 1 becomes 1,000,000,000.
	 */
	private int intervalSeconds = 1;
	
	private ScheduledExecutorService executor;
	
	private CheckTask checkTask;
	
	private  final Object lock = new Object();
	
	/**
	 * Set to true by CheckTask under lock just before it may wait; start() and stop() notify only
	 * while it is true, and only schedule() sets it back to false.
	 */
	private boolean waiting = false;
	
	private ScheduledFuture<?> future;
	
	public PacketOvertimeChecker(){
		executor = Executors.newSingleThreadScheduledExecutor();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Cancels any earlier future first, so only one periodic run stays registered; the single
	 * CheckTask instance is reused and its first run has zero delay.
	 */
	private void schedule(){
		if(future != null){
			future.cancel(true);
			future = null;
		}
		
		long interval = TimeUnit.SECONDS.toNanos(intervalSeconds);
		
		waiting = false;
		
		if(checkTask == null){
			checkTask = new CheckTask();
		}
		
		// With a fixed delay, each run starts one interval after the previous run returns, so a
		// run blocked in lock.wait() also holds back every later run.
		future = executor.scheduleWithFixedDelay(checkTask, 0, interval, TimeUnit.NANOSECONDS);
	}
	
	/**
	 * Notifies before cancelling so a task parked in wait() is released; cancel(true) then
	 * interrupts it if it is still running.
	 */
	public synchronized void stop(){
		if(waiting){
			synchronized (lock) {
				TransportLogUtils.I("Shutdown Notify");
				lock.notify();
			}
		}
		
		if(future != null){
			future.cancel(true);
			future = null;
		}
	}
	
	/**
	 * A first call (or a call after stop() cleared the future) schedules the task; otherwise it
	 * only wakes a task that is waiting on an empty pool.
	 */
	public void start(){
		if(future == null){
			schedule();
			return;
		}
		
		synchronized (lock) {
			if(waiting){
				lock.notify();
			}
		}
	}
	
	private final class CheckTask implements Runnable{
		public CheckTask() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			AckingPacketPool ackingPool = TransportComponents.getInstance().getAckingPool();
			if(ackingPool.isEmpty()){
				try {
					synchronized (lock) {
						waiting = true;
						// Checked again under the lock: a packet added, with its start(), since the
						// check above would otherwise leave the task parked with it pending.
						if(ackingPool.isEmpty()){
							lock.wait();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Reached after waking as well, so the pool may be empty again here and the loop then
			// does nothing.
			List<BaseSendPacket> packets = ackingPool.getAll();
			TransportLogUtils.UploadLogW("CheckPacketOvertTimeExecutor", "Checking AckingPool, size :" + packets.size() );
			TransportObserver observer = TransportComponents.getInstance().getObserver();
			for(BaseSendPacket packet: packets){
				// Only packets reporting isReady() get their retry count raised and are handed to
				// the observer; the others stay for a later pass.
				if(packet.isReady()){
					packet.incrementRetryTimes();
					observer.onPacketSendOverTime(packet);
				}
			}
		}
		
	}
}
