/*
 * Requests for the exercise screens. Each public method packs its arguments into an ordered map
 * with p, names the expected success type with a Gson TypeToken, or null when no data is wanted,
 * and hands both to BaseModel.request with FAIL_BASIC. Failures therefore always arrive as
 * BasicData. Results reach listeners on the main thread, with the request's url template as the
 * url. getJCXLWebUrl is the one synchronous method; it only builds an address.
 */
package com.dordelix.edu.india.app.model;

import java.util.List;

import android.content.Context;

import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.ChineseWord;
import com.dordelix.edu.india.app.pojo.ClassTimeMode;
import com.dordelix.edu.india.app.pojo.EnglishWord;
import com.dordelix.edu.india.app.pojo.KnowledgePoint;
import com.dordelix.edu.india.app.pojo.TestPaper;
import com.google.gson.reflect.TypeToken;

/**
 * 练习相关的请求。失败时交出 BasicData。
 */
public class ExerciseModel extends BaseModel {

	// ---------- 每周难度、巩固知识 ----------

	/** 学校一页（gradeid 不为 null 时只要有该年级学生的学校）；PageBean<SimpleSchool> */
	public void getSchools(int page, String gradeid) {
		// gradeid is a String, so null can be passed. Any "&gradeid={gradeid}" segment in the
		// template is then removed from both the request and the url handed to listeners.
		request(GET, UrlConstant.GET_SCHOOLS_URL, p("page", page, "gradeid", gradeid),
				new TypeToken<com.dordelix.edu.india.app.pojo.PageBean<com.dordelix.edu.india.app.pojo.SimpleSchool>>() {}.getType(), FAIL_BASIC);
	}

	/** 老师一页（gradeid 不为 null 时只要该年级的老师）；PageBean<SimpleTeacher> */
	public void getTeachers(int page, String gradeid) {
		request(GET, UrlConstant.GET_TEACHERS_URL, p("page", page, "gradeid", gradeid),
				new TypeToken<com.dordelix.edu.india.app.pojo.PageBean<com.dordelix.edu.india.app.pojo.SimpleTeacher>>() {}.getType(), FAIL_BASIC);
	}

	/** 出了该年级、科目、学期试卷的老师；List<SimpleTeacher> */
	public void getConsolidateTeachers(int termType, int subjectid, int gradeId, int midTerm) {
		// All four arguments are ints and never null, so each one is either filled into a
		// placeholder or appended as a query parameter.
		request(GET, UrlConstant.GET_TEACHER_INFO2, p("termType", termType, "subjectid", subjectid, "gradeId", gradeId, "midTerm", midTerm),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.SimpleTeacher>>() {}.getType(), FAIL_BASIC);
	}

	/** 某学期的单元（tid 为所选老师）；List<Unit> */
	public void getConsolidateUnits(int termType, int tid, int gradeid, int subjectid) {
		request(GET, UrlConstant.GET_UNITS_INFO, p("termType", termType, "tid", tid, "gradeid", gradeid, "subjectid", subjectid),
				new TypeToken<List<com.dordelix.edu.india.app.pojo.Unit>>() {}.getType(), FAIL_BASIC);
	}

	/** 单元的知识点（type 为科目）；List<KnowledgePoint> */
	public void getConsolidateKnowledge(int unitId, int type) {
		// The anonymous TypeToken subclass keeps List<KnowledgePoint> at runtime, so Gson builds
		// KnowledgePoint elements rather than generic maps.
		request(GET, UrlConstant.GET_KNOWLEDGE_POINT＿INFO, p("unitId", unitId, "type", type),
				new TypeToken<List<KnowledgePoint>>() {}.getType(), FAIL_BASIC);
	}

	/** 知识点试卷；List<TestPaper> */
	public void getKnowledgePapers(long uid, int teacherId, int knowledgeId) {
		request(GET, UrlConstant.GET_KNOWLEDGE_POINT＿PAPER, p("uid", uid, "teacherId", teacherId, "knowledgeId", knowledgeId),
				new TypeToken<List<TestPaper>>() {}.getType(), FAIL_BASIC);
	}

	/** 单元试卷；List<TestPaper> */
	public void getUnitPapers(long uid, int teacherId, int unitId) {
		request(GET, UrlConstant.GET_UNIT＿PAPER, p("uid", uid, "teacherId", teacherId, "unitId", unitId),
				new TypeToken<List<TestPaper>>() {}.getType(), FAIL_BASIC);
	}

