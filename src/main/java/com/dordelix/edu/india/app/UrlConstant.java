/*
 * Holds the web-service addresses the client calls, as string templates and with no methods, so
 * there is no call order to keep. Most are built by appending a servlet path (user.do,
 * exercise.do, consolidate.do, chat.do and others) and an action parameter to baseUrl. Names in
 * braces mark values that a caller substitutes before a request goes out. The final fields built
 * from literals and baseUrl are compile-time constants, which Java copies into every class that
 * reads them. So a change to baseUrl only reaches those callers once they are recompiled. A few
 * fields are not final, and a few templates do not start from baseUrl.
 */
package com.dordelix.edu.india.app;

/**
 * Only static String fields live here, so the class is never instantiated for its state; every
 * template is read directly through the class name.
 */
public class UrlConstant {

	/**
	 * baseUrl has no trailing slash, so every path appended to it must begin with "/"; dropping
	 * that slash would fuse the last path segment with the servlet name, turning ws and user.do
	 * into one segment.
	 */
	public static final String baseUrl = "http://client.edu-app.example/ws";
	/**
	 * Unlike baseUrl, domain ends with a slash, so anything joined to it should start without one,
	 * or the result carries a double slash.
	 */
	public static final String domain = "http://resource.edu-app.example/";
	
	// https://openapi.baidu.com/oauth/2.0/token?grant_type=client_credentials&client_id={client_id}&client_secret={client_secret}
	public static final String GET_BAIDU_ACCESSTOKEN = "https://openapi.baidu.com/oauth/2.0/token?grant_type=client_credentials&client_id={client_id}&client_secret={client_secret}";

	/**
	 * The phone and password placeholders are part of the query string itself, so each substituted
	 * value must be URL-encoded; a raw "&" or "=" in a password would split it into extra
	 * parameters.
	 */
	public static final String USER_POST_LOGIN = baseUrl + 
			"/user.do?action=login&phone={phone}&password={password}";
	
	/**
	 * Differs from USER_POST_LOGIN only in the action value (login2 versus login), with the same
	 * two placeholders.
	 */
	public static final String USER_POST_LOGIN2 = baseUrl + 
			"/user.do?action=login2&phone={phone}&password={password}";
	
	/**
	 * Carries no placeholders at all, only the action, so the caller sends it unchanged.
	 */
	public static final String USER_GET_INFO = baseUrl + "/user.do?action=info";
	/**
	 * Like the other templates without braces, this address is fixed, so any per-request data must
	 * travel some other way than substitution into this string.
	 */
	public static final String USER_POST_REG = baseUrl + "/user.do?action=add";
	/**
	 * Uses a userId placeholder rather than the phone used by the two login templates, while
	 * keeping the same password placeholder.
	 */
	public static final String USER_POST_LOGIN_BY_FACEBOOK = baseUrl
			+ "/user.do?action=loginByFacebook&userId={userId}&password={password}";
	
	/**
	 * A caller filling this template needs both a version and a where value; leaving either
	 * unsubstituted would send the literal brace text to the server.
	 */
	public static final String SEND_CLIENT_INSTALL_INFO = baseUrl + 
			"/user.do?action=clientInstallInfo&version={version}&where={where}";
	
	/**
	 * GET_ALL_FAMILY and GET_FAMILY take the same single uid placeholder and differ only in the
	 * action name.
	 */
	public static final String GET_ALL_FAMILY = baseUrl+"/user.do?action=getAllMyFamily&uid={uid}";
	
	public static final String GET_FAMILY = baseUrl+"/user.do?action=getMyFamily&uid={uid}";
	
	public static final String GET_MY_WISH = baseUrl+"/user.do?action=getMyWish&uid={uid}";
	
	public static final String GET_MYPROMISEINFO = baseUrl+"/user.do?action=myInfo&uid={uid}";

	public static final String ADD_Appeal_URL = baseUrl+"/user.do?action=addAppeal";
	
	/**
	 * Paged lists such as this take a page placeholder; for page 2 the query ends in
	 * getSchool&page=2. Other templates name the same idea pageNumber or pageNum, and the caller
	 * must use the exact brace name each one expects.
	 */
	public static final String GET_SCHOOLS_URL = baseUrl+"/exercise.do?action=getSchool&page={page}";
	
