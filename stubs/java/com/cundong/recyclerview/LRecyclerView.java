// Stand-in for com.cundong.recyclerview.LRecyclerView: a RecyclerView. Pull-to-refresh needs a
// refresh listener, which the app never sets, so there is no pull refresh to switch here.
package com.cundong.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LRecyclerView extends RecyclerView {

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }
}
