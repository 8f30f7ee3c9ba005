/*
 * Requests for accounts, family groups, targets, wishes, appeals, rewards, error books, lessons
 * and media. Every method is a single call to BaseModel.request. What varies is the HTTP method,
 * the parameter map, the success type and the failKind, and together these decide what object the
 * listener receives. ResponseMsg types deliver the whole envelope and count as success whenever it
 * parses. Other types deliver only t on code 1000. A few methods take the template from the caller
 * or fill a placeholder themselves, which changes the url listeners see.
 */
package com.dordelix.edu.india.app.model;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.BetterInfo;
import com.dordelix.edu.india.app.pojo.CitisModel;
import com.dordelix.edu.india.app.pojo.DonatedChild;
import com.dordelix.edu.india.app.pojo.DonationRecord;
import com.dordelix.edu.india.app.pojo.ErrorHomeworkCount;
import com.dordelix.edu.india.app.pojo.ErrorQuestionCountModel;
import com.dordelix.edu.india.app.pojo.ErrorStrengthCount;
import com.dordelix.edu.india.app.pojo.HonestValue;
import com.dordelix.edu.india.app.pojo.JiaFengJiaGuiModel;
import com.dordelix.edu.india.app.pojo.LavishActivityInfo;
import com.dordelix.edu.india.app.pojo.LimitSetting;
import com.dordelix.edu.india.app.pojo.MusicMode;
import com.dordelix.edu.india.app.pojo.MyFruitInfo;
import com.dordelix.edu.india.app.pojo.MyFruitVO;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.PromiseAppealEx;
import com.dordelix.edu.india.app.pojo.QuXianModel;
import com.dordelix.edu.india.app.pojo.Qun;
import com.dordelix.edu.india.app.pojo.QunMember;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.SingleUp_OpenSubModel;
import com.dordelix.edu.india.app.pojo.SpecVideoMode;
import com.dordelix.edu.india.app.pojo.Student;
import com.dordelix.edu.india.app.pojo.TargetStatus;
import com.dordelix.edu.india.app.pojo.TodayMyFruitInfo;
import com.dordelix.edu.india.app.pojo.TrainLesson;
import com.dordelix.edu.india.app.pojo.TrainLessonEnrollInfo;
import com.dordelix.edu.india.app.pojo.UrlSetting;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.pojo.YoungActivity;
import com.google.gson.reflect.TypeToken;

/**
 * 用户相关的请求。每个方法注明交给监听者的对象类型；失败时除注明的以外都是 BasicData。
 */
public class UserModel extends BaseModel {

	/** 某科目某年级开放的十人小班一页 → PageBean<SingleUp_OpenSubModel>（TenGrad_CheckSubjectFragment） */
	public void getOpenSubDate(int pageNumber, int subjectid, int gradeid) {
		// The three ints fill matching {name} placeholders or are appended to the query. A t that
		// is not a page of SingleUp_OpenSubModel raises a Gson error, which arrives as BasicData
		// code -1.
		request(GET, UrlConstant.openSubDateUrl, p("pageNumber", pageNumber, "subjectid", subjectid, "gradeid", gradeid),
				new TypeToken<PageBean<SingleUp_OpenSubModel>>() {}.getType(), FAIL_BASIC);
	}

	/** POST，报名十人小班（uuid）；无数据，失败时 BasicData（TenGrad_CheckSubjectFragment） */
	public void singleTenGradUp(long uid, String uuid) {
		// POST: parameters without a placeholder go into the url-encoded form body. A null uuid is
		// skipped entirely.
		request(POST, UrlConstant.singleTenGradUpUrl, p("uid", uid, "uuid", uuid), null, FAIL_BASIC);
	}

	/** 孩子老师课本的单元（科目、年级）→ List<Unit>（GoodLearningApplyActivity） */
	public void getUnitsByTid(long uid, int subjectid, int gradeid) {
		request(GET, UrlConstant.ALLUNIT, p("uid", uid, "subjectid", subjectid, "gradeid", gradeid),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.Unit>>() {}.getType(), FAIL_BASIC);
	}

	/** 单元里有辅导课的知识点 → List<KnowledgePoint>（GoodLearningApplyActivity） */
	public void getTrainLessonKnowledge(int unitId) {
		request(GET, UrlConstant.GET_KNOWLEDGE_POINT＿TRAINLESSON_INFO, p("unitId", unitId),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.KnowledgePoint>>() {}.getType(), FAIL_BASIC);
	}

	/** 一对一课堂（qid = 课堂 uuid）里的提问和回答 → List<Message>（AskQuestionActivity） */
	public void getAskChat(long uid, String qid) {
		// Shares its template with askQuestion, so both deliver the same url to listeners; only
		// the method and the extra content parameter differ.
		request(GET, UrlConstant.HOUSE_ASK_OFFLINE_CHAT, p("uid", uid, "qid", qid),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.Message>>() {}.getType(), FAIL_BASIC);
	}

