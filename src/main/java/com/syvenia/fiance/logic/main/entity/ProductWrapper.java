/*
 * Turns a mixed list of recommended product records into display-ready Product rows for a list UI.
 * recommendationProduct walks the input in order, converts each element through a Gson JSON round
 * trip into ProductListEntity objects, and dispatches on productType to one add method, which
 * appends to the shared output list. A single record becomes one row; a list of plan or reglIntst
 * records becomes one group header Product whose child list holds one row per record, with the
 * header's rate range and term text built by formatGroupAprInterval and formatGroupLimit. Each row
 * carries text, sized SpannableStrings, resource colors and drawable ids read through the Context.
 */
package com.syvenia.fiance.logic.main.entity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.google.gson.reflect.TypeToken;
import com.syvenia.fiance.R;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.UnitConvert;
import com.syvenia.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xxd.base.utils.JsonUtil;
import xxd.base.utils.VerifyUtil;

/**
 * Apart from the Context it keeps no state, so one instance can convert several payloads; every
 * add method appends to the list it is given and returns that same list.
 */
public class ProductWrapper {
	/**
	 * Source of the colors, strings and sp-to-pixel conversion used by every add method; each row
	 * reads resources through it, so it must be non-null before recommendationProduct runs.
	 */
	private Context mContext;

	public ProductWrapper(Context mContext){
		this.mContext = mContext;
	}
	/**
	 * Returns rows in input order; empty lists and records whose type matches no branch add
	 * nothing, so the output can be shorter than the input. A null productDatas throws at size().
	 */
	public List<Product> recommendationProduct(List<Object> productDatas) {
		List<Product> productList = new ArrayList<>();
		for (int i = 0; i < productDatas.size(); i++) {
			List<ProductListEntity> list = null;
			// A nested List marks a grouped series, and the whole group is classified by its first
			// record's productType, so a mixed list follows the first record's branch.
			if(productDatas.get(i) instanceof List){
				// Serializing the element back to JSON and parsing it with a TypeToken turns
				// whatever generic structure it holds into typed entities.
				list = JsonUtil.getInstanceGson().fromJson(JsonUtil.getInstanceGson().toJson(productDatas.get(i)),new TypeToken<List<ProductListEntity>>(){}.getType());
				// Empty groups are skipped here because get(0) on them would throw.
				if(list.size()!=0){
					if("plan".equals(list.get(0).getProductType())){
						addSycee(productList, list);
					}else if("reglIntst".equals(list.get(0).getProductType())){
						addMonthSent(productList, list);
					}
				}
			}else{
				// A non-list element is read as a single record; the comparisons put the literal
				// first, so a null productType falls through every branch and adds nothing.
				ProductListEntity entity = JsonUtil.getInstanceGson().fromJson(JsonUtil.getInstanceGson().toJson(productDatas.get(i)), ProductListEntity.class);
				if("fund".equals(entity.getProductType())){
					addSelectFund(productList,entity);
				}else if("sevenGold".equals(entity.getProductType())){
					addSevenVictor(productList,entity);
				}else if("monthGold".equals(entity.getProductType())){
					addMotheMoney(productList,entity);
				}else if("step".equals(entity.getProductType())){
					addStep(productList,entity);
				}
			}

		}
		return productList;
	}

