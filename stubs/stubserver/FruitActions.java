/*
 * Stand-in server (see StubServer): the actions of the app's fruit screens (achievements, flowers and thanks).
 * Data: "fruits" holds every fruit a user got, {id, uid, type, title, flowers, star, heart, create_time}; type is the
 * app's FruitType (1 own achievement, 2 parent's reward, 3 parent's punishment, 4 question, 5 English practice,
 * 6 character practice) or 7 thanks, 8 promise kept. A fruit with flowers also changes the user's "flowers".
 * The question counts come from StudyActions' "errorRecords" (kind 1, per knowledge point). "flowerSettings" {menucode,
 * flowers}: what finishing an exercise section gives. Time spent in a section goes to ControlActions' "actionHistory".
 * role "3" (a parent) in a request means the figures of the parent's child.
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class FruitActions extends StubServer {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final int PAGE_SIZE = 10;

	static void register() {
		on("user.do:getTodayMyFruit", r -> {
			String today = LocalDate.now().toString();
			return ok(figures(fruitsOf(target(r.paramLong("uid"), r.param("role")), f -> day(f).equals(today)), true));
		});
		on("user.do:getTotolayMyFruit", r -> ok(figures(fruitsOf(r.paramLong("uid"), f -> true), false)));
		on("user.do:addMyFruit", r -> {
			JsonObject u = user(r.paramLong("uid"));
			if (u == null) {
				return fail(1002, "No such user");
			}
			int type = r.paramInt("type", 1);
			double flowers = r.param("flowers") == null ? 0 : Double.parseDouble(r.param("flowers"));
			String title = r.param("context") != null ? r.param("context")
					: type == 5 ? "English word practice" : type == 6 ? "Character practice" : "Achievement";
			add(u, type, title, flowers, type == 1 ? 1 : 0, 0);
			return ok(null);
		});
		on("user.do:jzjcAction", r -> {
			JsonObject child = childOf(r.paramLong("uid"));
			if (child == null) {
				return fail(1003, "There is no child in your family group");
			}
			int n = Integer.parseInt(r.param("flowers"));
			if (n <= 0 || n > 20) {
				return fail(1004, "A reward or punishment is 1 to 20 flowers");
			}
			boolean punish = "3".equals(r.param("type"));
			String who = str(user(r.paramLong("uid")), "petName");
			add(child, punish ? 3 : 2, (punish ? "Punishment from " : "Reward from ") + who + ": " + r.param("reason"),
					punish ? -n : n, 0, 0);
			return ok(null);
		});
		// the user's practice-camp error records (StudyActions' "errorRecords", kind 1) summed per knowledge point
		on("myresult.do:geterrorquestioncount", r -> {
			Map<Long, JsonObject> points = new LinkedHashMap<>();
			for (JsonObject e : filter(arr("errorRecords"), o -> num(o, "uid") == r.paramLong("uid") && num(o, "kind") == 1)) {
				JsonObject p = points.get(num(e, "knowledge_id"));
				if (p == null) {
					p = e.deepCopy();
					p.remove("kind");
					p.remove("time");
					points.put(num(e, "knowledge_id"), p);
				} else {
					p.addProperty("error_count", num(p, "error_count") + num(e, "error_count"));
					p.addProperty("question_count", num(p, "question_count") + num(e, "question_count"));
				}
			}
			return ok(new ArrayList<>(points.values()));
		});
		// days with fruits, newest first: [{create_time: "yyyy-MM-dd"}]
		on("user.do:getMyFruitHistoryTime", r -> {
			List<String> days = new ArrayList<>();
			for (JsonObject f : fruitsOf(target(r.paramLong("uid"), r.param("role")), f -> true)) {
				if (!days.contains(day(f))) {
					days.add(day(f));
				}
			}
			JsonArray a = new JsonArray();
			for (String d : pageOf(days, r.paramInt("page", 1))) {
				JsonObject o = new JsonObject();
				o.addProperty("create_time", d);
				a.add(o);
			}
			return ok(a);
		});
		on("user.do:getMyFruitHistoryByDayTime", r -> {
			String d = r.param("dateTime");
			return ok(rows(pageOf(fruitsOf(target(r.paramLong("uid"), r.param("role")), f -> day(f).equals(d)),
					r.paramInt("page", 1)), false));
		});
		// detail: fruitType 1 flowers, 2 stars, 3 hearts; dateType 1 last week, 2 last month, 3 last year
		on("user.do:getMyFruitHistoryByTime", r -> {
			String field = new String[] { "flowers", "star", "heart" }[r.paramInt("fruitType", 1) - 1];
			int dateType = r.paramInt("dateType", 1);
			String from = (dateType == 1 ? LocalDateTime.now().minusWeeks(1)
					: dateType == 2 ? LocalDateTime.now().minusMonths(1) : LocalDateTime.now().minusYears(1)).format(TIME);
			List<JsonObject> l = fruitsOf(target(r.paramLong("uid"), r.param("role")),
					f -> f.get(field).getAsDouble() != 0 && str(f, "create_time").compareTo(from) >= 0);
			return ok(rows(pageOf(l, r.paramInt("page", 1)), true));
		});
		// the flowers an exercise section gives when finished (ShowFlower): the bare number
		on("exercise.do:getFlowersSetting", r -> {
			JsonObject f = find(arr("flowerSettings"), o -> num(o, "menucode") == r.paramLong("menucode"));
			return f == null ? fail(1002, "No flowers are set for this section") : ok(f.get("flowers"));
		});
		// time spent in a section (ActionRecordUtils): a line of today in the about-child record (ControlActions)
		on("user.do:addAction", r -> {
			JsonObject u = user(r.paramLong("uid"));
			int type = r.paramInt("type", 0);
			if (u == null || type < 1 || type >= SECTIONS.length) {
				return fail(1002, "No such user or section");
			}
			LocalDateTime start = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(r.param("startTime"))),
					ZoneId.systemDefault());
			long minutes = Math.max(1, (Long.parseLong(r.param("endTime")) - Long.parseLong(r.param("startTime"))) / 60000);
			JsonObject a = new JsonObject();
			a.addProperty("id", nextId("actionHistory", "id"));
			a.addProperty("uid", num(u, "uid"));
			a.addProperty("daysAgo", 0);
			a.addProperty("title", "Today " + start.format(DateTimeFormatter.ofPattern("HH:mm")) + " - " + SECTIONS[type]);
			a.addProperty("content", "Spent " + minutes + (minutes == 1 ? " minute" : " minutes") + " on " + SECTIONS[type] + ".");
			arr("actionHistory").add(a);
			return ok(null);
		});
		on("user.do:getAllMyFamily", r -> {
			long uid = r.paramLong("uid");
			JsonObject family = familyOf(uid);
			JsonArray a = new JsonArray();
			if (family != null) {
				for (JsonObject m : filter(family.getAsJsonArray("members"), m -> num(m, "uid") != uid)) {
					a.add(user(num(m, "uid")));
				}
			}
			return ok(a);
		});
		on("user.do:thanksForYou", r -> {
			JsonObject to = user(r.paramLong("to_uid"));
			JsonObject from = user(r.paramLong("f_uid"));
			if (to == null || from == null) {
				return fail(1002, "No such user");
			}
			String content = r.param("content");
			add(to, 7, "Thanks from " + str(from, "nickName") + (content == null || content.isEmpty() ? "" : ": " + content),
					Integer.parseInt(r.param("f")), 0, 0);
			return ok(null);
		});
	}

	/** A section's name in the activity record (ActionRecordUtils' types, the app's ActionType). */
	static final String[] SECTIONS = { "", "English practice", "Weekly difficulty", "Honour roll", "Basic training",
			"Character practice", "Famous works", "Extension training", "Study abroad", "Role models", "Hobbies",
			"Comic heaven", "Family homework", "Star community", "Happy reading", "Online questions" };

	/** The uid whose figures a request means: a parent's (role 3) child, else the uid itself. */
	static long target(long uid, String role) {
		JsonObject child = "3".equals(role) ? childOf(uid) : null;
		return child == null ? uid : num(child, "uid");
	}

	static String day(JsonObject fruit) {
		return str(fruit, "create_time").substring(0, 10);
	}

	/** The user's fruits that pass p, newest first. */
	static List<JsonObject> fruitsOf(long uid, Predicate<JsonObject> p) {
		List<JsonObject> l = filter(arr("fruits"), f -> num(f, "uid") == uid && p.test(f));
		l.sort(Comparator.comparing((JsonObject f) -> str(f, "create_time")).reversed());
		return l;
	}

	static <T> List<T> pageOf(List<T> l, int page) {
		return l.subList(Math.min(l.size(), (page - 1) * PAGE_SIZE), Math.min(l.size(), page * PAGE_SIZE));
	}

	static void add(JsonObject u, int type, String title, double flowers, int star, int heart) {
		JsonObject f = new JsonObject();
		f.addProperty("id", nextId("fruits", "id"));
		f.addProperty("uid", num(u, "uid"));
		f.addProperty("type", type);
		f.addProperty("title", title);
		f.addProperty("flowers", flowers);
		f.addProperty("star", star);
		f.addProperty("heart", heart);
		f.addProperty("create_time", LocalDateTime.now().format(TIME));
		arr("fruits").add(f);
		u.addProperty("flowers", u.get("flowers").getAsDouble() + flowers);
	}

	/** TodayMyFruitInfo: the sums of the fruits, and (withList) their rows. */
	static JsonObject figures(List<JsonObject> fruits, boolean withList) {
		double flowers = 0;
		int star = 0, heart = 0;
		for (JsonObject f : fruits) {
			flowers += f.get("flowers").getAsDouble();
			star += num(f, "star");
			heart += num(f, "heart");
		}
		JsonObject o = new JsonObject();
		o.addProperty("total_flowers", (int) flowers);
		o.addProperty("total_star", star);
		o.addProperty("tatal_redheart", heart);
		if (withList) {
			o.add("list", rows(fruits, false));
		}
		return o;
	}

	/** MyFruitVO rows {title, type, heart}: heart carries the fruit's amount; withDay puts the day before the title. */
	static JsonArray rows(List<JsonObject> fruits, boolean withDay) {
		JsonArray a = new JsonArray();
		for (JsonObject f : fruits) {
			JsonObject o = new JsonObject();
			o.addProperty("title", (withDay ? day(f) + " " : "") + str(f, "title"));
			o.addProperty("type", num(f, "type"));
			double flowers = f.get("flowers").getAsDouble();
			o.addProperty("heart", flowers != 0 ? (int) flowers : num(f, "star") != 0 ? num(f, "star") : num(f, "heart"));
			a.add(o);
		}
		return a;
	}
}
