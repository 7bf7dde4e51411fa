/*
 * Holds the app's shared configuration as static members: server endpoint URLs, relative page
 * paths, broadcast action names, SharedPreferences file names, chat-library identifiers and a few
 * mutable global values. Most endpoint URLs join DOMAIN with a path. Relative paths such as
 * STOREFRONT_LIST and USER_ABOUTUS carry no host, so callers must join a base themselves, while
 * UPLOAD_FILE is a full URL on its own host. Some URLs end in "?" so query parameters can be
 * appended directly. Fields without final, including several URLs, can be reassigned at run time,
 * and every user of the class sees the change.
 */
package com.torrelin.eshop.config;

import com.baidu.location.BDLocation;

import io.rong.imlib.model.Conversation;

/**
 * DOMAIN is declared after the fields that use it, but it is a static final String set from a
 * literal. That makes it a compile-time constant that Java inlines, so those fields get the full
 * address and never concatenate a null during class initialisation.
 */
public class Constant {



	/**
	 * 开始界面获取背景图片
	 */
	public static String GET_WEL_BG = Constant.DOMAIN
			+ "/appStartimage/getStartimage.jhtml";

	/**
	 * /product_category/topCategorys.jhtml
	 * 获取一级分类
	 */
	public static String QUERY_FIRSTLEVEL_ACTION = Constant.DOMAIN
			+ "/product_category/topCategorys.jhtml";
	/**
	 * /product_category/productAttrParas.jhtml
	 * 获取二级分类属性参数
	 */
	public static String QUERY_SECONDLEVEL_ACTION = Constant.DOMAIN
			+ "/product_category/productAttrParas.jhtml";
	/**
	 * /phone/product/getProducts.jhtml
	 * 根据分类查询产品(查询全部了传categoryId那个参数就不用传了，并且queryAll要传true,isDirect、isBonden、dusked那几个参数传false或者不传就行了、查询范围传1，orderBy和orderType传0)
	 */
	public static String QUERY_PRODUCTS_BYCATEGORY_ACTION = Constant.DOMAIN
			+ "/phone/product/getProducts.jhtml";
	/**
	 * /product_category/getFilterConds.jhtml
	 * 获取过滤条件(传了是几级分类的categoryId就查询几级分类的过滤条件，eg:队categoryId这个参数就要特别注意)
	 * 
	 */
	public static String QUERY_FILTERCONDS_ACTION = Constant.DOMAIN
			+ "/product_category/getFilterConds.jhtml";

	/**
	 * /storeFront/getNearStorePage.jhtml
	 * 查询门店列表
	 * 
	 */
	public static String QUERY_STOREFRONT_LIST_ACTION = Constant.DOMAIN
			+ "/storeFront/getNearStorePage.jhtml";
	/**
	 * /storeFront/searchStoreList.jhtml 根据关键字搜索门店
	 */
	public static String QUERY_STOREFRONT_BYKEY_LIST_ACTION = Constant.DOMAIN
			+ "/storeFront/searchStoreList.jhtml";

	/**
	 * 查询即刻送的特权类型
	 */
	public static String QUERY_DELIVERYNOW_SHOPS_TYPE = Constant.DOMAIN
			+ "/phone/product/deliveryNowList/2_1.jhtml";

	/**
	 * 查询即刻送产品列表
	 */
	public static String QUERY_DELIVERYNOWLIST = Constant.DOMAIN
			+ "/phone/product/deliveryNowList/ajax/2_1.jhtml";

	/**
	 * /product/searchProduct.jhtml 搜索产品查询
	 */
	public static final String SEARCH_PRODUCTS_ACTION = Constant.DOMAIN
			+ "/product/searchProduct.jhtml";

	/**
	 * /login/submit.jhtml 手势密码登录
	 */
	public static final String HANDSPASSWORD_LOGIN_ACTION = Constant.DOMAIN
			+ "/login/submit.jhtml";

	/**
	 * /product/getHot.jhtml 获取热词
	 */
	public static final String HOTWORD_ACTION = Constant.DOMAIN
			+ "/product/getHot.jhtml";

	/**
	 * appUpgrade/upgrade.jhtml 版本更新
	 */
	public static final String APPUPGRADE_ACTION = Constant.DOMAIN
			+ "/appUpgrade/upgrade.jhtml";

