/*
 * Thin wrappers for the bank-card endpoints. Each either forwards a map built by the caller or
 * builds a small one, then hands it to APIService, so results arrive on the main thread through
 * RequestResultCallBack. Adding a card and checking a card use form POST; list, delete and update
 * send their parameters as GET query strings.
 */
package com.syvenia.httprequest;

import com.syvenia.utils.Encode;
import com.syvenia.utils.URL;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 银行卡模块请求类
 */
public class BankService {

    /**
     * Stateless, so one instance created eagerly is enough.
     */
    private static BankService instance = new BankService();

    public static BankService getInstance() {
        return instance;
    }

    private BankService() {

    }

    /**
     * 添加银行卡
     *
     * @param param    bankCode、bankName、bankAddress、password、city、province、isBind
     * @param callback 回调函数
     */
    public void requestAddBank(Map<String, String> param, RequestResultCallBack callback) {
        APIService.getInstance().post(URL.ADD_BANK_URL, param, callback);
    }

    /**
     * 银行列表
     *
     * @param page     页码
     * @param callback 回调函数
     */
    public void requestBankList(int page, RequestResultCallBack callback) {
        // e.g. page 3 is sent as the query "page=3".
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", String.valueOf(page));
        APIService.getInstance().get(URL.BANK_LIST_URL, param, callback);
    }

    /**
     * 校验银行卡号
     *
     * @param param    cardNo
     * @param callback 回调函数
     */
    public void requestCheckCard(LinkedHashMap<String, String> param, RequestResultCallBack callback) {
        // A LinkedHashMap keeps the caller's insertion order in the form body.
        APIService.getInstance().post(URL.CHECK_CARD, param, callback);
    }

    /**
     * 删除银行卡
     *
     * @param bankId   银行卡id
     * @param password 支付密码(明文，提交前 MD5)
     * @param callback 回调函数
     */
    public void requestDeleteBank(String bankId, String password, RequestResultCallBack callback) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("bankId", bankId);
        // Hashed with Encode.MD5 into 32 lowercase hex characters before sending. password must be
        // non-null, since hashing a null string throws.
        param.put("password", Encode.MD5(password));
        APIService.getInstance().get(URL.DELETE_BANK_URL, param, callback);
    }

    /**
     * 修改银行卡信息
     *
     * @param param    bankId、branch、password、city、province、isBind
     * @param callback 回调函数
     */
    public void requestUpdateBankInfo(Map<String, String> param, RequestResultCallBack callback) {
        // The caller's map is sent unchanged; no field is hashed here, unlike in
        // requestDeleteBank.
        APIService.getInstance().get(URL.UPDATEBANK, param, callback);
    }
}