	public static final String GET_TEACHERS_URL = baseUrl+"/exercise.do?action=getTeacher&page={page}";
	
	public static final String GET_RANDOM_QUESTION = baseUrl+"/exercise.do?action=getRandTenQuestionByKnowId&knowledgeid={knowledgeid}";
	
	public static final String GET_LAVISH_ACTIVITY = baseUrl+"/bbs.do?action=getLavishActivity&type={type}";
	
	/**
	 * This template and LianZiLianYin_GET share the same five placeholders (uid, gradeid,
	 * termtype, lessonid, unitid) and differ only in the action value.
	 */
	public static final String GET_ENGLISH_WORD_URL = baseUrl+"/exercise.do?action=getwords&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}";
	
	public static final String LianZiLianYin_GET=baseUrl+"/exercise.do?action=getfonts&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}";
	
	public static final String GET_LAVISH_ACTIVITY_INFO_BY_TYPE = baseUrl+"/bbs.do?action=getLavishActivityInfoByType&type={type}";
	
	public static final String THANKYOU_URL = baseUrl+"/user.do?action=thanksForYou";
	
	public static final String ADD_MY_WISH = baseUrl+"/user.do?action=addMywish";
	
	public static final String ADD_MY_BIG = baseUrl+"/user.do?action=addBig";
	
	public static final String ADD_MY_BIG2 = baseUrl+"/user.do?action=addBig2";
	
	public static final String GET_MY_WISH2 = baseUrl+"/user.do?action=getMyWish2&uid={uid}";
	
	public static final String UPDATE_MY_WISH = baseUrl+"/user.do?action=updateMywish";
	
	public static final String UPDATE_MY_BIG = baseUrl+"/user.do?action=updateBig";
	
	/**
	 * Holds exactly the same string as GET_BIG_TARGETS, so both names reach the same
	 * getMyBigTarget action with a uid.
	 */
	public static final String MODIFY_BIG_TARGETS = baseUrl+"/user.do?action=getMyBigTarget&uid={uid}";
	
	public static final String GET_SHARE_SITE_URL = baseUrl+"/user.do?action=getShareUrl&uid={uid}&page={page}";
	
	public static final String GET_TIME_MACHINE_URL = baseUrl+"/user.do?action=getTimeMachine&uid={uid}&page={page}";
	
	public static final String GET_ACTIVITY_INFO = baseUrl+"/user.do?action=getActivityInfo&uid={uid}";
	
	public static final String GET_SMALLTARGET_STATUS = baseUrl+"/user.do?action=getTargetStatus&uid={uid}";
	
	public static final String GET_BIGTARGET_STATUS = baseUrl+"/user.do?action=getBigTargetStatus&uid={uid}";
	
	public static final String CONFIRM_BIG_TARGET = baseUrl+"/user.do?action=confirmBigTarget&uid={uid}&tid={tid}";
	
	public static final String CONFIRM_SMALL_TARGET_STATU = baseUrl+"/user.do?action=confirmSmallTarget&uid={uid}&tid={tid}";
	
	public static final String FINISH_BIG_TARGET = baseUrl+"/user.do?action=finishBigTarget&tid={tid}";
	
	public static final String GET_BIG_TARGETS = baseUrl+"/user.do?action=getMyBigTarget&uid={uid}";
	
	public static final String GET_SMALL_TARGETS_URL = baseUrl+"/user.do?action=getMySmallTarget&uid={uid}";
	
	public static final String GET_SMALL_TARGETS_HISTORY = baseUrl+"/user.do?action=getMySmallTargetHistroy&uid={uid}&page={page}";
	
	/**
	 * The camel-case name differs from the upper-case style around it, but it is an ordinary
	 * static final template. Its action value is updateChanelId, which must stay exactly as
	 * written for the server to recognise it.
	 */
	public static final String updateChannelID = baseUrl+"/user.do?action=updateChanelId&uid={uid}&channelid={channelid}&bid={bid}";
	
	/**
	 * Identical to GET_TYPE_TRAINLESSON except that lessonType=1 is fixed in the string, so
	 * callers of this field cannot choose another lessonType.
	 */
	public static final String GET_INTEREST_TYPE_TRAINLESSON = baseUrl + 
			"/trainLesson.do?action=getLessons&type={type}&pageNumber={pageNumber}&lessonType=1";
	
