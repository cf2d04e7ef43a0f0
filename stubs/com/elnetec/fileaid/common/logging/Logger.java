package com.elnetec.fileaid.common.logging;

import java.io.PrintStream;

/**
 * Stand-in for the com.elnetec.fileaid API's logger (stubs/, not the maker's code): each message on its own
 * line, INFO to standard output, WARN and ERROR to standard error, a throwable's stack trace after it.
 */
public class Logger {

    public static Logger getLogger(Class<?> owner) {
        return new Logger();
    }

    public void log(Level level, String message) {
        log(level, message, null);
    }

    public void log(Level level, String message, Throwable throwable) {
        PrintStream out = level == Level.INFO ? System.out : System.err;
        out.println(message);
        if (throwable != null) {
            throwable.printStackTrace(out);
        }
    }
}