	/** 期中（midTerm 1）/期末（2）试卷；List<TestPaper> */
	public void getTermPapers(long uid, int teacherId, int termId, int midTerm, int tid, int subjectid, int gradeid) {
		request(GET, UrlConstant.GET_TERM＿PAPER, p("uid", uid, "teacherId", teacherId, "termId", termId, "midTerm", midTerm,
				"tid", tid, "subjectid", subjectid, "gradeid", gradeid),
				new TypeToken<List<TestPaper>>() {}.getType(), FAIL_BASIC);
	}

	/** 下载试卷；无数据 */
	public void downloadPaper(long uid, int paperid) {
		// With a null type, success means code 1000 alone; any t in the response is ignored and
		// the listener receives null.
		request(GET, UrlConstant.DOWNLOAD_PAPER, p("uid", uid, "paperid", paperid), null, FAIL_BASIC);
	}

	/** 已下载的某类试卷（type 同 ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_*）；List<TestPaper> */
	public void getDownloadedPapers(long uid, int type) {
		request(GET, UrlConstant.GET_DOWNLOADED_PAPERS, p("uid", uid, "type", type),
				new TypeToken<List<TestPaper>>() {}.getType(), FAIL_BASIC);
	}

	/** 删除已下载的试卷；无数据 */
	public void deleteDownloadedPaper(long uid, int paperid) {
		request(GET, UrlConstant.DELETE_DOWNLOAD_PAPERS, p("uid", uid, "paperid", paperid), null, FAIL_BASIC);
	}

	public ExerciseModel(Context context) {
		super(context);
	}

	/** 课时列表；List<ClassTimeMode> */
	public void getClassPoint(int unitid) {
		// unitid is the only parameter; any rejection, including a t that does not parse as a
		// list, becomes BasicData.
		request(GET, UrlConstant.CLASSTIME, p("unitid", unitid), new TypeToken<List<ClassTimeMode>>() {}.getType(), FAIL_BASIC);
	}

	/** 知识点列表；List<KnowledgePoint> */
	public void getKnowledge(int unitid) {
		request(GET, UrlConstant.ALLKNOWLEDGE, p("unitid", unitid), new TypeToken<List<KnowledgePoint>>() {}.getType(), FAIL_BASIC);
	}

	/** 英语单词；List<EnglishWord>，没有单词时失败（BasicData，code 1000） */
	public void getEnglishWord(String uid, String gradeid, int termtype, int lessonid, int unitid) {
		// On code 1000 with a missing or null t, parse reports failure with code 1000. That is how
		// an empty word list differs from a server error here.
		request(GET, UrlConstant.GET_ENGLISH_WORD_URL,
				p("uid", uid, "gradeid", gradeid, "termtype", termtype, "lessonid", lessonid, "unitid", unitid),
				new TypeToken<List<EnglishWord>>() {}.getType(), FAIL_BASIC);
	}

	/** 练字字帖；List<ChineseWord>，没有字时失败（BasicData，code 1000） */
	public void getFonts(String uid, String gradeid, int termtype, int lessonid, int unitid) {
		request(GET, UrlConstant.LianZiLianYin_GET,
				p("uid", uid, "gradeid", gradeid, "termtype", termtype, "lessonid", lessonid, "unitid", unitid),
				new TypeToken<List<ChineseWord>>() {}.getType(), FAIL_BASIC);
	}

	/**
	 * 基础训练网页的地址（同步，不发请求，交给 WebView 加载）。UrlConstant 里没有这个地址，
	 * 路径为 baseUrl + "/exercise.do?action=jcxl&lessonid={lessonid}&gradeid={gradeid}&subjectid={subjectid}"。
	 */
	public String getJCXLWebUrl(int lessonid, int gradeid, int subjectid) {
		// The ints need no URL encoding. For example, lessonid 12, gradeid 3 and subjectid 2 give
		// baseUrl + "/exercise.do?action=jcxl&lessonid=12&gradeid=3&subjectid=2".
		return UrlConstant.baseUrl + "/exercise.do?action=jcxl&lessonid=" + lessonid + "&gradeid=" + gradeid
				+ "&subjectid=" + subjectid;
	}
}
