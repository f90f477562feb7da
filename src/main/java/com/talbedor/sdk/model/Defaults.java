package com.talbedor.sdk.model;

/**
 * Stands for the "jet_account" object of a wallet. AccountInfo creates one when the object is
 * there, and callers only test it against null.
 */
public final class Defaults {
}
