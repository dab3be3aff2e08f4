/*
 * Shows the child subjects of one course as tabbed pages, with the title taken from the intent
 * extra "mainCourseName". iniDatas shows a progress dialog and requests the child subjects for the
 * intent's "subId". On success the response is parsed with Gson, and each subject becomes a
 * fragment page in a pager adapter, labelled with the subject name. The tab strip is then bound to
 * the pager. On failure a no-network picture is shown instead.
 */
package apps.new_activity.main;

import adapter.newAdapter.NewViewPagerAdapter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;
import apps.new_fragments.NewFragmnetMainChildCourse;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.List;

import models.NewSubjectListModel;

/**
 * Description:课程Activity
 * -------------------
 */
public class NewMainCourseActivity extends NewBaseActivity {
    private ViewPager vpMainCourse;
    private TabLayout tabMainCourse;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_main_course;
    }

    @Override
    public void iniUI() {
        vpMainCourse = findViewById(R.id.vpMainCourse);
        tabMainCourse = findViewById(R.id.tabMainCourse);
        String name = getIntent().getStringExtra("mainCourseName");
        ((TextView) findViewById(R.id.tvTitle)).setText(name);

    }

    @Override
    public void iniDatas() {
        showBaseProgressDialog();
        getChildCourse();
    }

    /**
     * 获取子课程
     */
    private void getChildCourse() {
        // subId falls back to 0 when the launching intent has no such extra, and that 0 is still
        // sent with the request.
        int subId = getIntent().getIntExtra("subId", 0);
        HttpService.getMainChildCourse(subId, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String returnStr) {
                dismissDialog();
                showEmptyView();
                Gson gson = new Gson();
                NewSubjectListModel model = gson.fromJson(returnStr, NewSubjectListModel.class);
                NewViewPagerAdapter pagerAdapter = new NewViewPagerAdapter(getSupportFragmentManager());
                List<NewSubjectListModel.EntityBean> list = model.getEntity();
                // With a null or empty subject list the adapter stays empty but is still attached
                // below, so the pager shows no pages.
                if (list != null && list.size() > 0) {
                    //当标签数多于4时可以滚动,否则平分
                    if (list.size() > 4) {
                        tabMainCourse.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    // A single subject hides the tab strip, leaving one page with no tabs above
                    // it.
                    if (list.size()==1){
                        tabMainCourse.setVisibility(View.GONE);
                    }

                    for (NewSubjectListModel.EntityBean bean : list) {
                        // Pages are added in list order, each built from the subject id and titled
                        // with the subject name, so tab order follows the response order.
                        NewFragmnetMainChildCourse childCourseFragment = NewFragmnetMainChildCourse.getInstance(bean.getSubjectId());
                        pagerAdapter.addFrag(childCourseFragment, bean.getSubjectName());
                    }
                }
                vpMainCourse.setAdapter(pagerAdapter);
                //保留 viewpager 的所有页面，不让它销毁
                vpMainCourse.setOffscreenPageLimit(pagerAdapter.getFragmentSize());
                // The adapter is set first so the tab layout can create one tab per page from the
                // adapter's titles when it is bound.
                tabMainCourse.setupWithViewPager(vpMainCourse);//关联ViewPager
            }

            @Override
            public void onErrorState(String error) {
                dismissDialog();
                // On failure no adapter is attached; only the status layer changes, showing the
                // no-network picture with a network-error caption.
                mStatusViewLayout.showEmptyImage(R.drawable.no_net_view, "网络错误");
            }
        });
    }

    @Override
    public void mOnClick(View v) {

    }
}
