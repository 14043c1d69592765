// Backend replacement for the app's lending server (stubs/): investing and fund trades (transfers and early exits are in RecordApi).
package stubserver;

import java.util.Map;

import static stubserver.Backend.fail;
import static stubserver.Backend.obj;
import static stubserver.Backend.ok;
import static stubserver.State.money;
import static stubserver.State.num;

/**
 * 投资接口。买入时检查余额、起投/限额/递增金额和剩余金额，扣款、减少剩余金额、增加投资人数、
 * 生成持有和流水、用掉红包。
 */
final class InvestApi {

    private static final long DAY = 24 * 3600 * 1000L;

    private InvestApi() {
    }

    static void routes(Map<String, Backend.Api> m) {
        m.put("borrow/confirmBorrow.html", InvestApi::confirmBorrow);
        m.put("xplan/confirmXplan.html", InvestApi::confirmXplan);
        m.put("traderequest/buyTradePack.html", InvestApi::buyTradePack);
        m.put("yypplan/addYyp.html", InvestApi::addYyp);
        m.put("prod/addProd.html", InvestApi::addProd);
        m.put("step/addStep.html", InvestApi::addStep);
        m.put("fund/fundTrade.html", InvestApi::fundTrade);
    }

    /** 散标：accountYes 是扣除红包后实付的金额，本金 = accountYes + 红包 */
    static Backend.Reply confirmBorrow(Backend.Req r) {
        State.User u = r.user();
        State.Product p = product(r, "borrow", r.p("borrowId"));
        double cash = r.money("accountYes");
        State.Coupon c = coupon(r, u, r.p("coupon"));
        buy(r, u, p, cash, c, p.apr);
        return ok("投资成功", obj());
    }

    /** 新元宝：accountYes 是加入金额，红包抵扣其中一部分 */
    static Backend.Reply confirmXplan(Backend.Req r) {
        State.User u = r.user();
        State.Product p = product(r, "plan", r.p("xplanId"));
        if (p.end <= System.currentTimeMillis()) {
            throw fail(-1, "该计划已截止加入");
        }
        double amount = r.money("accountYes");
        State.Coupon c = coupon(r, u, r.p("coupon"));
        State.Holding h = buy(r, u, p, amount - (c == null ? 0 : c.money), c, p.minApr);
        return ok("加入成功", success(h));
    }

    /** 购买整笔转让的债权：买方付价款给卖方，持有转到买方名下 */
    static Backend.Reply buyTradePack(Backend.Req r) {
        State st = r.st;
        State.User u = r.user();
        State.Holding h = ProductApi.forSale(st, r.p("requestId"));
        if (h == null || (!r.p("tenderId").isEmpty() && !h.id.equals(r.p("tenderId")))) {
            throw fail(-1, "该债权已转让或已撤销");
        }
        if (h.userId.equals(u.id)) {
            throw fail(-1, "不能购买自己转让的债权");
        }
        if (h.price > u.useMoney) {
            throw fail(-1, "可用余额不足，请先充值");
        }
        State.User seller = st.users.get(h.userId);
        st.debit(u, 1, "投资", h.price, "购买债权" + h.name);
        st.credit(seller, 2, "债权转让", h.price, "转让债权" + h.name);
        h.status = "4";
        State.Holding b = new State.Holding();
        b.id = st.nextId();
        b.userId = u.id;
        b.kind = h.kind;
        b.productId = h.productId;
        b.name = h.name;
        b.amount = h.amount + h.coupon;
        b.apr = h.apr;
        b.term = h.term;
        b.unit = h.unit;
        b.style = h.style;
        b.added = h.added;
        b.ends = h.ends;
        b.bought = true;
        st.holdings.add(b);
        return ok("购买成功", obj());
    }