	public static final String GET_TYPE_TRAINLESSON = baseUrl + 
			"/trainLesson.do?action=getLessons&type={type}&pageNumber={pageNumber}";
	
	public static final String GET_INTEREST_LESSSONS = baseUrl + "/trainLesson.do?action=getInterestLessons" + 
			"&pageNumber={pageNumber}";
	
	/**
	 * The separator before TRAINLESSON is the full-width low line (U+FF3F), which Java accepts in
	 * identifiers, so any reference must use that exact character; an ASCII underscore names a
	 * different, nonexistent field.
	 */
	public static final String GET_KNOWLEDGE_POINT＿TRAINLESSON_INFO=baseUrl+"/trainLesson.do?action=getKnowledge&unitId={unitId}";
	
	public static final String GET_TRAINLESSON_TEACHER = baseUrl + 
			"/trainLesson.do?action=getTeacher&teacherId={teacherId}";

	/**
	 * Built from three concatenated literals, which Java joins at compile time into one string
	 * with knowledgeId, childId and pageNumber placeholders.
	 */
	public static final String GET_SPECIAL_TRAINLESSON = baseUrl + 
			"/trainLesson.do?action=getTrainLessonByKnowledgeId&knowledgeId={knowledgeId}" + 
			"&childId={childId}&pageNumber={pageNumber}";
	
	public static final String ENROLL_TRAINLESSON = baseUrl + "/trainLesson.do?action=enroll&lessonId={lessonId}";
	
	public static final String CACELL_ENROLL_TRAINLESSON = baseUrl + "/trainLesson.do?action=cancel&enrollId={enrollId}";
	
	public static final String GET_CURRENT_YOUNG_ACTIVITY = baseUrl + "/bbsws.do?action=getCurrentYoungActivity";
	
	/**
	 * Here topicid comes before the action parameter, unlike the templates around it, so code that
	 * builds or parses these strings by position must not assume action is first.
	 */
	public static final String SHOW_CURRENT_YOUNG_ACTIVITY = baseUrl + "/bbsws.do?topicid={topicid}&action=postpageHobby";

	public static final String GET_BETTER_INFO_DETAIL = baseUrl+"/better.do?action=postpage&topicid={topicid}";

	public static final String REPLY_APPEAL = baseUrl + "/user.do?action=replyAppeal";
	
	public static final String GET_DELAPPEAL = baseUrl + "/user.do?action=delAppeal&appealId={appealId}";
	
	public static final String GET_PROMISEAPPEAL_LIST = baseUrl + "/user.do?action=getAllPromiseAppeal&uid={uid}&pageNum={pageNum}";
	
	public static final String GET_BEAPPEALED_LIST = baseUrl + "/user.do?action=getAllWaitingPromiseAppeal&uid={uid}&pageNum={pageNum}";
	
	/**
	 * The two user ids, last_id and limit together select a slice of chat history. QUN_OFFLINE_URL
	 * reaches the same getChatHistory action with a qid in place of the two user ids and without
	 * limit.
	 */
	public static final String CHAT_HISTORY_URL = baseUrl + 
			"/chat.do?action=getChatHistory&from_uid={from_uid}&to_uid={to_uid}&last_id={last_id}&limit={limit}";
	
	public static final String QinRenTuan_CREATE=baseUrl + "/qun.do?action=create&uid={uid}";
	
	public static final String QinRenTuan_Info=baseUrl + "/qun.do?action=getqun&uid={uid}";
	
	public static final String QinRenTuan_AddUser=baseUrl + "/qun.do?action=addquser";
	
	public static final String QinRenTuan_UPDATE=baseUrl + "/qun.do?action=updatequser";
	
	public static final String QinRenTuan_DELETE=baseUrl + "/qun.do?action=delquser";
	
	public static final String QUN_OFFLINE_URL = baseUrl + 
			"/chat.do?action=getChatHistory&qid={qid}&last_id={last_id}";
	
	public static final String QUN_HISTORY_URL = baseUrl + 
			"/chat.do?action=getQunHistory&qid={qid}&last_id={last_id}&limit={limit}";
	
	public static final String HOUSE_INFO_URL = baseUrl + "/chat.do?action=info&uid={uid}";
	
	public static final String HOUSE_OFFLINE_CHAT = baseUrl + "/chat.do?action=getOfflineChat&uid={uid}";
	
