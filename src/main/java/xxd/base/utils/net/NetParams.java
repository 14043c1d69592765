/*
 * Turns a parameter map into k=v pairs joined with &, in the map's iteration order. Keys and
 * values are turned into text with String.valueOf and URL-encoded as UTF-8, and null becomes an
 * empty value. For example, {a=1, b=x y} gives a=1&b=x+y, or ?a=1&b=x+y for GET and DELETE. A null
 * or empty map gives an empty string for every method.
 */
package xxd.base.utils.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import xxd.base.entity.RequestVo;

/**
 * NetParams
 * 把参数拼成表单格式 k=v&k=v (GET、DELETE 时前面加 ?，拼在 url 后)
 */
public class NetParams {

    public static String formatParams(Map params, RequestVo reqVo) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        if (reqVo.mode == RequestVo.RequestMode.GET || reqVo.mode == RequestVo.RequestMode.DELETE) {
            // reqVo is read only here, and only when there is at least one parameter.
            sb.insert(0, '?');
        }
        return sb.toString();
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
