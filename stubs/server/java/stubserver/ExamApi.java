// Part of the stand-in backend (stubs/server): the question-bank endpoints (subjects, papers, practice, scoring,
// records, errors, favourites, daily practice) over data-exam.json.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;

/**
 * Question-bank endpoints (util.Address EXAM_HOST "webapp/exam/..." and the subject list).
 * Seed (data-exam.json): "examSubjects" (groups with childSubjectList), "examPaid" {subjectId, cusIds who bought it},
 * "examPoints" {id, subjectId, chapter, name, isfree}, "examQuestions" {id, subjectId, pointId, qstType (1 single,
 * 2 multiple, 3 judge, 5 indefinite, 6 subjective), qstContent, options (lettered A, B, ...), isAsr, qstAnalyze
 * [, material: shared stem of a composite]}, "examPapers" {id, subjectId, type (1 whole-chapter test, 2 past paper,
 * 3 chapter practice), name, author, replyTime, isfree, sections [{id, type (4 composite), qstIds}]}, "examDaily".
 * Kept per user: "examRecords" (one per sitting of a paper or point, with the answers last submitted), "examErrors"
 * (questions answered wrong, until deleted), "examFavorites". Answers are scored against the questions' isAsr.
 */
class ExamApi {
    private static final String LOGIN = "请先登录";

