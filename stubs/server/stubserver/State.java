// Backend replacement for the app's lending server (stubs/): the in-memory data model, its seed and the money moves.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 服务器的全部数据：用户、短信验证码、会话、产品、持有、流水、红包、消息、版本信息。
 * 所有请求都在这个对象的锁里处理；测试可以直接读写这里的字段来准备数据。
 */
public final class State {

    /** 短信验证码有效期 */
    public static final long SMS_TTL = 10 * 60 * 1000L;
    /** 验证码校验通过后，注册、重置密码等操作可用的时间 */
    public static final long VERIFIED_TTL = 30 * 60 * 1000L;
    /** 连续输错登录密码多少次后锁定 */
    public static final int MAX_LOGIN_FAILS = 5;
    /** 新新币兑换比例：多少个新新币换 1 元 */
    public static final int COINS_RATIO = 50;
    /** 每月免费提现次数、提现费率、最低和最高手续费 */
    public static final int FREE_CASH = 3;
    public static final double CASH_RATE = 0.002, MIN_CHARGE = 1, MAX_CHARGE = 50;

    // ---------------------------------------------------------------- model

    public static final class User {
        public String id, userName, phone, loginHash, payHash = "";
        public String realName = "", idCardNo = "", idCardType = "1", realNameIspassed = "";
        public String mobileIspassed = "1", email = "", emailIspassed = "0";
        public String vipIspassed = "", serviceNum = "", vipServerName = "", vipUpdate = "";
        public String headImg = "", addTime, lastLoginTime = "";
        public double useMoney, noUseMoney;
        public int coins;
        public int failedLogins;
        public long lockedUntil;
        public final List<Card> cards = new ArrayList<>();
        /** 实名认证上传的证件照片：文件名 → 内容 */
        public final Map<String, byte[]> idImages = new LinkedHashMap<>();
    }

    public static final class Card {
        public String bankId, bankCode, bankName, cardNo, branch = "", province = "", city = "";
        public String banded = "0", isVerified = "1";
        /** 充值用过的卡（同卡进出）不能删除 */
        public boolean used;
    }

    public static final class Product {
        /** borrow 散标, plan 新元宝, yyp 月月派, prod 七天大胜/月进斗金, step 步步高升, fund 日日盈 */
        public String kind, id, name, type = "";
        public double apr, minApr, maxApr, floatApr, stepApr;
        public int term;
        public String unit = "个月";
        public double account, remaining, lowest = 100, most = 50000, step = 100;
        public int tenderTimes;
        public String style = "每月付息，到期还本";
        /** 2 在售；yyp：1 预售 2 在售 3 收益中 */
        public String status = "2";
        public long start, end;
        public String description = "";
        /** 借款人资料等展示用字段 */
        public final Map<String, String> info = new LinkedHashMap<>();

        public String timeLimit() { return term + unit; }

        public double schedule() { return account <= 0 ? 1 : Math.round((account - remaining) / account * 10000) / 10000.0; }
    }

    /** 用户的一笔持有（投标、加入计划、购买产品等） */
    public static final class Holding {
        public String id, userId, kind, productId, name;
        public double amount, coupon, apr;
        public int term;
        public String unit, style = "";
        public long added, ends;
        /** 1 收益中, 2 已结清, 3 已退出, 4 已转让, 5 转让中 */
        public String status = "1";
        /** 转让中时的挂牌编号和价格 */
        public String requestId = "";
        public double price;
        /** 从债权转让买入 */
        public boolean bought;
        /** 已收到的利息、已退出的本金 */
        public double earned, quitAccount;
        public long quitTime;
        /** 部分退出的记录（步步高升） */
        public final List<Exit> exits = new ArrayList<>();

        /** 到期应得利息 */
        public double interest() {
            double sum = 0;
            for (Repay r : plan()) {
                sum += r.interest;
            }
            return r2(sum);
        }

        public String timeLimitText() {
            return term + unit;
        }

        /** 还款计划 */
        public List<Repay> plan() {
            return State.plan(amount + coupon, apr, term, unit, style, added);
        }
    }

    /** 一次退出：时间、本金、当时的年化、利息 */
    public static final class Exit {
        public long time;
        public double amount, apr, interest;
    }

    /** 还款计划中的一期 */
    public static final class Repay {
        public int order;
        public long time;
        public double capital, interest;
    }

