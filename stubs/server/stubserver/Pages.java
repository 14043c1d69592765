// Backend replacement for the app's lending server (stubs/): the plain local web pages, the pay page and placeholder images.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static stubserver.Backend.fail;

/**
 * 页面：app 在 WebView 里打开的说明、协议、合同页面，充值支付页面（提交一次后入账），
 * 以及图片占位、采集用的 1×1 GIF 和图片验证码。
 */
final class Pages {

    private Pages() {
    }

    static void routes(Map<String, Backend.Api> m) {
        m.put("v5_mobile/pages/pay/pay_submit.jsp", Pages::paySubmit);
        m.put("v5_mobile/pages/pay/pay_confirm.jsp", Pages::payConfirm);
        m.put("weixin/view/regist_agreement.html", r -> page("注册协议",
                "<p>欢迎注册成为本平台用户。注册前请仔细阅读本协议，注册即表示您同意本协议的全部条款。</p>"
                        + "<p>1. 用户应提供真实、准确的注册信息，并妥善保管账户和密码。</p>"
                        + "<p>2. 平台依法保护用户的个人信息，未经许可不向第三方披露。</p>"
                        + "<p>3. 出借有风险，用户应根据自身情况谨慎决策。</p>"));
        m.put("v5_mobile/pages/fund/rry-help.jsp", r -> page("日日盈常见问题",
                "<p>日日盈按日计息，转入次日起息，可随时转出，转出资金次日到账。</p>"));
        m.put("v5_mobile/pages/fund/rry_credittrainsfer.jsp", r -> page("日日盈债权转让说明",
                "<p>日日盈资金投向平台优质散标债权，转出时由平台撮合债权转让。</p>"));
        m.put("v5_mobile/pages/prod/help-7day.jsp", r -> page("七天大胜说明",
                "<p>七天大胜锁定期7天，每人限购一次，新用户另享新手加息，到期本息自动返还至账户。</p>"));
        m.put("prod/prod_introduce.html", r -> page("产品介绍", "<p>" + ("1".equals(r.p("type"))
                ? "七天大胜：锁定期7天，到期一次性还本付息。" : "月进斗金：锁定期1个月，每日限量发售，到期一次性还本付息。") + "</p>"));
        m.put("step/prod_introduce.html", r -> page("步步高升介绍",
                "<p>步步高升：持有越久收益越高，每满30天年化利率提高0.5%，最高10%，可随时退出。</p>"));
        m.put("yypplan/prod_introduce.html", r -> page("月月派介绍", "<p>月月派：投资次日起息，每月付息，到期还本。</p>"));
        m.put("comm/prod_introduce.html", r -> page("下载客户端", "<p>请在应用商店搜索并下载最新版客户端。</p>"));
        m.put("edition/pingtai.html", r -> page("平台介绍", "<p>本平台是一家网络借贷信息中介平台，为出借人和借款人提供信息撮合服务。</p>"));
        m.put("xplan/agreement.html", r -> page("新元宝服务协议", "<p>计划编号：" + esc(r.p("xplanId")) + "，用户编号："
                + esc(r.p("userId")) + "。</p><p>出借人加入新元宝计划，资金由系统自动投标，锁定期结束后本息返还至账户。</p>"));
        m.put("yypplan/agreement.html", r -> page("月月派服务协议", "<p>产品编号：" + esc(r.p("yypId")) + "，加入编号："
                + esc(r.p("joinId")) + "。</p><p>投资次日起息，每月付息，到期还本；提前退出收取1%违约金。</p>"));
        m.put("prod/agreement.html", r -> page("产品服务协议", "<p>产品编号：" + esc(r.p("deployId"))
                + "。</p><p>锁定期内不可退出，到期一次性还本付息。</p>"));
        m.put("step/agreement.html", r -> page("步步高升服务协议", "<p>加入编号：" + esc(r.p("stepJoinId"))
                + "。</p><p>持有满30天年化利率逐级提高，可部分或全部退出，退出金额须为100元的整数倍。</p>"));
        m.put("traderequest/showContract.html", r -> page("债权转让协议", "<p>转让编号：" + esc(r.p("requestId"))
                + "。</p><p>受让人支付转让价款后取得该笔债权剩余的全部本息收益权。</p>"));
        m.put("borrow/borrowcontract.html", r -> page("借款协议", "<p>借款编号：" + esc(r.p("borrowId"))
                + "，出借人编号：" + esc(r.p("userId")) + "。</p><p>借款人按约定的还款方式和期限归还本息。</p>"));
        m.put("html/special/partner.html", r -> page("合作伙伴", "<p>本平台与多家银行和第三方支付机构合作，资金由第三方存管。</p>"));
        m.put("html/activity/novice.html", r -> campaign(r, "新手专享", "新用户首次购买七天大胜，享受额外2%加息。",
                "html/activity/novice.html", "static/images/activity1.png"));
        m.put("html/activity/invite.html", r -> campaign(r, "邀请好友", "邀请好友注册并投资，双方均可获得红包奖励。",
                "html/activity/invite.html", "static/images/activity2.png"));
        m.put("html/activity/xxduid.html", Pages::memberDay);
        m.put("html/help/cash.html", r -> page("提现说明", "<p>每月前" + State.FREE_CASH + "次提现免费，之后按提现金额的"
                + State.CASH_RATE * 100 + "%收取手续费，最低" + State.num(State.MIN_CHARGE) + "元，最高"
                + State.num(State.MAX_CHARGE) + "元。</p>"));
        m.put("", r -> page("首页", "<p>理财服务平台</p>"));
        m.put("__xa.gif", r -> Backend.raw("image/gif", GIF));
    }

