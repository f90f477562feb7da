/*
 * Routes SDK messages to Android's Log under one process-wide threshold. logLevel starts at 1,
 * setLogLevel replaces it after a range check, and logMessage compares each message's priority
 * against it before choosing a Log method. Priorities run from 1, the most severe, to 4, the most
 * verbose, so a higher level lets more messages through and level 0 lets none of them through.
 * Both methods share the static guard counters.
 */
package com.talbedor.sdk.core;

import android.util.Log;

/**
 * Internal logging class.
 */
public final class J8Logger {
    // Counters driving the obfuscator's opaque branches.
    private static int guardCounter = 0;
    private static int guardState = 1;
    /**
     * The default of 1 lets only priority-1 messages through, and these go to Log.e, until
     * setLogLevel is called.
     */
    private static int logLevel = 1;

    static {
        int i = guardState;
        // This works out to guardState + 0x3e - 1, so with guardState at 1 guardCounter starts at
        // 62.
        int i1 = ((i & 0x3e) << 1) + (i ^ 0x3e);
        int i2 = ((i1 & ~0) << 1) + ~i1;
        guardCounter = i2 % 128;
        if (i2 % 2 == 0) {
        }
    }

    // Logs the message when the current log level is at least the given priority.
    public static synchronized void logMessage(final String s, final int n) {
        int i1 = 1;
        int i2 = 0;
        int i3 = guardCounter + 122 - 1;
        guardState = i3 % 128;
        emit: {
            // Both branches apply the same filter: a message is dropped when logLevel is below its
            // priority. For example, with logLevel at 2 a call with n of 3 is skipped, while n of
            // 1 or 2 reaches the priority switch.
            switch (i3 % 2 != 0 ? 1 : 0) {
                case 1:
                    switch (logLevel < n ? 24 : 5) {
                        case 5:
                            break;
                        default:
                            break emit;
                    }
                    break;
                default: {
                    int i4 = logLevel;
                    ((J8Logger) null).superHashCode();
                    switch (i4 < n ? 0 : 1) {
                        case 0:
                            break emit;
                        default:
                            break;
                    }
                    break;
                }
            }
            // Priorities 1 to 4 map to Log.e, Log.w, Log.i and Log.v. Any other value, such as 0,
            // passes the filter but matches no case, so nothing is logged.
            switch (n) {
                case 1: {
                    Log.e("", s);
                    int i4 = guardState;
                    int i5 = ((i4 & 0x3d) << 1) + (i4 ^ 0x3d);
                    guardCounter = i5 % 128;
                    switch (i5 % 2 == 0 ? 1 : 0) {
                        case 0:
                            ((J8Logger) null).superHashCode();
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 2: {
                    Log.w("", s);
                    int i4 = guardCounter + 10 - 1;
                    guardState = i4 % 128;
                    switch (i4 % 2 == 0 ? 0 : i1) {
                        case 0:
                            ((J8Logger) null).superHashCode();
                            return;
                        default:
                            return;
                    }
                }
                case 3: {
                    Log.i("", s);
                    int i5 = guardState;
                    int i6 = ((i5 | 0x3b) << 1) - (i5 ^ 0x3b);
                    guardCounter = i6 % 128;
                    switch (i6 % 2 != 0 ? 1 : i2) {
                        default:
                            return;
                    }
                }
                case 4: {
                    Log.v("", s);
                    int i4 = guardCounter;
                    int i5 = (i4 & ~0x6f | ~i4 & 0x6f) - ~((i4 & 0x6f) << 1) - 1;
                    guardState = i5 % 128;
                    switch (i5 % 2 == 0 ? 1 : i2) {
                        default:
                            return;
                    }
                }
                default:
                    break;
            }
        }
        int i4 = guardState;
        int i5 = (i4 ^ 0x4d | i4 & 0x4d) << 1;
        int i6 = -(i4 ^ 0x4d);
        int i7 = ((i6 & i5) << 1) + (i5 ^ i6);
        guardCounter = i7 % 128;
        switch (i7 % 2 != 0 ? 0 : i1) {
            default:
                break;
        }
    }

    // Accepts levels from 0 to 4.
    static void setLogLevel(int level) {
        // valid stays 0 unless the level passes both bound checks, and the exception below relies
        // on that default.
        int valid = 0;
        int i2 = guardState + 123;
        guardCounter = i2 % 128;
        validate: {
            outOfRange: {
                switch (i2 % 2 == 0 ? 96 : 69) {
                    case 96:
                        // A negative level breaks out of outOfRange straight to the block after
                        // it, leaving valid at 0.
                        switch (level < 0 ? 1 : 0) {
                            case 0:
                                break;
                            default:
                                break outOfRange;
                        }
                        break;
                    default:
                        switch (level < 0 ? 64 : 54) {
                            case 54:
                                break;
                            default:
                                break outOfRange;
                        }
                        break;
                }
                int i3 = guardCounter;
                int i4 = ((i3 | 0x49) << 1) - (i3 ^ 0x49);
                guardState = i4 % 128;
                if (i4 % 2 == 0) {
                }
                // Levels above 4 leave outOfRange the same way. Only levels 0 to 4 set valid and
                // skip ahead with break validate, so 5 throws, while 4 is stored and enables all
                // four priorities.
                switch (level > 4 ? 1 : 0) {
                    case 0: {
                        int i5 = guardCounter;
                        int i6 = i5 & ~0x2b | ~i5 & 0x2b;
                        int i7 = -((i5 & 0x2b) << 1);
                        int i8 = (-i7 | i6) + (-i7 & i6);
                        guardState = i8 % 128;
                        if (i8 % 2 == 0) {
                        }
                        int i9 = guardCounter;
                        int i10 = (i9 & 0x1d) - ~(i9 | 0x1d) - 1;
                        guardState = i10 % 128;
                        valid = i10 % 2 == 0 ? 1 : 1;
                        break validate;
                    }
                    default:
                        break;
                }
            }
            int i3 = guardCounter + 76 - 1;
            guardState = i3 % 128;
            if (i3 % 2 == 0) {
            }
        }
        if (valid == 0) {
            throw new IllegalArgumentException("Invalid Log Level");
        }
        // Storing 0 blocks every priority from 1 to 4, because each of them is above 0 in
        // logMessage's comparison.
        logLevel = level;
        int i3 = guardCounter;
        int i4 = ((i3 & 0x60) << 1) + (i3 ^ 0x60);
        int i5 = ((i4 & ~0) << 1) + ~i4;
        guardState = i5 % 128;
        if (i5 % 2 != 0) {
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
