/*
 * Holds shared request codes; LOGIN_TO_ACCOUNT is 50.
 */
package com.syvenia.data.constant;

public class RequestCode {


	/** 登录 */
	public static final int LOGIN_TO_ACCOUNT = 50;

}
