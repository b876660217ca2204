/*
 * Robolectric tests for the main screen: the restaurant list and carousel built from sample data,
 * the tap-to-meal dialog that starts PagerHostActivity, the toolbar search handed to
 * SearchableActivity, and the premium menu item. Each test starts from the state setUp rebuilds,
 * because restaurants, carousel URLs and the user live in static fields shared across tests.
 */
package alvoto.metaandroid;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import alvoto.metaandroid.pager.PagerHostActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // Resets the shared database and sign-in state so one test's results cannot leak into the
        // next.
        StartApp.reset();
        // Two local URLs give the carousel exactly two images, which the first test counts.
        SplashScreenActivity.sCarouselImagesList = new ArrayList<>(Arrays.asList("file:///a.png", "file:///b.png"));
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper delivers FoodFragment's single-value read, so the list is filled
        // before any assertion.
        shadowOf(getMainLooper()).idle();
    }

    private static String rowName(ListView list, int position) {
        // Builds a fresh row view through the adapter, with no view to reuse, and reads its name
        // text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.restaurant_list_item_name)).getText().toString();
    }

    @Test
    public void listsRestaurantsAndOpensTheTappedOnesMeal() {
        ListView restaurants = mActivity.findViewById(R.id.food_restaurant_list);
        assertEquals(2, restaurants.getAdapter().getCount());
        assertEquals("Green Bowl", rowName(restaurants, 0));
        assertEquals("Harbor Grill", rowName(restaurants, 1));
        assertEquals(2, ((LinearLayout) mActivity.findViewById(R.id.food_carousel)).getChildCount());

        // Position 1 is the second sample restaurant; the dialog's position 1 is the second meal
        // choice, Lunch.
        restaurants.performItemClick(null, 1, 1);
        AlertDialog mealChoice = (AlertDialog) ShadowDialog.getLatestDialog();
        mealChoice.getListView().performItemClick(null, 1, 1);

        // The meal pick calls startActivity, which Robolectric records instead of launching.
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(PagerHostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Harbor Grill", started.getStringExtra(PagerHostActivity.EXTRA_NAME_KEY));
        assertEquals("harborGrill", started.getStringExtra(PagerHostActivity.EXTRA_ID_KEY));
        assertEquals("android.resource://android/drawable/ic_menu_camera", started.getStringExtra(PagerHostActivity.EXTRA_URL_KEY));
        assertEquals("Lunch", started.getStringExtra(PagerHostActivity.EXTRA_MEAL_CHOICE));
    }

    private ListView search(String query) {
        // Submitting through the toolbar's SearchView runs MainActivity's submit listener, whose
        // intent is then checked and used to build SearchableActivity.
        Toolbar toolbar = mActivity.findViewById(R.id.main_toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(SearchableActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, started.getAction());
        assertEquals(query, started.getStringExtra(SearchManager.QUERY));
        // SearchableActivity is built from the recorded intent, so it sees the same ACTION_SEARCH
        // action and query that a real launch would.
        return Robolectric.buildActivity(SearchableActivity.class, started).setup().get().findViewById(R.id.searchable_list);
    }

    @Test
    public void toolbarSearchListsTheMatchingRestaurants() {
        // The mixed-case query still matches because searchResult lowercases both sides;
        // sRestaurants was filled by setUp's MainActivity.
        ListView results = search("gRILL");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Harbor Grill", rowName(results, 0));

        // A query that matches no name yields an empty list, not an error.
        assertEquals(0, search("pizza").getAdapter().getCount());
    }

    @Test
    public void premiumActionShowsThePremiumScreen() {
        shadowOf(mActivity).clickMenuItem(R.id.action_premium);
        // The fragment transaction commits asynchronously, so the looper is idled before the
        // container is inspected.
        shadowOf(getMainLooper()).idle();

        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PremiumFragment);
    }
}
