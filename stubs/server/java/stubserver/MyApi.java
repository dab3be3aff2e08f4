// Part of the stand-in backend (stubs/server): the "my" centre endpoints (profile, certification, income,
// withdrawals, invited friends, classes) over data-my.json.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.now;

/**
 * The "my" centre: profile edits and avatar, teaching fields, certification (ID card type 1, certificates type 2,
 * teacher gallery type 3), income from invited friends' paid orders, withdrawals, invited friends, a teacher's classes.
 * Data (data-my.json): "certifications" {id, userId, type, img}; "withdrawals" {id, userId, cash, alipay, createTime}.
 * Reads "users" (friends: users whose invitationCode is the user's mobile; fields authStatus / ideStatus
 * 0 none, 1 certified, 2 rejected, 3 under review), "orders" (status 2 paid) and the course data.
 */
class MyApi {
    static final int PAGE = 10;
    /** 推荐收益：好友已付订单金额的一成；下单七天内的未到账 */
    static final double RATE = 0.1;
    static final long SETTLE_MS = 7L * 24 * 3600 * 1000;

    static void register(StubServer s) {
        Store st = s.store();
        // 我的页：累计收益、已分享人数、会员等级（1 普通）
        s.on("webapp/incomeAndInfo", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            Map<String, Object> e = row("income", sum(bonuses(st, u, null), false));
            e.put("share", friends(st, u).size());
            e.put("userlevel", u.get("userLevel") == null ? 1 : u.get("userLevel"));
            return ok(e);
        });
        // 修改资料：只改传来的字段
        s.on("webapp/updatePersonInfo", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            String[][] keys = {{"name", "userName"}, {"gender", "sex"}, {"province", "province"}, {"city", "city"},
                    {"address", "district"}, {"userInfo", "signature"}, {"introduce", "introduce"}, {"alipay", "alipay"}};
            for (String[] k : keys) if (r.param(k[0]) != null) u.put(k[1], r.param(k[0]));
            return ok("修改成功");
        });
        // 上传头像：message 为头像路径
        s.on("webapp/uploadPersonAvatar", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            if (r.files("file").isEmpty()) return fail("请选择图片");
            u.put("avatar", r.files("file").get(0));
            return ok(String.valueOf(u.get("avatar")));
        });
        // 授课领域：各科目（课程分类的子科目），checkList 为已选科目 id
        s.on("webapp/subjectList", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            List<String> names = Arrays.asList(String.valueOf(u.get("subjectNames")).split(","));
            List<Map<String, Object>> list = new ArrayList<>();
            List<String> checked = new ArrayList<>();
            for (Map<String, Object> sub : st.list("courseSubjects")) {
                if (same(sub.get("parentId"), 0)) continue;
                Map<String, Object> row = row("id", sub.get("subjectId"));
                row.put("subjectName", sub.get("subjectName"));
                list.add(row);
                if (names.contains(String.valueOf(sub.get("subjectName")))) checked.add(key(sub.get("subjectId")));
            }
            Map<String, Object> e = row("list", list);
            e.put("checkList", checked);
            return ok(e);
        });
        s.on("webapp/saveUserSubList", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            List<String> names = new ArrayList<>();
            for (String id : String.valueOf(r.param("subjects")).split(",")) {
                Map<String, Object> sub = st.find("courseSubjects", "subjectId", id.trim());
                if (sub != null) names.add(String.valueOf(sub.get("subjectName")));
            }
            u.put("subjectNames", String.join(",", names));
            return ok("保存成功");
        });
        // 认证状态；身份和资质都通过审核的即为讲师
        s.on("webapp/queryUserByAuth", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            if (same(status(u, "authStatus"), 1) && same(status(u, "ideStatus"), 1)) u.put("userType", 2);
            Map<String, Object> user = row("authStatus", status(u, "authStatus"));
            user.put("ideStatus", status(u, "ideStatus"));
            Map<String, Object> e = row("type", u.get("userType"));
            e.put("user", user);
            return ok(e);
        });
        // 认证图片：type 1 身份证（正面在前），2 资质证书，3 教师风采
        s.on("webapp/selectCertification", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : st.list("certifications")) {
                if (same(c.get("userId"), u.get("id")) && same(c.get("type"), r.param("type"))
                        && list.size() < r.intParam("page.pageSize", PAGE)) {
                    Map<String, Object> row = row("id", c.get("id"));
                    row.put("img", c.get("img"));
                    list.add(row);
                }
            }
            return ok(row("list", list));
        });
        // 保存上传过的图片路径（逗号分隔）；身份证、资质提交后为审核中
        s.on("webapp/saveCertification", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            int type = r.intParam("type", 0);
            if (type < 1 || type > 3) return fail("类型错误");
            int n = 0;
            for (String img : String.valueOf(r.param("images")).split(",")) {
                if (img.trim().isEmpty() || "null".equals(img.trim())) continue;
                Map<String, Object> c = row("userId", u.get("id"));
                c.put("type", type);
                c.put("img", img.trim());
                st.add("certifications", c);
                n++;
            }
            if (n == 0) return fail("请上传图片");
            if (type < 3) u.put(type == 1 ? "authStatus" : "ideStatus", 3);
            return ok("上传成功");
        });
        // 删除自己的认证图片，id 可为 "12,40"
        s.on("webapp/deleteCertification", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            List<String> ids = Arrays.asList(String.valueOf(r.param("id")).replace(" ", "").split(","));
            int n = 0;
            for (Iterator<Map<String, Object>> it = st.list("certifications").iterator(); it.hasNext(); ) {
                Map<String, Object> c = it.next();
                if (same(c.get("userId"), u.get("id")) && ids.contains(key(c.get("id")))) {
                    it.remove();
                    n++;
                }
            }
            return n == 0 ? fail("图片不存在") : ok("删除成功");
        });
        // 我的收益：累计、可提现（已到账减去已提现）、未到账，和收益明细（分页）
        s.on("webapp/queryMyBonus", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            List<Map<String, Object>> all = bonuses(st, u, null);
            Map<String, Object> e = row("income", sum(all, false));
            e.put("noBouns", sum(all, true));
            e.put("balance", balance(st, u, all));
            e.put("orderList", page(all, r.intParam("currentPage", 1)));
            return ok(e);
        });
        // 提现到支付宝
        s.on("webapp/withdrawCash", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            double cash;
            try {
                cash = Double.parseDouble(r.param("cash"));
            } catch (RuntimeException e) {
                return fail("提现金额错误");
            }
            String alipay = r.param("alipay");
            if (alipay == null || alipay.trim().isEmpty()) return fail("请输入支付宝账号");
            if (cash < 0.1) return fail("提现不能小于0.1元");
            if (cash > balance(st, u, bonuses(st, u, null)) + 1e-9) return fail("提现金额超出了当前可提现余额！");
            Map<String, Object> w = row("userId", u.get("id"));
            w.put("cash", cash);
            w.put("alipay", alipay.trim());
            w.put("createTime", now());
            st.add("withdrawals", w);
            return ok("success");
        });
        // 已分享（邀请注册）的好友
        s.on("webapp/queryUsers", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : friends(st, u)) {
                Map<String, Object> row = row("id", f.get("id"));
                row.put("nickname", f.get("userName"));
                row.put("avatar", f.get("avatar"));
                row.put("mobile", f.get("mobile"));
                row.put("createdate", f.get("createdate") == null ? "" : f.get("createdate"));
                list.add(row);
            }
            return ok(list);
        });
        // 好友详情：userId 为好友 id；num 为好友又邀请的人数，orderList 为其订单带来的收益
        s.on("webapp/queryUserInfo", r -> {
            Map<String, Object> u = st.userByToken(r.param("token")), f = st.user(r.param("userId"));
            if (u == null) return expired();
            if (f == null || !friends(st, u).contains(f)) return fail("好友不存在");
            Map<String, Object> e = row("num", friends(st, f).size());
            e.put("orderList", page(bonuses(st, u, f), r.intParam("currentPage", 1)));
            return ok(e);
        });
        // 邀请链接：邀请码为本人手机号（好友注册时填写）
        s.on("webapp/user/userShare", r -> {
            Map<String, Object> u = st.user(r.param("userId"));
            return u == null ? fail("请先登录") : ok(row("url", s.url() + "invite?invitationCode=" + u.get("mobile")));
        });
        // 班级管理：我任教的课程和学员人数
        s.on("webapp/course/queryCourseManageList", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : st.list("courses")) {
                Object tId = teacherOf(st, c, u);
                if (tId == null) continue;
                Map<String, Object> row = row("id", c.get("courseId"));
                row.put("name", c.get("name"));
                row.put("logo", c.get("logo"));
                row.put("userNum", members(st, c));
                row.put("sourceprice", c.get("currentPrice"));
                row.put("subjectId", c.get("subjectId"));
                row.put("tId", tId);
                list.add(row);
            }
            return ok(row("list", page(list, r.intParam("currentPage", 1))));
        });
    }

    /** The id of u's teacher entry when u teaches course c, or null. */
    @SuppressWarnings("unchecked")
    static Object teacherOf(Store st, Map<String, Object> c, Map<String, Object> u) {
        for (Object id : (List<Object>) c.getOrDefault("teacherIds", new ArrayList<>())) {
            Map<String, Object> t = st.find("courseTeachers", "id", key(id));
            if (t != null && same(t.get("userId"), u.get("id"))) return t.get("id");
        }
        return null;
    }

    static int members(Store st, Map<String, Object> c) {
        int n = 0;
        for (Map<String, Object> m : st.list("courseMembers")) if (same(m.get("courseId"), c.get("courseId"))) n++;
        return n;
    }

    /** Users who registered with u's mobile as their invitation code. */
    static List<Map<String, Object>> friends(Store st, Map<String, Object> u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : st.list("users")) if (f != u && same(f.get("invitationCode"), u.get("mobile"))) list.add(f);
        return list;
    }

    /** u's income rows from the paid orders of u's friends (or of the one friend given), newest first. */
    static List<Map<String, Object>> bonuses(Store st, Map<String, Object> u, Map<String, Object> only) {
        List<Map<String, Object>> friends = friends(st, u), rows = new ArrayList<>();
        for (Map<String, Object> o : st.list("orders")) {
            Map<String, Object> f = st.user(o.get("userId"));
            if (!same(o.get("status"), 2) || !friends.contains(f) || only != null && f != only) continue;
            double paid = Double.parseDouble(String.valueOf(o.get("amountPaid")));
            Map<String, Object> row = row("nickname", f.get("userName"));
            row.put("name", o.get("name"));
            row.put("createTime", o.get("createTime"));
            row.put("amountPaid", o.get("amountPaid"));
            row.put("recommendAmount", round(paid * RATE));
            rows.add(0, row);
        }
        return rows;
    }

    /** Sum of recommendAmount; with unsettled, only of the orders placed within the settling days. */
    static double sum(List<Map<String, Object>> rows, boolean unsettled) {
        double sum = 0;
        for (Map<String, Object> b : rows) {
            long age;
            try {
                age = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(b.get("createTime"))).getTime();
            } catch (java.text.ParseException e) {
                age = 0;
            }
            if (!unsettled || age < SETTLE_MS) sum += (Double) b.get("recommendAmount");
        }
        return round(sum);
    }

    static double balance(Store st, Map<String, Object> u, List<Map<String, Object>> all) {
        double out = 0;
        for (Map<String, Object> w : st.list("withdrawals")) if (same(w.get("userId"), u.get("id"))) out += ((Number) w.get("cash")).doubleValue();
        return round(sum(all, false) - sum(all, true) - out);
    }

    /** A user's certification status; teachers without one count as certified. */
    static Object status(Map<String, Object> u, String field) {
        return u.get(field) != null ? u.get(field) : same(u.get("userType"), 2) ? 1 : 0;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, int page) {
        int from = Math.max(0, page - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static Map<String, Object> row(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static Map<String, Object> expired() {
        return fail("用户信息过期，请重新登录");
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && key(a).equals(key(b));
    }

    /** Ids as text: 1, 1L, 1.0 and "1" are the same. */
    static String key(Object v) {
        return v instanceof Number ? String.valueOf(((Number) v).longValue()) : String.valueOf(v).trim();
    }
}
