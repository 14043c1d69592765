/*
 * Checks the client's rules for talking to the server. Replies are an envelope whose json string
 * is signed with the MD5 of that text followed by BaseConfig.SIGN. Parameters are form encoded,
 * and MD5 gives lowercase hex of the UTF-8 bytes. A local HttpServer answers every request with a
 * login of user 777 under a chosen sign. The app is sent to that server through the fiance.server
 * system property, which is always restored afterwards.
 */
package com.syvenia.fiance.start;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.syvenia.fiance.logic.main.activity.WelcomeActivity;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import xxd.base.constants.BaseConfig;
import xxd.base.entity.RequestVo;
import xxd.base.utils.EncodeUtil;
import xxd.base.utils.net.NetParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the start rests on: the signed envelope, form encoding, MD5. */
public class RulesTest extends StartScreens {

    /** Answers every request with a successful login of user 777, signed with the given sign (null: the right one). */
    private static HttpServer forger(String sign) throws Exception {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 means the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String inner = "{\"code\":0,\"info\":\"登录成功\",\"data\":{\"userId\":\"777\",\"userName\":\"forged\"},\"total_count\":0}";
            JsonObject outer = new JsonObject();
            outer.addProperty("json", inner);
            // The right sign is the MD5 of the inner JSON text followed by BaseConfig.SIGN, which
            // the app recomputes and compares.
            outer.addProperty("sign", sign != null ? sign : EncodeUtil.MD5(inner + BaseConfig.SIGN));
            byte[] body = outer.toString().getBytes(StandardCharsets.UTF_8);
            // Giving the length up front sends the body with a fixed length.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }

    /** The splash's auto-login against the given server, with a stored user and password. */
    private void splashAgainst(HttpServer server) {
        // The app takes its server address from this property, so the splash now talks to the
        // local server.
        System.setProperty("fiance.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            CacheObject.bean = null;
            launch(WelcomeActivity.class, null);
            // Ends when the forged login is taken or when the app clears the saved password after
            // a refusal.
            waitFor(() -> CacheObject.bean != null || AppConfig.getInstance().getUserPass().isEmpty());
        } finally {
            // The server is stopped and the app sent back to the stub backend even when the wait
            // fails.
            server.stop(0);
            System.setProperty("fiance.server", backend.base());
        }
    }

    @Test
    public void aReplyWithAWrongSignIsRefused() throws Exception {
        backend.state().addUser("sign01", "13600000009", "abc123");
        login("sign01", "abc123");

        splashAgainst(forger(null));              // rightly signed: taken
        assertEquals("777", CacheObject.bean.getUserId());

        splashAgainst(forger(EncodeUtil.MD5("tampered")));   // wrongly signed: refused as a failure
        assertNull(CacheObject.bean);
        // A reply with a wrong sign is treated as a failed login, so the saved password is
        // cleared.
        assertEquals("", AppConfig.getInstance().getUserPass());
    }

    @Test
    public void paramsAreFormEncoded() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userName", "王 五&1");
        params.put("password", "a+b=c");
        RequestVo post = new RequestVo();
        post.mode = RequestVo.RequestMode.POST;
        // A space becomes +, & becomes %26, + becomes %2B and = becomes %3D. Each Chinese
        // character becomes its three UTF-8 bytes as %XX. Pairs are joined by & in insertion
        // order, which the LinkedHashMap keeps.
        assertEquals("userName=%E7%8E%8B+%E4%BA%94%261&password=a%2Bb%3Dc", NetParams.formatParams(params, post));
        RequestVo get = new RequestVo();
        get.mode = RequestVo.RequestMode.GET;
        // GET adds a leading "?", but an empty map gives an empty string with no "?" at all.
        assertEquals("?userName=%E7%8E%8B+%E4%BA%94%261&password=a%2Bb%3Dc", NetParams.formatParams(params, get));
        assertEquals("", NetParams.formatParams(new LinkedHashMap<>(), get));
    }

    @Test
    public void md5IsLowerHexOfUtf8AndAgreesWithThePasswordHash() {
        // Standard MD5 test values in lowercase hex, and the Chinese input shows that text is
        // hashed as UTF-8.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", EncodeUtil.MD5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncodeUtil.MD5("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", EncodeUtil.MD5("中文"));
        // Encode.MD5, used for the password hash, must match EncodeUtil.MD5, so both produce the
        // same hash for the same password.
        assertEquals(Encode.MD5("abc123"), EncodeUtil.MD5("abc123"));
    }
}