	/**
	 * Same action as HOUSE_OFFLINE_CHAT, with fdmb=true fixed in the query, so the flag cannot be
	 * switched off through substitution.
	 */
	public static final String HOUSE_FDMB_OFFLINE_CHAT = baseUrl + "/chat.do?action=getOfflineChat&fdmb=true&uid={uid}";
	
	public static final String HOUSE_ASK_OFFLINE_CHAT = baseUrl + "/chat.do?action=getOfflineAskChat&uid={uid}&qid={qid}";
	
	public static final String UPLOAD_CHAT_IMAGE_URL = baseUrl + "/chat.do?action=uploadChatImage&uid={uid}";
	
	public static final String UPLOAD_CHAT_AUDIO_URL = baseUrl + "/chat.do?action=uploadChatAudio&uid={uid}";
	
	public static final String COUNT_CLICKS = baseUrl + "/user.do?action=countClicks&uid={uid}&funcCode={funcCode}";
	
	public static final String GET_INTO_TEST_PAPERS = baseUrl+"/consolidate.do?action=getExamPaper&id={id}&uid={uid}";
	
	public static final String TEST_PAPERS_CHEATS = baseUrl+"/consolidate.do?action=viewTips&id={id}";//获取试卷的小抄
	
	/**
	 * Also uses the full-width low line before INFO; the trailing comment describes the unitId and
	 * type placeholders.
	 */
	public static final String GET_KNOWLEDGE_POINT＿INFO = baseUrl+"/consolidate.do?action=getKnowledge&unitId={unitId}&type={type}";//unitId(大单元id)、type(根据年级和对应科目给出的type标识)

	/**
	 * The full-width low line before PAPER is part of this field's name and must be typed exactly
	 * when referenced.
	 */
	public static final String GET_KNOWLEDGE_POINT＿PAPER = baseUrl+"/consolidate.do?action=getKnowledgePapers&uid={uid}&teacherId={teacherId}&knowledgeId={knowledgeId}";
	
	/**
	 * The paper templates that follow pair a uid with a teacherId plus one scope id (unitId here,
	 * knowledgeId or termId elsewhere), so the caller supplies three values for this one.
	 */
	public static final String GET_UNIT＿PAPER = baseUrl+"/consolidate.do?action=getUnitPapers&uid={uid}&teacherId={teacherId}&unitId={unitId}";
	//根据大单元获取同步试卷
	
	public static final String GET_UNIT＿PAPER2 = baseUrl+"/consolidate.do?action=getUnitPapers2&uid={uid}&teacherId={teacherId}&unitId={unitId}";
	
	public static final String GET_SELECTABLE_INFO = baseUrl+"/consolidate.do?action=getSelectableInfo";
	
	public static final String GET_TEACHER_INFO1 = baseUrl+
			"/consolidate.do?action=getTeachers&num={num}&type={type}";
	
	public static final String GET_TEACHER_INFO2 = baseUrl+
			"/consolidate.do?action=getTeachers2&termType={termType}&subjectid={subjectid}&gradeId={gradeId}&midTerm={midTerm}";
	
	public static final String GET_UNITS_INFO = baseUrl+
			"/consolidate.do?action=getUnits&termType={termType}&tid={tid}&gradeid={gradeid}&subjectid={subjectid}";//termType，tid，gradeid，subjectid

	/**
	 * Needs seven substitutions; GET_TERM＿PAPER2 on the next field takes the identical set and
	 * differs only in the getTermPapers2 action.
	 */
	public static final String GET_TERM＿PAPER = baseUrl+"/consolidate.do?action=getTermPapers&uid={uid}&teacherId={teacherId}&termId={termId}&midTerm={midTerm}&tid={tid}&subjectid={subjectid}&gradeid={gradeid}";
	
	public static final String GET_TERM＿PAPER2 = baseUrl+"/consolidate.do?action=getTermPapers2&uid={uid}&teacherId={teacherId}&termId={termId}&midTerm={midTerm}&tid={tid}&subjectid={subjectid}&gradeid={gradeid}";
	
	/**
	 * The downloadPaper2 variant adds a ptype placeholder under a separate action name, whereas
	 * DELETE_DOWNLOAD_PAPERS2 adds ptype while keeping the same deleteDownloadedPaper action.
	 */
	public static final String DOWNLOAD_PAPER = baseUrl+"/consolidate.do?action=downloadPaper&uid={uid}&paperid={paperid}";
	
