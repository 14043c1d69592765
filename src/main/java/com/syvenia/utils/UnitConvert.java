/*
 * Formats money and coin amounts as short strings with a unit suffix, and converts sp sizes to
 * pixels. A numeric pattern guards the String entry point; amounts then pick a unit, are divided
 * by it, and are printed with two decimals whose trailing zeros are stripped.
 */
package com.syvenia.utils;

import android.content.Context;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * (unit convertion utility)
 *
 */
public final class UnitConvert
{
	/**
	 * 数字模式
	 */
	private static Pattern pattern = Pattern.compile("^\\d+\\.?\\d+$|^\\d+$");

	/**
	 * 是否为数字字符串
	 * 
	 * @param subject
	 *            str
	 * @return true if numeric
	 */
	public static boolean isNumberString(String subject)
	{
		// Accepts digits, optionally with one dot followed by at least one digit. "1.5" and "12"
		// pass, while "12.", ".5" and "-3" fail; a null argument throws from matcher.
		return pattern.matcher(subject).matches();
	}
	
	/**
	 * 货币单位
	 *
	 */
	public static enum MoneyUnit
	{
		WAN_YUAN("万元",10000F), QIAN_YUAN("千元",1000F), BAI_YUAN("百元",100F), YUAN("元",1F);
		
		MoneyUnit(String unit,float value)
		{
			this.unit = unit;
			this.value = value;
		}
		
		String unit;
		float value;
		
		@Override
		public String toString()
		{
			return unit;
		}
		
		public float getValue()
		{
			return value;
		}
	}
	
	public static String moneyConvertTo(MoneyUnit unit,float money)
	{
		// Whole multiples use no decimals, others use two. For 25000 with WAN_YUAN, 2.5 prints as
		// "2.50", and the stripping below leaves "2.5".
		String value = String.format(money % unit.getValue() == 0 ? "%.0f" : "%.2f",(money / unit.getValue()) );
		if(value.indexOf(".") > 0){   
			value = value.replaceAll("0+?$", "");//去掉多余的0   
			value = value.replaceAll("[.]$", "");//如最后一位是.则去掉   
		} 
		
		return String.format(Locale.getDefault(),"%1s%2s",value ,unit.toString());
	}
	
	/**
	 * 货币转换
	 * 
	 * @param money
	 * 			金额
	 */
	public static String moneyConvert(float money)
	{
		// The threshold is inclusive, so 10000 becomes 1 of WAN_YUAN, while 9999 stays in YUAN.
		if(money >= MoneyUnit.WAN_YUAN.getValue())
			return moneyConvertTo(MoneyUnit.WAN_YUAN, money);
		
		return moneyConvertTo(MoneyUnit.YUAN, money);
	}
	
	/**
	 * 货币转换
	 * 
	 * @param money
	 * 			金额（String 数字)
	 */
	public static String moneyConvert(String money)
	{
		if(isNumberString(money))
        	return moneyConvert(Float.valueOf(money));
		return null;
	}
	
	public static String xinxinbiConvertTo(float xinxinbi)
	{
		String value = String.format(xinxinbi % 10000 == 0 ? "%.0f" : "%.2f",(xinxinbi / 10000F) );
		if(value.indexOf(".") > 0){   
			value = value.replaceAll("0+?$", "");//去掉多余的0   
			value = value.replaceAll("[.]$", "");//如最后一位是.则去掉   
		} 
		
		return String.format(Locale.getDefault(),"%1s%2s",value ,"万"	);
	}
	
	public static String xinxinbiConvert(int xinxinbi)
	{
		// Strictly greater, so exactly 10000 prints as "10000", while 15000 goes through the 万
		// path as 1.5.
		if(xinxinbi > 10000)
			return xinxinbiConvertTo(xinxinbi);
        else 
        	return "" + xinxinbi;
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before truncation rounds to nearest for positive values: 15sp at scale 1.5
		// gives 22.5, plus 0.5, which is 23.
		return (int) (spValue * fontScale + 0.5f);
	}
}
