package com.cysalia.redis.constant;

/**
 * Redis 超时时长常量，单位秒
 */
public class RedisTimeoutConstants {
    /**
     * 超时时长-单位秒-30秒
     */
    public static final long EXRP_FIFTY_SECONDS = 30;
    /**
     * 超时时长-单位秒-60秒
     */
    public static final long EXRP_ONE_MINUTE = EXRP_FIFTY_SECONDS * 2;
    /**
     * 三分钟
     */
    public static final long EXRP_THREE_MINUTE = EXRP_ONE_MINUTE * 3;
    /**
     * 五分钟
     */
    public static final long EXRP_FIVE_MINUTE = EXRP_ONE_MINUTE * 5;
    /**
     * 十分钟
     */
    public static final long EXRP_TEN_MINUTE = EXRP_ONE_MINUTE * 10;
    /**
     * 二十五分钟
     */
    public static final long EXRP_TWENTY_FIVE_MINUTE = EXRP_ONE_MINUTE * 25;
    /**
     * 一小时
     */
    public static final long EXRP_HOUR = EXRP_ONE_MINUTE * 60;
    /**
     * 四小时
     */
    public static final long EXRP_HOUR_FOUR = EXRP_HOUR * 4;

    /**
     * 超时时长-单位秒-一天
     */
    public static final long EXRP_DAY = EXRP_ONE_MINUTE * 60 * 24;
    /**
     * 超时时长-单位秒-一星期 60Ｘ60Ｘ24x7＝604800秒
     */
    public static final long EXRP_WEEK = EXRP_ONE_MINUTE * 60 * 24 * 7;
    /**
     * 超时时长-单位秒-一个月
     */
    public static final long EXRP_MONTH = EXRP_ONE_MINUTE * 60 * 24 * 30;

}
