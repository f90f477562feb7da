/*
 * Builds an account snapshot from a JSON object and works out remaining-day figures from three UTC
 * timestamps under the "jets" object. The constructor parses each timestamp on its own and stores
 * null when the key is missing or fails to parse. getDaysLeft and getUsagePercent then throw the
 * checked ExpirationUnavailableException whenever a date they need is null, so callers must handle
 * it.
 */
package com.talbedor.sdk.model;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.talbedor.sdk.core.DateUtils;

public final class AccountInfo {
	private Date expirationStarts;
    private Date expirationNow;
	private Date expirationEnds;
	private Defaults jetAccount;

	public AccountInfo(JSONObject obj) throws JSONException {
		// getJetAccount is non-null only when the jet_account key exists. getJSONObject throws
		// JSONException if that value is not an object.
		if (obj.has("jet_account")) {
			obj.getJSONObject("jet_account");
			this.jetAccount = new Defaults();
		} else {
			this.jetAccount = null;
		}
		if (obj.has("jets")) {
			JSONObject jets = obj.getJSONObject("jets");

            if (jets.has("expiration_iso_now")) {
                Date now;
                try {
                    now = DateUtils.parseUtc(jets.getString("expiration_iso_now"));
                } catch (ParseException e) {
                    now = null;
                }
                expirationNow = now;
            } else {
                expirationNow = null;
            }

            if (jets.has("expiration_iso_ends_at")) {
                Date ends;
                try {
                    ends = DateUtils.parseUtc(jets.getString("expiration_iso_ends_at"));
                } catch (ParseException e) {
                    ends = null;
                }
                expirationEnds = ends;
            } else {
                expirationEnds = null;
            }

            if (jets.has("expiration_iso_starts_at")) {
                Date starts;
                try {
                    starts = DateUtils.parseUtc(jets.getString("expiration_iso_starts_at"));
                } catch (ParseException e) {
                    starts = null;
                }
                expirationStarts = starts;
            } else {
                expirationStarts = null;
            }
		}
	}

	public Defaults getJetAccount() {
		return jetAccount;
	}
	public int getDaysLeft() throws ExpirationUnavailableException {
		if (expirationEnds != null && expirationNow != null) {
            // The millisecond difference is cut down to whole days and then held at zero or above.
            // An end 36 hours after now gives 1, and an end already in the past gives 0.
            return Math.max(0, (int)TimeUnit.DAYS.convert(expirationEnds.getTime() - expirationNow.getTime(), TimeUnit.MILLISECONDS));
		} else {
			throw new ExpirationUnavailableException();
		}
	}

	// Days left as a percentage of the whole period from start to end
	public int getUsagePercent() throws ExpirationUnavailableException {
		if (expirationEnds != null && expirationNow != null && expirationStarts != null) {
            float now = (float)getDaysLeft();
            // Example: a 30-day period with 12 days left gives 12 * 100 / 30 = 40. The float math
            // keeps the fraction until Math.round.
            int all = (int) TimeUnit.DAYS.convert(expirationEnds.getTime() - expirationStarts.getTime(), TimeUnit.MILLISECONDS);
            return Math.round(now * 100F / all);
		} else {
			throw new AccountInfo.ExpirationUnavailableException();
		}
	}

	public final class ExpirationUnavailableException extends Exception {
		private ExpirationUnavailableException() {
			super("Expiration info not available.");
		}
	}
}
