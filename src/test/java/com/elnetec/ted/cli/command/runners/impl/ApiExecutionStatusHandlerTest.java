/*
 * Feeds events made by hand to one ApiExecutionStatusHandler and checks isCompleted, isSuccessful
 * and getMsglines. The handler is a field, so each test method starts with a fresh one.
 */
package com.elnetec.ted.cli.command.runners.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.fileaid.common.api.execution.events.ExecutionEventType;
import com.elnetec.fileaid.common.api.execution.events.IExecutionEvent;
import com.elnetec.fileaid.common.logging.Logger;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ApiExecutionStatusHandlerTest {

    private final ApiExecutionStatusHandler handler =
            new ApiExecutionStatusHandler(Logger.getLogger(ApiExecutionStatusHandlerTest.class));

    /**
     * A dynamic proxy answers only the execution id, event type and a message such as
     * "EXECUTION_STARTED of 1". Job id, job name and any other method give null.
     */
    private static IExecutionEvent event(String executionId, ExecutionEventType type) {
        return (IExecutionEvent) Proxy.newProxyInstance(IExecutionEvent.class.getClassLoader(),
                new Class<?>[] { IExecutionEvent.class }, (proxy, method, args) -> switch (method.getName()) {
                    case "getExecutionId" -> executionId;
                    case "getEventType" -> type;
                    case "getMessage" -> type + " of " + executionId;
                    default -> null;
                });
    }

    @ParameterizedTest
    @CsvSource({ "EXECUTION_COMPLETED, true", "EXECUTION_COMPLETED_WITH_WARNING, true",
            "EXECUTION_COMPLETED_WITH_ERROR, false", "EXECUTION_STOPPED_BY_USER, false" })
    void everyEndCompletesButOnlySuccessAndWarningSucceed(ExecutionEventType end, boolean successful) {
        // The start and a periodic update come first, so the test checks these do not complete the
        // run before the end event does.
        handler.onEvent(event("1", ExecutionEventType.EXECUTION_STARTED));
        handler.onEvent(event("1", ExecutionEventType.EXECUTION_PERIODIC_UPDATE));
        assertFalse(handler.isCompleted());
        handler.onEvent(event("1", end));
        assertTrue(handler.isCompleted());
        assertEquals(successful, handler.isSuccessful());
    }

    @Test
    void eventsOfAnotherExecutionAreIgnoredOnceStarted() {
        handler.onEvent(event("1", ExecutionEventType.EXECUTION_STARTED));
        // After the start event for "1", an error for execution "2" must leave the handler
        // incomplete.
        handler.onEvent(event("2", ExecutionEventType.EXECUTION_COMPLETED_WITH_ERROR));
        assertFalse(handler.isCompleted());
        handler.onEvent(event("1", ExecutionEventType.EXECUTION_COMPLETED));
        assertTrue(handler.isSuccessful());
        // All three events carried a non-null message, yet the message lines are expected to stay
        // empty.
        assertEquals("", handler.getMsglines());
    }
}
