/*
 * Robolectric tests for the teacher-certification screens, run against the local server that
 * Backend.server() starts before each test. They check both what the screens show and what ends up
 * in the server's records, read through me() and certificates(n). Each test creates a user with
 * newUser, opens a screen, clicks views, answers dialogs with choose and hands images over with
 * pick. Results are then awaited with Backend.waitFor or waitToast. The typeCertification extra,
 * read by state, carries the status a screen is opened with. Screens are reopened with chosen
 * values to cover rejected, under-review, approved and recreated cases.
 */
package apps.new_activity.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.projectapp.lichen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import support.Backend;
import util.PreferenceUtils;

import static apps.new_activity.my.MyScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Becoming a teacher: the certification centre, the ID card, certificates and the teacher's gallery. */
@RunWith(RobolectricTestRunner.class)
public class MyCertificationTest {

    @Before
    public void setUp() {
        // Runs before every test, so every screen opened below has a server to call and records to
        // read.
        Backend.server();
    }

    private static int state(Intent next) {
        // A launch without the typeCertification extra yields -1, so it fails any comparison below
        // against 1, 2 or 3.
        return next.getIntExtra("typeCertification", -1);
    }

    @Test
    public void becomeTeacherPassesTheStatesOn() {
        newUser(1, null);
        // These statuses are written before the screen opens so that it loads them. Rows 1 and 2
        // later forward them: row 1 starts a screen with typeCertification 2 (authStatus) and row
        // 2 with 3 (ideStatus).
        me().put("authStatus", 2);
        me().put("ideStatus", 3);
        NewBecomeTeacherActivity become = open(NewBecomeTeacherActivity.class);
        // Loading is asynchronous, so the rows are clicked only after the activity's authStatus
        // field holds the server value.
        Backend.waitFor(() -> become.authStatus == 2);
        List<View> rows = rows(become, R.id.rlvBecomeTeacher);
        assertTrue(texts(rows.get(0)).startsWith("自我介绍"));
        rows.get(0).performClick();
        assertEquals(NewMyselfActivity.class.getName(), next(become));
        rows.get(1).performClick();
        assertEquals(2, state(started(become)));
        rows.get(2).performClick();
        assertEquals(3, state(started(become)));
        // 两项都审核通过后成为讲师
        me().put("authStatus", 1);
        me().put("ideStatus", 1);
        // With both statuses at 1, reopening the screen sets user_center_status true and user_type
        // 2 in preferences. The wait is on the flag because the type is checked only once it is
        // set.
        open(NewBecomeTeacherActivity.class);
        Backend.waitFor(() -> PreferenceUtils.getBooleanPref("user_center_status", false));
        assertEquals(2, PreferenceUtils.getIntPref("user_type", 0));
    }

    @Test
    public void centreShowsTheStatesAndOpensEachPart() {
        newUser(1, null);
        // ideStatus 3 shows the qualification label as under review, while the ID-card label, with
        // authStatus untouched, offers to certify.
        me().put("ideStatus", 3);
        NewCenterActivity centre = open(NewCenterActivity.class);
        Backend.waitFor(() -> "审核中".equals(text(centre, R.id.tvUpdateAptitudeState)));
        assertEquals("去认证", text(centre, R.id.tvUpdateIdCardState));
        ((View) centre.findViewById(R.id.tvUpdateAptitudeState).getParent()).performClick();
        // Clicking the row that holds the qualification label forwards the ideStatus value 3 as
        // typeCertification.
        assertEquals(3, state(started(centre)));
        ((View) centre.findViewById(R.id.tvGoodContent).getParent()).performClick();
        assertEquals(NewFieldActivity.class.getName(), next(centre));

        newUser(2, null);
        // For the user created with newUser(2, ...), the ID card reads as certified and its row
        // forwards 1.
        NewCenterActivity teacher = open(NewCenterActivity.class);
        assertEquals("已认证", text(teacher, R.id.tvUpdateIdCardState));
        ((View) teacher.findViewById(R.id.tvUpdateIdCardState).getParent()).performClick();
        assertEquals(1, state(started(teacher)));
    }

    private static Object tag(NewIdCardActivity card, int side) {
        // The tag stored under the R.string.app_name key on a side image; -1 marks a side with no
        // stored certificate.
        return card.findViewById(side).getTag(R.string.app_name);
    }