    /** 资金流水：type 1 投资, 2 回款/退出, 4 充值, 5 提现, 6 奖励, 8 冻结 */
    public static final class Entry {
        public String userId, label, remark = "", status = "1", bankName = "", bankLogo = "";
        public int type;
        public double money, fee;
        public long time;
    }

    public static final class Coupon {
        public String userId, couponCode, acquire = "注册奖励", desc = "红包", remark = "";
        public double money, minInvest;
        public long startTime, endTime, useTime;
        /** 0 待领取, 1 可使用, 2 已使用, 3 已过期 */
        public int status = 1;
    }

    public static final class CoinLog {
        public String userId, changeType;
        public int changeNum;
        public double changeMoney;
        public long time;
    }

    public static final class FundTrade {
        public String userId, fcode, type;
        public double tradeNum, apr;
        public long time;
    }

    public static final class Message {
        public String id, title, context, source = "平台公告", imgpath = "", status = "1", shareUrl = "";
        public long time;
    }

    public static final class Banner {
        public String title, imgpath, url;
    }

    public static final class Session {
        public String userId, captcha;
    }

    /** 充值单：充值页面打开时生成，提交一次后入账 */
    public static final class Order {
        public String orderNo, userId, bankId = "", cardNo = "";
        public double amount;
        public boolean paid;
    }

    static final class Sms {
        String code;
        long expires;
    }

    // ---------------------------------------------------------------- data

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** 手机号 → (类型 → 验证码) */
    final Map<String, Map<String, Sms>> sms = new HashMap<>();
    /** 手机号 → 最后发出的验证码 */
    public final Map<String, String> lastSms = new HashMap<>();
    /** 手机号 → 验证码校验通过的时间 */
    public final Map<String, Long> verified = new HashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final List<Holding> holdings = new ArrayList<>();
    public final List<Entry> ledger = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<CoinLog> coinLogs = new ArrayList<>();
    public final List<FundTrade> fundTrades = new ArrayList<>();
    public final List<Message> notices = new ArrayList<>();
    public final List<Message> activities = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final Map<String, Order> orders = new HashMap<>();
    /** 实名认证在线核对用的公民身份信息：身份证号 → 姓名（不在其中的号码须上传证件照片人工审核） */
    public final Map<String, String> identities = new LinkedHashMap<>();
    /** 客户经理：工号 → 姓名 */
    public final Map<String, String> employees = new LinkedHashMap<>();
    /** 新版本的版本号（比 app 送来的 currentVersion 新才提示升级）、下载地址和是否强制升级 */
    public String updateVersion = "", updateUrl = "", updateForced = "0";
    /** 友盟在线参数（运营开关）：参数名 → 值 */
    public final Map<String, String> onlineParams = new LinkedHashMap<>();
    /** 最后生成的图片验证码（测试用） */
    public String lastCaptcha;

    private final SecureRandom random = new SecureRandom();
    private int seq = 100000;

    State() {
        seed();
    }

    // ---------------------------------------------------------------- users

    /** 注册一个用户（明文密码，存 md5）；userName 为空时用手机号生成 */
    public User addUser(String userName, String phone, String password) {
        User u = new User();
        u.id = String.valueOf(10000 + users.size() + 1);
        u.userName = userName == null || userName.isEmpty() ? "m" + phone : userName;
        u.phone = phone;
        u.loginHash = md5(password);
        u.addTime = fmt(System.currentTimeMillis());
        users.put(u.id, u);
        return u;
    }

