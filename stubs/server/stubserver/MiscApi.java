// Backend replacement for the app's lending server (stubs/): version check, online parameters and small helpers.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubserver.Backend.obj;
import static stubserver.Backend.ok;

/**
 * 其他接口：版本检查、会员日签名串、红包分享文案、多盟回调、数据采集、友盟在线参数。
 */
final class MiscApi {

    private MiscApi() {
    }

    static void routes(Map<String, Backend.Api> m) {
        m.put("comm/updateVersion.html", r -> ok(obj("newurl", newer(r.st.updateVersion, r.p("currentVersion")) ? r.st.updateUrl : "",
                "statusCode", r.st.updateForced)));
        m.put("user/memberday.html", r -> ok(State.md5("memberday" + State.date(System.currentTimeMillis()))));
        m.put("coupon/couponCopywriting.html", r -> ok(obj("title", "送你一个理财红包",
                "desc", "注册即送红包，投资还可再得奖励，快来领取吧！", "url", r.base() + "html/activity/invite.html")));
        m.put("domob/domob.html", r -> ok(obj()));
        m.put("collect", r -> Backend.raw("application/json;charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8)));
        m.put("v2/check_config_update", r -> Backend.raw("application/json;charset=UTF-8",
                Backend.GSON.toJson(obj("online_params", r.st.onlineParams)).getBytes(StandardCharsets.UTF_8)));
    }

    /** 版本号 held 是否比 sent 新：按点分开逐段比较数字，如 2.17.1 比 2.17.0 新 */
    static boolean newer(String held, String sent) {
        String[] a = held.split("\\."), b = sent.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(i < a.length ? Backend.intOr(a[i], 0) : 0, i < b.length ? Backend.intOr(b[i], 0) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }
}