	public static final String DOWNLOAD_PAPER2 = baseUrl+"/consolidate.do?action=downloadPaper2&uid={uid}&paperid={paperid}&ptype={ptype}";
	
	public static final String GET_DOWNLOADED_PAPERS = baseUrl+"/consolidate.do?action=getDownloadedPapers&uid={uid}&type={type}";
	
	/**
	 * Shares the getDownloadedPapers action with GET_DOWNLOADED_PAPERS but takes pageNumber where
	 * that one takes uid.
	 */
	public static final String GET_DOWNLOADED_PAPERS2 = baseUrl+"/consolidate.do?action=getDownloadedPapers&pageNumber={pageNumber}&type={type}";
	
	public static final String DELETE_DOWNLOAD_PAPERS = baseUrl+"/consolidate.do?action=deleteDownloadedPaper&uid={uid}&paperid={paperid}";

	public static final String DELETE_DOWNLOAD_PAPERS2 = baseUrl+"/consolidate.do?action=deleteDownloadedPaper&uid={uid}&paperid={paperid}&ptype={ptype}";
	
	public static final String GET_DONATED_CHILDREN = baseUrl+"/sponsor.do?action=listChildren&sponsorId={sponsorId}&pageNumber={pageNumber}";
	
	public static final String GET_DONATED_HISTORY = baseUrl+"/sponsor.do?action=listDonation&uid={uid}&pageNumber={pageNumber}";
	
	public static final String GET_BETTER_INFO = baseUrl+"/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}";
	
	/**
	 * The host and ws prefix are written out in full here instead of being appended to baseUrl, so
	 * a change to baseUrl does not reach this template.
	 */
	public static final String COUNT_MEDIA = "http://client.edu-app.example/ws/media.do?action=count&videoId={videoId}&type={type}";
	
	public static final String GET_ERROR_QUESTIONCOUNT = baseUrl+"/myresult.do?action=geterrorquestioncount&uid={uid}";
	
	/**
	 * From here the field names mix camelCase and upper case and switch between "static final" and
	 * "final static"; the modifier order makes no difference in Java.
	 */
	public static final String getUserMobileBytesInfo=baseUrl+"/user.do?action=getUserMobileBytes&uid={uid}&role={role}";
	
	public final static String getActionSuggest=baseUrl+"/user.do?action=getActionSuggest&uid={uid}&page={page}";
	
	public static final String getActionHistory=baseUrl+"/user.do?action=getActionHistory&uid={uid}&page={page}";
	
	public static final String saveActionHistory=baseUrl+"/user.do?action=addAction";
	
	public final static String getGrowthSuggest=baseUrl+"/user.do?action=getGrowthSuggest&uid={uid}&page={page}";
	
	public final static String getActionSuggestByYestoday=baseUrl+"/user.do?action=getActionSuggestByYestoday&uid={uid}&page={page}";
	
	public final static String getGrowthSuggestByYestoday=baseUrl+"/user.do?action=getGrowthSuggestByYestoday&uid={uid}&page={page}";
	
	public final static String getActionHistoryByYesToday=baseUrl+"/user.do?action=getActionHistoryByYesToday&uid={uid}&page={page}";
	
	/**
	 * Takes three placeholders (uid, bytes, did); the action value is getUserBytes, whatever the
	 * field name suggests.
	 */
	public static final String sendBytes=baseUrl+"/user.do?action=getUserBytes&uid={uid}&bytes={bytes}&did={did}";
	
	public final static String finshSamllTarget=baseUrl+"/user.do?action=finshSamllTarget&id={id}";
	
	public final static String  DEL_SETTING_URL=baseUrl+"/internet.do?action=delSetting&id={id}";
	
	public final static String  GET_SETTING_URL=baseUrl+"/internet.do?action=getSetting&uid={uid}";
	
	public final static String SAVE_SETTING_URL=baseUrl+"/internet.do?action=saveSetting";
	
	public final static String  sendBss=baseUrl+"/bbsws.do?action=addTopic";
	
	public final static String replyBss=baseUrl+"/bbsws.do?action=reply";
	
	//直接跟表扬有关的
	public final static String sendGRBURL=baseUrl+"/glory.do?action=addglory";
	
