/*
 * Shows a full-screen welcome pager with three images. ButterKnife.bind fills the view fields
 * through NewWelcomeActivity1_ViewBinding, which also sends page selections to onPageChange and
 * button taps to onClick. onPageChange highlights one of three indicator views and reveals the
 * register and login buttons on the last page. Each button opens its screen and finishes this one.
 */
package apps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import apps.new_fragments.NewWelcomeFragment;

import butterknife.ButterKnife;

import com.projectapp.lichen.R;

import view.CircleImageView;

public class NewWelcomeActivity1 extends AppCompatActivity{

    ViewPager viewpager;
    Button btnRegist;
    Button btnLogin;
    CircleImageView view1;
    CircleImageView view2;
    CircleImageView view3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; Android rejects a feature
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_welcome1);
        // Binding must follow setContentView, since the views are looked up in the window's decor
        // view; without it viewpager would be null when setAdapter is called.
        ButterKnife.bind(this);

        viewpager.setAdapter(new WelcomePager(getSupportFragmentManager()));

    }


    /**
     * The buttons are only ever made visible, never hidden, so once page 2 has been shown they
     * stay visible when the user swipes back. The selected indicator turns white and the other two
     * turn color_b2b2b2. This runs only when the selected page changes, so the first page's
     * indicators keep their layout colours until a swipe happens.
     */
    protected void onPageChange(int pos) {
        if (pos == 2) {
            btnRegist.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.VISIBLE);
        }
        switch (pos) {
            case 0:
                view1.setImageResource(android.R.color.white);
                view2.setImageResource(R.color.color_b2b2b2);
                view3.setImageResource(R.color.color_b2b2b2);
                break;
            case 1:
                view1.setImageResource(R.color.color_b2b2b2);
                view2.setImageResource(android.R.color.white);
                view3.setImageResource(R.color.color_b2b2b2);
                break;
            case 2:
                view1.setImageResource(R.color.color_b2b2b2);
                view2.setImageResource(R.color.color_b2b2b2);
                view3.setImageResource(android.R.color.white);
                break;
        }
    }

    /**
     * Not a listener override; the binding calls it from its debounced click listeners for
     * btn_regist and btn_login.
     */
    protected void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_regist:
                startActivity(new Intent(NewWelcomeActivity1.this, ActivityUserRegister.class));
                finish();
                break;
            case R.id.btn_login:
                startActivity(new Intent(NewWelcomeActivity1.this, ActivityUserLogin.class));
                finish();
                break;
        }
    }

    /**
     * getItem builds a new NewWelcomeFragment and passes the image for that page under the
     * "imgRes" argument. getCount is fixed at 3, matching the three entries in res.
     */
    private class WelcomePager extends FragmentPagerAdapter
    {
        private int[] res = new int[]{R.mipmap.ic_welcome_1,R.mipmap.ic_welcome_2,R.mipmap.ic_welcome_3};
        WelcomePager(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos)
        {
            NewWelcomeFragment fragment = new NewWelcomeFragment();
            Bundle args = new Bundle();
            switch (pos)
            {
                case 0:
                    args.putInt("imgRes",res[0]);
                    break;
                case 1:
                    args.putInt("imgRes",res[1]);
                    break;
                case 2:
                    args.putInt("imgRes",res[2]);
                    break;
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount()
        {
            return 3;
        }
    }
}
