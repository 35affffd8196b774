/*
 * Holds the server endpoint addresses the client calls, as public static final strings, grouped by
 * feature area (home, login, user center, addresses, shop, POS, community, exchange boxes, bank
 * points and so on). Every HTTP entry is the shared base API followed by a versioned path, so
 * changing API moves all of them at once. All values are compile-time constant expressions, so
 * Java copies them into each class that references them; after an edit, recompile those callers
 * too. Some paths appear under two names with identical values, such as ADDRESS_ADD and
 * address_add; either name reaches the same endpoint.
 */
package com.payment.www.Api;

/**
 * Api相关常量封装类
 *
 * @eg https://backend.example/api/v1/user/sms
 */
public class ApiConstants {
    /**
     * The only entry not built from API: it is a complete address of its own using the secure
     * WebSocket scheme, so changing API leaves it untouched and it must be edited separately if
     * the server host changes.
     */
    public final static String WEBSOCKET_API = "wss://backend.example/websocket";

    /*---------------V1------------------*/
    public final static String API = "https://backend.example";

    /*-----------首页---------------*/
    public final static String HOME_INDEX = API + "/api/v1/index/index";
    /**
     * Built like every HTTP entry here: API has no trailing slash and each path begins with one,
     * so concatenation gives exactly one separator. For example, the base plus
     * "/api/v1/index/click" gives the base followed directly by that path. Adding a trailing slash
     * to API would put a double slash into every derived endpoint.
     */
    public final static String HOME_click = API + "/api/v1/index/click";

    /*----------上传接口-------------*/
    public final static String UPLOAD = API + "/api/v1/upload";

    /*-----------登录---------------*/
    /**
     * 验证码发送
     */
    public final static String USER_SMS = API + "/api/v1/user/sms";
    /**
     * 用户注册
     */
    public final static String USER_REGISTER = API + "/api/v1/user/register";
    /**
     * 验证码登录
     */
    public final static String USER_CODELOGIN = API + "/api/v1/user/codelogin";
    /**
     * 密码登录
     */
    public final static String USER_LOGIN = API + "/api/v1/user/login";

    /*-----------会员系统----------------*/
    /*-----------个人信息----------------*/
    /**
     * 个人信息
     */
    public final static String USER_INFO = API + "/api/v1/center/user/info";
    /**
     * 更新信息
     */
    public final static String USER_UPDATE = API + "/api/v1/center/user/update";

    /**
     * 通用设置配置
     */
    public final static String config = API + "/api/v1/index/config";
    /**
     * 版本信息
     */
    public final static String version = API + "/api/v1/index/version";

    /**
     * 修改登录密码
     */
    public final static String editpassword = API + "/api/v1/center/user/editpassword";
    /**
     * 修改交易密码
     */
    public final static String edit_pay_password = API + "/api/v1/center/set/modify-trade-password";

    /**
     * 修改手机号
     */
    public final static String modify_mobile = API + "/api/v1/center/set/modify-mobile";
    /**
     * 注销账号
     */
    public final static String logoff = API + "/api/v1/center/user/logoff";

    /*-----------------获取地址-------------------*/
    /**
     * 获取用户地址列表
     */
    public final static String ADDRESS_INDEX = API + "/api/v1/center/address/index";
    /**
     * 获取用户（默认）地址
     */
    public final static String ADDRESS_DEFAULT = API + "/api/v1/center/address/default";
    /**
     * 增加地址
     */
    public final static String ADDRESS_ADD = API + "/api/v1/center/address/add";
    /**
     * 增加地址
     */
    public final static String address_add = API + "/api/v1/center/address/add";
    /**
     * 删除地址
     */
    public final static String ADDRESS_DEL = API + "/api/v1/center/address/del";
    /**
     * 获取收货地址标签
     */
    public final static String ADDRESS_TAG = API + "/api/v1/center/address/tag";
    /**
     * 获取收货地址标签
     */
    public final static String address_tag = API + "/api/v1/center/address/tag";
    /**
     * 获取收货地址详情
     */
    public final static String ADDRESS_INFO = API + "/api/v1/center/address/info";
    /**
     * 获取收货地址详情
     */
    public final static String address_info = API + "/api/v1/center/address/info";
    /**
     * 更新收货地址
     */
    public final static String ADDRESS_UPDATE = API + "/api/v1/center/address/update";
    /**
     * 更新收货地址
     */
    public final static String address_update = API + "/api/v1/center/address/update";

