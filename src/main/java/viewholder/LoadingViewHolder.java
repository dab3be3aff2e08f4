/*
 * Stateless holder whose constructor just passes its view upward.
 */
package viewholder;

import android.view.View;

public class LoadingViewHolder extends AbsItemHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
