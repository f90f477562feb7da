/*
 * Stand-in for PersistentSearch (com.quinny898.library.persistentsearch, a library not on Maven
 * Central). A small working replacement with only the members the SDK calls: a menu button and a
 * text field; the enter key reports onSearch.
 */
package com.quinny898.library.persistentsearch;

public class SearchResult {
    public final String title;

    public SearchResult(String title) {
        this.title = title;
    }
}