    /*---------------签到----------------*/
    /**
     * 签到首页
     */
    public final static String sign_index = API + "/api/v1/center/sign/index";
    /**
     * 签到请求
     */
    public final static String sign_start = API + "/api/v1/center/sign/start";
    /*---------------任务----------------*/
    /**
     * 任务中心
     */
    public final static String profit_index = API + "/api/v1/center/profit/index";
    /**
     * 任务分类
     */
    public final static String profit_category = API + "/api/v1/center/profit/category";


    /*---------------分享推广----------------*/
    /**
     * rank_index
     */
    public final static String rank_index = API + "/api/v1/center/rank/index";

    /**
     * rank_category
     */
    public final static String rank_category = API + "/api/v1/center/rank/category";

    /**
     * 上传身份证
     */
    public final static String user_identify = API + "/api/v1/center/user/identify";
    /**
     * 分享打卡图片
     */
    public final static String user_share = API + "/api/v1/center/user/share";

    /*---------------积分信息部分----------------*/
    /**
     * account_index
     */
    public final static String account_index = API + "/api/v1/center/account/index";
    /**
     * account_category
     */
    public final static String account_category = API + "/api/v1/center/account/category";
    /**
     * 账户明细列表
     */
    public final static String ACCOUNT_RECORDS_LISTS = API + "/api/v1/account_records/lists";
    /**
     * 获取账户类型
     */
    public final static String ACCOUNT_RECORDS_GET_ACCOUNT_TYPE = API + "/api/v1/account_records/get_account_type";

    /*---------------交易信息----------------*/
    /**
     * market_index
     */
    public final static String market_index = API + "/api/v1/center/market/index";
    /**
     * market_category
     */
    public final static String market_category = API + "/api/v1/center/market/category";
    /**
     * 机器人问题
     */
    public final static String robot_question = API + "/api/v1/center/robot/question";
    /**
     * 机器人回答
     */
    public final static String robot_answer = API + "/api/v1/center/robot/answer";

    /**
     * question_index
     */
    public final static String question_index = API + "/api/v1/center/question/index";
    /**
     * question_category
     */
    public final static String question_category = API + "/api/v1/center/question/category";
    /**
     * question_detail
     */
    public final static String question_detail = API + "/api/v1/center/question/detail";


    /*---------提现部分-------------------*/
    /**
     * 提现账户添加列表
     */
    public final static String WITHDRAWAL_MEMBER_BANK_ADD_LISTS = API + "/api/v1/withdrawal/member_bank/add_lists";
    /**
     * 提现账户修改列表
     */
    public final static String WITHDRAWAL_MEMBER_BANK_EDIT_LISTS = API + "/api/v1/withdrawal/member_bank/edit_lists";
    /**
     * 提现账户添加
     */
    public final static String WITHDRAWAL_MEMBER_BANK_ADD = API + "/api/v1/withdrawal/member_bank/add";
    /**
     * 提现账户修改
     */
    public final static String WITHDRAWAL_MEMBER_BANK_EDIT = API + "/api/v1/withdrawal/member_bank/edit";
    /**
     * 提现账户信息
     */
    public final static String WITHDRAWAL_MEMBER_BANK_INFO = API + "/api/v1/withdrawal/member_bank/info";
    /**
     * 提现列表
     */
    public final static String WITHDRAWAL_RECORDS_LISTS = API + "/api/v1/withdrawal/withdrawal_records/lists";
    /**
     * 提现列表
     */
    public final static String withdrawal_records = API + "/api/v1/withdrawal/withdrawal_records/lists";
    /**
     * 提现申请
     */
    public final static String WITHDRAWAL_WITHDRAWAL_RECORDS_WITHDRAWAL = API + "/api/v1/withdrawal/withdrawal_records/withdrawal";

