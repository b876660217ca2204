/*
 * Builds the pages of a two-tab pager. Position 0 makes a menu page from the restaurant name and
 * photo URL given to the constructor, and any other position makes a macros page. The page titles
 * and the page count both come from one title array.
 */
package alvoto.metaandroid.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MetaFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The title order must match the positions in getItem: index 0 is the menu page and index 1
     * the macros page.
     */
    private String[] tabTitles = new String[]{"Menu", "Macros"};
    private String mRestaurantName;
    private String mRestaurantPhotoUrl;

    public MetaFragmentPagerAdapter(FragmentManager fm, String restaurantName, String restaurantUrl) {
        super(fm);
        mRestaurantName = restaurantName;
        mRestaurantPhotoUrl = restaurantUrl;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MenuFragment.newInstance(mRestaurantName, mRestaurantPhotoUrl);
            case 1:
            // Any position other than 0 falls through to this branch and gets a new macros page.
            default:
                return new MacrosFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }


    /**
     * One page for each tab title: the menu, then the macros.
     */
    @Override
    public int getCount() {
        return tabTitles.length;
    }
}