    /** 没有注册的路径：图片给占位图，v5_mobile/mobile/ 下的接口答“接口不存在”，其余 404 */
    static Backend.Reply other(Backend.Req r) {
        String p = r.path.toLowerCase();
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return Backend.raw("image/png", placeholder());
        }
        if (p.endsWith(".gif")) {
            return Backend.raw("image/gif", GIF);
        }
        if (r.api) {
            System.err.println("[backend] 未实现的接口: " + r.path);
            throw fail(-1, "接口不存在");
        }
        Backend.Reply reply = page("页面不存在", "<p>您访问的页面不存在。</p>");
        reply.status = 404;
        return reply;
    }

    // ---------------------------------------------------------------- 充值

    /** 充值页面：userId、moneyOrder 和 bankId 或 cardNo；生成一张待支付的充值单 */
    static Backend.Reply paySubmit(Backend.Req r) {
        State st = r.st;
        State.User u = st.users.get(r.p("userId"));
        if (u == null) {
            u = r.optUser();
        }
        if (u == null) {
            return page("充值失败", "<p>用户不存在，请重新登录后再试。</p><p><a href=\"xxd://action=2\">返回</a></p>");
        }
        double amount;
        try {
            amount = State.r2(Double.parseDouble(r.p("moneyOrder")));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return page("充值失败", "<p>充值金额不正确。</p><p><a href=\"xxd://action=2\">返回</a></p>");
        }
        State.Order o = new State.Order();
        o.orderNo = st.nextId();
        o.userId = u.id;
        o.amount = amount;
        String bank;
        if (!r.p("bankId").isEmpty()) {
            State.Card c = State.card(u, r.p("bankId"));
            if (c == null) {
                return page("充值失败", "<p>银行卡不存在。</p><p><a href=\"xxd://action=2\">返回</a></p>");
            }
            o.bankId = c.bankId;
            bank = c.bankName + " 尾号" + AccountApi.tail(c.cardNo);
        } else {
            String cardNo = r.p("cardNo").replace(" ", "");
            String[] bin = State.bin(cardNo);
            if (bin == null || !cardNo.matches("^[0-9]{16,19}$")) {
                return page("充值失败", "<p>银行卡号不正确或暂不支持该银行。</p><p><a href=\"xxd://action=2\">返回</a></p>");
            }
            o.cardNo = cardNo;
            bank = bin[2] + " 尾号" + AccountApi.tail(cardNo);
        }
        st.orders.put(o.orderNo, o);
        return page("确认支付", "<p>充值金额：<b id=\"amount\">" + State.money(amount) + "</b> 元</p>"
                + "<p>付款银行卡：" + esc(bank) + "</p>"
                + "<form method=\"post\" action=\"pay_confirm.jsp\">"
                + "<input type=\"hidden\" name=\"orderNo\" value=\"" + o.orderNo + "\"/>"
                + "<button type=\"submit\" id=\"pay\">确认支付</button></form>"
                + "<p><a href=\"xxd://action=2\">取消</a></p>");
    }

    /** 提交充值单：第一次提交时入账，新卡号绑定为用户的银行卡 */
    static Backend.Reply payConfirm(Backend.Req r) {
        State st = r.st;
        State.Order o = st.orders.get(r.p("orderNo"));
        if (o == null) {
            return page("支付失败", "<p>充值单不存在。</p><p><a href=\"xxd://action=2\">返回</a></p>");
        }
        if (o.paid) {
            return page("支付失败", "<p>该充值单已支付，请勿重复提交。</p><p><a href=\"xxd://account\">查看账户</a></p>");
        }
        State.User u = st.users.get(o.userId);
        State.Card card = State.card(u, o.bankId);
        if (card == null && !o.cardNo.isEmpty()) {
            for (State.Card c : u.cards) {
                if (c.cardNo.equals(o.cardNo)) {
                    card = c;
                }
            }
            if (card == null) {
                card = st.addCard(u, o.cardNo, State.bin(o.cardNo)[1], "", "", "", u.cards.isEmpty());
            }
        }
        o.paid = true;
        st.recharge(u, o.amount, card);
        return page("充值成功", "<p>充值成功，<b id=\"amount\">" + State.money(o.amount) + "</b> 元已到账。</p>"
                + "<p>可用余额：" + State.money(u.useMoney) + " 元</p>"
                + "<p><a href=\"xxd://account\">查看账户</a> <a href=\"xxd://action=1\">完成</a></p>"
                + "<script>setTimeout(function(){location.href='xxd://action=1';},1500);</script>");
    }

    // ---------------------------------------------------------------- 活动页面

    /** 活动页面：页内的登录、注册和分享链接用 app 的 xxd:// 协议 */
    static Backend.Reply campaign(Backend.Req r, String title, String text, String path, String img) {
        String share = "xxd://home/web?isshare=1&img=" + enc(r.base() + img) + "&shareurl=" + enc(r.base() + path)
                + "&title=" + enc(title) + "&des=" + enc(text);
        return page(title, "<p>" + esc(text) + "</p>"
                + "<p><a href=\"xxd://action=login\">立即登录</a> <a href=\"xxd://action=register\">免费注册</a></p>"
                + "<p><a href=\"" + esc(share) + "\">分享给好友</a></p>");
    }

    /** 会员日：uid 和 sign = md5(uid + 当天的会员日串) 对上才认出用户 */
    static Backend.Reply memberDay(Backend.Req r) {
        State.User u = r.st.users.get(r.p("uid"));
        String key = State.md5("memberday" + State.date(System.currentTimeMillis()));
        if (u == null || !State.md5(u.id + key).equals(r.p("sign"))) {
            return page("会员日", "<p>请先登录后参加会员日活动。</p><p><a href=\"xxd://action=login\">立即登录</a></p>");
        }
        return page("会员日", "<p id=\"user\">" + esc(u.userName) + "，欢迎参加会员日活动，今日投资可抽奖一次。</p>");
    }

    static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- html

    static Backend.Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return Backend.raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- images

    /** 1×1 透明 GIF */
    static final byte[] GIF = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, -1, -1, 0, 0, 0, 33, -7, 4, 1, 0, 0, 0, 0,
            44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    /** 3×5 点阵数字 */
    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    static byte[] placeholder() {
        int w = 64, h = 64;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xDDDDDD);
        return png(w, h, px);
    }

    /** 图片验证码：数字放大 4 倍，加少量噪点 */
    static byte[] digits(String code) {
        int scale = 4, w = 16 * code.length() + 8, h = 30;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xF0F0F0);
        for (int i = 0; i < code.length(); i++) {
            String glyph = FONT[code.charAt(i) - '0'];
            for (int gy = 0; gy < 5; gy++) {
                for (int gx = 0; gx < 3; gx++) {
                    if (glyph.charAt(gy * 3 + gx) == '1') {
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                px[(5 + gy * scale + dy) * w + 6 + i * 16 + gx * scale + dx] = 0x3366AA;
                            }
                        }
                    }
                }
            }
        }
        for (int i = 0; i < w * h / 20; i++) {
            px[(i * 7919) % (w * h)] = 0x999999;
        }
        return png(w, h, px);
    }

    /** 最简 PNG（RGB，8 位） */
    static byte[] png(int w, int h, int[] rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
