/* Stand-in server (see StubServer): the actions of the app's course screens (culture and interest lessons, sign-up,
 * my classes per state, a lesson's teacher, the knowledge points that have lessons). Data: "trainLessons" (lessonType
 * 0 culture, for a knowledge point; 1 interest) and "enrolments" (state 0 waiting for the class, 1 class held,
 * 2 class held and waiting for the evaluation) of seed.json; knowledge points are the study data's. */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

class CourseActions extends StubServer {

	static final int PAGE_SIZE = 5;

	static void register() {
		on("trainLesson.do:getInterestLessons", r -> ok(page(filter(arr("trainLessons"), l -> num(l, "lessonType") == 1),
				r.paramInt("pageNumber", 1), PAGE_SIZE)));
		on("trainLesson.do:getTrainLessonByKnowledgeId", r -> ok(page(filter(arr("trainLessons"),
				l -> num(l, "lessonType") == 0 && num(l, "knowledgeId") == r.paramLong("knowledgeId")), r.paramInt("pageNumber", 1), PAGE_SIZE)));
		on("trainLesson.do:getKnowledge", r -> ok(filter(arr("knowledgePoints"), k -> num(k, "unitId") == r.paramLong("unitId"))));
		on("trainLesson.do:getTeacher", r -> {
			JsonObject t = user(r.paramLong("teacherId"));
			if (t == null || !"2".equals(str(t, "rolecode"))) {
				return fail(1002, "No such teacher");
			}
			JsonObject o = t.deepCopy();
			o.remove("password");
			return ok(o);
		});
		on("trainLesson.do:getLessons", r -> {
			JsonObject child = child(r);
			if (child == null) {
				return fail(1002, "Add your child first");
			}
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject e : filter(arr("enrolments"), o -> num(o, "childId") == num(child, "uid") && num(o, "state") == r.paramLong("type"))) {
				JsonObject lesson = lesson(num(e, "lessonId"));
				if (num(lesson, "lessonType") != r.paramInt("lessonType", 0)) { // without lessonType: culture lessons
					continue;
				}
				JsonObject info = new JsonObject();
				info.addProperty("id", num(e, "id"));
				info.addProperty("verifyKey", str(e, "verifyKey"));
				JsonObject o = new JsonObject();
				o.add("trainLesson", lesson);
				o.add("enrollInfo", info);
				l.add(o);
			}
			return ok(page(l, r.paramInt("pageNumber", 1), PAGE_SIZE));
		});
		on("trainLesson.do:enroll", r -> {
			JsonObject child = child(r);
			long lessonId = r.paramLong("lessonId");
			if (child == null) {
				return fail(1002, "Add your child first");
			}
			if (lesson(lessonId) == null) {
				return fail(1002, "No such lesson");
			}
			if (find(arr("enrolments"), o -> num(o, "childId") == num(child, "uid") && num(o, "lessonId") == lessonId) != null) {
				return fail(1003, "You have already signed up for this lesson");
			}
			JsonObject e = new JsonObject();
			e.addProperty("id", nextId("enrolments", "id"));
			e.addProperty("lessonId", lessonId);
			e.addProperty("childId", num(child, "uid"));
			e.addProperty("verifyKey", String.format("%06d", random.nextInt(1000000)));
			e.addProperty("state", 0);
			arr("enrolments").add(e);
			return ok(null);
		});
		on("trainLesson.do:cancel", r -> {
			JsonObject child = child(r);
			JsonObject e = find(arr("enrolments"), o -> num(o, "id") == r.paramLong("enrollId"));
			if (child == null || e == null || num(e, "childId") != num(child, "uid")) {
				return fail(1002, "No such sign-up");
			}
			if (num(e, "state") != 0) {
				return fail(1004, "This class has already been held");
			}
			arr("enrolments").remove(e);
			return ok(null);
		});
	}

	static JsonObject lesson(long id) {
		return find(arr("trainLessons"), l -> num(l, "id") == id);
	}

	/** The child the signed-in user signs up: the user when a child, else the child of the user's family. */
	static JsonObject child(Req r) {
		JsonObject me = r.me();
		if (me == null) {
			return null;
		}
		return "4".equals(str(me, "rolecode")) ? me : childOf(num(me, "uid"));
	}
}