    @Test
    public void idCardSidesAreUploadedAndOneIsReplacedAfterRejection() throws Exception {
        newUser(1, null);
        NewIdCardActivity card = open(NewIdCardActivity.class);
        card.findViewById(R.id.ivIdCardPositive).performClick();
        choose(1);
        pick(card, photo("front.png"));
        card.findViewById(R.id.ivIdCardReverse).performClick();
        choose(1);
        pick(card, photo("back.png"));
        // Uploading after both sides are picked creates two type-1 certificates and moves
        // authStatus to 3.
        card.findViewById(R.id.btUpload).performClick();
        Backend.waitToast("上传身份证成功！");
        assertEquals(2, certificates(1));
        assertEquals(3, ((Number) me().get("authStatus")).intValue());

        me().put("authStatus", 2);
        NewIdCardActivity rejected = open(NewIdCardActivity.class, new Intent().putExtra("typeCertification", 2));
        // The reopened screen loads the stored sides; waiting for the reverse tag to leave -1
        // ensures both are loaded before the front is touched.
        Backend.waitFor(() -> !Integer.valueOf(-1).equals(tag(rejected, R.id.ivIdCardReverse)));
        rejected.findViewById(R.id.ivIdCardPositive).performClick();
        choose(-1);
        // Clicking a loaded side and answering choose(-1) deletes that certificate on the server:
        // the count drops from 2 to 1 and the front tag goes back to -1.
        Backend.waitToast("删除成功!");
        assertEquals(1, certificates(1));
        assertEquals(-1, tag(rejected, R.id.ivIdCardPositive));
        rejected.findViewById(R.id.ivIdCardPositive).performClick();
        choose(1);
        pick(rejected, photo("front2.png"));
        rejected.findViewById(R.id.btUpload).performClick();
        Backend.waitToast("上传身份证成功！");
        // Only the replaced front is sent: 1 kept + 1 new = 2. Re-sending both sides would have
        // given 3.
        assertEquals(2, certificates(1));
    }

    @Test
    public void certificatesAreAddedShownAndDeleted() throws Exception {
        newUser(1, null);
        NewCertificationActivity add = open(NewCertificationActivity.class);
        // An empty list still has one row, the slot used to add images.
        Backend.waitFor(() -> rows(add, R.id.rlvCertification).size() == 1);
        rows(add, R.id.rlvCertification).get(0).performClick();
        choose(1);
        pick(add, photo("c1.png"), photo("c2.png"));
        // Two picked photos plus the add slot give 3 rows.
        assertEquals(3, rows(add, R.id.rlvCertification).size());
        add.findViewById(R.id.btEdit).performClick();
        Backend.waitToast("上传资质成功!");
        assertEquals(2, certificates(2));
        // Submitting stores both as type-2 certificates and moves ideStatus to 3.
        assertEquals(3, ((Number) me().get("ideStatus")).intValue());

        NewCertificationActivity review = open(NewCertificationActivity.class, new Intent().putExtra("typeCertification", 3));
        assertEquals("审核中", text(review, R.id.btEdit));
        Backend.waitFor(() -> rows(review, R.id.rlvCertification).size() == 3);
        // Under review (3), the button shows the review label and the trailing add slot is hidden,
        // so no image can be added.
        assertEquals(View.GONE, rows(review, R.id.rlvCertification).get(2).getVisibility());
        rows(review, R.id.rlvCertification).get(0).performClick();
        choose(-1);
        Backend.waitToast("删除成功!");
        // Deleting the first of the two images leaves one image plus the slot, and one type-2
        // record.
        Backend.waitFor(() -> rows(review, R.id.rlvCertification).size() == 2);
        assertEquals(1, certificates(2));

        // 已认证的讲师再加一张：只上传新选的
        NewCertificationActivity again = open(NewCertificationActivity.class, new Intent().putExtra("typeCertification", 1));
        // When approved (1), the list holds the one remaining certificate plus the add slot.
        Backend.waitFor(() -> rows(again, R.id.rlvCertification).size() == 2);
        rows(again, R.id.rlvCertification).get(1).performClick();
        choose(1);
        pick(again, photo("c3.png"));
        again.findViewById(R.id.btEdit).performClick();
        Backend.waitToast("上传资质成功!");
        // One old and one new record give 2, so the already stored certificate was not uploaded
        // again.
        assertEquals(2, certificates(2));
    }