	/**
	 * product/scanProduct.jhtml 扫描产品
	 */
	public static final String SCANNINGPRODUCT_ACTION = Constant.DOMAIN
			+ "/product/scanProduct.jhtml";
	/**
	 * 退出登录
	 */
	public static final String LOGOUT_ACTION = Constant.DOMAIN
			+ "/logout.jhtml";

	/**
	 * 图片上传的位置
	 */
	public static final String UPLOAD_FILE = "http://img.shop.example/imgCloud/uploadServlet";

	// ======================================订单==========================START=====
	/**
	 * 商品信息
	 */
	public static final String URL_PRODUCT_INFO = Constant.DOMAIN
			+ "/phone/product/productInfos.jhtml?";

	/**
	 * 添加银行卡
	 */
	public static final String URL_ADD_CARD = Constant.DOMAIN
			+ "/bankCard/save.jhtml?";

	/**
	 * 获取银行卡列表
	 */
	public static final String URL_GET_CARD = Constant.DOMAIN
			+ "/bankCard/get.jhtml";

	/**
	 * 创建订单
	 */
	public static final String URL_ADD_ORDER = Constant.DOMAIN
			+ "/member/order/phoneInfo.jhtml";

	/**
	 * 添加收藏
	 */
	public static final String URL_DO_COLLECT = Constant.DOMAIN
			+ "/member/favorite/nativeAdd.jhtml?";

	/**
	 * 会员设置密码
	 */
	public static final String HANDSPASSWORD_UPDATE_ACTION = Constant.DOMAIN
			+ "/member/updateHandsPassword.jhtml";
	// ======================================订单==========================END=====

	/**
	 * 门店列表
	 */
	public static final String STOREFRONT_LIST = "/storeFront/list.jhtml";

	/**
	 * 我的参与
	 */
	public static final String USER_PARTICIPATIONLIST = "/member/myParticipation/list.jhtml";

	/**
	 * 分享
	 */
	public static final String USER_SHAREWINELIST = "/member/share/ljshd-step1.jhtml";
	/**
	 * 推荐列表
	 */
	public static final String USER_RECOMMENDLIST = "/vwhistory/recommendList.jhtml";

	/**
	 * 关于我们
	 */
	public static final String USER_ABOUTUS = "/phone/promotion/aboutus.jhtml";

	/**
	 * 选择配送和支付方式广播
	 */
	public static final String SELDELIVERANDPAYTYPE_ATION = "com.torrelin.eshop.broadcast.selDeliverAndPayType";

	/**
	 * 服务器地址
	 */
	public static final String DOMAIN = "http://app.shop.example/mall";

	/**
	 * 注册协议
	 */
	public static final String USER_REGISTER_TREATY = "/login/treaty.jhtml";

	/**
	 * 跳到首页
	 */
	public static final String BROADCAST_JUMPTO_HOMEPAGE = "com.torrelin.eshop.broadcast.TOHOMEPAGE";

	/**
	 * 跳到分类页
	 */
	public static final String BROADCAST_JUMPTO_CLASSIFICATION = "com.torrelin.eshop.broadcast.TOCLASSIFICATION";

	/**
	 * 跳到发现页
	 */
	public static final String BROADCAST_JUMPTO_DISCOVERY = "com.torrelin.eshop.broadcast.TODISCOVERY";

	/**
	 * 跳到购物车
	 */
	public static final String BROADCAST_JUMPTO_SHOPPINGCART = "com.torrelin.eshop.broadcast.TOSHOPPINGCART";

	/**
	 * 跳到我的
	 */
	public static final String BROADCAST_JUMPTO_USERCENTER = "com.torrelin.eshop.broadcast.TOUSERCENTER";

	/**
	 * 跳到快速服务
	 */
	public static final String BROADCAST_JUMPTO_FASTSERVICE = "com.torrelin.eshop.broadcast.TOFASTSERVICE";

