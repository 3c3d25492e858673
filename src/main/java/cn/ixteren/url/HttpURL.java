/*
 * Builds, once when the class is first loaded, the endpoint addresses the client calls and keeps
 * them as shared static constants. Two base addresses are read from the AppConfig configuration
 * under the keys api.base.url and alipay.base.url, and each endpoint constant appends a fixed path
 * to one of them. Java initialises static fields in the order they are written, so both base
 * fields must stay above every constant that uses them. Many paths hold %s or %d placeholders,
 * which the caller fills with String.format in the order they appear; a non-integer argument for
 * %d makes the format call throw. The single method builds its address from a fixed host and does
 * not use either configured base.
 */
package cn.ixteren.url;

import com.core.app.config.AppConfig;

/**
 * 网络请求URL类，保存所有http请求的URL
 * 
 */
public class HttpURL {

	/** 接口服务器地址 */
	public static final String apiBaseUrl = AppConfig.getConfiguration().getString("api.base.url");
	/** 支付宝服务器地址 */
	public static final String alipayBaseUrl = AppConfig.getConfiguration().getString("alipay.base.url");

	/** 保存用户扩展信息 */
	public static final String saveUserExtInfoUrl = apiBaseUrl + "/api/sheng/account/save/user/ext/info/%s/jform";
	/** 敏感词拉取 */
	public static final String badWordListUrl = apiBaseUrl + "/api/sheng/word/list/bad/word/jform";
	/** 获取banner列表 */
	public static final String bannerListUrl = apiBaseUrl + "/api/sheng/show/get/banner/list/jform";
	/** 搜索用户-jform */
	public static final String searchUsersUrl = apiBaseUrl + "/api/sheng/account/search/users/%d/%d/jform";

	/** 登录 */
	public static final String loginUrl = apiBaseUrl + "/api/sheng/login/jform";
	/** 登出 */
	public static final String logoutUrl = apiBaseUrl + "/api/sheng/login/logout/%s/jform";
	/** 第三方登录 */
	public static final String thirdPartyLoginUrl = apiBaseUrl + "/api/sheng/login/third/party/login/jform";
	/** 短信验证码-jform */
	public static final String smsCodeUrl = apiBaseUrl + "/api/sheng/account/get/sms/code/jform";
	/** 手机号注册-jform */
	public static final String phoneRegisterUrl = apiBaseUrl + "/api/sheng/account/phone/register/jform";
	/** 绑定手机号-jform */
	public static final String bindPhoneUrl = apiBaseUrl + "/api/sheng/account/bind/phone/%s/jform";
	/** 忘记密码-jform */
	public static final String forgetPasswordUrl = apiBaseUrl + "/api/sheng/account/forget/password/jform";
	/** 修改密码-jform */
	public static final String editPasswordUrl = apiBaseUrl + "/api/sheng/account/edit/password/%s/jform";
	/** 刷新网易云信token */
	public static final String refreshNeteaseTokenUrl = apiBaseUrl + "/api/sheng/account/refresh/netease/token/%s/json";
	/** 获取用户信息 */
	public static final String userInfoUrl = apiBaseUrl + "/api/sheng/account/info/%d/jform";
	/** 修改用户信息 */
	public static final String editUserUrl = apiBaseUrl + "/api/sheng/account/edit/%s/jform";
	/** 领取金币 */
	public static final String getCoinUrl = apiBaseUrl + "/api/sheng/gift/getcoin/jform";
	/** 系统通知列表 */
	public static final String systemMessageListUrl = apiBaseUrl + "/api/sheng/message/get/system/message/list/jform";
	/** 获取订单收益 */
	public static final String revenueOrderUrl = apiBaseUrl + "/api/sheng/profit/order/revenue/%s/%s/%s/jform";
	/** 获取打赏收益 */
	public static final String rewardGainsUrl = apiBaseUrl + "/api/sheng/profit/reward/gains/%s/%s/%s/jform";
	/** 获取余额明细 */
	public static final String myBalanceDetailUrl = apiBaseUrl + "/api/sheng/profit/my/balance/detail/%s/%s/%s/jform";
	/** 获取钻石明细 */
	public static final String myDiamondDetailUrl = apiBaseUrl + "/api/sheng/profit/my/diamond/detail/%s/%s/%s/jform";
	/** 添加银行卡 */
	public static final String saveBankCardUrl = apiBaseUrl + "/api/sheng/account/save/user/bank/card/jform";
	/** 获取银行列表 */
	public static final String bankListUrl = apiBaseUrl + "/api/sheng/account/get/bank/list/jform";
	/** 获取银行卡 */
	public static final String bankCardUrl = apiBaseUrl + "/api/sheng/account/get/bank/card/%s/jform";
	/** 绑定支付宝 */
	public static final String bindZhifubaoUrl = apiBaseUrl + "/api/sheng/profit/bind/zhifubao/%s/jform";
	/** 获取支付宝信息 */
	public static final String getZhifubaoUrl = apiBaseUrl + "/api/sheng/profit/get/zhifubao/%s/jform";
	/** 获取可提现余额 */
	public static final String getSurplusUrl = apiBaseUrl + "/api/sheng/profit/get/surplus/%s/jform";
	/** 提现申请 */
	public static final String withdrawMoneyUrl = apiBaseUrl + "/api/sheng/profit/withdrawmoney/%s/jform";
	/** 获取商品兑换记录 */
	public static final String commodityConversionUrl = apiBaseUrl + "/api/sheng/profit/get/commodity/conversion/jform";
	/** 打赏魅力记录 */
	public static final String rmbCharmUrl = apiBaseUrl + "/api/sheng/profit/rmb/charm/jform";
	/** 提现记录 */
	public static final String accountWithdrawUrl = apiBaseUrl + "/api/sheng/profit/get/account/withdraw/jform";
	/** 用户实名认证 */
	public static final String userIdAuthUrl = apiBaseUrl + "/api/sheng/account/get/userid/auth/jform";
	/** 客户端后台心跳请求 */
	public static final String heartBeatUrl = apiBaseUrl + "/api/sheng/account/heart/beat/%s/jform";
	/** 身份校验请求 */
	public static final String requestIdCheckUrl = apiBaseUrl + "/api/sheng/account/requestidcheck/jform";
	/** 意见反馈 */
	public static final String opinionUrl = apiBaseUrl + "/api/sheng/complaint/opinion/%s/jform";

