/*
 * Stand-in for PersistentSearch (com.quinny898.library.persistentsearch, a library not on Maven
 * Central). A small working replacement with only the members the SDK calls: a menu button and a
 * text field; the enter key reports onSearch.
 */
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchBox extends LinearLayout {
    private final EditText input;
    private MenuListener menuListener;
    private SearchListener searchListener;
    private boolean searchOpen;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Button menu = new Button(context);
        menu.setText("\u2630");
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onMenuClick();
                }
            }
        });
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searchListener != null) {
                    searchListener.onSearch(input.getText().toString());
                }
                return true;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    searchListener.onSearchTermChanged(s.toString());
                }
            }
        });
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public void setLogoText(String text) {
        input.setHint(text);
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /**
     * The openKeyboard argument is ignored and no soft keyboard is shown, unlike the library,
     * which opens the keyboard when the argument is true.
     */
    public void openSearch(Boolean openKeyboard) {
        searchOpen = true;
        setVisibility(VISIBLE);
        input.requestFocus();
        if (searchListener != null) {
            searchListener.onSearchOpened();
        }
    }

    public void closeSearch(Activity activity) {
        // No listener is told of the close: onSearchClosed is never called in this stub, unlike
        // the library's closeSearch, which reports it to the SearchListener.
        searchOpen = false;
        input.setText("");
        setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String result);

        void onResultClick(SearchResult result);
    }
}
