/*
 * Uncaught-exception handler that prints the stack trace and lets BaseActivity.handleCrash act on
 * the stored context. It then passes the exception on to whichever handler was the default when
 * this object was constructed, so normal crash handling still follows.
 */
package com.alriria.crash;

import android.content.Context;

import com.alriria.BaseActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context = null;
    private Thread.UncaughtExceptionHandler defaultHandler;
    BaseActivity activity;

    public CrashHandler(Context _context) {

        this.context = _context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.activity = new BaseActivity();
    }


    /**
     * The string argument is not used, and the activity field stays null with this constructor.
     */
    public CrashHandler(Context _context, String str) {


        this.context = _context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        BaseActivity.handleCrash(this.context);
        this.defaultHandler.uncaughtException(thread, ex);
    }
}
