/*
 * Routes UI events to screens: each public method switches on a string or int code and builds an
 * Intent for one of many activities, often with extras that tell the target which product or
 * record to show. In the product flows (details, introduction, invest, purchase), actType "1"
 * means invest is a product code string such as ririying, while "2" and "3" mean invest is itself
 * an identifier passed on as borrowId or tradeId. showActivity opens a top-level screen and then
 * calls a select* method so that a second screen opens over it. No state is kept between calls,
 * but several branches read the CacheObject and AppConfig singletons.
 */
package com.syvenia.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;
import com.syvenia.fiance.logic.pay.activity.ShowChangePayPasswordActivity;
import com.syvenia.fiance.logic.pay.activity.WithdrawalsActivity;
import com.syvenia.fiance.logic.product.activity.BuBuGaoShengDetailActivity;
import com.syvenia.fiance.logic.product.activity.ConfirmNoviceActivity;
import com.syvenia.fiance.logic.product.activity.ConfirmationDailyearningsActivity;
import com.syvenia.fiance.logic.product.activity.ConfirmationletterActivity;
import com.syvenia.fiance.logic.product.activity.DailyearningsNewActivity;
import com.syvenia.fiance.logic.product.activity.EffectiveMoneyActivity;
import com.syvenia.fiance.logic.product.activity.InvestmentManagerActivity;
import com.syvenia.fiance.logic.product.activity.MoneyManagerActivity;
import com.syvenia.fiance.logic.product.activity.NoviceDetailsActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.product.activity.SvenDayVictoryDetailsActivity;
import com.syvenia.fiance.logic.product.activity.XinXinCoinActivity;
import com.syvenia.fiance.logic.records.activity.BorrowTenderActivity;
import com.syvenia.fiance.logic.records.activity.BusinessRecordActivity;
import com.syvenia.fiance.logic.records.activity.DailyearningsBusinessRecordActivty;
import com.syvenia.fiance.logic.records.activity.NewIngotActivity;
import com.syvenia.fiance.logic.records.activity.PaymentPlanActivity;
import com.syvenia.fiance.logic.records.activity.PromotionContinuoslyRecordActivity;
import com.syvenia.fiance.logic.records.activity.RecordInvestmentActivity;
import com.syvenia.fiance.logic.records.activity.SevenVictoryRecordActivity;
import com.syvenia.fiance.logic.records.activity.TotalAssetsActivity;
import com.syvenia.fiance.logic.setting.activity.AboutMeActivity;
import com.syvenia.fiance.logic.setting.activity.MoreActivity;
import com.syvenia.fiance.logic.setting.activity.SettingActivity;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.fiance.logic.user.activity.MyConponlistActivity;
import com.syvenia.fiance.logic.user.activity.ResetAuthticationVipActivity;
import com.syvenia.fiance.logic.user.activity.ShowBindPhoneActivity;
import com.syvenia.fiance.logic.user.activity.ShowLoginPassActivity;
import com.syvenia.fiance.logic.user.activity.ShowSettingGestureLockActivity;
import com.syvenia.fiance.logic.user.activity.UserIncomeActivity;

/**
 * All members are static and the class holds no fields, so callers use it without an instance.
 */
public class JumpActivityUtil {

