/*
 * Robolectric tests for the profile screens. Each test edits one field, submits it, then checks
 * the user record from me() and the copy kept in PreferenceUtils. Blank-input cases first check
 * the refusal toast and that nothing was saved, then a valid value is tried. Server failures are
 * forced by replacing a route's handler with Backend.answer. The avatar tests cover album, camera
 * and recreated-screen paths, with the test writing the camera's output file itself. The last
 * tests cover teaching-field checkboxes, including ticks surviving row recycling while the list
 * scrolls.
 */
package apps.new_activity.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.projectapp.lichen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.List;

import support.Backend;
import util.Address;
import util.PreferenceUtils;

import static apps.new_activity.my.MyScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

/** The profile and its edits, each against the stand-in server: avatar, name, sex, address, signature, introduction, fields, Alipay. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    private static void submit(Activity a) {
        // btEdit is the save control on each edit screen these tests submit.
        a.findViewById(R.id.btEdit).performClick();
    }

    @Test
    public void profileShowsTheUserAndSavesTheAlipayAccount() {
        newUser(1, null);
        NewUserInfoActiviy info = open(NewUserInfoActiviy.class);
        assertEquals(me().get("userName"), text(info, R.id.tvUserInfoName));
        assertEquals("未设置", text(info, R.id.tvUserInfoSex));
        assertEquals(View.GONE, info.findViewById(R.id.rlfield).getVisibility());
        EditText alipay = info.findViewById(R.id.tvUserInfoZhifubao);
        alipay.setText(" ");
        alipay.onEditorAction(EditorInfo.IME_ACTION_GO);
        // A lone space counts as blank: a toast is shown and nothing is saved.
        Backend.waitToast("请输入支付宝账号");
        alipay.setText("pay@example.com");
        alipay.onEditorAction(EditorInfo.IME_ACTION_GO);
        // IME_ACTION_GO submits the account, which ends up both in preferences and in the server
        // record.
        Backend.waitFor(() -> "pay@example.com".equals(PreferenceUtils.getStringPref("user_alipay", "")));
        assertEquals("pay@example.com", me().get("alipay"));
        ((View) info.findViewById(R.id.tvUserInfoName).getParent()).performClick();
        // Clicking the name row passes the current name on as the updateUserName extra.
        assertEquals(me().get("userName"), started(info).getStringExtra("updateUserName"));
    }

    @Test
    public void avatarFromTheAlbumAndFromTheCameraIsUploaded() throws Exception {
        newUser(1, null);
        NewUserInfoActiviy info = open(NewUserInfoActiviy.class);
        ((View) info.findViewById(R.id.civUserHead).getParent()).performClick();
        choose(1);
        pick(info, photo("album.png"));
        Backend.waitToast("头像上传成功！");
        String avatar = String.valueOf(me().get("avatar"));
        // The stored avatar path starts with a six-character prefix, which is cut off before
        // resolving it in the server's file directory; "files/a.png" becomes "a.png".
        assertTrue(Files.exists(Backend.server().filesDir().resolve(avatar.substring(6))));
        // The preference holds the full address, Address.IMAGE_EX followed by the stored path.
        assertEquals(Address.IMAGE_EX + avatar, PreferenceUtils.getStringPref("user_avatar", ""));

        ((View) info.findViewById(R.id.civUserHead).getParent()).performClick();
        choose(0);
        // After choose(0), the next activity started for a result carries an EXTRA_OUTPUT uri
        // naming a file in the photo folder.
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // 相机把照片写到给它的文件里
        Files.copy(photo("camera.png").toPath(), new java.io.File(util.FolderManager.getPhotoFolder(), output.getLastPathSegment()).toPath());
        // The result comes back with null data, so the screen must read the file written under the
        // uri's last segment rather than the result intent.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Waits until the uploaded camera photo replaces the album avatar on the server.
        Backend.waitFor(() -> !avatar.equals(me().get("avatar")));
        assertTrue(String.valueOf(me().get("avatar")).startsWith("files/"));
    }

    @Test
    public void avatarTakenWhileTheProfileIsRecreatedIsUploaded() throws Exception {
        newUser(1, null);
        shootWhileRecreated(NewUserInfoActiviy.class, new Intent(), info -> {
            ((View) info.findViewById(R.id.civUserHead).getParent()).performClick();
            choose(0);
        });
        Backend.waitToast("头像上传成功！");
        assertTrue(String.valueOf(me().get("avatar")).startsWith("files/"));
    }

    @Test
    public void userNameIsSentAndAFailureIsShown() {
        newUser(1, null);
        NewUserNameActivity name = open(NewUserNameActivity.class);
        type(name, R.id.edUpdateUserName, "新名字");
        name.btBaseMenu(null);
        // Success shows as the screen finishing, with the new name both on the server and in
        // preferences.
        Backend.waitFor(name::isFinishing);
        assertEquals("新名字", me().get("userName"));
        assertEquals("新名字", PreferenceUtils.getStringPref("user_name", ""));
        Backend.answer("webapp/updatePersonInfo", r -> stubserver.StubServer.fail("name taken"));
        NewUserNameActivity again = open(NewUserNameActivity.class);
        type(again, R.id.edUpdateUserName, "另一个");
        again.btBaseMenu(null);
        Backend.waitToast("上传失败！");
        // After the replaced route fails, the screen stays open and shows the failure toast.
        assertFalse(again.isFinishing());
    }

    @Test
    public void nameRefusesBlankAndSaves() {
        newUser(1, null);
        Object before = me().get("userName");
        NewUpdateNameActivity name = open(NewUpdateNameActivity.class, new Intent().putExtra("updateUserName", ""));
        type(name, R.id.etUpdateName, "   ");
        submit(name);
        Backend.waitToast("请输入名称！");
        // Spaces only are refused, and the record still equals the name read before.
        assertEquals(before, me().get("userName"));
        type(name, R.id.etUpdateName, "新名字");
        submit(name);
        Backend.waitFor(name::isFinishing);
        assertEquals("新名字", me().get("userName"));
        assertEquals("新名字", PreferenceUtils.getStringPref("user_name", ""));
    }

    @Test
    public void sexMustBeChosenThenIsSaved() {
        newUser(1, null);
        NewUpdateSexActivity sex = open(NewUpdateSexActivity.class, new Intent().putExtra("updateUserSex", "未设置"));
        submit(sex);
        Backend.waitToast("请选择性别！");
        ((View) sex.findViewById(R.id.rvGril).getParent()).performClick();
        // Clicking the row makes its tick, rvGril, visible; submitting then saves sex as "1".
        assertEquals(View.VISIBLE, sex.findViewById(R.id.rvGril).getVisibility());
        submit(sex);
        Backend.waitFor(sex::isFinishing);
        assertEquals("1", me().get("sex"));
        assertEquals("1", PreferenceUtils.getStringPref("user_sex", ""));
    }

    @Test
    public void addressIsPickedFromTheProvinceList() {
        newUser(1, null);
        NewUpdateAdressActivity address = open(NewUpdateAdressActivity.class);
        ViewGroup frame = address.findViewById(R.id.address_layout);
        // The province picker is inflated asynchronously, so confirming waits until the frame has
        // children.
        Backend.waitFor(() -> frame.getChildCount() > 0);
        Backend.find(address.getWindow().getDecorView(), "确定").performClick();
        Backend.waitFor(address::isFinishing);
        assertEquals("北京市", me().get("province"));
        // Confirming without scrolling saves the first province and district shown.
        assertEquals("东城区", me().get("district"));
    }

    @Test
    public void signatureAndIntroductionRefuseBlankAndSave() {
        newUser(1, null);
        NewSignatureActivity signature = open(NewSignatureActivity.class, new Intent().putExtra("updateUserSignature", "旧签名"));
        // The counter starts from the length of the signature passed in, 3 characters.
        assertEquals("3/30", text(signature, R.id.text_num));
        type(signature, R.id.etSignature, " ");
        submit(signature);
        Backend.waitToast("签名不能为空！");
        type(signature, R.id.etSignature, "天天向上");
        submit(signature);
        Backend.waitFor(signature::isFinishing);
        assertEquals("天天向上", me().get("signature"));

        NewMyselfActivity myself = open(NewMyselfActivity.class);
        submit(myself);
        // The expected toast includes its two leading spaces and is compared exactly.
        Backend.waitToast("  请输入自我介绍！");
        type(myself, R.id.editMyself, "喜欢数学的学生");
        submit(myself);
        Backend.waitToast("提交成功");
        assertEquals("喜欢数学的学生", me().get("introduce"));
        assertTrue(myself.isFinishing());
    }

    @Test
    public void teachingFieldsAreCheckedAndSaved() {
        newUser(2, null);
        // Subject 11's name is saved as the user's field, so its row, the first, starts ticked.
        me().put("subjectNames", store().find("courseSubjects", "subjectId", 11).get("subjectName"));
        NewFieldActivity field = open(NewFieldActivity.class);
        Backend.waitFor(() -> !rows(field, R.id.rlvTeacherField).isEmpty());
        List<View> rows = rows(field, R.id.rlvTeacherField);
        CheckBox first = rows.get(0).findViewById(R.id.checkbox), second = rows.get(1).findViewById(R.id.checkbox);
        assertTrue(first.isChecked());
        assertFalse(second.isChecked());
        first.setChecked(false);
        second.setChecked(true);
        submit(field);
        Backend.waitToast("保存成功！");
        String name = texts(rows.get(1)).trim();
        // The saved value is just the second row's trimmed text, replacing the first field
        // entirely.
        assertEquals(name, me().get("subjectNames"));
        assertEquals(name, PreferenceUtils.getStringPref("user_subjectNames", ""));
    }

    /** The field list laid out 200 px high and scrolled by dy; the checkbox of the row reading name, or null when it is off screen. */
    private static CheckBox box(RecyclerView list, int dy, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Measuring and laying out fix the list at 320 by 200 so that only a few rows are bound;
        // scrollBy then binds rows for the new position.
        list.layout(0, 0, 320, 200);
        list.scrollBy(0, dy);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching on trimmed text finds a row wherever recycling placed it; an empty name is
            // used only to scroll.
            if (texts(list.getChildAt(i)).trim().equals(name)) return list.getChildAt(i).findViewById(R.id.checkbox);
        }
        return null;
    }

    @Test
    public void teachingFieldsKeepTheirTicksWhileScrolling() {
        newUser(2, null);
        // Twenty extra subjects make the list far taller than 200 px, so row views get recycled
        // while scrolling.
        for (int i = 0; i < 20; i++) store().add("courseSubjects", map("subjectId", 100 + i, "parentId", 1, "subjectName", "科目" + i));
        me().put("subjectNames", "科目19");
        NewFieldActivity field = open(NewFieldActivity.class);
        RecyclerView list = field.findViewById(R.id.rlvTeacherField);
        Backend.waitFor(() -> list.getAdapter() != null);
        // Scrolling by 100000 reaches the end, where the preselected subject 19 sits.
        assertTrue(box(list, 100000, "科目19").isChecked());
        box(list, 0, "科目19").setChecked(false);
        box(list, 0, "科目18").setChecked(true);
        box(list, -100000, "");
        // Back at the top, every visible row must be unticked, so ticks were not carried over by
        // recycled views.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
        }
        assertFalse(box(list, 100000, "科目19").isChecked());
        assertTrue(box(list, 0, "科目18").isChecked());
        submit(field);
        Backend.waitToast("保存成功！");
        // Only subject 18 is saved, because subject 19 was unticked before submitting.
        assertEquals("科目18", me().get("subjectNames"));
    }
}
