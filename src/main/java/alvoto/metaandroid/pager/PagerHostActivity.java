/*
 * Loads one meal of one restaurant from Firebase Realtime Database and sorts its food names into
 * protein, fat and carb lists, then builds a diet and shows the pager. onCreate reads the intent
 * extras, builds the database path and sets up the toolbar, then starts a single read. That read's
 * callback passes each child snapshot to buildMeal, which routes it by key to the parse helpers.
 * It then wraps the three lists in a Meal and stores the diet and an availability flag in public
 * static fields. Only after that does it attach the pager adapter, so the pages exist only once
 * the diet is built.
 */
package alvoto.metaandroid.pager;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alvoto.metaandroid.MainActivity;
import alvoto.metaandroid.R;
import alvoto.metaandroid.model.Meal;
import alvoto.metaandroid.model.diet.MetaDiet;
import alvoto.metaandroid.model.diet.MetaDietGenerator;
import alvoto.metaandroid.model.foods.CarbSourceFood;
import alvoto.metaandroid.model.foods.FatSourceFood;
import alvoto.metaandroid.model.foods.FoodItem;
import alvoto.metaandroid.model.foods.ProteinSourceFood;

public class PagerHostActivity extends AppCompatActivity {

    /**
     * These are the intent extra keys. The id and meal-choice extras must be set, because onCreate
     * builds the database path from both of them.
     */
    public static final String EXTRA_NAME_KEY = "alvoto.metaandroid.pager.name.restaurant";
    public static final String EXTRA_ID_KEY = "alvoto.metaandroid.pager.id";
    public static final String EXTRA_URL_KEY = "alvoto.metaandroid.pager.name.restaurant.photoUrl";
    public static final String EXTRA_MEAL_CHOICE = "alvoto.metaandroid.pager.meal_choice";

    private Meal mMeal;

    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mMealReference;
    private ValueEventListener mValueEventListener;
    /**
     * Set after each completed read: true when the built meal has no carb sources at all.
     */
    public static boolean sMealNotAvailable;
    /**
     * Holds the diet built from the last read meal together with the diet type, goal and
     * restrictions of MainActivity's user.
     */
    public static MetaDiet sMetaDiet;

    /**
     * These lists are filled by buildMeal during the read and are never cleared. Only one read
     * fills them per instance, because the listener is registered once.
     */
    List<ProteinSourceFood> proteins = new ArrayList<>();
    List<FatSourceFood> fats = new ArrayList<>();
    List<CarbSourceFood> carbs = new ArrayList<>();