    /**
     * 跳详情的流程类
     * @param actType
     * @param invest
     * @param ID
     * @param context
     */
    public static void showDetailsActivity(String actType, String invest, String ID, Context context) {
        // Switching on a String calls actType.hashCode(), so a null actType throws
        // NullPointerException; any code other than "1", "2" or "3" opens nothing.
        switch (actType) {
            case "1":
                // Each product code is compared with the literal on the left, so a null or unknown
                // invest matches no branch and nothing starts.
                if ("ririying".equals(invest)) {
                    startActivity(DailyearningsNewActivity.class,context);
                }
                else if ("bubugaosheng".equals(invest)){
                    startActivity (BuBuGaoShengDetailActivity.class,context);
                }
                else if ("yuejindoujin".equals(invest)){
                    // yuejindoujin and qitiandasheng reuse detail screens and pick their variant
                    // with a string "type" extra: "2" for NoviceDetailsActivity here, "1" for
                    // SvenDayVictoryDetailsActivity below.
                    Intent intentJTJINJP = new Intent (context, NoviceDetailsActivity.class);
                    intentJTJINJP.putExtra ("type","2");
                    context.startActivity (intentJTJINJP);
                }
                else if ("qitiandasheng".equals(invest)){
                    Intent intenttitiandasheng = new Intent (context, SvenDayVictoryDetailsActivity.class);
                    intenttitiandasheng.putExtra ("type","1");
                    context.startActivity (intenttitiandasheng);
                }
                else if ("xinyuanbao".equals(invest)){
                    // xinyuanbao and yueyuepai both open StarderDetailActivity but pass ID under
                    // different keys (xplanId and id), so the receiving screen has to read the key
                    // that matches the product.
                    Intent intentxinyuanbaos = new Intent (context, StarderDetailActivity.class);
                    intentxinyuanbaos.putExtra ("xplanId",ID);
                    context.startActivity (intentxinyuanbaos);
                }
                else if ("yueyuepai".equals(invest)){
                    Intent intentyueyuepaia = new Intent (context, StarderDetailActivity.class);
                    intentyueyuepaia.putExtra ("id",ID);
                    context.startActivity (intentyueyuepaia);
                }
                break;
            case "2":

                // For actType "2" the invest argument is the record identifier, not a product
                // code, and ID is ignored; for example showDetailsActivity("2", "88", null, ctx)
                // opens StarderDetailActivity with borrowId "88".
                Intent intent = new Intent (context, StarderDetailActivity.class);
                intent.putExtra ("borrowId",invest);
                context.startActivity (intent);
                break;
            case "3":
                // Same screen as case "2", told apart only by the extra key: tradeId instead of
                // borrowId.
                Intent intentzz = new Intent (context, StarderDetailActivity.class);
                intentzz.putExtra ("tradeId",invest);
                context.startActivity (intentzz);
                break;
            default:
                break;
        }
    }



    /**
     * 跳产品介绍流程
     * @param actType
     * @param invest
     * @param context
     */
    public static void showIntroduceActivity(String actType,String invest,Context context){
        switch (actType) {
            case "1":
                if ("ririying".equals(invest)) {
                    // The ririying and yuejindoujin introductions are web pages shown in
                    // WebViewActivity, which gets the address under url and the heading under
                    // title.
                    Intent intent = new Intent (context, WebViewActivity.class);
                    intent.putExtra ("url","http://www.finance-portal.example/v5_mobile/pages/fund/rry-help.jsp");
                    intent.putExtra ("title","日日盈帮助");
                    context.startActivity (intent);
                }
                else if ("bubugaosheng".equals(invest)){
                    startActivity (BuBuGaoShengDetailActivity.class,context);
                }
                else if ("qitiandasheng".equals(invest)){
                    startActivity (SvenDayVictoryDetailsActivity.class,context);
                }
                else if ("yuejindoujin".equals(invest)){
                    Intent intent = new Intent (context, WebViewActivity.class);
                    intent.putExtra ("url","http://www.finance-portal.example/v5_mobile/" +
                            "mobile/prod/prod_introduce.html?type=2");
                    intent.putExtra ("title","产品介绍");
                    context.startActivity (intent);
                }
                else if ("xinyuanbao".equals(invest)){
                    // Unlike the detail flow, xinyuanbao here carries no plan ID (this method has
                    // no ID parameter), only a constant string under the key xyb.
                    Intent intent = new Intent (context, StarderDetailActivity.class);
                    intent.putExtra ("xyb","123");
                    context.startActivity (intent);
                }
                break;
            case "2":

                // Cases "2" and "3" add a constant extra (sb or zqzr) next to the identifier; that
                // extra is what separates these intents from the detail flow's otherwise identical
                // ones.
                Intent intent2 = new Intent (context, StarderDetailActivity.class);
                intent2.putExtra ("borrowId",invest);
                intent2.putExtra ("sb","234");
                context.startActivity (intent2);
                break;

            case "3":
                Intent intent3 = new Intent (context, StarderDetailActivity.class);
                intent3.putExtra ("tradeId",invest);
                intent3.putExtra ("zqzr","345");
                context.startActivity (intent3);
            // Case "3" has no break, so control runs into default, which only breaks; any case
            // inserted between the two would also run after case "3".
            default:
                break;
        }

    }

