// Part of the stand-in backend (stubs/server): the endpoints of orders and payment, messages, notices and
// uploads over data-order.json.
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.now;

/**
 * Orders and payment, messages between users, system notices, and the file upload (webapp/uploadFile, shared by
 * chat images, topics and certificates). Data (data-order.json):
 * "orders" {id, userId, courseId, status (1 to pay, 2 paid, 3 refunded, 4 cancelled), name, tname, amountPaid, createTime, logo};
 * "messages" {id, businessId (sender), receiveUserId, content, img, createDate, isRead};
 * "notices" {id, content, createDate, readBy: [userId]}.
 */
class OrderApi {
    static final int PAGE = 10;

    static void register(StubServer s) {
        Store st = s.store();
        // 我的订单：status 不传为全部，新订单在前
        s.on("webapp/queryOrderList", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : st.list("orders")) {
                if (same(o.get("userId"), u.get("id")) && (r.param("status") == null || same(o.get("status"), r.param("status")))) mine.add(0, o);
            }
            return ok(entity("orderList", page(mine, r.intParam("currentPage", 1))));
        });
        // 取消订单：只能取消自己待付款的订单
        s.on("webapp/cancelOrder", r -> {
            Map<String, Object> o = order(st, r);
            if (o == null) return fail("订单不存在");
            if (!same(o.get("status"), 1)) return fail("订单不能取消");
            o.put("status", 4);
            return ok("订单已取消");
        });
        // 支付信息：自己待付款订单的支付串（交给支付宝）；不带 id 时（报名收费课程）用该课程的待付款订单，没有就下单
        s.on("webapp/payment", r -> {
            Map<String, Object> u = st.userByToken(r.param("token")), o = null;
            if (u == null) return expired();
            for (Map<String, Object> c : st.list("orders")) {
                if (same(c.get("userId"), u.get("id")) && (r.param("id") != null ? same(c.get("id"), r.param("id"))
                        : same(c.get("courseId"), r.param("courseId")) && same(c.get("status"), 1))) o = c;
            }
            Map<String, Object> course = st.find("courses", "courseId", r.param("courseId"));
            if (o == null && r.param("id") == null && course != null) o = newOrder(st, u, course);
            if (o == null || !same(o.get("status"), 1)) return fail("不能重复提交订单");
            return ok(entity("resultStr", "out_trade_no=" + o.get("id") + "&subject=" + o.get("name")
                    + "&total_amount=" + o.get("amountPaid")));
        });

        // 消息中心：与每个用户的最新一条消息；有未读的来信时 isRead=0
        s.on("message/queryMessageByUser", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            Map<String, Map<String, Object>> last = new LinkedHashMap<>();
            Set<String> unread = new HashSet<>();
            for (Map<String, Object> m : st.list("messages")) {
                Object peer = same(m.get("businessId"), u.get("id")) ? m.get("receiveUserId")
                        : same(m.get("receiveUserId"), u.get("id")) ? m.get("businessId") : null;
                if (peer == null) continue;
                last.remove(key(peer));
                last.put(key(peer), m);
                if (same(m.get("receiveUserId"), u.get("id")) && same(m.get("isRead"), 0)) unread.add(key(peer));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : last.entrySet()) {
                Map<String, Object> peer = st.user(e.getKey()), m = e.getValue(), row = new LinkedHashMap<>();
                row.put("isRead", unread.contains(e.getKey()) ? 0 : 1);
                row.put("realname", peer == null ? "" : peer.get("userName"));
                row.put("createDate", m.get("createDate"));
                row.put("content", m.get("content"));
                row.put("avatar", peer == null ? "" : peer.get("avatar"));
                row.put("start", 0);
                row.put("receiveUserId", m.get("receiveUserId"));
                row.put("businessId", m.get("businessId"));
                rows.add(0, row);
            }
            return ok(entity("userList", rows));
        });
        // 与某用户的聊天记录：按时间先后；start 为已显示的条数，返回其前面的一页；读过的来信记为已读
        s.on("message/queryMessageList", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            String peer = r.param("receiveUserId");
            List<Map<String, Object>> talk = new ArrayList<>();
            for (Map<String, Object> m : st.list("messages")) {
                if (same(m.get("businessId"), u.get("id")) && same(m.get("receiveUserId"), peer)
                        || same(m.get("businessId"), peer) && same(m.get("receiveUserId"), u.get("id"))) talk.add(m);
            }
            int end = Math.max(0, talk.size() - r.intParam("start", 0));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : talk.subList(Math.max(0, end - PAGE), end)) {
                if (same(m.get("receiveUserId"), u.get("id"))) m.put("isRead", 1);
                Map<String, Object> sender = st.user(m.get("businessId")), row = new LinkedHashMap<>();
                for (String k : new String[]{"createDate", "content", "businessId", "img"}) row.put(k, m.get(k));
                row.put("avatar", sender == null ? "" : sender.get("avatar"));
                rows.add(row);
            }
            return ok(entity("list", rows));
        });
        // 发消息：receiveUserIds 为一个或多个（班级群发）用户 id，逗号分隔；文字或图片
        s.on("message/sendMessage", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            String content = r.param("content") == null ? "" : r.param("content"), img = r.param("img") == null ? "" : r.param("img");
            if (content.trim().isEmpty() && img.isEmpty()) return fail("请输入内容");
            List<Map<String, Object>> to = new ArrayList<>();
            for (String id : String.valueOf(r.param("receiveUserIds")).split(",")) {
                Map<String, Object> peer = st.user(id.trim());
                if (peer == null || peer == u) return fail("接收人不存在");
                to.add(peer);
            }
            for (Map<String, Object> peer : to) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("businessId", u.get("id"));
                m.put("receiveUserId", peer.get("id"));
                m.put("content", content);
                m.put("img", img);
                m.put("createDate", now());
                m.put("isRead", 0);
                st.add("messages", m);
            }
            return ok("发送成功");
        });
        // 最新一条系统通知
        s.on("message/sysMessage", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            List<Map<String, Object>> all = st.list("notices");
            Map<String, Object> e = entity("name", "系统通知");
            if (!all.isEmpty()) e.put("eduMessage", notice(all.get(all.size() - 1), u, false));
            return ok(e);
        });
        // 系统通知列表：新的在前，分页；看过即已读
        s.on("message/messageList", r -> {
            Map<String, Object> u = st.userByToken(r.param("token"));
            if (u == null) return expired();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> n : st.list("notices")) all.add(0, n);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : page(all, r.intParam("page.currentPage", 1))) rows.add(notice(n, u, true));
            return ok(entity("list", rows));
        });
        // 上传文件（一个或多个 file）：message 为各文件路径，每个后跟一个逗号
        s.on("webapp/uploadFile", r -> {
            if (r.files("file").isEmpty()) return fail("请选择文件");
            StringBuilder paths = new StringBuilder();
            for (String f : r.files("file")) paths.append(f).append(',');
            return ok(paths.toString());
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> notice(Map<String, Object> n, Map<String, Object> u, boolean read) {
        List<Object> readBy = (List<Object>) n.computeIfAbsent("readBy", k -> new ArrayList<>());
        boolean wasRead = false;
        for (Object id : readBy) wasRead |= same(id, u.get("id"));
        if (read && !wasRead) readBy.add(u.get("id"));
        Map<String, Object> row = entity("isRead", wasRead || read ? 1 : 0);
        row.put("createDate", n.get("createDate"));
        row.put("content", n.get("content"));
        return row;
    }

    /** A new order (to pay) of u for a course of the courses area: {courseId, name, logo, currentPrice, teacherIds}. */
    private static Map<String, Object> newOrder(Store st, Map<String, Object> u, Map<String, Object> course) {
        Map<String, Object> o = entity("userId", u.get("id"));
        List<?> teachers = (List<?>) course.get("teacherIds");
        Map<String, Object> t = teachers == null || teachers.isEmpty() ? null : st.find("courseTeachers", "id", teachers.get(0));
        o.put("courseId", course.get("courseId"));
        o.put("status", 1);
        o.put("name", course.get("name"));
        o.put("tname", t == null ? "" : t.get("name"));
        o.put("amountPaid", String.format("%.2f", ((Number) course.get("currentPrice")).doubleValue()));
        o.put("createTime", now());
        o.put("logo", course.get("logo"));
        return st.add("orders", o);
    }

    /** The caller's own order named by "id", or null. */
    private static Map<String, Object> order(Store st, Request r) {
        Map<String, Object> u = st.userByToken(r.param("token")), o = st.find("orders", "id", r.param("id"));
        return u == null || o == null || !same(o.get("userId"), u.get("id")) ? null : o;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int page) {
        int from = Math.max(0, page - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static Map<String, Object> entity(String key, Object value) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put(key, value);
        return e;
    }

    private static Map<String, Object> expired() {
        return fail("用户信息过期，请重新登录");
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && key(a).equals(key(b));
    }

    /** Ids as text: 1, 1L, 1.0 and "1" are the same. */
    private static String key(Object v) {
        return v instanceof Number ? String.valueOf(((Number) v).longValue()) : String.valueOf(v).trim();
    }
}
