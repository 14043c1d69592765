// Backend replacement for the app's lending server (stubs/): balances, income, coupons, coins, withdrawals and their records.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Backend.fail;
import static stubserver.Backend.obj;
import static stubserver.Backend.ok;
import static stubserver.State.money;

/**
 * 账户接口：资金概况、在投金额、已收收益、红包、新新币兑换（含图片验证码）、提现、充值/提现记录。
 */
final class AccountApi {

    private AccountApi() {
    }

    static void routes(Map<String, Backend.Api> m) {
        m.put("user/moneyInfo.html", AccountApi::moneyInfo);
        m.put("user/effectiveMoneyInfo.html", AccountApi::effectiveMoneyInfo);
        m.put("accountOV/interestView.html", AccountApi::interestView);
        m.put("coupon/selectCoupon.html", AccountApi::selectCoupon);
        m.put("account/exchange.html", AccountApi::exchange);
        m.put("account/coinLog.html", AccountApi::coinLog);
        m.put("randCode/getVerifyCode.html", AccountApi::captcha);
        m.put("account/drawmoney.html", AccountApi::drawmoney);
        m.put("accountOV/queryAccountRecharge.html", AccountApi::rechargeList);
        m.put("accountOV/queryAccountCash.html", AccountApi::cashList);
    }

    static Backend.Reply moneyInfo(Backend.Req r) {
        State st = r.st;
        State.User u = r.user();
        double collection = st.collection(u);
        double fund = st.invested(u, "fund", null);
        double recharged = 0, cashed = 0, profit = 0;
        int cashThisMonth = 0;
        long monthStart = monthStart();
        for (State.Entry e : st.ledger) {
            if (e.userId.equals(u.id)) {
                if (e.type == 4) {
                    recharged += e.money;
                } else if (e.type == 5) {
                    cashed += e.money;
                    cashThisMonth += e.time >= monthStart ? 1 : 0;
                } else if (e.type == 6) {
                    profit += e.money;
                }
            }
        }
        double monthEarnings = 0, effective = fund;
        for (State.Holding h : st.holdings(u, null)) {
            profit += h.earned;
            if (("1".equals(h.status) || "5".equals(h.status)) && !"fund".equals(h.kind)) {
                effective += h.amount;
                for (State.Repay p : h.plan()) {
                    monthEarnings += p.time >= monthStart && p.time < nextMonth(monthStart) ? p.interest : 0;
                }
            }
        }
        int usable = 0;
        for (State.Coupon c : coupons(st, u)) {
            usable += c.status == 1 ? 1 : 0;
        }
        return ok(Backend.obj("userAccount", money(fund), "useMoney", money(u.useMoney),
                "totalMoney", money(u.useMoney + u.noUseMoney + collection + fund), "collectionMoney", money(collection),
                "noUseMoney", money(u.noUseMoney), "coins", u.coins > 0 ? u.coins + "个" : "暂无",
                "coinsMoney", u.coins > 0 ? money((double) u.coins / State.COINS_RATIO) + "元" : "0",
                "coinsRatio", String.valueOf(State.COINS_RATIO),
                "countRecharge", money(recharged), "countCash", money(cashed), "experienceMoney", "0.00",
                "freeCount", String.valueOf(Math.max(0, State.FREE_CASH - cashThisMonth)),
                "cashRate", String.valueOf(State.CASH_RATE), "minimumCharge", State.num(State.MIN_CHARGE),
                "maximumCharge", State.num(State.MAX_CHARGE), "profitAll", money(profit),
                "currentMonthEarnings", money(monthEarnings), "couldCashMoney", money(u.useMoney),
                "redenvelopeRecord", String.valueOf(usable), "cashInfoFlag", "1",
                "cashFaq", r.base() + "html/help/cash.html", "totalEffectiveMoney", money(effective)));
    }

    /** 各类产品在投金额 */
    static Backend.Reply effectiveMoneyInfo(Backend.Req r) {
        State st = r.st;
        State.User u = r.user();
        return ok(obj("userAccount", money(st.invested(u, "fund", null)), "xinshoubiao", "0.00", "xinxinbao", "0.00",
                "sanbiao", money(st.invested(u, "borrow", null)), "xinyuanbao", money(st.invested(u, "plan", null)),
                "yuejindoujin", money(st.invested(u, "prod", null) - st.invested(u, "prod", "1")),
                "qitiandasheng", money(st.invested(u, "prod", "1")), "sumStep", money(st.invested(u, "step", null)),
                "yyp", money(st.invested(u, "yyp", null))));
    }

