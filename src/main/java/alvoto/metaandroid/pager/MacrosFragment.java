package alvoto.metaandroid.pager;

import android.support.v4.app.Fragment;

/**
 * The macros page. MetaFragmentPagerAdapter's count of 1 does not reach it yet.
 */
public class MacrosFragment extends Fragment {
}
