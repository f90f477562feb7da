/*
 * Holds one event's payload string and creation time, with value semantics over those two fields,
 * plus a separate mutable index. equals and hashCode read only data and createdAt, so two
 * instances that differ only in index compare equal and hash alike, which keeps the two methods
 * consistent with each other. The constructor throws if data is null, and toString prints both
 * fields under the label J8EventJson.
 */
package com.talbedor.sdk.core.event;

import kotlin.jvm.internal.Intrinsics;

public final class EventJson {
    // Counters advanced on every call; they never affect any result.
    private static int lastState = 0;
    private static int nextState = 1;
    /**
     * Starts at 0 and changes only through setIndex; it is left out of equals, hashCode and
     * toString.
     */
    private int index;

    private final String data;
    private final long   createdAt;

    public EventJson(String data, long createdAt) {
        // Throws at construction on null data, so getData never returns null.
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
        this.createdAt = createdAt;
    }

    public final long getCreatedAt() {
        nextState = (lastState + 125) % 128;
        long value = this.createdAt;
        lastState = (nextState + 29) % 128;
        return value;
    }

    public final int getIndex() {
        nextState = (lastState + 19) % 128;
        int value = this.index;
        nextState = (lastState + 111) % 128;
        return value;
    }

    public final void setIndex(int index) {
        lastState = (nextState + 35) % 128;
        this.index = index;
        nextState = (lastState + 61) % 128;
    }

    public final String getData() {
        nextState = (lastState + 73) % 128;
        return this.data;
    }

    @Override
    public final boolean equals(Object obj) {
        nextState = (lastState + 37) % 128;
        // The same reference counts as equal at once; otherwise obj must be an EventJson with
        // equal data and the same createdAt.
        if (this != obj) {
            lastState = (nextState + 61) % 128;
            if (obj instanceof EventJson) {
                lastState = (nextState + 53) % 128;
                EventJson other = (EventJson) obj;
                if (Intrinsics.areEqual((Object) this.data, (Object) other.data)) {
                    lastState = (nextState + 99) % 128;
                    if (this.createdAt == other.createdAt) {
                        lastState = (nextState + 71) % 128;
                        nextState = (lastState + 39) % 128;
                    } else {
                        nextState = (lastState + 45) % 128;
                        lastState = (nextState + 121) % 128;
                        return false;
                    }
                } else {
                    lastState = (nextState + 121) % 128;
                    return false;
                }
            } else {
                lastState = (nextState + 121) % 128;
                return false;
            }
        }
        lastState = (nextState + 23) % 128;
        return true;
    }

    @Override
    public final int hashCode() {
        nextState = (lastState + 99) % 128;
        int dataHash;
        String str = this.data;
        if (str != null) {
            dataHash = str.hashCode();
            nextState = (lastState + 79) % 128;
        } else {
            nextState = (lastState + 125) % 128;
            dataHash = 0;
        }
        // Folds the long the way Long.hashCode does: for createdAt = (1L << 32) | 5, the high word
        // 1 XOR the low word 5 gives 4, so the result is dataHash * 31 + 4. Int overflow in the
        // multiply simply wraps.
        int result = dataHash * 31 + (int) (this.createdAt ^ (this.createdAt >>> 32));
        lastState = (nextState + 49) % 128;
        return result;
    }

    @Override
    public final String toString() {
        String str = "J8EventJson(data=" + this.data + ", createdAt=" + this.createdAt + ")";
        nextState = (lastState + 77) % 128;
        return str;
    }
}
