/*
 * Builds the menu page from two fragment arguments and from static state that PagerHostActivity
 * sets. The restaurant's photo and name go into the header image. Then either the no-meal text is
 * shown, or each generated meal becomes one list row.
 */
package alvoto.metaandroid.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import alvoto.metaandroid.R;
import alvoto.metaandroid.model.foods.FoodItem;

/**
 * The menu page: the restaurant's photo and the meals that PagerHostActivity's diet generates,
 * one row per meal, or a "no meal available" text.
 */
public class MenuFragment extends Fragment {
    private static final String ARG_RESTAURANT_NAME = "restaurant_name";
    private static final String ARG_RESTAURANT_PHOTO_URL = "restaurant_photo_url";

    /**
     * Name and photo URL travel in the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static MenuFragment newInstance(String restaurantName, String restaurantPhotoUrl) {
        Bundle args = new Bundle();
        args.putString(ARG_RESTAURANT_NAME, restaurantName);
        args.putString(ARG_RESTAURANT_PHOTO_URL, restaurantPhotoUrl);

        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu, container, false);

        ImageView restaurantImage = v.findViewById(R.id.menu_restaurant_image);
        // The restaurant name serves as the image's accessibility description.
        restaurantImage.setContentDescription(getArguments().getString(ARG_RESTAURANT_NAME));
        String photoUrl = getArguments().getString(ARG_RESTAURANT_PHOTO_URL);
        // With no photo URL the image is left empty and Picasso is not called.
        if (photoUrl != null) {
            Picasso.with(getContext()).load(photoUrl).into(restaurantImage);
        }

        // The flag is read from PagerHostActivity's static state, so the diet must be built before
        // this page's view is created.
        if (PagerHostActivity.sMealNotAvailable) {
            v.findViewById(R.id.menu_no_meal).setVisibility(View.VISIBLE);
        } else {
            // getDietMeals pops the diet's foods, so it is called once per page.
            List<String> meals = new ArrayList<>();
            for (List<FoodItem> meal : PagerHostActivity.sMetaDiet.getDietMeals()) {
                List<String> names = new ArrayList<>();
                for (FoodItem food : meal) {
                    names.add(food.getName());
                }
                // A meal whose foods are Ham slices and Beef bacon becomes the single row text Ham
                // slices, Beef bacon.
                meals.add(TextUtils.join(", ", names));
            }
            ListView mealList = v.findViewById(R.id.menu_meal_list);
            mealList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, meals));
        }
        return v;
    }
}
