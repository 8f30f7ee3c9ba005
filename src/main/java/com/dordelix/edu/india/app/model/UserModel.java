package com.dordelix.edu.india.app.model;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.CitisModel;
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

	public UserModel(Context context) {
		super(context);
	}

	// ---------- 账号 / 登录 ----------

	/** ResponseMsg<User> */
	public void login2(String phone, String password) {
		request(GET, UrlConstant.USER_POST_LOGIN2, p("phone", phone, "password", password),
				new TypeToken<ResponseMsg<User>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<User> */
	public void loginByFacebook(String facebookUserId, String password) {
		request(GET, UrlConstant.USER_POST_LOGIN_BY_FACEBOOK, p("userId", facebookUserId, "password", password),
				new TypeToken<ResponseMsg<User>>() {}.getType(), FAIL_BASIC);
	}

	/** POST。成功 User；失败也是 User，getBasicDatas() 带原因 */
	public void reg(String phone, String password, String verifycode) {
		request(POST, UrlConstant.USER_POST_REG, p("phone", phone, "password", password, "verifycode", verifycode),
				User.class, FAIL_USER);
	}

	/** 成功无数据；失败为服务器应答原文（网络错误时 null） */
	public void getMsgAuther(String phone) {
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
		request(GET, url, p(), new TypeToken<List<CitisModel>>() {}.getType(), FAIL_BASIC);
	}

	/** url 由调用方给出（getUpDateQuanGuoXianQuInfos / getAllQuanGuoXianQuInfos）；List<QuXianModel> */
	public void getQuanGuoXianQuInfos(String url) {
		request(GET, url, p(), new TypeToken<List<QuXianModel>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 家庭 / 亲人团 ----------

	/** ResponseMsg<User>，getT() 为 null 表示没有孩子 */
	public void getMyChild(String uid) {
		request(GET, UrlConstant.getMyChild, p("uid", uid), new TypeToken<ResponseMsg<User>>() {}.getType(), FAIL_BASIC);
	}

	/** List<User> */
	public void getAllMyFamily(String uid) {
		request(GET, UrlConstant.GET_ALL_FAMILY, p("uid", uid), new TypeToken<List<User>>() {}.getType(), FAIL_BASIC);
	}

	/** List<Student>；失败时 null（监听者不看 isSuccess） */
	public void getStudents(String uid) {
		request(GET, UrlConstant.GET_STUDENT_LIST, p("uid", uid), new TypeToken<List<Student>>() {}.getType(), FAIL_NULL);
	}

	/** Qun<QunMember>；还没有亲人团时失败，BasicData code 1000 */
	public void getQinRenTuanInfo(String uid) {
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
		request(GET, template, p("uid", uid), new TypeToken<ResponseMsg<User>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<HonestValue> */
	public void getHonestValues(String uid) {
		request(GET, UrlConstant.getHonestValues, p("uid", uid),
				new TypeToken<ResponseMsg<HonestValue>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<TargetStatus>；为 null 的参数连同 "&name={name}" 从请求和交回的 url 中去掉 */
	public void getMySmallTargetStatus2(String executeUid, String supervisorUid) {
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
		request(POST, UrlConstant.REPLY_APPEAL, p("appealId", appealId, "reply", reply),
				new TypeToken<ResponseMsg<Object>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<Integer> */
	public void getWaitingDealAppealNum(String uid, String status) {
		request(GET, UrlConstant.getWaitingDealAppealNum, p("uid", uid, "status", status),
				new TypeToken<ResponseMsg<Integer>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 战果 ----------

	/** TodayMyFruitInfo<MyFruitVO> */
	public void getTodayMyFruit(String uid, String role) {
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
		request(GET, UrlConstant.errorFocusTimesUrl, p("uid", uid, "type", classType),
				new TypeToken<List<String>>() {}.getType(), FAIL_BASIC);
	}

	/** List<ErrorQuestionCountModel>（ArrayList，调用方会删除其中的项） */
	public void getErrorTimuTimeInfo(long uid, String queryTime) {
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

	/** 无数据 */
	public void cancellTrainLesson(int enrollId) {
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
		request(GET, UrlConstant.ENROLL_TRAINLESSON, p("lessonId", lessonId), null, FAIL_STRING);
	}

	/** ArrayList<SingleUp_OpenSubModel>（调用方转成 ArrayList） */
	public void singleUpHisRecord(long uid) {
		request(GET, UrlConstant.singleUpHisRecordUrl, p("uid", uid),
				new TypeToken<ArrayList<SingleUp_OpenSubModel>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 媒体 / 娱乐 ----------

	/** PageBean<MusicMode> */
	public void musicWorldGet(int page) {
		request(GET, UrlConstant.MUSICWORLD, p("page", page), new TypeToken<PageBean<MusicMode>>() {}.getType(), FAIL_BASIC);
	}

	/** PageBean<SpecVideoMode> */
	public void specVideoGet(int page) {
		request(GET, UrlConstant.SPECVIDEOURI, p("page", page),
				new TypeToken<PageBean<SpecVideoMode>>() {}.getType(), FAIL_BASIC);
	}

	/** 语音讲堂；PageBean<SpecVideoMode> */
	public void specVideoGet(int page, String formCode) {
		request(GET, UrlConstant.VOICEJIANGTANG, p("page", page, "formCode", formCode),
				new TypeToken<PageBean<SpecVideoMode>>() {}.getType(), FAIL_BASIC);
	}

	/** 给视频送一朵花；更新后的 SpecVideoMode */
	public void specVideoFlower(SpecVideoMode video, String uid) {
		request(GET, UrlConstant.SPECVIDEOFLOWER, p("videoid", video.getId(), "flowers", 1, "uid", uid),
				SpecVideoMode.class, FAIL_BASIC);
	}

	/** type 0 播放，1 下载；无数据 */
	public void countMedia(int videoId, int type) {
		request(GET, UrlConstant.COUNT_MEDIA, p("videoId", videoId, "type", type), null, FAIL_BASIC);
	}

	/** 剩余可看时间（分钟）；无数据 */
	public void setYiLeYuanManagerDate(long uid, int type, int time) {
		request(GET, UrlConstant.SETYILEYUANMANAGER, p("uid", uid, "type", type, "time", time), null, FAIL_BASIC);
	}

	/** 调用方比较的是 GETYILEYUANMANAGER；LimitSetting */
	public void getYiLeYuanManagerDate2(long uid, int type) {
		request(GET, UrlConstant.GETYILEYUANMANAGER, p("uid", uid, "type", type), LimitSetting.class, FAIL_BASIC);
	}

	/** ResponseMsg<YoungActivity> */
	public void getCurrentYoungActivity() {
		request(GET, UrlConstant.GET_CURRENT_YOUNG_ACTIVITY, p(),
				new TypeToken<ResponseMsg<YoungActivity>>() {}.getType(), FAIL_BASIC);
	}

	/** ResponseMsg<LavishActivityInfo>；交回的 url 中 {type} 已填好（调用方按类型分辨） */
	public void getLavishActivityInfoByType(int type) {
		request(GET, UrlConstant.GET_LAVISH_ACTIVITY_INFO_BY_TYPE.replace("{type}", String.valueOf(type)), p(),
				new TypeToken<ResponseMsg<LavishActivityInfo>>() {}.getType(), FAIL_BASIC);
	}

	// ---------- 其他 ----------

	/** 功能点击统计，不关心结果 */
	public void countClicks(long uid, int funcCode) {
		request(GET, UrlConstant.COUNT_CLICKS, p("uid", uid, "funcCode", funcCode), null, FAIL_BASIC);
	}

	/** ResponseMsg<List<UrlSetting>> */
	public void getSettingUrlList(String uid) {
		request(GET, UrlConstant.GET_SETTING_URL, p("uid", uid),
				new TypeToken<ResponseMsg<List<UrlSetting>>>() {}.getType(), FAIL_BASIC);
	}

	/** 无数据 */
	public void delSettingUrl(String id) {
		request(GET, UrlConstant.DEL_SETTING_URL, p("id", id), null, FAIL_BASIC);
	}

	/** POST，暂停作业后继续；无数据 */
	public void goOnDoHomework(int uid, int hwId, float pauseTime) {
		request(POST, UrlConstant.GOON_DO_HOMEWORK, p("uid", uid, "hwId", hwId, "pauseTime", pauseTime), null, FAIL_BASIC);
	}
}
