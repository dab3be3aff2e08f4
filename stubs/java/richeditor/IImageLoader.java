// Stand-in for the rich text editor's richeditor.IImageLoader: shows an image of the editor.
package richeditor;

import android.net.Uri;
import android.widget.ImageView;

public interface IImageLoader {
    void loadIntoImageView(ImageView imageView, Uri uri);
}
