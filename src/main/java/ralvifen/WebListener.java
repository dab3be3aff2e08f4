/*
 * Callback handed loaded data with its service code and params.
 */
package ralvifen;

import android.os.Bundle;

public interface WebListener {
    void onDataLoadFinished(int serviceCode, Bundle params, Object data);
}
