/*
 * Keeps the logged-in user id in a lazily created singleton. setLoginCs records the id and
 * setLoginOut clears it, each writing a log line.
 */
package com.syvenia.utils;

import xxd.base.utils.LogUtil;

/**
 * GrowingIO 登录用户：登录时记下用户 id，退出登录时清空，并记日志
 */
public class GrowingIoHandler {

	private static GrowingIoHandler instance;

	/** 当前登录用户 id，未登录为空串 */
	private String loginUserId = "";

	private GrowingIoHandler() {
	}

	/**
	 * Synchronized so two threads asking first can't create two instances.
	 */
	public static synchronized GrowingIoHandler getInstance() {
		if (instance == null) {
			instance = new GrowingIoHandler();
		}
		return instance;
	}

	/**
	 * 设置登录用户
	 *
	 * @param userId 用户 id
	 */
	public void setLoginCs(String userId) {
		// A null id is stored as "", the same value as logged out.
		loginUserId = userId == null ? "" : userId;
		LogUtil.i("GrowingIoHandler", "login user : " + loginUserId);
	}

	/**
	 * 退出登录
	 *
	 * @param type 退出登录的方式
	 */
	public void setLoginOut(String type) {
		// Logged before clearing, so the line still names the user who left.
		LogUtil.i("GrowingIoHandler", "logout user : " + loginUserId + " type : " + type);
		loginUserId = "";
	}
}
