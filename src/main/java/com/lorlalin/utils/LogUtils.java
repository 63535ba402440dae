/*
 * Level-named static entry points such as v, d, w and e each build a fresh LogUtils, set its
 * priority, optional throwable and message with arguments through chained private setters, and
 * then call print. Because each static call gets its own instance, no logging state is shared
 * between calls or threads. The private helpers format the message, prefix it with the calling
 * method and line found by skipping this class's stack frames, expand throwables into stack-trace
 * text, split long text across several Log.println calls, and log a short indented call chain.
 */
package com.lorlalin.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * Class for logging messages
 */
public class LogUtils {

    /**
     * Longest text sent in one Log.println call; longer text goes through printLogSplit.
     */
    private static final int MAX_LENGTH_LOG = 3800;
    /**
     * stackTrace(String tag) stops once the depth exceeds this, after this many frames plus one.
     */
    private static final int MAX_DEPTH_STACK_TRACE = 4;
    /**
     * Must equal this class's fully qualified name, because frames whose class name matches it
     * exactly are skipped when the caller is looked up. Renaming or moving the class without
     * updating it makes the logger report its own frames.
     */
    private static final String CLASS_NAME = "com.lorlalin.utils.LogUtils";
    private int mPriority = Log.VERBOSE;
    private Throwable mThrowable;
    private String mMessage;
    private Object[] mArgs;
    /**
     * Set only by withStackTrace, which the static stackTrace entry point uses.
     */
    private boolean mWithStackTrace;
    private Boolean mRollbar;

    private LogUtils() {
    }
    /////////////////////////////////////////
    ////////////////// VERBOSE ///////////////
    /////////////////////////////////////////

    public static void v(String message, Object... args) {
        new LogUtils().priority(Log.VERBOSE).str(message, args).print();
    }

    public static void v(Throwable throwable, String message, Object... args) {
        new LogUtils().priority(Log.VERBOSE).throwable(throwable).str(message, args).print();
    }

    /////////////////////////////////////////
    ////////////////// DEBUG ////////////////
    /////////////////////////////////////////

    public static void d(String message, Object... args) {
        new LogUtils().priority(Log.DEBUG).str(message, args).print();
    }

    public static void d(Throwable throwable, String message, Object... args) {
        new LogUtils().priority(Log.DEBUG).throwable(throwable).str(message, args).print();
    }

    /////////////////////////////////////////
    ////////////////// INFO /////////////////
    /////////////////////////////////////////

    public static void i(String message, Object... args) {
        new LogUtils().priority(Log.INFO).str(message, args).print();
    }

    public static void i(Throwable throwable, String message, Object... args) {
        new LogUtils().priority(Log.INFO).throwable(throwable).str(message, args).print();
    }

    /////////////////////////////////////////
    ////////////////// WARN /////////////////
    /////////////////////////////////////////

    public static void w(String message, Object... args) {
        new LogUtils().priority(Log.WARN).str(message, args).print();
    }

    public static void w(Throwable throwable, String message, Object... args) {
        new LogUtils().priority(Log.WARN).throwable(throwable).str(message, args).print();
    }

    public static void w(Throwable throwable) {
        new LogUtils().priority(Log.WARN).throwable(throwable).print();
    }

    /////////////////////////////////////////
    ////////////////// ERROR/////////////////
    /////////////////////////////////////////

    public static void e(String message, Object... args) {
        new LogUtils().priority(Log.ERROR).str(message, args).print();
    }

    public static void e(Throwable throwable, String message, Object... args) {
        new LogUtils().priority(Log.ERROR).throwable(throwable).str(message, args).print();
    }

    public static void e(Throwable throwable) {
        new LogUtils().priority(Log.ERROR).throwable(throwable).print();
    }

    /////////////////////////////////////////
    //////////// STACK TRACE ////////////////
    /////////////////////////////////////////

    public static void stackTrace(String message, Object... args) {
        // Logs at DEBUG with mWithStackTrace set.
        new LogUtils().priority(Log.DEBUG).withStackTrace().str(message, args).print();
    }


    private LogUtils priority(int priority) {
        mPriority = priority;
        return this;
    }

    /**
     * Stores the raw format and arguments; formatting is left to getMessageFormatted.
     */
    private LogUtils str(String message, Object... args) {
        mMessage = message;
        mArgs = args;
        checkArgs();

        return this;
    }


    /**
     * A Throwable passed as a format argument triggers an error-level warning through e. That
     * nested call has no arguments, so it does not re-enter this check.
     */
    private void checkArgs() {
        if (mArgs != null) {
            for (Object arg : mArgs) {
                if (arg instanceof Throwable) {
                    e("A log should not contains any Throwable! You have a function for that!");
                }
            }
        }
    }


    private LogUtils throwable(Throwable throwable) {
        mThrowable = throwable;
        return this;
    }

    private LogUtils withStackTrace() {
        mWithStackTrace = true;
        return this;
    }

    private void print() {
    }


