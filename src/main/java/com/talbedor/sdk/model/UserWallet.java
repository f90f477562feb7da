/*
 * Parses the wallet JSON once in the constructor and keeps three read-only results: the text from
 * toString, an optional balance and an account that is always present.
 */
package com.talbedor.sdk.model;

import com.talbedor.sdk.image.CallbackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's wallet as the J8 server's /me answers it: a jets balance and the account
 * information (jet_account and jets expiry) read by AccountInfo. The JSON text is kept so it can
 * be stored and read back.
 */
public final class UserWallet {
    private final String jsonString;
    private final CallbackDispatcher<Integer> balance;
    private final CallbackDispatcher<AccountInfo> account;

    public UserWallet(JSONObject json) throws JSONException {
        this.jsonString = json.toString();
        // A missing balance gives an empty dispatcher, but a balance that is present and not an
        // integer makes getInt throw JSONException.
        this.balance = json.has("balance") ? CallbackDispatcher.of(json.getInt("balance")) : CallbackDispatcher.<Integer>empty();
        // new never yields null, so getAccount is never empty.
        this.account = CallbackDispatcher.of(new AccountInfo(json));
    }

    public String getJsonString() {
        return jsonString;
    }

    public CallbackDispatcher<Integer> getBalance() {
        return balance;
    }

    public CallbackDispatcher<AccountInfo> getAccount() {
        return account;
    }
}
