/*
 * Robolectric tests of the question bank on a fixed 360 by 640 dp screen, run against the stub
 * backend. A test that needs a user calls login, which adds a fresh student with no records, so
 * every record matched to me belongs to that test alone. Robolectric only records started
 * activities, so tests build each next screen from the recorded intent with start and next.
 * Question pages are reached through the ViewPager's fragment tags and options are tapped by their
 * letters; the tests then read both the screens and the exam records, errors and favourites the
 * screens wrote to the store. Some tests swap a backend path's answer with Backend.answer to feed
 * failures or replies of unusual shape.
 */
package apps.new_activity.question_bank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import apps.ActivityTabs;
import apps.ActivityWeb;
import apps.NotBuyDialog;

import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import models.NewIntentQuestionModel;
import models.QuestionResult;
import stubserver.Store;
import support.Backend;
import util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

/** The question bank: subjects, practice of every kind, answering, answer sheet and report, errors, favourites, history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class QuestionBankTest {
    /**
     * Shared by every test of the class and only ever incremented, so each login gets a new
     * number: the first call takes 700001 and the next 700002.
     */
    private static final AtomicInteger PHONE = new AtomicInteger(700000);
    /**
     * Taken afresh in setUp for each test.
     */
    private Store store;
    /**
     * Id of the student added by login; stays null in tests that never log in.
     */
    private Object me;

    @Before
    public void setUp() {
        store = Backend.server().store();
    }

    /** A new student with no records, logged in through the login screen. */
    private void login() {
        String phone = "137" + PHONE.incrementAndGet() + "00";
        Map<String, Object> u = map("mobile", phone, "password", "123456", "userName", "题库学生", "userType", 1);
        store.add("users", u);
        // The id is read from the map after store.add, which is what puts it there.
        me = u.get("id");
        Backend.login(phone, "123456");
        // Drains every recorded start, so the home screen opened by logging in is not what a
        // test's first next() returns.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue; // 登录后打开的首页不在这里看
        }
    }

    /** My items of a server list, as "qstId" values (or whole items when field is null). */
    private List<Object> mine(String key, String field) {
        // cusId and me are compared as strings, since the store and the test may hold the id as
        // different number types. With a null field the live store maps are returned, so later
        // reads of them see later writes.
        List<Object> out = new ArrayList<>();
        // Holds the store's lock while walking its list.
        synchronized (store) {
            for (Map<String, Object> m : store.list(key)) {
                if (String.valueOf(me).equals(String.valueOf(m.get("cusId")))) out.add(field == null ? m : m.get(field));
            }
        }
        return out;
    }

    private void addError(long qstId) {
        synchronized (store) {
            // Written under the store's lock, as every direct store write in this class is.
            store.add("examErrors", map("cusId", me, "qstId", qstId, "addTime", "2024-05-01 10:00:00"));
        }
    }



    private static View root(Activity a) {
        // Searches start from the whole window rather than the content view.
        return a.getWindow().getDecorView();
    }


    /** Taps the list row (or chip) showing text. */
    private static void tapRow(View root, String text) {
        ((View) Backend.waitText(root, text).getParent()).performClick();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup runs create, start and resume before the activity is returned.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent next(Activity a) {
        // Consumes the next recorded start, or returns null when nothing was started, which some
        // tests assert.
        return shadowOf(a).getNextStartedActivity();
    }


    /** The question bank tab, then the dashboard of 初级会计实务. */
    private Fragment dashboard(ActivityTabs tabs) {
        // The question bank sits under the chat dock entry; the subject's dashboard fragment is
        // tagged with its subject id, 11 here.
        tabs.findViewById(R.id.dock_chat_view).performClick();
        tapRow(root(tabs), "初级会计实务");
        Backend.waitFor(() -> tabs.getSupportFragmentManager().findFragmentByTag("NewFragmentQuestionBankModule11") != null);
        return tabs.getSupportFragmentManager().findFragmentByTag("NewFragmentQuestionBankModule11");
    }

    private static NewActivityQuestion questions(Intent open, int count) {
        NewActivityQuestion q = start(NewActivityQuestion.class, open);
        ViewPager vp = q.findViewById(R.id.vpQuestions);
        // Waits until the pager reports count pages and the last page's fragment has a view before
        // any page is read.
        Backend.waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == count && page(q, count - 1) != null);
        return q;
    }

    private static Intent paper(int paperId, String name) {
        NewIntentQuestionModel m = new NewIntentQuestionModel();
        // Exam type 2, subject 11 and typeChapter 3; the paper id is passed as the point id.
        m.setExamType(2);
        m.setSubID(11);
        m.setPointId(paperId);
        m.setSubName(name);
        m.setTypeChapter(3);
        return new Intent().putExtra("questionModel", m).putExtra("show_next", true);
    }

    private static View page(NewActivityQuestion q, int i) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>;
        // null means that page's fragment is not there or has no view yet.
        Fragment f = q.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpQuestions + ":" + i);
        return f == null ? null : f.getView();
    }

    private static int current(NewActivityQuestion q) {
        return ((ViewPager) q.findViewById(R.id.vpQuestions)).getCurrentItem();
    }

    /** Taps the options with these letters on the current page. */
    private static void answer(NewActivityQuestion q, String letters) {
        // Searches only the current page.
        RecyclerView options = page(q, current(q)).findViewById(R.id.rlvChild);
        // For each letter every option row containing that text is clicked; an empty string clicks
        // nothing.
        for (char c : letters.toCharArray()) {
            for (int i = 0; i < options.getChildCount(); i++) {
                if (Backend.find(options.getChildAt(i), String.valueOf(c)) != null) options.getChildAt(i).performClick();
            }
        }
    }

    private static NewActivityAnswerSheet sheet(NewActivityQuestion q) {
        // The card button starts the answer sheet; next picks up that recorded intent so the sheet
        // can be built.
        q.findViewById(R.id.ibTopicCard).performClick();
        return start(NewActivityAnswerSheet.class, next(q));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void subjectOpensItsDashboardWithStatisticsAndDailyPractice() {
        login();
        ActivityTabs tabs = Backend.tabs();
        View module = dashboard(tabs).getView();
        // 0/12 means none of the subject's 12 questions has been answered yet.
        Backend.waitText(module, "0/12正确率0%");
        Button menu = module.findViewById(R.id.btQuestionMenu);
        assertEquals("菜单", menu.getText().toString());
        // Native graphics make this a real text measurement; the button must be wide enough for
        // its label.
        assertTrue(menu.getWidth() >= menu.getPaint().measureText("菜单"));
        assertNotNull(Backend.find(module, "共1章,已做0章"));
        assertNotNull(Backend.find(module, "共2卷,已做0卷"));
        module.findViewById(R.id.tvChapterPractice).performClick();
        assertEquals(NewActivityEntireChapter.class.getName(), next(tabs).getComponent().getClassName());
        module.findViewById(R.id.layoutDailyPractice).performClick();
        // Daily practice starts only after a step the test must wait for; the URL begins with the
        // server address, the daily path and subject id 11.
        Backend.waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent web = next(tabs);
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(Backend.server().url() + "webapp/exam/daily/11-"));
    }

    @Test
    public void subjectGatesLoginThenPurchase() {
        // No login yet, so tapping a subject brings up the go-to-login dialog.
        ActivityTabs tabs = Backend.tabs();
        tabs.findViewById(R.id.dock_chat_view).performClick();
        tapRow(root(tabs), "初级会计实务");
        assertEquals(tabs.getString(R.string.dialog_is_go_to_login),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        login();
        // The tabs are built again after logging in.
        tabs = Backend.tabs();
        tabs.findViewById(R.id.dock_chat_view).performClick();
        tapRow(root(tabs), "中级财务管理");
        // The new student has not bought subject 13: the not-bought dialog appears and no
        // dashboard fragment for 13 is added.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotBuyDialog);
        assertNotNull(Backend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您未购买，无法练习！"));
        assertEquals(null, tabs.getSupportFragmentManager().findFragmentByTag("NewFragmentQuestionBankModule13"));
    }

    @Test
    public void paperListsOpenPapersAndKeepMemberPapersClosed() {
        login();
        // On the chapter-test list the first chapter opens paper 303, read from the point id of
        // the started model.
        Activity test = start(NewChapterPracticeActivity.class, new Intent().putExtra("subId", 11).putExtra("title_name", "整章测试"));
        tapRow(root(test), "第一章 整章测试");
        NewIntentQuestionModel m = next(test).getParcelableExtra("questionModel");
        assertEquals(303, m.getPointId());
        // With user_level set to 1, paper 2 of the mock list shows the member-only dialog and
        // starts nothing, while paper 1 opens in mock mode.
        PreferenceUtils.setIntPref("user_level", 1);
        Activity mold = start(NewMoldTextActivity.class, new Intent().putExtra("subId", 11).putExtra("title_name", "真题模考"));
        tapRow(root(mold), "卷2");
        assertEquals("只有成为会员才能进一步操作，详情请咨询客服", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(null, next(mold));
        tapRow(root(mold), "卷1");
        Intent open = next(mold);
        assertEquals("mold", open.getStringExtra("questionrType"));
        // 真题：计时，综合题每个小题前带共用材料
        NewActivityQuestion q = questions(open, 6);
        assertEquals(View.VISIBLE, q.findViewById(R.id.timer_layout).getVisibility());
        // Page 2 is a sub-question whose stem begins with the shared case text.
        TextView stem = page(q, 2).findViewById(R.id.tvTopicLable);
        assertTrue(stem.getText().toString().startsWith("甲公司5月1日赊销商品一批"));
        // 标题栏“解析”：每一页都显示解析
        q.findViewById(R.id.ibAnalyze).performClick();
        // One tap on the title bar's analyse button is enough for page 3 to show its parsing.
        assertEquals(View.VISIBLE, page(q, 3).findViewById(R.id.rlParsing).getVisibility());
    }

    @Test
    public void chapterPracticeIsSavedSubmittedScoredAndLeadsToTheNextPaper() {
        login();
        Activity list = start(NewActivityEntireChapter.class, new Intent().putExtra("subId", 11).putExtra("title_name", "章节练习"));
        tapRow(root(list), "第一章 会计概述");
        NewActivityQuestion q = questions(next(list), 6);
        // 单选对、单选错、不答、多选全对、多选只对一半、判断对
        String[] answers = {"A", "B", "", "ABC", "A", "A"};
        // Each page is answered, then the next button moves on, except after the last page.
        for (int i = 0; i < answers.length; i++) {
            answer(q, answers[i]);
            if (i < answers.length - 1) q.findViewById(R.id.tvNext).performClick();
            if (i == 0) {
                // 第一次保存带回记录 id，之后的保存都续写这一条
                Backend.waitFor(() -> mine("examRecords", null).size() == 1);
                // After the first save the test also settles, so the returned record id is in
                // place before the second save.
                Backend.settle(300);
            }
        }
        // All six saves went into the one record.
        assertEquals(1, mine("examRecords", null).size());
        // 矮屏：答题卡最后一组格子画不出来，也要计分
        RuntimeEnvironment.setQualifiers("h240dp");
        NewActivityAnswerSheet sheet = sheet(q);
        assertEquals(null, Backend.find(root(sheet), "判断题"));
        RuntimeEnvironment.setQualifiers("h640dp");
        // The normal height is restored before submitting; btSubmit is called directly with a null
        // view.
        sheet.btSubmit(null);
        Backend.waitFor(sheet::isFinishing);
        // Submitting closes both the sheet and the question screen.
        assertTrue(q.isFinishing());
        // The live store map of the record, read again after the reopen below.
        Map<?, ?> record = (Map<?, ?>) mine("examRecords", null).get(0);
        // Answers are stored in page order, the unanswered third question as an empty string.
        assertEquals("[A, B, , ABC, A, A]", ((List<?>) record.get("answers")).stream().map(a -> ((Map<?, ?>) a).get("userAnswer")).toList().toString());
        // Single right, single wrong, blank, multi all right, multi half right, judgement right: 3
        // of 6 correct; only the wrong single 1002 and the half-right multi 1006 become errors,
        // the blank question does not.
        assertEquals("[1002, 1006]", mine("examErrors", "qstId").toString());

        NewActivityAnswerAnalyze report = start(NewActivityAnswerAnalyze.class, next(sheet));
        assertNotNull(Backend.find(root(report), "题量6题"));
        assertNotNull(Backend.find(root(report), "答对3题"));
        assertEquals("50%", ((TextView) report.findViewById(R.id.tvPercentage)).getText().toString());
        report.btAnalyzeError(null);
        RecyclerView grid = report.findViewById(R.id.rlvAnalyze);
        // The error grid shows exactly two cells, numbered by place in the paper: 2 and 5.
        Backend.waitFor(() -> grid.getChildCount() == 2);
        assertNotNull(Backend.find(grid, "2"));
        assertNotNull(Backend.find(grid, "5"));
        // 单题解析：我的答案与正确答案
        ((View) Backend.find(grid, "2").getParent()).performClick();
        Activity analysis = start(NewActivityAnalysisExamin.class, next(report));
        // The analysis of question 2 shows the given B against the correct A.
        assertEquals("B", ((TextView) analysis.findViewById(R.id.tvEroor)).getText().toString());
        assertEquals("A", ((TextView) analysis.findViewById(R.id.tvCorrect)).getText().toString());
        // 下一篇：列表中的下一张试卷
        report.findViewById(R.id.btMenu).performClick();
        NewIntentQuestionModel nextPaper = next(report).getParcelableExtra("questionModel");
        // The report's menu button opens the next paper of the list, 302.
        assertEquals(302, nextPaper.getPointId());
        // 科目统计随作答更新
        Activity again = start(NewActivityEntireChapter.class, new Intent().putExtra("subId", 11).putExtra("title_name", "章节练习"));
        // The chapter list now counts 3 right out of 6.
        Backend.waitText(root(again), "3/6  正确率50%");
        // 交卷后从列表再打开，经退出对话框离开：原来的作答与统计都保留
        long saved = ((Number) record.get("updated")).longValue();
        tapRow(root(again), "第一章 会计概述");
        NewActivityQuestion reopened = questions(next(again), 6);
        // Back brings up an exit dialog; its positive button leaves.
        reopened.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> mine("examRecords", "updated").stream().anyMatch(t -> ((Number) t).longValue() > saved));
        // The same live map still holds the original six answers after that save.
        assertEquals("[A, B, , ABC, A, A]", ((List<?>) record.get("answers")).stream().map(a -> ((Map<?, ?>) a).get("userAnswer")).toList().toString());
        Backend.waitText(root(start(NewActivityEntireChapter.class, again.getIntent())), "3/6  正确率50%");
        // On the dashboard the same 3 right count against all 12 questions of the subject: 3/12 =
        // 25%.
        Backend.waitText(dashboard(Backend.tabs()).getView(), "3/12正确率25%");
    }

    @Test
    public void multipleChoiceTicksStayWhenTheOptionsAreRedrawn() {
        login();
        Activity list = start(NewActivityEntireChapter.class, new Intent().putExtra("subId", 11).putExtra("title_name", "章节练习"));
        tapRow(root(list), "第一章 会计概述");
        NewActivityQuestion q = questions(next(list), 6);
        ((ViewPager) q.findViewById(R.id.vpQuestions)).setCurrentItem(3);
        answer(q, "AC");
        RecyclerView options = page(q, 3).findViewById(R.id.rlvChild);
        // The options are rebound and laid out again before the ticks are read.
        options.getAdapter().notifyDataSetChanged();
        options.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        options.layout(0, 0, 320, 2000);
        String ticked = "";
        // Ticked letters are gathered in row order, so the expected string is AC.
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox box = options.getChildAt(i).findViewById(R.id.cbMoreChoose);
            if (box.isChecked()) ticked += box.getText();
        }
        assertEquals("AC", ticked);
    }

    @Test
    public void answerSheetCellRedrawnFromAnAnsweredOneShowsNoResult() {
        login();
        // A sixth single-choice question and paper 399, one section of six single-choice
        // questions, put all six cells into one grid of the sheet.
        store.add("examQuestions", map("id", 1099, "subjectId", 11, "pointId", 101, "qstType", 1, "qstContent", "第六道单选题",
                "options", List.of("甲", "乙"), "isAsr", "A", "qstAnalyze", ""));
        store.add("examPapers", map("id", 399, "subjectId", 11, "type", 3, "name", "单选卷", "author", "初级会计实务", "replyTime", 30,
                "isfree", 0, "sections", List.of(map("id", 1, "type", 1, "qstIds", List.of(1001, 1002, 1005, 1007, 1009, 1099)))));
        NewActivityQuestion q = questions(paper(399, "单选卷"), 6);
        ((ViewPager) q.findViewById(R.id.vpQuestions)).setCurrentItem(1);
        // Only the second question gets an answer.
        answer(q, "A");
        NewActivityAnswerSheet sheet = sheet(q);
        // six cells in one grid: redrawn, each cell takes the holder of the next one
        RecyclerView grid = (RecyclerView) Backend.waitText(root(sheet), "1").getParent().getParent();
        grid.getAdapter().notifyDataSetChanged();
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 320, 2000);
        // Cell 1 is unanswered and must keep the plain text colour after the redraw; cell 2,
        // answered, shows gray_bg.
        assertEquals(sheet.getResources().getColor(R.color.color_textcolor), Backend.find(grid, "1").getCurrentTextColor());
        assertEquals(sheet.getResources().getColor(R.color.gray_bg), Backend.find(grid, "2").getCurrentTextColor());
    }

    @Test
    public void answerSheetCellOpensThatQuestion() {
        login();
        // Paper 303 has four pages.
        NewActivityQuestion q = questions(paper(303, "第一章 整章测试"), 4);
        NewActivityAnswerSheet sheet = sheet(q);
        // 判断题在前：单选题的格子是整卷第 2、3 题，点第 3 题就翻到第 3 页
        View singles = (View) Backend.waitText(root(sheet), "单项选择题").getParent();
        // Numbering runs across the whole paper, so the single-choice group has no cell 1.
        assertEquals(null, Backend.find(singles, "1"));
        ((View) Backend.find(singles, "3").getParent()).performClick();
        // The sheet answers through its result intent rather than starting anything.
        Intent result = shadowOf(sheet).getResultIntent();
        assertEquals(3, result.getIntExtra("subjectPosition", 0));
        // The result is handed back to the question screen by hand.
        shadowOf(q).receiveResult(shadowOf(q).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // subjectPosition counts from 1 and the pager from 0: position 3 is page 2.
        assertEquals(2, current(q));
    }

    @Test
    public void specialPracticeDrawsQuestionsOfThePoint() {
        login();
        Activity special = start(NewActivitySpecial.class, new Intent().putExtra("subId", 11).putExtra("sub_name", "初级会计实务"));
        Backend.waitText(root(special), "第一章 会计概述");
        View child = (View) Backend.waitText(root(special), "会计等式").getParent();
        android.widget.ExpandableListView elv = special.findViewById(R.id.elvSpecial);
        // The click goes through the expandable list, so its child click handling runs.
        elv.performItemClick(child, elv.getPositionForView(child), 0);
        // This option asks for 15 questions of point 102; the pager ends with 3 pages, so the
        // title reads 1/3.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSpecialRandomLess).performClick();
        Intent open = next(special);
        NewIntentQuestionModel m = open.getParcelableExtra("questionModel");
        assertEquals(15, m.getSpecialTitleNum());
        assertEquals(102, m.getPointId());
        NewActivityQuestion q = questions(open, 3);
        assertNotNull(Backend.find(root(q), "专项智能练习"));
        assertNotNull(Backend.find(root(q), "1/3"));
    }

    @Test
    public void errorPracticeGoesInOrderOrAtRandom() {
        login();
        // Errors 1006 and 1002 are added in that order.
        addError(1006);
        addError(1002);
        ActivityTabs tabs = Backend.tabs();
        View module = dashboard(tabs).getView();
        module.findViewById(R.id.layoutError).performClick();
        // Tapping the errors entry offers order or random practice.
        Dialog choose = ShadowDialog.getLatestDialog();
        assertNotNull(Backend.find(choose.getWindow().getDecorView(), "随机练习"));
        choose.findViewById(R.id.tvOrder).performClick();
        Intent open = next(tabs);
        // Order practice passes falg 1; random passes 2.
        assertEquals(1, open.getIntExtra("falg", 0));
        NewActivityQuestion q = questions(open, 2);
        // Page 0 is the multiple-choice question, page 1 the single-choice one.
        assertNotNull(Backend.find(page(q, 0), "下列业务中，会使资产和负债同时增加的有（ ）。"));
        assertNotNull(Backend.find(page(q, 1), "资产按购置时支付的现金金额计量，采用的计量属性是（ ）。"));
        module.findViewById(R.id.layoutError).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRandom).performClick();
        assertEquals(2, next(tabs).getIntExtra("falg", 0));
    }

    @Test
    public void errorBookDeletesTheCheckedQuestion() {
        login();
        addError(1006);
        addError(1002);
        NewAllErrorActivity book = start(NewAllErrorActivity.class, new Intent().putExtra("subId", 11));
        String deleted = "【单项选择题】 资产按购置时支付的现金金额计量，采用的计量属性是（ ）。";
        TextView row = Backend.waitText(root(book), deleted);
        // The first btBaseMenu call comes before ticking the row's box, the second sends the
        // deletion.
        book.btBaseMenu(null);
        ((CheckBox) ((View) row.getParent()).findViewById(R.id.cbDeleteQuestion)).performClick();
        book.btBaseMenu(null);
        Backend.waitToast("删除成功！");
        // Only 1006 is left in the store, and the deleted row leaves the list.
        assertEquals("[1006]", mine("examErrors", "qstId").toString());
        Backend.waitFor(() -> Backend.find(root(book), deleted) == null);
        tapRow(root(book), "【多项选择题】 下列业务中，会使资产和负债同时增加的有（ ）。");
        Activity analysis = start(NewActivityAnalysisExamin.class, next(book));
        // The remaining row opens its analysis, which shows AB.
        Backend.waitText(root(analysis), "AB");
    }

    @Test
    public void favouriteIsAddedListedAndRemoved() {
        login();
        // The paper opens on its first question, 1001, which the favourite button acts on.
        NewActivityQuestion q = questions(paper(301, "第一章 会计概述"), 6);
        TextView fav = q.findViewById(R.id.ibCollection);
        fav.performClick();
        Backend.waitToast(q.getString(R.string.exam_question_favorite_success));
        assertEquals("取消收藏", fav.getText().toString());
        assertEquals("[1001]", mine("examFavorites", "qstId").toString());
        Activity list = start(NewCollectionActivity.class, new Intent().putExtra("subId", 11));
        tapRow(root(list), "下列各项中，属于流动资产的是（ ）。");
        // The favourites list opens a question by its qstId.
        assertEquals(1001, next(list).getIntExtra("qstId", 0));
        // The same button on the question screen removes the favourite again.
        fav.performClick();
        Backend.waitToast(q.getString(R.string.exam_question_cancel_favorite_success));
        assertEquals("收藏", fav.getText().toString());
        assertTrue(mine("examFavorites", "qstId").isEmpty());
    }

    @Test
    public void favouriteRefusedByTheServerCanBeTriedAgain() {
        login();
        NewActivityQuestion q = questions(paper(301, "第一章 会计概述"), 6);
        Map<String, Object> u = store.user(me);
        Object token = u.get("token");
        synchronized (store) {
            // With the stored token changed, the favourite request fails with the load-failed
            // toast.
            u.put("token", "signed-in-elsewhere");
        }
        TextView fav = q.findViewById(R.id.ibCollection);
        fav.performClick();
        Backend.waitToast("数据加载失败！");
        // The label stays unfavourited, so the second tap below adds it again.
        assertEquals("收藏", fav.getText().toString());
        synchronized (store) {
            // Restored under the lock before trying again.
            u.put("token", token);
        }
        fav.performClick();
        Backend.waitToast(q.getString(R.string.exam_question_favorite_success));
        assertEquals("[1001]", mine("examFavorites", "qstId").toString());
    }

    @Test
    public void historyResumesARecordWithItsAnswers() {
        login();
        List<Object> answers = new ArrayList<>();
        // The question ids of paper 301 in page order.
        long[] ids = {1001, 1002, 1005, 1003, 1006, 1004};
        // Only the first page (A) and the fourth (AB) are answered; every answer is in section 1.
        for (int i = 0; i < ids.length; i++) answers.add(map("qstId", ids[i], "paperMiddle", "1", "userAnswer", i == 0 ? "A" : i == 3 ? "AB" : ""));
        synchronized (store) {
            // updated starts at 1, so a later save shows as a change.
            store.add("examRecords", map("cusId", me, "subjectId", 11L, "type", 2L, "epId", 301L, "paperName", "第一章 会计概述",
                    "answers", answers, "addTime", "2024-05-01 10:00:00", "updated", 1L));
        }
        Activity history = start(NewPracticeHistoryActivity.class, new Intent().putExtra("subId", 11));
        Backend.waitText(root(history), "2024-05-01 10:00:00");
        tapRow(root(history), "第一章 会计概述");
        NewActivityQuestion q = questions(next(history), 6);
        // 跳到第一道未做的题（并保存一次）；已做的题保留原来的作答
        assertEquals(1, current(q));
        // Resuming makes a save, which changes updated.
        Backend.waitFor(() -> !"1".equals(String.valueOf(((Map<?, ?>) mine("examRecords", null).get(0)).get("updated"))));
        assertEquals("A", answerOf(1001));
        assertEquals("AB", answerOf(1003));
        assertTrue(((CheckBox) Backend.find(page(q, 0), "A")).isChecked());
        // Page 3 was answered AB, so option C stays unticked.
        assertFalse(((CheckBox) Backend.find(page(q, 3), "C")).isChecked());
        // Answers the current page, question 1002, with B; next saves it into the same record.
        answer(q, "B");
        q.findViewById(R.id.tvNext).performClick();
        Backend.waitFor(() -> "B".equals(answerOf(1002)));
        assertEquals(1, mine("examRecords", null).size());
    }

    @Test
    public void specialReportStopsBeforeAChapterWithoutPoints() {
        login();
        // The point list has a second chapter with no points.
        Backend.answer("webapp/exam/examuc", r -> ok(map("pointList", List.of(
                map("name", "第一章 会计概述", "examPointList", List.of(map("id", 102, "name", "会计等式", "subjectId", 11))),
                map("name", "第二章 资产")))));
        Activity special = start(NewActivitySpecial.class, new Intent().putExtra("subId", 11).putExtra("sub_name", "初级会计实务"));
        View child = (View) Backend.waitText(root(special), "会计等式").getParent();
        android.widget.ExpandableListView elv = special.findViewById(R.id.elvSpecial);
        elv.performItemClick(child, elv.getPositionForView(child), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSpecialRandomLess).performClick();
        // One blank question is enough list data for the report.
        ArrayList<QuestionResult.Entity.Question> done = new ArrayList<>(List.of(new QuestionResult.Entity.Question()));
        // The report is built with the special practice model the dialog started.
        NewActivityAnswerAnalyze report = start(NewActivityAnswerAnalyze.class, new Intent()
                .putExtra("questionModel", (NewIntentQuestionModel) next(special).getParcelableExtra("questionModel")).putParcelableArrayListExtra("question_list", done));
        // Asking for the next chapter meets the chapter without points: the last-chapter toast
        // shows and the report closes.
        report.btBaseMenu(null);
        Backend.waitToast("当前已是本章节最后章节,请换其他章节练练手！");
        assertTrue(report.isFinishing());
    }

    @Test
    public void listsStopTheirPullToRefreshWhenTheRequestFails() {
        login();
        // Counts the requests made to the failing paths.
        AtomicInteger calls = new AtomicInteger();
        // Every list path throws, so each of these requests fails.
        for (String path : new String[]{"webapp/exam/papers", "webapp/exam/examuc", "webapp/exam/errqst", "webapp/exam/collectqst", "webapp/exam/practicehis"}) {
            Backend.answer(path, r -> {
                calls.incrementAndGet();
                throw new IllegalStateException("down");
            });
        }
        List<String> spinning = new ArrayList<>();
        for (Class<? extends Activity> c : List.of(NewActivityEntireChapter.class, NewChapterPracticeActivity.class, NewMoldTextActivity.class,
                NewActivitySpecial.class, NewAllErrorActivity.class, NewCollectionActivity.class, NewPracticeHistoryActivity.class)) {
            Activity list = start(c, new Intent().putExtra("subId", 11));
            Backend.waitText(root(list), "网络错误");
            // After the first load has shown the network error, a pull starts another request,
            // seen as a higher call count, and 300 ms are allowed for the spinner to stop.
            int before = calls.get();
            TwinklingRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
            refresh.startRefresh();
            Backend.waitFor(() -> calls.get() > before);
            Backend.settle(300);
            if (apps.new_activity.HomeListsTest.spinning(refresh)) spinning.add(c.getSimpleName());
        }
        // Spinning screens are collected so a failure names all of them at once.
        assertEquals("[]", spinning.toString());
    }

    @Test
    public void listsReadAnAnswerWithoutEntityAsEmpty() {
        login();
        // Each path answers success with only a message and no entity; the screens must show their
        // empty texts.
        for (String path : new String[]{"webapp/exam/errqst", "webapp/exam/collectqst", "webapp/exam/practicehis"}) Backend.answer(path, r -> ok("操作成功"));
        Backend.waitText(root(start(NewAllErrorActivity.class, new Intent().putExtra("subId", 11))), "暂无错题");
        Backend.waitText(root(start(NewCollectionActivity.class, new Intent().putExtra("subId", 11))), "暂无收藏");
        Backend.waitText(root(start(NewPracticeHistoryActivity.class, new Intent().putExtra("subId", 11))), "暂无历史");
    }

    @Test
    public void papersOfOddShapeStillOpen() {
        login();
        NewIntentQuestionModel m = new NewIntentQuestionModel();
        // Exam type 4 in history mode with questionId 1; used for the record requests below.
        m.setExamType(4);
        m.setSubID(11);
        m.setPointId(301);
        m.setHistory(true);
        Intent open = new Intent().putExtra("questionModel", m).putExtra("questionId", 1).putExtra("show_next", true);
        // 没有试卷的回复：显示暂无试卷
        Backend.answer("webapp/exam/exampaper", r -> ok("操作成功"));
        // A paper reply without a paper shows the no-paper text.
        Backend.waitText(root(start(NewActivityQuestion.class, paper(301, "第一章 会计概述"))), "暂无试卷");
        // A record reply holding only paperRecord shows it too.
        Backend.answer("webapp/exam/getExamPaperRecord", r -> ok(map("paperRecord", map("id", 1))));
        Backend.waitText(root(start(NewActivityQuestion.class, open)), "暂无试卷");
        // 一个题型没有题目列表时其余题型照常显示；题目全都作答过时停在第一题
        Map<String, Object> judged = map("qstId", 1006, "qstContent", "判断题", "questionType", 3, "userAnswer", "A",
                "optionList", List.of(map("optContent", "正确", "optOrder", "A", "qstType", 3), map("optContent", "错误", "optOrder", "B", "qstType", 3)));
        // Section 1 has no question list, section 2 holds the single question.
        Backend.answer("webapp/exam/getExamPaperRecord", r -> ok(map("paper", map("id", 301, "replyTime", 30, "author", "卷"), "paperRecord", map("id", 1),
                "paperMiddleList", List.of(map("id", 1, "type", 1), map("id", 2, "type", 3, "qstMiddleList", List.of(judged))))));
        NewActivityQuestion q = questions(open, 1);
        // Only the answered judgement question is shown, so the title reads 1/1.
        assertEquals("1/1", ((TextView) q.findViewById(R.id.tvTitleNumber)).getText().toString());
    }

    private Object answerOf(long qstId) {
        // Reads the first of my records; the callers have just one. Ids are matched as strings,
        // and null comes back when the question is absent.
        for (Object a : (List<?>) ((Map<?, ?>) mine("examRecords", null).get(0)).get("answers")) {
            if (String.valueOf(qstId).equals(String.valueOf(((Map<?, ?>) a).get("qstId")))) return ((Map<?, ?>) a).get("userAnswer");
        }
        return null;
    }
}
