package com.elnetec.fileaid.common.api.execution.events;

/**
 * Stand-in for the com.elnetec.fileaid API's execution event handler (stubs/, not the maker's code).
 */
public interface IExecutionEventHandler {

    void onEvent(IExecutionEvent executionEvent);
}