	/**
	 * Builds one always-purchasable row. The float part is "%" alone, or "%" + maxApr + "%" when a
	 * max rate exists, which also attaches the phone-exclusive badge; for example minApr "6" and
	 * maxApr "2" give apr "6" and floatApr "%2%".
	 */
	private List<Product>addSelectFund(List<Product>productList,ProductListEntity entity){
		if(!VerifyUtil.isEmpty(entity)){
			Product product = new Product();
			product.prodType = entity.getProductType();
			product.data = entity;

			// When AppConfig's month and day both equal 11, the erect_double_sale flag replaces
			// the usual one; every add method repeats this check for its own rows.
			if(AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11 ){
				product.flagDrawble = R.drawable.erect_double_sale;
			}else{
				product.flagDrawble = R.drawable.current;
			}

			product.name = entity.getName();
			product.buttonPurchaseEnable = true;
			product.aprColor = mContext.getResources().getColor(R.color.red_tv);
			product.nameColor = mContext.getResources().getColor(R.color.zw_tv);
			product.timeLimitColor = mContext.getResources().getColor(R.color.zw_tv);
			product.leftStringColor = mContext.getResources().getColor(R.color.zw_tv);
			product.floatColor = mContext.getResources().getColor(R.color.red_tv);
			// These texts append resource strings to raw entity values, so a null value shows up
			// as the text null.
			product.leftString = entity.getLowestTender() + mContext.getResources().getString(R.string.daily_compounding);
			product.timeLimitLable =  mContext.getResources().getString(R.string.daily_yield);
			product.timeLimit = entity.getTimeLimit()+ mContext.getResources().getString(R.string.monatory_unit_per_day);
			// Unlike the other single-record rows, this rate gets no AbsoluteSizeSpan.
			SpannableString apr = new SpannableString(entity.getMinApr());
			product.apr =  apr;
			product.floatApr =new SpannableString("%");
			if(!VerifyUtil.isEmpty(entity.getMaxApr())){
				product.floatApr = new SpannableString( "%"+entity.getMaxApr()+"%");
				product.phoneExlusiveDrawble = R.drawable.phone_exclusive_invest;
			}

			productList.add(product);
		}

		return productList;
	}
	/**
	 * Builds one row whose purchase button and colors depend on the remaining amount.
	 */
	private List<Product>addStep(List<Product>productList,ProductListEntity productStep){
		if(!VerifyUtil.isEmpty(productStep)){
			Product product = new Product();
			product.prodType = productStep.getProductType();
			product.data = productStep;
			SpannableString aprSpanna2 = new SpannableString(productStep.getMinApr());
			// The whole min rate is drawn at 23 sp; getMinApr must be non-null because both the
			// SpannableString and length() use it.
			aprSpanna2.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,23)), 0, productStep.getMinApr().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			product.apr =  aprSpanna2;
			SpannableString span;
			// With a max rate the float part becomes "%~max%": the leading and trailing "%" get 15
			// sp and the max digits 23 sp. Example: max "12" gives "%~12%", temp = 1, so spans
			// cover [0,1), [2,4) and [4,5), leaving "~" unsized.
			if (!TextUtils.isEmpty(productStep.getMaxApr())) {
				String string = "%~"+productStep.getMaxApr() + "%";
				span = new SpannableString(string);
				int temp = string.lastIndexOf("~");
				span.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,15)), 0, temp,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,23)), temp + 1, string.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,15)),
						string.length()-1, string.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				span = new SpannableString("%");
			}
			product.name = productStep.getName();
			product.timeLimit = productStep.getTimeLimit();
			product.floatApr = span;
			product.leftString = String.format(productStep.getLowestTender() + mContext.getResources().getString(R.string.step_interest));
			// timeLimit is rebuilt here with a resource suffix, replacing the plain value assigned
			// a few lines earlier.
			product.timeLimit = productStep.getTimeLimit() + mContext.getResources().getString(R.string.one_money);
			if(AppConfig.getInstance().getMonth()  == 11 && AppConfig.getInstance().getDay()  == 11){
				product.flagDrawble = R.drawable.erect_double_sale;
			}else{
				product.flagDrawble = R.drawable.step_identification;
			}
			product.timeLimitLable = mContext.getResources().getString(R.string.right_side_info);

			product.nameColor = mContext.getResources().getColor(R.color.zw_tv);
			product.aprColor = mContext.getResources().getColor(R.color.red_tv);
			product.nameColor = mContext.getResources().getColor(R.color.zw_tv);
			product.timeLimitColor = mContext.getResources().getColor(R.color.zw_tv);
			product.leftStringColor = mContext.getResources().getColor(R.color.zw_tv);
			product.floatColor = mContext.getResources().getColor(R.color.red_tv);

			//判断是否可售
			if(!VerifyUtil.isEmpty(productStep.getRemAccount()) && Double.parseDouble(productStep.getRemAccount())>0){
				product.buttonPurchaseEnable = true;
			}else{
				product.buttonPurchaseEnable = false;
				product.aprColor = mContext.getResources().getColor(R.color.fz_tv);
				product.nameColor = mContext.getResources().getColor(R.color.fz_tv);
				product.timeLimitColor = mContext.getResources().getColor(R.color.fz_tv);
				product.leftStringColor = mContext.getResources().getColor(R.color.fz_tv);
				product.floatColor = mContext.getResources().getColor(R.color.fz_tv);
			}


			productList.add(product);
		}
		return productList;

	}
	/**
	 * Builds one always-enabled row whose bonus rate appears only when the conditions below hold.
	 */
	private List<Product> addSevenVictor(List<Product> productList, ProductListEntity productSevenVictor) {
		if (productSevenVictor != null) {
			Product product = new Product();
			product.data = productSevenVictor;
			product.floatApr =new SpannableString("%");
			product.prodType = productSevenVictor.getProductType();
			product.name = productSevenVictor.getName();
			product.timeLimit = productSevenVictor.getTimeLimit();
			product.aprColor = mContext.getResources().getColor(R.color.red_tv);
			product.nameColor = mContext.getResources().getColor(R.color.zw_tv);
			product.timeLimitColor = mContext.getResources().getColor(R.color.zw_tv);
			product.leftStringColor = mContext.getResources().getColor(R.color.red_tv);
			product.floatColor = mContext.getResources().getColor(R.color.red_tv);
			product.timeLimitLable = mContext.getResources().getString(R.string.lock_period);
			product.leftString = mContext.getResources().getString(R.string.limited_buy_once);
			product.buttonPurchaseEnable = true;
			String temp = productSevenVictor.getMinApr() ;
			if (!Utils.isStringNull(temp)) {
				SpannableString aprSpannable = new SpannableString(temp);
				// A decimal rate is split at its last dot so the integer part is 23 sp and the dot
				// plus fraction 15 sp: "8.5" has lastIndexOf(".") = 1, giving a large "8" and a
				// small ".5", while "8" alone is all large. If Utils.isStringNull accepts the
				// value, apr stays null.
				if (temp.contains(".")) {
					aprSpannable.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,23)), 0, temp.lastIndexOf("."),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					aprSpannable.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,15)), temp.lastIndexOf("."), temp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					aprSpannable.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,23)), 0, temp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				product.apr = aprSpannable;
			}

			if(AppConfig.getInstance().getMonth()  == 11 && AppConfig.getInstance().getDay()  == 11){
				product.flagDrawble = R.drawable.erect_double_sale;
			}else{
				product.flagDrawble = R.drawable.invest_star_product;
			}

			// The bonus shows only when maxApr parses above zero and either Utils.userId is empty
			// or the record is buyable with status equal to the string "true"; then floatApr
			// becomes "%+max%" and the novice_new_half badge is added.
			if (!VerifyUtil.isEmpty(productSevenVictor.getMaxApr()) && Double.parseDouble(productSevenVictor.getMaxApr()) > 0) {
				//判断是不是新手
				boolean isType = false;
				if(TextUtils.isEmpty(Utils.userId)){
					isType = true;
				}else{
					if(productSevenVictor.isCanBuy() && "true".equals(productSevenVictor.getStatus())){
						isType = true;
					}
				}
				if(isType){
					product.floatApr = new SpannableString("%" + "+" + productSevenVictor.getMaxApr() + "%");
					product.phoneExlusiveDrawble = R.drawable.novice_new_half;
				}
			}


			productList.add(product);
		}

		return productList;
	}

	/**
	 * Builds one row with a percent value and a sold-out flag; the purchase button stays enabled
	 * even when the row is sold out.
	 */
	private List<Product> addMotheMoney(List<Product> productList, ProductListEntity productMonthItem) {
		if (productMonthItem != null) {
			Product product = new Product();
			product.data = productMonthItem;
			product.floatApr =new SpannableString("%");
			product.prodType = productMonthItem.getProductType();
			product.name = productMonthItem.getName();
			int percentTemp = 0;

			// percent is maxApr times 100 truncated to int, taken only when getAccount is
			// non-empty; maxApr "0.5" gives 50. A non-empty account with a null or non-numeric
			// maxApr throws.
			if (!VerifyUtil.isEmpty(productMonthItem.getAccount())) {
				percentTemp = (int) (Float.parseFloat(productMonthItem.getMaxApr()) * 100);
			} else {
				percentTemp = 0;
			}
			product.buttonPurchaseEnable = true;
			product.percent = percentTemp;
			if(AppConfig.getInstance().getMonth()  == 11 && AppConfig.getInstance().getDay()  == 11){
				product.flagDrawble = R.drawable.erect_double_sale;
			}else{
				product.flagDrawble = R.drawable.invest_flash_sale;
			}
			product.aprColor = mContext.getResources().getColor(R.color.red_tv);
			product.nameColor = mContext.getResources().getColor(R.color.zw_tv);
			product.timeLimitColor = mContext.getResources().getColor(R.color.zw_tv);
			product.leftStringColor = mContext.getResources().getColor(R.color.zw_tv);
			product.floatColor = mContext.getResources().getColor(R.color.red_tv);

			String temp = productMonthItem.getMinApr();
			if (!Utils.isStringNull(temp)) {
				SpannableString aprSpannable = new SpannableString(temp);
				// Same integer and fraction sizing as addSevenVictor.
				if (temp.contains(".")) {
					aprSpannable.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,23)), 0, temp.lastIndexOf("."),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					aprSpannable.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,15)), temp.lastIndexOf("."), temp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					aprSpannable.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,23)), 0, temp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				product.apr = aprSpannable;
			}

			product.timeLimit = productMonthItem.getTimeLimit() ;
			product.timeLimitLable = mContext.getResources().getString(R.string.lock_period);
			product.leftString = mContext.getResources().getString(R.string.today_sale);

			// An empty remAccount counts as 0, which on its own marks the row sold out below.
			float remAccount = 0;
			if (!TextUtils.isEmpty(productMonthItem.getRemAccount())) {
				remAccount = Float.parseFloat(productMonthItem.getRemAccount());
			}

			// isSoldOut is set when isCanBuy() is true, when the remaining amount is zero or less,
			// or when Utils.moneyCompare of remaining against lowestTender is negative; nothing
			// here clears it, so otherwise it keeps its default false.
			if (productMonthItem.isCanBuy() || remAccount <= 0 ||  Utils.moneyCompare(productMonthItem.getRemAccount(),productMonthItem.getLowestTender())<0.00) {
				product.isSoldOut = true;
			}

			productList.add(product);
		}
		return productList;
	}

	/**
	 * Appends one header row to productList and stores one child row per record in the header's
	 * list. While looping it gathers the distinct min and max rates and the distinct terms, and
	 * notes whether any record has a float rate.
	 */
	private List<Product> addSycee(List<Product> productList, List<ProductListEntity> sycce) {
		boolean isType = false;
		if (sycce != null) {
			boolean count = true;
			List<Product> siceeList = new ArrayList<>();
			List<Float> listIntAprTemp = new ArrayList<>();
			List<Integer> listLimitTemp = new ArrayList<>();
			String timeLimit = "";
			for (ProductListEntity productSycce : sycce) {
				Product product = new Product();
				// Rates are compared as Float values, so "8" and "8.0" count once; a null or
				// non-numeric minApr or maxApr throws.
				if (!listIntAprTemp.contains(Float.valueOf(productSycce.getMinApr()))) {
					listIntAprTemp.add(Float.valueOf(productSycce.getMinApr()));
				}
				if (!listIntAprTemp.contains(Float.valueOf(productSycce.getMaxApr()))) {
					listIntAprTemp.add(Float.valueOf(productSycce.getMaxApr()));
				}
				// formatGroupLimit adds this term to listLimitTemp and returns text for every term
				// seen so far, so after the loop timeLimit covers the group, unless the last
				// record's term is empty, which returns the default text.
				timeLimit = formatGroupLimit(listLimitTemp, productSycce.getTimeLimit());
				product.prodType = productSycce.getProductType();
				product.data = productSycce;
				product.name = productSycce.getName();
				product.flagDrawble = R.drawable.regular_blue;
				product.timeLimit = productSycce.getTimeLimit();
				product.floatApr = new SpannableString("%");
				// Any record with a float rate sets isType for the whole group and gets "%+float%"
				// as its own float part.
				if (!VerifyUtil.isEmpty(productSycce.getFloatApr())) {
					isType = true;
					SpannableString floatApr = new SpannableString("%" + "+" + productSycce.getFloatApr() + "%");
					product.floatApr = floatApr;

				}

				// count is true only on the first pass, so exactly the first child is flagged as
				// the group's title row.
				if (count) {
					product.sycceTitleLable = true;
					count = false;
				} else {
					product.sycceTitleLable = false;
				}
				product.buttonPurchaseEnable = true;
				product.timeLimitLable = mContext.getResources().getString(R.string.lock_period);
				product.aprColor = mContext.getResources().getColor(R.color.red_tv);
				product.nameColor = mContext.getResources().getColor(R.color.zw_tv);
				product.timeLimitColor = mContext.getResources().getColor(R.color.zw_tv);
				product.leftStringColor = mContext.getResources().getColor(R.color.red_tv);
				product.floatColor = mContext.getResources().getColor(R.color.red_tv);
				product.leftString = mContext.getResources().getString(R.string.panned_amount) + productSycce.getAccountTitle();

				// Child rows show the max rate, with no size span.
				String temp = productSycce.getMaxApr();
				if (!Utils.isStringNull(temp)) {
					SpannableString aprSpannable = new SpannableString(temp);
					product.apr = aprSpannable;
				}

				// Flag choice is ordered: regular_blue first, then today_cash when
				// getIsNationalDay is "0", and the month and day check last, overriding both.
				if("0".equals(productSycce.getIsNationalDay())){
					product.flagDrawble = R.drawable.today_cash;
				}

				if(AppConfig.getInstance().getMonth()  == 11 && AppConfig.getInstance().getDay()  == 11){
					product.flagDrawble = R.drawable.erect_double_sale;
				}

				siceeList.add(product);
			}

			// Non-empty input yields exactly one header; an empty list adds nothing.
			if (siceeList.size() > 0) {
				Product groupProduce = new Product();
				// The header gets no prodType, data or apr; only name, aprInterval, term text,
				// name color, flag and sycceHotRaise are set, and the records reach it only
				// through its child list.
				groupProduce.name = "新元宝 : 投资次日起息,到期还本付息";
				groupProduce.aprInterval = formatGroupAprInterval(listIntAprTemp);
				groupProduce.timeLimitLable = timeLimit;
				groupProduce.nameColor = mContext.getResources().getColor(R.color.zw_tv);
				if(AppConfig.getInstance().getMonth()  == 11 && AppConfig.getInstance().getDay()  == 11){
					groupProduce.flagDrawble = R.drawable.erect_double_sale;
				}else{
					groupProduce.flagDrawble = R.drawable.regular2_blue;
				}

				groupProduce.sycceHotRaise = isType;
				productList.add(groupProduce);
				// setList stores siceeList itself on the header just appended, which is the last
				// element at this point.
				productList.get(productList.size() - 1).setList(siceeList);
			}
		}
		return productList;
	}

	/**
	 * Same grouping as addSycee for reglIntst records, except that only min rates feed the header
	 * range, children show their min rate at 23 sp, and no float rate or sycceHotRaise is set.
	 */
	private List<Product> addMonthSent(List<Product> productList, List<ProductListEntity> sycce) {
		if (sycce != null) {
			List<Product> siceeList = new ArrayList<>();
			List<Float> listIntAprTemp = new ArrayList<>();
			List<Integer> listLimitTemp = new ArrayList<>();
			String timeLimit = "";
			for (ProductListEntity productSycce : sycce) {
				Product product = new Product();
				if (!listIntAprTemp.contains(Float.valueOf(productSycce.getMinApr()))) {
					listIntAprTemp.add(Float.valueOf(productSycce.getMinApr()));
				}
				timeLimit = formatGroupLimit(listLimitTemp, productSycce.getTimeLimit());
				product.prodType = productSycce.getProductType();
				product.data = productSycce;
				product.name = productSycce.getName();
				// Here the month and day check replaces the child's flag in an if/else, with no
				// other flag override.
				if(AppConfig.getInstance().getMonth()  == 11 && AppConfig.getInstance().getDay()  == 11){
					product.flagDrawble = R.drawable.erect_double_sale;
				}else{
					product.flagDrawble = R.drawable.regular_blue;
				}

				product.timeLimit = productSycce.getTimeLimit();
				product.floatApr = new SpannableString("%");
				product.buttonPurchaseEnable = true;
				product.timeLimitLable = mContext.getResources().getString(R.string.lock_period);
				product.leftString = mContext.getResources().getString(R.string.panned_amount) + productSycce.getAccountTitle();
				product.aprColor = mContext.getResources().getColor(R.color.red_tv);
				product.nameColor = mContext.getResources().getColor(R.color.zw_tv);
				product.timeLimitColor = mContext.getResources().getColor(R.color.zw_tv);
				product.leftStringColor = mContext.getResources().getColor(R.color.red_tv);
				product.floatColor = mContext.getResources().getColor(R.color.red_tv);

				String temp = productSycce.getMinApr();
				if (!Utils.isStringNull(temp)) {
					SpannableString aprSpannable = new SpannableString(temp);
					aprSpannable.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,23)), 0, temp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					product.apr = aprSpannable;
				}

				siceeList.add(product);
			}

			if (siceeList.size() > 0) {
				Product groupProduce = new Product();
				groupProduce.name = "月月派 : 投资次日起息,先息后本";
				groupProduce.aprInterval = formatGroupAprInterval(listIntAprTemp);
				groupProduce.timeLimitLable = timeLimit;
				groupProduce.nameColor = mContext.getResources().getColor(R.color.zw_tv);
				if(AppConfig.getInstance().getMonth()  == 11 && AppConfig.getInstance().getDay()  == 11){
					groupProduce.flagDrawble = R.drawable.erect_double_sale;
				}else{
					groupProduce.flagDrawble = R.drawable.regular2_blue;
				}
				productList.add(groupProduce);
				productList.get(productList.size() - 1).setList(siceeList);
			}
		}

		return productList;
	}

	/**
	 * Builds the header range: only the max when one distinct rate exists, "min%~max%" otherwise,
	 * and a fixed "7%~11%" for an empty list. Only the text before the first "%" gets 23 sp; [7.0,
	 * 11.5] gives "7%~11.5%" with "7" enlarged.
	 */
	private SpannableString formatGroupAprInterval(List<Float> listInt) {
		String intervalApr;
		if (VerifyUtil.isEmpty(listInt)) {
			intervalApr = "7%~11%";
		} else {
			intervalApr = aprFormatInt(Collections.max(listInt)) + "%";
			if (listInt.size() != 1) {
				intervalApr = aprFormatInt(Collections.min(listInt)) + "%~" + intervalApr;
			}
		}
		SpannableString temp = new SpannableString(intervalApr);
		temp.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(mContext,23)), 0, intervalApr.indexOf("%"),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return temp;
	}

	/**
	 * Drops a zero fraction so whole rates print without ".0": 8.0f gives "8", while 8.5f stays
	 * "8.5". It parses the text after the dot as an integer, so it expects String.valueOf to
	 * produce plain decimal notation.
	 */
	private String aprFormatInt(float apr){
		String format = String.valueOf(apr);
		String[] split = format.split("\\.");
		if(split.length == 2 && Integer.valueOf(split[1]) == 0 ){
			return split[0];
		}else{
			return format;
		}
	}

	/**
	 * Strips the "个月" suffix from timeLimit, adds the parsed integer to the shared listLimitTemp
	 * if new, sorts, and joins all terms with "/" plus the suffix. Example: list [3, 1] and "6个月"
	 * give [1, 3, 6] and "1/3/6个月". An empty timeLimit returns "1/3/6/12个月" and leaves the list
	 * unchanged; a non-numeric remainder throws NumberFormatException.
	 */
	private String formatGroupLimit(List<Integer> listLimitTemp, String timeLimit) {
		String tempStr = "1/3/6/12个月";
		if (!VerifyUtil.isEmpty(timeLimit)) {
			tempStr = "";
			String temp = timeLimit.replace("个月", "");
			if (!VerifyUtil.isEmpty(temp) && !listLimitTemp.contains(Integer.valueOf(temp))) {
				listLimitTemp.add(Integer.valueOf(temp));
			}
			if (!VerifyUtil.isEmpty(temp) && !listLimitTemp.contains(Integer.valueOf(temp))) {
				listLimitTemp.add(Integer.valueOf(temp));
			}
			// Sorting in place keeps the caller's listLimitTemp ordered between calls.
			Collections.sort(listLimitTemp);
			for (Integer k : listLimitTemp) {
				tempStr += k + "/";
			}
			// Trims the trailing "/" left by the loop before appending the suffix.
			tempStr = tempStr.substring(0, tempStr.length() - 1) + "个月";
		} else {
			tempStr = "1/3/6/12个月";
		}
		return tempStr;
	}

	/**
	 * Display model for one row: a header row fills list with its children, while a single-record
	 * row keeps the default empty list and holds its source entity in data. As a non-static inner
	 * class, each instance holds a reference to the enclosing ProductWrapper, which writes these
	 * private fields directly.
	 */
	public class Product {
		//分组的数据源
		private List<Product> list = new ArrayList<>();
		//data的原始数据
		private Object data;
		//利率区间 eg: 10%~12%
		private SpannableString aprInterval;
		//产品类型 eg. plan
		private String prodType;
		//产品标签
		private int flagDrawble;
		//附加标签
		private int phoneExlusiveDrawble;
		//产品标题
		private String name;
		//左侧显示的描述 EG ： 限购一次
		private String leftString;
		// 内容利率的
		private SpannableString apr;
		// 额外利率的
		private SpannableString floatApr;
		// 锁定期字段
		private String timeLimit;
		// 锁定期的描述
		private String timeLimitLable;
		// 购买按钮是否可用
		private boolean buttonPurchaseEnable = true;
		// 是否售罄
		private boolean isSoldOut ;
		// 百分比
		private int percent;
		// 利率的颜色
		private int aprColor;
		// 锁定期的颜色
		private int timeLimitColor;
		// 产品标题的颜色
		private int nameColor;
		// 产品限制文字颜色
		private  int leftStringColor;
		// 额外利率的颜色
		private int floatColor;
		// 是否为分组中的第一项
		private boolean sycceTitleLable = false;
		// 分组内是否有加息
		private boolean sycceHotRaise = false;


		@Override
		public String toString() {
			// Prints child rows through list's own toString, so a header's output includes all of
			// its children.
			return "Product{" +
					"list=" + list +
					", data=" + data +
					", aprInterval=" + aprInterval +
					", prodType='" + prodType + '\'' +
					", flagDrawble=" + flagDrawble +
					", phoneExlusiveDrawble=" + phoneExlusiveDrawble +
					", name='" + name + '\'' +
					", leftString='" + leftString + '\'' +
					", apr=" + apr +
					", floatApr=" + floatApr +
					", timeLimit='" + timeLimit + '\'' +
					", timeLimitLable='" + timeLimitLable + '\'' +
					", buttonPurchaseEnable=" + buttonPurchaseEnable +
					", isSoldOut=" + isSoldOut +
					", percent=" + percent +
					", aprColor=" + aprColor +
					", timeLimitColor=" + timeLimitColor +
					", nameColor=" + nameColor +
					", leftStringColor=" + leftStringColor +
					", floatColor=" + floatColor +
					", sycceTitleLable=" + sycceTitleLable +
					'}';
		}

		public boolean isSycceHotRaise() {
			return sycceHotRaise;
		}

		public void setSycceHotRaise(boolean sycceHotRaise) {
			this.sycceHotRaise = sycceHotRaise;
		}

		public String getProdType() {
			return prodType;
		}

		public List<Product> getList() {
			return list;
		}

		/**
		 * Keeps the given list reference rather than a copy, so later changes to the caller's list
		 * show through.
		 */
		public void setList(List<Product> list) {
			this.list = list;
		}

		public SpannableString getAprInterval() {
			return aprInterval;
		}



		public int getFloatColor() {
			return floatColor;
		}

		public boolean isSycceTitleLable() {
			return sycceTitleLable;
		}

		public int getNameColor() {
			return nameColor;
		}
		public int getLeftStringColor() {
			return leftStringColor;
		}

		public int getAprColor() {
			return aprColor;
		}

		public int getTimeLimitColor() {
			return timeLimitColor;
		}

		public int getPercent() {
			return percent;
		}


		/**
		 * For rows built here this is the ProductListEntity the row came from; header rows leave
		 * it null.
		 */
		public Object getData() {
			return data;
		}

		public void setData(Object data) {
			this.data = data;
		}

		public int getFlagDrawble() {
			return flagDrawble;
		}

		public int getPhoneExlusiveDrawble(){
			return phoneExlusiveDrawble;
		}
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLeftString() {
			return leftString;
		}

		public SpannableString getApr() {
			return apr;
		}

		public void setApr(SpannableString apr) {
			this.apr = apr;
		}

		public SpannableString getFloatApr() {
			return floatApr;
		}

		public String getTimeLimit() {
			return timeLimit;
		}

		public void setTimeLimit(String timeLimit) {
			this.timeLimit = timeLimit;
		}

		public String getTimeLimitLable() {
			return timeLimitLable;
		}

		public boolean isButtonPurchaseEnable() {
			return buttonPurchaseEnable;
		}

		/**
		 * Two rows are equal when their names match, whatever their other fields hold; the other
		 * row's name must be non-null, and an argument that is not a Product yields false.
		 */
		@Override
		public boolean equals(Object obj) {
			boolean result = false;
			if (obj == null) {
				return false;
			} else {

				if (this == obj) {
					return true;
				}
				if (obj instanceof Product) {
					Product product = (Product) obj;
					return product.getName().equals(name);
				}
			}
			return result;
		}
	}

}