    static void register(StubServer s) {
        Store st = s.store();
        s.on("webapp/subject/queryRecordedType", r -> ok(st.list("examSubjects")));
        // 科目统计：是否已购买、章节练习答对题数、整章测试与真题模考做过的卷数
        onUser(s, "webapp/exam/getExamStatisticalData", (r, u) -> {
            String sub = r.param("subId");
            int qstNum = 0;
            for (Map<String, Object> q : st.list("examQuestions")) if (same(q.get("subjectId"), sub)) qstNum++;
            Set<Object> done = new HashSet<>(), right = new HashSet<>();
            for (Map<String, Object> rec : st.list("examRecords")) {
                if (!same(rec.get("cusId"), u.get("id")) || !same(rec.get("subjectId"), sub)) continue;
                for (Map<String, Object> a : answers(rec)) {
                    if (str(a.get("userAnswer")).isEmpty()) continue;
                    done.add(norm(a.get("qstId")));
                    if (isRight(st, a)) right.add(norm(a.get("qstId")));
                }
            }
            Map<String, Object> paid = st.find("examPaid", "subjectId", sub);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("qstNum", qstNum);
            e.put("flag", paid == null || ((List<?>) paid.get("cusIds")).stream().anyMatch(c -> same(c, u.get("id"))) ? 1 : 0);
            e.put("sectionExercises", block(papers(st, sub, 3).size(), done.size(), qstNum, right.size()));
            e.put("wholeChapterTest", paperBlock(st, u, sub, 1));
            e.put("simulation", paperBlock(st, u, sub, 2));
            return ok(e);
        });
        onUser(s, "webapp/exam/papers", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : papers(st, r.param("subId"), r.intParam("type", 0))) {
                int n = qstIds(p).size(), correct = correct(st, record(st, u, p.get("subjectId"), 2, p.get("id")));
                Map<String, Object> m = pick(p, "id", "name", "subjectId", "isfree", "replyTime");
                m.put("qstNum", n);
                m.put("correctNum", correct);
                m.put("accuracy", n == 0 ? 0.0 : (double) correct / n);
                list.add(m);
            }
            return ok(map("paperList", list));
        });
        onUser(s, "webapp/exam/exampaper", (r, u) -> {
            Map<String, Object> p = st.find("examPapers", "id", r.param("paperId"));
            return p == null ? fail("试卷不存在") : ok(content(st, u, p, null));
        });
        // 练习历史中的一条记录：试卷连同上次保存的作答
        onUser(s, "webapp/exam/getExamPaperRecord", (r, u) -> {
            Map<String, Object> rec = own(st, "examRecords", u, "id", r.param("paperId"));
            if (rec == null) return fail("记录不存在");
            return ok(content(st, u, same(rec.get("type"), 2) ? st.find("examPapers", "id", rec.get("epId")) : null, rec));
        });
        s.on("webapp/exam/examuc", r -> {
            List<Object> groups = new ArrayList<>();
            Map<String, List<Object>> byChapter = new LinkedHashMap<>();
            for (Map<String, Object> p : st.list("examPoints")) {
                if (!same(p.get("subjectId"), r.param("subId"))) continue;
                byChapter.computeIfAbsent(str(p.get("chapter")), c -> {
                    List<Object> points = new ArrayList<>();
                    groups.add(map("name", c, "examPointList", points));
                    return points;
                }).add(pick(p, "id", "name", "subjectId", "isfree"));
            }
            return ok(map("pointList", groups));
        });
        // 专项练习：所选考点的题目随机抽 num 道
        onUser(s, "webapp/exam/getRandomQuestionByPointIds", (r, u) -> {
            List<String> points = Arrays.asList(str(r.param("pointIds")).split(","));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> q : st.list("examQuestions")) {
                if (points.contains(String.valueOf(q.get("pointId")))) list.add(plain(st, u, q));
            }
            Collections.shuffle(list);
            return ok(map("queryQuestionList", list.subList(0, Math.min(list.size(), Math.max(0, r.intParam("num", 15))))));
        });
        // 错题智能练习：falg 1 按加入错题集的顺序，2 随机
        onUser(s, "webapp/exam/getRandomQuestion", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> q : errors(st, u, r.param("subId"))) list.add(plain(st, u, question(st, q.get("qstId"))));
            if (r.intParam("falg", 2) != 1) Collections.shuffle(list);
            return ok(map("queryQuestionList", list));
        });
        onUser(s, "webapp/exam/favoriteqst", (r, u) -> {
            Map<String, Object> q = question(st, r.param("qstId"));
            if (q == null) return fail("试题不存在");
            if (favorite(st, u, q.get("id")) == null) {
                st.add("examFavorites", map("cusId", u.get("id"), "qstId", q.get("id"), "addTime", now()));
            }
            return ok("收藏成功");
        });
        onUser(s, "webapp/exam/notfavorite", (r, u) -> {
            st.list("examFavorites").remove(favorite(st, u, r.param("qstId")));
            return ok("取消收藏成功");
        });
        onUser(s, "webapp/exam/collectqst", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : st.list("examFavorites")) {
                Map<String, Object> q = question(st, f.get("qstId"));
                if (same(f.get("cusId"), u.get("id")) && same(q.get("subjectId"), r.param("subId"))) {
                    list.add(0, map("id", q.get("id"), "qstContent", q.get("qstContent")));
                }
            }
            return ok(map("queryQuestionList", page(r, list)));
        });
        onUser(s, "webapp/exam/errqst", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : errors(st, u, r.param("subId"))) {
                Map<String, Object> q = question(st, e.get("qstId"));
                list.add(0, map("id", q.get("id"), "errorQuestionId", e.get("id"), "qstType", q.get("qstType"),
                        "qstContent", q.get("qstContent")));
            }
            return ok(map("queryQuestionList", page(r, list)));
        });
        onUser(s, "webapp/exam/delqst", (r, u) -> {
            for (String id : str(r.param("ids")).split(",")) st.list("examErrors").remove(own(st, "examErrors", u, "id", id.trim()));
            return ok("删除成功");
        });
        // 试题解析，带上该用户最近一次的作答
        onUser(s, "webapp/exam/qstanalysis", (r, u) -> {
            Map<String, Object> q = question(st, r.param("qstId"));
            if (q == null) return fail("试题不存在");
            Map<String, Object> m = plain(st, u, q);
            String answer = null;
            long latest = Long.MIN_VALUE;
            for (Map<String, Object> rec : st.list("examRecords")) {
                if (!same(rec.get("cusId"), u.get("id")) || ((Number) rec.get("updated")).longValue() < latest) continue;
                for (Map<String, Object> a : answers(rec)) {
                    if (same(a.get("qstId"), q.get("id")) && !str(a.get("userAnswer")).isEmpty()) {
                        answer = str(a.get("userAnswer"));
                        latest = ((Number) rec.get("updated")).longValue();
                    }
                }
            }
            if (answer != null && (same(q.get("qstType"), 2) || same(q.get("qstType"), 5))) {
                m.put("moreAnswerList", new ArrayList<>(Arrays.asList(answer.split(""))));
            } else if (answer != null) {
                m.put("singleAnswer", answer);
            }
            return ok(map("queryQuestion", m));
        });
        onUser(s, "webapp/exam/practicehis", (r, u) -> {
            List<Map<String, Object>> recs = new ArrayList<>();
            for (Map<String, Object> rec : st.list("examRecords")) {
                if (same(rec.get("cusId"), u.get("id")) && same(rec.get("subjectId"), r.param("subId"))) recs.add(rec);
            }
            recs.sort((a, b) -> Long.compare(((Number) b.get("updated")).longValue(), ((Number) a.get("updated")).longValue()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> rec : recs) {
                Map<String, Object> m = pick(rec, "id", "epId", "subjectId", "paperName", "addTime");
                Map<String, Object> from = st.find(same(rec.get("type"), 2) ? "examPapers" : "examPoints", "id", rec.get("epId"));
                m.put("isFree", from == null ? 0 : from.get("isfree"));
                list.add(m);
            }
            return ok(map("queryPaperRecordList", page(r, list)));
        });
        // 保存作答：paperRecord.id 为 0 时新建一条记录，否则续写该 id 的记录；entity 是记录 id
        onUser(s, "webapp/exam/addMobilePaper", (r, u) -> {
            List<?> beans = StubServer.GSON.fromJson(r.param("recordBeanList"), List.class);
            if (beans == null) return fail("没有作答记录");
            Object sub = (long) r.intParam("subId", 0), type = (long) r.intParam("paperRecord.type", 1);
            Object ep = (long) r.intParam("paperRecord.epId", 0);
            Map<String, Object> rec = own(st, "examRecords", u, "id", r.param("paperRecord.id"));
            if (rec == null) {
                Map<String, Object> p = same(type, 2) ? st.find("examPapers", "id", ep) : st.find("examPoints", "id", ep);
                String name = p != null ? str(p.get("name")) : same(ep, 0) ? "错题智能练习" : r.param("paperTitle");
                rec = st.add("examRecords", map("cusId", u.get("id"), "subjectId", sub, "type", type, "epId", ep, "paperName", name));
            }
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Object o : beans) {
                Map<?, ?> b = (Map<?, ?>) o;
                Map<String, Object> q = question(st, b.get("qstIdsLite"));
                if (q == null) continue;
                Map<String, Object> a = map("qstId", q.get("id"), "paperMiddle", b.get("paperMiddle"), "userAnswer", str(b.get("userAnswer")));
                answers.add(a);
                if (!str(a.get("userAnswer")).isEmpty() && !isRight(st, a) && own(st, "examErrors", u, "qstId", q.get("id")) == null) {
                    st.add("examErrors", map("cusId", u.get("id"), "qstId", q.get("id"), "addTime", now()));
                }
            }
            rec.put("answers", answers);
            rec.put("optype", r.param("optype"));
            rec.put("replyTime", r.intParam("paperRecord.replyTime", 0));
            rec.put("addTime", now());
            rec.put("updated", System.nanoTime());
            return ok("提交成功", rec.get("id"));
        });
        // 每日一练：按日期轮换该科目的文章
        s.on("webapp/exam/queryTrainingByDa", r -> {
            List<Map<String, Object>> arts = new ArrayList<>();
            for (Map<String, Object> a : st.list("examDaily")) if (same(a.get("subjectId"), r.param("subId"))) arts.add(a);
            if (arts.isEmpty()) return fail("暂无每日一练");
            return ok(map("artUrl", s.url() + arts.get(LocalDate.now().getDayOfYear() % arts.size()).get("artUrl")));
        });
    }

    /** An endpoint for a logged-in user (found by the token sent). */
    private interface UserApi {
        Object handle(Request r, Map<String, Object> u) throws Exception;
    }

    private static void onUser(StubServer s, String path, UserApi api) {
        s.on(path, r -> {
            Map<String, Object> u = s.store().userByToken(r.param("token"));
            return u == null ? fail(LOGIN) : api.handle(r, u);
        });
    }

    /** TestContent: the paper (or, for a record without one, its questions by type) with favourites and saved answers. */
    private static Map<String, Object> content(Store st, Map<String, Object> u, Map<String, Object> p, Map<String, Object> rec) {
        List<Map<String, Object>> sections = new ArrayList<>();
        if (p != null) {
            for (Object o : (List<?>) p.get("sections")) sections.add(cast(o));
        } else {
            Map<String, Map<String, Object>> byType = new LinkedHashMap<>();
            for (Map<String, Object> a : answers(rec)) {
                Object t = question(st, a.get("qstId")).get("qstType");
                byType.computeIfAbsent(String.valueOf(t), k -> map("id", 0, "type", t, "qstIds", new ArrayList<>()));
                ((List<Object>) byType.get(String.valueOf(t)).get("qstIds")).add(a.get("qstId"));
            }
            sections.addAll(byType.values());
        }
        List<Object> middles = new ArrayList<>();
        for (Map<String, Object> sec : sections) {
            boolean complex = same(sec.get("type"), 4);
            List<Object> qs = new ArrayList<>();
            List<Map<String, Object>> complexList = new ArrayList<>();
            for (Object id : (List<?>) sec.get("qstIds")) {
                Map<String, Object> q = question(st, id), a = null;
                for (Map<String, Object> x : rec == null ? new ArrayList<Map<String, Object>>() : answers(rec)) if (same(x.get("qstId"), id)) a = x;
                Map<String, Object> m = map("qstId", q.get("id"), "qstContent", complex ? q.get("qstContent") : stem(q),
                        "isAsr", q.get("isAsr"), "pointId", q.get("pointId"), "qstAnalyze", q.get("qstAnalyze"),
                        "questionType", q.get("qstType"), "favoritesId", favoriteId(st, u, q), "userAnswer", a == null ? "" : a.get("userAnswer"),
                        "optionList", options(q));
                if (!complex) {
                    qs.add(m);
                    continue;
                }
                Map<String, Object> last = complexList.isEmpty() ? null : complexList.get(complexList.size() - 1);
                if (last == null || !same(last.get("complexContent"), q.get("material"))) {
                    complexList.add(last = map("complexContent", q.get("material"), "qstMiddleList", new ArrayList<>()));
                }
                ((List<Object>) last.get("qstMiddleList")).add(m);
            }
            Map<String, Object> m = map("id", sec.get("id"), "type", sec.get("type"), "qstMiddleList", qs);
            if (complex) m.put("complexList", complexList);
            middles.add(m);
        }
        Map<String, Object> paper = p != null ? pick(p, "id", "replyTime", "author")
                : map("id", rec.get("epId"), "replyTime", rec.get("replyTime"), "author", rec.get("paperName"));
        Map<String, Object> e = map("paper", paper, "paperMiddleList", middles);
        if (rec != null) e.put("paperRecord", map("id", rec.get("id")));
        return e;
    }

    /** A question as models.QuestionResult reads it (random, error and analysis lists). */
    private static Map<String, Object> plain(Store st, Map<String, Object> u, Map<String, Object> q) {
        return map("id", q.get("id"), "qstContent", stem(q), "isAsr", q.get("isAsr"), "qstType", q.get("qstType"),
                "qstAnalyze", q.get("qstAnalyze"), "pointId", q.get("pointId"), "subjectId", q.get("subjectId"),
                "paperMiddleId", 0, "favoritesId", favoriteId(st, u, q), "options", options(q));
    }

    /** Content with the composite's shared material in front, as the app shows it. */
    private static Object stem(Map<String, Object> q) {
        return q.get("material") == null ? q.get("qstContent") : q.get("material") + "<br>" + q.get("qstContent");
    }

    private static List<Object> options(Map<String, Object> q) {
        List<Object> list = new ArrayList<>();
        List<?> texts = (List<?>) q.get("options");
        for (int i = 0; i < texts.size(); i++) {
            list.add(map("optContent", texts.get(i), "optOrder", String.valueOf((char) ('A' + i)), "qstType", q.get("qstType")));
        }
        return list;
    }

    private static Map<String, Object> block(int total, int done, int qstCount, int correct) {
        return map("totalNumber", total, "doNumber", done, "qstCount", qstCount, "correctNum", correct);
    }

    /** Papers of that type: how many, how many the user has answered in, and their questions and right answers. */
    private static Map<String, Object> paperBlock(Store st, Map<String, Object> u, String sub, int type) {
        int done = 0, qstCount = 0, correct = 0;
        List<Map<String, Object>> papers = papers(st, sub, type);
        for (Map<String, Object> p : papers) {
            Map<String, Object> rec = record(st, u, p.get("subjectId"), 2, p.get("id"));
            qstCount += qstIds(p).size();
            correct += correct(st, rec);
            if (rec != null && answers(rec).stream().anyMatch(a -> !str(a.get("userAnswer")).isEmpty())) done++;
        }
        return block(papers.size(), done, qstCount, correct);
    }

    private static List<Map<String, Object>> papers(Store st, String sub, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : st.list("examPapers")) {
            if (same(p.get("subjectId"), sub) && same(p.get("type"), type)) list.add(p);
        }
        return list;
    }

    private static List<Object> qstIds(Map<String, Object> p) {
        List<Object> ids = new ArrayList<>();
        for (Object sec : (List<?>) p.get("sections")) ids.addAll((List<?>) cast(sec).get("qstIds"));
        return ids;
    }

    /** The user's last saved record of that paper (type 2) or point (type 1) that holds an answer, or null. */
    private static Map<String, Object> record(Store st, Map<String, Object> u, Object sub, Object type, Object epId) {
        Map<String, Object> last = null;
        for (Map<String, Object> rec : st.list("examRecords")) {
            if (same(rec.get("cusId"), u.get("id")) && same(rec.get("subjectId"), sub) && same(rec.get("type"), type)
                    && same(rec.get("epId"), epId) && answers(rec).stream().anyMatch(a -> !str(a.get("userAnswer")).isEmpty())
                    && (last == null || ((Number) rec.get("updated")).longValue() > ((Number) last.get("updated")).longValue())) last = rec;
        }
        return last;
    }

    private static int correct(Store st, Map<String, Object> rec) {
        int n = 0;
        if (rec != null) for (Map<String, Object> a : answers(rec)) if (isRight(st, a)) n++;
        return n;
    }

    private static boolean isRight(Store st, Map<String, Object> a) {
        String answer = str(a.get("userAnswer"));
        return !answer.isEmpty() && answer.equals(question(st, a.get("qstId")).get("isAsr"));
    }

    private static List<Map<String, Object>> answers(Map<String, Object> rec) {
        List<Map<String, Object>> list = new ArrayList<>();
        Object answers = rec.get("answers");
        if (answers != null) for (Object a : (List<?>) answers) list.add(cast(a));
        return list;
    }

    /** The user's wrong questions of the subject, in the order they were added. */
    private static List<Map<String, Object>> errors(Store st, Map<String, Object> u, String sub) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : st.list("examErrors")) {
            if (same(e.get("cusId"), u.get("id")) && same(question(st, e.get("qstId")).get("subjectId"), sub)) list.add(e);
        }
        return list;
    }

    private static Map<String, Object> question(Store st, Object id) {
        return st.find("examQuestions", "id", id);
    }

    private static Map<String, Object> favorite(Store st, Map<String, Object> u, Object qstId) {
        return own(st, "examFavorites", u, "qstId", qstId);
    }

    private static Object favoriteId(Store st, Map<String, Object> u, Map<String, Object> q) {
        Map<String, Object> f = favorite(st, u, q.get("id"));
        return f == null ? 0 : f.get("id");
    }

    /** The user's item of list key whose field equals value, or null. */
    private static Map<String, Object> own(Store st, String key, Map<String, Object> u, String field, Object value) {
        for (Map<String, Object> item : st.list(key)) {
            if (same(item.get("cusId"), u.get("id")) && same(item.get(field), value)) return item;
        }
        return null;
    }

    private static List<Object> page(Request r, List<Object> all) {
        int size = Math.max(1, r.intParam("page.pageSize", 20)), from = (r.intParam("page.currentPage", 1) - 1) * size;
        return from < 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static Map<String, Object> pick(Map<String, Object> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, src.get(k));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    /** Numbers and text compared as text, so 1, 1L and "1" match; doubles from Gson ("1.0") too. */
    private static boolean same(Object a, Object b) {
        return a != null && b != null && norm(a).equals(norm(b));
    }

    private static String norm(Object o) {
        String s = String.valueOf(o);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
