/*
 * Measures CPU load from two samples of cumulative tick counters, taken SAMPLE_MILLIS apart. Each
 * sample reads /proc/stat and this process's /proc stat file, and the two samples are compared.
 * Both rates are shares of all ticks elapsed across every CPU in that window. Unreadable files
 * give rates of 0, and the call blocks for the whole sample interval.
 */
package com.nd.log.logreport.util;

import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU 使用率：间隔一小段时间两次读取 /proc/stat 与 /proc/本进程/stat 计算
 */
public final class CpuUtil {

    private static final long SAMPLE_MILLIS = 360L;

    private CpuUtil() {
    }

    /**
     * @return {整机 CPU 使用率, 本进程 CPU 使用率}，百分比；读不到时为 0
     */
    public static int[] getProcessCpuRate() {
        long[] total1 = readTotal();
        long process1 = readProcess();
        try {
            // An interrupt ends the wait early and the flag is set again, so the rates then cover
            // a shorter window.
            Thread.sleep(SAMPLE_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        long[] total2 = readTotal();
        long process2 = readProcess();
        long totalDiff = total2[0] - total1[0];
        long idleDiff = total2[1] - total1[1];
        // If no ticks elapsed, for example when /proc/stat could not be read either time, both
        // rates are 0 instead of dividing by zero.
        if (totalDiff <= 0) {
            return new int[]{0, 0};
        }
        // For example, 200 ticks elapsed with 150 idle gives 100*(200-150)/200 = 25; if the
        // process used 10 of those ticks, its rate is 100*10/200 = 5.
        int totalRate = (int) (100 * (totalDiff - idleDiff) / totalDiff);
        int processRate = process1 < 0 || process2 < 0 ? 0 : (int) (100 * (process2 - process1) / totalDiff);
        return new int[]{Math.max(0, totalRate), Math.max(0, processRate)};
    }

    /**
     * @return {总时间, 空闲时间}
     */
    private static long[] readTotal() {
        String line = readFirstLine("/proc/stat");
        if (line == null || !line.startsWith("cpu")) {
            return new long[]{0, 0};
        }
        String[] parts = line.trim().split("\\s+");
        long total = 0;
        long idle = 0;
        // Column 0 is the "cpu" label. Every numeric column is added to the total, and columns 4
        // and 5 (idle and iowait) also count as idle.
        for (int i = 1; i < parts.length; i++) {
            try {
                long value = Long.parseLong(parts[i]);
                total += value;
                if (i == 4 || i == 5) {
                    idle += value;
                }
            } catch (NumberFormatException ignored) {
                // 跳过不是数字的列
            }
        }
        return new long[]{total, idle};
    }

    private static long readProcess() {
        String line = readFirstLine("/proc/" + Process.myPid() + "/stat");
        if (line == null) {
            return -1;
        }
        // The process name in parentheses may contain spaces or ')', so splitting starts after the
        // last ')' and its following space, which puts the state field at index 0.
        int end = line.lastIndexOf(')');
        String[] parts = line.substring(end + 2).trim().split("\\s+");
        try {
            // utime、stime、cutime、cstime 在进程名之后的第 12 到 15 列
            return Long.parseLong(parts[11]) + Long.parseLong(parts[12]) + Long.parseLong(parts[13]) + Long.parseLong(parts[14]);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    // 关闭失败不影响结果
                }
            }
        }
    }
}
