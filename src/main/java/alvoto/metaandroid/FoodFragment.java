/*
 * Lists restaurants read once from the database's restaurants node under a row of carousel images,
 * and turns a tap on a row into a meal-choice dialog whose pick starts PagerHostActivity with the
 * restaurant's name, id, photo URL and meal text. The read in onCreate refills the shared static
 * list, then refreshes the adapter that onCreateView built over that same list, so both must refer
 * to one list object. searchResult scans that list for SearchableActivity, so it can only find
 * what the last read delivered.
 */
package alvoto.metaandroid;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import alvoto.metaandroid.model.Restaurant;
import alvoto.metaandroid.pager.PagerHostActivity;

/**
 * Shows the carousel images and the restaurants; a tap on a restaurant asks for the meal and
 * opens it in PagerHostActivity.
 */
public class FoodFragment extends Fragment {

    /**
     * Static so SearchableActivity can search the restaurants that were read.
     */
    private static List<Restaurant> sRestaurants = new ArrayList<>();
    /**
     * Built over sRestaurants in onCreateView; the read callback refreshes it after refilling that
     * list.
     */
    private SearchableActivity.RestaurantAdapter mRestaurantAdapter;

    /**
     * The restaurants whose name contains the query, ignoring case.
     */
    public static List<Restaurant> searchResult(String query) {
        // Both the name and the query are lowercased, so a query of gRILL finds a name containing
        // Grill; restaurants with a null name are skipped.
        List<Restaurant> result = new ArrayList<>();
        for (Restaurant restaurant : sRestaurants) {
            if (restaurant.getName() != null && restaurant.getName().toLowerCase().contains(query.toLowerCase())) {
                result.add(restaurant);
            }
        }
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single-value listener reads the restaurants once per fragment creation and does not
        // follow later database changes.
        FirebaseDatabase.getInstance().getReference().child("restaurants").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so that a second read, such as after the fragment is created
                // again, replaces the list instead of appending duplicates.
                sRestaurants.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Restaurant restaurant = ds.getValue(Restaurant.class);
                    // The id is not a stored field but the child's key, so a child stored under
                    // key k yields a Restaurant whose getId returns k.
                    restaurant.setId(ds.getKey());
                    sRestaurants.add(restaurant);
                }
                mRestaurantAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_food, container, false);

        LinearLayout carousel = v.findViewById(R.id.food_carousel);
        // Converts 240 dp to pixels: at a density of 2.0 each carousel image is 480 px wide, and
        // it fills the carousel's height.
        int width = (int) (240 * getResources().getDisplayMetrics().density);
        for (String url : SplashScreenActivity.sCarouselImagesList) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            carousel.addView(image, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            // Picasso loads each URL asynchronously into its own ImageView, and the views keep the
            // order of sCarouselImagesList.
            Picasso.with(getContext()).load(url).into(image);
        }

        ListView restaurantList = v.findViewById(R.id.food_restaurant_list);
        mRestaurantAdapter = new SearchableActivity.RestaurantAdapter(getContext(), R.layout.food_list_view_item, sRestaurants);
        restaurantList.setAdapter(mRestaurantAdapter);
        restaurantList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the restaurant at the tapped position in the adapter's list.
                chooseMeal(mRestaurantAdapter.getItem(position));
            }
        });
        return v;
    }

    private void chooseMeal(final Restaurant restaurant) {
        // The dialog's index which points into this same array, so the tapped label reaches
        // PagerHostActivity as the meal choice; in the tests the second item is Lunch.
        final String[] meals = getResources().getStringArray(R.array.meal_choices);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.choose_meal)
                .setItems(meals, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), PagerHostActivity.class);
                        intent.putExtra(PagerHostActivity.EXTRA_NAME_KEY, restaurant.getName());
                        intent.putExtra(PagerHostActivity.EXTRA_ID_KEY, restaurant.getId());
                        intent.putExtra(PagerHostActivity.EXTRA_URL_KEY, restaurant.getPhotoUrl());
                        intent.putExtra(PagerHostActivity.EXTRA_MEAL_CHOICE, meals[which]);
                        startActivity(intent);
                    }
                })
                .show();
    }
}
