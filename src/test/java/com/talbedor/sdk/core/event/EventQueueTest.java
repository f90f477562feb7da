/*
 * Each test gets a fresh in-memory J8Database with main-thread queries allowed, uses its eventDao
 * as the EventQueue, and closes the database afterwards. The tests check that getPending orders
 * events by createdAt rather than by insert order, that acknowledge removes just the given
 * indexes, and that getPending returns at most 200 rows.
 */
package com.talbedor.sdk.core.event;

import static org.junit.Assert.assertEquals;

import android.arch.persistence.room.Room;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Room queue that J8 events wait in until a batch upload acknowledges them. */
@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {
    private J8Database database;
    private EventQueue queue;

    @Before
    public void open() {
        // In memory, nothing outlives close, so no test sees another's events;
        // allowMainThreadQueries lets the DAO run on the test thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), J8Database.class)
                .allowMainThreadQueries().build();
        queue = database.eventDao();
    }

    @After
    public void close() {
        database.close();
    }

    @Test
    public void pendingEventsComeOldestFirstAndAcknowledgedOnesLeave() {
        // Enqueued at 2000, 1000, 3000, out of time order, so a coming first proves getPending
        // sorts by createdAt.
        queue.enqueue(new EventJson("{\"type\":\"b\"}", 2000L));
        queue.enqueue(new EventJson("{\"type\":\"a\"}", 1000L));
        queue.enqueue(new EventJson("{\"type\":\"c\"}", 3000L));

        List<EventJson> pending = queue.getPending();
        assertEquals(3, pending.size());
        assertEquals("{\"type\":\"a\"}", pending.get(0).getData());
        assertEquals("{\"type\":\"c\"}", pending.get(2).getData());

        // Acknowledging a and c by their indexes must leave only b, with its createdAt of 2000
        // intact.
        queue.acknowledge(new int[] {pending.get(0).getIndex(), pending.get(2).getIndex()});
        List<EventJson> left = queue.getPending();
        assertEquals(1, left.size());
        assertEquals("{\"type\":\"b\"}", left.get(0).getData());
        assertEquals(2000L, left.get(0).getCreatedAt());
    }

    @Test
    public void oneBatchHoldsAtMostTwoHundredEvents() {
        // 201 events with createdAt 0 to 200; the batch must be the 200 oldest, n 0 to 199,
        // leaving n 200 pending.
        for (int i = 0; i < 201; i++) {
            queue.enqueue(new EventJson("{\"n\":" + i + "}", i));
        }
        List<EventJson> batch = queue.getPending();
        assertEquals(200, batch.size());
        assertEquals("{\"n\":199}", batch.get(199).getData());
    }
}