    /*----------商城系统-----------------*/
    //商品分类
    public final static String goods_category = API + "/api/v1/shop/goods/category";
    //首页
    public final static String goods_index = API + "/api/v1/shop/goods/index";
    //商品列表
    public final static String goods_list = API + "/api/v1/shop/goods/list";
    //商品详情
    public final static String goods_detail = API + "/api/v1/shop/goods/detail";

    //商品订单创建
    public final static String create_order = API + "/api/v1/shop/order/create_order";
    //商店订单
    public final static String order_list = API + "/api/v1/shop/order/list";
    //商品订单地址
    public final static String order_order_address = API + "/api/v1/shop/order/order_address";
    //选择地址
    public final static String order_update_address = API + "/api/v1/shop/order/update_address";
    //取消原因
    public final static String order_cancel_reason = API + "/api/v1/shop/order/cancel_reason";
    //取消/删除订单
    public final static String order_cancel = API + "/api/v1/shop/order/cancel";
    //确认收货
    public final static String order_receiving = API + "/api/v1/shop/order/receiving";
    //物流信息
    public final static String order_logistics = API + "/api/v1/shop/order/logistics";
    //物流信息
    public final static String shop_logistics = API + "/api/v1/shop/order/logistics";
    //订单余额
    public final static String order_balance = API + "/api/v1/shop/order/balance";
    //订单支付
    public final static String order_pay = API + "/api/v1/pay/order/pay";

    //商品购物车添加
    public final static String cart_add = API + "/api/v1/shop/cart/add";
    //修改用户购物车数量
    public final static String cart_change = API + "/api/v1/shop/cart/change";
    //购物车列表
    public final static String cart_list = API + "/api/v1/shop/cart/list";
    //删除
    public final static String cart_del = API + "/api/v1/shop/cart/del";
    //++++++++++++++UI系统+++++++++++++++++++++

    /**
     * 首页、个人中心 弹窗
     */
    public final static String index_popup = API + "/api/v1/index/popup";

    /*----------豪礼系统-----------------*/
    /**
     * 首页
     */
    public final static String prize_index_index = API + "/api/v1/prize/index/index";
    /**
     * 首页
     */
    public final static String prize_index_config = API + "/api/v1/prize/index/config";

    /**
     * 详情
     */
    public final static String prize_index_detail = API + "/api/v1/prize/index/detail";

    /**
     * 记录
     */
    public final static String prize_index_record = API + "/api/v1/prize/index/record";

    /**
     * 记录
     */
    public final static String prize_index_show_list = API + "/api/v1/prize/index/show-list";
    /**
     * 开启交换
     */
    public final static String prize_index_start = API + "/api/v1/prize/index/start";

    /*----------POS大屏系统-----------------*/
    /**
     * 首页
     */
    public final static String pos_index = API + "/api/v1/pos/index/index";

    /**
     * 首页->品牌
     */
    public final static String pos_index_brand = API + "/api/v1/pos/index/brand";


    /**
     * 首页->品牌
     */
    public final static String pos_brand = API + "/api/v1/pos/index/brand";
    /**
     * 首页->大POS
     */
    public final static String pos_large = API + "/api/v1/pos/index/large";

    /**
     * 首页->优秀POS
     */
    public final static String pos_carryaddress = API + "/api/v1/pos/index/carryaddress";

    /*----------POS我的-----------------*/
    /**
     * 我的POS首页
     */
    public final static String pos_my_pos_index = API + "/api/v1/pos/my-pos/index";
    /**
     * 我的订单
     */
    public final static String pos_index_order = API + "/api/v1/pos/my-pos/order";
    /**
     * 我的业绩
     */
    public final static String achievement = API + "/api/v1/pos/my-pos/achievement";
    /**
     * 我的业绩->总目标
     */
    public final static String achievement_tb = API + "/api/v1/pos/my-pos/tb";
    /**
     * 我的交易
     */
    public final static String pos_trade = API + "/api/v1/pos/my-pos/trade";
    /**
     * 我的业绩->明细
     */
    public final static String achievement_detail = API + "/api/v1/pos/my-pos/achievement-detail";

