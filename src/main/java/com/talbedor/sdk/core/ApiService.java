package com.talbedor.sdk.core;

/**
 * The service the event batch sender is built with. Only its type is named in the sources; the
 * instance comes from the event engine.
 */
public interface ApiService {
}
