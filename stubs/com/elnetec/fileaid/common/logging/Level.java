package com.elnetec.fileaid.common.logging;

/**
 * Stand-in for the com.elnetec.fileaid API's log level (stubs/, not the maker's code).
 */
public enum Level {
    INFO, WARN, ERROR
}
