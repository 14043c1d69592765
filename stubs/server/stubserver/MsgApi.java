// Backend replacement for the app's lending server (stubs/): the announcements and the activity messages.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.obj;

/**
 * 消息接口：type 1 平台公告，type 2 活动消息（source 为活动页面的地址），新的在前，分页。
 */
final class MsgApi {

    private MsgApi() {
    }

    static void routes(Map<String, Backend.Api> m) {
        m.put("news/getNewsNotices.html", MsgApi::newsNotices);
    }

    static Backend.Reply newsNotices(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        if ("2".equals(r.p("type"))) {
            for (State.Message m : newest(r.st.activities)) {
                String time = State.fmt(m.time);
                String page = r.base() + m.shareUrl;
                list.add(obj("id", m.id, "title", m.title, "imgpath", r.base() + m.imgpath, "activityDate", State.date(m.time),
                        "status", m.status, "addTime", time, "updateTime", time, "context", m.context, "source", page,
                        "shareTopic", m.title, "shareUrl", page, "sharePath", r.base() + m.imgpath,
                        "switchLink", m.shareUrl.isEmpty() ? "0" : "1"));
            }
            return Backend.page(r, list, "type", 2);
        }
        for (State.Message m : newest(r.st.notices)) {
            list.add(obj("id", m.id, "title", m.title, "context", m.context, "updateTime", State.fmt(m.time), "source", r.base()));
        }
        return Backend.page(r, list);
    }

    private static List<State.Message> newest(List<State.Message> messages) {
        List<State.Message> list = new ArrayList<>(messages);
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }
}
