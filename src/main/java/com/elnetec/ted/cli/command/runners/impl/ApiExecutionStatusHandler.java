/*
 * Tracks one specification execution from the events it receives, logging each one and keeping the
 * latest event type so a polling caller can ask whether the run has finished and whether it
 * succeeded. onEvent writes the state; isCompleted, isSuccessful and getMsglines read it from the
 * waiting thread. The first EXECUTION_STARTED event binds the handler to that execution ID.
 * Messages from periodic updates and from error or warning completions are gathered into one text.
 */
package com.elnetec.ted.cli.command.runners.impl;

import com.elnetec.fileaid.common.api.execution.events.ExecutionEventType;
import com.elnetec.fileaid.common.api.execution.events.IExecutionEvent;
import com.elnetec.fileaid.common.api.execution.events.IExecutionEventHandler;
import com.elnetec.fileaid.common.logging.Level;
import com.elnetec.fileaid.common.logging.Logger;

public class ApiExecutionStatusHandler implements IExecutionEventHandler {
    /**
     * Stays null until an EXECUTION_STARTED event arrives, and while it is null, events from any
     * execution are accepted.
     */
    private String executionId;
    private ExecutionEventType executionEventType;
    /**
     * Messages are appended back to back with no separator, so any line breaks must come from the
     * messages themselves.
     */
    private final StringBuilder msglines;
    private final Logger logger;

    public ApiExecutionStatusHandler(Logger logger) {
        super();
        this.logger = logger;
        msglines = new StringBuilder();
    }

/* (non-Javadoc)
 * @see com.elnetec.fileaid.common.api.execution.events.IExecutionEventHandler#onEvent(com.elnetec.fileaid.common.api.execution.events.IExecutionEvent)
 */
    @Override
    public void onEvent(IExecutionEvent executionEvent) {
    	
        // Once the handler is bound, events with a different execution ID are dropped before they
        // can change the recorded type, so a handler left on a shared context ignores later
        // executions.
        if ((executionId != null) && (!executionId.equals(executionEvent.getExecutionId()))) {
            return;
        }

        // Recorded for every accepted event, including types the switch below ignores, so
        // isCompleted reflects the most recent event rather than the most recent logged one.
        executionEventType = executionEvent.getEventType();

        switch (executionEvent.getEventType()) {
            case EXECUTION_STARTED: {
                executionId = executionEvent.getExecutionId();
                	logger.log(Level.INFO, "\nEnterprise Data Specification execution started.");
                	logger.log(Level.INFO, "Execution ID = " + executionEvent.getExecutionId());
                if (executionEvent.getJobId() != null) {
                	logger.log(Level.INFO, "Job ID = " + executionEvent.getJobId());
                }
                if (executionEvent.getJobName() != null) {
                	logger.log(Level.INFO, "Job name = " + executionEvent.getJobName());
                }
                break;
            }
            case EXECUTION_PERIODIC_UPDATE: {
            	logger.log(Level.INFO, executionEvent.getMessage());
                msglines.append(executionEvent.getMessage());
                break;
            }
            case EXECUTION_COMPLETED: {
                    logger.log(Level.INFO, "\nEnterprise Data Specification was successfully executed.");
                break;
            }
            case EXECUTION_COMPLETED_WITH_ERROR: {
                logger.log(Level.ERROR, "\nError executing Enterprise Data Specification.");
                logger.log(Level.ERROR, executionEvent.getMessage());
                msglines.append(executionEvent.getMessage());
                break;
            }
            case EXECUTION_COMPLETED_WITH_WARNING: {
                logger.log(Level.WARN, "\nWarning executing Enterprise Data Specification.");
                logger.log(Level.WARN, executionEvent.getMessage());
                msglines.append(executionEvent.getMessage());
                break;
            }
            default:
                break;
        }
    }

    /**
     * The run counts as finished when the last accepted event was one of the three completion
     * types or EXECUTION_STOPPED_BY_USER; with no event yet, or any other type, it counts as still
     * running.
     */
    public boolean isCompleted() {
        if (executionEventType != null) {
            switch (executionEventType) {
                case EXECUTION_STARTED:
                case EXECUTION_PERIODIC_UPDATE: {
                    return false;
                }
                case EXECUTION_COMPLETED:
                case EXECUTION_COMPLETED_WITH_ERROR:
                case EXECUTION_COMPLETED_WITH_WARNING:
                case EXECUTION_STOPPED_BY_USER: {
                    return true;
                }
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A warning completion counts as success, while an error completion or a stop by the user does
     * not, so a completed run can still be unsuccessful.
     */
    public boolean isSuccessful() {
        if (executionEventType != null) {
            if (executionEventType == ExecutionEventType.EXECUTION_COMPLETED
                    || executionEventType == ExecutionEventType.EXECUTION_COMPLETED_WITH_WARNING) {
                return true;
            }
        }
        return false;
    }

    public String getMsglines() {
        return msglines.toString();
    }

}
