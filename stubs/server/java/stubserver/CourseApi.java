// Part of the stand-in backend (stubs/server): the course endpoints (categories, details, lessons, classes,
// reviews, teachers, topics) over data-course.json.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;

/**
 * Course endpoints: course categories and lists, course detail, lesson tree, join class, favourites, reviews,
 * teachers, class members and bans, topics and their replies, my courses (uploads: OrderApi; invitation link: MyApi).
 * Data (stubs/server/data-course.json): "courseSubjects" {subjectId, parentId, subjectName, image, hot},
 * "courseTeachers" {id, userId, name, picPath, education, career, subjects[], imgs[]},
 * "courses" {courseId, subjectId, name, title, logo, currentPrice, teacherIds[], listenUrl},
 * "courseLessons" {id, courseId, parentId, type (1 chapter), name, title, bfType, videourl, outlink},
 * "courseMembers" {courseId, userId, gag}, "courseReviews" {id, courseId, userId, content, level, replyTime},
 * "courseTopics" {id, courseId, userId, title, content, createTime, num (reads)},
 * "courseTopicReplies" {id, topicId, userId, content, createTime}, "courseFavorites" {userId, courseId}.
 * A priced course is joined only with a paid order: data "orders" {userId, courseId, status 2} (orders area).
 */
