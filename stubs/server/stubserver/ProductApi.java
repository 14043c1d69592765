// Backend replacement for the app's lending server (stubs/): banners, product lists, product details and calculators.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.fail;
import static stubserver.Backend.obj;
import static stubserver.Backend.ok;
import static stubserver.State.money;
import static stubserver.State.num;

/**
 * 产品接口：轮播图、精选/热门产品、散标、新元宝、债权转让、月月派、七天大胜/月进斗金、步步高升、日日盈，
 * 以及投资人列表和收益计算。列表里的剩余金额都取自当前数据。
 */
final class ProductApi {

    private ProductApi() {
    }

    static void routes(Map<String, Backend.Api> m) {
        m.put("account/ppt.html", ProductApi::ppt);
        m.put("index/choiceProductList.html", ProductApi::choiceProductList);
        m.put("index/hotProductList.html", ProductApi::hotProductList);
        m.put("borrow/borrowList.html", ProductApi::borrowList);
        m.put("borrow/v6BorrowDetails.html", ProductApi::borrowDetails);
        m.put("borrow/v6BorrowTender.html", ProductApi::borrowTender);
        m.put("calculator/repayAccount.html", ProductApi::repayAccount);
        m.put("xplan/xplanDetails.html", ProductApi::xplanDetails);
        m.put("traderequest/queryTradeRequestMore.html", ProductApi::tradeList);
        m.put("traderequest/requestDetail.html", ProductApi::requestDetail);
        m.put("yypplan/yypDetails.html", ProductApi::yypDetails);
        m.put("prod/prodDetails.html", ProductApi::prodDetails);
        m.put("prod/calculatorProd.html", ProductApi::calculatorProd);
        m.put("step/stepDetails.html", ProductApi::stepDetails);
        m.put("fund/selectFund.html", ProductApi::selectFund);
    }

    static Backend.Reply ppt(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        int i = 1;
        for (State.Banner b : r.st.banners) {
            // xxdFinance:// 链接由 App 直接打开对应页面，原样下发；其余为可分享的活动页面
            boolean link = b.url.startsWith("xxdFinance://");
            String url = link ? b.url : r.base() + b.url;
            list.add(obj("imgpath", r.base() + b.imgpath, "pptUrl", r.base() + b.imgpath, "url", url,
                    "title", b.title, "disOrder", String.valueOf(i++), "shareTopic", b.title, "shareUrl", url,
                    "switchLink", link ? "0" : "1"));
        }
        return ok(list);
    }

    /** 精选：每类取一个 */
    static Backend.Reply choiceProductList(Backend.Req r) {
        State st = r.st;
        State.User u = r.optUser();
        List<Object> list = new ArrayList<>();
        list.add(entry(st, u, "fund", first(st, "fund")));
        list.add(entry(st, u, "plan", first(st, "plan")));
        list.add(entry(st, u, "sevenGold", prod(st, "1")));
        list.add(entry(st, u, "monthGold", prod(st, "2")));
        list.add(entry(st, u, "reglIntst", first(st, "yyp")));
        list.add(entry(st, u, "step", first(st, "step")));
        list.removeIf(o -> o == null);
        return ok(list);
    }

    /** 热门：单个对象是一个产品；新元宝和月月派各为一组（数组） */
    static Backend.Reply hotProductList(Backend.Req r) {
        State st = r.st;
        State.User u = r.optUser();
        List<Object> list = new ArrayList<>();
        list.add(entry(st, u, "fund", first(st, "fund")));
        list.add(entry(st, u, "sevenGold", prod(st, "1")));
        list.add(entry(st, u, "monthGold", prod(st, "2")));
        list.add(entry(st, u, "step", first(st, "step")));
        List<Object> plans = new ArrayList<>();
        for (State.Product p : st.products("plan")) {
            plans.add(entry(st, u, "plan", p));
        }
        List<Object> yyps = new ArrayList<>();
        for (State.Product p : st.products("yyp")) {
            yyps.add(entry(st, u, "reglIntst", p));
        }
        list.add(plans);
        list.add(yyps);
        list.removeIf(o -> o == null);
        return ok(list);
    }

