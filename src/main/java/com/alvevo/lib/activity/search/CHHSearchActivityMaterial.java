/*
 * Search screen that puts a SearchView in the action bar and a RecyclerView list inside a
 * ViewFlipper with loading, results and empty children. Query text events go straight to the
 * controller from the base class. That controller can fill the list returned by getLvResultSearch
 * and switch children with the three show methods. Subclasses can place their own empty-state
 * layout with inflateEmptyView.
 */
package com.alvevo.lib.activity.search;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alvevo.lib.R;
import com.alvevo.lib.base.BaseActivity;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.util.TypefaceQueryBuilder;

import java.lang.reflect.Field;

public abstract class CHHSearchActivityMaterial<T extends CHHSearchActivityControllerMaterial> extends BaseActivity<T> {
    private RecyclerView lvResultSearch;
    protected EditText searchTextView;
    protected SearchView searchView;
    private ViewFlipper searchContainer;
    private ViewGroup emptySearchContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_lib_material);
        lvResultSearch = (RecyclerView) findViewById(R.id.lv_search_feed_lib);
        // RecyclerView displays nothing without a layout manager, so one is set here before any
        // adapter is attached.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvResultSearch.setLayoutManager(layoutManager);
        searchContainer = (ViewFlipper) findViewById(R.id.search_container);
        emptySearchContainer = (ViewGroup) findViewById(R.id.rl_empty_search_container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_lib, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The SearchView comes from the menu resource's action view, and the cast fails if the
        // menu declares a different view class.
        searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(this.getController());
        // Expanding opens the text field at once instead of showing only an icon. Clearing focus
        // right after keeps the field from starting out focused.
        searchView.onActionViewExpanded();
        searchView.clearFocus();
        // Lifting the width cap lets the field, with MATCH_PARENT params, span the whole action
        // bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        // search_src_text is the id of the text field inside the support SearchView. If it is not
        // found, the styling below is skipped.
        searchTextView = (EditText) searchView.findViewById(R.id.search_src_text);

        if (searchTextView != null) {
            searchTextView.setHintTextColor(getResources().getColor(R.color.actionbar_background_hint_color));
            searchTextView.setHint(getString(R.string.hint_search_title_lib));
            searchTextView.setTextColor(getResources().getColor(R.color.actionbar_primary_text_color));
            final String fontPath = TypefaceQueryBuilder.Companion.fromTtfName(getString(R.string.lato_semibold)).build();
            // The typeface arrives through a callback, so it may be applied after this method has
            // returned.
            TypefacePool.INSTANCE.getTypeface2(this, fontPath, searchTextView::setTypeface);

            // Swap the cursor drawable through reflection
            try {
                // Reflection sets TextView's private cursor-drawable field. If the field cannot be
                // found or set, the exception is swallowed and the default cursor stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchTextView, R.drawable.cursor_search);
            } catch (Exception e) {
                //NO operation
            }

        }
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home (up) button simply closes this screen.
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    public RecyclerView getLvResultSearch() {
        return lvResultSearch;
    }

    protected void inflateEmptyView(int viewResource) {
        // With attachToRoot false, the container only supplies layout params, and the view is
        // added explicitly. Each call adds one more child.
        View emptyView = LayoutInflater.from(this).inflate(viewResource, emptySearchContainer, false);
        emptySearchContainer.addView(emptyView);
    }

    public void showLoadingBar() {
        // Indexes 0, 1 and 2 must match the order of the ViewFlipper's children in the layout.
        searchContainer.setDisplayedChild(0);
    }

    public void showFeedView() {
        searchContainer.setDisplayedChild(1);
    }

    public void showEmptyView() {
        searchContainer.setDisplayedChild(2);
    }
}
