/*
 * Contract: enqueue event JSON, list pending entries, acknowledge them by ID.
 */
package com.talbedor.sdk.core.event;

import java.util.List;

public interface EventQueue {
    void enqueue(EventJson eventJson);

    List<EventJson> getPending();

    void acknowledge(int[] ids);
}
