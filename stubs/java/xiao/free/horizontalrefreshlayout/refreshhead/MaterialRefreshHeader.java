// Stand-in for HorizontalRefreshLayout's refreshhead.MaterialRefreshHeader: a spinner shown at the
// pulled edge while refreshing (the side is given to setRefreshHeader).
package xiao.free.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

public class MaterialRefreshHeader {
    private View view;

    public MaterialRefreshHeader(int startOrEnd) {
    }

    public View getView(Context context) {
        if (view == null) view = new ProgressBar(context);
        return view;
    }
}
