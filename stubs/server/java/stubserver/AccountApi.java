// Part of the stand-in backend (stubs/server): the account endpoints (SMS code, register, login, passwords,
// feedback, app version) over the users of data.json.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.now;

/**
 * Account endpoints: SMS code, register, login, token check, find/change password, feedback, app version.
 * Users live in data "users": {id, mobile, password, userName, userType (1 student, 2 teacher), avatar, sex,
 * signature, introduce, alipay, province, city, district, subjectNames, randNum[, token, cId, invitationCode]}.
 */
class AccountApi {
    /** Fields of a user sent back by login (besides token). */
    static final String[] PROFILE = {"id", "userType", "mobile", "userName", "avatar", "sex", "signature",
            "introduce", "alipay", "province", "city", "district", "subjectNames", "randNum"};

    static void register(StubServer s) {
        Store st = s.store();
        // 短信参数：message 为一次性的校验串，客户端作为 smsCode 传回
        s.on("webapp/register1/getSmsCode", r -> ok(st.newSmsToken()));
        // 发送验证码（短信以日志代替）
        Api sendCode = r -> {
            String phone = r.param("phone");
            if (!st.useSmsToken(r.param("smsCode"))) return fail("验证码获取失败");
            if (phone == null || phone.trim().isEmpty()) return fail("手机号码不能为空");
            boolean registered = st.find("users", "mobile", phone) != null;
            boolean forRegister = r.path().startsWith("webapp/register");
            if (forRegister && registered) return fail("该手机号已注册");
            if (!forRegister && !registered) return fail("该手机号未注册");
            System.out.println("SMS to " + phone + ": " + st.newCode(phone));
            return ok("验证码已发送");
        };
        s.on("webapp/register/999Verification", sendCode);
        s.on("webapp/findPwd/999Verification", sendCode);
        // 注册
        s.on("webapp/appregister", r -> {
            String phone = r.param("account");
            if (phone == null || st.find("users", "mobile", phone) != null) return fail("该手机号已注册");
            if (!st.useCode(phone, r.param("verification"))) return fail("验证码错误");
            Map<String, Object> u = new LinkedHashMap<>();
            for (String k : PROFILE) u.put(k, "");
            u.remove("id");
            u.put("userType", 1);
            u.put("mobile", phone);
            u.put("userName", phone);
            u.put("password", r.param("userPassword"));
            u.put("invitationCode", r.param("invitationCode"));
            st.add("users", u);
            u.put("randNum", String.valueOf(100000 + ((Number) u.get("id")).longValue()));
            return ok("注册成功");
        });
        // 登录：新 token 取代旧 token
        s.on("webapp/login", r -> {
            Map<String, Object> u = st.find("users", "mobile", r.param("account"));
            if (u == null) return fail("用户不存在");
            if (!String.valueOf(u.get("password")).equals(r.param("userPassword"))) return fail("密码错误");
            u.put("token", UUID.randomUUID().toString());
            u.put("cId", r.param("cId"));
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("token", u.get("token"));
            for (String k : PROFILE) e.put(k, u.get(k) == null ? "" : u.get(k));
            return ok("登录成功", e);
        });
        s.on("webapp/token/queryTokenExpire", r ->
                st.userByToken(r.param("token")) != null ? ok("token有效") : fail("用户信息过期，请重新登录"));
        // 找回密码
        s.on("webapp/findPwd", r -> {
            Map<String, Object> u = st.find("users", "mobile", r.param("phone"));
            if (u == null) return fail("该手机号未注册");
            if (!st.useCode(r.param("phone"), r.param("verification"))) return fail("验证码错误");
            u.put("password", r.param("password"));
            return ok("修改成功");
        });
        // 修改密码
        s.on("webapp/updatePwd", r -> {
            Map<String, Object> u = st.user(r.param("userId"));
            if (u == null) return fail("用户不存在");
            if (!String.valueOf(u.get("password")).equals(r.param("oldPassword"))) return fail("原密码错误");
            if (!String.valueOf(r.param("password")).equals(r.param("confirmPwd"))) return fail("两次输入的密码不一致");
            u.put("password", r.param("password"));
            return ok("修改成功");
        });
        // 意见反馈
        s.on("webapp/appfreeback", r -> {
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) return fail("反馈内容不能为空");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", r.intParam("userId", 0));
            f.put("content", content);
            f.put("time", now());
            st.add("feedback", f);
            return ok("反馈成功");
        });
        // 版本：data "version" {version, url, content}；相对的 url 由 StubServer 补上本服务器地址
        s.on("webapp/getVersion", r -> ok(st.data().get("version")));
    }
}