	/** 在课堂里提问（POST content），交回课堂的全部提问和回答 → List<Message>（AskQuestionActivity） */
	public void askQuestion(long uid, String qid, String content) {
		request(POST, UrlConstant.HOUSE_ASK_OFFLINE_CHAT, p("uid", uid, "qid", qid, "content", content),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.Message>>() {}.getType(), FAIL_BASIC);
	}

	/** 亲人团加成员 → QunMember（ManageFragment） */
	public void addQunUser(int qid, String phone, String nickname, String rolecode, int gradeid) {
		// A plain Class works as the Type, so t is read as a single QunMember object; addQunUser
		// and updateQunUser both deliver one.
		request(POST, UrlConstant.QinRenTuan_AddUser,
				p("qid", qid, "phone", phone, "nickname", nickname, "rolecode", rolecode, "gradeid", gradeid), QunMember.class, FAIL_BASIC);
	}

	/** 亲人团改成员的称呼、年级 → QunMember（ManageFragment） */
	public void updateQunUser(int qid, String phone, String nickname, int gradeid) {
		request(POST, UrlConstant.QinRenTuan_UPDATE, p("qid", qid, "phone", phone, "nickname", nickname, "gradeid", gradeid),
				QunMember.class, FAIL_BASIC);
	}

	/** 亲人团删成员（ManageFragment） */
	public void delQunUser(int qid, String phone) {
		// No data is wanted, so code 1000 alone is success and delivers null.
		request(POST, UrlConstant.QinRenTuan_DELETE, p("qid", qid, "phone", phone), null, FAIL_BASIC);
	}

	// ---------- 誓言：目标、愿望、申诉、时光胶囊 ----------

	/** 我的大目标（执行或监督的）→ List<MyBigTargers>（DMBFragment） */
	public void getMyBigTargets(String uid) {
		// uid is a String here. A null removes any "&uid={uid}" segment from the template rather
		// than sending an empty value.
		request(GET, UrlConstant.GET_BIG_TARGETS, p("uid", uid),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.MyBigTargers>>() {}.getType(), FAIL_BASIC);
	}

	/** 确认执行大目标；无数据 */
	public void confirmBigTarget(String uid, int tid) {
		request(GET, UrlConstant.CONFIRM_BIG_TARGET, p("uid", uid, "tid", tid), null, FAIL_BASIC);
	}

	/** 完成大目标；无数据 */
	public void finishBigTarget(int tid) {
		request(GET, UrlConstant.FINISH_BIG_TARGET, p("tid", tid), null, FAIL_BASIC);
	}

	/** POST，加一个目标（type 1 小目标，2 大目标）；新目标 MyBigTargers（DMBZJFragment） */
	public void addMyBigTarget(long uid, int type, String content, String flowers, long executeUid, long supervisorUid) {
		// The long ids are sent as decimal text and flowers as given. A null content or flowers is
		// left out of the form body.
		request(POST, UrlConstant.ADD_MY_BIG2, p("uid", uid, "type", type, "content", content, "flowers", flowers,
				"executeUid", executeUid, "supervisorUid", supervisorUid),
				com.dordelix.edu.india.app.pojo.MyBigTargers.class, FAIL_BASIC);
	}

	/** POST，修改大目标；修改后的 MyBigTargers */
	public void updateMyBigTarget(int id, String content, String flowers, long executeUid, long supervisorUid) {
		request(POST, UrlConstant.UPDATE_MY_BIG, p("id", id, "content", content, "flowers", flowers,
				"executeUid", executeUid, "supervisorUid", supervisorUid),
				com.dordelix.edu.india.app.pojo.MyBigTargers.class, FAIL_BASIC);
	}

	/** 我还没完成的小目标 → List<MySmallTarget>（XMBFragment） */
	public void getMySmallTargets(String uid) {
		request(GET, UrlConstant.GET_SMALL_TARGETS_URL, p("uid", uid),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.MySmallTarget>>() {}.getType(), FAIL_BASIC);
	}

	/** 完成了的小目标（记录）→ PageBean<MySmallTarget> */
	public void getMySmallTargetHistory(String uid, int page) {
		request(GET, UrlConstant.GET_SMALL_TARGETS_HISTORY, p("uid", uid, "page", page),
				new TypeToken<PageBean<com.dordelix.edu.india.app.pojo.MySmallTarget>>() {}.getType(), FAIL_BASIC);
	}

	/** 确认执行小目标；无数据 */
	public void confirmSmallTarget(String uid, int tid) {
		request(GET, UrlConstant.CONFIRM_SMALL_TARGET_STATU, p("uid", uid, "tid", tid), null, FAIL_BASIC);
	}

	/** 完成小目标；无数据 */
	public void finishSmallTarget(int id) {
		request(GET, UrlConstant.finshSamllTarget, p("id", id), null, FAIL_BASIC);
	}

