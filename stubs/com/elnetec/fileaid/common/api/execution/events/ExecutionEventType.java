package com.elnetec.fileaid.common.api.execution.events;

/**
 * Stand-in for the com.elnetec.fileaid API's execution event types (stubs/, not the maker's code).
 */
public enum ExecutionEventType {
    EXECUTION_STARTED,
    EXECUTION_PERIODIC_UPDATE,
    EXECUTION_COMPLETED,
    EXECUTION_COMPLETED_WITH_ERROR,
    EXECUTION_COMPLETED_WITH_WARNING,
    EXECUTION_STOPPED_BY_USER
}