	/** 上传照片-jform */
	public static final String insertPhotoAlbumUrl = apiBaseUrl + "/api/sheng/photo/insert/photo/album/%s/jform";
	/** 删除图片-jform */
	public static final String deletePhotoUrl = apiBaseUrl + "/api/sheng/photo/delete/photo/%s/jform";
	/** 获取图片列表-jform */
	public static final String photoListUrl = apiBaseUrl + "/api/sheng/photo/get/photo/list/%s/%d/%d/jform";

	// ------ 房间相关接口url ------
	/** 申请创建房间 */
	public static final String applyCreateRoomUrl = apiBaseUrl + "/api/sheng/room/agent/applyCreateRoom/%s/jform";
	/** 首页官方房间列表-jform */
	public static final String officialRoomListUrl = apiBaseUrl + "/api/sheng/chat/get/official/room/list/jform";
	/** 首页推荐房间列表-jform */
	public static final String recommendRoomUrl = apiBaseUrl + "/api/sheng/recommend/get/recommend/room/jform";
	/** 获取房间收藏列表 */
	public static final String collectRoomListUrl = apiBaseUrl + "/api/sheng/chat/get/collect/room/list/%d/%d/%d/jform";
	/** 我管理的房间列表 */
	public static final String myManageRoomListUrl = apiBaseUrl + "/api/sheng/chat/my/manage/room/list/jform";
	/** 获取用户当前所在的房间 */
	public static final String currentRoomUrl = apiBaseUrl + "/api/sheng/chat/user/current/room/jform";
	/** 创建房间 */
	public static final String createRoomUrl = apiBaseUrl + "/api/sheng/chat/create/room/jform";
	/** 获取房间 */
	public static final String getRoomUrl = apiBaseUrl + "/api/sheng/chat/get/room/jform";
	/** 获取房间（新接口） */
	public static final String getNewRoomUrl = apiBaseUrl + "/api/sheng/chat/get/room/new/jform";
	/** 获取属于我的房间 */
	public static final String belongMeRoomUrl = apiBaseUrl + "/api/sheng/chat/belong/me/room/jform";
	/** 修改房间信息 */
	public static final String updateRoom4Url = apiBaseUrl + "/api/sheng/chat/update/room4/jform";
	/** 房间在线用户url */
	public static final String roomOnlineUsersUrl = apiBaseUrl + "/api/sheng/chat/get/room/online/user/%s/%d/%d/json";
	/** 管理添加用户到房间 */
	public static final String bsmUsersUrl = apiBaseUrl + "/api/sheng/chat/bsm/users/jform";
	/** 房间中搜索用户 */
	public static final String searchChatUsersUrl = apiBaseUrl + "/api/sheng/chat/search/users/jform";
	/** 更换房间封面 */
	public static final String updateRoomImageUrl = apiBaseUrl + "/api/sheng/chat/update/room/image/jform";
	/** 房间用户当前剩余余额 */
	public static final String callSurplusPushUrl = apiBaseUrl + "/api/sheng/chat/call/surplus/push/jform";
	/** 聊天室全员广播 */
	public static final String chatBroadcastUrl = apiBaseUrl + "/api/sheng/chat/chat/broadcast/jform";
	/** 添加或取消管理员 */
	public static final String setRoomAdminUrl = apiBaseUrl + "/api/sheng/chat/set/room/admin/jform";
	/** 封麦 */
	public static final String offRoomControlUrl = apiBaseUrl + "/api/sheng/chat/off/room/control/jform";
	/** 解封麦 */
	public static final String onRoomControlUrl = apiBaseUrl + "/api/sheng/chat/on/room/control/jform";
	/** 添加本地音乐 */
	public static final String addLocalMusicUrl = apiBaseUrl + "/api/sheng/music/add/local/music/jform";
	/** 本地音乐列表 */
	public static final String localMusicListUrl = apiBaseUrl + "/api/sheng/music/get/local/music/list/jform";
	/** 置顶本地音乐 */
	public static final String topLocalMusicUrl = apiBaseUrl + "/api/sheng/music/top/local/music/jform";
	/** 清空本地音乐 */
	public static final String clearLocalMusicUrl = apiBaseUrl + "/api/sheng/music/clear/local/music/jform";
	/** 获取推荐音乐列表 */
	public static final String recommendMusicListUrl = apiBaseUrl + "/api/sheng/music/recommend/music/list/jform";
	/** 踢出房间 */
	public static final String kickMemberUrl = apiBaseUrl + "/api-sheng/api/sheng/chat/kickmember/jform";
	/** 申请上麦 */
	public static final String requestMicrophoneUrl = apiBaseUrl + "/api/sheng/chat/on/microphone/request/jform";
	/** 上麦 */
	public static final String onMicrophoneUrl = apiBaseUrl + "/api/sheng/chat/on/microphone/jform";
	/** 自由上麦 */
	public static final String onFreeMicrophoneUrl = apiBaseUrl + "/api/sheng/chat/on/freemicrophone/jform";
	/** 下麦 */
	public static final String offMicrophoneUrl = apiBaseUrl + "/api/sheng/chat/off/microphone/jform";
	/** 麦列表-json */
	public static final String microphoneListUrl = apiBaseUrl + "/api/sheng/chat/get/microphonelist2/%s/json";
	/** 请求上麦成员列表-json */
	public static final String microphoneRequestListUrl = apiBaseUrl + "/api/sheng/chat/get/microphone/request/list/%s/json";
	/** 清空用户申请上麦 */
	public static final String deleteMicrophoneRequestUrl = apiBaseUrl + "/api/sheng/chat/delete/microphone/request/jform";
	/** 给麦位加锁 */
	public static final String lockMicrophoneUrl = apiBaseUrl + "/api/sheng/chat/lock/microphone/id/jform";
	/** 消费总榜列表 */
	public static final String expenseTotalListUrl = apiBaseUrl + "/api/sheng/chat/get/expense/total/list/jform";
	/** 消费总额 */
	public static final String expenseSumUrl = apiBaseUrl + "/api/sheng/chat/get/expense/sum/%s/json";
	/** 房间热度榜 */
	public static final String totalTopListUrl = apiBaseUrl + "/api/sheng/chat/get/total/top/list/jform";
	/** 房间月度热度榜 */
	public static final String totalTopMonthlyUrl = apiBaseUrl + "/api/sheng/chat/get/total/top/monthly/jform";
	/** 个人消费贡献榜 */
	public static final String personalExpenseTotalListUrl = apiBaseUrl + "/api/sheng/personal/expense/get/personal/expense/total/list/jform";
	/** 获取房间礼物列表 */
	public static final String chatroomGiftListUrl = apiBaseUrl + "/api/sheng/gift/get/chatroom/gift/list/jform";
	/** 获取所有房间标签 */
	public static final String roomTagsUrl = apiBaseUrl + "/api/sheng/recommend/all/room/tag/jform";
	/** 发送礼物 */
	public static final String sendGiftUrl = apiBaseUrl + "/api/sheng/gift/send/gift/jform";
	/** 进出房间 */
	public static final String comeAndOutRoomUrl = apiBaseUrl + "/api/sheng/chat/come/and/out/room/jform";
	/** 上麦异常 */
	public static final String abnormalMicrophoneUrl = apiBaseUrl + "/api/sheng/chat/abnormal/microphone/jform";
	/** 修改房间公告 */
	public static final String updateRoomAfficheUrl = apiBaseUrl + "/api/sheng/chat/update/room/affiche/jform";
	/** 获取房间管理员列表-json */
	public static final String roomAdminUserUrl = apiBaseUrl + "/api/sheng/chat/room/admin/user/%s/json";
	/** 收藏房间 */
	public static final String addCollectRoomUrl = apiBaseUrl + "/api/sheng/chat/add/collect/room/jform";
	/** 取消收藏房间 */
	public static final String cancelCollectRoomUrl = apiBaseUrl + "/api/sheng/chat/cancel/collect/room/jform";
	/** 房间收藏用户列表 */
	public static final String roomCollectUsersUrl = apiBaseUrl + "/api/sheng/chat/room/collect/user/%s/%d/%d/jform";
	/** 获取开子房间数量 */
	public static final String openChildRoomNumUrl = apiBaseUrl + "/api/sheng/chat/open/child/room/num/jform";
	/** 子房间数据 */
	public static final String childRoomUrl = apiBaseUrl + "/api/sheng/chat/child/room/jform";
	/** 开子房间 */
	public static final String openChildRoomUrl = apiBaseUrl + "/api/sheng/chat/open/child/room/jform";
	/** 收到的礼物 */
	public static final String myAcceptGiftUrl = apiBaseUrl + "/api/sheng/gift/get/my/accept/gift/jform";
	/** 表情礼物列表 */
	public static final String dynamicExpressionListUrl = apiBaseUrl + "/api/sheng/gift/get/dynamic/expression/list";

