/*
 * Runs a root check on its own thread and publishes the result in the static rootState, which any
 * code can read; rootState holds 0 until an instance's run finishes. start must be called to
 * launch the thread.
 */
package com.talbedor.sdk.core;

import com.guardsquare.dexguard.runtime.detection.RootDetector;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Run root detection check.
 */
public final class RootDetectionTask implements Runnable {
	// Counters driving the obfuscator's opaque branches.
	private static int guardCounter = 0;
	private static int guardState = 1;
	public static AtomicInteger rootState = new AtomicInteger(0);
	/**
	 * This task is the thread's Runnable, so starting the thread executes run. Java rejects a
	 * second start on the same Thread with IllegalThreadStateException.
	 */
	private final Thread thread = new Thread(this);

	static {
		int i = guardState + 21 - 1;
		int i1 = ((i & ~0) << 1) + ~i;
		guardCounter = i1 % 128;
		switch (i1 % 2 != 0 ? 1 : 0) {
			default:
				break;
		}
	}

	@Override
	public final void run() {
		int i = guardState;
		int i1 = ((i ^ 5 | i & 5) << 1) - (~i & 5 | i & ~5);
		guardCounter = i1 % 128;
		if (i1 % 2 != 0) {
		}
		// The AtomicInteger makes the stored result visible to other threads without extra
		// locking.
		rootState.set(RootDetector.isDeviceRooted());
		int i2 = guardState;
		int i3 = (i2 | 0x47) + (i2 & 0x47);
		guardCounter = i3 % 128;
		switch (i3 % 2 == 0 ? 0 : 1) {
			default:
				return;
		}
	}

	public final void start() {
		int i = guardCounter + 84 - 1;
		guardState = i % 128;
		switch (i % 2 != 0 ? 12 : 15) {
			case 12:
				this.thread.start();
				break;
			default:
				this.thread.start();
				((RootDetectionTask) null).superHashCode();
				break;
		}
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
