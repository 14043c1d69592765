// Backend replacement for the app's lending server (stubs/): the user's bank cards, card checks and bank limits.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.fail;
import static stubserver.Backend.obj;
import static stubserver.Backend.ok;

/**
 * 银行卡接口：卡列表、默认卡、卡号校验、银行列表、添加/修改/删除银行卡、银行限额表。
 */
final class BankApi {

    private BankApi() {
    }

    static void routes(Map<String, Backend.Api> m) {
        m.put("bank/userBankList.html", BankApi::userBankList);
        m.put("bank/bankInfo.html", BankApi::bankInfo);
        m.put("fuiou/bankCardCheck.html", BankApi::bankCardCheck);
        m.put("bank/bankList.html", BankApi::bankList);
        m.put("bank/addBank.html", BankApi::addBank);
        m.put("bank/updateBank.html", BankApi::updateBank);
        m.put("bank/deleteBank.html", BankApi::deleteBank);
        m.put("bank/bankLimitList.html", BankApi::bankLimitList);
    }

    static Backend.Reply userBankList(Backend.Req r) {
        State.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (State.Card c : u.cards) {
            list.add(card(r, u, c));
        }
        return Backend.page(r, list);
    }

    /** 默认卡；没有卡时 code ≠ 0 */
    static Backend.Reply bankInfo(Backend.Req r) {
        State.User u = r.user();
        State.Card c = State.defaultCard(u);
        if (c == null) {
            throw fail(-1, "您还未绑定银行卡");
        }
        return ok(card(r, u, c));
    }

    /** 校验卡号并按卡号前缀查发卡行 */
    static Backend.Reply bankCardCheck(Backend.Req r) {
        String cardNo = r.p("cardNo").replace(" ", "");
        if (cardNo.isEmpty() && !r.p("bankId").isEmpty()) {
            State.Card c = State.card(r.user(), r.p("bankId"));
            if (c == null) {
                throw fail(-1, "银行卡不存在");
            }
            cardNo = c.cardNo;
        }
        if (!cardNo.matches("^[0-9]{16,19}$")) {
            throw fail(-1, "银行卡号格式不正确");
        }
        String[] bin = State.bin(cardNo);
        if (bin == null) {
            throw fail(-1, "暂不支持该银行的银行卡");
        }
        return ok(obj("card_no", cardNo, "bank_code", bin[1], "bank_name", bin[2], "card_type", "借记卡",
                "cardNo", cardNo, "bankCode", bin[1], "bankName", bin[2], "cardType", "借记卡"));
    }

    static Backend.Reply bankList(Backend.Req r) {
        List<String> names = new ArrayList<>();
        for (String[] b : State.BANKS) {
            names.add(b[1]);
        }
        return ok(names);
    }

    /** 添加银行卡：bankCode 是卡号，bankName 是银行代码；password 为支付密码 */
    static Backend.Reply addBank(Backend.Req r) {
        State.User u = r.user();
        String cardNo = r.p("bankCode").replace(" ", "");
        checkPay(u, r.p("password"));
        if (!cardNo.matches("^[0-9]{16,19}$")) {
            throw fail(-5, "银行卡号格式不正确");
        }
        String[] bin = State.bin(cardNo);
        String[] bank = State.bank(r.p("bankName"));
        if (bank == null && bin != null) {
            bank = State.bank(bin[1]);
        }
        if (bank == null) {
            throw fail(-5, "暂不支持该银行的银行卡");
        }
        for (State.User other : r.st.users.values()) {
            for (State.Card c : other.cards) {
                if (c.cardNo.equals(cardNo)) {
                    throw fail(-5, other == u ? "该银行卡已绑定" : "该银行卡已被其他账户绑定");
                }
            }
        }
        State.Card c = r.st.addCard(u, cardNo, bank[0], r.p("bankAddress"), r.p("province"), r.p("city"),
                "1".equals(r.p("isBind")));
        return ok("银行卡添加成功", obj("bankId", c.bankId, "bankName", c.bankName, "bankAddress", c.branch,
                "bankCode", c.cardNo, "banded", c.banded, "bankLogo", AccountApi.logo(r, c.bankCode)));
    }

