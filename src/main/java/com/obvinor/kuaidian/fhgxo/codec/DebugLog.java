package com.obvinor.kuaidian.fhgxo.codec;

import android.util.Log;

/**
 * Debug logging switch read by the download classes; off, so nothing is logged.
 */
public class DebugLog {
    /**
     * Public and not final, so any class may switch it; log() itself never checks it and always
     * logs.
     */
    public static boolean enabled = false;

    public static void log(String message) {
        Log.d(DebugLog.class.getSimpleName(), message);
    }
}