    /** 首页列表里的一项 */
    static Map<String, Object> entry(State st, State.User u, String type, State.Product p) {
        if (p == null) {
            return null;
        }
        boolean open = p.remaining > 0;
        String min = num(p.minApr), max = num(p.maxApr), flt = p.floatApr > 0 ? num(p.floatApr) : "", nat = "0";
        boolean canBuy = open;
        String status = p.status;
        switch (type) {
            case "fund":
                max = "";
                break;
            case "sevenGold":
                canBuy = open && canBuySeven(st, u, p);
                max = num(p.floatApr);
                status = open ? "true" : "false";
                nat = p.type;
                break;
            case "monthGold":
                // 月进斗金：maxApr 和 account 是已售比例（0 到 1），canBuy 为 true 表示已售罄
                max = String.valueOf(p.schedule());
                canBuy = !open;
                nat = p.type;
                break;
            case "step":
                break;
            default:
                min = num(p.apr);
                max = num(p.apr);
        }
        return obj("productType", type, "productId", p.id, "name", p.name, "minApr", min, "maxApr", max, "floatApr", flt,
                "timeLimit", "step".equals(type) ? "30" : "fund".equals(type) ? money(10000 * p.apr / 100 / 365) : p.timeLimit(),
                "lowestTender", num(p.lowest), "account", "monthGold".equals(type) ? String.valueOf(p.schedule()) : money(p.account),
                "remAccount", money(p.remaining),
                "accountTitle", wan(p.account), "status", status, "startTime", State.fmt(p.start),
                "endTime", "sevenGold".equals(type) || "monthGold".equals(type) ? State.fmt(dayEnd()) : State.fmt(p.end),
                "currentTime", String.valueOf(System.currentTimeMillis()), "isNationalDay", nat, "canBuy", canBuy);
    }