    /** 月月派：money 是加入金额，红包（redCodes）抵扣其中一部分 */
    static Backend.Reply addYyp(Backend.Req r) {
        State.User u = r.user();
        State.Product p = product(r, "yyp", r.p("yypId"));
        double amount = r.money("money");
        State.Coupon c = coupon(r, u, r.p("redCodes").split(",")[0]);
        State.Holding h = buy(r, u, p, amount - (c == null ? 0 : c.money), c, p.apr);
        java.util.List<State.Repay> plan = h.plan();
        long start = State.plus(h.added, 1, "天");
        return ok("加入成功", obj("totalIncome", money(h.interest()),
                "incomeDay", State.format("d").format(new java.util.Date(plan.get(0).time)),
                "firstRepayDate", State.date(plan.get(0).time), "money", money(amount),
                "termsIncome", money(plan.get(0).interest), "account", money(amount), "closetime", State.date(h.ends),
                "opentime", State.date(start), "date", State.fmt(h.added), "tradeId", h.id));
    }

    /** 七天大胜（每人限购一次，新用户另加新手加息）、月进斗金 */
    static Backend.Reply addProd(Backend.Req r) {
        State.User u = r.user();
        State.Product p = product(r, "prod", r.p("deployId"));
        if ("1".equals(p.type) && !ProductApi.canBuySeven(r.st, u, p)) {
            throw fail(-1, p.name + "每人限购一次");
        }
        double amount = r.money("payMoney");
        State.Holding h = buy(r, u, p, amount, null, ProductApi.prodApr(r.st, u, p));
        return ok("购买成功", success(h));
    }

    /** 步步高升：红包计入本金 */
    static Backend.Reply addStep(Backend.Req r) {
        State.User u = r.user();
        State.Product p = product(r, "step", r.p("stepId"));
        double amount = r.money("payMoney");
        double held = r.st.invested(u, "step", null);
        if (amount + held > p.most) {
            throw fail(-1, "您最多还可加入" + num(Math.max(0, p.most - held)) + "元");
        }
        State.Coupon c = coupon(r, u, r.p("coupon"));
        State.Holding h = buy(r, u, p, amount - (c == null ? 0 : c.money), c, p.minApr);
        h.amount += h.coupon;
        h.coupon = 0;
        return ok("加入成功", obj("payMoney", money(amount), "addTime", State.fmt(h.added),
                "starDate", State.date(State.plus(h.added, 1, "天")), "maxApr", num(p.maxApr), "minApr", num(p.minApr),
                "tradeId", h.id));
    }

    /** 日日盈：type 1 转入，2 转出（需支付密码） */
    static Backend.Reply fundTrade(Backend.Req r) {
        State st = r.st;
        State.User u = r.user();
        State.Product p = product(r, "fund", r.p("fcode"));
        double amount = r.money("tradeAccount");
        State.Holding h = null;
        for (State.Holding x : st.holdings(u, "fund")) {
            if (x.productId.equals(p.id) && "1".equals(x.status)) {
                h = x;
            }
        }
        long now = System.currentTimeMillis();
        if ("2".equals(r.p("type"))) {
            checkPay(u, r.p("payPassword"));
            if (h == null || amount > h.amount) {
                throw fail(-1, "转出金额不能大于日日盈金额");
            }
            h.amount = State.r2(h.amount - amount);
            p.remaining = State.r2(p.remaining + amount);
            st.credit(u, 2, "转出", amount, p.name + "转出");
            st.fundTrade(u, p, "2", amount);
            return ok("转出成功", obj("valueDate", State.date(now), "arrivalDate", State.date(now + DAY),
                    "currentDate", State.date(now), "tendDetailId", h.id));
        }
        double held = h == null ? 0 : h.amount;
        if (amount + held > p.most) {
            throw fail(-1, "您最多还可转入" + num(Math.max(0, p.most - held)) + "元");
        }
        if (h == null) {
            h = buy(r, u, p, amount, null, p.apr);
            h.ends = 0;
        } else {
            check(u, p, amount, amount);
            st.debit(u, 1, "投资", amount, "转入" + p.name);
            h.amount = State.r2(h.amount + amount);
            p.remaining = State.r2(p.remaining - amount);
        }
        st.fundTrade(u, p, "1", amount);
        return ok("转入成功", obj("valueDate", State.date(now + DAY), "arrivalDate", State.date(now + 2 * DAY),
                "currentDate", State.date(now), "tendDetailId", h.id));
    }