    /**
     * Without arguments the message is returned unchanged, so a plain message containing % is not
     * treated as a format, and a null message stays null. Formatting uses the US locale for stable
     * number output. A mismatch between placeholders and arguments makes String.format throw.
     */
    private String getMessageFormatted() {
        if (mMessage == null || mArgs == null || mArgs.length <= 0) {
            return mMessage;
        }

        return String.format(Locale.US, mMessage, mArgs);
    }


    // ---------------------------------------------------------------------------------------------
    // Private Local logger
    // ---------------------------------------------------------------------------------------------

    /**
     * Helper for printing locally
     */
    private String printLocal(int priority, String tag, String str, Throwable throwable) {
        // Without a throwable, the text gets the caller's method and line as a prefix, as in
        // "onCreate (#42): hello", and a null tag falls back to the caller's file name. With a
        // throwable, its trace text is appended instead and the tag stays as given. Returns the
        // tag actually used.
        if (throwable == null) {
            StackTraceElement stack = getFirstStackTraceElement();
            if (stack != null) {
                tag = getTagIfMissing(stack, tag);
                str = String.format("%s (#%s): %s", stack.getMethodName(), stack.getLineNumber(), str);
            }
        } else {
            str = str + ": " + getStackTraceString(throwable);
        }

        if (str.length() > MAX_LENGTH_LOG) {
            printLogSplit(priority, tag, str);
        } else {
            Log.println(priority, tag, str);
        }

        return tag;
    }

    /**
     * Returns an empty string for null; otherwise the full trace is rendered through a PrintWriter
     * into a String.
     */
    private String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // An unknown host anywhere in the cause chain is logged by its message only
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return t.getMessage();
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }


    /**
     * Sends consecutive slices of at most MAX_LENGTH_LOG characters and returns the sum of the
     * Log.println results. For 8000 characters, nbPart is 8000/3800 + 1 = 3, giving the slices
     * [0,3800), [3800,7600) and [7600,8000).
     */
    private int printLogSplit(int priority, String tag, String str) {
        int res = 0;
        int strLength = str.length();
        int nbPart = (strLength / MAX_LENGTH_LOG) + 1;
        int startNext = 0;
        for (int part = 0; part < nbPart; part++, startNext += MAX_LENGTH_LOG) {
            int newStart = Math.min(strLength, startNext + MAX_LENGTH_LOG);
            String subStr = str.substring(startNext, newStart);
            res += Log.println(priority, tag, subStr);
        }

        return res;
    }


    /**
     * A new Throwable captures the current stack, so the first frame outside this class is the
     * code that called the logger. Returns null when every frame belongs to this class.
     */
    private StackTraceElement getFirstStackTraceElement() {
        Throwable throwable = new Throwable();
        StackTraceElement elem[] = throwable.getStackTrace();
        if (elem != null) {
            for (StackTraceElement stack : elem) {
                String className = stack.getClassName();
                if (!CLASS_NAME.equals(className)) {
                    return stack;
                }
            }
        }

        return null;
    }


    /**
     * Logs one line per frame outside this class, each indented one step deeper, and returns once
     * the depth exceeds MAX_DEPTH_STACK_TRACE, so at most five lines appear. When no tag is given,
     * it is taken from the first such frame.
     */
    private void stackTrace(String tag) {
        StringBuilder stackTrace = new StringBuilder();
        Throwable throwable = new Throwable();
        StackTraceElement elem[] = throwable.getStackTrace();
        if (elem == null) {
            return;
        }

        int depth = 0;
        for (StackTraceElement stack : elem) {
            String className = stack.getClassName();
            if (!CLASS_NAME.equals(className)) {
                tag = getTagIfMissing(stack, tag);
                stackTrace.setLength(0);
                appendDepthPrefix(stackTrace, depth);

                stackTrace.append(stack.getClassName());
                stackTrace.append(".");
                stackTrace.append(stack.getMethodName());
                stackTrace.append("(#");
                stackTrace.append(stack.getLineNumber());
                stackTrace.append(")");

                Log.println(mPriority, tag, stackTrace.toString());
                depth++;
                if (depth > MAX_DEPTH_STACK_TRACE) {
                    return;
                }
            }
        }
    }


    /**
     * Depth 0 gets no prefix. Depth n gets 2n spaces followed by a corner marker, so depth 2
     * starts with four spaces and then the marker.
     */
    private void appendDepthPrefix(StringBuilder stackTrace, int depth) {
        if (depth > 0) {
            for (int i = 0; i < depth; i++) {
                stackTrace.append("  ");
            }

            stackTrace.append("\u230A ");
        }
    }


    private String getTagIfMissing(StackTraceElement stack, String tagDefault) {
        return (tagDefault == null) ? stack.getFileName() : tagDefault;
    }


    /**
     * VERBOSE and DEBUG share the level debug and ASSERT becomes critical; any other priority gets
     * the fallback string.
     */
    private String getLevelRollbar(int priority) {
        switch (priority) {
            case Log.VERBOSE:
            case Log.DEBUG:
                return "debug";


            case Log.INFO:
                return "info";


            case Log.WARN:
                return "warning";


            case Log.ERROR:
                return "error";


            case Log.ASSERT:
                return "critical";


            default:
                return "unkown";
        }
    }


}
