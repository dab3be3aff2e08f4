/*
 * Support-library Fragment base giving subclasses one shared log tag.
 */
package application;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected static final String TAG = "applog";
}
