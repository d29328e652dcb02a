/*
 * Fixed integer codes for workflow states, numbered 1 to 11; as interface fields they are
 * implicitly public, static and final, so implementing classes can use them unqualified.
 */
package com.peldetia.platform.util;

public interface WorkFlowStatus {
    public final static int Status_STARTED = 1;
    public final static int Status_RUNNING = 2;
    public final static int Status_OPEN = 3;
    public final static int Status_CLOSED = 4;
    public final static int Status_COMPLETED = 5;
    public final static int Status_SUSPENDED = 6;
    public final static int Status_ABORTED = 7;
    public final static int Status_TERMINATED = 8;
    public final static int Status_REASSIGNED = 9;
    public final static int Status_WAITING_FOR_APPROVAL = 10;
    public final static int Status_FORWARD = 11;
}