    /**
     * 立即投资流程
     * @param actType
     * @param invest
     * @param context
     */
    public static void showInvestActivity(String actType, String invest, String ID, Context context) {
        // Same null and unknown-code behaviour as showDetailsActivity; yueyuepai has no branch
        // here, so it opens nothing in this flow.
        switch (actType) {
            case "1":
                if ("ririying".equals(invest)) {
                    startActivity (DailyearningsNewActivity.class, context);
                }else if ("bubugaosheng".equals(invest)){
                    // bubugaosheng and qitiandasheng reopen their detail screens with a constant
                    // extra (bbgs or qtds), while the remaining codes go to BorrowTenderActivity,
                    // which is steered by the string type extra.
                    Intent intent = new Intent (context, BuBuGaoShengDetailActivity.class);
                    intent.putExtra ("bbgs","123");
                    context.startActivity (intent);
                }else if ("qitiandasheng".equals(invest)){
                    Intent intent = new Intent (context, SvenDayVictoryDetailsActivity.class);
                    intent.putExtra ("qtds","123");
                    context.startActivity (intent);
                }
                else if ("yuejindoujin".equals(invest)){
                    Intent intent = new Intent (context, BorrowTenderActivity.class);
                    intent.putExtra ("type","3");
                    context.startActivity (intent);
                }
                else if ("xinyuanbao".equals(invest)){
                    Intent intent = new Intent (context, BorrowTenderActivity.class);
                    // The key here is xpanId, not the xplanId key that showDetailsActivity uses
                    // for the same product.
                    intent.putExtra ("xpanId",ID);
                    intent.putExtra ("type","2");
                    context.startActivity (intent);
                }
                break;
            case "2":
                // The identifier is stored twice, as borrowId and as xpanId, with type "1"; case
                // "3" reuses type "3", the same value yuejindoujin sends, and differs from it only
                // by carrying tradeId.
                Intent intent2 = new Intent (context, BorrowTenderActivity.class);
                intent2.putExtra ("borrowId",invest);
                intent2.putExtra ("xpanId",invest);
                intent2.putExtra ("type","1");
                context.startActivity (intent2);
                break;
            case "3":
                Intent intent3 = new Intent (context, BorrowTenderActivity.class);
                intent3.putExtra ("tradeId",invest);
                intent3.putExtra ("type","3");
                context.startActivity (intent3);
                break;
            default:
                break;
        }
    }

