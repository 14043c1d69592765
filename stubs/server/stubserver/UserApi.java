// Backend replacement for the app's lending server (stubs/): login, registration, SMS codes, passwords, identity and VIP.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static stubserver.Backend.fail;
import static stubserver.Backend.obj;
import static stubserver.Backend.ok;

/**
 * 用户接口：登录、注册、短信验证码、登录/支付密码、用户信息、实名认证、VIP 认证。
 */
final class UserApi {

    static final Pattern PHONE = Pattern.compile("^(13|15|17|18|14)[0-9]{9}$");
    private static final Pattern MD5 = Pattern.compile("^[0-9a-fA-F]{32}$");

    private UserApi() {
    }

    static void routes(Map<String, Backend.Api> m) {
        m.put("user/login.html", UserApi::login);
        m.put("user/regist.html", UserApi::regist);
        m.put("user/checkUserName.html", UserApi::checkUserName);
        m.put("user/checkMobile.html", UserApi::checkMobile);
        m.put("user/sendSMS.html", r -> sendSms(r, false));
        m.put("user/sendVoiceSMS.html", r -> sendSms(r, true));
        m.put("user/checkSMS.html", UserApi::checkSms);
        m.put("personal/mobileAppro.html", UserApi::mobileAppro);
        m.put("user/resetLogPassword.html", UserApi::resetLogPassword);
        m.put("user/changePayPassword.html", UserApi::changePayPassword);
        m.put("user/changePassword.html", UserApi::changePassword);
        m.put("user/info.html", UserApi::info);
        m.put("statistics/userStatistics.html", UserApi::statistics);
        m.put("personal/checkRealName.html", UserApi::checkRealName);
        m.put("personal/realNameApr.html", UserApi::realNameApr);
        m.put("personal/rule.html", r -> ok(obj("checkVipExp", "^[0-9]{4}$")));
        m.put("personal/vipApply.html", UserApi::vipApply);
        m.put("personal/selectEmployeeByLikeJobNum.html", UserApi::selectEmployee);
        m.put("personal/vipQueryService.html", UserApi::vipQueryService);
    }

    /** 登录：用户名或手机号；密码为 md5 或明文 */
    static Backend.Reply login(Backend.Req r) {
        State st = r.st;
        String name = r.p("userName");
        if (name.isEmpty() || r.p("password").isEmpty()) {
            throw fail(-1, "用户名或密码不能为空");
        }
        State.User u = st.user(name);
        if (u == null) {
            throw fail(-1, "用户名不存在");
        }
        long now = System.currentTimeMillis();
        if (u.lockedUntil > now) {
            throw fail(-4, "账号已锁定，请24小时后再试");
        }
        if (!State.matches(u.loginHash, r.p("password"))) {
            u.failedLogins++;
            if (u.failedLogins >= State.MAX_LOGIN_FAILS) {
                u.failedLogins = 0;
                u.lockedUntil = now + 24 * 3600 * 1000L;
                throw fail(-3, "密码错误次数过多，账号已锁定");
            }
            throw fail(-6, "用户名或密码错误，您还可以尝试" + (State.MAX_LOGIN_FAILS - u.failedLogins) + "次");
        }
        u.failedLogins = 0;
        u.lockedUntil = 0;
        String last = u.lastLoginTime;
        u.lastLoginTime = State.now();
        r.login(u);
        Map<String, Object> data = detail(r, u);
        data.put("lastLoginTime", last.isEmpty() ? u.lastLoginTime : last);
        return ok("登录成功", data);
    }

    /** 注册：手机号须刚通过短信验证；新用户得一个注册红包 */
    static Backend.Reply regist(Backend.Req r) {
        State st = r.st;
        String phone = r.p("phone");
        String name = r.p("userName");
        if (!PHONE.matcher(phone).matches()) {
            throw fail(-1, "手机格式不正确");
        }
        if (r.p("logPassword").isEmpty()) {
            throw fail(-1, "请输入登录密码");
        }
        if (st.userByPhone(phone) != null) {
            throw fail(-1, "该手机号已被注册");
        }
        if (!name.isEmpty() && st.user(name) != null) {
            throw fail(-1, "该用户名已被注册");
        }
        if (!st.isVerified(phone, true)) {
            throw fail(-1, "请先验证手机验证码");
        }
        State.User u = st.addUser(name, phone, "");
        u.loginHash = hash(r.p("logPassword"));
        u.lastLoginTime = State.now();
        st.addCoupon(u, 10, 1000, 30);
        r.login(u);
        return ok("注册成功", detail(r, u));
    }