	public final static String  jzjcURL=baseUrl+"/user.do?action=jzjcAction";
	
	public static final String  getFlowers=baseUrl+"/exercise.do?action=getFlowersSetting&menucode={menucode}";
	// 获取学生列表
	public static final String GET_STUDENT_LIST = baseUrl + "/user.do?action=getAllStudent&uid={uid}";
	/**
	 * This and the following target templates identify two users, an executeUid and a
	 * supervisorUid, so both must be filled. The big-target versions on the next lines also
	 * require a uid.
	 */
	public static final String GET_SMALLTARGET_LIST = baseUrl + "/user.do?action=getMySmallTarget2&executeUid={executeUid}&supervisorUid={supervisorUid}";
	public static final String GET_SMALLTARGET_LIST_PAGE = baseUrl + "/user.do?action=getMySmallTargetHistroy2&executeUid={executeUid}&supervisorUid={supervisorUid}&page={page}";
	public static final String GET_SMALLTARGET2_STATUS = baseUrl +"/user.do?action=getTargetStatus2&executeUid={executeUid}&supervisorUid={supervisorUid}";
	public static final String GET_BIGTARGET_LIST = baseUrl +"/user.do?action=getMyBigTarget2&uid={uid}&executeUid={executeUid}&supervisorUid={supervisorUid}";
	public static final String GET_BIGTARGET2_STATUS = baseUrl +"/user.do?action=getBigTargetStatus2&uid={uid}&executeUid={executeUid}&supervisorUid={supervisorUid}";
	/**
	 * The action value exchangeFolows is spelled this way in the string, and the server matches it
	 * literally.
	 */
	public static final String EXCHANGE_BIG_TARGET = baseUrl+"/user.do?action=exchangeFolows&id={id}&uid={uid}";
	
	public static final String GET_MYFURIT_HISTORY = baseUrl+"/user.do?action=getMyFruitHistory&uid={uid}&page={page}&role={role}";
	
	public static final String ADD_MYFURIT = baseUrl+"/user.do?action=addMyFruit";
	
	/**
	 * The region placeholder is spelled areid, as in shijuanTimeLen, and the caller's key must
	 * match that spelling for substitution to fill it.
	 */
	public static final String  upDatePersonAreamInfo = baseUrl+"/qun.do?action=updateuserregion&uid={uid}&provinceid={provinceid}&cityid={cityid}&areid={areid}";
	
	public static final String GET_TOTAL_MYFURIT = baseUrl+"/user.do?action=getTotolayMyFruit&uid={uid}";
	
	public static final String GET_TODAY_MYFURIT = baseUrl+"/user.do?action=getTodayMyFruit&uid={uid}&role={role}";
	
	public static final String  getCitiysLists = baseUrl+"/qun.do?action=chooseprovince&provinceid={provinceid}";
	
	public static final String  getQuXianLists = baseUrl+"/qun.do?action=choosecity&cityid={cityid}";
	
	public static final String FruitHistoryTime = baseUrl+"/user.do?action=getMyFruitHistoryTime&uid={uid}&page={page}&role={role}";

	/**
	 * Declared without final, so it is not a compile-time constant: readers fetch it at run time,
	 * and any code can reassign it. getHonestValues, getMyChild and the appeal-count and
	 * fruit-detail templates below are declared the same way.
	 */
	public static String jilvByTime = baseUrl + "/user.do?action=getMyFruitHistoryByDayTime&uid={uid}&role={role}&page={page}&dateTime={dateTime}";

	// 获取全国各市与区信息
	public static final String getAllQuanGuoCitisInfos = baseUrl + "/qun.do?action=getallcitydata";
	// 获取全国各区县信息
	public static final String getAllQuanGuoXianQuInfos = baseUrl + "/qun.do?action=getallareadata";
	// 获取更新的城市信息
	public static final String getUpDateQuanGuoCitisInfos = baseUrl + "/qun.do?action=getnewcitydata";
	// 获取更新的区县信息
	public static final String getUpDateQuanGuoXianQuInfos = baseUrl + "/qun.do?action=getnewareadata";

	/**
	 * Not final, so its value is read from the field on every access instead of being copied into
	 * callers when they are compiled.
	 */
	public static String getHonestValues = baseUrl + "/user.do?action=getHonestValues&uid={uid}";

