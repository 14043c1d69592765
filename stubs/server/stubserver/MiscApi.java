// Backend replacement for the app's lending server (stubs/): notices and activities, version check and small helpers.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.obj;
import static stubserver.Backend.ok;

/**
 * 其他接口：公告/活动消息、版本检查、会员日签名串、红包分享文案、多盟回调、数据采集。
 */
final class MiscApi {

    private MiscApi() {
    }

    static void routes(Map<String, Backend.Api> m) {
        m.put("news/getNewsNotices.html", MiscApi::newsNotices);
        m.put("comm/updateVersion.html", r -> ok(obj("newurl", r.st.updateUrl, "statusCode", r.st.updateForced)));
        m.put("user/memberday.html", r -> ok(State.md5("memberday" + State.date(System.currentTimeMillis()))));
        m.put("coupon/couponCopywriting.html", r -> ok(obj("title", "送你一个理财红包",
                "desc", "注册即送红包，投资还可再得奖励，快来领取吧！", "url", r.base() + "html/activity/invite.html")));
        m.put("domob/domob.html", r -> ok(obj()));
        m.put("collect", r -> Backend.raw("application/json;charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8)));
    }

    /** type 1 公告（data 和 msgs 两个键），type 2 活动 */
    @SuppressWarnings("unchecked")
    static Backend.Reply newsNotices(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        if ("2".equals(r.p("type"))) {
            for (State.Message m : r.st.activities) {
                String time = State.fmt(m.time);
                list.add(obj("id", m.id, "title", m.title, "imgpath", r.base() + m.imgpath, "activityDate", State.date(m.time),
                        "status", m.status, "addTime", time, "updateTime", time, "context", m.context, "source", m.source,
                        "shareTopic", m.title, "shareUrl", r.base() + m.shareUrl, "sharePath", r.base() + m.imgpath,
                        "switchLink", "0"));
            }
            return Backend.page(r, list, "type", 2);
        }
        for (State.Message m : r.st.notices) {
            list.add(obj("id", m.id, "title", m.title, "context", m.context, "updateTime", State.fmt(m.time), "source", m.source));
        }
        Backend.Reply reply = Backend.page(r, list);
        Map<String, Object> data = (Map<String, Object>) reply.data;
        data.put("msgs", data.get("data"));
        return reply;
    }
}
