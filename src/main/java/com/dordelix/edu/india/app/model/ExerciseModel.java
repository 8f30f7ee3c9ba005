package com.dordelix.edu.india.app.model;

import java.util.List;

import android.content.Context;

import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.ChineseWord;
import com.dordelix.edu.india.app.pojo.ClassTimeMode;
import com.dordelix.edu.india.app.pojo.EnglishWord;
import com.dordelix.edu.india.app.pojo.KnowledgePoint;
import com.google.gson.reflect.TypeToken;

/**
 * 练习相关的请求。失败时交出 BasicData。
 */
public class ExerciseModel extends BaseModel {

	public ExerciseModel(Context context) {
		super(context);
	}

	/** 课时列表；List<ClassTimeMode> */
	public void getClassPoint(int unitid) {
		request(GET, UrlConstant.CLASSTIME, p("unitid", unitid), new TypeToken<List<ClassTimeMode>>() {}.getType(), FAIL_BASIC);
	}

	/** 知识点列表；List<KnowledgePoint> */
	public void getKnowledge(int unitid) {
		request(GET, UrlConstant.ALLKNOWLEDGE, p("unitid", unitid), new TypeToken<List<KnowledgePoint>>() {}.getType(), FAIL_BASIC);
	}

	/** 英语单词；List<EnglishWord>，没有单词时失败（BasicData，code 1000） */
	public void getEnglishWord(String uid, String gradeid, int termtype, int lessonid, int unitid) {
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
	 * 路径定为 baseUrl + "/exercise.do?action=jcxl&lessonid={lessonid}&gradeid={gradeid}&subjectid={subjectid}"，
	 * 由替代服务器提供该页面。
	 */
	public String getJCXLWebUrl(int lessonid, int gradeid, int subjectid) {
		return UrlConstant.baseUrl + "/exercise.do?action=jcxl&lessonid=" + lessonid + "&gradeid=" + gradeid
				+ "&subjectid=" + subjectid;
	}
}
