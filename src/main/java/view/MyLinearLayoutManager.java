/*
 * A LinearLayoutManager subclass that only passes the context, orientation and reverse flag to the
 * parent constructor.
 */
package view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 课程评价列表用的 LinearLayoutManager
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
