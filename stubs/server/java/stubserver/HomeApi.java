// Part of the stand-in backend (stubs/server): the home page endpoints (banners, sections, teachers, exam news,
// trial courses, lives, campuses) over data-home.json.
package stubserver;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.map;

/**
 * Home page: banners, the home sections, teacher list, exam news, trial courses, lives (upcoming with booking,
 * playback), school campuses by city.
 * Data (data-home.json): "homeBanners" {title, hrefUrl, imagesUrl}; "homeApplyBanner" / "homePopBanner"
 * {imagesUrl, hrefUrl} (an empty imagesUrl shows none); "homeArticles" {title, summary, imageUrl, time, linkUrl};
 * "homeLives" {id, title, teacherId, logo, day (days from today), start, end ("HH:mm"), courseUrl, courseId (only its
 * class members and teachers may watch and book; none = open to all), bfType, videourl, outlink, content (replay)};
 * "homeLiveBookings" {userId, liveId}; "homeBranches" {province, city, address, tel, imageUrl}.
 * Reads the course area's "courseSubjects", "courses", "courseTeachers", "courseMembers".
 */
class HomeApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer s) {
        Store st = s.store();
        s.on("webapp/queryindexbanner", r -> ok(map("indexCenterBanner", st.list("homeBanners"))));
        // 首页各栏目
        s.on("webapp/queryIndexDataNew", r -> {
            Map<String, Object> u = st.user(r.param("userId"));
            List<Object> images = new ArrayList<>(), lives = new ArrayList<>(), classes = new ArrayList<>(), teachers = new ArrayList<>();
            for (Map<String, Object> sub : st.list("courseSubjects")) {
                if (num(sub.get("parentId")) == 0) {
                    images.add(map("imagesUrl", sub.get("image"), "title", sub.get("subjectName"), "courseId", sub.get("subjectId")));
                }
            }
            for (Map<String, Object> l : lives(st, false)) lives.add(liveRow(st, l, u));
            // 热门课程：学员最多的四门
            List<Map<String, Object>> courses = new ArrayList<>(st.list("courses"));
            courses.sort(Comparator.comparingInt(c -> -members(st, c.get("courseId"))));
            for (Map<String, Object> c : courses.subList(0, Math.min(4, courses.size()))) {
                classes.add(map("imagesUrl", c.get("logo"), "title", c.get("name"), "name", teacherNames(st, c)));
            }
            for (Map<String, Object> t : st.list("courseTeachers")) teachers.add(teacherRow(t));
            List<Object> articles = articles(st);
            return ok(map("imageList", images, "vedioList", lives, "classList", classes, "teaList", teachers,
                    "artList", articles.subList(0, Math.min(3, articles.size())),
                    "baner", st.data().get("homeApplyBanner"), "tcBaner", st.data().get("homePopBanner")));
        });
        s.on("webapp/teacherList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : st.list("courseTeachers")) list.add(teacherRow(t));
            return ok(map("teacherList", page(list, r)));
        });
        s.on("webapp/queryCmsArticleList", r -> ok(map("artList", page(articles(st), r))));
        // 试听课程：有试听地址的课程，可按一级分类筛选；一门都没有时不带 courseList
        s.on("webapp/queryWebWebsiteCourseList", r -> {
            String subjectId = r.param("subjectId");
            List<Object> list = new ArrayList<>(), subs = new ArrayList<>();
            for (Map<String, Object> c : st.list("courses")) {
                if (c.get("listenUrl") == null) continue;
                Map<String, Object> sub = st.find("courseSubjects", "subjectId", c.get("subjectId"));
                if (subjectId != null && !subjectId.equals(str(c.get("subjectId")))
                        && (sub == null || !subjectId.equals(str(sub.get("parentId"))))) continue;
                list.add(map("logo", c.get("logo"), "listenName", c.get("name"), "title", c.get("title"),
                        "teacherList", teacherList(st, c), "url", c.get("listenUrl")));
            }
            for (Map<String, Object> sub : st.list("courseSubjects")) {
                if (num(sub.get("parentId")) == 0) subs.add(map("subjectId", sub.get("subjectId"), "subjectName", sub.get("subjectName")));
            }
            return ok(map("courseList", list.isEmpty() ? null : page(list, r), "sublist", subs));
        });
        // 直播：近期（未结束）与回放（已结束且有回放）
        s.on("webapp/queryVedioLiveList", r -> {
            Map<String, Object> u = st.user(r.param("userId"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> l : lives(st, false)) list.add(liveRow(st, l, u));
            return ok(map("vlList", page(list, r)));
        });
        s.on("webapp/queryVedioLiveHFList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> l : lives(st, true)) {
                if (l.get("bfType") == null) continue;
                Map<String, Object> m = liveRow(st, l, null);
                for (String k : new String[]{"bfType", "videourl", "outlink", "content"}) m.put(k, l.get(k));
                list.add(0, m);
            }
            return ok(map("vlList", page(list, r)));
        });
        s.on("webapp/addVideoLiveApplyNew", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            Map<String, Object> l = st.find("homeLives", "id", r.param("videoLiveId"));
            if (u == null) return fail("请先登录");
            if (l == null) return fail("直播不存在");
            if (!time(l, "end").isAfter(LocalDateTime.now())) return fail("直播已结束");
            if (!mayWatch(st, l, u)) return fail("您未购买，无法预约！");
            if (!booked(st, l, u)) st.list("homeLiveBookings").add(map("userId", u.get("id"), "liveId", l.get("id")));
            return ok("预约成功");
        });
        // 校区：按省份列出城市，再按城市列出校区
        s.on("branch/queryAllCity", r -> {
            Map<Object, List<Object>> provinces = new LinkedHashMap<>();
            for (Map<String, Object> b : st.list("homeBranches")) {
                List<Object> citys = provinces.computeIfAbsent(b.get("province"), k -> new ArrayList<>());
                Map<String, Object> city = map("city", b.get("city"));
                if (!citys.contains(city)) citys.add(city);
            }
            List<Object> list = new ArrayList<>();
            provinces.forEach((p, citys) -> list.add(map("province", p, "citys", citys)));
            return ok(list);
        });
        s.on("branch/queryAllBranchByCity", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : st.list("homeBranches")) {
                if (str(b.get("city")).equals(r.param("city"))) {
                    list.add(map("address", b.get("address"), "tel", b.get("tel"), "imageUrl", b.get("imageUrl")));
                }
            }
            return ok(list);
        });
    }

    /** Lives not yet ended (past = false) or ended (past = true), earliest first. */
    private static List<Map<String, Object>> lives(Store st, boolean past) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> l : st.list("homeLives")) {
            if (time(l, "end").isAfter(LocalDateTime.now()) != past) list.add(l);
        }
        list.sort(Comparator.comparing(l -> time(l, "start")));
        return list;
    }

    /** A live as the lists read it; num 1 = booked by u, flag 1 = on air, videoRole 1 = u may watch. */
    private static Map<String, Object> liveRow(Store st, Map<String, Object> l, Map<String, Object> u) {
        LocalDateTime start = time(l, "start"), end = time(l, "end"), now = LocalDateTime.now();
        Map<String, Object> t = st.find("courseTeachers", "id", l.get("teacherId"));
        return map("id", l.get("id"), "title", l.get("title"), "teacherName", t == null ? "" : t.get("name"),
                "logo", l.get("logo"), "liveTime", start.format(TIME), "endTime", end.format(TIME),
                "num", u != null && booked(st, l, u) ? 1 : 0, "flag", !now.isBefore(start) && now.isBefore(end) ? 1 : 0,
                "videoRole", u != null && mayWatch(st, l, u) ? 1 : 0, "courseUrl", l.get("courseUrl"));
    }

    private static LocalDateTime time(Map<String, Object> l, String key) {
        return LocalDateTime.now().toLocalDate().plusDays(num(l.get("day"))).atTime(LocalTime.parse(str(l.get(key))));
    }

    private static boolean booked(Store st, Map<String, Object> l, Map<String, Object> u) {
        for (Map<String, Object> b : st.list("homeLiveBookings")) {
            if (str(b.get("liveId")).equals(str(l.get("id"))) && str(b.get("userId")).equals(str(u.get("id")))) return true;
        }
        return false;
    }

    /** Open lives, or the class members and teachers of the live's course. */
    private static boolean mayWatch(Store st, Map<String, Object> l, Map<String, Object> u) {
        if (l.get("courseId") == null) return true;
        for (Map<String, Object> m : st.list("courseMembers")) {
            if (str(m.get("courseId")).equals(str(l.get("courseId"))) && str(m.get("userId")).equals(str(u.get("id")))) return true;
        }
        Map<String, Object> c = st.find("courses", "courseId", l.get("courseId"));
        for (Object id : c == null ? new ArrayList<>() : (List<?>) c.get("teacherIds")) {
            Map<String, Object> t = st.find("courseTeachers", "id", id);
            if (t != null && str(t.get("userId")).equals(str(u.get("id")))) return true;
        }
        return false;
    }

    private static int members(Store st, Object courseId) {
        int n = 0;
        for (Map<String, Object> m : st.list("courseMembers")) if (str(m.get("courseId")).equals(str(courseId))) n++;
        return n;
    }

    private static List<Object> teacherList(Store st, Map<String, Object> c) {
        List<Object> names = new ArrayList<>();
        for (Object id : (List<?>) c.get("teacherIds")) {
            Map<String, Object> t = st.find("courseTeachers", "id", id);
            if (t != null) names.add(t.get("name"));
        }
        return names;
    }

    private static String teacherNames(Store st, Map<String, Object> c) {
        StringBuilder b = new StringBuilder();
        for (Object n : teacherList(st, c)) b.append(b.length() > 0 ? " " : "").append(n);
        return b.toString();
    }

    private static Map<String, Object> teacherRow(Map<String, Object> t) {
        return map("id", t.get("id"), "name", t.get("name"), "education", t.get("education"), "picPath", t.get("picPath"));
    }

    /** Articles, newest first. */
    private static List<Object> articles(Store st) {
        List<Map<String, Object>> list = new ArrayList<>(st.list("homeArticles"));
        list.sort(Comparator.comparing(a -> str(a.get("time")), Comparator.reverseOrder()));
        return new ArrayList<>(list);
    }

    /** The page asked for by currentPage and pageSize (default 10). */
    private static List<Object> page(List<Object> all, Request r) {
        int size = r.intParam("pageSize", 10), from = Math.max(0, (r.intParam("currentPage", 1) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : o == null ? 0 : (int) Double.parseDouble(o.toString());
    }

    private static String str(Object o) {
        return o instanceof Number ? String.valueOf(((Number) o).longValue()) : String.valueOf(o);
    }
}