    /** code 0 表示用户名可用 */
    static Backend.Reply checkUserName(Backend.Req r) {
        String name = r.p("userName");
        if (name.isEmpty()) {
            throw fail(-1, "用户名不能为空");
        }
        if (r.st.user(name) != null) {
            throw fail(-1, "该用户名已被注册");
        }
        return ok("用户名可以使用", obj());
    }

    /** code 0 表示手机号还未注册 */
    static Backend.Reply checkMobile(Backend.Req r) {
        String phone = r.p("phone");
        if (!PHONE.matcher(phone).matches()) {
            throw fail(-1, "手机格式不正确");
        }
        if (r.st.userByPhone(phone) != null) {
            throw fail(-1, "该手机号已被注册");
        }
        return ok("手机号可以使用", obj());
    }

    /**
     * 发短信（或语音）验证码。type 0、1 发到参数里的手机号（1 要求该号已注册）；
     * 其余类型（2 已绑定手机、提现 2、债权转让 3）发到当前用户绑定的手机。
     */
    static Backend.Reply sendSms(Backend.Req r, boolean voice) {
        String type = r.p("type");
        String phone;
        if ("0".equals(type) || "1".equals(type)) {
            phone = r.p("phone");
            if (!PHONE.matcher(phone).matches()) {
                throw fail(-1, "手机格式不正确");
            }
            if ("1".equals(type) && r.st.userByPhone(phone) == null) {
                throw fail(-1, "该手机号未注册");
            }
        } else {
            State.User u = r.user();
            if (u.phone == null || u.phone.isEmpty() || !"1".equals(u.mobileIspassed)) {
                throw fail(-1, "您还未绑定手机");
            }
            phone = u.phone;
        }
        r.st.issueSms(phone, type);
        return ok(voice ? "语音验证码已发送，请注意接听来电" : "验证码已发送至" + State.mask(phone) + "，请注意查收", obj());
    }

    /** 校验验证码；data 为该手机号所属用户的用户名（字符串） */
    static Backend.Reply checkSms(Backend.Req r) {
        String phone = r.p("phone");
        if (phone.isEmpty()) {
            State.User u = r.user();
            phone = u.phone == null ? "" : u.phone;
        }
        if (!r.st.checkSms(phone, r.p("code"))) {
            throw fail(-1, "验证码错误或已过期");
        }
        State.User owner = r.st.userByPhone(phone);
        return ok("验证成功", owner == null ? "" : owner.userName);
    }

    /** 绑定（或更换）手机 */
    static Backend.Reply mobileAppro(Backend.Req r) {
        State.User u = r.user();
        String phone = r.p("phone");
        if (!PHONE.matcher(phone).matches()) {
            throw fail(-1, "手机格式不正确");
        }
        State.User other = r.st.userByPhone(phone);
        if (other != null && other != u) {
            throw fail(-1, "该手机号已被其他账户绑定");
        }
        if (!r.st.useSms(phone, r.p("code"))) {
            throw fail(-1, "验证码错误或已过期");
        }
        u.phone = phone;
        u.mobileIspassed = "1";
        return ok("手机绑定成功", u.userName);
    }

    /** 找回登录密码：手机号（或当前用户）须刚通过短信验证 */
    static Backend.Reply resetLogPassword(Backend.Req r) {
        String phone = r.p("phone");
        State.User u = phone.isEmpty() ? r.user() : r.st.userByPhone(phone);
        if (u == null) {
            throw fail(-1, "该手机号未注册");
        }
        if (r.p("password").isEmpty()) {
            throw fail(-1, "请输入新密码");
        }
        if (!r.st.isVerified(u.phone, true)) {
            throw fail(-1, "请先验证手机验证码");
        }
        u.loginHash = hash(r.p("password"));
        u.failedLogins = 0;
        u.lockedUntil = 0;
        return ok("登录密码重置成功", obj());
    }