    static Backend.Reply updateBank(Backend.Req r) {
        State.User u = r.user();
        State.Card c = State.card(u, r.p("bankId"));
        if (c == null) {
            throw fail(-5, "银行卡不存在");
        }
        checkPay(u, r.p("password"));
        if (!r.p("branch").isEmpty()) {
            c.branch = r.p("branch");
        }
        if (!r.p("province").isEmpty()) {
            c.province = r.p("province");
        }
        if (!r.p("city").isEmpty()) {
            c.city = r.p("city");
        }
        if ("1".equals(r.p("isBind"))) {
            for (State.Card other : u.cards) {
                other.banded = "0";
            }
            c.banded = "1";
        }
        return ok("银行卡信息修改成功", obj());
    }

    static Backend.Reply deleteBank(Backend.Req r) {
        State.User u = r.user();
        String id = r.p("bankId").isEmpty() ? r.p("bankInfoId") : r.p("bankId");
        State.Card c = State.card(u, id);
        if (c == null) {
            throw fail(-5, "银行卡不存在");
        }
        checkPay(u, r.p("password").isEmpty() ? r.p("payPassword") : r.p("password"));
        if (c.used) {
            throw fail(-5, "该银行卡已用于充值，不能删除");
        }
        u.cards.remove(c);
        if ("1".equals(c.banded) && !u.cards.isEmpty()) {
            u.cards.get(0).banded = "1";
        }
        return ok("银行卡删除成功", obj());
    }

    static Backend.Reply bankLimitList(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        for (String[] b : State.BANKS) {
            list.add(obj("bankLogo", AccountApi.logo(r, b[0]), "bankName", b[1], "bankPhone", b[5],
                    "limit", wan(b[2]), "dayLimit", wan(b[3]), "monthLimit", wan(b[4])));
        }
        return Backend.page(r, list);
    }

    /** 支付密码：未设置时 -5，错误时 -1 */
    static void checkPay(State.User u, String given) {
        if (u.payHash.isEmpty()) {
            throw fail(-5, "请先设置支付密码");
        }
        if (!State.matches(u.payHash, given)) {
            throw fail(-1, "支付密码错误");
        }
    }

    static Map<String, Object> card(Backend.Req r, State.User u, State.Card c) {
        String[] b = State.bank(c.bankCode);
        String limit = b == null ? "-1" : b[2];
        return obj("bankId", c.bankId, "bankName", c.bankName, "bankCode", c.cardNo, "bankLogo", AccountApi.logo(r, c.bankCode),
                "banded", c.banded, "bankAddress", c.branch, "province", c.province, "provinceName", region(c.province),
                "city", c.city, "cityName", region(c.city), "isCanDelete", c.used ? "0" : "1",
                "maxCashAmount", State.money(u.useMoney),
                "isVerified", c.isVerified, "dayLimit", b == null ? "无限额" : wan(b[3]),
                "limit", b == null ? "无限额" : wan(b[2]), "monthLimit", b == null ? "无限额" : wan(b[4]),
                "limitWithoutUnit", limit, "signNo", c.bankId);
    }

    /** 省市代码 → 名称，取自 app 选省市时读的 res/raw/city_province.json */
    private static Map<String, String> regions;

    /** 省市名称；列表里没有的代码原样返回 */
    static synchronized String region(String code) {
        if (regions == null) {
            regions = new HashMap<>();
            Path file = Paths.get("src/main/res/raw/city_province.json");
            try {
                JsonArray provinces = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                        .getAsJsonArray();
                for (JsonElement p : provinces) {
                    JsonObject province = p.getAsJsonObject();
                    regions.put(province.get("code").getAsString(), province.get("name").getAsString());
                    for (JsonElement c : province.getAsJsonArray("citys")) {
                        regions.put(c.getAsJsonObject().get("code").getAsString(), c.getAsJsonObject().get("name").getAsString());
                    }
                }
            } catch (Exception e) {
                System.err.println("[backend] 省市列表读取失败: " + file.toAbsolutePath());
            }
        }
        String name = regions.get(code);
        return name == null ? code : name;
    }

    /** 50000 → "5万" */
    static String wan(String yuan) {
        double v = Double.parseDouble(yuan);
        return v >= 10000 ? State.num(v / 10000) + "万" : State.num(v) + "元";
    }
}
