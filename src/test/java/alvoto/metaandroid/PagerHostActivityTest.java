/*
 * Robolectric tests for the restaurant pager: the menu page's meal rows for the sample user, how a
 * meal's group keys become food allergen lists, and the no-meal case. Each test writes or reads
 * sample data and opens PagerHostActivity with the four extras FoodFragment sends. It then
 * inspects the views, or the static diet the activity leaves in PagerHostActivity.
 */
package alvoto.metaandroid;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import alvoto.metaandroid.model.MetaUser;
import alvoto.metaandroid.pager.MenuFragment;
import alvoto.metaandroid.pager.PagerHostActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagerHostActivityTest {

    @Before
    public void setUp() throws Exception {
        StartApp.reset();
        // No splash screen runs here, so the signed-in user it would set is read straight from the
        // sample data.
        MainActivity.sMetaUser = StartApp.read("users/sample-user").getValue(MetaUser.class);
    }

    /**
     * Builds the same intent FoodFragment sends; setup runs the activity through resume, and the
     * idle lets database reads arrive before the controller is returned.
     */
    private static ActivityController<PagerHostActivity> open(String restaurantId, String meal) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .putExtra(PagerHostActivity.EXTRA_NAME_KEY, "Green Bowl")
                .putExtra(PagerHostActivity.EXTRA_ID_KEY, restaurantId)
                .putExtra(PagerHostActivity.EXTRA_URL_KEY, "file:///photo.png")
                .putExtra(PagerHostActivity.EXTRA_MEAL_CHOICE, meal);
        ActivityController<PagerHostActivity> controller = Robolectric.buildActivity(PagerHostActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * Finds the menu page among the activity's attached fragments and fails with an AssertionError
     * when it is absent.
     */
    private static View menuPage(PagerHostActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MenuFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no menu page");
    }

    @Test
    public void showsTheMealsOfTheUsersDietWithoutRestrictedFoods() {
        // The sample user's breakfast at the first sample restaurant; the test name states that
        // the rows leave out foods the user's restrictions forbid.
        PagerHostActivity activity = open("greenBowl", "Breakfast").get();

        assertEquals("Green Bowl", activity.getSupportActionBar().getTitle());
        ListAdapter meals = ((ListView) menuPage(activity).findViewById(R.id.menu_meal_list)).getAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < meals.getCount(); i++) {
            rows.add(meals.getItem(i));
        }
        // Each row is one generated meal's food names joined by commas, and the order of rows is
        // part of the expectation.
        assertEquals(Arrays.<Object>asList(
                "Chicken sausage, Egg and cheese muffin, Brown rice, Whole wheat toast, Almonds",
                "Ham slices, Beef bacon, Pancakes, Fruit cup",
                "Scrambled eggs, Boiled eggs, Hash browns, Soy latte"), rows);
        assertEquals(View.GONE, menuPage(activity).findViewById(R.id.menu_no_meal).getVisibility());
        PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        // Two pages: the menu and the macros tab.
        assertEquals(2, pages.getCount());
        assertEquals("Macros", pages.getPageTitle(1));

        // The toolbar's home button finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void parsesEveryGroupKind() throws Exception {
        // Single quotes keep the JSON readable inside a Java string; they become double quotes
        // before Jackson parses it into a Map.
        String meal = "{'proteinSources': {'eggs': ' Scrambled eggs , Boiled eggs,'},"
                + " 'carbSources': {'gluten': 'Toast, Honey mustard, Caesar dressing, Mayo wrap, Balsamic vinaigrette, Beef chili'},"
                + " 'fatSources': {'treenuts': 'Walnuts'},"
                + " 'mixed': {'fish_salmon': 'Salmon roll', 'dairy_peanuts': 'Peanut shake', 'dairy_eggs': 'Egg salad, Ranch dressing, Mayo',"
                + " 'gluten_soy': 'Tofu bowl, Soy noodles', 'dairy_gluten': 'Oatmeal, Muffin', 'vegan_sesame': 'Hummus'},"
                + " 'notAnalyzed': 'Ham sandwich, Pork broth, Chicken broth, Beef stew, Rice',"
                + " 'unmarked': 'Chicken breast, Beef broth, Salad'}";
        // Written under lunch in lower case, while the intent below asks for Lunch.
        FirebaseDatabase.getInstance().getReference().child("restaurants/test/meals/lunch")
                .setValue(new ObjectMapper().readValue(meal.replace('\'', '"'), Map.class));
        open("test", "Lunch");

        // The diet's meal prints as P, F and C sections, one food per line with its allergen list.
        // Known keys turn into restriction text, so dairy_eggs gives Egg salad [Dairy, Eggs]. An
        // unknown part stays as typed, so fish_salmon gives [Fish, salmon] and vegan_sesame gives
        // [vegan, Sesame]. notAnalyzed gives Food not tested for allergens. The padded eggs string
        // ending in a comma yields just the two trimmed names.
        assertEquals("P: \n"
                + "Beef chili [Gluten]\n"
                + "Egg salad [Dairy, Eggs]\nMayo [Dairy, Eggs]\nOatmeal [Dairy, Gluten]\nSalmon roll [Fish, salmon]\nTofu bowl [Gluten, Soy]\n"
                + "Ham sandwich [Pork, Food not tested for allergens]\nPork broth [Pork, Food not tested for allergens]\n"
                + "Beef stew [Food not tested for allergens]\n"
                + "Scrambled eggs [Eggs]\nBoiled eggs [Eggs]\n"
                + "Chicken breast []\n"
                + "F: \nWalnuts [Tree nuts]\nPeanut shake [Dairy, Peanuts]\n"
                + "C: \nToast [Gluten]\nMuffin [Dairy, Gluten]\nSoy noodles [Gluten, Soy]\nHummus [vegan, Sesame]\n",
                PagerHostActivity.sMetaDiet.getMeal().toString());
    }

    @Test
    public void mealWithoutCarbSourceShowsNoMealAvailable() {
        // Dinner at the first sample restaurant is expected to leave the static flag set and the
        // menu page showing its no-meal text.
        PagerHostActivity activity = open("greenBowl", "Dinner").get();

        assertTrue(PagerHostActivity.sMealNotAvailable);
        assertEquals(View.VISIBLE, menuPage(activity).findViewById(R.id.menu_no_meal).getVisibility());
    }
}
