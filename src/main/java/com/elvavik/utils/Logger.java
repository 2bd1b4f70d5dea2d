/*
 * Thin wrappers over android.util.Log. writeLog logs at error level and appends a timestamped line
 * to log.txt in the application's files dir, opening the file in append mode on each call so
 * earlier lines are kept. An IOException while writing is logged, not rethrown.
 */
package com.elvavik.utils;

import android.util.Log;

import com.elvavik.MiApplication;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log lines go to android.util.Log; writeLog also appends the line to files/log.txt.
 */
public class Logger {

    public static final String LOG_FILE = "log.txt";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void writeLog(String tag, String msg) {
        Log.e(tag, msg);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (Writer writer = new FileWriter(new java.io.File(MiApplication.getInstance().getFilesDir(), LOG_FILE), true)) {
            writer.write(time + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(tag, "writeLog :: " + e.getMessage());
        }
    }
}