    /**
     * 搜索
     */
    public final static String pos_merchant_search = API + "/api/v1/pos/my-pos/merchant-search";

    /*----------POS商户-----------------*/
    /**
     * 商户列表
     */
    public final static String merchant_index = API + "/api/v1/pos/merchant/index";

    /*----------POS交易-----------------*/
    /**
     * 快速交易
     */
    public final static String pos_pos_trade = API + "/api/v1/pos/pos/trade";

    /**
     * 下级管理
     */
    public final static String pos_underling = API + "/api/v1/pos/pos/underling";

    /**
     * pos机流转
     */
    public final static String pos_moveMachines = API + "/api/v1/pos/pos/moveMachines";

    /**
     * 商品列表
     */
    public final static String pos_goods_list = API + "/api/v1/pos/pos/goods-list";
    /**
     * 商品详情
     */
    public final static String pos_goods_show = API + "/api/v1/pos/pos/goods-show";

    /**
     * 订单列表
     */
    public final static String pos_order_list = API + "/api/v1/pos/pos/order-list";
    /**
     * 取消订单
     */
    public final static String pos_order_cancel = API + "/api/v1/pos/pos/cancel-pay";
    /**
     * 确认收货
     */
    public final static String pos_order_receipt = API + "/api/v1/pos/pos/confirm-receipt";
    /**
     * 创建实物订单
     */
    public final static String pos_create_order = API + "/api/v1/pos/pos/create-order";

    /**
     * 结算
     */
    public final static String pos_settlement = API + "/api/v1/pos/pos/get-settlement";

    /**
     * 查询引子
     */
    public final static String pos_get_ya = API + "/api/v1/pos/pos/get-ya";



    /**
     * pos机流转记录
     */
    public final static String pos_moveLog = API + "/api/v1/pos/pos/moveLog";
    /**
     * 取消流转订单支付
     */
    public final static String pos_cancelMoveOrderPay = API + "/api/v1/pos/pos/cancelMoveOrderPay";
    /**
     * 操作后获取待支付订单详情
     */
    public final static String pos_canMoveOrderDetails = API + "/api/v1/pos/pos/canMoveOrderDetails";
    /**
     * 撤回后获取可支付订单
     */
    public final static String pos_myMoveOrderDetail = API + "/api/v1/pos/pos/myMoveOrderDetail";
    /**
     * 我的流转订单列表
     */
    public final static String pos_myMoveOrders = API + "/api/v1/pos/pos/myMoveOrders";

    /*----------购物车-----------------*/
    /**
     * 展示购物车列表
     */
    public final static String pos_showCartList = API + "/api/v1/pos/phopping/showCartList";
    /**
     * 购物车加入商品
     */
    public final static String pos_addCart = API + "/api/v1/pos/phopping/addCart";

    /**
     * 删除购物车
     */
    public final static String pos_delCart = API + "/api/v1/pos/phopping/delCart";

    /*----------用户中心(底部)-----------------*/
    /**
     * 个人中心首页
     */
    public final static String user_index = API + "/api/v1/user/index/index";
    /**
     * 单笔机具下单地址选择信息
     */
    public final static String user_submit_form = API + "/api/v1/user/index/submit-form";
    /**
     * 单笔机具下单
     */
    public final static String user_create_order = API + "/api/v1/user/index/create-order";
    /**
     * 我的流水
     */
    public final static String user_show_list = API + "/api/v1/user/index/show-list";
    /**
     * 我的订单
     */
    public final static String user_show_order_list = API + "/api/v1/user/index/order-list";
    /**
     * 取消订单(待支付)
     */
    public final static String user_show_order_cancel = API + "/api/v1/user/index/cancel";
    /**
     * 删除订单
     */
    public final static String user_show_order_del = API + "/api/v1/user/index/order-del";
    /**
     * 关闭语音
     */
    public final static String closeVoice = API + "/api/v1/user/index/closeVoice";

