// Backend replacement for the app's lending server (stubs/): investing, fund trades, debt transfers and early exits.
package stubserver;

import java.util.Map;

import static stubserver.Backend.fail;
import static stubserver.Backend.obj;
import static stubserver.Backend.ok;
import static stubserver.State.money;
import static stubserver.State.num;

/**
 * 投资接口。买入时检查余额、起投/限额/递增金额和剩余金额，扣款、减少剩余金额、增加投资人数、
 * 生成持有和流水、用掉红包；退出时按规则退回本金（扣违约金）并回补剩余金额。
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
        m.put("traderequest/saveTradeRequest.html", InvestApi::saveTradeRequest);
        m.put("traderequest/rollbackRadeRequest.html", InvestApi::rollbackTradeRequest);
        m.put("yypplan/quitYyp.html", InvestApi::quitYyp);
        m.put("xplan/quitScheme.html", InvestApi::quitScheme);
        m.put("step/quitSteps.html", InvestApi::quitSteps);
        m.put("step/quitStep.html", InvestApi::quitStep);
        m.put("step/quitInterest.html", InvestApi::quitInterest);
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
        return ok("加入成功", obj("totalIncome", money(h.interest()), "incomeDay", State.date(start),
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

    /** 转让债权：核对支付密码和短信验证码，挂到转让列表 */
    static Backend.Reply saveTradeRequest(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = mine(r, u, r.p("tenderId"), "borrow");
        if (!"1".equals(h.status)) {
            throw fail(-1, "该债权当前不能转让");
        }
        double price = r.money("amount");
        checkPay(u, r.p("payPassword"));
        if (!r.st.useSms(u.phone, r.p("code"))) {
            throw fail(-1, "验证码错误或已过期");
        }
        h.status = "5";
        h.requestId = r.st.nextId();
        h.price = price;
        return ok("转让申请已提交", obj());
    }

    /** 撤销转让 */
    static Backend.Reply rollbackTradeRequest(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = ProductApi.forSale(r.st, r.p("requestId"));
        if (h == null || !h.userId.equals(u.id)) {
            throw fail(-1, "该转让不存在或已成交");
        }
        h.status = "1";
        h.requestId = "";
        h.price = 0;
        return ok("撤销成功", obj());
    }

    /** 月月派提前退出：扣 1% 违约金 */
    static Backend.Reply quitYyp(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = mine(r, u, r.p("yypJoinId"), "yyp");
        checkPay(u, r.p("payPwd"));
        return quit(r, u, h, 1);
    }

    /** 新元宝提前退出：按违约金比例扣除 */
    static Backend.Reply quitScheme(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = null;
        for (State.Holding x : r.st.holdings(u, "plan")) {
            if (x.productId.equals(r.p("xplanId")) && "1".equals(x.status)) {
                h = x;
            }
        }
        if (h == null) {
            throw fail(-1, "没有可退出的计划");
        }
        checkPay(u, r.p("payPassword"));
        State.Product p = r.st.product("plan", h.productId);
        return quit(r, u, h, Double.parseDouble(p.info.getOrDefault("forfeitpercent", "2")));
    }

    private static Backend.Reply quit(Backend.Req r, State.User u, State.Holding h, double forfeitPercent) {
        if (!"1".equals(h.status)) {
            throw fail(-1, "该记录当前不能退出");
        }
        double penalty = State.r2(h.amount * forfeitPercent / 100);
        double refund = State.r2(h.amount - penalty);
        State.Product p = r.st.product(h.kind, h.productId);
        if (p != null) {
            p.remaining = State.r2(p.remaining + h.amount + h.coupon);
        }
        r.st.credit(u, 2, "提前退出", refund, h.name + "提前退出，违约金" + money(penalty) + "元");
        h.status = "3";
        h.quitAccount = h.amount;
        h.quitTime = System.currentTimeMillis();
        return ok("退出成功，" + money(refund) + "元已返还至可用余额", obj("price", money(refund), "productId", h.productId,
                "servicenum", money(penalty), "terms", h.timeLimitText(), "tradeid", h.id));
    }

    static Backend.Reply quitSteps(Backend.Req r) {
        State.Product p = product(r, "step", r.p("stepId"));
        return ok(obj("addSteps", num(p.step), "quitSteps", num(p.step), "userLowestQuit", num(p.step)));
    }

    /** 步步高升退出（部分或全部）：本金加持有期间的利息回到可用余额 */
    static Backend.Reply quitStep(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = mine(r, u, r.p("stepJoinId"), "step");
        State.Product p = r.st.product("step", h.productId);
        double amount = r.money("payMoney");
        checkPay(u, r.p("payPwd"));
        if (!"1".equals(h.status) || amount > h.amount) {
            throw fail(-5, "退出金额不能大于持有金额");
        }
        if (amount != h.amount && (amount < p.step || Math.abs(amount / p.step - Math.rint(amount / p.step)) > 1e-9)) {
            throw fail(-5, "退出金额必须为" + num(p.step) + "的整数倍");
        }
        double interest = stepInterest(p, h, amount);
        State.Exit e = new State.Exit();
        e.time = System.currentTimeMillis();
        e.amount = amount;
        e.apr = ProductApi.stepApr(p, days(h));
        e.interest = interest;
        h.exits.add(e);
        h.amount = State.r2(h.amount - amount);
        h.quitAccount = State.r2(h.quitAccount + amount);
        h.earned = State.r2(h.earned + interest);
        h.quitTime = System.currentTimeMillis();
        if (h.amount <= 0) {
            h.status = "3";
        }
        p.remaining = State.r2(p.remaining + amount);
        r.st.credit(u, 2, "退出", amount + interest, p.name + "退出本金" + money(amount) + "元，利息" + money(interest) + "元");
        return ok("退出成功，" + money(amount + interest) + "元已返还至可用余额", obj("price", money(amount + interest),
                "productId", p.id, "servicenum", "0.00", "terms", String.valueOf(days(h)), "tradeid", h.id));
    }

    /** 预览退出 quitAccount 元可得的利息 */
    static Backend.Reply quitInterest(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = mine(r, u, r.p("stepJoinId"), "step");
        State.Product p = r.st.product("step", h.productId);
        double amount = Math.min(r.money("quitAccount"), h.amount);
        return ok(obj("remaCapital", money(h.amount - amount), "interest", money(stepInterest(p, h, amount)),
                "deductRedAmount", "0.00"));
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
