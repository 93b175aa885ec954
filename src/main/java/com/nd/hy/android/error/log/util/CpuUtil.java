/*
 * Measures CPU usage by sampling cumulative tick counters from /proc twice, 100 ms apart, and
 * dividing the differences. getProcessCpuRate drives the sampling. readTotal and readProcess parse
 * the system-wide and this-process counters, each through readLine, which returns only a file's
 * first line. Any read or parse failure turns into {0, 0}.
 */
package com.nd.hy.android.error.log.util;

import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU 占用率：两次读取 /proc 中的 CPU 时间（间隔 100ms）计算。
 */
public final class CpuUtil {

    private static final long SAMPLE_MS = 100;

    private CpuUtil() {
    }

    /**
     * @return {总占用率, 本进程占用率}，百分比；无法读取时为 {0, 0}
     */
    public static int[] getProcessCpuRate() {
        // Reading totals and then process ticks in the same order on both samples keeps the two
        // windows nearly aligned. The sleep blocks the calling thread for at least 100 ms.
        try {
            long[] total1 = readTotal();
            long process1 = readProcess();
            Thread.sleep(SAMPLE_MS);
            long[] total2 = readTotal();
            long process2 = readProcess();
            long totalDiff = total2[0] - total1[0];
            // A zero or negative tick difference would divide by zero or give a meaningless rate,
            // so zeros are reported instead.
            if (totalDiff <= 0) {
                return new int[]{0, 0};
            }
            long idleDiff = total2[1] - total1[1];
            // Worked example: totalDiff 200 and idleDiff 150 give 100 * 50 / 200 = 25. A process
            // difference of 20 then gives 100 * 20 / 200 = 10.
            int totalRate = (int) (100 * (totalDiff - idleDiff) / totalDiff);
            int processRate = (int) (100 * (process2 - process1) / totalDiff);
            return new int[]{totalRate, processRate};
        } catch (IOException | InterruptedException | RuntimeException e) {
            return new int[]{0, 0};
        }
    }

    /**
     * @return {全部时间, 空闲时间}
     */
    private static long[] readTotal() throws IOException {
        // The first line of /proc/stat is the aggregate "cpu" line. Index 0 is that label, so
        // summing starts at 1, and index 4 is the idle column.
        String[] fields = readLine("/proc/stat").trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < fields.length; i++) {
            total += Long.parseLong(fields[i]);
        }
        long idle = Long.parseLong(fields[4]);
        return new long[]{total, idle};
    }

    private static long readProcess() throws IOException {
        String line = readLine("/proc/" + Process.myPid() + "/stat");
        String[] fields = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        // utime, stime, cutime, cstime are fields 14-17 of the line, 12-15 after the name
        return Long.parseLong(fields[11]) + Long.parseLong(fields[12])
                + Long.parseLong(fields[13]) + Long.parseLong(fields[14]);
    }

    private static String readLine(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line = reader.readLine();
            if (line == null) {
                throw new IOException("empty " + path);
            }
            return line;
        } finally {
            reader.close();
        }
    }
}