    /*----------集客系统-----------------*/
    //分类
    public final static String community_category = API + "/api/v1/community/index/category";
    //首页
    public final static String community_index = API + "/api/v1/community/index/index";
    //添加评论
    public final static String community_comment_add = API + "/api/v1/community/index/add";
    //评论点赞
    public final static String community_comment_like = API + "/api/v1/community/index/comment_like";
    //回复点赞
    public final static String community_reply_like = API + "/api/v1/community/index/reply_like";
    //评论回复
    public final static String community_comment_reply = API + "/api/v1/community/index/reply";
    //删除评论
    public final static String community_comment_del = API + "/api/v1/community/index/del";

    //回复浏览量
    public final static String community_view_inc = API + "/api/v1/community/index/view_inc";
    //评论浏览
    public final static String community_view_comment = API + "/api/v1/community/index/view_comment";
    //回复浏览
    public final static String community_view_view_reply_comment = API + "/api/v1/community/index/view_reply_comment";

    //列表
    public final static String community_list = API + "/api/v1/community/index/list";
    //首页列表
    public final static String community_index_list = API + "/api/v1/community/index/index_list";
    //详情
    public final static String community_detail = API + "/api/v1/community/index/detail";
    //点赞
    public final static String community_like = API + "/api/v1/community/index/like";
    //收藏
    public final static String community_collect = API + "/api/v1/community/index/collect";
    //分享
    public final static String community_share = API + "/api/v1/community/index/share";
    //广场展示关注
    public final static String community_index_follow = API + "/api/v1/community/index/follow";
    //广场热搜
    public final static String community_index_hot_search = API + "/api/v1/community/index/hot_search";
    //点赞列表
    public final static String community_index_like = API + "/api/v1/community/index/like";
    //文章列表
    public final static String community_index_my = API + "/api/v1/community/index/my";
    //搜索文章列表
    public final static String community_index_search = API + "/api/v1/community/index/search";
    //我的任务
    public final static String community_task = API + "/api/v1/community/index/task";
    //收藏列表
    public final static String community_my_collect = API + "/api/v1/community/index/my_collect";
    //关注列表
    public final static String community_my_follow = API + "/api/v1/community/index/my_follow";

    //商家首页
    public final static String community_business_index = API + "/api/v1/community/business/index";
    //商家分类
    public final static String community_business_category = API + "/api/v1/community/business/category";
    //商家列表
    public final static String community_business_list = API + "/api/v1/community/business/list";


    /*----------兑换系统-----------------*/
    /**
     * 首页
     */
    public final static String box_index = API + "/api/v1/box/box/index";
    /**
     * 首页列表
     */
    public final static String box_list = API + "/api/v1/box/box/list";
    /**
     * 兑换中心->语音
     */
    public final static String bankintegral_data = API + "/api/v1/bankintegral/bank_integral/data";
    /**
     * 概率详情
     */
    public final static String box_detail = API + "/api/v1/box/box/detail";

    /**
     * 排行
     */
    public final static String box_box_ranking = API + "/api/v1/box/box/ranking";

    /**
     * 我的
     */
    public final static String box_my = API + "/api/v1/box/box/my";
    /**
     * 我的专场
     */
    public final static String box_category = API + "/api/v1/box/box/category";

    /*----兑换盒的操作----*/
    /**
     * 创建盒
     */
    public final static String box_create_order = API + "/api/v1/box/exchange/create_order";

    /**
     * 转让
     */
    public final static String box_transfer = API + "/api/v1/box/exchange/transfer";
    /**
     * 录单
     */
    public final static String box_record = API + "/api/v1/box/exchange/record";

    /**
     * 销毁
     */
    public final static String box_score = API + "/api/v1/box/exchange/score";
    /**
     * 取消
     */
    public final static String box_exchange_cancel = API + "/api/v1/box/exchange/cancel";
    /**
     * 列表
     */
    public final static String box_exchange_list = API + "/api/v1/box/exchange/list";
    /**
     * 删除
     */
    public final static String box_exchange_del = API + "/api/v1/box/exchange/del";
    /**
     * 兑换盒首页
     */
    public final static String box_box_index = API + "/api/v1/box/exchange/index";

