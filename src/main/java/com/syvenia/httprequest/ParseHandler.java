/*
 * Parses signed server responses for mobile API calls. getServiceData checks the envelope's MD5
 * signature, unwraps the inner payload and reads its numeric "code". When the code is zero, it
 * routes the payload by request path to a handler that turns "data" into entity objects. Handlers
 * store their results in the shared CacheObject singleton or in static fields on entity classes.
 * When isClean is true they replace the cached list; otherwise they append to it. The callback
 * only ever receives the payload's JSON text, while the parsed objects stay in the cache.
 */
package com.syvenia.httprequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenia.fiance.logic.bank.eneity.BankBin;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.main.entity.TradeBean;
import com.syvenia.fiance.logic.pay.eneity.PayType;
import com.syvenia.fiance.logic.pay.eneity.PaymentMethods;
import com.syvenia.fiance.logic.product.eneity.BorrowBean;
import com.syvenia.fiance.logic.user.eneity.CountInvest;
import com.syvenia.fiance.logic.user.eneity.CouponPacksList;
import com.syvenia.fiance.logic.user.eneity.EmployeeByLikeJobNum;
import com.syvenia.fiance.logic.user.eneity.NewcomerCoupon;
import com.syvenia.fiance.logic.user.eneity.Profit;
import com.syvenia.fiance.logic.user.eneity.SelectCoupon;
import com.syvenia.fiance.logic.user.eneity.StandardState;
import com.syvenia.fiance.logic.user.eneity.TradeTransfer;
import com.syvenia.fiance.logic.user.eneity.TrustThree;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.fiance.logic.user.eneity.UserDetailBean;
import com.syvenia.fiance.logic.user.eneity.VipApply;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxd.base.utils.LogUtil;

/**
 * 数据解析处理
 */
public class ParseHandler {