    /** 设置支付密码；已设置过时须刚通过短信验证；不能与登录密码相同 */
    static Backend.Reply changePayPassword(Backend.Req r) {
        State.User u = r.user();
        String pw = r.p("payPassword");
        if (pw.isEmpty()) {
            throw fail(-1, "请输入支付密码");
        }
        if (State.matches(u.loginHash, pw)) {
            throw fail(-1, "新支付密码和登录密码不能相同");
        }
        if (!u.payHash.isEmpty() && !r.st.isVerified(u.phone, true)) {
            throw fail(-1, "请先验证手机验证码");
        }
        u.payHash = hash(pw);
        return ok("支付密码设置成功", obj());
    }

    /** 修改密码：type 2 支付密码，其余为登录密码；先核对原密码 */
    static Backend.Reply changePassword(Backend.Req r) {
        State.User u = r.user();
        String old = r.p("oldPassword");
        String pw = r.p("password");
        if (pw.isEmpty()) {
            throw fail(-1, "请输入新密码");
        }
        if ("2".equals(r.p("type"))) {
            if (u.payHash.isEmpty()) {
                throw fail(-1, "您还未设置支付密码");
            }
            if (!State.matches(u.payHash, old)) {
                throw fail(-1, "原支付密码错误");
            }
            if (State.matches(u.loginHash, pw)) {
                throw fail(-1, "新支付密码和登录密码不能相同");
            }
            u.payHash = hash(pw);
            return ok("支付密码修改成功", obj());
        }
        if (!State.matches(u.loginHash, old)) {
            throw fail(-1, "原登录密码错误");
        }
        u.loginHash = hash(pw);
        return ok("登录密码修改成功", obj());
    }

    /** 用户的认证状态 */
    static Backend.Reply info(Backend.Req r) {
        State.User u = r.user();
        State.Card c = State.defaultCard(u);
        return ok(obj("bankCode", c == null ? "" : c.cardNo, "bankName", c == null ? "" : c.bankName,
                "realNameIspassed", u.realNameIspassed, "idCardNo", u.idCardNo, "email", u.email,
                "emailIspassed", u.emailIspassed, "mobileNum", u.phone == null ? "" : u.phone, "realName", u.realName,
                "mobileIspassed", u.mobileIspassed, "vipServerName", u.vipServerName, "vipIspassed", u.vipIspassed,
                "vipUpdate", u.vipUpdate, "serviceNum", u.serviceNum, "idCardType", u.idCardType));
    }

    static Backend.Reply statistics(Backend.Req r) {
        State.User u = r.user();
        int count = 0;
        boolean fixed = false;
        for (State.Holding h : r.st.holdings(u, null)) {
            count++;
            fixed |= "1".equals(h.status) && !"fund".equals(h.kind) && !"step".equals(h.kind);
        }
        long months = (System.currentTimeMillis() - parse(u.addTime)) / (30L * 24 * 3600 * 1000);
        double total = u.useMoney + u.noUseMoney + r.st.collection(u) + r.st.invested(u, "fund", null);
        return ok(obj("isUsable", "1", "isProduct", fixed ? "1" : "0", "investerCount", String.valueOf(count),
                "age", String.valueOf(months), "isRealnameAppro", u.realNameIspassed, "expireDate", "",
                "totalMoney", State.money(total)));
    }

    /** 实名认证第一步：姓名与身份证号在线核对；-100 让页面停在这一步，无法在线核对的号码转为上传证件照片 */
    static Backend.Reply checkRealName(Backend.Req r) {
        State.User u = r.user();
        String name = r.p("realName");
        String id = r.p("idCardNo").toUpperCase();
        if (name.isEmpty()) {
            throw fail(-100, "请输入真实姓名");
        }
        if ("1".equals(u.realNameIspassed)) {
            throw fail(-100, "您已通过实名认证");
        }
        if (!"1".equals(r.p("idCardType")) && !r.p("idCardType").isEmpty()) {
            throw fail(-1, "该证件类型需上传证件照片审核");
        }
        if (!idCardValid(id)) {
            throw fail(-100, "身份证号码格式不正确");
        }
        for (State.User other : r.st.users.values()) {
            if (other != u && id.equalsIgnoreCase(other.idCardNo)) {
                throw fail(-100, "该证件号码已被其他账户使用");
            }
        }
        String owner = r.st.identities.get(id);
        if (owner == null) {
            throw fail(-1, "您的身份信息无法在线核实，请上传证件照片");
        }
        if (!owner.equals(name)) {
            throw fail(-100, "姓名与身份证号码不一致");
        }
        u.realName = name;
        u.idCardNo = id;
        u.idCardType = "1";
        u.realNameIspassed = "1";
        return ok("实名认证成功", obj());
    }