	/** 按执行人/监督人取小目标 → List<MySmallTarget>；为 null 的参数连同 "&name={name}" 去掉（MBDetailListActivity） */
	public void getSmallTargetList(String executeUid, String supervisorUid) {
		// Example: executeUid "12" and supervisorUid null. If the template has
		// "&supervisorUid={supervisorUid}", that segment is cut from the request and the delivered
		// url, and only executeUid=12 is sent. The delivered url keeps "{executeUid}".
		request(GET, UrlConstant.GET_SMALLTARGET_LIST, p("executeUid", executeUid, "supervisorUid", supervisorUid),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.MySmallTarget>>() {}.getType(), FAIL_BASIC);
	}

	/** 按执行人/监督人取大目标 → List<MyBigTargers>；同上 */
	public void getBigTargetList(String uid, String executeUid, String supervisorUid) {
		// Same null handling for each of the three parameters, so the delivered url depends on
		// which ones were null.
		request(GET, UrlConstant.GET_BIGTARGET_LIST, p("uid", uid, "executeUid", executeUid, "supervisorUid", supervisorUid),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.MyBigTargers>>() {}.getType(), FAIL_BASIC);
	}

	/** 我的愿望 → List<MyWishInfo>（WDYWFragment） */
	public void getMyWish(String uid) {
		request(GET, UrlConstant.GET_MY_WISH, p("uid", uid),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.MyWishInfo>>() {}.getType(), FAIL_BASIC);
	}

	/** POST，许一个愿望；新的 MyWishInfo（WDYWZJFragment） */
	public void addMyWish(long uid, String content, String flowers) {
		request(POST, UrlConstant.ADD_MY_WISH, p("uid", uid, "content", content, "flowers", flowers),
				com.dordelix.edu.india.app.pojo.MyWishInfo.class, FAIL_BASIC);
	}

	/** POST，修改愿望；修改后的 MyWishInfo */
	public void updateMyWish(int id, String content, String flowers) {
		request(POST, UrlConstant.UPDATE_MY_WISH, p("id", id, "content", content, "flowers", flowers),
				com.dordelix.edu.india.app.pojo.MyWishInfo.class, FAIL_BASIC);
	}

	/** POST，提交申诉（type：1 愿望，2 小目标，3 大目标）；无数据（AppealFragment） */
	public void addAppeal(long uid, int type, String content) {
		// All three values are non-null primitives or a String. A null content is not posted.
		request(POST, UrlConstant.ADD_Appeal_URL, p("uid", uid, "type", type, "content", content), null, FAIL_BASIC);
	}

	/** 家里的时光胶囊 → PageBean<TimeMachineInfo>（TimeCapsuleActivity） */
	public void getTimeMachine(String uid, int page) {
		request(GET, UrlConstant.GET_TIME_MACHINE_URL, p("uid", uid, "page", page),
				new TypeToken<PageBean<com.dordelix.edu.india.app.pojo.TimeMachineInfo>>() {}.getType(), FAIL_BASIC);
	}

	/** 推荐的网站 → PageBean<UrlSetting>（AppionFragment） */
	public void getShareSites(String uid, int page) {
		request(GET, UrlConstant.GET_SHARE_SITE_URL, p("uid", uid, "page", page),
				new TypeToken<PageBean<UrlSetting>>() {}.getType(), FAIL_BASIC);
	}

