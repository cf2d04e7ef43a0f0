package com.elnetec.fileaid.common.api.execution.events;

/**
 * Stand-in for the com.elnetec.fileaid API's execution event (stubs/, not the maker's code).
 */
public interface IExecutionEvent {

    String getExecutionId();

    ExecutionEventType getEventType();

    String getJobId();

    String getJobName();

    String getMessage();
}
