// Backend replacement for the app's lending server (stubs/): the user's holdings, repayment plans, ledger and trade records, debt transfers and early exits.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.fail;
import static stubserver.Backend.obj;
import static stubserver.Backend.ok;
import static stubserver.State.money;
import static stubserver.State.num;

/**
 * 记录接口：散标/债权持有及详情、待收计划、资金流水、新元宝/步步高升/月月派/七天大胜/月进斗金加入记录、日日盈交易记录；
 * 债权转让及撤销；新元宝、月月派、步步高升的退出（退回本金，扣违约金，回补剩余金额）。
 */
final class RecordApi {

    /** 月月派提前退出的违约金比例（%） */
    static final double YYP_FORFEIT = 1;

    private RecordApi() {
    }

    static void routes(Map<String, Backend.Api> m) {
        m.put("traderequest/myAccountVo.html", RecordApi::myAccountVo);
        m.put("traderequest/myAccountVoDetail.html", RecordApi::myAccountVoDetail);
        m.put("accountOV/tenderDuein.html", RecordApi::tenderDuein);
        m.put("accountOV/moneyRecord.html", RecordApi::moneyRecord);
        m.put("xplan/xplanTender.html", RecordApi::xplanTender);
        m.put("xplan/xplanTenderDetail.html", RecordApi::xplanTenderDetail);
        m.put("step/stepRecord.html", RecordApi::stepRecord);
        m.put("yypplan/myYypList.html", RecordApi::myYypList);
        m.put("yypplan/myYypRepayList.html", RecordApi::myYypRepayList);
        m.put("prod/prodRecord.html", RecordApi::prodRecord);
        m.put("fund/selectTrade.html", RecordApi::selectTrade);
        m.put("traderequest/saveTradeRequest.html", RecordApi::saveTradeRequest);
        m.put("traderequest/rollbackRadeRequest.html", RecordApi::rollbackTradeRequest);
        m.put("yypplan/quitYyp.html", RecordApi::quitYyp);
        m.put("xplan/quitScheme.html", RecordApi::quitScheme);
        m.put("step/quitSteps.html", RecordApi::quitSteps);
        m.put("step/quitStep.html", RecordApi::quitStep);
        m.put("step/quitInterest.html", RecordApi::quitInterest);
    }

    static boolean earning(State.Holding h) {
        return "1".equals(h.status) || "5".equals(h.status);
    }

    /** 散标和债权：type 1 收益中，2 转让中，3 已结清/已转让/已退出 */
    static Backend.Reply myAccountVo(Backend.Req r) {
        State.User u = r.user();
        String type = r.p("type");
        List<Object> list = new ArrayList<>();
        for (State.Holding h : r.st.holdings(u, "borrow")) {
            boolean show = "1".equals(type) ? "1".equals(h.status)
                    : "2".equals(type) ? "5".equals(h.status) : !earning(h);
            if (show) {
                list.add(0, account(r, h));
            }
        }
        return Backend.page(r, list);
    }

    static Map<String, Object> account(Backend.Req r, State.Holding h) {
        State.Product p = r.st.product(h.kind, h.productId);
        double due = 0;
        for (State.Repay x : ProductApi.future(h)) {
            due += earning(h) ? x.capital + x.interest : 0;
        }
        // 已结清、已转让的持有显示已收利息；转让中、已转让的显示转让价格
        boolean sold = "4".equals(h.status) || "5".equals(h.status);
        return obj("borrowId", h.productId, "tenderId", h.id, "requestId", h.requestId, "name", h.name, "apr", num(h.apr),
                "timeLimit", h.timeLimitText(), "account", money(sold ? h.price : h.amount + h.coupon),
                "effectiveMoney", money(h.amount + h.coupon),
                "funds", money(sold ? h.price : h.amount + h.coupon), "repaymentAmount", money(earning(h) ? due : h.earned),
                "schedule", String.valueOf(p == null ? 1 : p.schedule()), "status", h.status, "type", h.bought ? "1" : "0",
                "tenderTime", State.fmt(h.added), "desc", h.style, "borrowType", p == null ? "6" : ProductApi.borrowType(p),
                "paymentMethod", h.style, "traderequsetMethod", "2");
    }

