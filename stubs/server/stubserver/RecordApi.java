// Backend replacement for the app's lending server (stubs/): the user's holdings, repayment plans, ledger and trade records.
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
 * 记录接口：散标/债权持有及详情、待收计划、资金流水、新元宝/步步高升/月月派/七天大胜/月进斗金加入记录、日日盈交易记录。
 */
final class RecordApi {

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
        return obj("borrowId", h.productId, "tenderId", h.id, "requestId", h.requestId, "name", h.name, "apr", num(h.apr),
                "timeLimit", h.timeLimitText(), "account", money(h.amount + h.coupon), "effectiveMoney", money(h.amount + h.coupon),
                "funds", money(h.amount + h.coupon), "repaymentAmount", money(due),
                "schedule", String.valueOf(p == null ? 1 : p.schedule()), "status", h.status, "type", h.bought ? "1" : "0",
                "tenderTime", State.fmt(h.added), "desc", h.style, "borrowType", p == null ? "6" : ProductApi.borrowType(p),
                "paymentMethod", h.style, "traderequsetMethod", h.style);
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
        long now = System.currentTimeMillis();
        for (State.Repay x : h.plan()) {
            boolean done = !earning(h) || x.time <= now;
            if (!done) {
                left++;
                dueCapital += x.capital;
                due += x.capital + x.interest;
            } else {
                paid += x.capital + x.interest;
            }
            plan.add(obj("type", done ? "1" : "0", "tenderDuein", money(x.capital + x.interest),
                    "repaymentInterest", money(x.interest), "repayCapital", money(x.capital), "repayTime", State.date(x.time)));
        }
        Backend.Reply reply = ok(obj("name", h.name, "apr", num(h.apr),
                "account", money("5".equals(h.status) ? h.price : h.amount + h.coupon), "repaymentAmount", money(due),
                "repaymentAmountYes", money(paid), "repayCapital", money(dueCapital), "remainingDate", String.valueOf(left),
                "vip", "1".equals(u.vipIspassed) ? "0.9" : "1", "isTradeTransfer", "1".equals(h.status) && !h.bought ? "1" : "",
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

    /** 资金流水；type 0 为全部 */
    static Backend.Reply moneyRecord(Backend.Req r) {
        State.User u = r.user();
        int type = Backend.intOr(r.p("type"), 0);
        List<Object> list = new ArrayList<>();
        for (State.Entry e : r.st.ledger) {
            if (e.userId.equals(u.id) && (type == 0 || e.type == type)) {
                boolean out = e.type == 1 || e.type == 5 || e.type == 8;
                list.add(0, obj("addTime", State.fmt(e.time), "operateMoney", (out ? "-" : "+") + money(e.money),
                        "operateType", e.label, "remark", e.remark, "status", e.status));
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
            list.add(0, obj("xplanId", h.productId, "userPlanId", h.id, "name", h.name, "apr", num(h.apr),
                    "timeLimit", String.valueOf(h.term), "outDate", h.quitTime == 0 ? State.fmt(h.ends) : State.fmt(h.quitTime),
                    "accountMoney", money(principal), "handle", "2", "expirationDate", State.fmt(h.ends),
                    "presetTim", State.fmt(h.added), "frontMoney", "0.00", "surplusMoney", money(principal),
                    "forfeitpercent", p == null ? "2" : p.info.getOrDefault("forfeitpercent", "2"),
                    "collectInterest", money(holding ? h.interest() : h.earned), "collectEdInterest", money(h.earned),
                    "repayAccountMoney", money(holding ? 0 : h.quitAccount + h.earned),
                    "amountDate", h.quitTime == 0 ? "" : State.fmt(h.quitTime), "status", holding ? "4" : "0",
                    "ishowDetail", "1"));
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
            list.add(0, obj("stepId", h.productId, "stepJoinId", h.id, "stepJoinIdShow", "0", "sname", h.name,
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
                    "status", h.status, "userexpiretime", State.date(h.ends), "userplannedinterest", money(h.interest()),
                    "repayDate", next.isEmpty() ? "" : State.date(next.get(0).time), "userInterest", money(h.earned),
                    "penalty", "3".equals(h.status) ? money(h.amount * 0.01) : "0.00"));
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

    /** 日日盈交易记录：type 1 转入，2 转出，其余为全部 */
    static Backend.Reply selectTrade(Backend.Req r) {
        State.User u = r.user();
        String type = r.p("type");
        List<Object> list = new ArrayList<>();
        for (State.FundTrade t : r.st.fundTrades) {
            if (t.userId.equals(u.id) && (r.p("fcode").isEmpty() || r.p("fcode").equals(t.fcode))
                    && (!"1".equals(type) && !"2".equals(type) || type.equals(t.type))) {
                list.add(0, obj("type", t.type, "createDate", State.fmt(t.time), "tradeNum", money(t.tradeNum),
                        "apr", num(t.apr)));
            }
        }
        return Backend.page(r, list);
    }
}
