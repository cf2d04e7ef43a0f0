package com.elnetec.fileaid.common.api.execution;

import com.elnetec.fileaid.common.api.execution.events.IExecutionEventHandler;

/**
 * Stand-in for the com.elnetec.fileaid API's execution context (stubs/, not the maker's code): its handlers
 * hear the events of every execution run with it.
 */
public interface IExecutionContext {

    void addExecutionEventHandler(IExecutionEventHandler handler);
}
