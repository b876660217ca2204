/*
 * Shows search results when launched with the system search action. It takes the query string from
 * the intent, gets the matching restaurants from FoodFragment.searchResult and shows them in a
 * list through RestaurantAdapter. For any other action the list gets no adapter and stays empty.
 * Each row gets the restaurant's name and a Picasso-loaded photo, and the image is cleared when
 * there is no URL.
 */
package alvoto.metaandroid;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import alvoto.metaandroid.model.Restaurant;

public class SearchableActivity extends AppCompatActivity {

    private ListView mSearchResultList;
    private RestaurantAdapter mRestaurantAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
        // Get the intent, verify the action, and get the query
        mSearchResultList = findViewById(R.id.searchable_list);
        Intent intent = getIntent();
        // Putting the constant first makes a null action compare false instead of throwing.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // The resource id 1 does not shape the list rows, because getView inflates its own row
            // layout.
            mRestaurantAdapter = new RestaurantAdapter(getApplicationContext(),1, FoodFragment.searchResult(query));
            mSearchResultList.setAdapter(mRestaurantAdapter);
        }
    }

    /**
     * Adapter that shows each restaurant's name and photo; FoodFragment lists the restaurants with
     * it too.
     */
    static class RestaurantAdapter extends ArrayAdapter<Restaurant>{
        public RestaurantAdapter(Context context, int resource, List<Restaurant> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused when the list offers one, and a new food_list_view_item is
            // inflated only when there is none. With a null parent, the row root's layout params
            // from XML are not applied.
            if (convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.food_list_view_item,null);
            }

            // The item comes straight from the list given to the constructor, and the lines below
            // call it without a null check.
            Restaurant restaurant = getItem(position);

            TextView restaurantName = convertView.findViewById(R.id.restaurant_list_item_name);

            // Setting null text explicitly clears a name left over from a recycled row.
            if(restaurant.getName() != null){
                restaurantName.setText(restaurant.getName());
            } else {
                restaurantName.setText(null);
            }

            ImageView foodImage =  convertView.findViewById(R.id.restaurant_list_item_image);

            if(restaurant.getPhotoUrl() != null){
                String url = restaurant.getPhotoUrl();
                // For the same ImageView, Picasso replaces any earlier pending request, so a
                // recycled row ends up with the latest restaurant's photo.
                Picasso.with(getContext()).load(url).into(foodImage);
            } else {
                // A recycled row may still be loading or showing another restaurant's image.
                Picasso.with(getContext()).cancelRequest(foodImage);
                foodImage.setImageDrawable(null);
            }
            return convertView;
        }
    }
}