	/**
	 * 会员中心数据更新
	 */
	public static final String BROADCAST_FRESHEN_USERCENTER = "com.torrelin.eshop.broadcast.FRESHEN_USERCENTER";
	/**
	 * 登陆成功广播
	 */
	public static final String BROADCAST_LOGIN_SUCCESS = "com.torrelin.eshop.broadcast.LOGIN_SUCCESS";
	/**
	 * 支付宝支付回调广播
	 */
	public static final String BROADCAST_ALIPAY_RES = "com.torrelin.eshop.broadcast.BROADCAST_ALIPAY_RES";
	/**
	 * 微信支付回调广播
	 */
	public static final String BROADCAST_WEIXINPAY_RES = "com.torrelin.eshop.broadcast.BROADCAST_WEIXINPAY_RES";
	/**
	 * 对SharedPreferences的key、value进行赋值 存放用户的一些信息
	 */
	public static final String SHAREDPRE_APP_INFO = "sharedpre_app_info";
	/**
	 * 获取融云的TOKEN的SharedPreferences
	 */
	public static final String SHAREDPRE_RONGYUNTOKENINFO = "rongyunTokeninfo_Sharedpre";
	/**
	 * 手势密码的SharedPreferences
	 */
	public static final String SHAREDPRE_GESTUREPASSWORD = "gesturePassword_SharedPre";
	/**
	 * 融云获取token的url
	 */
	public static final String GET_RYTOKEN = Constant.DOMAIN
			+ "/member/getRYToken.jhtml";

	/**
	 * 检查登录密码
	 */
	public static final String USER_CHECKPASSWORD = Constant.DOMAIN
			+ "/login/checkPassword.jhtml";

	/**
	 * 设置基本信息
	 */
	public static final String USER_SETBASE = Constant.DOMAIN
			+ "/member/setBase.jhtml";

	/**
	 * 查看收货地址列表
	 */
	public static final String USER_NATIVELIST = Constant.DOMAIN
			+ "/member/receiver/nativeList.jhtml";

	/**
	 * 添加或更新收货地址信息
	 */
	public static final String USER_NATIVESAVEORUPDATE = Constant.DOMAIN
			+ "/member/receiver/nativeSaveOrUpdate.jhtml";

	/**
	 * 删除一条收货地址信息
	 */
	public static final String USER_NATIVEDELETE = Constant.DOMAIN
			+ "/member/receiver/nativeDelete.jhtml";
	/**
	 * 设置为默认收货地址
	 */
	public static final String USER_NATIVESETDEFAULT = Constant.DOMAIN
			+ "/member/receiver/setDefault.jhtml";

	/**
	 * Fixed target id string for the RongCloud chat library, kept next to the conversation type
	 * declared below.
	 */
	public static final String RONGYUN_KEFU_USERID = "KEFU145628375827293";
	/**
	 * The fully qualified type and the imported Conversation name refer to the same library class;
	 * the value is its APP_PUBLIC_SERVICE type.
	 */
	public static final io.rong.imlib.model.Conversation.ConversationType RONGYUN_CONVERSATIONTYPE = Conversation.ConversationType.APP_PUBLIC_SERVICE;

	/**
	 * A plain key string rather than an endpoint, so it has no DOMAIN prefix.
	 */
	public static final String HISTORY_SEARCHLOCATION = "SearchLocationHistory";

	/**
	 * Process-wide Baidu location holder that is null until some code assigns it, so readers must
	 * allow for null.
	 */
	public static BDLocation location;

	/**
	 * Process-wide flag that starts false and changes only when code writes it.
	 */
	public static boolean hasMessage = false;
	
	/**
	 * 中文
	 */
	public static final int LANGUAGE_CHINESE = 1;
	/**
	 * 英文
	 */
	public static final int LANGUAGE_EN = 2;

	/**
	 * Starts as an empty string rather than null, and keeps whatever value code assigns later.
	 */
	public static String clientid = "";

	/**
	 * This flag and the one below start false. As plain static fields, a value set on one screen
	 * stays visible to every other screen until it is reset.
	 */
	public static boolean lijisong_productinfo_layout_isshow = false;
	
	public static boolean lijisong_layout_isshow=false;

	/**
	 * Starts as null rather than an empty string, so callers must check for null before using it.
	 */
	public static String messageUrl = null;


	/**
	 * Not final and empty at start, so its value at any moment is whatever code last assigned.
	 */
	public static String WXPAYAPP_ID = "";
}
