/*
 * Input checks for forms. The isVerify and isEmptyTip overloads show a toast through ToastUtil
 * when a check fails, taking the tip as a resource id or as text. The isEmpty family only tests
 * and shows nothing.
 */
package xxd.base.utils;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * VerifyUtil
 * 验证工具
 */
public class VerifyUtil {
    /**
     * 判断是否为空或不合法
     * @param context
     * @param content
     * @param strRegExp
     * @param tipIdNull
     * @param tipIdRegExp
     * @return
     */
    public static boolean isVerify(Context context, String content, String strRegExp, int tipIdNull, int tipIdRegExp){
        // Returns true only if content is non-empty and either strRegExp is null or the whole
        // string matches it. On failure exactly one toast is shown, with the empty check first.
        // Example: "abc" with "\\d+" shows the tipIdRegExp toast and returns false.
        boolean result = false;
        //验证输入是否为空
        if (!isEmptyTip(context, content, tipIdNull)) {
            //验证输入的内容是否合法(strRegExp为null表示不做合法验证)
            if(strRegExp != null && !content.matches(strRegExp)){
                ToastUtil.MyToast(context, tipIdRegExp);
            }else{
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断是否为空或不合法
     * @param context
     * @param content
     * @param strRegExp
     * @param tipIdNull
     * @param tipIdRegExp
     * @return
     */
    public static boolean isVerify(Context context, String content, String strRegExp, String tipIdNull, String tipIdRegExp){
        // Same flow as the int overload, with the tips given as text.
        boolean result = false;
        //验证输入是否为空
        if (!isEmptyTip(context, content, tipIdNull)) {
            //验证输入的内容是否合法(strRegExp为null表示不做合法验证)
            if(strRegExp != null && !content.matches(strRegExp)){
                ToastUtil.MyToast(context, tipIdRegExp);
            }else{
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断是否为空
     * @param context
     * @param content
     * @param tipIdNull
     * @return
     */
    public static boolean isEmptyTip(Context context, String content, int tipIdNull){
        // Inverted sense: it returns true, after toasting, when content is null or "", and false
        // when there is text. Whitespace-only input counts as text here.
        boolean result = false;
        if (content == null || content.isEmpty()) {
            ToastUtil.MyToast(context,tipIdNull);
            result = true;
        }
        return result;
    }

    /**
     * 判断是否为空
     * @param context
     * @param content
     * @param tipIdNull
     * @return
     */
    public static boolean isEmptyTip(Context context, String content, String tipIdNull){
        boolean result = false;
        if (content == null || content.isEmpty()) {
            ToastUtil.MyToast(context, tipIdNull);
            result = true;
        }
        return result;
    }

    /**
     * 判断是否为空
     * @param text
     * @return
     */
    public static boolean isEmpty(String text){
        // Stricter than isEmptyTip: the literal "null" and whitespace-only text such as "  " also
        // count as empty.
        return text == null || text.equals("null") || text.trim().length() == 0;
    }

    /**
     * 判断钱是否为0.00元
     * @param money
     * @return
     */
    public static boolean isEmptyMoney(String money){
        // Same empty rules, plus any amount that parses to zero or below, e.g. "0.00" or "-5".
        // Text that is not a number makes Double.parseDouble throw NumberFormatException.
        return money == null || money.equals("null") || money.trim().length() == 0 || Double.parseDouble(money) <=0;
    }

    /**
     * 判断对象是否为空
     * @param obj
     * @return
     */
    public static boolean isEmpty(Object obj){
        return obj == null;
    }

    /**
     * 判断键值表是否为空
     * @param map
     * @return
     */
    public static boolean isEmpty(Map map){
        return map == null || map.isEmpty();
    }

    /**
     * 判断列表是否为空
     * @param list
     * @return
     */
    public static boolean isEmpty(List list){
        return list == null || list.size() ==0;
    }
}
