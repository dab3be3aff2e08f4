// Stand-in for LitePal (org.litepal.LitePal): keeps the application context; DataSupport opens its database with it.
package org.litepal;

import android.content.Context;

public class LitePal {
    static Context context;

    public static Context getContext() {
        return context;
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