    /** 已收收益：已结清或已退出的持有收到的利息，以及奖励，新的在前 */
    static Backend.Reply interestView(Backend.Req r) {
        State st = r.st;
        State.User u = r.user();
        List<Object[]> rows = new ArrayList<>();
        for (State.Holding h : st.holdings(u, null)) {
            if (h.earned > 0) {
                long t = h.quitTime > 0 ? h.quitTime : h.ends > 0 ? h.ends : h.added;
                rows.add(new Object[]{t, h.name, h.earned});
            }
        }
        for (State.Entry e : st.ledger) {
            if (e.userId.equals(u.id) && e.type == 6) {
                rows.add(new Object[]{e.time, e.remark, e.money});
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Object> list = new ArrayList<>();
        double profit = 0;
        for (Object[] x : rows) {
            profit += (Double) x[2];
            list.add(obj("order", String.valueOf(list.size() + 1), "repayAccount", money((Double) x[2]),
                    "repayTime", State.date((Long) x[0]), "tenderTitle", x[1], "type", "1"));
        }
        return Backend.page(r, list, "profitAll", money(profit));
    }

    /** 红包：selectType 1 只列出可用且起用金额不超过 money 的 */
    static Backend.Reply selectCoupon(Backend.Req r) {
        State.User u = r.user();
        boolean usableOnly = "1".equals(r.p("selectType"));
        double amount = r.p("money").isEmpty() ? Double.MAX_VALUE : Backend.intOr(r.p("money").split("\\.")[0], 0);
        List<Object> list = new ArrayList<>();
        double quota = 0;
        for (State.Coupon c : coupons(r.st, u)) {
            if (usableOnly && (c.status != 1 || c.minInvest > amount)) {
                continue;
            }
            if (c.status == 1) {
                quota = quota == 0 ? c.minInvest : Math.min(quota, c.minInvest);
            }
            list.add(coupon(c));
        }
        Backend.Reply reply = ok(obj("total_count", list.size(), "quota", State.num(quota), "data", list));
        reply.total = list.size();
        return reply;
    }

    /** 用户的红包，新的在前；过期的改为状态 3 */
    static List<State.Coupon> coupons(State st, State.User u) {
        List<State.Coupon> list = new ArrayList<>();
        for (State.Coupon c : st.coupons) {
            if (c.userId.equals(u.id)) {
                if (c.status == 1 && c.endTime < System.currentTimeMillis()) {
                    c.status = 3;
                }
                list.add(0, c);
            }
        }
        return list;
    }

    static Map<String, Object> coupon(State.Coupon c) {
        return obj("couponCode", c.couponCode, "money", State.num(c.money), "startTime", State.fmt(c.startTime),
                "endTime", State.fmt(c.endTime), "useTime", c.useTime == 0 ? "" : State.fmt(c.useTime),
                "status", String.valueOf(c.status), "acquire", c.acquire, "desc", c.desc, "remark", c.remark,
                "percent", "0");
    }

    /** 新新币兑换成余额：核对图片验证码（用过即作废）和支付密码 */
    static Backend.Reply exchange(Backend.Req r) {
        State st = r.st;
        State.User u = r.user();
        State.Session captcha = st.sessions.get(captchaId(r));
        boolean captchaOk = captcha != null && captcha.captcha != null && captcha.captcha.equalsIgnoreCase(r.p("verifyCode"));
        if (captcha != null) {
            captcha.captcha = null;
        }
        if (!captchaOk) {
            throw fail(-1, "图片验证码错误");
        }
        if (!State.matches(u.payHash, r.p("payPW"))) {
            throw fail(-1, "支付密码错误");
        }
        double amount = r.money("money");
        int coins = (int) Math.round(amount * State.COINS_RATIO);
        if (coins > u.coins) {
            throw fail(-1, "新新币不足，您最多可兑换" + u.coins + "个新新币");
        }
        u.coins -= coins;
        st.credit(u, 6, "新新币兑换", amount, coins + "个新新币兑换" + money(amount) + "元");
        State.CoinLog log = new State.CoinLog();
        log.userId = u.id;
        log.changeNum = coins;
        log.changeMoney = amount;
        log.changeType = "兑换";
        log.time = System.currentTimeMillis();
        st.coinLogs.add(log);
        return ok("兑换成功", obj());
    }

    static Backend.Reply coinLog(Backend.Req r) {
        State.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (State.CoinLog l : r.st.coinLogs) {
            if (l.userId.equals(u.id)) {
                list.add(0, obj("changeMoney", money(l.changeMoney), "changeNum", String.valueOf(l.changeNum),
                        "changeTime", State.fmt(l.time), "changeType", l.changeType));
            }
        }
        return Backend.page(r, list);
    }

    /**
     * 图片验证码：4 位数字，记在自己的 Cookie（CAPTCHA）所指的会话里。
     * 取图片的请求不带登录 Cookie，用另一个名字才不会顶掉登录会话。
     */
    static Backend.Reply captcha(Backend.Req r) {
        String id = captchaId(r);
        State.Session s = r.st.sessions.get(id);
        if (s == null || s.userId != null) {
            s = new State.Session();
            id = r.st.randomToken(16);
            r.st.sessions.put(id, s);
            r.setCookie = CAPTCHA + "=" + id + "; Path=/";
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(r.st.randomInt(10));
        }
        s.captcha = code.toString();
        r.st.lastCaptcha = s.captcha;
        return Backend.raw("image/png", Pages.digits(s.captcha));
    }

    private static final String CAPTCHA = "CAPTCHA";

    /** 请求带来的验证码 Cookie，没有时为 "" */
    static String captchaId(Backend.Req r) {
        List<String> cookies = r.headers.get("Cookie");
        if (cookies != null) {
            for (String c : cookies) {
                Matcher m = Pattern.compile(CAPTCHA + "=([^;,\\s]+)").matcher(c);
                if (m.find()) {
                    return m.group(1);
                }
            }
        }
        return "";
    }

    /** 提现：核对支付密码、短信验证码、身份证号（全号或后四位）和金额，从可用余额转出 */
    static Backend.Reply drawmoney(Backend.Req r) {
        State st = r.st;
        State.User u = r.user();
        double amount = r.money("drawmoney");
        State.Card card = State.card(u, r.p("bankId"));
        if (card == null) {
            throw fail(-1, "请选择提现银行卡");
        }
        if (u.payHash.isEmpty()) {
            throw fail(-1, "请先设置支付密码");
        }
        if (!State.matches(u.payHash, r.p("payPW"))) {
            throw fail(-1, "支付密码错误");
        }
        String id = r.p("idCardNo");
        if (!u.idCardNo.isEmpty() && (id.length() < 4 || !u.idCardNo.toUpperCase().endsWith(id.toUpperCase()))) {
            throw fail(-1, "身份证号码不正确");
        }
        if (amount > u.useMoney) {
            throw fail(-1, "提现金额不能大于可用余额");
        }
        int done = 0;
        long ms = monthStart();
        for (State.Entry e : st.ledger) {
            done += e.userId.equals(u.id) && e.type == 5 && e.time >= ms ? 1 : 0;
        }
        double fee = 0;
        if (done >= State.FREE_CASH) {
            fee = Math.min(State.MAX_CHARGE, Math.max(State.MIN_CHARGE, Math.floor(amount * State.CASH_RATE * 100) / 100));
        }
        if (amount <= fee) {
            throw fail(-1, "提现金额不能小于手续费");
        }
        if (!st.useSms(u.phone, r.p("code"))) {
            throw fail(-1, "验证码错误或已过期");
        }
        State.Entry e = st.debit(u, 5, "提现", amount, "提现到" + card.bankName + "尾号" + tail(card.cardNo));
        e.fee = fee;
        e.bankName = card.bankName;
        e.bankLogo = card.bankCode;
        return ok("提现申请成功，预计1-2个工作日到账" + (fee > 0 ? "，手续费" + money(fee) + "元" : ""), obj());
    }

    static Backend.Reply rechargeList(Backend.Req r) {
        State.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (State.Entry e : r.st.ledger) {
            if (e.userId.equals(u.id) && e.type == 4) {
                list.add(0, obj("logo", logo(r, e.bankLogo), "rechargeMoney", money(e.money), "rechargeTime", State.fmt(e.time),
                        "status", e.status, "type", "快捷支付"));
            }
        }
        return Backend.page(r, list);
    }

    static Backend.Reply cashList(Backend.Req r) {
        State.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (State.Entry e : r.st.ledger) {
            if (e.userId.equals(u.id) && e.type == 5) {
                list.add(0, obj("bankLogo", logo(r, e.bankLogo), "bankName", e.bankName, "cashAmount", money(e.money),
                        "cashStatus", e.status, "cashTime", State.fmt(e.time)));
            }
        }
        return Backend.page(r, list);
    }

    static String logo(Backend.Req r, String bankCode) {
        return r.base() + "static/bank/" + (bankCode == null || bankCode.isEmpty() ? "bank" : bankCode) + ".png";
    }

    static String tail(String cardNo) {
        return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
    }

    static long monthStart() {
        Calendar c = Calendar.getInstance(State.ZONE);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long nextMonth(long monthStart) {
        return State.plus(monthStart, 1, "个月");
    }
}
