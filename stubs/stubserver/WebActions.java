/*
 * Stand-in server (see StubServer): the actions of the app's web screens. Most answer a plain HTML page built
 * from the data (forum topics, honour roll, homework, exercises, error details, papers); the pages call the
 * app's JS bridge "star" the way the app's WebView screens expect. The posting, pause and upload actions write.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class WebActions extends StubServer {

	static final int PAGE_SIZE = 10;
	static final String[] SUBJECTS = { "", "Language", "Maths", "English" };

	static void register() {
		// ---------------------------------------------------------------- forum
		on("bbsws.do:showalltopic", r -> forumPage("Forum", r.param("forumcode"), r.paramInt("pageNumber", 1)));
		on("bbsws.do:publishtopic", r -> forumPage("Forum", r.param("forumcode"), 1));
		on("bbsws.do:starCommittee", r -> forumPage("Star committee", r.param("forumcode"), r.paramInt("pageNumber", 1)));
		on("bbsws.do:familytoEvents", r -> forumPage("Family events", r.param("forumcode"), r.paramInt("pageNumber", 1)));
		on("bbsws.do:billboard", r -> {
			List<JsonObject> l = filter(arr("forumTopics"), t -> true);
			l.sort(Comparator.comparingInt((JsonObject t) -> -t.getAsJsonArray("replies").size())
					.thenComparingLong(t -> -num(t, "topicid")));
			return html("Star post ranking", topicList(l, r.paramInt("pageNumber", 1)));
		});
		on("bbsws.do:postpage", r -> topicPage(r.paramLong("topicid")));
		on("bbsws.do:postpageHobby", r -> topicPage(r.paramLong("topicid")));
		on("bbsws.do:addTopic", r -> {
			if (user(r.paramLong("uid")) == null) {
				return fail(1002, "No such user");
			}
			JsonObject t = new JsonObject();
			t.addProperty("topicid", nextId("forumTopics", "topicid"));
			t.addProperty("forumcode", r.param("forumcode"));
			t.addProperty("uid", r.paramLong("uid"));
			t.addProperty("title", r.param("title"));
			t.addProperty("content", r.param("content"));
			t.addProperty("createTime", now());
			t.addProperty("isActivity", "0");
			t.add("replies", new JsonArray());
			arr("forumTopics").add(t);
			return ok(t);
		});
		on("bbsws.do:reply", r -> {
			JsonObject t = find(arr("forumTopics"), o -> num(o, "topicid") == r.paramLong("topicid"));
			if (user(r.paramLong("uid")) == null || t == null) {
				return fail(1004, "No such user or topic");
			}
			long id = 0;
			for (JsonObject topic : filter(arr("forumTopics"), o -> true)) {
				for (JsonElement e : topic.getAsJsonArray("replies")) {
					id = Math.max(id, num(e.getAsJsonObject(), "replyid"));
				}
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("replyid", id + 1);
			reply.addProperty("uid", r.paramLong("uid"));
			reply.addProperty("content", r.param("content"));
			reply.addProperty("createTime", now());
			t.getAsJsonArray("replies").add(reply);
			return ok(reply);
		});
		on("bbs.do:getLavishActivity", r -> {
			JsonObject a = find(arr("lavishActivities"), o -> num(o, "type") == r.paramLong("type"));
			if (a == null) {
				return html("Activity", "<p>No such activity.</p>");
			}
			return html(str(a, "title"), p(str(a, "content")) + p("Ends: " + str(a, "endTime"))
					+ button("star.attendActivity('" + num(a, "type") + "')", "Take part"));
		});

		// ---------------------------------------------------------------- honour roll
		on("glory.do:glorylist", r -> {
			List<JsonObject> l = filter(arr("glories"), o -> true);
			l.sort(Comparator.comparingLong(o -> -num(o, "gloryid")));
			StringBuilder b = new StringBuilder("<ul>");
			for (JsonObject g : l) {
				b.append("<li>").append(esc(str(g, "content"))).append(" <small>").append(esc(name(num(g, "uid"))))
						.append(", ").append(esc(str(g, "createTime"))).append("</small></li>");
			}
			return html("Honour roll", b.append("</ul>").append(button("star.addContent()", "Praise someone")).toString());
		});
		on("glory.do:addglory", r -> {
			if (user(r.paramLong("uid")) == null) {
				return fail(1002, "No such user");
			}
			JsonObject g = new JsonObject();
			g.addProperty("gloryid", nextId("glories", "gloryid"));
			g.addProperty("uid", r.paramLong("uid"));
			g.addProperty("content", r.param("content"));
			g.addProperty("createTime", now());
			arr("glories").add(g);
			return ok(g);
		});

		// ---------------------------------------------------------------- homework
		on("make.do:makeHomework2", r -> {
			long uid = pupil(r.paramLong("uid"));
			long subject = r.paramLong("subjectid");
			JsonObject hw = null;
			for (JsonObject h : filter(arr("homeworks"), o -> num(o, "uid") == uid && num(o, "subjectid") == subject)) {
				hw = hw == null || num(h, "homeworkid") > num(hw, "homeworkid") ? h : hw;
			}
			String title = "Homework: " + subject(subject) + (r.param("type") == null ? "" : " (type " + r.param("type") + ")");
			if (hw == null) {
				return html(title, "<p>No homework today.</p>");
			}
			String id = String.valueOf(num(hw, "homeworkid"));
			return html(title, "<h2>" + esc(str(hw, "title")) + "</h2>" + questions(hw.getAsJsonArray("questions"))
					+ button("star.startDoHomework()", "Start") + button("star.pauseDoHomework('" + uid + "','" + id + "')", "Pause")
					+ button("star.UploadAnswerImages()", "Upload a picture") + button("star.UploadAnswer2()", "Draw the answer"));
		});
		on("make.do:goOnDoHomework", r -> {
			JsonObject hw = find(arr("homeworks"), o -> num(o, "homeworkid") == r.paramLong("hwId"));
			if (hw == null) {
				return fail(1004, "No such homework");
			}
			JsonObject pause = new JsonObject();
			pause.addProperty("uid", r.paramLong("uid"));
			pause.addProperty("minutes", Float.parseFloat(r.param("pauseTime")));
			pause.addProperty("time", now());
			hw.getAsJsonArray("pauses").add(pause);
			return ok(null);
		});
		on("homework.do:uploadAnswerImage", r -> {
			byte[] bytes = r.files.get("imgFile");
			if (bytes == null) {
				return fail(1005, "No picture");
			}
			long uid = r.me() != null ? num(r.me(), "uid") : r.paramLong("uid");
			long id = nextId("answerImages", "id");
			String path = "/answers/" + uid + "_" + id + ".png";
			uploads.put(path, bytes);
			JsonObject img = new JsonObject();
			img.addProperty("id", id);
			img.addProperty("uid", uid);
			img.addProperty("path", path);
			img.addProperty("size", bytes.length);
			img.addProperty("createTime", now());
			arr("answerImages").add(img);
			return text("http://" + RESOURCE_HOST + path);
		});
		on("homework.do:getRemarkInfo", r -> {
			long uid = pupil(r.paramLong("uid"));
			List<JsonObject> l = filter(arr("homeworks"), o -> num(o, "uid") == uid && !str(o, "remark").isEmpty());
			l.sort(Comparator.comparing((JsonObject o) -> str(o, "remarkTime")).reversed());
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject h : l) {
				JsonObject row = new JsonObject();
				row.addProperty("homeworkid", num(h, "homeworkid"));
				row.addProperty("title", str(h, "title"));
				row.addProperty("subjectid", num(h, "subjectid"));
				row.addProperty("remark", str(h, "remark"));
				row.addProperty("remarkTime", str(h, "remarkTime"));
				row.addProperty("teacherName", name(num(h, "teacherUid")));
				rows.add(row);
			}
			return ok(page(rows, r.paramInt("pageNumber", 1), PAGE_SIZE));
		});
		on("homework.do:getHistoryUserInfo", r -> {
			JsonObject hw = find(arr("homeworks"), o -> num(o, "homeworkid") == r.paramLong("homeworkid")
					&& num(o, "uid") == pupil(r.paramLong("uid")));
			if (hw == null) {
				return html("Teacher's remark", "<p>No such homework.</p>");
			}
			return html("Teacher's remark", "<h2>" + esc(str(hw, "title")) + "</h2>" + questions(hw.getAsJsonArray("questions"))
					+ p(name(num(hw, "teacherUid")) + ": " + str(hw, "remark")) + p(str(hw, "remarkTime")));
		});

		// ---------------------------------------------------------------- exercises and error details
		on("exercise.do:jcxl", r -> {
			long lesson = r.paramLong("lessonid");
			JsonObject kp = find(arr("knowledgePoints"), o -> num(o, "id") == lesson);
			JsonObject ct = find(arr("classTimes"), o -> num(o, "id") == lesson);
			List<Long> kps = new ArrayList<>();
			String title;
			if (kp != null) {
				kps.add(lesson);
				title = str(kp, "knowledgeName");
			} else if (ct != null) {
				for (JsonObject k : filter(arr("knowledgePoints"), o -> num(o, "unitId") == num(ct, "unitId"))) {
					kps.add(num(k, "id"));
				}
				title = str(ct, "lessonName");
			} else {
				title = "Basic training";
			}
			return html(title, p("Grade " + r.param("gradeid") + ", " + subject(r.paramLong("subjectid")))
					+ questionsOf(kps, false) + button("star.UploadAnswerImages()", "Upload a picture")
					+ button("star.UploadAnswer2()", "Draw the answer"));
		});
		on("myresult.do:getdetailsbypointid", r -> {
			long uid = pupil(r.paramLong("uid"));
			String key = r.param("uniqueKey");
			JsonObject e = find(arr("errorRecords"), o -> num(o, "uid") == uid && num(o, "kind") == 1
					&& num(o, "knowledge_id") == r.paramLong("knowledge_id") && (key == null || key.equals(str(o, "unique_key"))));
			if (e == null) {
				return html("Error details", "<p>No errors here.</p>");
			}
			List<Long> kps = new ArrayList<>();
			kps.add(num(e, "knowledge_id"));
			return html(str(e, "knowledge_name"), p(num(e, "error_count") + " wrong of " + num(e, "question_count")
					+ " on " + str(e, "time")) + questionsOf(kps, true));
		});
		on("exercise.do:getDetailsByHwid", r -> {
			long uid = pupil(r.paramLong("uid"));
			JsonObject e = find(arr("errorRecords"), o -> num(o, "uid") == uid && num(o, "hw_id") == r.paramLong("hw_id"));
			if (e == null) {
				return html("Error details", "<p>No errors here.</p>");
			}
			JsonObject hw = find(arr("homeworks"), o -> num(o, "homeworkid") == num(e, "hw_id"));
			return html(str(e, "homework_name"), p(subject(num(e, "subjectid")) + ": " + num(e, "error_count")
					+ " wrong on " + str(e, "time")) + (hw == null ? "" : questions(hw.getAsJsonArray("questions"))));
		});
		on("exercise.do:getStrengthDetailsByPaperId", r -> {
			long uid = pupil(r.paramLong("uid"));
			JsonObject e = find(arr("errorRecords"), o -> num(o, "uid") == uid && num(o, "kind") == 3
					&& num(o, "paperId") == r.paramLong("paperId"));
			if (e == null) {
				return html("Error details", "<p>No errors here.</p>");
			}
			return html(str(e, "title"), p(num(e, "errorNum") + " wrong on " + str(e, "time")));
		});
		on("errorstatistic.do:errorStaPoints", r -> {
			Map<String, Long> counts = new LinkedHashMap<>();
			for (JsonObject e : filter(arr("errorRecords"), o -> o.has("knowledge_name"))) {
				counts.merge(str(e, "knowledge_name"), num(e, "error_count"), Long::sum);
			}
			List<Map.Entry<String, Long>> l = new ArrayList<>(counts.entrySet());
			l.sort(Map.Entry.<String, Long>comparingByValue().reversed());
			StringBuilder b = new StringBuilder("<ol>");
			int from = (r.paramInt("pageNumber", 1) - 1) * PAGE_SIZE;
			for (int i = from; i < l.size() && i < from + PAGE_SIZE; i++) {
				b.append("<li>").append(esc(l.get(i).getKey())).append(": ").append(l.get(i).getValue()).append(" errors</li>");
			}
			return html("Most missed knowledge points", b.append("</ol>").toString());
		});

		// ---------------------------------------------------------------- papers, courses, better education
		on("consolidate.do:previewPaper", r -> paperPage(r.paramLong("id"), true));
		on("consolidate.do:getExamPaper", r -> paperPage(r.paramLong("id"), false));
		on("consolidate.do:viewTips", r -> {
			JsonObject paper = find(arr("papers"), o -> num(o, "id") == r.paramLong("id"));
			if (paper == null) {
				return html("Tips", "<p>No such paper.</p>");
			}
			StringBuilder b = new StringBuilder("<ul>");
			for (long k : paperPoints(paper)) {
				JsonObject kp = find(arr("knowledgePoints"), o -> num(o, "id") == k);
				b.append("<li>").append(esc(str(kp, "knowledgeName"))).append("</li>");
			}
			return html("Tips: " + str(paper, "name"), p("Revise these before the test:") + b.append("</ul>"));
		});
		on("trainLesson.do:getComments", r -> {
			StringBuilder b = new StringBuilder("<ul>");
			for (JsonObject c : filter(arr("lessonComments"), o -> str(o, "lessonId").equals(r.param("lessonId")))) {
				b.append("<li>").append(num(c, "stars")).append(" stars: ").append(esc(str(c, "content"))).append(" <small>")
						.append(esc(name(num(c, "uid")))).append("</small></li>");
			}
			JsonObject lesson = find(arr("trainLessons"), o -> String.valueOf(num(o, "id")).equals(r.param("lessonId")));
			return html("Course comments" + (lesson == null ? "" : ": " + str(lesson, "knowledgeName")), b.append("</ul>").toString());
		});
		on("better.do:postpage", r -> {
			JsonObject post = find(arr("betterPosts"), o -> num(o, "topicid") == r.paramLong("topicid"));
			return post == null ? html("Better education", "<p>No such post.</p>")
					: html(str(post, "title"), p(str(post, "content")) + p(str(post, "createTime")));
		});
	}

	// ---------------------------------------------------------------- for tests

	/** The records of a top-level array of the live data whose field has this value (copies). */
	public static List<JsonObject> records(String array, String field, Object value) {
		synchronized (StubServer.class) {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject o : filter(arr(array), o -> str(o, field).equals(String.valueOf(value)))) {
				l.add(o.deepCopy());
			}
			return l;
		}
	}

	// ---------------------------------------------------------------- pages

	static JsonObject forumPage(String heading, String code, int pageNumber) {
		List<JsonObject> l = filter(arr("forumTopics"), t -> str(t, "forumcode").equals(code));
		l.sort(Comparator.comparingLong(t -> -num(t, "topicid")));
		return html(heading, topicList(l, pageNumber) + button("star.addTopic('" + esc(code) + "')", "New topic"));
	}

	static String topicList(List<JsonObject> topics, int pageNumber) {
		if (topics.isEmpty()) {
			return "<p>No topics yet.</p>";
		}
		StringBuilder b = new StringBuilder("<ul>");
		for (JsonElement e : page(topics, pageNumber, PAGE_SIZE).getAsJsonArray("dataList")) {
			JsonObject t = e.getAsJsonObject();
			b.append("<li><a href=\"bbsws.do?action=postpage&amp;topicid=").append(num(t, "topicid")).append("\">")
					.append(esc(str(t, "title"))).append("</a> <small>").append(esc(name(num(t, "uid")))).append(", ")
					.append(t.getAsJsonArray("replies").size()).append(" replies</small></li>");
		}
		return b.append("</ul>").toString();
	}

	static JsonObject topicPage(long topicid) {
		JsonObject t = find(arr("forumTopics"), o -> num(o, "topicid") == topicid);
		if (t == null) {
			return html("Topic", "<p>No such topic.</p>");
		}
		StringBuilder b = new StringBuilder(p(name(num(t, "uid")) + ", " + str(t, "createTime")) + p(str(t, "content")) + "<ul>");
		for (JsonElement e : t.getAsJsonArray("replies")) {
			JsonObject reply = e.getAsJsonObject();
			b.append("<li>").append(esc(str(reply, "content"))).append(" <small>").append(esc(name(num(reply, "uid"))))
					.append("</small></li>");
		}
		return html(str(t, "title"), b.append("</ul>").append(button("star.replyTopic('" + esc(str(t, "forumcode")) + "','"
				+ topicid + "','" + esc(str(t, "isActivity")) + "')", "Reply")).toString());
	}

	static JsonObject paperPage(long id, boolean withAnswers) {
		JsonObject paper = find(arr("papers"), o -> num(o, "id") == id);
		if (paper == null) {
			return html("Paper", "<p>No such paper.</p>");
		}
		return html(str(paper, "name"), p("Grade " + num(paper, "gradeid") + ", " + subject(num(paper, "subjectid")))
				+ questionsOf(paperPoints(paper), withAnswers));
	}

	/** Knowledge points a paper covers: its own (type 0), its unit's (1), or its subject's (2). */
	static List<Long> paperPoints(JsonObject paper) {
		List<Long> l = new ArrayList<>();
		for (JsonObject k : filter(arr("knowledgePoints"), o -> num(paper, "type") == 0 ? num(o, "id") == num(paper, "knowledgeId")
				: num(paper, "type") == 1 ? num(o, "unitId") == num(paper, "unitId") : num(o, "subjectid") == num(paper, "subjectid"))) {
			l.add(num(k, "id"));
		}
		return l;
	}

	static String questionsOf(List<Long> knowledgePoints, boolean withAnswers) {
		StringBuilder b = new StringBuilder("<ol>");
		for (JsonObject q : filter(arr("questions"), o -> knowledgePoints.contains(num(o, "knowledgeId")))) {
			b.append("<li>").append(esc(str(q, "question")));
			for (JsonElement option : q.getAsJsonArray("options")) {
				b.append(" <label><input type=\"radio\" name=\"q").append(num(q, "id")).append("\">").append(esc(option.getAsString()))
						.append("</label>");
			}
			b.append(withAnswers ? " <b>Answer: " + esc(str(q, "answer")) + "</b>" : "").append("</li>");
		}
		return b.append("</ol>").toString();
	}

	static String questions(JsonArray questions) {
		StringBuilder b = new StringBuilder("<ol>");
		for (JsonElement q : questions) {
			b.append("<li>").append(esc(q.getAsString())).append("</li>");
		}
		return b.append("</ol>").toString();
	}

	// ---------------------------------------------------------------- helpers

	/** An HTML page in place of the JSON envelope. */
	static JsonObject html(String title, String body) {
		return body("text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
				+ "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
	}

	/** A plain text answer (the upload's picture address). */
	static JsonObject text(String s) {
		return body("text/plain;charset=UTF-8", s);
	}

	static String p(String s) {
		return "<p>" + esc(s) + "</p>";
	}

	static String button(String onclick, String label) {
		return "<button onclick=\"" + onclick + "\">" + esc(label) + "</button>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String name(long uid) {
		JsonObject u = user(uid);
		return u == null ? "" : str(u, "nickName");
	}

	static String subject(long id) {
		return id > 0 && id < SUBJECTS.length ? SUBJECTS[(int) id] : "";
	}

	/** The child whose work this is: the user, or the child of a parent. */
	static long pupil(long uid) {
		JsonObject u = user(uid);
		JsonObject child = u == null || "4".equals(str(u, "rolecode")) ? null : childOf(uid);
		return child == null ? uid : num(child, "uid");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