	// ------ 显示相关接口url ------
	/** 活动显示开关 */
	public static final String switchActivityShowUrl = apiBaseUrl + "/api/sheng/res/switch/activity/switch/show/jform";

	// ------ 技能相关url ------
	/** 获取所有技能类别-jform */
	public static final String allSkillTypesUrl = apiBaseUrl + "/api/sheng/skill/all/skill/types/jform";
	/** 获取所有技能类别标签-jform */
	public static final String allSkillTypeTagsUrl = apiBaseUrl + "/api/sheng/skill/all/skill/type/tags/jform";
	/** 获取技能列表-jform */
	public static final String searchSkillsUrl = apiBaseUrl + "/api/sheng/skill/search/skills/%s/%s/jform";
	/** 推荐技能-jform */
	public static final String recommendSkillsUrl = apiBaseUrl + "/api/sheng/skill/recommend/skills/%s/%s/jform";
	/** 达人推荐-jform */
	public static final String talentRecommendUrl = apiBaseUrl + "/api/sheng/skill/talent/recommend/%s/%s/jform";
	/** 达人推荐总数-jform */
	public static final String talentRecommendTotalUrl = apiBaseUrl + "/api/sheng/skill/talent/recommend/total/jform";
	/** 按技能类别推荐技能-jform */
	public static final String recommendSkillBySkillTypeIdUrl = apiBaseUrl + "/api/sheng/skill/recommend/skill/by/skillTypeId/jform";
	/** 用户所有技能-jform */
	public static final String userSkillsUrl = apiBaseUrl + "/api/sheng/skill/user/skills/jform";
	/** 用户技能信息-jfrom */
	public static final String userSkillInfoUrl = apiBaseUrl + "/api/sheng/skill/get/user/skill/info/jform";
	/** 申请添加技能-jform */
	public static final String submitUserSkillInfoUrl = apiBaseUrl + "/api/sheng/skill/submit/user/skill/info/%s/jform";
	/** 用户申请的技能列表-jform */
	public static final String userAppliedSkillsUrl = apiBaseUrl + "/api/sheng/skill/user/applied/skills/%s/jform";
	/** 检测用户技能信息-jform */
	public static final String checkUserSkillInfoUrl = apiBaseUrl + "/api/sheng/skill/check/user/skill/info/%s/jform";
	/** 获取技能评论列表 */
	public static final String skillCommentsUrl = apiBaseUrl + "/api/sheng/skill/get/skill/comments/%s/%s/%s/jform";
	/** 对技能评论 */
	public static final String submitSkillCommentUrl = apiBaseUrl + "/api/sheng/skill/submit/skill/comment/%s/jform";
	/** 上传歌单 */
	public static final String submitSkillSongSheetUrl = apiBaseUrl + "/api/sheng/skill/submit/skill/song/sheet/%s/jform";
	/** 删除歌单 */
	public static final String deleteSkillSongSheetUrl = apiBaseUrl + "/api/sheng/skill/del/skill/song/sheet/%s/jform";
	/** 调整歌单顺序 */
	public static final String changeSongSheetPositionUrl = apiBaseUrl + "/api/sheng/skill/chang/song/sheet/position/%s/jform";
	/** 获取技能歌单列表 */
	public static final String skillSongSheetUrl = apiBaseUrl + "/api/sheng/skill/get/skill/song/sheet/%s/%s/%s/jform";