	/**
	 * Also non-final; reassigning it would change the address for every later reader in the same
	 * run.
	 */
	public static String getMyChild = baseUrl + "/user.do?action=getMyChild&uid={uid}";
	// 期限
	public static final String shijuanTimeLen = baseUrl + "/qun.do?action=getExamTimeByTid&uid={uid}&provinceid={provinceid}&cityid={cityid}&areid={areid}";
	// 未读申诉数量
	public static String getAppealNum = baseUrl + "/user.do?action=getAppealNum&uid={uid}&status={status}";
	// 未回复申诉数量
	public static String getWaitingDealAppealNum = baseUrl + "/user.do?action=getWaitingDealAppealNum&uid={uid}&status={status}";
	// 我的信息战果明细
	public static String myInf_zhanguo_mx = baseUrl + "/user.do?action=getMyFruitHistoryByTime&uid={uid}&page={page}&role={role}&dateType={dateType}&fruitType={fruitType}";

	// 错题本
	// 获取错题本的测试时间
	public static final String  errorTiMuTimesUrl =baseUrl+"/myresult.do?action=gettimesbyuid&uid={uid}" ;
	//获取指定此时间内错题本知识点
	public static final String errorTiMuTimeInfo =baseUrl+"/myresult.do?action=geterrorcountbytime&uid={uid}"+"&querytime={querytime}";
	//获取知识点错题详情
	public static final String  errorTiMuXiangQing=baseUrl+"/myresult.do?action=getdetailsbypointid&uid={uid}"+"&querytime={querytime}&knowledge_id={knowledge_id}&uniqueKey={uniqueKey}";
	
	/**
	 * One of the few templates under make.do; it has no placeholders, so it is sent as written.
	 */
	public static final String  GOON_DO_HOMEWORK =baseUrl+"/make.do?action=goOnDoHomework" ;
	//作业错题
	//获取作业错题的测试时间
	public static final String  errorHwMuTimesUrl =baseUrl+"/exercise.do?action=getHomeworkTimesByUid&uid={uid}" ;
	//获取指定此时间内错题作业错题
	public static final String errorHwMuTimeInfo =baseUrl+"/exercise.do?action=getErrorCountByTimeHw&uid={uid}"+"&querytime={querytime}";
	//获取错题集
	public static final String  errorFocusTimesUrl =baseUrl+"/exercise.do?action=getHomeworkTimesByUid&uid={uid}"+"&type={type}" ;
	
	/**
	 * Joins three literal pieces at compile time. It shares the getErrorCountByTimeHw action with
	 * errorHwMuTimeInfo and adds a type placeholder, just as errorFocusTimesUrl adds one to
	 * errorHwMuTimesUrl.
	 */
	public static final String errorFocusTimeInfo =baseUrl+"/exercise.do?action=getErrorCountByTimeHw&uid={uid}"+"&querytime={querytime}"+"&type={type}";
	//获取作业错题知识点错题详情
	public static final String  errorHwMuXiangQing=baseUrl+"/exercise.do?action=getDetailsByHwid&uid={uid}"+"&hw_id={hw_id}&subject_id={subject_id}";
	//我的力量相关操作，天天读力量火接口
	
	// 获取我的力量
	public static final String  getAllStrengthFire=baseUrl+"/exercise.do?action=getAllStrengthFire&uid={uid}"+"";
	// 某天某科了力量详情
	public static final String  getStrengthErrorCount=baseUrl+"/myresult.do?action=getStrengthErrorCount&uid={uid}"+"&querytime={querytime}";
	
	// 天天读错题详情
	public static final String  getStrengthDetailsByPaperId=baseUrl+"/exercise.do?action=getStrengthDetailsByPaperId&uid={uid}&paperId={paperId}&uniqueKey={uniqueKey}";
	//# 获取课时列表
	public static final String  CLASSTIME=baseUrl+"/exercise.do?action=getlessonlist&unitid={unitid}";
	//# 知识点列表
	public static final String  ALLKNOWLEDGE=baseUrl+"/exercise.do?action=getallknowledge&unitid={unitid}";
	
