package com.syvenia.fiance.logic.main.entity;

/**
 * 首页产品信息（newPlanListandFund2.html）的返回数据。精选页只把这个响应当作刷新信号，
 * 不读取其中的字段。
 */
public class HomeProduct {
}
