/*
 * Holds client settings for the SDK: the backend base URL, whether sending over mobile data is
 * allowed, and a dispatch interval in milliseconds. A new instance points at the production URL,
 * but its environment stays null until setEnvironment accepts a name.
 */
package com.talbedor.sdk.core;

public final class J8ClientConfiguration {
	public static final String J8Prod = "prod";
	public static final String J8Beta = "beta";
	public static final String J8Dev = "dev";

	private final String prodBaseUrl = "https://api.vendor.example/";
	private final String betaBaseUrl = "http://api.beta.vendor.example/";
	private final String devBaseUrl = "http://api.beta.vendor.example/";

	private String currentBaseUrl;
	private String environment;

	private boolean transmitOnWWAN = true;
	private long dispatchInterval = 30000;

	public J8ClientConfiguration() {
		currentBaseUrl = prodBaseUrl;
	}

	public long getDispatchInterval() {
		return dispatchInterval;
	}
	public void setDispatchInterval(long dispatchInterval) { this.dispatchInterval = dispatchInterval; }

	public boolean isTransmitOnWWAN() { return transmitOnWWAN; }
	public void setTransmitOnWWAN(boolean transmitOnWWAN) { this.transmitOnWWAN = transmitOnWWAN; }

	/** The system property sylefen.server (e.g. http://127.0.0.1:8765/) replaces the host. */
	public String getBaseUrl() {
		String server = System.getProperty("sylefen.server");
		// The pattern strips every trailing slash before "j8/" is appended, so the result has
		// exactly one slash before it. The property is read again on each call, so it overrides
		// whatever setEnvironment chose.
		return server != null ? server.replaceAll("/+$", "") + "/j8/" : this.currentBaseUrl;
	}

	public String getEnvironment() { return this.environment; }
	public void setEnvironment(String environment) {
		switch (environment) {
			case J8Prod:
				this.currentBaseUrl = prodBaseUrl;
				break;
			case J8Beta:
				this.currentBaseUrl = betaBaseUrl;
				break;
			case J8Dev:
				this.currentBaseUrl = betaBaseUrl;
				break;
			// An unknown name only logs at level 2 and returns, so both the base URL and the
			// stored environment keep their previous values.
			default:
				J8Logger.logMessage("Incorrect apiEnvironmentURL setting", 2);
				return;
		}
		this.environment = environment;
	}

	public void setLogLevel(int logLevel) {
		J8Logger.setLogLevel(logLevel);
	}
}
