package com.elnetec.fileaid.common.api.exceptions;

/**
 * Stand-in for the com.elnetec.fileaid API's exception (stubs/, not the maker's code).
 */
public class FileAidException extends Exception {

    private static final long serialVersionUID = 1L;

    public FileAidException(String message) {
        super(message);
    }
}