	/** 禁言用户 */
	public static final String muteUserUrl = apiBaseUrl + "/api/sheng/chat/mute/user/jform";

	/** 获取腾讯云签名信息 */
	public static final String qcloudSignsUrl = apiBaseUrl + "/api/sheng/qcloud/get/signs/%s/json";

	// ------ 订单相关接口Url ------
	/** 用户提交订单 */
	public static final String submitOrderUrl = apiBaseUrl + "/api/sheng/order/submit/order/%s/jform";
	/** 支付订单 */
	public static final String payOrderUrl = apiBaseUrl + "/api/sheng/order/pay/order/%s/jform";
	/** 接受订单 */
	public static final String acceptOrderUrl = apiBaseUrl + "/api/sheng/order/accept/order/%s/jform";
	/** 拒绝订单 */
	public static final String refuseOrderUrl = apiBaseUrl + "/api/sheng/order/refuse/order/%s/jform";
	/** 开始进行订单 */
	public static final String conductOrderUrl = apiBaseUrl + "/api/sheng/order/conduct/order/%s/jform";
	/** 确认订单 */
	public static final String confirmOrderUrl = apiBaseUrl + "/api/sheng/order/confirm/order/%s/jform";
	/** 我的订单列表 */
	public static final String myOrdersUrl = apiBaseUrl + "/api/sheng/order/my/orders/%s/%d/%d/jform";
	/** 我接受的订单列表 */
	public static final String myAcceptOrdersUrl = apiBaseUrl + "/api/sheng/order/my/accept/orders/%s/%d/%d/jform";
	/** 修改订单状态 */
	public static final String updateOrderStateUrl = apiBaseUrl + "/api/sheng/order/update/order/state/jform";
	/** 我的订单最新状态--jform */
	public static final String myOrderStateUrl = apiBaseUrl + "/api/sheng/order/my/order/state/%s/jform";
	/** 1V1订单最新状态--jform */
	public static final String oneOnOneOrderStateUrl = apiBaseUrl + "/api/sheng/order/1v1/order/state/jform";
	/** 获取用户所有排单订单 */
	public static final String myOrder2Url = apiBaseUrl + "/api/sheng/order/my/order2/%s/jform";