    @Test
    public void photosTakenWhileTheScreenIsRecreatedAreKept() throws Exception {
        newUser(2, null);
        // The lambda triggers the photo request around a recreation of the screen, and the
        // returned activity is the one used afterwards.
        NewIdCardActivity card = shootWhileRecreated(NewIdCardActivity.class, new Intent(), a -> {
            a.findViewById(R.id.ivIdCardPositive).performClick();
            choose(0);
        });
        card.findViewById(R.id.ivIdCardReverse).performClick();
        choose(1);
        pick(card, photo("back.png"));
        card.findViewById(R.id.btUpload).performClick();
        Backend.waitToast("上传身份证成功！");
        // Only the reverse is picked after recreation, yet two type-1 records appear, so the front
        // chosen inside the lambda was kept.
        assertEquals(2, certificates(1));

        // 重建后的新页面先收到照片，后收到它的查询，照片还在
        CountDownLatch shot = new CountDownLatch(1);
        NewCertificationActivity add = shootWhileRecreated(NewCertificationActivity.class, new Intent(), a -> {
            Backend.waitFor(() -> rows(a, R.id.rlvCertification).size() == 1);
            // The original handler is kept so the replacement can delegate to it once released.
            stubserver.Api query = Backend.real("webapp/selectCertification");
            Backend.answer("webapp/selectCertification", r -> {
                shot.await();
                return query.handle(r);
            });
            rows(a, R.id.rlvCertification).get(0).performClick();
            choose(0);
        });
        shot.countDown();
        // The dialog closing shows that the delayed query has finished.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // One photo plus the add slot: the late query result did not wipe the photo.
        assertEquals(2, rows(add, R.id.rlvCertification).size());
        add.findViewById(R.id.btEdit).performClick();
        Backend.waitToast("上传资质成功!");
        assertEquals(1, certificates(2));

        shootWhileRecreated(NewTeacherMienActivity.class, new Intent(), a -> {
            ViewGroup empty = a.findViewById(R.id.layoutNoTeacherMien);
            Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
            // Child 1 of the empty-gallery layout is the control that adds the first photo.
            empty.getChildAt(1).performClick();
            choose(0);
        });
        // After recreation the gallery uploads the photo without any further click, giving one
        // type-3 record.
        Backend.waitToast("上传成功!");
        assertEquals(1, certificates(3));
    }

    @Test
    public void anUploadWithNoAddressIsReportedAsFailed() throws Exception {
        newUser(2, null);
        // Every upload now returns success with an empty body, so no file address comes back.
        Backend.answer("webapp/uploadFile", r -> stubserver.StubServer.ok(""));
        NewTeacherMienActivity gallery = open(NewTeacherMienActivity.class);
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The add action is invoked directly, with a null view, rather than through a click.
        gallery.addTeacherMienImage(null);
        choose(1);
        pick(gallery, photo("class.png"));
        Backend.waitToast("图片上传失败");
        // The progress dialog is dismissed after the failure instead of staying open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        NewCertificationActivity add = open(NewCertificationActivity.class);
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        rows(add, R.id.rlvCertification).get(0).performClick();
        choose(1);
        pick(add, photo("c1.png"));
        add.findViewById(R.id.btEdit).performClick();
        // The certification screen reports the same empty-address case with its own toast.
        Backend.waitToast("图片上传失败！");
    }

    @Test
    public void galleryPhotosAreAddedViewedAndDeleted() throws Exception {
        newUser(2, null);
        NewTeacherMienActivity gallery = open(NewTeacherMienActivity.class);
        ViewGroup empty = gallery.findViewById(R.id.layoutNoTeacherMien);
        Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        empty.getChildAt(1).performClick();
        choose(1);
        pick(gallery, photo("class.png"), photo("lab.png"));
        Backend.waitToast("上传成功!");
        // Two photos plus the add tile give 3 rows, and the empty layout is hidden.
        Backend.waitFor(() -> empty.getVisibility() == View.GONE && rows(gallery, R.id.rclTeacherMien).size() == 3);
        assertEquals(2, certificates(3));
        View photo = rows(gallery, R.id.rclTeacherMien).get(0);
        photo.performClick();
        NewPhotoActivity viewer = open(NewPhotoActivity.class, started(gallery));
        // The viewer, opened with the intent the gallery started, shows the first of two photos.
        assertEquals("1/2", text(viewer, R.id.tvImageNum));

        // 勾两张，再点第二张取消：只删第一张
        gallery.findViewById(R.id.btEdit).performClick();
        // Entering edit mode turns the button into the delete action.
        assertEquals("删除", text(gallery, R.id.btEdit));
        rows(gallery, R.id.rclTeacherMien).get(0).performClick();
        rows(gallery, R.id.rclTeacherMien).get(1).performClick();
        rows(gallery, R.id.rclTeacherMien).get(1).performClick();
        // Clicking the second photo twice deselects it, and the first photo's checkbox stays
        // visible.
        assertEquals(View.VISIBLE, rows(gallery, R.id.rclTeacherMien).get(0).findViewById(R.id.cbDelete).getVisibility());
        gallery.findViewById(R.id.btEdit).performClick();
        Backend.waitToast("删除成功!");
        assertEquals(1, certificates(3));
        // Deleting takes the count from 2 to 1, and the button returns to its edit label.
        assertEquals("编辑", text(gallery, R.id.btEdit));
    }
}
