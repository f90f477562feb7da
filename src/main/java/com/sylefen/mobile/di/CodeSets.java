/*
 * Groups integer codes into two public arrays, one for session codes and one for result codes.
 */
package com.sylefen.mobile.di;

/**
 * Sets of numeric codes.
 */

public final class CodeSets {

    public static final int[] sessionCodes = {
        101
    };

    public static final int[] resultCodes = {
        301, 305, 309
    };
}