    private String restaurantID;
    private String restaurantPhotoUrl;
    private String mealChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_host);

        mealChoice = getIntent().getStringExtra(EXTRA_MEAL_CHOICE);
        restaurantID = getIntent().getStringExtra(EXTRA_ID_KEY);
        restaurantPhotoUrl = getIntent().getStringExtra(EXTRA_URL_KEY);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // For example, id "r1" and meal choice "Lunch" give the path restaurants/r1/meals/lunch.
        mMealReference = mFirebaseDatabase.getReference().child("restaurants").child(restaurantID).child("meals").child(mealChoice.toLowerCase());

        ViewPager pager = findViewById(R.id.viewpager);
        // This keeps one page on each side of the current page alive, so with two pages both stay
        // created.
        pager.setOffscreenPageLimit(1);

        Toolbar toolbar = findViewById(R.id.pager_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_NAME_KEY));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The read starts last, after the layout and toolbar are set, because its callback looks
        // up the viewpager to attach the adapter.
        retrieveMealEventListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void retrieveMealEventListener() {
        // The null check creates and registers the listener at most once for each activity
        // instance.
        if (mValueEventListener == null) {
            mValueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each child key of the meal node is routed by buildMeal, and keys that it
                    // does not recognise add nothing.
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        buildMeal(ds);
                    }
                    mMeal = new Meal(proteins, carbs, fats);
                    sMetaDiet = MetaDietGenerator.getDiet(MainActivity.sMetaUser.getDietType(), mMeal, MainActivity.sMetaUser.getGoal(), MainActivity.sMetaUser.getRestrictionsAsList());
                    // The availability flag looks only at carb sources, so a meal with proteins
                    // but no carbs counts as not available.
                    sMealNotAvailable = mMeal.getCarbSourceFoods().size() == 0;
                    // The pages are made once this read has built the diet, so they show this
                    // restaurant's meals.
                    MetaFragmentPagerAdapter adapter = new MetaFragmentPagerAdapter(getSupportFragmentManager(), getIntent().getStringExtra(EXTRA_NAME_KEY), restaurantPhotoUrl);
                    ((ViewPager) findViewById(R.id.viewpager)).setAdapter(adapter);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a failed read only a toast is shown, no adapter is set, and the pager
                    // stays empty.
                    Toast.makeText(PagerHostActivity.this, R.string.read_failed, Toast.LENGTH_LONG).show();
                }
            };
            // A single-value listener fires once with the current data and then detaches, so later
            // database changes do not rebuild the meal.
            mMealReference.addListenerForSingleValueEvent(mValueEventListener);
        }
    }


    /**
     * Turns one child of the meal node into food items. Under the source keys and "mixed", each
     * grandchild's value is a comma-separated string and its key becomes the food's group. Under
     * "notAnalyzed" and "unmarked", the child's own value is that string.
     */
    private void buildMeal(DataSnapshot ds) {
        if (ds.getKey().equals("proteinSources")) {
            for (DataSnapshot dss : ds.getChildren()) {
                // The regex removes the spaces around commas, and split drops trailing empty
                // pieces. For example, " Rice , Beans,," gives [" Rice", "Beans"]. That is why the
                // code trims each piece and skips empty leading pieces such as the one from
                // ",Rice".
                List<String> foods = Arrays.asList(((String) dss.getValue()).split("\\s*,\\s*"));
                for (String food : foods) {
                    if (!food.equals("")) {
                        ProteinSourceFood proteinSourceFood = new ProteinSourceFood(food.trim(), dss.getKey());
                        proteins.add(proteinSourceFood);
                    }
                }
            }
        } else if (ds.getKey().equals("fatSources")) {
            for (DataSnapshot dss : ds.getChildren()) {
                List<String> foods = Arrays.asList(((String) dss.getValue()).split("\\s*,\\s*"));
                for (String food : foods) {
                    if (!food.equals("")) {
                        FatSourceFood fatSourceFood = new FatSourceFood(food.trim(), dss.getKey());
                        fats.add(fatSourceFood);
                    }
                }
            }
        } else if (ds.getKey().equals("carbSources")) {
            for (DataSnapshot dss : ds.getChildren()) {
                List<String> foods = Arrays.asList(((String) dss.getValue()).split("\\s*,\\s*"));
                for (String food : foods) {
                    // Names containing mayo, mustard, dressing or vinaigrette are left out of the
                    // carb list. Beef or chicken names found here are filed as proteins instead.
                    if (!food.equals("") && !food.toLowerCase().contains("mayo") && !food.toLowerCase().contains("mustard") && !food.toLowerCase().contains("dressing") && !food.toLowerCase().contains("vinaigrette")) {
                        if (food.toLowerCase().contains("beef") || food.toLowerCase().contains("chicken")) {
                            ProteinSourceFood foodItem = new ProteinSourceFood(food, dss.getKey());
                            proteins.add(foodItem);
                        } else {
                            CarbSourceFood carbSourceFood = new CarbSourceFood(food.trim(), dss.getKey());
                            carbs.add(carbSourceFood);
                        }
                    }
                }
            }
        } else if (ds.getKey().equals("mixed")) {
            for (DataSnapshot dss : ds.getChildren()) {
                List<String> foods = Arrays.asList(((String) dss.getValue()).split("\\s*,\\s*"));
                for (String food : foods) {
                    // Dressings and vinaigrettes are skipped before any food is classified.
                    if (!food.toLowerCase().contains("dressing") && !food.toLowerCase().contains("vinaigrette")) {
                        if (!food.equals("")) {
                            // The grandchild key must hold a main group and a subgroup joined by
                            // an underscore, which parseMixedFoodItems splits apart.
                            FoodItem foodItem = parseMixedFoodItems(dss.getKey(), food);
                            if (foodItem instanceof ProteinSourceFood) {
                                proteins.add((ProteinSourceFood) foodItem);
                            } else if (foodItem instanceof FatSourceFood) {
                                fats.add((FatSourceFood) foodItem);
                            } else {
                                // parseMixedFoodItems never returns null, so anything that is
                                // neither protein nor fat lands here as a carb.
                                carbs.add((CarbSourceFood) foodItem);
                            }
                        }
                    }
                }
            }
        } else if (ds.getKey().equals("notAnalyzed")) {
            // The value is read directly from this child, and the group passed on is the key
            // "notAnalyzed" itself.
            List<String> foods = Arrays.asList(((String) ds.getValue()).split("\\s*,\\s*"));
            for (String food : foods) {
                // A null result means the name holds no protein keyword, so the food is dropped.
                // The parse runs twice: once for this test and once to get the item.
                if (!food.equals("") && parseNotAnalyzedFoodItems(ds.getKey(), food) != null) {
                    FoodItem foodItem = parseNotAnalyzedFoodItems(ds.getKey(), food);
                    if (foodItem instanceof ProteinSourceFood) {
                        proteins.add((ProteinSourceFood) foodItem);
                    } else if (foodItem instanceof FatSourceFood) {
                        fats.add((FatSourceFood) foodItem);
                    } else {
                        carbs.add((CarbSourceFood) foodItem);
                    }
                }
            }
        } else if (ds.getKey().equals("unmarked")) {
            List<String> foods = Arrays.asList(((String) ds.getValue()).split("\\s*,\\s*"));
            for (String food : foods) {
                if (!food.equals("") && parseUnmarkedFoodItems(food) != null) {
                    FoodItem foodItem = parseUnmarkedFoodItems(food);
                    if (foodItem instanceof ProteinSourceFood) {
                        proteins.add((ProteinSourceFood) foodItem);
                    } else if (foodItem instanceof FatSourceFood) {
                        fats.add((FatSourceFood) foodItem);
                    } else {
                        carbs.add((CarbSourceFood) foodItem);
                    }
                }
            }
        }
    }


    /**
     * Returns a protein for a beef or chicken name unless it mentions broth, and null otherwise.
     * For example, "Chicken Broth" and "Rice" both give null.
     */
    private FoodItem parseUnmarkedFoodItems(String food) {
        if (food.toLowerCase().contains("beef") || food.toLowerCase().contains("chicken")) {
            if (!food.toLowerCase().contains("broth")) {
                return new ProteinSourceFood(food);
            }
        }
        return null;
    }

    /**
     * The pork or ham test runs first, so "Ham and Chicken" becomes a protein tagged "pork". These
     * are substring checks, so a name such as "Hamburger" also matches "ham". Beef and chicken
     * broths give null, as do names with none of these words.
     */
    private FoodItem parseNotAnalyzedFoodItems(String group, String food) {
        if (food.toLowerCase().contains("pork") || food.toLowerCase().contains("ham")) {
            return new ProteinSourceFood(food, "pork", group);
        } else if (food.toLowerCase().contains("beef") || food.toLowerCase().contains("chicken")) {
            if (!food.toLowerCase().contains("broth")) {
                return new ProteinSourceFood(food, group);
            }
        }
        return null;
    }

    /**
     * Splits the group at its first underscore: "fish_tuna" gives main group "fish" and subgroup
     * "tuna". The rules are checked in order: a fish main group makes a protein; a peanuts or
     * treenuts subgroup makes a fat; eggs make a protein; soy makes a protein only for tofu;
     * gluten makes a protein only for oatmeal. Everything else becomes a carb.
     */
    private FoodItem parseMixedFoodItems(String group, String food) {
        int indexOfUnderscore = group.indexOf('_');
        String mainGroup = group.substring(0, indexOfUnderscore);
        String subGroup = group.substring(indexOfUnderscore + 1, group.length());

        if (mainGroup.equals("fish")) {
            return new ProteinSourceFood(food, mainGroup, subGroup);
        } else if (subGroup.equals("peanuts") || subGroup.equals("treenuts")) {
            return new FatSourceFood(food, mainGroup, subGroup);
        } else if (subGroup.equals("eggs")) {
            return new ProteinSourceFood(food, mainGroup, subGroup);
        } else if (subGroup.equals("soy")) {
            if (food.toLowerCase().contains("tofu")) {
                return new ProteinSourceFood(food, mainGroup, subGroup);
            } else {
                return new CarbSourceFood(food, mainGroup, subGroup);
            }
        } else if (subGroup.equals("gluten")) {
            if (food.toLowerCase().contains("oatmeal")) {
                return new ProteinSourceFood(food, mainGroup, subGroup);
            }
        }

        // This is reached by soy without tofu only when the earlier soy branch does not return, by
        // gluten foods other than oatmeal, and by any subgroup that no rule names.
        return new CarbSourceFood(food, mainGroup, subGroup);
    }
}