	// ------ 抢单相关接口Url ------
	/** 提交抢单订单-jform */
	public static final String submitRapidOrderUrl = apiBaseUrl + "/api/sheng/aide/submit/rapid/order/jform";
	/** 提交排单订单-jform */
	public static final String submitOrder2Url = apiBaseUrl + "/api/sheng/aide/submit/order2/jform";
	/** 获取抢单列表-jform */
	public static final String rapidOrdersUrl = apiBaseUrl + "/api/sheng/aide/get/rapid/orders/jform";
	/** 抢单-jform */
	public static final String robRapidOrderUrl = apiBaseUrl + "/api/sheng/aide/rob/rapid/order/jform";
	/** 获取抢单详情-jform */
	public static final String rapidOrderUrl = apiBaseUrl + "/api/sheng/aide/get/rapid/order/jform";
	/** 获取抢单用户列表-jform */
	public static final String rapidOrderUserListUrl = apiBaseUrl + "/api/sheng/aide/get/rapid/order/userlist/jform";
	/** 修改抢单订单状态-jform */
	public static final String updateRapidOrderStateUrl = apiBaseUrl + "/api/sheng/aide/update/rapid/order/state/jform";
	/** 取消抢单状态-jform */
	public static final String cancelStateUrl = apiBaseUrl + "/api/sheng/aide/cancle/state/jform";

