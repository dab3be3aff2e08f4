// Stand-in for the rich text editor's richeditor.IUploadEngine: uploads an inserted image and
// reports its address on the server, which the editor then writes into its HTML.
package richeditor;

import android.net.Uri;

public interface IUploadEngine {
    void uploadImage(Uri uri, UploadProgressListener listener);

    void cancelUpload(Uri uri);

    interface UploadProgressListener {
        void onUploadSuccess(Uri uri, String url, int width, int height);
    }
}