    /*----抽奖----*/
    /**
     * 首页
     */
    public final static String box_prize_index = API + "/api/v1/box/prize/index";
    /**
     * 列表
     */
    public final static String box_prize_list = API + "/api/v1/box/prize/list";
    /**
     * 开启
     */
    public final static String box_prize_start = API + "/api/v1/box/prize/start";
    /**
     * 购买
     */
    public final static String box_prize_buy = API + "/api/v1/box/prize/buy";

    /*-----集卡---*/
    //集卡首页
    public final static String box_collect_list = API + "/api/v1/box/collect/list";
    //集卡兑换
    public final static String box_collect_change = API + "/api/v1/box/collect/change";

    /*-----物流---*/
    /**
     * 物流地址修改
     */
    public final static String box_order_update_address = API + "/api/v1/box/order/update_address";
    /**
     * 取货
     */
    public final static String box_order_receiving = API + "/api/v1/box/order/receiving";
    /**
     * 取消
     */
    public final static String box_order_cancel = API + "/api/v1/box/order/cancel";
    /**
     * 列表
     */
    public final static String box_order_list = API + "/api/v1/box/order/list";
    /**
     * 物流列表
     */
    public final static String box_logistics = API + "/api/v1/box/order/logistics";

    /**
     * 创建订单
     */
    public final static String box_order_create_order = API + "/api/v1/box/order/create_order";


    /*----礼金----*/
    /**
     * 礼金账单列表
     */
    public final static String box_bill_list = API + "/api/v1/box/box/bill_list";
    /**
     * 礼金账单
     */
    public final static String box_bill = API + "/api/v1/box/box/bill";

    /*-------银行积分--------*/
    /**
     * 兑换中心->积分计算
     */
    public final static String bankintegral_calIntegral = API + "/api/v1/bankintegral/bank_integral/calIntegral";

    /**
     * 兑换中心->证件标题
     */
    public final static String bankintegral_getTitle = API + "/api/v1/bankintegral/bank_integral/getTitle";

    /**
     * 兑换中心->开户银行
     */
    public final static String bankintegral_getBankList = API + "/api/v1/bankintegral/bank_integral/getBankList";

    /**
     * 兑换中心->查找网点
     */
    public final static String bankintegral_getBankByPid = API + "/api/v1/bankintegral/bank_integral/getBankByPid";

    /**
     * 积分兑换列表
     */
    public final static String bankintegral_getIntegralOrder = API + "/api/v1/bankintegral/bank_integral/getIntegralOrder";

    /**
     * 积分兑换教程
     */
    public final static String bankintegral_getIntegralTutorials = API + "/api/v1/bankintegral/bank_integral/getIntegralTutorials";

    /**
     * 获取积分收益列表
     */
    public final static String bankintegral_getIntegralIncome = API + "/api/v1/bankintegral/bank_integral/getIntegralIncome";

    /**
     * 获取推荐信息
     */
    public final static String bankintegral_getRecommList = API + "/api/v1/bankintegral/bank_integral/getRecommList";

    /*-------狮子银行--------*/
    /**
     * 收益列表
     */
    public final static String lion_get_income_list = API + "/api/v1/lion_bank/get_income_list";
    /**
     * 银行列表
     */
    public final static String lion_bank_list = API + "/api/v1/lion_bank/get_bank_list";
    /**
     * 保存银行信息
     */
    public final static String lion_save_bank_info = API + "/api/v1/lion_bank/save_bank_info";
    /**
     * 提交申请信息
     */
    public final static String lion_save_loan_info = API + "/api/v1/lion_bank/save_loan_info";
    /**
     * 申请记录
     */
    public final static String lion_get_apply_loan_list = API + "/api/v1/lion_bank/get_apply_loan_list";

    /**
     * 申请银行列表
     */
    public final static String lion_loan_bank_list = API + "/api/v1/lion_bank/get_loan_bank_list";

    /**
     * 提现记录列表
     */
    public final static String lion_get_apply_record_list = API + "/api/v1/lion_bank/get_apply_record_list";
    /**
     * 提交申请金额
     */
    public final static String lion_get_loan_commission = API + "/api/v1/lion_bank/get_loan_commission";

    /**
     * 提现金额
     */
    public final static String lion_get_commission = API + "/api/v1/lion_bank/get_commission";




}
