package com.solmera.jkkc.api;

/**
 * Api路径
 */

public class ApiUrls {

    /**
     * 服务器地址, 可由系统属性 jkkc.api.host 指定
     */
    public static String HOST = System.getProperty("jkkc.api.host", "https://api.mall.example");

    /**
     * 接口根地址
     */
    public static String BASE_URL = HOST + "/v1";

    //==============    用户中心接口    ==================

    /** 发送短信验证码接口 */
    public static String SMS_CAPTCHA_URL = BASE_URL + "/sms/captcha?from=android";

    /** 登录帐号合法性接口 */
    public static String SESSION_CODE_URL = BASE_URL + "/session/code?from=android";

    /** 密码初步验证接口 */
    public static String PASSWORD_INIT_URL = BASE_URL + "/password/init?from=android";

    /** 密码登录接口 */
    public static String SESSION_PASSWORD_URL = BASE_URL + "/session/password?from=android";

    /** 登录接口 */
    public static String SESSION_URL = BASE_URL + "/session?from=android";

    /** 设置密码接口 */
    public static String PASSWORD_SET_URL = BASE_URL + "/password/set?from=android";

    /** 修改手机号接口 */
    public static String MOBILE_URL = BASE_URL + "/mobile?from=android";

    /** 用户信息接口 */
    public static String MY_URL = BASE_URL + "/my?from=android";

    /** 获取合作机构ID接口 */
    public static String COOPERATION_ID_URL = BASE_URL + "/cooperation/id?from=android";

    //==============    商城接口    ==================

    /** 商城分类标签接口 */
    public static String CATEGORIES_URL = BASE_URL + "/categories?from=android";

    /** 商品列表接口 */
    public static String GOODS_URL = BASE_URL + "/goods?from=android";

    /** 商品详情接口 */
    public static String GOODS_DETAIL_URL = BASE_URL + "/goods/";

    /** 热门搜索接口 */
    public static String HOT_WORDS_URL = BASE_URL + "/hotwords?from=android";

    /** 搜索接口 */
    public static String SEARCH_URL = BASE_URL + "/search?from=android";

    /** 商品评论列表接口 */
    public static String COMMENTS_URL = BASE_URL + "/comments?from=android";

    /** 优惠券列表接口 */
    public static String COUPONS_URL = BASE_URL + "/coupons?from=android";

    /** 可用优惠券接口 */
    public static String COUPONS_VALID_URL = BASE_URL + "/coupons/valid?from=android";

    /** 计算优惠后金额接口 */
    public static String COUPONS_CALC_URL = BASE_URL + "/coupons/calc?from=android";

    /** 最佳优惠券接口 */
    public static String COUPONS_BEST_URL = BASE_URL + "/coupons/best?from=android";

    /** 用户订单列表接口 */
    public static String ORDERS_URL = BASE_URL + "/orders?from=android";

    /** 用户订单详情接口 */
    public static String ORDER_DETAIL_URL = BASE_URL + "/order/";

    /** 物流配送接口 */
    public static String DELIVERIES_URL = BASE_URL + "/deliveries?from=android";

    /** 下单接口 */
    public static String ORDER_URL = BASE_URL + "/order?from=android";

    /** 评论接口 */
    public static String COMMENT_URL = BASE_URL + "/comment?from=android";

    /** store接口 */
    public static String STORE_URL = BASE_URL + "/store?from=android";

    /** 机构详情接口 */
    public static String COO_URL = BASE_URL + "/coo/";

    /** 查询库存接口 */
    public static String STOCKS_URL = BASE_URL + "/stocks?from=android";

    /** 商城首页接口 */
    public static String HOME_URL = BASE_URL + "/home?from=android";

    //==============    支付接口    ==================

    /** 支付宝app签名 */
    public static String ALIPAY_SIGN_URL = BASE_URL + "/alipay/appsign?from=android";

    /** 支付宝订单查询 */
    public static String ALIPAY_QUERY_URL = BASE_URL + "/alipay/query?from=android";

    /** 发票接口 */
    public static String RECEIPT_URL = BASE_URL + "/receipt?from=android";

    /** 发票详情接口 */
    public static String RECEIPT_DETAIL_URL = BASE_URL + "/receipt/";

    //==============    微信接口    ==================

    /** 微信app支付 */
    public static String WXPAY_APP_URL = BASE_URL + "/wxpay/app?from=android";

    /** 微信支付查询 */
    public static String WXPAY_QUERY_URL = BASE_URL + "/wxpay/query?from=android";

    //==============    升级包接口    ==================

    /** 升级包API */
    public static String VERSION_URL = HOST + "/version?";
}
