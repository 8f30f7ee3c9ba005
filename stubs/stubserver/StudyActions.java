/* Stand-in server (see StubServer): the actions of the app's study screens (practice camp, words and characters,
 * error book, consolidation papers, weekly difficulty lists, ten-person classes). Data: the study arrays of seed.json. */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class StudyActions extends StubServer {

	static void register() {
		// ---- practice camp: units, lessons, knowledge points, words, characters
		on("exercise.do:getallunitByTid", r -> ok(arrayOf(filter(arr("units"),
				u -> num(u, "gradeid") == lng(r, "gradeid") && num(u, "subjectid") == lng(r, "subjectid")))));
		on("exercise.do:getlessonlist", r -> ok(arrayOf(filter(arr("classTimes"), o -> num(o, "unitId") == lng(r, "unitid")))));
		on("exercise.do:getallknowledge", r -> ok(arrayOf(filter(arr("knowledgePoints"), o -> num(o, "unitId") == lng(r, "unitid")))));
		on("exercise.do:getwords", r -> words(r, "englishWords"));
		on("exercise.do:getfonts", r -> words(r, "chineseWords"));

		// ---- error book: the times of a kind of error record, and the records of one time
		on("myresult.do:gettimesbyuid", r -> ok(times(lng(r, "uid"), 1)));
		on("myresult.do:geterrorcountbytime", r -> ok(records(lng(r, "uid"), 1, r.param("querytime"))));
		on("exercise.do:getHomeworkTimesByUid", r -> ok(times(lng(r, "uid"), homeworkKind(r))));
		on("exercise.do:getErrorCountByTimeHw", r -> ok(records(lng(r, "uid"), homeworkKind(r), r.param("querytime"))));
		on("exercise.do:getAllStrengthFire", r -> ok(times(lng(r, "uid"), 3)));
		on("myresult.do:getStrengthErrorCount", r -> ok(records(lng(r, "uid"), 3, r.param("querytime"))));
		// a page (WebView) of ten questions of the knowledge point, picked at random
		on("exercise.do:getRandTenQuestionByKnowId", r -> {
			List<JsonObject> l = filter(arr("questions"), q -> num(q, "knowledgeId") == lng(r, "knowledgeid"));
			Collections.shuffle(l, random);
			StringBuilder b = new StringBuilder("<ol>");
			for (JsonObject q : l.subList(0, Math.min(10, l.size()))) {
				b.append("<li data-id=\"").append(num(q, "id")).append("\">").append(WebActions.esc(str(q, "question")));
				for (JsonElement option : q.getAsJsonArray("options")) {
					b.append(" <label><input type=\"radio\" name=\"q").append(num(q, "id")).append("\">")
							.append(WebActions.esc(option.getAsString())).append("</label>");
				}
				b.append("</li>");
			}
			JsonObject kp = find(arr("knowledgePoints"), k -> num(k, "id") == lng(r, "knowledgeid"));
			return WebActions.html(kp == null ? "Practice" : str(kp, "knowledgeName"), b.append("</ol>").toString());
		});

		// ---- weekly difficulty: schools and teachers (of a grade when gradeid is given), a page of 10
		on("exercise.do:getSchool", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject s : filter(arr("schools"), s -> !r.params.containsKey("gradeid") || schoolHasGrade(s, lng(r, "gradeid")))) {
				JsonObject o = new JsonObject();
				o.addProperty("school_id", num(s, "id"));
				o.addProperty("school_name", str(s, "name"));
				l.add(o);
			}
			return ok(page(l, r.paramInt("page", 1), 10));
		});
		on("exercise.do:getTeacher", r -> ok(page(teachers(filter(users(), u -> "2".equals(str(u, "rolecode"))
				&& (!r.params.containsKey("gradeid") || num(u, "gradeid") == lng(r, "gradeid")))), r.paramInt("page", 1), 10)));

		// ---- consolidation: teachers with papers, units, knowledge points, papers, downloads
		on("consolidate.do:getTeachers2", r -> ok(arrayOf(teachers(filter(users(), u -> !filter(arr("papers"),
				p -> num(p, "teacherId") == num(u, "uid") && num(p, "gradeid") == lng(r, "gradeId")
						&& num(p, "subjectid") == lng(r, "subjectid") && num(p, "termType") == lng(r, "termType")).isEmpty())))));
		on("consolidate.do:getUnits", r -> ok(arrayOf(filter(arr("units"), u -> num(u, "termType") == lng(r, "termType")
				&& num(u, "gradeid") == lng(r, "gradeid") && num(u, "subjectid") == lng(r, "subjectid")))));
		on("consolidate.do:getKnowledge", r -> ok(arrayOf(filter(arr("knowledgePoints"),
				k -> num(k, "unitId") == lng(r, "unitId") && num(k, "subjectid") == lng(r, "type")))));
		on("consolidate.do:getKnowledgePapers", r -> ok(arrayOf(filter(arr("papers"), p -> num(p, "type") == 0
				&& num(p, "teacherId") == lng(r, "teacherId") && num(p, "knowledgeId") == lng(r, "knowledgeId")))));
		on("consolidate.do:getUnitPapers", r -> ok(arrayOf(filter(arr("papers"), p -> num(p, "type") == 1
				&& num(p, "teacherId") == lng(r, "teacherId") && num(p, "unitId") == lng(r, "unitId")))));
		on("consolidate.do:getTermPapers", r -> ok(arrayOf(filter(arr("papers"), p -> num(p, "type") == 2
				&& num(p, "teacherId") == lng(r, "teacherId") && num(p, "termType") == lng(r, "termId")
				&& num(p, "midTerm") == lng(r, "midTerm") && num(p, "subjectid") == lng(r, "subjectid")
				&& num(p, "gradeid") == lng(r, "gradeid")))));
		on("consolidate.do:downloadPaper", r -> {
			if (find(arr("papers"), p -> num(p, "id") == lng(r, "paperid")) == null) {
				return fail(1002, "No such paper");
			}
			if (download(r) == null) {
				JsonObject d = new JsonObject();
				d.addProperty("uid", lng(r, "uid"));
				d.addProperty("paperid", lng(r, "paperid"));
				arr("paperDownloads").add(d);
			}
			return ok(null);
		});
		on("consolidate.do:getDownloadedPapers", r -> ok(arrayOf(filter(arr("papers"), p -> num(p, "type") == lng(r, "type")
				&& find(arr("paperDownloads"), d -> num(d, "uid") == lng(r, "uid") && num(d, "paperid") == num(p, "id")) != null))));
		on("consolidate.do:deleteDownloadedPaper", r -> {
			JsonObject d = download(r);
			if (d == null) {
				return fail(1002, "This paper is not among your downloads");
			}
			arr("paperDownloads").remove(d);
			return ok(null);
		});

		// ---- ten-person classes: open classes of a subject and grade, sign-up, my sign-ups
		on("tensmallclass.do:gettensmallclassbyquery", r -> ok(page(filter(arr("tenClasses"), c -> num(c, "subjectid") == lng(r, "subjectid")
				&& num(c, "gradeid") == lng(r, "gradeid")), r.paramInt("pageNumber", 1), 10)));
		on("tensmallclass.do:submitsignup", r -> {
			JsonObject c = find(arr("tenClasses"), o -> str(o, "uuid").equals(r.param("uuid")));
			if (c == null || user(lng(r, "uid")) == null) {
				return fail(1002, "No such class or user");
			}
			JsonArray members = c.getAsJsonArray("members");
			for (JsonElement m : members) {
				if (m.getAsLong() == lng(r, "uid")) {
					return fail(1003, "You have already signed up for this class");
				}
			}
			if (members.size() >= 10) {
				return fail(1004, "This class is full");
			}
			members.add(lng(r, "uid"));
			return ok(null);
		});
		on("tensmallclass.do:getsignupinfo", r -> ok(arrayOf(filter(arr("tenClasses"), c -> {
			for (JsonElement m : c.getAsJsonArray("members")) {
				if (m.getAsLong() == lng(r, "uid")) {
					return true;
				}
			}
			return false;
		}))));
	}

	/** For tests: a copy of the data array of this name (e.g. "paperDownloads"). */
	public static JsonArray rows(String array) {
		synchronized (StubServer.class) {
			return arr(array).deepCopy();
		}
	}

	/** A numeric parameter, or -1 when it is missing or not a number ("null" from the app). */
	static long lng(Req r, String name) {
		try {
			return Long.parseLong(r.param(name));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static JsonArray arrayOf(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l) {
			a.add(o);
		}
		return a;
	}

	/** The words (or characters) of a lesson; none is code 1000 without data, an unknown user 1001. */
	static JsonObject words(Req r, String array) {
		if (user(lng(r, "uid")) == null) {
			return fail(1001, "Unknown user");
		}
		List<JsonObject> l = filter(arr(array), w -> num(w, "unitId") == lng(r, "unitid") && num(w, "lessonId") == lng(r, "lessonid"));
		return ok(l.isEmpty() ? null : arrayOf(l));
	}

	/** Homework error records without a type, chapter reviews with type 1, stage tests with type 2. */
	static int homeworkKind(Req r) {
		return r.param("type") == null ? 2 : lng(r, "type") == 1 ? 4 : 5;
	}

	/** The days on which this user has error records of this kind, newest first. */
	static List<String> times(long uid, int kind) {
		TreeSet<String> days = new TreeSet<>(Collections.reverseOrder());
		for (JsonObject o : filter(arr("errorRecords"), o -> num(o, "uid") == uid && num(o, "kind") == kind)) {
			days.add(str(o, "time"));
		}
		return new ArrayList<>(days);
	}

	static JsonArray records(long uid, int kind, String time) {
		return arrayOf(filter(arr("errorRecords"), o -> num(o, "uid") == uid && num(o, "kind") == kind && str(o, "time").equals(time)));
	}

	static boolean schoolHasGrade(JsonObject school, long grade) {
		for (JsonObject c : filter(arr("classes"), c -> num(c, "school") == num(school, "id"))) {
			for (JsonElement s : c.getAsJsonArray("students")) {
				JsonObject u = user(s.getAsLong());
				if (u != null && num(u, "gradeid") == grade) {
					return true;
				}
			}
		}
		return false;
	}

	/** Teacher users as SimpleTeacher rows: teacher_id, teacher_name, subjectid (-1 when none is set). */
	static List<JsonObject> teachers(List<JsonObject> users) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject u : users) {
			JsonObject o = new JsonObject();
			o.addProperty("teacher_id", num(u, "uid"));
			o.addProperty("teacher_name", str(u, "nickName"));
			o.addProperty("subjectid", u.has("subjectid") ? num(u, "subjectid") : -1);
			l.add(o);
		}
		return l;
	}

	static JsonObject download(Req r) {
		return find(arr("paperDownloads"), d -> num(d, "uid") == lng(r, "uid") && num(d, "paperid") == lng(r, "paperid"));
	}
}