    /** 一笔持有及其还款计划 */
    static Backend.Reply myAccountVoDetail(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = r.st.holding(r.p("tenderId"));
        if (h == null && !r.p("requestId").isEmpty()) {
            h = ProductApi.forSale(r.st, r.p("requestId"));
        }
        if (h == null || !h.userId.equals(u.id)) {
            throw fail(-1, "投资记录不存在");
        }
        List<Object> plan = new ArrayList<>();
        double dueCapital = 0, due = 0, paid = 0;
        int left = 0;
        long now = System.currentTimeMillis(), next = 0;
        for (State.Repay x : h.plan()) {
            boolean done = !earning(h) || x.time <= now;
            if (!done) {
                next = left++ == 0 ? x.time : next;
                dueCapital += x.capital;
                due += x.capital + x.interest;
            } else {
                paid += x.capital + x.interest;
            }
            // 转让掉的（4）各期都示为已转让
            plan.add(obj("type", done && !"4".equals(h.status) ? "0" : "1", "tenderDuein", money(x.capital + x.interest),
                    "repaymentInterest", money(x.interest), "repayCapital", money(x.capital), "repayTime", State.date(x.time)));
        }
        Backend.Reply reply = ok(obj("name", h.name, "apr", num(h.apr),
                "account", money("5".equals(h.status) ? h.price : h.amount + h.coupon), "repaymentAmount", money(due),
                "repaymentAmountYes", money(paid), "repayCapital", money(dueCapital),
                // 转让中：挂牌到下一个还款日截止；其余为剩余期数
                "remainingDate", "5".equals(h.status) && next > 0 ? State.date(next) : String.valueOf(left),
                // vip "1" 的转让手续费率 0.2%，其余 0.5%；买入的债权不能再转让
                "vip", "1".equals(u.vipIspassed) ? "1" : "0",
                "isTradeTransfer", !"1".equals(h.status) ? "" : h.bought ? "0" : "1",
                "tenderDuein", plan));
        reply.total = plan.size();
        return reply;
    }

