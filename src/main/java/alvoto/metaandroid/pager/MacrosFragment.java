package alvoto.metaandroid.pager;

import android.support.v4.app.Fragment;

/**
 * The macros page, MetaFragmentPagerAdapter's second tab. It has no content yet.
 */
public class MacrosFragment extends Fragment {
}