    /**
     * 确认认购
     * @param switchProductMeit
     * @param invest
     * @param context
     */
    public static void showPurchaseActivity(String switchProductMeit, String invest, Context context){
        // The product code picks the confirmation screen, but each product branch first calls
        // isLogin(), and a true result sends the user to LoginActivity instead.
        switch (switchProductMeit){
            case "1":

                if ("ririying".equals(invest)) {

                    if (isLogin()) {
                        startActivity(LoginActivity.class, context);
                    } else {
                        startActivity(ConfirmationDailyearningsActivity.class, context);
                    }
                }else if ("bubugaosheng".equals(invest)) {
                    if (isLogin()){
                        startActivity (LoginActivity.class,context);
                    }else {
                        // bubugaosheng, qitiandasheng and yuejindoujin all open
                        // ConfirmNoviceActivity with no extras, so the intent carries nothing that
                        // tells the three products apart.
                        startActivity (ConfirmNoviceActivity.class,context);
                    }

                }else if ("qitiandasheng".equals(invest)){
                    if (isLogin()){
                        startActivity (LoginActivity.class,context);
                    }else {
                        startActivity (ConfirmNoviceActivity.class,context);
                    }
                }
                else if ("yuejindoujin".equals(invest)){
                    if (isLogin()){
                        startActivity (LoginActivity.class,context);
                    }else {
                        startActivity(ConfirmNoviceActivity.class,context);
                    }
                }
                else if ("xinyuanbao".equals(invest)){
                    if (isLogin()){
                        startActivity (LoginActivity.class,context);
                    }else {
                        startActivity (ConfirmationletterActivity.class,context);
                    }
                }
                break;
            case "2":
                // The identifier cases skip the login check and go straight to
                // ConfirmationletterActivity with borrowId or tradeId.
                Intent intent = new Intent (context, ConfirmationletterActivity.class);
                intent.putExtra ("borrowId",invest);
                context.startActivity (intent);
                break;
            case "3":
                Intent intentZQ = new Intent (context, ConfirmationletterActivity.class);
                intentZQ.putExtra ("tradeId",invest);
                context.startActivity (intentZQ);
                break;
            default:
                break;
        }
    }


    /**
     * Worked example: showActivity(1, "5", ctx) starts MoneyManagerActivity, then
     * selectMoneyManager starts TotalAssetsActivity with int mode 3. Types 3, 4, 5, 8, 9 and 10
     * ignore actType, and unknown types do nothing. type is an int, so this switch cannot fail on
     * null, but a null actType throws inside the select* method it is passed to.
     */
    public static void showActivity(int type, String actType,Context context) {
        //type 决定跳转的界面，actType 决定随后打开的子界面
        switch (type) {
            case 1:
                // The parent screen is launched before the child so that the child ends up on top;
                // swapping the two calls would leave the child under the parent.
                startActivity(MoneyManagerActivity.class,context);
                selectMoneyManager(actType,context);
                break;
            case 2:
                startActivity(RecordInvestmentActivity.class, context);
                selectRecordInvestment(actType,context);
                break;
            case 3:
                startActivity(BusinessRecordActivity.class,context);
                break;
            case 4:
                startActivity(PaymentPlanActivity.class,context);
                break;
            case 5:
                startActivity(MyConponlistActivity.class,context);
                break;
            case 6:
                startActivity(MoreActivity.class,context);
                selectMore(actType,context);
                break;
            case 7:
                startActivity(SettingActivity.class,context);
                selectSetting(actType,context);
                break;
            case 8:
                startActivity(RechargeActivity.class,context);
                break;
            case 9:
                Intent withdraw = new Intent(context, WithdrawalsActivity.class);
                // Withdrawals gets the cached authentication info under the key phone, while the
                // settings screens receive the same object under userInfo or userinfo.
                withdraw.putExtra("phone", CacheObject.getInstance().getAuthenticationInfo());
                context.startActivity(withdraw);
                break;
            case 10:
                startActivity (UserIncomeActivity.class,context);
                break;
            default:
                break;
        }
    }

    //设置界面跳转
    public static void selectSetting(String actType,Context context) {
        // There is no default branch and no case "5", so "5" and any other unlisted code open
        // nothing.
        switch (actType) {
            case "1":
                startActivity (ShowSettingGestureLockActivity.class,context);
                break;
            case "2":
                Intent loginPass = new Intent (context, ShowLoginPassActivity.class);
                // The authentication info is read from the CacheObject singleton at launch time,
                // so the screen gets whatever the singleton holds at that moment.
                loginPass.putExtra ("userInfo", CacheObject.getInstance().getAuthenticationInfo());
                context.startActivity (loginPass);
                break;
            case "3":
                Intent payPass = new Intent (context, ShowChangePayPasswordActivity.class);
                payPass.putExtra ("userInfo", CacheObject.getInstance().getAuthenticationInfo());
                context.startActivity (payPass);
                break;
            case "4":
                startActivity(AuthCodeActivity.class,context);
                break;
            case "6":
                Intent bindPhone = new Intent (context, ShowBindPhoneActivity.class);
                // This key is lowercase userinfo; extra keys are case-sensitive, so the receiver
                // must read it with exactly this spelling.
                bindPhone.putExtra ("userinfo", CacheObject.getInstance().getAuthenticationInfo());
                context.startActivity (bindPhone);
                break;
            case "7":
                startActivity (ResetAuthticationVipActivity.class,context);
                break;
        }
    }