    /** 实名认证第二步：上传证件照片 */
    static Backend.Reply realNameApr(Backend.Req r) {
        State.User u = r.user();
        String name = r.p("name");
        String id = r.p("cardNumber").toUpperCase();
        if (name.isEmpty() || id.isEmpty()) {
            throw fail(-1, "请填写真实姓名和证件号码");
        }
        if (r.files.isEmpty()) {
            throw fail(-1, "请上传证件照片");
        }
        for (State.User other : r.st.users.values()) {
            if (other != u && id.equalsIgnoreCase(other.idCardNo)) {
                throw fail(-1, "该证件号码已被其他账户使用");
            }
        }
        u.realName = name;
        u.idCardNo = id;
        u.idCardType = r.p("type").isEmpty() ? "1" : r.p("type");
        u.idImages.putAll(r.files);
        u.realNameIspassed = "1";
        return ok("证件照片上传成功，实名认证已通过", obj());
    }

    /** VIP 认证（或更换理财人员）：serviceNum 为工号，或客服列表里显示的理财人员姓名 */
    static Backend.Reply vipApply(Backend.Req r) {
        State.User u = r.user();
        String num = r.p("serviceNum");
        for (Map.Entry<String, String> e : r.st.employees.entrySet()) {
            if (e.getValue().equals(num)) {
                num = e.getKey();
            }
        }
        String name = r.st.employees.get(num);
        if (name == null) {
            throw fail(-1, "理财人员编号不存在，请重新输入");
        }
        if (num.equals(u.serviceNum)) {
            throw fail(-1, "该理财人员已是您的专属理财人员");
        }
        boolean change = "1".equals(u.vipIspassed);
        u.vipIspassed = "1";
        u.serviceNum = num;
        u.vipServerName = name;
        u.vipUpdate = "0";
        return ok(change ? "专属理财人员已更换为" + name : "VIP认证成功，您的专属理财人员为" + name, obj());
    }

    static Backend.Reply selectEmployee(Backend.Req r) {
        r.user();
        String num = r.p("serviceNum");
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : r.st.employees.entrySet()) {
            if (e.getKey().contains(num) || e.getValue().contains(num)) {
                list.add(obj("jobNum", e.getKey(), "name", e.getValue(), "serviceNum", e.getKey(), "serviceValue", e.getValue()));
            }
        }
        if (list.isEmpty()) {
            throw fail(-1, "未找到该客服编号");
        }
        return Backend.page(r, list);
    }

    static Backend.Reply vipQueryService(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : r.st.employees.entrySet()) {
            list.add(obj("serviceNum", e.getKey(), "serviceValue", e.getValue()));
        }
        return ok(list);
    }

    /** 登录、注册返回的用户资料 */
    static Map<String, Object> detail(Backend.Req r, State.User u) {
        Map<String, Object> m = obj("userId", u.id, "userName", u.userName, "payPassword", u.payHash, "headImg", u.headImg,
                "creditMoney", "0.00", "cleanMoney", "0.00", "status", "1", "addTime", u.addTime,
                "mobileNum", u.phone == null ? "" : u.phone, "infoGrade", "1", "lastLoginTime", u.lastLoginTime,
                "realNameIspassed", u.realNameIspassed, "securityGrade", "1".equals(u.realNameIspassed) ? "3" : "2",
                "realName", u.realName, "securityQid", "", "securityans", "");
        State.Card c = State.defaultCard(u);
        if (c != null) {
            m.put("bankInfo", obj("bankId", c.bankId, "bankName", c.bankName, "bankAddress", c.branch, "bankCode", c.cardNo,
                    "banded", c.banded, "bankLogo", AccountApi.logo(r, c.bankCode), "maxCashAmount", State.money(u.useMoney),
                    "isVerified", c.isVerified));
        }
        return m;
    }

    /** 收到的密码：32 位十六进制视为 md5，否则取其 md5 */
    static String hash(String given) {
        return MD5.matcher(given).matches() ? given.toLowerCase() : State.md5(given);
    }

    /** 18 位身份证（校验位）或 15 位旧号码 */
    static boolean idCardValid(String id) {
        if (id.matches("^[0-9]{15}$")) {
            return true;
        }
        if (!id.matches("^[0-9]{17}[0-9X]$")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static long parse(String time) {
        try {
            return State.format("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
