/*
 * Reports memory figures in whole megabytes as doubles, and each method returns 0 when its source
 * throws. Total memory comes from the first line of /proc/meminfo, available memory from
 * ActivityManager, and the process PSS from getProcessMemoryInfo for this pid. getMemory sums
 * several totals from Debug.MemoryInfo.
 */
package com.belrozo.game.core.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import com.belrozo.game.core.GameCore;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtils {

    // 获得系统总内存, 单位是MB
    public static double getTotalMemory(Context context) {
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String firstLine = br.readLine();
            // The first line splits on whitespace into label, value and unit, so index 1 holds the
            // kB figure. Each piece is also logged with the whole line as the tag.
            String[] arrayOfString = firstLine.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(firstLine, num + "\t");
            }
            //系统内存,单位KB,这里转换为MB,除以1024,即初始内存。 由于之前获取为KB,转换为MB需要除以1024 all/1024/1024
            int all = Integer.valueOf(arrayOfString[1]);
            long initialMemory = all * 1024L;
            br.close();
            // The kB value times 1024 gives bytes, and two long divisions by 1024 give MB, already
            // truncated before floor. Example: 3906250 kB gives 3814 MB.
            return Math.floor(initialMemory / 1024L / 1024L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double getAvailMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // availMem is a long, so the integer division truncates before floor is applied.
            return Math.floor(mi.availMem / 1024 / 1024);
        } catch (Exception e) {
            return 0;
        }
    }

    // 当前进程占用内存(PSS), 单位是MB
    private static double sampleMemory() {
        double riam = 0;
        try {
            Application application = GameCore.GLOBAL.obtainApplication();
            ActivityManager amanager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            android.os.Debug.MemoryInfo[] memInfo = amanager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (memInfo.length > 0) {
                int totalPss = memInfo[0].getTotalPss();
                // A negative PSS leaves the result at 0.
                if (totalPss >= 0) {
                    // Mem in KB
                    riam = (double) totalPss / 1024.0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Math.floor(riam);
    }

    public static double getMemory() {
        try {
            android.os.Debug.MemoryInfo memoryInfo = new android.os.Debug.MemoryInfo();
            android.os.Debug.getMemoryInfo(memoryInfo);
            // Adds six KB totals and rounds the sum up to whole MB. Example: a sum of 10300 KB
            // gives ceil(10.06), which is 11.
            return Math.ceil((memoryInfo.getTotalPrivateClean() + memoryInfo.getTotalPrivateDirty() + memoryInfo.getTotalPss()
                    + memoryInfo.getTotalSharedClean() + memoryInfo.getTotalSharedDirty() + memoryInfo.getTotalSwappablePss()) / 1024.0);
        } catch (Exception e) {
            return 0;
        }
    }

}