	/**
	 * Expects ResponseData to be an envelope object with "json" and "sign" fields, where "json"
	 * holds the real payload as text. Returns true only when the payload's code is 0 and the
	 * chosen handler reports success.
	 */
	public boolean getServiceData(String ResponseData, String responseType,
			RequestResultCallBack callBack, boolean isClean) {
		try {
			// A body that is not JSON throws JSONException here, and the catch below turns it into
			// the generic -100 failure.
			JSONObject jsonObject = new JSONObject(ResponseData);
			String JsonStr = jsonObject.optString("json");
			String sign = jsonObject.optString("sign");
			// The expected signature is the MD5 of the inner JSON text with a fixed salt string
			// appended. The comparison below uses String.equals, so the server's hex text must
			// match Encode.MD5's output character for character, including letter case.
			String md5sign = Encode.MD5(JsonStr + "U2FsdGVkX1+f06tcUiFCLgkOwRVpBC4krKZ1ljPUh+B6GYdl");
            // If either field is blank according to Utils.isStringNull, the outcome depends on
            // AppConfig's getResponseSing value. When it is "1", the response is rejected.
            // Otherwise the envelope object itself is used as the payload and its "code" is read
            // directly, so unsigned responses pass through.
            if(Utils.isStringNull(JsonStr) || Utils.isStringNull(sign)){
                if("1".equals(AppConfig.getInstance().getResponseSing()))
                {
                    callBack.onFailure("{code:-100,info:网络异常}");
                    return false;
                }
            } else {
                if (Utils.isStringNull(sign)||!sign.equals(md5sign)) {
                    callBack.onFailure("{code:-100,info:网络异常}");
                    return false;
                }
                // From here on, jsonObject is the inner payload, and that is the text later handed
                // to the callback.
                jsonObject = new JSONObject(JsonStr);
			}
			// getString throws JSONException if "code" is missing, which is caught below. parseInt
			// throws NumberFormatException for a value such as "ok"; that exception is not in the
			// catch list, so it propagates to the caller.
			String code = jsonObject.getString("code");
			int result = Integer.parseInt(code);
            // Starts as true so that a path matching no branch below succeeds and passes the
            // payload through unchanged.
            boolean isSucess = true;
            // A nonzero code sends the whole payload to onFailure, leaves the try block and falls
            // to the final return false.
            if (result != 0) {
				callBack.onFailure(jsonObject.toString());
			} else {
                // responseType is the request path and is compared with exact string equality; a
                // null value throws NullPointerException here. For example, a login response with
                // code "0" goes to toUserDetailBean, which fills CacheObject.bean.
                if (responseType
						.equals("v5_mobile/mobile/user/login.html") || responseType
						.equals("v5_mobile/mobile/user/regist.html")) {
					isSucess = toUserDetailBean(jsonObject,isClean);
				}
                else if (responseType
						.equals("v5_mobile/mobile/user/info.html")) {
					isSucess = toUserAuthenticationInfo(jsonObject,isClean);
				}
                else if (responseType
						.equals("v5_mobile/mobile/bank/bankList.html")) {
					isSucess = toBankList(jsonObject,isClean);
				}
                else if (responseType
                        .equals("v5_mobile/mobile/borrow/myBorrow.html")) {
                    isSucess = toStandardState(jsonObject,isClean);
                } else if (responseType.equals("v5_mobile/mobile/borrow/borrowList.html")) {
                    isSucess = toBorrowBean(jsonObject, isClean);
                }
                else if(responseType.equals("v5_mobile/mobile/personal/vipQueryService.html"))
				{
					isSucess = toVip_list_url(jsonObject,isClean);
				}
                else if(responseType.equals("v5_mobile/mobile/user/uploadAvatar.html")) {
					isSucess = toImage_url(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/account/bankNum.html"))
				{
					isSucess = toTrusteeship(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/coupon/newcomerCoupon.html")){
					isSucess = toNewComerCoupon(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/coupon/selectCoupon.html")){
					isSucess = toSelectCoupon(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/coupon/selectCouponPacksList.html")){
					isSucess = toCouponPackslist(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/coupon/selectCouponPacks.html")){
					isSucess = toCouponPacksDetals(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/coupon/cashingPrizeNotice.html")){
					isSucess = toPrizeNotice(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/coupon/cashingPrizeNoticeBanner.html")){
					isSucess = toPrizeNoticeBanner(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/bank/addBank.html")){
					isSucess = toAddBankUrl(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/accountOV/payType.html")){
					isSucess = toPayType(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/traderequest/queryTradeRequestMore.html")){
					isSucess = tradelist(jsonObject,isClean);
				}
				else if(responseType .equals("v5_mobile/mobile/traderequest/queryTradeTransferingList.html")){
					isSucess = toTradetransfer(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/traderequest/queryTradeRequestMore.html"))
				{
					isSucess = tradelist(jsonObject,isClean);
				}
				else if(responseType .equals("v5_mobile/mobile/traderequest/queryTradeTransferingList.html")){
					isSucess = toTradetransfer(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/fuiou/bankCardCheck.html"))
				{
					isSucess = toBankBin(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/personal/selectEmployeeByLikeJobNum.html"))
				{
					isSucess = toSelectEmployeeByLikeJobNum(jsonObject,isClean);
				}
				else if(responseType.equals("v5_mobile/mobile/personal/rule.html"))
				{
					isSucess = toRuleAuthVIp(jsonObject,isClean);
				}
                // Both branches pass the same payload text; only the handler's flag decides which
                // callback method runs.
                if (isSucess) {
                    callBack.onSuccess(jsonObject.toString());
                } else {
                    callBack.onFailure(jsonObject.toString());
                }
                return isSucess;
			}

		}
		catch (JSONException e) {
            e.printStackTrace();
            callBack.onFailure("{code:-100,info:网络异常}");
		} catch(OutOfMemoryError err){
            err.printStackTrace();
            callBack.onFailure("{code:-100,info:网络异常}");
        }
		// Reached after a nonzero code or after either caught error.
		return false;
	}

	/**
	 * Copies data.checkVipExp into a static field on CacheObject. It swallows a missing or
	 * non-object "data", so it always returns true; in that case the previous value is kept.
	 */
	private boolean toRuleAuthVIp(JSONObject jsonObject,boolean isClean) {
		try {
			CacheObject.checkVipExp = jsonObject.getJSONObject("data").optString("checkVipExp");
		}catch(JSONException ex){
		}
		return true;
	}

	/**
	 * Stores data.total_count in EmployeeByLikeJobNum's static field and maps data.data to a list
	 * with Gson. isClean is ignored and the list always replaces the cached one. The broad catch
	 * also covers NumberFormatException, and the method still returns true, so a failure leaves
	 * the earlier cache in place.
	 */
	private boolean toSelectEmployeeByLikeJobNum(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = true;
		try
		{
			JSONObject data = new JSONObject(jsonObject.getString("data"));
			String total_count = data.optString("total_count");
			// Only an empty string is skipped. A non-numeric count throws before the array is
			// read, so the list is not updated.
			if (!"".equals(total_count)){ EmployeeByLikeJobNum.total_count = Integer.parseInt(total_count);}
			JSONArray jsonArray = data.getJSONArray("data");
			Gson gson = new Gson();
			List<EmployeeByLikeJobNum> employeeByLikeJobNums = gson.fromJson(jsonArray.toString(),new TypeToken<List<EmployeeByLikeJobNum>>() {}.getType());
			CacheObject.getInstance().setEmployeeByLikeJobNums(employeeByLikeJobNums);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * Re-parses the text of "data" into a single BankBin and replaces the cached one regardless of
	 * isClean. Missing fields become empty strings through optString.
	 */
	private boolean toBankBin(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {

			JSONObject objectjson = new JSONObject(jsonObject.getString("data"));
			BankBin bankbin = new BankBin();
			 bankbin.setCardNo(objectjson.optString("card_no"));
			 bankbin.setBankCode(objectjson.optString("bank_code"));
			 bankbin.setBankName(objectjson.optString("bank_name"));
			 bankbin.setCardType(objectjson.optString("card_type"));
			 CacheObject cache = CacheObject.getInstance();
			 cache.setBankBin(bankbin);
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}
	/**
	 * optInt yields 0 for a missing or non-numeric total_count. The elements are mapped by Gson,
	 * so their JSON keys must match TradeBean's field names. In append mode, addAll is called on
	 * whatever getTradelist returns, so that must be a list.
	 */
	private boolean tradelist(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try
		{
			JSONObject jsondata= new JSONObject(jsonObject.getString("data"));
			TradeBean.total_count =jsondata.optInt("total_count");
			JSONArray jsonObject2 = new JSONArray(jsondata.getString("data"));
			Gson gson = new Gson();
			List<TradeBean> tradebean = gson.fromJson(jsonObject2.toString(),new TypeToken<List<TradeBean>>() {}.getType());
			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setTradelist(tradebean);
			}
			else {
				cache.getTradelist().addAll(tradebean);
			}
			isSucess = true;
		}catch (JSONException e) {
			e.printStackTrace();

		}
		return isSucess;
	}

	/**
	 * "data" must be a JSON array directly under the payload. Every Exception is swallowed, so any
	 * failure before the cache write returns false and leaves the cache as it was.
	 */
	private boolean toPayType(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {
			List<PayType> paylist = new ArrayList<PayType>();
			JSONArray data = jsonObject.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				PayType paytype = new PayType();
				JSONObject data_son = data.getJSONObject(i);
				paytype.setName(data_son.optString("name"));
				paytype.setPayType(data_son.optString("payType"));
				paytype.setRemark(data_son.optString("remark"));
				paylist.add(paytype);
			}
			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setPaytype(paylist);
			}
			else {
				cache.getPaytype().addAll(paylist);
			}
			isSucess = true;
		} catch (Exception e) {

		}
		return isSucess;
	}

	/**
	 * optJSONObject returns null when "data" is absent or not an object. The next optString then
	 * throws NullPointerException, which the broad catch turns into a false result. A successful
	 * parse replaces the cached bank info regardless of isClean.
	 */
	private boolean toAddBankUrl(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {
			BankInfo bankinfo = new BankInfo();
			JSONObject data = jsonObject.optJSONObject("data");
		    bankinfo.setBankId(data.optString("bankId"));
		    bankinfo.setBankName(data.optString("bankName"));
		    bankinfo.setBankAddress(data.optString("bankAddress"));
		    bankinfo.setBankCode(data.optString("bankCode"));
		    bankinfo.setBanded(data.optString("banded"));
		    bankinfo.setBankLogo(data.optString("bankLogo"));
			CacheObject cache = CacheObject.getInstance();
				cache.setBankinfos(bankinfo);
			isSucess = true;
		} catch (Exception e) {

		}
		return isSucess;
	}

	/**
	 * A missing or non-array "data" yields an empty list that still counts as success. With
	 * isClean set, this clears the cached prizes. Any element that is not an object throws and
	 * drops the whole batch.
	 */
	private boolean toPrizeNotice(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {
			ArrayList<NewcomerCoupon> coupons = new ArrayList<NewcomerCoupon>();
			JSONArray data = jsonObject.optJSONArray("data");
			if(data!=null)
			{
				for (int i = 0; i < data.length(); i++) {
					JSONObject data_son = data.getJSONObject(i);
					NewcomerCoupon coupon = new NewcomerCoupon();
					coupon.setId(data_son.optString("id"));
					coupon.setName(data_son.optString("name"));
					coupon.setStatus(data_son.optString("status"));
					coupon.setStepDesc(data_son.optString("stepDesc"));
					coupons.add(coupon);
				}
			}
			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setPrizes(coupons);
			}
			else {
				cache.getPrizes().addAll(coupons);
			}
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * Same parsing as toPrizeNotice, but the result goes to the banner list in the cache.
	 */
	private boolean toPrizeNoticeBanner(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {
			ArrayList<NewcomerCoupon> coupons = new ArrayList<NewcomerCoupon>();
			JSONArray data = jsonObject.optJSONArray("data");
			if(data!=null)
			{
				for (int i = 0; i < data.length(); i++) {
					JSONObject data_son = data.getJSONObject(i);
					NewcomerCoupon coupon = new NewcomerCoupon();
					coupon.setId(data_son.optString("id"));
					coupon.setName(data_son.optString("name"));
					coupon.setStatus(data_son.optString("status"));
					coupon.setStepDesc(data_son.optString("stepDesc"));
					coupons.add(coupon);
				}
			}
			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setPrizesbanner(coupons);
			}
			else {
				cache.getPrizesbanner().addAll(coupons);
			}
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}
	/**
	 * The static total_count and briefDesc on SelectCoupon are set before the list is parsed. If
	 * data.data is missing, optString gives an empty string, new JSONArray throws, and those
	 * statics stay updated while the cached list does not change.
	 */
	private boolean toCouponPacksDetals(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {
			ArrayList<SelectCoupon> coupons = new ArrayList<SelectCoupon>();
			JSONObject data = jsonObject.getJSONObject("data");
			SelectCoupon.total_count = data.optInt("total_count");
			SelectCoupon.briefDesc = data.optString("briefDesc");
			JSONArray data2 = new JSONArray(data.optString("data"));
			for (int i = 0; i < data2.length(); i++) {
				SelectCoupon coupon = new SelectCoupon();
				JSONObject data_son = data2.getJSONObject(i);
				coupon.setCouponCode(data_son.optString("couponCode"));
				coupon.setMoney(data_son.optString("money"));
				coupon.setStartTime(data_son.optString("startTime"));
				coupon.setEndTime(data_son.optString("endTime"));
				coupon.setUseTime(data_son.optString("useTime"));
				coupon.setStatus(data_son.optString("status"));
				coupon.setAcquire(data_son.optString("acquire"));
				coupon.setDesc(data_son.optString("desc"));
				coupon.setPercent(data_son.optString("percent"));
				coupons.add(coupon);
			}
			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setPacketDetatils(coupons);
			}
			else {
				cache.getPacketDetatils().addAll(coupons);
			}
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * A "data" value equal to the empty string counts as success with nothing stored, so even a
	 * clean load keeps the previous list and count. get throws JSONException when the key is
	 * absent.
	 */
	private boolean toCouponPackslist(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {
			ArrayList<CouponPacksList> coupons = new ArrayList<CouponPacksList>();
			if(jsonObject.get("data").equals("")){isSucess = true;return isSucess;}

				JSONObject data = jsonObject.getJSONObject("data");
				CouponPacksList.total_count = data.optInt("total_count");
				JSONArray data2 = data.getJSONArray("data");
				for (int i = 0; i < data2.length(); i++) {
					CouponPacksList coupon = new CouponPacksList();
					JSONObject data_son = data2.getJSONObject(i);
					coupon.setPacksId(data_son.optString("packsId"));
					coupon.setTotalMoney(data_son.optString("totalMoney"));
					coupon.setStatus(data_son.optString("status"));
					coupon.setDetailDesc(data_son.optString("detailDesc"));
					coupons.add(coupon);
				}

			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setCouponpackslist(coupons);
			}
			else {
				cache.getCouponpackslist().addAll(coupons);
			}
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * If "data" is an object, its quota goes to SelectCoupon.quota and data.data fills the coupon
	 * cache. If it is not, a top-level total_count is written to Profit.total_count instead.
	 * Double.parseDouble and parseInt throw NumberFormatException on non-numeric text, and this
	 * method does not catch it.
	 */
	private boolean toSelectCoupon(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {
			List<SelectCoupon> coupons = new ArrayList<SelectCoupon>();
			JSONObject data = jsonObject.optJSONObject("data");
			if(data!=null)
			{
				String quota = data.optString("quota");
				if (!"".equals(quota)) {
					SelectCoupon.quota = Double.parseDouble(quota);
				}
				JSONArray data2 = new JSONArray(data.getString("data"));
				for (int i = 0; i < data2.length(); i++) {
					SelectCoupon coupon = new SelectCoupon();
					JSONObject data_son2 = data2.getJSONObject(i);
					coupon.setCouponCode(data_son2.optString("couponCode"));
					coupon.setMoney(data_son2.optString("money"));
					coupon.setStartTime(data_son2.optString("startTime"));
					coupon.setEndTime(data_son2.optString("endTime"));
					coupon.setUseTime(data_son2.optString("useTime"));
					coupon.setStatus(data_son2.optString("status"));
					coupon.setAcquire(data_son2.optString("acquire"));
					coupon.setDesc(data_son2.optString("desc"));
					coupon.setRemark(data_son2.optString("remark"));
					coupons.add(coupon);
				}
				CacheObject cache = CacheObject.getInstance();
				if(isClean)
				{
					cache.setSelectcoupon(coupons);
				}
				else {
					cache.getSelectcoupon().addAll(coupons);
				}
			}
			else {
				String total_cuont = jsonObject.optString("total_count");
				if (!total_cuont.equals("")) {
					Profit.total_count = Integer.parseInt(total_cuont);
				}
			}

			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}
	/**
	 * getJSONObject requires "data" to be an object. NewcomerCoupon.total_count is set before the
	 * inner array is re-parsed from its text, so a bad array still leaves the new count.
	 */
	private boolean toNewComerCoupon(JSONObject jsonObject,boolean isClean) {
		boolean isSucess = false;
		try {
			ArrayList<NewcomerCoupon> coupons = new ArrayList<NewcomerCoupon>();
			JSONObject data = jsonObject.getJSONObject("data");
			NewcomerCoupon.total_count = data.optInt("total_count");
			JSONArray data2 = new JSONArray(data.optString("data"));
			for (int i = 0; i < data2.length(); i++) {
				JSONObject data_son = data2.getJSONObject(i);
				NewcomerCoupon coupon = new NewcomerCoupon();
				coupon.setId(data_son.optString("id"));
				coupon.setName(data_son.optString("name"));
				coupon.setStatus(data_son.optString("status"));
				coupon.setStepDesc(data_son.optString("stepDesc"));
				coupons.add(coupon);
			}

			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setCoupons(coupons);
			}
			else {
				cache.getCoupons().addAll(coupons);
			}
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
    }

	/**
	 * Unlike the optString handlers, getString makes "name" and "value" required. An element
	 * missing either key throws, and no part of that page is cached.
	 */
	private boolean toTrusteeship(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {
			List<TrustThree> trusts = new ArrayList<TrustThree>();
			JSONArray data = new JSONArray(
					jsonObject.getString("data"));
			for (int i = 0; i < data.length(); i++) {
				TrustThree trust = new TrustThree();
				JSONObject object = data.getJSONObject(i);
				trust.setName(object.getString("name"));
				trust.setValue(object.getString("value"));
				trusts.add(trust);
			}
			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setTrustbean(trusts);
			}
			else {
				cache.getTrustbean().addAll(trusts);
			}
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * Stores the "data" string in the static ImgUrl. On failure, ImgUrl is reset to null so an
	 * earlier URL is not left behind. isClean has no effect.
	 */
	private boolean toImage_url(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
			try {
				CacheObject.ImgUrl = jsonObject.getString("data");
				isSucess = true;
			} catch (JSONException e) {
				e.printStackTrace();
				CacheObject.ImgUrl = null;
		}
		return isSucess;
	}
	/**
	 * "serviceNum" and "serviceValue" are read with getString, so both are required in every
	 * element. One missing key fails the whole list and leaves the cache unchanged.
	 */
	private boolean toVip_list_url(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {
			List<VipApply> vipapps = new ArrayList<VipApply>();
			JSONArray data = new JSONArray(
					jsonObject.getString("data"));
			for (int i = 0; i < data.length(); i++) {
				VipApply vip = new VipApply();
				JSONObject object = data.getJSONObject(i);
				vip.setServiceNum(object.getString("serviceNum"));
				vip.setServiceValue(object.getString("serviceValue"));
				vipapps.add(vip);
			}
			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setViplist(vipapps);
			}
			else {
				cache.getViplist().addAll(vipapps);
			}
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * Copies each element into a string array sized to the JSON array. An empty array stores a
	 * zero-length array. The array always replaces the cached one, whatever isClean is.
	 */
	private boolean toBankList(JSONObject jsonObject, boolean isClean) {
		boolean isSucess = false;
		try {

			JSONArray data = new JSONArray(
					jsonObject.getString("data"));
			CacheObject cache = CacheObject.getInstance();
			String[] b = new String[data.length()];
			for (int i = 0; i < data.length(); i++) {
				String s = data.getString(i);
				b[i] = s;
			}
			cache.setBanks(b);
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * Builds a UserDetailBean from "data", where optString turns missing fields into empty
	 * strings. lastLoginTime uses getString, so a missing key is caught and set to "" explicitly.
	 */
	private boolean toUserDetailBean(JSONObject jsonobj, boolean isClean) {
		boolean isSucess = false;
		try {
			LogUtil.json("UserDetailBean", jsonobj.getString("data"));
			JSONObject j = new JSONObject(jsonobj.getString("data"));
			UserDetailBean bean = new UserDetailBean();
			bean.setUserId(j.optString("userId"));
			bean.setUserName(j.optString("userName"));
			bean.setPayPassword(j.optString("payPassword"));
			bean.setHeadImg(j.optString("headImg"));
			bean.setCreditMoney(j.optString("creditMoney"));
			bean.setCleanMoney(j.optString("cleanMoney"));
			bean.setStatus(j.optString("status"));
			bean.setAddTime(j.optString("addTime"));
			bean.setMobileNum(j.optString("mobileNum"));
			bean.setInfoGrade(j.optString("infoGrade"));
			try {
				bean.setLastLoginTime(j.getString("lastLoginTime"));
			} catch (Exception e) {
				bean.setLastLoginTime("");
				e.printStackTrace();
			}
			bean.setRealNameIspassed(j.optString("realNameIspassed"));
			bean.setSecurityGrade(j.optString("securityGrade"));
			bean.setRealName(j.optString("realName"));
			try {
				bean.setSecurityQid(j.optString("securityQid"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A missing "securityans" is caught here, so the bean keeps whatever value
				// UserDetailBean starts with.
				bean.setSecurityans(j.getString("securityans"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// optJSONObject gives null when "bankInfo" is absent or not an object. In that case no
			// BankInfo is attached to the bean.
			JSONObject jsonobj2 = j.optJSONObject("bankInfo");
			if (jsonobj2 == null||"".equals(jsonobj)) {

			} else {
				bean.setBaninfo(new BankInfo());
				bean.getBaninfo().setBankId(jsonobj2.optString("bankId"));
				bean.getBaninfo().setBankName(jsonobj2.optString("bankName"));
				bean.getBaninfo().setBankAddress(	jsonobj2.optString("bankAddress"));
				bean.getBaninfo().setBankCode(jsonobj2.optString("bankCode"));
				bean.getBaninfo().setBanded(jsonobj2.optString("banded"));
				bean.getBaninfo().setBankLogo(jsonobj2.optString("bankLogo"));
				bean.getBaninfo().setMaxCashAmount(	jsonobj2.optString("maxCashAmount"));
				bean.getBaninfo().setIsVerified(jsonobj2.optString("isVerified"));
			}
			// The static user bean is replaced only after every field is set, so a JSONException
			// while reading "data" keeps the previous user. isClean does not affect this.
			CacheObject.bean = bean;
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * Gson maps the fields of "data" onto UserAuthenticationInfo by name. isSucess is never set to
	 * false, so a caught JSONException still returns true and the cached info stays as it was.
	 */
	private boolean toUserAuthenticationInfo(JSONObject jsonobj, boolean isClean) {
		boolean isSucess = true;
		try {

				JSONObject j = new JSONObject(jsonobj.getString("data"));
				Gson gson = new Gson();
				UserAuthenticationInfo info = gson.fromJson(j.toString(), UserAuthenticationInfo.class);
				CacheObject.getInstance();
				CacheObject.getInstance().setAuthenticationInfo(info);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * Builds a PaymentMethods list from a top-level "data" array; each element requires "payType".
	 * The list then replaces or extends the cached one depending on isClean.
	 */
	private boolean toPaymentMethods(JSONObject jsonobj, boolean isClean) {
		boolean isSucess = false;
		try {
			List<PaymentMethods> payMethods = new ArrayList<PaymentMethods>();
			JSONArray data = new JSONArray(
					jsonobj.getString("data"));
			for (int i = 0; i < data.length(); i++) {
				PaymentMethods payments = new PaymentMethods();
				payments.setPayType(data.getJSONObject(i).getString("payType"));
				payMethods.add(payments);
			}
			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setPayMethods(payMethods);
			}
			else {
				cache.getPayMethods().addAll(payMethods);
			}
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * Reads data.data as this page of items and data.total_count into StandardState's static
	 * count. Most item fields use getString and are required, so one incomplete item throws and
	 * discards the whole page.
	 */
	private boolean toStandardState(JSONObject jsonobj, boolean isClean) {
		boolean isSucess = false;
		try {
			List<StandardState> states = new ArrayList<StandardState>();
			JSONObject jobject=new JSONObject(jsonobj.getString("data"));
			JSONArray data = new JSONArray(jobject.getString("data"));
			String total_count = jobject.optString("total_count");
			if (!total_count.equals("")) {
				StandardState.total_count = Integer.parseInt(total_count);
			}
			for (int i = 0; i < data.length(); i++) {
				StandardState state = new StandardState();
				JSONObject object = data.getJSONObject(i);
				state.setBorrowId(object.optString("borrowId"));//标ID
				state.setTenderAddtime(object.getString("tenderAddtime"));// 投标日期
				state.setName(object.getString("name"));// 名称
				state.setApr(object.getString("apr"));// 预期年化利率
				state.setTimeLimit(object.getString("timeLimit"));// 期限
				state.setStatus(object.getString("status"));
				state.setEffectiveMoney(object.optString("effectiveMoney"));
				state.setType(object.getString("type"));
				// schedule is required only when status is "2" or "3". For example, an item with
				// status "1" and no schedule parses, but status "2" without schedule throws.
				if (state.getStatus().equals("3")||"2".equals(state.getStatus())) {
					state.setSchedule(object.getString("schedule"));// 进度
				}
				// A missing money field becomes an empty string, and the rest of the item is kept.
				try {
					state.setMoney(object.getString("money"));
				} catch (Exception e) {
					state.setMoney("");
					e.printStackTrace();
				}
				states.add(state);

			}
			CacheObject cache = CacheObject.getInstance();
			if(isClean)
			{
				cache.setStates(states);
			}
			else {
				cache.getStates().addAll(states);
			}
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * The static BorrowBean.isType, read at parse time, chooses which cached list receives the
	 * page: details2 when true, details otherwise. total_count is stored before the array is
	 * parsed.
	 */
	private boolean toBorrowBean(JSONObject jsonobj, boolean isClean) {
		boolean isSucess = false;
		try {
			JSONObject j = new JSONObject(jsonobj.getString("data"));
			BorrowBean.total_count = j.optInt("total_count");
			JSONArray data = new JSONArray(j.getString("data"));
			Gson gson = new Gson();
			List<BorrowBean> bbs = gson.fromJson(data.toString(), new TypeToken<List<BorrowBean>>(){}.getType());
			if(isClean)
			{
				if(BorrowBean.isType)
				{
					CacheObject.getInstance().setDetails2(bbs);
				}
				else {
				CacheObject.getInstance().setDetails(bbs);
					}
			}
			else {
				if(BorrowBean.isType)
				{
					CacheObject.getInstance().getDetails2().addAll(bbs);
				}
				else {
				CacheObject.getInstance().getDetails().addAll(bbs);
					}
			}
			isSucess = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSucess;
	}
/**
 * Stores data.total_count in CountInvest's static field and maps data.data with Gson into the
 * trade transfer cache. isSucess starts true, so even a caught JSONException returns true and
 * getServiceData calls onSuccess while the cache is unchanged.
 */
private boolean toTradetransfer(JSONObject jsonobj, boolean isClean)
{
	boolean isSucess = true;
	try {
		JSONObject objectjson = jsonobj.getJSONObject("data");
		String total_count = objectjson.optString("total_count");
		// Only an empty count is skipped; non-numeric text throws NumberFormatException, which is
		// not caught here.
		if (!"".equals(total_count)){ CountInvest.total_count = Integer.parseInt(total_count);}
		JSONArray jsonArray = objectjson.getJSONArray("data");
		Gson gson = new Gson();
		List<TradeTransfer> tradefer = gson.fromJson(jsonArray.toString(),new TypeToken<List<TradeTransfer>>() {}.getType());
		if(isClean)
		{
			CacheObject.getInstance().setTradeTransfer(tradefer);
		}
		else {
			CacheObject.getInstance().getTradeTransfer().addAll(tradefer);
		}
		return true;
	}catch (JSONException e)
	{
		e.printStackTrace();
	}
	return isSucess;
}

}