    //更多界面跳转
    public static void selectMore(String actType,Context context) {
        // Codes other than "1", "2" and "3" open nothing.
        switch (actType) {
            case "1":
                Intent intent = new Intent (context, WebViewActivity.class);
                intent.putExtra ("url",  "http://www.finance-portal.example/v5_mobile/mobile/edition/pingtai.html");
                intent.putExtra ("title","平台介绍");
                context.startActivity (intent);
                break;
            case "2":
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intentScore = new Intent (Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK lets this launch work even when context is not an
                // Activity, and starts the store in its own task.
                intentScore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without the catch, a device with no handler for market links would crash here;
                // the exception is swallowed, so the tap has no effect.
                try {
                    context.startActivity(intentScore);
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles the market link.
                }
                break;
            case "3":
                startActivity(AboutMeActivity.class,context);
                break;
        }

    }

    //我的投资界面跳转
    public static void selectRecordInvestment(String actType,Context context){
        // Codes "3" and "4" share SevenVictoryRecordActivity and differ only in the type extra
        // ("1" or "2"); codes outside "1" to "6" open nothing.
        switch (actType) {
            case "1":
                startActivity (DailyearningsBusinessRecordActivty.class,context);
                break;
            case "2":
                startActivity (PromotionContinuoslyRecordActivity.class,context);
                break;
            case "3":
                Intent intent3 = new Intent (context, SevenVictoryRecordActivity.class);
                intent3.putExtra ("type","1");
                context.startActivity (intent3);
                break;
            case "4":
                Intent intent2 = new Intent (context, SevenVictoryRecordActivity.class);
                intent2.putExtra ("type","2");
                context.startActivity (intent2);
                break;
            case "5":
                startActivity (NewIngotActivity.class,context);
                break;
            case "6":
                startActivity (InvestmentManagerActivity.class,context);
                break;
        }
    }

    //我的资产界面跳转
    public static void selectMoneyManager(String actType,Context context) {

        // Only codes "3" to "7" open a child screen; "1", "2" and any other code leave
        // MoneyManagerActivity open on its own.
        switch (actType) {
            case "3":
                startActivity(PaymentPlanActivity.class, context);
                break;
            case "4":
                startActivity(EffectiveMoneyActivity.class, context);
                break;
            case "5":
                Intent intentzrz = new Intent (context, TotalAssetsActivity.class);
                // mode is stored as an int (3 here, 4 for case "6"), unlike the string extras
                // elsewhere, so TotalAssetsActivity has to read it with getIntExtra.
                intentzrz.putExtra ("mode",3);
                context.startActivity (intentzrz);
                break;
            case "6":
                Intent intentdqb = new Intent (context, TotalAssetsActivity.class);
                intentdqb.putExtra ("mode",4);
                context.startActivity (intentdqb);
                break;
            case "7":
                startActivity(XinXinCoinActivity.class, context);
                break;


            default:
                break;
        }
    }

    //登录判断：未登录（无用户 ID）时返回 true
    public static boolean isLogin() {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so a missing user
        // ID and a blank one both give true.
        return TextUtils.isEmpty (AppConfig.getInstance().getUserId());
    }


    /**
     * Shared launcher for screens that need no extras: builds an explicit Intent for actClass and
     * starts it from context with default flags.
     */
    public static void startActivity(Class<? extends Activity> actClass,Context context) {
        Intent intent = new Intent(context,actClass);
        context.startActivity(intent);
    }
}
