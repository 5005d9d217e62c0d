/*
 * Thin wrapper over one SharedPreferences file in private mode, named at construction. Each read
 * or write looks the file up by name through the stored context. Writes use apply, so new values
 * are visible in memory at once while the disk write happens later. showBusyToast uses the same
 * context to show a fixed network-busy message.
 */
package com.cucumber.video.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class PreferenceHelper {
    private final Context context;
    private final String prefName;

    public PreferenceHelper(Context context,String prefName){
        this.context = context;
        this.prefName = prefName;
    }

    private SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    private SharedPreferences prefs() {
        // The lookup runs on every call rather than being stored in a field.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public int getInt2(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putInt2(String key, int value) {
        editor().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = editor();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor().putString(key, value).apply();
    }

    public void showBusyToast(){
        Toast.makeText(context,"网络繁忙，请稍后再试",Toast.LENGTH_SHORT).show();
    }

}