	/** 益乐园的游戏，分页 → PageBean<YiLeYuanMode>（YiLeYuanActivity） */
	public void getYiLeYuanList(int page) {
		request(GET, UrlConstant.YILEYUAN, p("page", page),
				new TypeToken<PageBean<com.dordelix.edu.india.app.pojo.YiLeYuanMode>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 首页 / 我的信息 / 家长控制 ----------

	/** POST，给家里添加孩子账号（ReqFillChildInfoDialog）；无数据 */
	public void addChildInfo(long uid, String nickName, String age, String school, String phone, String address) {
		// Posts to the same template as addQunUser with a fixed rolecode "4", so listeners receive
		// the same url for both calls.
		request(POST, UrlConstant.QinRenTuan_AddUser, p("uid", uid, "rolecode", "4", "nickName", nickName, "age", age,
				"school", school, "phone", phone, "address", address), null, FAIL_BASIC);
	}

	/** POST，添加一个允许孩子上的网址；无数据 */
	public void saveSettingUrl(long uid, String addrName, String addrUrl) {
		request(POST, UrlConstant.SAVE_SETTING_URL, p("uid", uid, "addrName", addrName, "addrUrl", addrUrl), null, FAIL_BASIC);
	}

	/** 修改所在地区；修改后的 User */
	public void upDatePersonAreamInfo(long uid, int provinceid, int cityid, int areid) {
		// The parameter name areid is the key the template or query uses. The updated User comes
		// from t.
		request(GET, UrlConstant.upDatePersonAreamInfo, p("uid", uid, "provinceid", provinceid, "cityid", cityid,
				"areid", areid), User.class, FAIL_BASIC);
	}

	/** 捐赠者资助的孩子；PageBean<DonatedChild> */
	public void getDonatedChildren(long sponsorId, int pageNumber) {
		request(GET, UrlConstant.GET_DONATED_CHILDREN, p("sponsorId", sponsorId, "pageNumber", pageNumber),
				new TypeToken<PageBean<DonatedChild>>() {}.getType(), FAIL_BASIC);
	}

	/** 捐赠记录；PageBean<DonationRecord> */
	public void getDonatedHistory(long uid, int pageNumber) {
		request(GET, UrlConstant.GET_DONATED_HISTORY, p("uid", uid, "pageNumber", pageNumber),
				new TypeToken<PageBean<DonationRecord>>() {}.getType(), FAIL_BASIC);
	}

	/** 百特教育的文章；PageBean<BetterInfo> */
	public void getBetterInfo(int pageNumber, String forumcode) {
		request(GET, UrlConstant.GET_BETTER_INFO, p("pageNumber", pageNumber, "forumcode", forumcode),
				new TypeToken<PageBean<BetterInfo>>() {}.getType(), FAIL_BASIC);
	}

	/** 老师评语列表 → PageBean<Map>（每行 homeworkid、title、subjectid、remark、remarkTime、teacherName；LookRemarkActivity） */
	public void getRemarkInfo(long uid, int pageNumber) {
		// Rows are deserialized as Gson maps, so numeric fields such as homeworkid arrive as
		// Double, not int.
		request(GET, UrlConstant.teacherRemark, p("uid", uid, "pageNumber", pageNumber),
				new TypeToken<PageBean<java.util.Map<String, Object>>>() {}.getType(), FAIL_BASIC);
	}

	/** POST，光荣榜发表；无数据（HonorFaBiaoActivity） */
	public void addGlory(long uid, String content) {
		request(POST, UrlConstant.sendGRBURL, p("uid", uid, "content", content), null, FAIL_BASIC);
	}

	/** POST，论坛发新帖；无数据（HonorFaBiaoActivity） */
	public void addTopic(long uid, String forumcode, String title, String content) {
		request(POST, UrlConstant.sendBss, p("uid", uid, "forumcode", forumcode, "title", title, "content", content), null,
				FAIL_BASIC);
	}

	/** POST，回帖；无数据（HonorFaBiaoActivity） */
	public void replyTopic(long uid, String topicid, String content, String isActivity) {
		request(POST, UrlConstant.replyBss, p("uid", uid, "topicid", topicid, "content", content, "isActivity", isActivity),
				null, FAIL_BASIC);
	}

	/** 战果明细：fruitType 1 花 2 星 3 心，dateType 1 一周 2 一月 3 一年 → List<MyFruitVO>（MXFragment） */
	public void getMyFruitHistoryByTime(long uid, int page, String role, int dateType, int fruitType) {
		// role travels as a String; dateType and fruitType are sent as decimal text.
		request(GET, UrlConstant.myInf_zhanguo_mx,
				p("uid", uid, "page", page, "role", role, "dateType", dateType, "fruitType", fruitType),
				new TypeToken<List<MyFruitVO>>() {}.getType(), FAIL_BASIC);
	}

	/** 有战果的日子（create_time 为日期）→ List<MyFruitHistory>（JLTimesFragment） */
	public void getMyFruitHistoryTime(long uid, int page, String role) {
		request(GET, UrlConstant.FruitHistoryTime, p("uid", uid, "page", page, "role", role),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.MyFruitHistory>>() {}.getType(), FAIL_BASIC);
	}

	/** 某一天的战果 → List<MyFruitVO>（JLTimesFragment） */
	public void getMyFruitHistoryByDayTime(long uid, String role, int page, String dateTime) {
		request(GET, UrlConstant.jilvByTime, p("uid", uid, "role", role, "page", page, "dateTime", dateTime),
				new TypeToken<List<MyFruitVO>>() {}.getType(), FAIL_BASIC);
	}

	/** 家长设定孩子看视频（type 1）/玩游戏（type 2）的分钟数；start/end 为 null 时不发；无数据（VoiceGameManagerActivity） */
	public void setGameVoiceTime(long uid, int type, int time, String startTime, String endTime) {
		// request skips null values, so a null startTime or endTime is neither filled into a
		// placeholder nor appended. Only "&start_time={start_time}" style segments are cut from
		// the template.
		request(GET, UrlConstant.SET_GAME_VOICE_URL,
				p("uid", uid, "type", type, "time", time, "start_time", startTime, "end_time", endTime), null, FAIL_BASIC);
	}

	/** 孩子还能看视频/玩游戏的分钟数 → LimitSetting（VoiceGameManagerActivity） */
	public void getYiLeYuanRelaxTime(long uid, int type) {
		// Delivers a single LimitSetting from t; code 1000 without t fails with BasicData code
		// 1000.
		request(GET, UrlConstant.GET_YILEYUAN_RELAX_TIME, p("uid", uid, "type", type), LimitSetting.class, FAIL_BASIC);
	}

	/** 找回密码：手机号 + 短信验证码 → User（只带 uid；LostPasswordActivity） */
	public void lostPassword(String phone, String verifycode) {
		// phone and verifycode are URL-encoded into the query string, since this is a GET.
		request(GET, UrlConstant.LOSTPASSWORD, p("phone", phone, "verifycode", verifycode), User.class, FAIL_BASIC);
	}

	/** 课程老师的资料 → User（TeacherInfoActivity） */
	public void getTrainLessonTeacher(int teacherId) {
		request(GET, UrlConstant.GET_TRAINLESSON_TEACHER, p("teacherId", teacherId), User.class, FAIL_BASIC);
	}

	public UserModel(Context context) {
		super(context);
	}

	// ---------- 账号 / 登录 ----------

	/** ResponseMsg<User> */
	public void login2(String phone, String password) {
		// GET, so phone and password travel URL-encoded in the query. ResponseMsg means the
		// listener gets the envelope even when the code rejects the login.
		request(GET, UrlConstant.USER_POST_LOGIN2, p("phone", phone, "password", password),
				new TypeToken<ResponseMsg<User>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<User> */
	public void loginByFacebook(String facebookUserId, String password) {
		// The argument is sent under the key "userId".
		request(GET, UrlConstant.USER_POST_LOGIN_BY_FACEBOOK, p("userId", facebookUserId, "password", password),
				new TypeToken<ResponseMsg<User>>() {}.getType(), FAIL_BASIC);
	}

	/** POST。成功 User；失败也是 User，getBasicDatas() 带原因 */
	public void reg(String phone, String password, String verifycode) {
		// FAIL_USER: a server rejection becomes a User whose basicDatas hold that code and msg,
		// and a network error gives code -1. The listener receives a User in both cases and tells
		// them apart by isSuccess.
		request(POST, UrlConstant.USER_POST_REG, p("phone", phone, "password", password, "verifycode", verifycode),
				User.class, FAIL_USER);
	}

	/** 成功无数据；失败为服务器应答原文（网络错误时 null） */
	public void getMsgAuther(String phone) {
		// FAIL_RAW: a rejection delivers the full response text, as does an unparseable body. A
		// network error or HTTP status of 400 or above delivers null.
		request(GET, UrlConstant.SMSAUTHER, p("phone", phone), null, FAIL_RAW);
	}

	/** POST，无数据 */
	public void changePsw(long uid, String pwd) {
		request(POST, UrlConstant.CHANGEPASSWORD, p("uid", uid, "pwd", pwd), null, FAIL_BASIC);
	}

	/** 无数据 */
	public void sendClientInstallInfo(String version, String where) {
		request(GET, UrlConstant.SEND_CLIENT_INSTALL_INFO, p("version", version, "where", where), null, FAIL_BASIC);
	}

	/** 无数据 */
	public void sendUserBytes(String uid, String bytes, String did) {
		request(GET, UrlConstant.sendBytes, p("uid", uid, "bytes", bytes, "did", did), null, FAIL_BASIC);
	}

	/** url 由调用方给出（getUpDateQuanGuoCitisInfos / getAllQuanGuoCitisInfos）；List<CitisModel> */
	public void getQuanGuoCitisInfos(String url) {
		// The empty map means nothing is filled or appended, so the caller's url is requested as
		// given and also delivered back verbatim.
		request(GET, url, p(), new TypeToken<List<CitisModel>>() {}.getType(), FAIL_BASIC);
	}

	/** url 由调用方给出（getUpDateQuanGuoXianQuInfos / getAllQuanGuoXianQuInfos）；List<QuXianModel> */
	public void getQuanGuoXianQuInfos(String url) {
		request(GET, url, p(), new TypeToken<List<QuXianModel>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 家庭 / 亲人团 ----------

	/** ResponseMsg<User>，getT() 为 null 表示没有孩子 */
	public void getMyChild(String uid) {
		// As a ResponseMsg, this succeeds whenever the envelope parses, so "no child" shows up
		// only as a null getT().
		request(GET, UrlConstant.getMyChild, p("uid", uid), new TypeToken<ResponseMsg<User>>() {}.getType(), FAIL_BASIC);
	}

	/** List<User> */
	public void getAllMyFamily(String uid) {
		request(GET, UrlConstant.GET_ALL_FAMILY, p("uid", uid), new TypeToken<List<User>>() {}.getType(), FAIL_BASIC);
	}

	/** List<Student>；失败时 null（监听者不看 isSuccess） */
	public void getStudents(String uid) {
		// FAIL_NULL: every failure delivers null, while success delivers a List that may be empty,
		// so null is the only failure signal.
		request(GET, UrlConstant.GET_STUDENT_LIST, p("uid", uid), new TypeToken<List<Student>>() {}.getType(), FAIL_NULL);
	}

	/** Qun<QunMember>；还没有亲人团时失败，BasicData code 1000 */
	public void getQinRenTuanInfo(String uid) {
		// Code 1000 with null t takes the failure branch of parse, giving BasicData with code
		// 1000.
		request(GET, UrlConstant.QinRenTuan_Info, p("uid", uid), new TypeToken<Qun<QunMember>>() {}.getType(), FAIL_BASIC);
	}

	/** 无数据 */
	public void createQinRenTuan(String uid) {
		request(GET, UrlConstant.QinRenTuan_CREATE, p("uid", uid), null, FAIL_BASIC);
	}

	/** List<QunMember> */
	public void getMainAccountList(long uid) {
		request(GET, UrlConstant.GETMAINACCOUNTLIST, p("uid", uid), new TypeToken<List<QunMember>>() {}.getType(), FAIL_BASIC);
	}

	/** List<JiaFengJiaGuiModel> */
	public void getJiaFengJiaGui(long uid, int type) {
		request(GET, UrlConstant.JIAFENGJIAGUI, p("uid", uid, "type", type),
				new TypeToken<List<JiaFengJiaGuiModel>>() {}.getType(), FAIL_BASIC);
	}

	/** POST；新加的 JiaFengJiaGuiModel */
	public void addJiaFengJiaGui(long uid, int type, String content) {
		request(POST, UrlConstant.ADDJIAFENGJIAGUI, p("uid", uid, "type", type, "content", content),
				JiaFengJiaGuiModel.class, FAIL_BASIC);
	}

	/** POST，无数据 */
	public void setJiaFengJiaGui(int id, String content) {
		request(POST, UrlConstant.CHANGEJIAFENGJIAGUI, p("id", id, "content", content), null, FAIL_BASIC);
	}

	/** 模板由调用方给出（myInfo&uid={uid}），交回的 url 即该模板；ResponseMsg<User> */
	public void getMyInfo(String template, long uid) {
		// The caller's template is both filled and delivered, so listeners compare against the
		// same string the caller passed in.
		request(GET, template, p("uid", uid), new TypeToken<ResponseMsg<User>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<HonestValue> */
	public void getHonestValues(String uid) {
		request(GET, UrlConstant.getHonestValues, p("uid", uid),
				new TypeToken<ResponseMsg<HonestValue>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<TargetStatus>；为 null 的参数连同 "&name={name}" 从请求和交回的 url 中去掉 */
	public void getMySmallTargetStatus2(String executeUid, String supervisorUid) {
		// Two null parameters remove both segments, leaving the bare template. That bare template
		// is what the listener then compares against.
		request(GET, UrlConstant.GET_SMALLTARGET2_STATUS, p("executeUid", executeUid, "supervisorUid", supervisorUid),
				new TypeToken<ResponseMsg<TargetStatus>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<TargetStatus>；同上 */
	public void getMyBigTargetStatus2(String uid, String executeUid, String supervisorUid) {
		request(GET, UrlConstant.GET_BIGTARGET2_STATUS,
				p("uid", uid, "executeUid", executeUid, "supervisorUid", supervisorUid),
				new TypeToken<ResponseMsg<TargetStatus>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 申诉 ----------

	/** ResponseMsg<PageBean<PromiseAppealEx>> */
	public void getBeAppealedList(String uid, int pageNum) {
		request(GET, UrlConstant.GET_BEAPPEALED_LIST, p("uid", uid, "pageNum", pageNum),
				new TypeToken<ResponseMsg<PageBean<PromiseAppealEx>>>() {}.getType(), FAIL_BASIC);
	}

	/** POST；ResponseMsg<Object> */
	public void handleAppeal(String appealId, String reply) {
		// The t of ResponseMsg<Object> becomes generic Gson structures: maps, lists, strings and
		// Double numbers.
		request(POST, UrlConstant.REPLY_APPEAL, p("appealId", appealId, "reply", reply),
				new TypeToken<ResponseMsg<Object>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<Integer> */
	public void getWaitingDealAppealNum(String uid, String status) {
		// t becomes an Integer. A non-integral number in t would fail parsing and arrive as
		// BasicData code -1.
		request(GET, UrlConstant.getWaitingDealAppealNum, p("uid", uid, "status", status),
				new TypeToken<ResponseMsg<Integer>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 战果 ----------

	/** TodayMyFruitInfo<MyFruitVO> */
	public void getTodayMyFruit(String uid, String role) {
		// The type argument lets Gson build the nested MyFruitVO entries inside TodayMyFruitInfo.
		request(GET, UrlConstant.GET_TODAY_MYFURIT, p("uid", uid, "role", role),
				new TypeToken<TodayMyFruitInfo<MyFruitVO>>() {}.getType(), FAIL_BASIC);
	}

	/** TodayMyFruitInfo<MyFruitVO> */
	public void getTotolayMyFruit(String uid) {
		request(GET, UrlConstant.GET_TOTAL_MYFURIT, p("uid", uid),
				new TypeToken<TodayMyFruitInfo<MyFruitVO>>() {}.getType(), FAIL_BASIC);
	}

	/** POST，参数为 info 的字段（uid, type, flowers, context）；无数据 */
	public void addMyFruit(MyFruitInfo info) {
		// fields turns each non-null field of info into a form parameter under its Gson name, in
		// Gson's field order. Null fields are never posted.
		request(POST, UrlConstant.ADD_MYFURIT, fields(info), null, FAIL_BASIC);
	}

	/** POST，家长奖惩；无数据 */
	public void jzjc(String uid, String reason, String flowers, String type) {
		request(POST, UrlConstant.jzjcURL, p("uid", uid, "reason", reason, "flowers", flowers, "type", type),
				null, FAIL_BASIC);
	}

	/** List<ErrorQuestionCountModel> */
	public void getErrorQuestionCount(long uid) {
		request(GET, UrlConstant.GET_ERROR_QUESTIONCOUNT, p("uid", uid),
				new TypeToken<List<ErrorQuestionCountModel>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 错题本 ----------

	/** List<String> */
	public void getErrorTimuTimes(long uid) {
		// A t of JSON strings is read into List<String>; anything else fails with code -1.
		request(GET, UrlConstant.errorTiMuTimesUrl, p("uid", uid), new TypeToken<List<String>>() {}.getType(), FAIL_BASIC);
	}

	/** List<String> */
	public void getErrorHwMuTimes(long uid) {
		request(GET, UrlConstant.errorHwMuTimesUrl, p("uid", uid), new TypeToken<List<String>>() {}.getType(), FAIL_BASIC);
	}

	/** List<String> */
	public void getAllStrengthFire(long uid) {
		request(GET, UrlConstant.getAllStrengthFire, p("uid", uid), new TypeToken<List<String>>() {}.getType(), FAIL_BASIC);
	}

	/** List<String> */
	public void getErrorFocusTimes(long uid, int classType) {
		// The argument classType is sent under the key "type".
		request(GET, UrlConstant.errorFocusTimesUrl, p("uid", uid, "type", classType),
				new TypeToken<List<String>>() {}.getType(), FAIL_BASIC);
	}

	/** List<ErrorQuestionCountModel>（ArrayList，调用方会删除其中的项） */
	public void getErrorTimuTimeInfo(long uid, String queryTime) {
		// Declared as ArrayList so the delivered object is an ArrayList, and the caller can remove
		// items from it.
		request(GET, UrlConstant.errorTiMuTimeInfo, p("uid", uid, "querytime", queryTime),
				new TypeToken<ArrayList<ErrorQuestionCountModel>>() {}.getType(), FAIL_BASIC);
	}

	/** List<ErrorHomeworkCount> */
	public void getErrorHwMuTimeInfo(long uid, String queryTime) {
		request(GET, UrlConstant.errorHwMuTimeInfo, p("uid", uid, "querytime", queryTime),
				new TypeToken<List<ErrorHomeworkCount>>() {}.getType(), FAIL_BASIC);
	}

	/** List<ErrorHomeworkCount> */
	public void getErrorFocusTimeInfo(long uid, String queryTime, int classType) {
		request(GET, UrlConstant.errorFocusTimeInfo, p("uid", uid, "querytime", queryTime, "type", classType),
				new TypeToken<List<ErrorHomeworkCount>>() {}.getType(), FAIL_BASIC);
	}

	/** List<ErrorStrengthCount> */
	public void getStrengthErrorCount(long uid, String queryTime) {
		request(GET, UrlConstant.getStrengthErrorCount, p("uid", uid, "querytime", queryTime),
				new TypeToken<List<ErrorStrengthCount>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 辅导课 ----------

	/** PageBean<TrainLessonEnrollInfo> */
	public void getTypeLessons(int type, int pageNumber) {
		request(GET, UrlConstant.GET_TYPE_TRAINLESSON, p("type", type, "pageNumber", pageNumber),
				new TypeToken<PageBean<TrainLessonEnrollInfo>>() {}.getType(), FAIL_BASIC);
	}

	/** 兴趣课程：PageBean<TrainLessonEnrollInfo> */
	public void getInterestTypeLessons(int type, int pageNumber) {
		request(GET, UrlConstant.GET_INTEREST_TYPE_TRAINLESSON, p("type", type, "pageNumber", pageNumber),
				new TypeToken<PageBean<TrainLessonEnrollInfo>>() {}.getType(), FAIL_BASIC);
	}

	/** 无数据 */
	public void cancellTrainLesson(int enrollId) {
		// A null type means the cancel result is only code 1000 or a BasicData failure.
		request(GET, UrlConstant.CACELL_ENROLL_TRAINLESSON, p("enrollId", enrollId), null, FAIL_BASIC);
	}

	/** PageBean<TrainLesson> */
	public void getSpecifiedTrainLesson(int knowledgeId, int childId, int pageNumber) {
		request(GET, UrlConstant.GET_SPECIAL_TRAINLESSON,
				p("knowledgeId", knowledgeId, "childId", childId, "pageNumber", pageNumber),
				new TypeToken<PageBean<TrainLesson>>() {}.getType(), FAIL_BASIC);
	}

	/** PageBean<TrainLesson> */
	public void getInterestLessons(int pageNumber) {
		request(GET, UrlConstant.GET_INTEREST_LESSSONS, p("pageNumber", pageNumber),
				new TypeToken<PageBean<TrainLesson>>() {}.getType(), FAIL_BASIC);
	}

	/** 成功无数据；失败时是服务器的 msg（String） */
	public void enrollTrainLesson(int lessonId) {
		// FAIL_STRING: a rejection delivers the envelope's msg, or null if it has none. A network
		// error delivers the exception text.
		request(GET, UrlConstant.ENROLL_TRAINLESSON, p("lessonId", lessonId), null, FAIL_STRING);
	}

	/** ArrayList<SingleUp_OpenSubModel>（调用方转成 ArrayList） */
	public void singleUpHisRecord(long uid) {
		// The ArrayList type lets the listener cast the result straight to ArrayList.
		request(GET, UrlConstant.singleUpHisRecordUrl, p("uid", uid),
				new TypeToken<ArrayList<SingleUp_OpenSubModel>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 媒体 / 娱乐 ----------

	/** PageBean<MusicMode> */
	public void musicWorldGet(int page) {
		// page is the only parameter. The page of MusicMode comes from t.
		request(GET, UrlConstant.MUSICWORLD, p("page", page), new TypeToken<PageBean<MusicMode>>() {}.getType(), FAIL_BASIC);
	}

	/** PageBean<SpecVideoMode> */
	public void specVideoGet(int page) {
		request(GET, UrlConstant.SPECVIDEOURI, p("page", page),
				new TypeToken<PageBean<SpecVideoMode>>() {}.getType(), FAIL_BASIC);
	}

	/** 语音讲堂；PageBean<SpecVideoMode> */
	public void specVideoGet(int page, String formCode) {
		// The two-argument overload uses a different template, so listeners tell it from
		// specVideoGet(int) by url.
		request(GET, UrlConstant.VOICEJIANGTANG, p("page", page, "formCode", formCode),
				new TypeToken<PageBean<SpecVideoMode>>() {}.getType(), FAIL_BASIC);
	}

	/** 给视频送一朵花；更新后的 SpecVideoMode */
	public void specVideoFlower(SpecVideoMode video, String uid) {
		// Reads video.getId() on the calling thread, so video must not be null. Exactly one flower
		// is sent per call.
		request(GET, UrlConstant.SPECVIDEOFLOWER, p("videoid", video.getId(), "flowers", 1, "uid", uid),
				SpecVideoMode.class, FAIL_BASIC);
	}

	/** type 0 播放，1 下载；无数据 */
	public void countMedia(int videoId, int type) {
		// type 0 or 1 is sent as-is; no data is returned.
		request(GET, UrlConstant.COUNT_MEDIA, p("videoId", videoId, "type", type), null, FAIL_BASIC);
	}

	/** 剩余可看时间（分钟）；无数据 */
	public void setYiLeYuanManagerDate(long uid, int type, int time) {
		request(GET, UrlConstant.SETYILEYUANMANAGER, p("uid", uid, "type", type, "time", time), null, FAIL_BASIC);
	}

	/** 调用方比较的是 GETYILEYUANMANAGER；LimitSetting */
	public void getYiLeYuanManagerDate2(long uid, int type) {
		// The url delivered to listeners is the GETYILEYUANMANAGER template.
		request(GET, UrlConstant.GETYILEYUANMANAGER, p("uid", uid, "type", type), LimitSetting.class, FAIL_BASIC);
	}

	/** ResponseMsg<YoungActivity> */
	public void getCurrentYoungActivity() {
		request(GET, UrlConstant.GET_CURRENT_YOUNG_ACTIVITY, p(),
				new TypeToken<ResponseMsg<YoungActivity>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<LavishActivityInfo>；交回的 url 中 {type} 已填好（调用方按类型分辨） */
	public void getLavishActivityInfoByType(int type) {
		// The type is filled in before request sees the template, so the delivered url carries the
		// number. For example, type 2 replaces "{type}" with "2", and listeners match that exact
		// string.
		request(GET, UrlConstant.GET_LAVISH_ACTIVITY_INFO_BY_TYPE.replace("{type}", String.valueOf(type)), p(),
				new TypeToken<ResponseMsg<LavishActivityInfo>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 其他 ----------

	/** 功能点击统计，不关心结果 */
	public void countClicks(long uid, int funcCode) {
		// A null type and no listener check make the result effectively ignored, though it is
		// still delivered to every listener.
		request(GET, UrlConstant.COUNT_CLICKS, p("uid", uid, "funcCode", funcCode), null, FAIL_BASIC);
	}

	/** ResponseMsg<List<UrlSetting>> */
	public void getSettingUrlList(String uid) {
		// The envelope's t is read as a list of UrlSetting; the listener checks the code itself.
		request(GET, UrlConstant.GET_SETTING_URL, p("uid", uid),
				new TypeToken<ResponseMsg<List<UrlSetting>>>() {}.getType(), FAIL_BASIC);
	}

	/** 无数据 */
	public void delSettingUrl(String id) {
		request(GET, UrlConstant.DEL_SETTING_URL, p("id", id), null, FAIL_BASIC);
	}

	/** POST，暂停作业后继续；无数据 */
	public void goOnDoHomework(int uid, int hwId, float pauseTime) {
		// String.valueOf formats the float, so 12.5f is posted as "12.5" and 3f as "3.0".
		request(POST, UrlConstant.GOON_DO_HOMEWORK, p("uid", uid, "hwId", hwId, "pauseTime", pauseTime), null, FAIL_BASIC);
	}
}