	//# 获取年级，科目，大章节接口
	public static final String  ALLUNIT=baseUrl+"/exercise.do?action=getallunitByTid&uid={uid}&subjectid={subjectid}&gradeid={gradeid}";
	// 修改密码
	public static final String  CHANGEPASSWORD=baseUrl+"/user.do?action=setPwd";
	//忘记密码
	public static final String  LOSTPASSWORD=baseUrl+"/user.do?action=checkPhone&phone={phone}&verifycode={verifycode}";
	//获取apk下载地址
	public static final String  STARDOWNURL=baseUrl+"/qun.do?action=starapkurl";
	//获取短信验证码
	public static final String  SMSAUTHER=baseUrl+"/user.do?action=verifycode&phone={phone}";
	
	// 以下为家长界面的功能
	// 添加家风家规
	public static final String  ADDJIAFENGJIAGUI=baseUrl+"/family.do?action=addrules";
	//获取主账号列表
	public static final String  GETMAINACCOUNTLIST=baseUrl+"/family.do?action=mainuuserlist&uid={uid}";
	//获取家风家规
	public static final String  JIAFENGJIAGUI=baseUrl+"/family.do?action=getrules&uid={uid}&type={type}";
	//修改家风家规
	public static final String  CHANGEJIAFENGJIAGUI=baseUrl+"/family.do?action=updaterules";
	//设置户外时间
	public static final String  SETYILEYUANMANAGER=baseUrl+"/yipark.do?action=updateLimit&uid={uid}&type={type}&time={time}";
	// 设置户外时间（新）
	public static final String SET_GAME_VOICE_URL = baseUrl + "/yipark.do?action=updateLimit&uid={uid}&type={type}&time={time}"
			+ "&start_time={start_time}&end_time={end_time}";
	//获取户外时间
	public static final String  GETYILEYUANMANAGER=baseUrl+"/yipark.do?action=getTime&uid={uid}&type={type}";

	// 获取户外时间（新）
	public static final String GET_YILEYUAN_RELAX_TIME = baseUrl + "/yipark.do?action=getTime2&uid={uid}&type={type}";
	//获取语音视频列表
	public static final String  VOICEJIANGTANG=baseUrl+"/media.do?action=getfilmHall&page={page}&formCode={formCode}";
	//获取益乐园列表
	public static final String  YILEYUAN=baseUrl+"/yipark.do?action=yiParklist&page={page}";
	//上传答案图片
	public static final String upLoadAnswerPicUrl = baseUrl+"/homework.do?action=uploadAnswerImage";
	//上传头像
	public static final String  UPHEADIMGURL=baseUrl+"/upload.do?action=uploadHeaderImage";
	//上传小图片
	public static final String  UPIMGURL=baseUrl+"/upload.do?action=uploadimage";
	
	/**
	 * Paged by pageNumber per uid; the next field reads details for one homeworkid with the same
	 * uid.
	 */
	public static final String teacherRemark = baseUrl + "/homework.do?action=getRemarkInfo&uid={uid}&pageNumber={pageNumber}";
	/**
	 * The concatenation splits only the query text, so the joined string reads
	 * getHistoryUserInfo&homeworkid={homeworkid}&uid={uid}.
	 */
	public static final String teacherRemark_xiangqing = baseUrl + "/homework.do?action=getHistoryUserInfo"
			+ "&homeworkid={homeworkid}&uid={uid}";

	//娱乐中心--开通报名
	public static final String  singleTenGradUpUrl=baseUrl+"/tensmallclass.do?action=submitsignup";
	/**
	 * Takes only a uid, while singleTenGradUpUrl above carries no placeholders.
	 */
	public static final String  singleUpHisRecordUrl=baseUrl+"/tensmallclass.do?action=getsignupinfo&uid={uid}";
	/**
	 * Pages by pageNumber and filters by subjectid and gradeid, which are joined onto the first
	 * literal at compile time.
	 */
	public static final String  openSubDateUrl=baseUrl+"/tensmallclass.do?action=gettensmallclassbyquery&pageNumber={pageNumber}"
			+ "&subjectid={subjectid}&gradeid={gradeid}";
	
	//指定用户表扬插花
	public static final String  SPECVIDEOFLOWER=baseUrl+"/media.do?action=addVideoFlowers&videoid={videoid}&flowers={flowers}&uid={uid}";
	//获取视频列表
	public static final String  SPECVIDEOURI=baseUrl+"/media.do?action=videolist&page={page}";
	//娱乐大厅的读书内容
	public static final String  MUSICWORLD=baseUrl+"/media.do?action=musiclist&page={page}";
}
