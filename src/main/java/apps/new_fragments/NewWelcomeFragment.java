/*
 * Shows a single full-view image whose drawable resource ID is passed in the fragment arguments
 * under "imgRes". The view is inflated once and cached, so later onCreateView calls return the
 * same view with the image already set.
 */
package apps.new_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.projectapp.lichen.R;

public class NewWelcomeFragment extends Fragment {
    private View rootView;
    private int imgRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing key gives 0; without arguments imgRes also stays 0.
            imgRes = getArguments().getInt("imgRes", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view so the layout is inflated and the image set only once per
        // fragment instance.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_welcome, container, false);
        ImageView ivBg = rootView.findViewById(R.id.ivBg);
        ivBg.setImageResource(imgRes);
        return rootView;
    }
}
