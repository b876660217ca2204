/*
 * A fragment that inflates and shows the fragment_premium layout. newInstance is the factory, and
 * it attaches an empty argument Bundle.
 */
package alvoto.metaandroid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PremiumFragment extends Fragment{
    public static PremiumFragment newInstance(){
        Bundle args = new Bundle();

        PremiumFragment fragment = new PremiumFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_premium,container,false);

        return v;
    }
}