    /** 按用户名或手机号找用户 */
    public User user(String nameOrPhone) {
        for (User u : users.values()) {
            if (u.userName.equalsIgnoreCase(nameOrPhone) || nameOrPhone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** 设置支付密码（明文） */
    public void setPayPassword(User u, String password) {
        u.payHash = md5(password);
    }

    /** 密码比对：收到的可以是 md5，也可以是 md5 等于存储值的明文 */
    static boolean matches(String stored, String given) {
        return stored != null && !stored.isEmpty() && given != null && !given.isEmpty()
                && (stored.equalsIgnoreCase(given) || stored.equalsIgnoreCase(md5(given)));
    }

    // ---------------------------------------------------------------- sms

    /** 发一条 6 位验证码给 phone */
    public String issueSms(String phone, String type) {
        Sms s = new Sms();
        s.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        s.expires = System.currentTimeMillis() + SMS_TTL;
        sms.computeIfAbsent(phone, k -> new HashMap<>()).put(type, s);
        lastSms.put(phone, s.code);
        System.out.println("[backend] 短信验证码 " + phone + " (type " + type + "): " + s.code);
        return s.code;
    }

    /** 校验 phone 收到的验证码；通过后记下校验时间 */
    public boolean checkSms(String phone, String code) {
        Map<String, Sms> byType = sms.get(phone);
        if (byType == null || code == null || code.isEmpty()) {
            return false;
        }
        for (Sms s : byType.values()) {
            if (s.code.equals(code) && s.expires > System.currentTimeMillis()) {
                verified.put(phone, System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }

    /** 让已发给 phone 的验证码全部过期（测试用） */
    public void expireSms(String phone) {
        for (Sms s : sms.getOrDefault(phone, new HashMap<>()).values()) {
            s.expires = System.currentTimeMillis() - 1;
        }
    }

    /** 校验并作废验证码（提现、转让等一步完成的操作） */
    boolean useSms(String phone, String code) {
        if (!checkSms(phone, code)) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    /** phone 最近是否校验过验证码；consume 为 true 时用掉这次校验 */
    boolean isVerified(String phone, boolean consume) {
        Long t = phone == null ? null : verified.get(phone);
        boolean ok = t != null && System.currentTimeMillis() - t < VERIFIED_TTL;
        if (ok && consume) {
            verified.remove(phone);
            sms.remove(phone);
        }
        return ok;
    }

    // ---------------------------------------------------------------- money

    String nextId() {
        return String.valueOf(++seq);
    }

    Entry entry(User u, int type, String label, double money, String remark) {
        Entry e = new Entry();
        e.userId = u.id;
        e.type = type;
        e.label = label;
        e.money = r2(money);
        e.remark = remark;
        e.time = System.currentTimeMillis();
        ledger.add(e);
        return e;
    }

    /** 入账到可用余额并记流水 */
    Entry credit(User u, int type, String label, double money, String remark) {
        u.useMoney = r2(u.useMoney + money);
        return entry(u, type, label, money, remark);
    }

    /** 从可用余额扣款并记流水 */
    Entry debit(User u, int type, String label, double money, String remark) {
        u.useMoney = r2(u.useMoney - money);
        return entry(u, type, label, money, remark);
    }

    /** 充值到账 */
    public Entry recharge(User u, double amount, Card card) {
        Entry e = credit(u, 4, "充值", amount, "快捷支付充值" + money(amount) + "元");
        if (card != null) {
            card.used = true;
            e.bankName = card.bankName;
            e.bankLogo = card.bankCode;
        }
        return e;
    }

    /** 提现：从可用余额扣款并记流水 */
    public Entry withdraw(User u, double amount, Card card) {
        Entry e = debit(u, 5, "提现", amount, "提现到" + card.bankName + "尾号" + card.cardNo.substring(card.cardNo.length() - 4));
        e.bankName = card.bankName;
        e.bankLogo = card.bankCode;
        return e;
    }

    /** 投资：扣款、减少产品剩余金额、增加投资人数、生成持有和流水（不做金额检查） */
    public Holding invest(User u, Product p, double cash, double coupon) {
        double principal = r2(cash + coupon);
        debit(u, 1, "投资", cash, "投资" + p.name);
        p.remaining = r2(p.remaining - principal);
        p.tenderTimes++;
        Holding h = new Holding();
        h.id = nextId();
        h.userId = u.id;
        h.kind = p.kind;
        h.productId = p.id;
        h.name = p.name;
        h.amount = cash;
        h.coupon = coupon;
        h.apr = p.kind.equals("plan") || p.kind.equals("step") ? p.minApr : p.apr;
        h.term = p.term;
        h.unit = p.unit;
        h.style = p.style;
        h.added = System.currentTimeMillis();
        h.ends = plus(h.added, p.term, p.unit);
        holdings.add(h);
        return h;
    }

    /** 到期的持有结清：本金加利息回到可用余额；月月派各期利息到期即入账 */
    void settleDue() {
        long now = System.currentTimeMillis();
        for (Holding h : holdings) {
            if ("yyp".equals(h.kind) && "1".equals(h.status)) {
                double due = 0;
                for (Repay x : h.plan()) {
                    due += x.time <= now && x.time < h.ends ? x.interest : 0;
                }
                if (r2(due - h.earned) > 0) {
                    credit(users.get(h.userId), 2, "回款", due - h.earned, h.name + "付息");
                    h.earned = r2(due);
                }
            }
            if (("1".equals(h.status) || "5".equals(h.status)) && h.ends > 0 && h.ends <= now && !"fund".equals(h.kind)
                    && !"step".equals(h.kind)) {
                User u = users.get(h.userId);
                double interest = r2(h.interest() - h.earned);
                h.earned = r2(h.earned + interest);
                h.status = "2";
                h.requestId = "";
                credit(u, 2, "回款", h.amount + h.coupon + interest, h.name + "到期回款");
            }
        }
    }

    public Holding holding(String id) {
        for (Holding h : holdings) {
            if (h.id.equals(id)) {
                return h;
            }
        }
        return null;
    }

    public List<Holding> holdings(User u, String kind) {
        List<Holding> list = new ArrayList<>();
        for (Holding h : holdings) {
            if (h.userId.equals(u.id) && (kind == null || kind.equals(h.kind))) {
                list.add(h);
            }
        }
        return list;
    }

    /** 持有中的金额合计 */
    double invested(User u, String kind, String prodType) {
        double sum = 0;
        for (Holding h : holdings(u, kind)) {
            if (("1".equals(h.status) || "5".equals(h.status))
                    && (prodType == null || prodType.equals(product(h.kind, h.productId).type))) {
                sum += h.amount;
            }
        }
        return r2(sum);
    }

    /** 待收：收益中的本金加未收利息 */
    double collection(User u) {
        double sum = 0;
        for (Holding h : holdings(u, null)) {
            if (("1".equals(h.status) || "5".equals(h.status)) && !"fund".equals(h.kind)) {
                sum += h.amount + h.coupon + ("step".equals(h.kind) ? 0 : h.interest() - h.earned);
            }
        }
        return r2(sum);
    }

    // ---------------------------------------------------------------- products

    public Product product(String kind, String id) {
        return products.get(kind + ":" + id);
    }

    public List<Product> products(String kind) {
        List<Product> list = new ArrayList<>();
        for (Product p : products.values()) {
            if (p.kind.equals(kind)) {
                list.add(p);
            }
        }
        return list;
    }

    /** 新增一个产品（测试用）；剩余金额等于总额 */
    public Product addProduct(String kind, String id, String name, double apr, int term, String unit, double account) {
        Product p = new Product();
        p.kind = kind;
        p.id = id;
        p.name = name;
        p.apr = apr;
        p.minApr = apr;
        p.maxApr = apr;
        p.term = term;
        p.unit = unit;
        p.account = account;
        p.remaining = account;
        p.start = System.currentTimeMillis() - 24 * 3600 * 1000L;
        p.end = System.currentTimeMillis() + 30L * 24 * 3600 * 1000L;
        products.put(kind + ":" + id, p);
        return p;
    }

    // ---------------------------------------------------------------- bank cards

    /** 卡号前缀 → 银行代码、银行名称 */
    static final String[][] BINS = {
            {"622202", "ICBC", "中国工商银行"}, {"621226", "ICBC", "中国工商银行"},
            {"622700", "CCB", "中国建设银行"}, {"621700", "CCB", "中国建设银行"},
            {"622848", "ABC", "中国农业银行"}, {"622845", "ABC", "中国农业银行"},
            {"621661", "BOC", "中国银行"}, {"456351", "BOC", "中国银行"},
            {"622588", "CMB", "招商银行"}, {"621483", "CMB", "招商银行"},
            {"622262", "BOCOM", "交通银行"}, {"622155", "CEB", "中国光大银行"},
            {"622908", "CIB", "兴业银行"}, {"621095", "PSBC", "中国邮政储蓄银行"},
    };

    /** 银行代码 → {代码, 名称, 单笔限额, 单日限额, 单月限额, 客服电话} */
    static final String[][] BANKS = {
            {"ICBC", "中国工商银行", "50000", "50000", "500000", "95588"},
            {"CCB", "中国建设银行", "50000", "100000", "1000000", "95533"},
            {"ABC", "中国农业银行", "50000", "100000", "1000000", "95599"},
            {"BOC", "中国银行", "50000", "50000", "500000", "95566"},
            {"CMB", "招商银行", "50000", "50000", "500000", "95555"},
            {"BOCOM", "交通银行", "20000", "50000", "500000", "95559"},
            {"CEB", "中国光大银行", "50000", "50000", "500000", "95595"},
            {"CIB", "兴业银行", "50000", "50000", "500000", "95561"},
            {"PSBC", "中国邮政储蓄银行", "5000", "5000", "100000", "95580"},
    };

    /** 按卡号查发卡行，查不到返回 null */
    static String[] bin(String cardNo) {
        for (String[] b : BINS) {
            if (cardNo.startsWith(b[0])) {
                return b;
            }
        }
        return null;
    }

    static String[] bank(String codeOrName) {
        for (String[] b : BANKS) {
            if (b[0].equalsIgnoreCase(codeOrName) || b[1].equals(codeOrName)) {
                return b;
            }
        }
        return null;
    }

    /** 给用户加一张卡；isBind 时设为默认卡 */
    public Card addCard(User u, String cardNo, String bankCode, String branch, String province, String city, boolean isBind) {
        String[] b = bank(bankCode);
        Card c = new Card();
        c.bankId = nextId();
        c.cardNo = cardNo;
        c.bankCode = b == null ? bankCode : b[0];
        c.bankName = b == null ? bankCode : b[1];
        c.branch = branch == null ? "" : branch;
        c.province = province == null ? "" : province;
        c.city = city == null ? "" : city;
        if (isBind || u.cards.isEmpty()) {
            for (Card other : u.cards) {
                other.banded = "0";
            }
            c.banded = "1";
        }
        u.cards.add(c);
        return c;
    }

    static Card card(User u, String bankId) {
        for (Card c : u.cards) {
            if (c.bankId.equals(bankId)) {
                return c;
            }
        }
        return null;
    }

    static Card defaultCard(User u) {
        for (Card c : u.cards) {
            if ("1".equals(c.banded)) {
                return c;
            }
        }
        return u.cards.isEmpty() ? null : u.cards.get(0);
    }

    // ---------------------------------------------------------------- misc

    /** 设置新版本：version 为 "" 表示没有新版本 */
    public void setUpdate(String version, String url, boolean forced) {
        updateVersion = version == null ? "" : version;
        updateUrl = url == null ? "" : url;
        updateForced = forced ? "1" : "0";
    }

    /** 给用户发一个红包 */
    public Coupon addCoupon(User u, double money, double minInvest, int days) {
        Coupon c = new Coupon();
        c.userId = u.id;
        c.couponCode = "HB" + nextId();
        c.money = money;
        c.minInvest = minInvest;
        c.startTime = System.currentTimeMillis();
        c.endTime = plus(c.startTime, days, "天");
        c.desc = money(money) + "元红包";
        c.remark = minInvest > 0 ? "单笔投资满" + (int) minInvest + "元可用" : "投资即可使用";
        coupons.add(c);
        return c;
    }

    Coupon coupon(User u, String code) {
        for (Coupon c : coupons) {
            if (c.userId.equals(u.id) && c.couponCode.equals(code)) {
                return c;
            }
        }
        return null;
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        long now = System.currentTimeMillis();
        long day = 24 * 3600 * 1000L;

        // 散标
        Product b1 = addProduct("borrow", "1001", "车辆周转借款", 12, 12, "个月", 50000);
        b1.info.putAll(borrower("王**", "A", "上海市 浦东新区", "10-20万", "车辆周转使用，按时还款。", "3", "0"));
        b1.lowest = 50;
        b1.most = 50000;
        b1.step = 1;
        b1.style = "按月还款，等额本息";
        Product b2 = addProduct("borrow", "1002", "经营周转借款", 10.8, 6, "个月", 100000);
        b2.info.putAll(borrower("李**", "AA", "北京市 朝阳区", "20-50万", "店铺进货资金周转。", "5", "0"));
        b2.lowest = 50;
        b2.most = 100000;
        b2.step = 1;
        Product b3 = addProduct("borrow", "1003", "装修借款", 9.6, 3, "个月", 30000);
        b3.info.putAll(borrower("赵**", "B", "广东省 深圳市", "5-10万", "新房装修。", "1", "0"));
        b3.lowest = 50;
        b3.most = 30000;
        b3.step = 1;
        b3.info.put("award", "1");

        // 新元宝
        double[][] plans = {{3, 7.0}, {6, 8.5}, {12, 10.0}};
        for (int i = 0; i < plans.length; i++) {
            int months = (int) plans[i][0];
            Product p = addProduct("plan", String.valueOf(2001 + i), "新元宝" + months + "个月", plans[i][1], months, "个月", 1000000);
            p.floatApr = 0.5;
            p.lowest = 1000;
            p.most = 200000;
            p.step = 1000;
            p.style = "到期一次性还本付息";
            p.info.put("forfeitpercent", "2");
        }

        // 月月派
        double[][] yyps = {{3, 8.0}, {6, 9.0}, {12, 10.5}};
        for (int i = 0; i < yyps.length; i++) {
            int months = (int) yyps[i][0];
            Product p = addProduct("yyp", String.valueOf(3001 + i), "月月派-" + months + "个月", yyps[i][1], months, "个月", 500000);
            p.lowest = 100;
            p.most = 50000;
            p.step = 100;
            p.description = "投资次日起息，每月付息，到期还本";
        }

        // 七天大胜、月进斗金
        Product seven = addProduct("prod", "4001", "七天大胜", 6.5, 7, "天", 500000);
        seven.type = "1";
        seven.floatApr = 2;
        seven.lowest = 100;
        seven.most = 10000;
        seven.step = 100;
        seven.style = "到期一次性还本付息";
        Product month = addProduct("prod", "4002", "月进斗金", 7.5, 1, "个月", 1000000);
        month.type = "2";
        month.lowest = 100;
        month.most = 50000;
        month.step = 100;
        month.style = "到期一次性还本付息";

        // 步步高升
        Product step = addProduct("step", "5001", "步步高升", 6, 0, "天", 2000000);
        step.minApr = 6;
        step.stepApr = 0.5;
        step.maxApr = 10;
        step.lowest = 100;
        step.most = 100000;
        step.step = 100;
        step.description = "持有越久收益越高，每满30天年化利率提高0.5%，最高10%，可随时退出";

        // 日日盈
        Product fund = addProduct("fund", "RRY001", "日日盈", 5.2, 1, "天", 5000000);
        fund.lowest = 100;
        fund.most = 1000000;
        fund.step = 1;

        // 演示用户
        User demo = addUser("demo", "13800000001", "demo1234");
        setPayPassword(demo, "pay12345");
        demo.realName = "张三";
        demo.idCardNo = "110101199003074514";
        demo.realNameIspassed = "1";
        demo.coins = 500;
        Card card = addCard(demo, "6222020200112233445", "ICBC", "上海分行营业部", "310000", "310100", true);
        recharge(demo, 50000, card);
        invest(demo, b1, 5000, 0);
        invest(demo, product("plan", "2001"), 10000, 0);
        Holding f = invest(demo, fund, 2000, 0);
        f.ends = 0;
        fundTrade(demo, fund, "1", 2000);
        credit(demo, 6, "奖励", 20, "注册奖励");
        addCoupon(demo, 10, 1000, 30);
        addCoupon(demo, 50, 5000, 30);
        Coupon old = addCoupon(demo, 5, 0, 30);
        old.endTime = now - day;
        old.status = 3;

        // 第二个用户：有一笔债权正在转让
        User li = addUser("lisi", "13800000002", "lisi1234");
        setPayPassword(li, "pay12345");
        li.realName = "李四";
        li.idCardNo = "310104198511220030";
        li.realNameIspassed = "1";
        Card liCard = addCard(li, "6227000000001234567", "CCB", "北京分行", "110000", "110100", true);
        recharge(li, 20000, liCard);
        Holding sold = invest(li, b2, 3000, 0);
        sold.status = "5";
        sold.requestId = nextId();
        sold.price = 3000;
        Holding sold2 = invest(li, b3, 2000, 0);
        sold2.status = "5";
        sold2.requestId = nextId();
        sold2.price = 1990;

        // 公告、活动、轮播图
        String[][] notes = {
                {"平台系统升级公告", "为提供更好的服务，平台将于本周六凌晨2:00至4:00进行系统升级，期间暂停服务。"},
                {"春节期间提现到账时间说明", "春节期间提现将顺延至节后第一个工作日到账，敬请谅解。"},
                {"关于新元宝产品调整的公告", "新元宝12个月期年化利率调整为10%，已加入的用户不受影响。"},
        };
        for (int i = 0; i < notes.length; i++) {
            Message m = new Message();
            m.id = String.valueOf(i + 1);
            m.title = notes[i][0];
            m.context = notes[i][1];
            m.time = now - (i + 1) * day;
            notices.add(m);
        }
        String[][] acts = {{"新手专享：七天大胜加息2%", "html/activity/novice.html"}, {"邀请好友得红包", "html/activity/invite.html"}};
        for (int i = 0; i < acts.length; i++) {
            Message m = new Message();
            m.id = String.valueOf(101 + i);
            m.title = acts[i][0];
            m.context = acts[i][0] + "，活动详情请见活动页面。";
            m.source = "平台活动";
            m.imgpath = "static/images/activity" + (i + 1) + ".png";
            m.shareUrl = acts[i][1];
            m.time = now - i * day;
            activities.add(m);
        }
        String[][] ppts = {{"新手专享", "html/activity/novice.html"}, {"邀请好友", "html/activity/invite.html"},
                {"合作伙伴", "html/special/partner.html"}, {"七天大胜", "xxdFinance://sevenmajor?s=android"}};
        for (int i = 0; i < ppts.length; i++) {
            Banner b = new Banner();
            b.title = ppts[i][0];
            b.imgpath = "static/images/banner" + (i + 1) + ".png";
            b.url = ppts[i][1];
            banners.add(b);
        }

        identities.put("110101199003074514", "张三");
        identities.put("310104198511220030", "李四");
        identities.put("11010519491231002X", "王五");
        identities.put("440304199001011233", "赵六");
        identities.put("320106198506152015", "孙七");

        employees.put("1001", "王经理");
        employees.put("1002", "刘经理");
        employees.put("1015", "陈经理");
        employees.put("2001", "孙经理");

        // 在线参数：新人红包、启动页广告、红包活动
        onlineParams.put("show_android_new_red_envelop", "1");
        onlineParams.put("xxd_app_advertise_switch", "1");
        onlineParams.put("red_envelop_activity_time", "1");
    }

    private static Map<String, String> borrower(String userName, String level, String city, String income, String content,
                                                String borrowyes, String overdue) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userName", userName);
        m.put("creditLevel", level);
        m.put("provinceCity", city);
        m.put("income", income);
        m.put("content", content);
        m.put("borrowyes", borrowyes);
        m.put("overdue", overdue);
        m.put("award", "0");
        return m;
    }

    /** 日日盈交易记录：type 1 转入，2 转出 */
    public void fundTrade(User u, Product fund, String type, double amount) {
        FundTrade t = new FundTrade();
        t.userId = u.id;
        t.fcode = fund.id;
        t.type = type;
        t.tradeNum = amount;
        t.apr = fund.apr;
        t.time = System.currentTimeMillis();
        fundTrades.add(t);
    }

    // ---------------------------------------------------------------- helpers

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(r2(v));
    }

    /** 服务器的时间都按 GMT+8 写和读（app 按 GMT+8 解析） */
    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");

    static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(ZONE);
        return f;
    }

    static String fmt(long ms) {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String date(long ms) {
        return format("yyyy-MM-dd").format(new Date(ms));
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    /** 还款计划：按天的产品到期一次还本付息；等额本息按月摊还；到期一次性还本付息；其余按月付息、到期还本 */
    static List<Repay> plan(double principal, double apr, int term, String unit, String style, long start) {
        List<Repay> list = new ArrayList<>();
        if ("天".equals(unit) || term <= 0 || style.contains("到期一次性")) {
            Repay r = new Repay();
            r.order = 1;
            r.time = plus(start, term, unit);
            r.capital = r2(principal);
            r.interest = "天".equals(unit) ? r2(principal * apr / 100 * term / 365) : r2(principal * apr / 100 * term / 12);
            list.add(r);
            return list;
        }
        double rate = apr / 100 / 12;
        double pay = principal * rate * Math.pow(1 + rate, term) / (Math.pow(1 + rate, term) - 1);
        double left = principal;
        for (int i = 1; i <= term; i++) {
            Repay r = new Repay();
            r.order = i;
            r.time = plus(start, i, unit);
            r.interest = r2(style.contains("等额本息") ? left * rate : principal * rate);
            r.capital = i == term ? r2(left) : style.contains("等额本息") ? r2(pay - r.interest) : 0;
            left = r2(left - r.capital);
            list.add(r);
        }
        return list;
    }

    static long plus(long ms, int n, String unit) {
        Calendar c = Calendar.getInstance(ZONE);
        c.setTimeInMillis(ms);
        c.add("天".equals(unit) ? Calendar.DAY_OF_MONTH : Calendar.MONTH, n);
        return c.getTimeInMillis();
    }

    static String mask(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
