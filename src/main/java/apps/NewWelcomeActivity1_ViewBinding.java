/*
 * Connects NewWelcomeActivity1's fields and callbacks to views in its layout and undoes the
 * connection in unbind. The constructor looks up each view by id through ButterKnife's Utils,
 * which rejects a missing view or one of the wrong type. It fills the activity's fields, adds a
 * page listener that forwards selections to onPageChange, and adds debounced click listeners that
 * forward to onClick. The views that receive listeners are kept in fields so unbind can remove
 * those listeners later.
 */
package apps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.projectapp.lichen.R;

import view.CircleImageView;

public class NewWelcomeActivity1_ViewBinding implements Unbinder {
  private NewWelcomeActivity1 target;

  private View viewpagerView;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private View btnRegistView;
  private View btnLoginView;

  @UiThread
  public NewWelcomeActivity1_ViewBinding(NewWelcomeActivity1 target) {
    // Uses the window's decor view as the search root, so it only finds views once the activity
    // has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWelcomeActivity1_ViewBinding(final NewWelcomeActivity1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewpager' and method 'onPageChange'");
    target.viewpager = Utils.castView(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    viewpagerView = view;
    // Only onPageSelected is forwarded; scroll offsets and scroll-state changes are ignored.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageChange(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
    btnRegistView = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession before it calls doClick, so quick double taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", CircleImageView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", CircleImageView.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", CircleImageView.class);
  }

  /**
   * Can be called only once. The target is cleared first, so a second call throws
   * IllegalStateException. The activity's view fields are nulled, and the listeners are removed
   * from the saved views, so those views no longer hold callbacks into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewWelcomeActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.btnRegist = null;
    target.btnLogin = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;

    ((ViewPager) viewpagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewpagerView = null;
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