    static long days(State.Holding h) {
        return (System.currentTimeMillis() - h.added) / DAY;
    }

    static double stepInterest(State.Product p, State.Holding h, double amount) {
        long d = days(h);
        return State.r2(amount * ProductApi.stepApr(p, d) / 100 * d / 365);
    }

    // ---------------------------------------------------------------- helpers

    /** 检查并完成一次买入；cash 是从余额扣的钱，红包的钱计入本金 */
    static State.Holding buy(Backend.Req r, State.User u, State.Product p, double cash, State.Coupon c, double apr) {
        double couponMoney = c == null ? 0 : c.money;
        double principal = State.r2(cash + couponMoney);
        if (cash <= 0) {
            throw fail(-1, "投资金额必须大于红包金额");
        }
        if (c != null && principal < c.minInvest) {
            throw fail(-1, "投资金额不足" + num(c.minInvest) + "元，不能使用该红包");
        }
        check(u, p, cash, principal);
        State.Holding h = r.st.invest(u, p, cash, couponMoney);
        h.apr = apr;
        if (c != null) {
            c.status = 2;
            c.useTime = System.currentTimeMillis();
        }
        return h;
    }

    /** 余额、剩余金额、起投、单笔上限、递增金额 */
    static void check(State.User u, State.Product p, double cash, double principal) {
        if (p.remaining <= 0) {
            throw fail(-1, "该产品已售罄");
        }
        if (cash > u.useMoney) {
            throw fail(-1, "可用余额不足，请先充值");
        }
        if (principal > p.remaining) {
            throw fail(-1, "投资金额不能大于剩余可投金额" + money(p.remaining) + "元");
        }
        if (principal < p.lowest && principal != p.remaining) {
            throw fail(-1, "投资金额不能低于" + num(p.lowest) + "元");
        }
        if (principal > p.most) {
            throw fail(-1, "单笔投资金额不能超过" + num(p.most) + "元");
        }
        if (p.step > 1 && principal != p.remaining && Math.abs(principal / p.step - Math.rint(principal / p.step)) > 1e-9) {
            throw fail(-1, "投资金额必须为" + num(p.step) + "元的整数倍");
        }
    }

    static State.Product product(Backend.Req r, String kind, String id) {
        State.Product p = r.st.product(kind, id);
        if (p == null) {
            throw fail(-1, "产品不存在");
        }
        return p;
    }

    /** 用户本人的一笔持有 */
    static State.Holding mine(Backend.Req r, State.User u, String id, String kind) {
        State.Holding h = r.st.holding(id);
        if (h == null || !h.userId.equals(u.id) || !h.kind.equals(kind)) {
            throw fail(-1, "投资记录不存在");
        }
        return h;
    }

    /** 可用的红包；code 为空时没有红包 */
    static State.Coupon coupon(Backend.Req r, State.User u, String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        State.Coupon c = r.st.coupon(u, code.trim());
        if (c == null || c.status != 1 || c.endTime < System.currentTimeMillis()) {
            throw fail(-1, "该红包不可用");
        }
        return c;
    }

    /** 支付密码：未设置时 -5，错误时 -1 */
    static void checkPay(State.User u, String given) {
        BankApi.checkPay(u, given);
    }

    /** 买入成功的回执（新元宝、七天大胜/月进斗金） */
    static Map<String, Object> success(State.Holding h) {
        return obj("payMoney", money(h.amount + h.coupon), "addTime", State.fmt(h.added),
                "startDate", State.date(State.plus(h.added, 1, "天")), "arrivalDate", State.date(h.ends),
                "arrivalGains", money(h.interest()), "tradeId", h.id, "tendDetailId", h.id);
    }
}