	// ------ 聊天室相关接口 ------
	/** 获取用户房间 */
	public static final String userRoomUrl = apiBaseUrl + "/api/sheng/chat/get/user/room/jform";
	/** 获取人数最多的房间 */
	public static final String chatRoomManyPeopleUrl = apiBaseUrl + "/api/sheng/chat/get/chat/room/many/people/jform";
	/** 搜索房间 */
	public static final String searchRoomUrl = apiBaseUrl + "/api/sheng/chat/search/room/jform";
	/** 获取房间版本 */
	public static final String roomVersionUrl = apiBaseUrl + "/api/sheng/chat/get/room/version/json";
	/** 举报 */
	public static final String informUrl = apiBaseUrl + "/api/sheng/chat/inform/jform";

	// ------ 举报相关接口 ------
	/** 举报类目 */
	public static final String complaintTypesUrl = apiBaseUrl + "/api/sheng/complaint/order/complaint/types/jform";
	/** 添加举报 */
	public static final String insertComplaintUrl = apiBaseUrl + "/api/sheng/complaint/insert/complaint/%s/jform";

	// ------ 经纪人相关接口 ------
	/** 检测经纪人权限-jform */
	public static final String agentIsCheckUrl = apiBaseUrl + "/api/sheng/room/agent/is/check/jform";
	/** 经纪人申请上岗-jform */
	public static final String agentJoinUrl = apiBaseUrl + "/api/sheng/room/agent/join/%s/jform";
	/** 经纪人申请-同意上岗-jform */
	public static final String agentAgreeJoinUrl = apiBaseUrl + "/api/sheng/room/agent/agree/join/%s/jform";
	/** 经纪人申请-拒绝上岗-jform */
	public static final String agentDenyJoinUrl = apiBaseUrl + "/api/sheng/room/agent/deny/join/%s/jform";
	/** 经纪人申请-下岗-jform */
	public static final String agentLogoutUrl = apiBaseUrl + "/api/sheng/room/agent/logout/%s/jform";
	/** 经纪人申请-是否上岗-jform */
	public static final String agentIsJoinUrl = apiBaseUrl + "/api/sheng/room/agent/is/join/jform";

	// ------ 充值相关接口 ------
	/** 支付宝充值 */
	public static final String rsaTradeUrl = alipayBaseUrl + "/sheng-pay/servlet/RSATrade?productId=%d&ssId=%s&orderStyle=%d&total_fee=%s";
	/** 微信充值 */
	public static final String weixinUnifiedOrderUrl = alipayBaseUrl + "/sheng-pay/servlet/WeiXinUnifiedOrder";

	// ------ 商品相关接口 ------
	/** 根据id查询获取商品-jfrom */
	public static final String getCommodityUrl = apiBaseUrl + "/api/sheng/commoditySheet/get/commodity/%d/jform";
	/** 购买商品 */
	public static final String buyCommodityUrl = apiBaseUrl + "/api/sheng/commoditySheet/buy/commodity/%s/jform";

