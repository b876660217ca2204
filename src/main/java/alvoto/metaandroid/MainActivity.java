/*
 * Hosts the restaurant list in its main container, sends a submitted toolbar search to
 * SearchableActivity, and swaps in the premium screen from the toolbar menu.
 */
package alvoto.metaandroid;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import alvoto.metaandroid.model.MetaUser;

/**
 * Main screen: the restaurants (FoodFragment), with search and premium in the toolbar.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The signed-in user, set by SplashScreenActivity before this activity starts.
     */
    public static MetaUser sMetaUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.main_toolbar));
        // On recreation the fragment manager restores the existing FoodFragment, so a new one is
        // added only on first creation and two never stack in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new FoodFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Only submitted queries are handled; typing alone starts nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The searchable activity answers ACTION_SEARCH with SearchManager.QUERY.
                Intent intent = new Intent(getApplicationContext(), SearchableActivity.class);
                intent.setAction(Intent.ACTION_SEARCH);
                intent.putExtra(SearchManager.QUERY, query);
                startActivity(intent);
                // Returning true marks the submit as handled, so the SearchView skips its own
                // default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // False leaves text changes to the SearchView's default handling, so no live
                // filtering happens.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_premium) {
            // Using replace together with addToBackStack lets Back pop the premium screen and
            // bring FoodFragment back.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, PremiumFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
