/*
 * Shows the about screen: a title, the indented about text from string resources, and the
 * installed app's version name read from the package manager.
 */
package apps;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

public class ActivityAbout extends NewBaseActivity {
    private TextView aboutView;
    private TextView mVersionNameView;

    @Override
    public void iniUI() {
        ((TextView)findViewById(R.id.tvTitle)).setText("关于我们");
        aboutView = findViewById(R.id.text1);
        // Eight leading spaces indent the first line of the about paragraph.
        String tag="        "+getString(R.string.about_text);
        aboutView.setText(tag);
        mVersionNameView = findViewById(R.id.version_name_view);
    }

    @Override
    public void iniDatas() {
        // This needs mVersionNameView, so iniUI must have run before this method.
        setVersionName( );
    }

    @Override
    public int iniLayoutID() {
        return R.layout.activity_about_view;
    }

    @Override
    public void mOnClick(View v) {

    }

    private void setVersionName() {
        try {
            PackageManager manager = this.getPackageManager();
            // Looks up this app's own package; if that throws NameNotFoundException, the stack
            // trace is printed and the version view keeps its layout text.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String version = info.versionName;
            mVersionNameView.setText(getString(R.string.version_name, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