	// ------ 关注相关接口 ------
	/** 关注用户 */
	public static final String followUrl = apiBaseUrl + "/api/sheng/person/follow/%s/jform";
	/** 取消关注 */
	public static final String unfollowUrl = apiBaseUrl + "/api/sheng/person/unfollow/%s/jform";
	/** 关注列表 */
	public static final String followListUrl = apiBaseUrl + "/api/sheng/person/getfollowlist/%s/%d/%d/%d/jform";
	/** 粉丝列表 */
	public static final String fansListUrl = apiBaseUrl + "/api/sheng/person/getfanslist/%s/%d/%d/%d/jform";
	/** 互相关注列表 */
	public static final String mutualFollowListUrl = apiBaseUrl + "/api/sheng/person/getmutualfollowlist/%s/%d/%d/jform";
	/** 两个用户关注关系 */
	public static final String userFollowRelationUrl = apiBaseUrl + "/api/sheng/person/userfollowrelation/%s/jform";
	/** 添加到黑名单 */
	public static final String addUserBlacklistUrl = apiBaseUrl + "/api/sheng/person/adduserblacklist/%s/%d/jform";
	/** 移出黑名单 */
	public static final String cancelUserBlacklistUrl = apiBaseUrl + "/api/sheng/person/canceluserblacklist/%s/%d/jform";
	/** 获取黑名单列表 */
	public static final String userBlacklistUrl = apiBaseUrl + "/api/sheng/person/getuserblacklist/%s/%d/%d/jform";
	/** 判断是否在黑名单中 */
	public static final String isBlackUserUrl = apiBaseUrl + "/api/sheng/person/isBlackUser/%s/%d/jform";

	// ------ VIP相关接口 ------
	/** 获取VIP中心信息 */
	public static final String vipCenterMessageUrl = apiBaseUrl + "/api/sheng/vip/get/vip/center/message/%s/jform";

	// ------ 发红包相关接口 ------
	/** 用户提交红包 */
	public static final String sendHbUrl = apiBaseUrl + "/api/sheng/hb/send/hb/jform";
	/** 进出广场 */
	public static final String hbSquareUrl = apiBaseUrl + "/api/sheng/hb/com/and/out/square/jform";
	/** 红包列表 */
	public static final String hbListUrl = apiBaseUrl + "/api/sheng/hb/get/hb/list/jform";
	/** 领取红包 */
	public static final String receiveHbUrl = apiBaseUrl + "/api/sheng/hb/receive/hb/jform";
	/** 获取红包的详细信息 */
	public static final String hbInfoUrl = apiBaseUrl + "/api/sheng/hb/get/hb/info/jform";
	/** 获取领取记录 */
	public static final String receiveRecordUrl = apiBaseUrl + "/api/sheng/hb/receive/record/jform";
	/** 推送红包给用户 */
	public static final String pushHbToAccountUrl = apiBaseUrl + "/api/sheng/push/hb/push/to/account/jform";
	/** 推送红包给用户粉丝 */
	public static final String pushHbToFansUrl = apiBaseUrl + "/api/sheng/push/hb/push/to/fans/jform";

	// -------- 独白接口 --------
	/** 最近的独白 */
	public static final String recentAudioUrl = apiBaseUrl + "/api/sheng/audio/get/recent/audio/one/jform";
	/** 独白列表 */
	public static final String audioListUrl = apiBaseUrl + "/api/sheng/audio/get/audio/list/jform";
	/** 删除独白 */
	public static final String deleteAudioUrl = apiBaseUrl + "/api/sheng/audio/del/single/audio/jform";
	/** 修改独白可见性 */
	public static final String editAudioVisibilityUrl = apiBaseUrl + "/api/sheng/audio/edit/visibility/jform";
	/** 获取用户独白 */
	public static final String singleAudioUrl = apiBaseUrl + "/api/sheng/audio/get/single/audio/%d/jform";
	/** 开始录制独白 */
	public static final String startAudioUrl = apiBaseUrl + "/api/sheng/audio/start/jform";
	/** 结束录制独白 */
	public static final String endAudioUrl = apiBaseUrl + "/api/sheng/audio/end/jform";
	/** 取消录制独白 */
	public static final String cancelAudioUrl = apiBaseUrl + "/api/sheng/audio/cancel/jform";
	/** 发布独白 */
	public static final String publishAudioUrl = apiBaseUrl + "/api/sheng/audio/publish/audio/jform";
	
	/** 专辑列表接口 */
	public static String buildAlbumUrl(String userId, String songName, int page, int pageSize) {
		// String.format fills the four placeholders in order: userId and songName through %s, and
		// page and pageSize through %d. For example, userId "42", songName "abc", page 1 and
		// pageSize 20 give the path ending /v1/42/abc/1/20. A null userId or songName is written
		// as the text "null". Each value is placed into the path exactly as given, with no
		// escaping, so a song name that holds a slash or a space changes the path segments.
		// Callers must therefore pass text that is already safe to use in a path.
		return String.format("http://album.example/api/yyalbum/model/v1/%s/%s/%d/%d", userId, songName, page, pageSize);
	}

}