    /** 待收计划 */
    static Backend.Reply tenderDuein(Backend.Req r) {
        State st = r.st;
        State.User u = r.user();
        List<Object[]> rows = new ArrayList<>();
        double interest = 0;
        for (State.Holding h : st.holdings(u, null)) {
            if (!earning(h) || "fund".equals(h.kind) || "step".equals(h.kind)) {
                continue;
            }
            for (State.Repay x : ProductApi.future(h)) {
                interest += x.interest;
                rows.add(new Object[]{x.time, obj("repayAccount", money(x.capital + x.interest), "repayTime", State.date(x.time),
                        "order", String.valueOf(x.order), "repayCapital", money(x.capital), "repayIncome", money(x.interest),
                        "tenderTitle", h.name)});
            }
        }
        rows.sort((a, b) -> Long.compare((Long) a[0], (Long) b[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] row : rows) {
            list.add(row[1]);
        }
        double award = 0, awardMonth = 0;
        long ms = AccountApi.monthStart();
        for (State.Entry e : st.ledger) {
            if (e.userId.equals(u.id) && e.type == 6) {
                award += e.money;
                awardMonth += e.time >= ms ? e.money : 0;
            }
        }
        return Backend.page(r, list, "awardAll", money(award), "awardMonth", money(awardMonth),
                "collintest", money(interest), "interest", money(interest));
    }

    /** 资金流水；type 0 为全部；status 0 支出，1 收入 */
    static Backend.Reply moneyRecord(Backend.Req r) {
        State.User u = r.user();
        int type = Backend.intOr(r.p("type"), 0);
        List<Object> list = new ArrayList<>();
        for (State.Entry e : r.st.ledger) {
            if (e.userId.equals(u.id) && (type == 0 || e.type == type)) {
                boolean out = e.type == 1 || e.type == 5 || e.type == 8;
                list.add(0, obj("addTime", State.fmt(e.time), "operateMoney", (out ? "-" : "+") + money(e.money),
                        "operateType", e.label, "remark", e.remark, "status", out ? "0" : "1"));
            }
        }
        return Backend.page(r, list);
    }

    /** 新元宝加入记录：type 2 持有中，其余为已退出 */
    static Backend.Reply xplanTender(Backend.Req r) {
        State.User u = r.user();
        boolean holding = "2".equals(r.p("type"));
        List<Object> list = new ArrayList<>();
        for (State.Holding h : r.st.holdings(u, "plan")) {
            if (earning(h) != holding) {
                continue;
            }
            State.Product p = r.st.product("plan", h.productId);
            double principal = h.amount + h.coupon;
            double forfeit = Double.parseDouble(p == null ? "2" : p.info.getOrDefault("forfeitpercent", "2"));
            list.add(0, obj("xplanId", h.productId, "userPlanId", h.id, "name", h.name, "apr", num(h.apr),
                    "timeLimit", String.valueOf(h.term), "outDate", h.quitTime == 0 ? State.fmt(h.ends) : State.fmt(h.quitTime),
                    "accountMoney", money(principal), "handle", "2", "expirationDate", State.fmt(h.ends),
                    "presetTim", State.fmt(h.added), "frontMoney", "0.00", "surplusMoney", money(principal),
                    // 提前退出的违约金（元），退出详情页原样显示
                    "forfeitpercent", money(h.amount * forfeit / 100),
                    "collectInterest", money(holding ? h.interest() : h.earned), "collectEdInterest", money(h.earned),
                    "repayAccountMoney", money(holding ? 0 : "3".equals(h.status)
                            ? h.quitAccount * (1 - forfeit / 100) + h.earned : principal + h.earned),
                    "amountDate", State.fmt(h.added), "status", holding ? "4" : "0",
                    "ishowDetail", "0"));
        }
        return Backend.page(r, list);
    }

    /** 新元宝加入金额投向的散标（平均分配到各散标） */
    static Backend.Reply xplanTenderDetail(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = r.st.holding(r.p("userPlanId"));
        if (h == null || !h.userId.equals(u.id) || !"plan".equals(h.kind)) {
            throw fail(-1, "加入记录不存在");
        }
        List<State.Product> bids = r.st.products("borrow");
        List<Object> list = new ArrayList<>();
        double each = State.r2((h.amount + h.coupon) / Math.max(1, bids.size()));
        for (State.Product b : bids) {
            list.add(obj("amount", money(each), "apr", num(b.apr), "date", State.fmt(h.added), "floatApr", "0",
                    "platform", b.name));
        }
        Backend.Reply reply = ok(obj("accountMoney", money(h.amount + h.coupon), "collectEdInterest", money(h.earned),
                "data", Backend.slice(r, list)));
        reply.total = list.size();
        return reply;
    }

    /** 步步高升加入记录（数组）：type 1 持有中，其余为已退出 */
    static Backend.Reply stepRecord(Backend.Req r) {
        State.User u = r.user();
        boolean holding = "1".equals(r.p("type"));
        List<Object> list = new ArrayList<>();
        for (State.Holding h : r.st.holdings(u, "step")) {
            if (earning(h) != holding) {
                continue;
            }
            State.Product p = r.st.product("step", h.productId);
            long days = InvestApi.days(h);
            List<Object> exits = new ArrayList<>();
            for (State.Exit e : h.exits) {
                exits.add(0, obj("quitApr", num(e.apr), "date", State.fmt(e.time), "quitInterest", money(e.interest),
                        "quitCollintest", money(e.amount + e.interest), "status", "1"));
            }
            list.add(0, obj("stepId", h.productId, "stepJoinId", h.id,
                    "stepJoinIdShow", String.valueOf(r.st.holdings(u, "step").indexOf(h) + 1), "sname", h.name,
                    "account", money(h.amount + h.quitAccount), "remAccount", money(h.amount),
                    "apr", num(ProductApi.stepApr(p, days)), "collintest", money(InvestApi.stepInterest(p, h, h.amount) + h.earned),
                    "day", String.valueOf(days), "addDate", State.fmt(h.added),
                    "quitDate", h.quitTime == 0 ? "" : State.fmt(h.quitTime), "quitAccount", money(h.quitAccount), "step", exits));
        }
        return Backend.array(r, list);
    }

    /** 月月派加入记录（数组）：status 1 持有中，其余为已结束 */
    static Backend.Reply myYypList(Backend.Req r) {
        State.User u = r.user();
        boolean holding = "1".equals(r.p("status"));
        List<Object> list = new ArrayList<>();
        for (State.Holding h : r.st.holdings(u, "yyp")) {
            if (earning(h) != holding) {
                continue;
            }
            List<State.Repay> next = ProductApi.future(h);
            list.add(0, obj("yypJoinId", h.id, "yypId", h.productId, "name", h.name, "account", money(h.amount + h.coupon),
                    "APR", num(h.apr), "joinTime", State.fmt(h.added), "repayMethod", h.style, "terms", h.timeLimitText(),
                    // 已结束的（到期或提前退出）都是 2 已退出，退出时间为实际退出的日子
                    "status", earning(h) ? h.status : "2", "userexpiretime", State.date(h.quitTime > 0 ? h.quitTime : h.ends),
                    "userplannedinterest", money(h.interest()),
                    "repayDate", next.isEmpty() ? "" : State.date(next.get(0).time), "userInterest", money(h.earned),
                    "penalty", "2".equals(h.status) ? "0.00" : money(h.amount * YYP_FORFEIT / 100)));
        }
        return Backend.array(r, list);
    }

    /** 月月派还款计划（数组） */
    static Backend.Reply myYypRepayList(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = r.st.holding(r.p("yypJoinId"));
        if (h == null || !h.userId.equals(u.id) || !"yyp".equals(h.kind)) {
            throw fail(-1, "加入记录不存在");
        }
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (State.Repay x : h.plan()) {
            boolean paid = "2".equals(h.status) || (earning(h) && x.time <= now);
            list.add(obj("repayCapital", money(x.capital), "repayTime", State.date(x.time), "repayIncome", money(x.interest),
                    "status", paid ? "1" : "0"));
        }
        Backend.Reply reply = ok(list);
        reply.total = list.size();
        return reply;
    }

    /** 七天大胜（type 1）/月进斗金（其余）持有：status 4 持有中，其余为已到期 */
    static Backend.Reply prodRecord(Backend.Req r) {
        State.User u = r.user();
        boolean seven = "1".equals(r.p("type"));
        boolean holding = "4".equals(r.p("status"));
        List<Object> list = new ArrayList<>();
        for (State.Holding h : r.st.holdings(u, "prod")) {
            State.Product p = r.st.product("prod", h.productId);
            if ("1".equals(p.type) != seven || earning(h) != holding) {
                continue;
            }
            list.add(0, obj("name", h.name, "account", money(h.amount), "apr", num(h.apr), "timeLimit", h.timeLimitText(),
                    "addTime", State.fmt(h.added), "endTime", State.fmt(h.ends),
                    "repaymentAmount", money(holding ? h.interest() : h.earned)));
        }
        return Backend.page(r, list);
    }

    /** 日日盈交易记录：type 1 转入，2 转出，其余为全部；type 以文字返回，列表直接显示 */
    static Backend.Reply selectTrade(Backend.Req r) {
        State.User u = r.user();
        String type = r.p("type");
        List<Object> list = new ArrayList<>();
        for (State.FundTrade t : r.st.fundTrades) {
            if (t.userId.equals(u.id) && (r.p("fcode").isEmpty() || r.p("fcode").equals(t.fcode))
                    && (!"1".equals(type) && !"2".equals(type) || type.equals(t.type))) {
                list.add(0, obj("type", "1".equals(t.type) ? "转入" : "转出", "createDate", State.fmt(t.time),
                        "tradeNum", money(t.tradeNum), "apr", num(t.apr)));
            }
        }
        return Backend.page(r, list);
    }

    // ---------------------------------------------------------------- transfers and exits

    /**
     * 转让债权：核对支付密码和短信验证码，挂到转让列表。价格为待收本金减去 fundsMoney
     * （让利为正数，加价为负数，原价为 0）。
     */
    static Backend.Reply saveTradeRequest(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = InvestApi.mine(r, u, r.p("tenderId"), "borrow");
        if (!"1".equals(h.status) || h.bought) {
            throw fail(-5, "该债权当前不能转让");
        }
        double capital = 0;
        for (State.Repay x : ProductApi.future(h)) {
            capital += x.capital;
        }
        double price;
        try {
            price = State.r2(capital - Double.parseDouble(r.p("fundsMoney").isEmpty() ? "0" : r.p("fundsMoney")));
        } catch (NumberFormatException e) {
            throw fail(-5, "请输入正确的金额");
        }
        if (price <= 0) {
            throw fail(-5, "转让总价应大于0，请修改让利金额");
        }
        InvestApi.checkPay(u, r.p("payPassword"));
        if (!r.st.useSms(u.phone, r.p("code"))) {
            throw fail(-5, "验证码错误或已过期");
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

    /** 月月派提前退出：扣违约金 */
    static Backend.Reply quitYyp(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = InvestApi.mine(r, u, r.p("yypJoinId"), "yyp");
        InvestApi.checkPay(u, r.p("payPwd"));
        return quit(r, u, h, YYP_FORFEIT);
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
        InvestApi.checkPay(u, r.p("payPassword"));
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
        State.Product p = InvestApi.product(r, "step", r.p("stepId"));
        return ok(obj("addSteps", num(p.step), "quitSteps", num(p.step), "userLowestQuit", num(p.step)));
    }

    /** 步步高升退出（部分或全部）：本金加持有期间的利息回到可用余额 */
    static Backend.Reply quitStep(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = InvestApi.mine(r, u, r.p("stepJoinId"), "step");
        State.Product p = r.st.product("step", h.productId);
        double amount = r.money("payMoney");
        InvestApi.checkPay(u, r.p("payPwd"));
        if (!"1".equals(h.status) || amount > h.amount) {
            throw fail(-5, "退出金额不能大于持有金额");
        }
        if (amount != h.amount && (amount < p.step || Math.abs(amount / p.step - Math.rint(amount / p.step)) > 1e-9)) {
            throw fail(-5, "退出金额必须为" + num(p.step) + "的整数倍");
        }
        double interest = InvestApi.stepInterest(p, h, amount);
        State.Exit e = new State.Exit();
        e.time = System.currentTimeMillis();
        e.amount = amount;
        e.apr = ProductApi.stepApr(p, InvestApi.days(h));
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
                "productId", p.id, "servicenum", "0.00", "terms", String.valueOf(InvestApi.days(h)), "tradeid", h.id));
    }

    /** 预览退出 quitAccount 元可得的利息 */
    static Backend.Reply quitInterest(Backend.Req r) {
        State.User u = r.user();
        State.Holding h = InvestApi.mine(r, u, r.p("stepJoinId"), "step");
        State.Product p = r.st.product("step", h.productId);
        double amount = Math.min(r.money("quitAccount"), h.amount);
        return ok(obj("remaCapital", money(h.amount - amount), "interest", money(InvestApi.stepInterest(p, h, amount)),
                "deductRedAmount", "0.00"));
    }
}