    static State.Product first(State st, String kind) {
        List<State.Product> list = st.products(kind);
        for (State.Product p : list) {
            if (p.remaining > 0) {
                return p;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    static State.Product prod(State st, String type) {
        for (State.Product p : st.products("prod")) {
            if (p.type.equals(type)) {
                return p;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- bids

    static Backend.Reply borrowList(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        for (State.Product p : r.st.products("borrow")) {
            list.add(borrow(p));
        }
        return Backend.page(r, list);
    }

    static Map<String, Object> borrow(State.Product p) {
        return obj("id", p.id, "borrowId", p.id, "name", p.name, "apr", num(p.apr), "timeLimit", p.timeLimit(),
                "schedule", String.valueOf(p.schedule()), "surplus", money(p.remaining), "surplus2", money(p.remaining),
                "account", money(p.account), "accountYes", money(p.account - p.remaining),
                "award", p.info.getOrDefault("award", "0"), "status", p.remaining > 0 ? "2" : "3",
                "type", borrowType(p), "lowestTender", num(p.lowest), "mostTender", num(p.most));
    }

    static String borrowType(State.Product p) {
        return new String[]{"6", "8", "9"}[Math.abs(p.id.hashCode()) % 3];
    }

    static Backend.Reply borrowDetails(Backend.Req r) {
        State.Product p = r.st.product("borrow", r.p("borrowId"));
        if (p == null) {
            throw fail(-1, "借款标不存在");
        }
        Map<String, Object> m = borrow(p);
        m.put("style", p.style);
        m.put("tenderTimes", String.valueOf(p.tenderTimes));
        m.put("headImg", r.base() + "static/images/head.png");
        for (Map.Entry<String, String> e : p.info.entrySet()) {
            m.putIfAbsent(e.getKey(), e.getValue());
        }
        return ok(m);
    }

    /** 投资人列表；type 1 散标, 2 新元宝, 3 七天大胜/月进斗金, 4 步步高升, 5 月月派 */
    static Backend.Reply borrowTender(Backend.Req r) {
        String kind;
        switch (r.p("type")) {
            case "2":
                kind = "plan";
                break;
            case "3":
                kind = "prod";
                break;
            case "4":
                kind = "step";
                break;
            case "5":
                kind = "yyp";
                break;
            default:
                kind = "borrow";
        }
        String id = r.p("borrowId");
        List<Object> list = new ArrayList<>();
        for (State.Holding h : r.st.holdings) {
            if (h.kind.equals(kind) && h.productId.equals(id) && !h.bought) {
                State.User u = r.st.users.get(h.userId);
                list.add(0, obj("userName", hide(u.userName), "money", money(h.amount + h.coupon), "addTime", State.fmt(h.added),
                        "terminalVer", "Android", "status", "1"));
            }
        }
        List<?> page = Backend.slice(r, list);
        Backend.Reply reply = ok(obj("total_count", list.size(), "tenders", page, "data", page));
        reply.total = list.size();
        return reply;
    }

    /** 收益计算：散标按 borrowId，债权转让按 requestId */
    static Backend.Reply repayAccount(Backend.Req r) {
        double amount = r.money("accountMoney");
        List<State.Repay> plan;
        State.Product p = r.st.product("borrow", r.p("borrowId"));
        if (p != null) {
            plan = State.plan(amount, p.apr, p.term, p.unit, p.style, System.currentTimeMillis());
        } else {
            State.Holding h = forSale(r.st, r.p("requestId"));
            if (h == null) {
                throw fail(-1, "标的不存在");
            }
            plan = future(h);
        }
        List<Object> list = new ArrayList<>();
        double income = 0;
        for (State.Repay x : plan) {
            income += x.interest;
            list.add(obj("order", String.valueOf(x.order), "repayDate", State.date(x.time), "repayCapital", money(x.capital),
                    "repayInterest", money(x.interest), "repayAccount", money(x.capital + x.interest)));
        }
        return ok(obj("repayMonthAccount", money(income), "data", list));
    }

    // ---------------------------------------------------------------- 新元宝

    static Backend.Reply xplanDetails(Backend.Req r) {
        State.Product p = r.st.product("plan", r.p("xplanId"));
        if (p == null) {
            throw fail(-1, "计划不存在");
        }
        String end = State.fmt(p.end).substring(0, 16);
        return ok(obj("xplanId", p.id, "id", p.id, "name", p.name, "account", money(p.account), "surplus", money(p.remaining),
                "minApr", num(p.minApr), "maxApr", num(p.maxApr), "floatApr", p.floatApr > 0 ? num(p.floatApr) : "",
                "timeLimit", p.timeLimit(), "schedule", String.valueOf(p.schedule()), "status", p.status,
                "startTime", State.fmt(p.start).substring(0, 16), "endTime", end, "step", num(p.step),
                "leastAmount", num(p.lowest), "mostAmount", num(p.most), "dateNum", "1",
                "isBuy", p.remaining >= p.lowest && p.end > System.currentTimeMillis() ? "1" : "0",
                "count", String.valueOf(p.tenderTimes), "earnestPercent", "0", "earnestMax", "0", "presalePayEnd", end,
                "apr", num(p.minApr), "sortTime", State.fmt(p.start), "sortEndTime", State.fmt(p.end),
                "account2", money(p.account), "forfeitpercent", p.info.getOrDefault("forfeitpercent", "2")));
    }

    // ---------------------------------------------------------------- 债权转让

    static State.Holding forSale(State st, String requestId) {
        for (State.Holding h : st.holdings) {
            if ("5".equals(h.status) && h.requestId.equals(requestId)) {
                return h;
            }
        }
        return null;
    }

    /** 持有中尚未到期的还款计划 */
    static List<State.Repay> future(State.Holding h) {
        List<State.Repay> list = new ArrayList<>();
        for (State.Repay x : h.plan()) {
            if (x.time > System.currentTimeMillis()) {
                list.add(x);
            }
        }
        return list;
    }

    static Backend.Reply tradeList(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        for (State.Holding h : r.st.holdings) {
            if ("5".equals(h.status)) {
                list.add(0, trade(r, h));
            }
        }
        return Backend.page(r, list);
    }

    static Map<String, Object> trade(Backend.Req r, State.Holding h) {
        State.Product p = r.st.product(h.kind, h.productId);
        double capital = 0;
        List<State.Repay> left = future(h);
        for (State.Repay x : left) {
            capital += x.capital;
        }
        return obj("requestId", h.requestId, "tenderId", h.id, "name", h.name, "apr", num(h.apr),
                "timeLimit", left.size() + "个月", "account", money(h.price), "type", "1", "borrowType", borrowType(p),
                "headImg", r.base() + "static/images/head.png", "repayCapital", money(capital), "paymentMethod", h.style);
    }

    static Backend.Reply requestDetail(Backend.Req r) {
        State.Holding h = forSale(r.st, r.p("requestId"));
        if (h == null) {
            throw fail(-1, "该债权已转让或已撤销");
        }
        State.Product p = r.st.product(h.kind, h.productId);
        Map<String, Object> m = trade(r, h);
        double interest = 0, capital = 0;
        List<State.Repay> left = future(h);
        for (State.Repay x : left) {
            interest += x.interest;
            capital += x.capital;
        }
        m.put("borrowId", p.id);
        m.put("repaymentInterest", money(interest));
        m.put("repaymentAmount", money(capital + interest));
        m.put("nextRepaymentTime", left.isEmpty() ? "" : State.date(left.get(0).time));
        m.put("remainingDate", String.valueOf(left.size()));
        m.put("funds", money(h.amount + h.coupon));
        m.put("style", p.style);
        for (Map.Entry<String, String> e : p.info.entrySet()) {
            m.putIfAbsent(e.getKey(), e.getValue());
        }
        return ok(m);
    }

    // ---------------------------------------------------------------- 月月派

    static Backend.Reply yypDetails(Backend.Req r) {
        State.Product p = r.st.product("yyp", r.p("yypId"));
        if (p == null) {
            throw fail(-1, "产品不存在");
        }
        return ok(obj("yypId", p.id, "name", p.name, "description", p.description, "openTime", State.fmt(p.start),
                "closeTime", State.fmt(p.end), "account", money(p.account), "remAccount", money(p.remaining),
                "lowestTender", num(p.lowest), "mostTender", num(p.most), "step", num(p.step), "terms", p.timeLimit(),
                "apr", num(p.apr), "floatApr", p.floatApr > 0 ? num(p.floatApr) : "", "repayMethod", p.style,
                "status", p.status, "isBuy", p.remaining > 0 ? "1" : "0", "totalCount", String.valueOf(p.tenderTimes),
                "title", p.name));
    }

    // ---------------------------------------------------------------- 七天大胜、月进斗金

    static Backend.Reply prodDetails(Backend.Req r) {
        State.Product p = prod(r.st, r.p("type"));
        if (p == null) {
            throw fail(-1, "产品不存在");
        }
        State.User u = r.optUser();
        boolean can = canBuySeven(r.st, u, p);
        boolean sevenDay = "1".equals(p.type);
        return ok(obj("prodKindCode", p.id, "name", p.name, "type", p.type, "apr", num(p.apr),
                "floatApr", p.floatApr > 0 ? num(p.floatApr) : "", "timeLimit", p.timeLimit(), "validDays", String.valueOf(p.term),
                "lowestTender", num(p.lowest), "mostTender", num(sevenDay && !can ? 0 : Math.min(p.most, p.remaining)),
                "stepSum", num(p.step), "untendSum", money(p.remaining), "percent", String.valueOf(p.schedule()),
                "totalCount", String.valueOf(p.tenderTimes), "startDate", State.fmt(dayStart()), "endDate", State.fmt(dayEnd()),
                "curUserCanBuy", !sevenDay || can ? "yes" : "no", "isNewUser", isNew(r.st, u) ? "true" : "false",
                "isGameOver", p.remaining < p.lowest ? "1" : "0"));
    }

    /** 七天大胜每人限购一次 */
    static boolean canBuySeven(State st, State.User u, State.Product p) {
        if (u == null) {
            return true;
        }
        for (State.Holding h : st.holdings(u, "prod")) {
            if (h.productId.equals(p.id)) {
                return false;
            }
        }
        return true;
    }

    /** 没有任何投资的用户 */
    static boolean isNew(State st, State.User u) {
        return u == null || st.holdings(u, null).isEmpty();
    }

    /** 七天大胜/月进斗金的年化：新用户买七天大胜另加新手加息 */
    static double prodApr(State st, State.User u, State.Product p) {
        return p.apr + ("1".equals(p.type) && isNew(st, u) ? p.floatApr : 0);
    }

    static Backend.Reply calculatorProd(Backend.Req r) {
        State.Product p = r.st.product("prod", r.p("deployId"));
        if (p == null) {
            throw fail(-1, "产品不存在");
        }
        double amount = r.money("payMoney");
        double apr = prodApr(r.st, r.optUser(), p);
        double gains = State.plan(amount, apr, p.term, p.unit, p.style, System.currentTimeMillis()).get(0).interest;
        return ok(obj("arrivalGains", money(gains)));
    }

    // ---------------------------------------------------------------- 步步高升

    static Backend.Reply stepDetails(Backend.Req r) {
        State.Product p = first(r.st, "step");
        State.User u = r.optUser();
        double held = u == null ? 0 : r.st.invested(u, "step", null);
        return ok(obj("stepId", p.id, "sname", p.name, "description", p.description, "openDate", State.fmt(p.start),
                "closeDate", State.fmt(p.end), "minApr", num(p.minApr), "stepApr", num(p.stepApr), "maxApr", num(p.maxApr),
                "floatapr", num(p.floatApr), "account", money(p.account), "remAccount", money(p.remaining),
                "userLowestTender", num(p.lowest), "userMostTender", num(Math.max(0, Math.min(p.most - held, p.remaining))),
                "addSteps", num(p.step), "userLowestQuit", num(p.step), "quitSteps", num(p.step), "status", p.status,
                "totalCount", String.valueOf(p.tenderTimes), "timeLimit", "30"));
    }

    /** 步步高升持有 days 天时的年化 */
    static double stepApr(State.Product p, long days) {
        return Math.min(p.maxApr, p.minApr + p.stepApr * (days / 30));
    }

    // ---------------------------------------------------------------- 日日盈

    static Backend.Reply selectFund(Backend.Req r) {
        State st = r.st;
        State.Product p = first(st, "fund");
        State.User u = r.optUser();
        double held = u == null ? 0 : st.invested(u, "fund", null);
        double earned = 0;
        int trades = 0;
        if (u != null) {
            for (State.Holding h : st.holdings(u, "fund")) {
                earned += h.earned;
            }
            for (State.FundTrade t : st.fundTrades) {
                trades += t.userId.equals(u.id) ? 1 : 0;
            }
        }
        long tomorrow = State.plus(System.currentTimeMillis(), 1, "天");
        Map<String, Object> f = obj("fcode", p.id, "fname", p.name, "status", "2", "apr", num(p.apr),
                "account", money(p.account), "remAccount", money(p.remaining), "lowestTender", num(p.lowest),
                "MostTender", num(p.most), "userMostTender", num(Math.max(0, p.most - held)), "userAccount", money(held),
                // investUsable：这个用户还能转入多少（不看余额）
                "investUsable", money(Math.max(0, Math.min(p.most - held, p.remaining))), "isInvested", held > 0 ? "1" : "0",
                "isBalance", "0",
                "purchase", "0", "ransom", "0", "maxAvailableRansom", money(held),
                "dailyIncome", money(held * p.apr / 100 / 365), "yearIncome", num(p.apr), "totalEarnings", money(earned),
                "tradeNum", String.valueOf(trades), "arrivalDate", State.date(tomorrow), "openDate", State.fmt(p.start),
                "closeDate", State.fmt(p.end), "activityIncome", "0.00", "isIncome", "1",
                "url", r.base() + "v5_mobile/pages/fund/rry-help.jsp", "title", p.name);
        return ok(obj("data", List.of(f)));
    }

    // ---------------------------------------------------------------- helpers

    static String hide(String name) {
        return name.length() <= 2 ? name.charAt(0) + "*" : name.charAt(0) + "***" + name.charAt(name.length() - 1);
    }

    static String wan(double yuan) {
        return yuan >= 10000 ? num(yuan / 10000) + "万" : num(yuan) + "元";
    }

    static long dayStart() {
        Calendar c = Calendar.getInstance(State.ZONE);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long dayEnd() {
        return dayStart() + 24 * 3600 * 1000L - 1000;
    }
}
