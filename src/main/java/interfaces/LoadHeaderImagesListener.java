/*
 * Callback asking the implementer to load an image for one TabLayout tab.
 */
package interfaces;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

public interface LoadHeaderImagesListener {
    void loadHeaderImages(ImageView imageView, TabLayout.Tab tab);
}