class CourseApi {
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        Store st = s.store();
        // 课程页：分类（含子分类）与试听课程
        s.on("webapp/querySubjectByTypeNew", r -> {
            List<Object> list = new ArrayList<>(), free = new ArrayList<>();
            for (Map<String, Object> sub : children(st, 0)) {
                List<Object> child = new ArrayList<>();
                for (Map<String, Object> c : children(st, id(sub.get("subjectId")))) {
                    child.add(map("subjectId", c.get("subjectId"), "subjectName", c.get("subjectName")));
                }
                list.add(map("subjectName", sub.get("subjectName"), "image", sub.get("image"), "hot", sub.get("hot"),
                        "childSubjectList", child));
            }
            for (Map<String, Object> c : st.list("courses")) {
                if (c.get("listenUrl") != null) free.add(map("logo", c.get("logo"), "listenName", c.get("name"),
                        "title", c.get("title"), "teacherList", teacherNames(st, c), "url", c.get("listenUrl")));
            }
            return ok(map("list", list, "courseList", free));
        });
        // 某分类下的子科目（没有子科目时为它自己）
        s.on("webapp/querySubjectById", r -> {
            int subjectId = r.intParam("subjectId", 0);
            List<Map<String, Object>> subs = children(st, subjectId);
            if (subs.isEmpty() && st.find("courseSubjects", "subjectId", subjectId) != null) {
                subs = Collections.singletonList(st.find("courseSubjects", "subjectId", subjectId));
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : subs) list.add(map("subjectId", c.get("subjectId"), "subjectName", c.get("subjectName")));
            return ok(list);
        });
        // 课程列表：按科目（或其父分类）、课程名或讲师筛选，分页
        s.on("webapp/appalltypecourselist", r -> {
            String subjectId = r.param("subjectId"), name = r.param("courseName"), teacherId = r.param("teacherId");
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> c : st.list("courses")) {
                Map<String, Object> sub = st.find("courseSubjects", "subjectId", c.get("subjectId"));
                if (subjectId != null && !subjectId.equals(str(c.get("subjectId")))
                        && (sub == null || !subjectId.equals(str(sub.get("parentId"))))) continue;
                if (name != null && !str(c.get("name")).contains(name.trim())) continue;
                if (teacherId != null && !ids(c.get("teacherIds")).contains(id(teacherId))) continue;
                found.add(courseRow(st, c));
            }
            return ok(map("courseList", page(found, r.intParam("currentPage", 1)), "sum", found.size(),
                    "totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        });
        // 课程详情
        s.on("webapp/showcourseinfo", r -> {
            Map<String, Object> c = st.find("courses", "courseId", r.param("courseId"));
            if (c == null) return fail("课程不存在");
            int userId = r.intParam("userId", 0);
            List<Object> teachers = new ArrayList<>(), stu = new ArrayList<>();
            for (Map<String, Object> t : teachers(st, c)) {
                teachers.add(map("id", t.get("id"), "uId", t.get("userId"), "name", t.get("name"), "career", t.get("career"),
                        "picPath", t.get("picPath")));
            }
            for (Map<String, Object> m : members(st, c.get("courseId"))) stu.add(map("avatar", avatar(st, m.get("userId"))));
            double sum = 0;
            List<Map<String, Object>> reviews = reviews(st, c.get("courseId"));
            for (Map<String, Object> v : reviews) sum += ((Number) v.get("level")).doubleValue();
            Map<String, Object> course = map("courseId", c.get("courseId"), "name", c.get("name"),
                    "currentPrice", str(c.get("currentPrice")), "avgLevel", reviews.isEmpty() ? 0 : sum / reviews.size(),
                    "userNum", stu.size(), "title", c.get("title"), "exist", member(st, c.get("courseId"), userId) != null,
                    "teacherList", teachers);
            return ok(map("course", course, "stuList", stu));
        });
        // 收藏：success 表示已收藏
        s.on("webapp/checkCourseFavorites", r -> favorite(st, r) != null ? ok("已收藏") : fail("未收藏"));
        s.on("webapp/collectioncourse", r -> {
            if (st.user(r.param("userId")) == null) return fail("请先登录");
            if (st.find("courses", "courseId", r.param("courseId")) == null) return fail("课程不存在");
            if (favorite(st, r) == null) {
                st.list("courseFavorites").add(map("userId", id(r.param("userId")), "courseId", id(r.param("courseId"))));
            }
            return ok("收藏成功");
        });
        s.on("webapp/notcollectioncourse", r -> {
            st.list("courseFavorites").remove(favorite(st, r));
            return ok("已取消收藏");
        });
        // 加入班级：收费课程未付款时返回课程信息去支付，不进班
        s.on("webapp/course/joinClass", r -> {
            Map<String, Object> u = st.user(r.param("userId"));
            Map<String, Object> c = st.find("courses", "courseId", r.param("courseId"));
            if (u == null) return fail("请先登录");
            if (c == null) return fail("课程不存在");
            if (member(st, c.get("courseId"), u.get("id")) != null) return ok("您已在班级中");
            if (((Number) c.get("currentPrice")).doubleValue() > 0 && !paid(st, u.get("id"), c.get("courseId"))) {
                List<String> names = teacherNames(st, c);
                return ok("请先购买课程", map("cname", c.get("name"), "tname", names.isEmpty() ? "" : names.get(0),
                        "currentPrice", str(c.get("currentPrice")), "couresImage", c.get("logo")));
            }
            st.list("courseMembers").add(map("courseId", c.get("courseId"), "userId", u.get("id"), "gag", 0L));
            return ok("加入班级成功");
        });
        // 评价课程：班级成员才能评价
        s.on("webapp/course/addCourseReply", r -> {
            Map<String, Object> u = st.user(r.param("userId"));
            String content = r.param("content");
            if (u == null) return fail("请先登录");
            if (content == null || content.trim().isEmpty()) return fail("评价内容不能为空");
            if (member(st, r.param("courseId"), u.get("id")) == null) return fail("加入班级后才能评价");
            double level = Math.max(0, Math.min(5, r.param("level") == null ? 5 : Double.parseDouble(r.param("level"))));
            st.add("courseReviews", map("courseId", id(r.param("courseId")), "userId", u.get("id"), "content", content.trim(),
                    "level", level, "replyTime", now()));
            return ok("评价成功");
        });
        s.on("webapp/course/selectEduCourseReplyList", r -> {
            List<Map<String, Object>> all = reviews(st, r.param("courseId"));
            Collections.reverse(all);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> v : all) {
                list.add(map("userName", userName(st, v.get("userId")), "avatar", avatar(st, v.get("userId")),
                        "replyTime", v.get("replyTime"), "content", v.get("content"), "level", v.get("level")));
            }
            return ok(map("replyList", page(list, r.intParam("page.currentPage", 1)), "page", map("totalResultSize", all.size())));
        });
        // 课程目录（路径里带课程 id）：班级成员与本课讲师可看
        for (Map<String, Object> c : st.list("courses")) {
            s.on("webapp/front/coursetreeNew/" + str(c.get("courseId")), r -> {
                int userId = r.intParam("userId", 0);
                if (!teaches(st, c, userId) && member(st, c.get("courseId"), userId) == null) return ok("没有视频观看权限，详情请咨询客服！");
                List<Object> list = new ArrayList<>();
                String teacherName = String.join(" ", teacherNames(st, c));
                for (Map<String, Object> l : st.list("courseLessons")) {
                    if (!str(l.get("courseId")).equals(str(c.get("courseId")))) continue;
                    Map<String, Object> m = new LinkedHashMap<>(l);
                    m.put("courseName", c.get("name"));
                    m.put("teacherName", teacherName);
                    list.add(m);
                }
                return ok(list);
            });
        }
        // 讲师信息
        s.on("webapp/course/teacherInfo", r -> {
            Map<String, Object> t = st.find("courseTeachers", "id", r.param("teacherId"));
            if (t == null) return fail("讲师不存在");
            List<Object> imgs = new ArrayList<>();
            for (Object img : (List<?>) t.get("imgs")) imgs.add(map("img", img));
            return ok(map("teacherInfo", map("name", t.get("name"), "picPath", t.get("picPath"), "education", t.get("education"),
                    "career", t.get("career"), "userId", t.get("userId")), "subjectList", t.get("subjects"), "imgList", imgs));
        });
        // 班级成员与禁言
        s.on("webapp/course/selectStudentList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : members(st, r.param("courseId"))) {
                list.add(map("id", m.get("userId"), "gag", m.get("gag"), "realName", userName(st, m.get("userId")),
                        "avatar", avatar(st, m.get("userId"))));
            }
            return ok(map("stuList", list));
        });
        s.on("webapp/course/stopGag", r -> gag(st, r, 1));
        s.on("webapp/course/startGag", r -> gag(st, r, 0));
        // 我的课程：学员为已加入的课程，讲师为所教的课程
        s.on("webapp/course/myCourseList", r -> {
            int userId = r.intParam("userId", 0);
            boolean student = "1".equals(r.param("userType"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : st.list("courses")) {
                if (student ? member(st, c.get("courseId"), userId) == null : !teaches(st, c, userId)) continue;
                Map<String, Object> row = courseRow(st, c);
                List<Integer> tIds = ids(c.get("teacherIds"));
                list.add(map("id", c.get("courseId"), "name", c.get("name"), "logo", c.get("logo"),
                        "teacherName", String.join(" ", teacherNames(st, c)), "total", row.get("total"),
                        "subjectId", c.get("subjectId"), "userNum", row.get("userNum"), "sourceprice", c.get("currentPrice"),
                        "tId", tIds.isEmpty() ? 0 : tIds.get(0)));
            }
            int size = r.intParam("page.pageSize", PAGE_SIZE), from = (r.intParam("page.currentPage", 1) - 1) * size;
            return ok(map("list", list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
        });
        // 话题：按课程和/或发帖人筛选，新帖在前
        s.on("webapp/topicList", r -> {
            String courseId = r.param("courseId"), userId = r.param("userId");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : st.list("courseTopics")) {
                if (courseId != null && !courseId.equals(str(t.get("courseId")))) continue;
                if (userId != null && !userId.equals(str(t.get("userId")))) continue;
                Map<String, Object> row = topicRow(st, t);
                row.put("content", summary(str(t.get("content"))));
                list.add(0, row);
            }
            return ok(map("list", page(list, r.intParam("page.currentPage", 1))));
        });
        s.on("webapp/course/topic", r -> {
            Map<String, Object> t = st.find("courseTopics", "id", r.param("id"));
            if (t == null) return fail("话题不存在");
            t.put("num", ((Number) t.get("num")).longValue() + 1);
            return ok(topicRow(st, t));
        });
        s.on("webapp/course/topicReplys", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : st.list("courseTopicReplies")) {
                if (!str(p.get("topicId")).equals(r.param("id"))) continue;
                list.add(map("avatar", avatar(st, p.get("userId")), "userName", userName(st, p.get("userId")),
                        "createTime", p.get("createTime"), "content", p.get("content")));
            }
            return ok(map("list", page(list, r.intParam("page.currentPage", 1))));
        });
        s.on("webapp/course/addCourseTopicReply", r -> {
            Map<String, Object> u = st.user(r.param("userId"));
            Map<String, Object> t = st.find("courseTopics", "id", r.param("topicId"));
            String content = r.param("content");
            if (u == null) return fail("请先登录");
            if (t == null) return fail("话题不存在");
            if (content == null || content.trim().isEmpty()) return fail("评论内容不能为空");
            if (gagged(st, t.get("courseId"), u.get("id"))) return fail("您已被禁言");
            st.add("courseTopicReplies", map("topicId", t.get("id"), "userId", u.get("id"), "content", content.trim(),
                    "createTime", now()));
            return ok("评论成功");
        });
        // 发话题：班级成员或本课讲师
        s.on("webapp/course/addCourseTopic", r -> {
            Map<String, Object> u = st.user(r.param("userId"));
            Map<String, Object> c = st.find("courses", "courseId", r.param("courseId"));
            String title = r.param("title");
            if (u == null) return fail("请先登录");
            if (title == null || title.trim().isEmpty()) return fail("请输入标题");
            if (c == null) return fail("请选择课程");
            if (!teaches(st, c, u.get("id")) && member(st, c.get("courseId"), u.get("id")) == null) return fail("加入班级后才能发话题");
            if (gagged(st, c.get("courseId"), u.get("id"))) return fail("您已被禁言");
            st.add("courseTopics", map("courseId", c.get("courseId"), "userId", u.get("id"), "title", title.trim(),
                    "content", r.param("content") == null ? "" : r.param("content"), "createTime", now(), "num", 0L));
            return ok("发布成功");
        });
    }

    /** stopGag (1) / startGag (0): only a teacher of the course (by token) may change its members. */
    private static Object gag(Store st, Request r, int gag) {
        Map<String, Object> u = st.userByToken(r.param("token"));
        Map<String, Object> c = st.find("courses", "courseId", r.param("courseId"));
        if (u == null) return fail("请先登录");
        if (c == null) return fail("课程不存在");
        if (!teaches(st, c, u.get("id"))) return fail("只有本课程讲师可以操作");
        String ids = r.param("userIds") == null ? "" : r.param("userIds");
        for (String id : ids.split(",")) {
            Map<String, Object> m = member(st, c.get("courseId"), id.trim());
            if (m != null) m.put("gag", (long) gag);
        }
        return ok("操作成功");
    }

    private static Map<String, Object> courseRow(Store st, Map<String, Object> c) {
        int total = 0;
        for (Map<String, Object> l : st.list("courseLessons")) {
            if (str(l.get("courseId")).equals(str(c.get("courseId"))) && id(l.get("type")) != 1) total++;
        }
        Map<String, Object> sub = st.find("courseSubjects", "subjectId", c.get("subjectId"));
        return map("courseId", c.get("courseId"), "logo", c.get("logo"), "title", c.get("title"), "name", c.get("name"),
                "currentPrice", c.get("currentPrice"), "userNum", members(st, c.get("courseId")).size(), "total", total,
                "teacherList", teacherNames(st, c), "subjectList", sub == null ? new ArrayList<>() : Arrays.asList(sub.get("subjectName")));
    }

    /** 列表里的话题正文：纯文字，图片写成 [地址,宽,高]（详情页拿到的是编辑器写的 HTML） */
    private static String summary(String html) {
        String text = html.replaceAll("<img[^>]*src=\"([^\"]*)\"[^>]*width=\"(\\d+)\"[^>]*height=\"(\\d+)\"[^>]*>", "[$1,$2,$3]");
        return text.replaceAll("<[^>]+>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static Map<String, Object> topicRow(Store st, Map<String, Object> t) {
        int replies = 0;
        for (Map<String, Object> p : st.list("courseTopicReplies")) if (str(p.get("topicId")).equals(str(t.get("id")))) replies++;
        return map("id", t.get("id"), "avatar", avatar(st, t.get("userId")), "userName", userName(st, t.get("userId")),
                "title", t.get("title"), "createTime", t.get("createTime"), "replyNum", String.valueOf(replies),
                "content", t.get("content"), "num", t.get("num"));
    }

    private static List<Map<String, Object>> children(Store st, int parentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : st.list("courseSubjects")) if (id(s.get("parentId")) == parentId) list.add(s);
        return list;
    }

    private static List<Map<String, Object>> teachers(Store st, Map<String, Object> c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ids(c.get("teacherIds"))) {
            Map<String, Object> t = st.find("courseTeachers", "id", id);
            if (t != null) list.add(t);
        }
        return list;
    }

    private static boolean teaches(Store st, Map<String, Object> c, Object userId) {
        for (Map<String, Object> t : teachers(st, c)) if (str(t.get("userId")).equals(str(userId))) return true;
        return false;
    }

    private static List<String> teacherNames(Store st, Map<String, Object> c) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> t : teachers(st, c)) names.add(str(t.get("name")));
        return names;
    }

    private static List<Map<String, Object>> members(Store st, Object courseId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : st.list("courseMembers")) if (str(m.get("courseId")).equals(str(courseId))) list.add(m);
        return list;
    }

    private static Map<String, Object> member(Store st, Object courseId, Object userId) {
        for (Map<String, Object> m : members(st, courseId)) if (str(m.get("userId")).equals(str(userId))) return m;
        return null;
    }

    private static boolean gagged(Store st, Object courseId, Object userId) {
        Map<String, Object> m = member(st, courseId, userId);
        return m != null && id(m.get("gag")) == 1;
    }

    private static List<Map<String, Object>> reviews(Store st, Object courseId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : st.list("courseReviews")) if (str(v.get("courseId")).equals(str(courseId))) list.add(v);
        return list;
    }

    private static Map<String, Object> favorite(Store st, Request r) {
        for (Map<String, Object> f : st.list("courseFavorites")) {
            if (str(f.get("userId")).equals(r.param("userId")) && str(f.get("courseId")).equals(r.param("courseId"))) return f;
        }
        return null;
    }

    /** A paid order (status 2) of the orders area for this user and course. */
    private static boolean paid(Store st, Object userId, Object courseId) {
        Object orders = st.data().get("orders");
        if (!(orders instanceof List)) return false;
        for (Object o : (List<?>) orders) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (str(m.get("userId")).equals(str(userId)) && str(m.get("courseId")).equals(str(courseId))
                    && "2".equals(str(m.get("status")))) return true;
        }
        return false;
    }

    private static String userName(Store st, Object userId) {
        Map<String, Object> u = st.user(userId);
        return u == null ? "" : str(u.get("userName"));
    }

    private static String avatar(Store st, Object userId) {
        Map<String, Object> u = st.user(userId);
        return u == null || u.get("avatar") == null ? "" : str(u.get("avatar"));
    }

    private static List<Object> page(List<Object> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    private static List<Integer> ids(Object list) {
        List<Integer> ids = new ArrayList<>();
        if (list instanceof List) for (Object o : (List<?>) list) ids.add(id(o));
        return ids;
    }

    /** A whole number from a JSON number or text ("3", 3L, 3.0); 0 when there is none. */
    private static int id(Object o) {
        try {
            return o instanceof Number ? ((Number) o).intValue() : (int) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Text of a value; whole numbers without ".0". */
    private static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.floor((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }
}
