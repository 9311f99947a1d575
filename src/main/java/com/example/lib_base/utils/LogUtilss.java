/*
 * Writes error-level log lines, splitting messages longer than 3072 characters into prefixed
 * pieces and skipping empty or null tags and messages.
 */
package com.example.lib_base.utils;

import android.util.Log;

public class LogUtilss {

    public void loge(String tag, String msg) {
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0)
            return;

        int maxLogSize = 3072;//分段打印 防止丢失
        if(msg.length()<=maxLogSize){
            Log.e(tag, msg);
        }
        else {
            // A 7000-character message logs as pieces of 3072, 3072 and 856 characters.
            while (msg.length() > maxLogSize) {
                String logContent = msg.substring(0, maxLogSize);
                msg = msg.substring(maxLogSize);
                Log.e(tag, "-------------------" + logContent);
            }
            Log.e(tag, "-------------------" + msg);//剩下的字符串
        }
    }
}
