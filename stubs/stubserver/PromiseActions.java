/*
 * Stand-in server (see StubServer): the actions of the app's promise screens: profile and honour values, small and
 * big goals (targets), wishes, appeals, family style and rules, the time capsule and the shared sites.
 * Data: "honours" {uid, redHearts, stars, honests} (flowers are the user's own "flowers");
 * "smallTargets" / "bigTargets" {id, uid (who added it), executeUid, supervisorUid, content, flowers, status,
 * createTime}, status 0 waiting to be confirmed, 1 confirmed, 2 finished; "wishes" {id, uid, content, flowers, status,
 * createTime}; "appeals" {appealId, uid, toUid, type, content, status (2 waiting, 1 answered), reply, createTime};
 * "familyRules" {id, qid, uid, type, content}, type 1 (shared by everyone), 2 family style, 3 family rules;
 * "timeMachine" {id, uid, content, createTime}; "shareSites" {id, addrName, addrUrl}.
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PromiseActions extends StubServer {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final int PAGE_SIZE = 10;

	static void register() {
		// ---- profile
		on("user.do:myInfo", r -> {
			JsonObject u = user(r.paramLong("uid"));
			if (u == null) {
				return fail(1002, "No such user");
			}
			JsonObject copy = u.deepCopy();
			copy.remove("password");
			return ok(copy);
		});
		on("user.do:getHonestValues", r -> {
			long uid = r.paramLong("uid");
			JsonObject u = user(uid);
			if (u == null) {
				return fail(1002, "No such user");
			}
			JsonObject h = find(arr("honours"), o -> num(o, "uid") == uid);
			JsonObject v = new JsonObject();
			v.addProperty("redHearts", h == null ? 0 : num(h, "redHearts"));
			v.addProperty("stars", h == null ? 0 : num(h, "stars"));
			v.addProperty("flowers", num(u, "flowers"));
			v.addProperty("honests", h == null ? 0 : num(h, "honests"));
			return ok(v);
		});

		// ---- goals: counts and lists by executor / supervisor (a missing parameter matches everyone)
		on("user.do:getTargetStatus2", r -> ok(status(filter(arr("smallTargets"), pair(r)))));
		on("user.do:getBigTargetStatus2", r -> ok(status(filter(arr("bigTargets"), bigPair(r)))));
		on("user.do:getMySmallTarget2", r -> ok(named(filter(arr("smallTargets"), pair(r)))));
		on("user.do:getMyBigTarget2", r -> ok(named(filter(arr("bigTargets"), bigPair(r)))));

		// ---- goals of one user (executor or supervisor): small ones not finished, their record, all big ones
		on("user.do:getMySmallTarget", r -> ok(named(filter(arr("smallTargets"),
				involving(r.paramLong("uid")).and(t -> num(t, "status") != 2)))));
		on("user.do:getMySmallTargetHistroy", r -> ok(page(list(named(filter(arr("smallTargets"),
				involving(r.paramLong("uid")).and(t -> num(t, "status") == 2)))), r.paramInt("page", 1), PAGE_SIZE)));
		on("user.do:getMyBigTarget", r -> ok(named(filter(arr("bigTargets"), involving(r.paramLong("uid"))))));
		on("user.do:confirmSmallTarget", r -> step(arr("smallTargets"), r.paramLong("tid"), 0));
		on("user.do:finshSamllTarget", r -> step(arr("smallTargets"), r.paramLong("id"), 1));
		on("user.do:confirmBigTarget", r -> step(arr("bigTargets"), r.paramLong("tid"), 0));
		on("user.do:finishBigTarget", r -> step(arr("bigTargets"), r.paramLong("tid"), 1));
		// type 1 a small goal, 2 a big one
		on("user.do:addBig2", r -> {
			String array = r.paramInt("type", 2) == 1 ? "smallTargets" : "bigTargets";
			JsonObject t = new JsonObject();
			t.addProperty("id", nextId(array, "id"));
			t.addProperty("uid", r.paramLong("uid"));
			JsonObject refused = fillTarget(t, r);
			if (refused != null) {
				return refused;
			}
			t.addProperty("status", 0);
			t.addProperty("createTime", now());
			arr(array).add(t);
			return ok(t);
		});
		on("user.do:updateBig", r -> {
			JsonObject t = find(arr("bigTargets"), o -> num(o, "id") == r.paramLong("id"));
			if (t == null) {
				return fail(1002, "No such goal");
			}
			JsonObject refused = fillTarget(t, r);
			return refused != null ? refused : ok(t);
		});

		// ---- wishes
		on("user.do:getMyWish", r -> ok(filter(arr("wishes"), w -> num(w, "uid") == r.paramLong("uid"))));
		on("user.do:addMywish", r -> {
			if (empty(r.param("content"))) {
				return fail(1002, "The wish is empty");
			}
			JsonObject w = new JsonObject();
			w.addProperty("id", nextId("wishes", "id"));
			w.addProperty("uid", r.paramLong("uid"));
			w.addProperty("content", r.param("content"));
			w.addProperty("flowers", r.paramInt("flowers", 0));
			w.addProperty("status", 0);
			w.addProperty("createTime", now());
			arr("wishes").add(w);
			return ok(w);
		});
		on("user.do:updateMywish", r -> {
			JsonObject w = find(arr("wishes"), o -> num(o, "id") == r.paramLong("id"));
			if (w == null) {
				return fail(1002, "No such wish");
			}
			if (empty(r.param("content"))) {
				return fail(1002, "The wish is empty");
			}
			w.addProperty("content", r.param("content"));
			w.addProperty("flowers", r.paramInt("flowers", 0));
			return ok(w);
		});

		// ---- appeals: one goes to the head of the sender's family, or to the teacher of a sender with none
		on("user.do:addAppeal", r -> {
			long uid = r.paramLong("uid");
			if (empty(r.param("content"))) {
				return fail(1002, "The appeal is empty");
			}
			long toUid = appealTarget(uid);
			if (toUid == 0) {
				return fail(1003, "There is nobody to send this appeal to");
			}
			JsonObject a = new JsonObject();
			a.addProperty("appealId", nextId("appeals", "appealId"));
			a.addProperty("uid", uid);
			a.addProperty("toUid", toUid);
			a.addProperty("type", r.paramInt("type", 0));
			a.addProperty("content", r.param("content"));
			a.addProperty("status", 2);
			a.addProperty("createTime", now());
			arr("appeals").add(a);
			return ok(a);
		});
		on("user.do:getAllWaitingPromiseAppeal", r -> {
			JsonArray rows = new JsonArray();
			for (JsonObject a : filter(arr("appeals"), o -> num(o, "toUid") == r.paramLong("uid") && num(o, "status") == 2)) {
				JsonObject e = new JsonObject();
				e.addProperty("id", num(a, "appealId"));
				e.addProperty("content", str(a, "content"));
				e.addProperty("status", num(a, "status"));
				e.addProperty("createTime", str(a, "createTime"));
				e.addProperty("nickName", name(num(a, "uid")));
				rows.add(e);
			}
			return ok(page(list(rows), r.paramInt("pageNum", 1), PAGE_SIZE));
		});
		on("user.do:replyAppeal", r -> {
			JsonObject a = find(arr("appeals"), o -> String.valueOf(num(o, "appealId")).equals(r.param("appealId")));
			if (a == null) {
				return fail(1002, "No such appeal");
			}
			if (empty(r.param("reply"))) {
				return fail(1002, "The reply is empty");
			}
			a.addProperty("status", 1);
			a.addProperty("reply", r.param("reply"));
			return ok(null);
		});

		// ---- family style and rules
		on("family.do:mainuuserlist", r -> {
			long uid = r.paramLong("uid");
			JsonObject family = familyOf(uid);
			JsonArray members = new JsonArray();
			if (family == null) {
				members.add(member(uid));
			} else {
				for (JsonElement m : family.getAsJsonArray("members")) {
					members.add(member(num(m.getAsJsonObject(), "uid")));
				}
			}
			return ok(members);
		});
		on("family.do:getrules", r -> {
			long uid = r.paramLong("uid");
			int type = r.paramInt("type", 1);
			return ok(filter(arr("familyRules"), o -> num(o, "type") == type && (type == 1 || num(o, "uid") == uid)));
		});
		on("family.do:addrules", r -> {
			long uid = r.paramLong("uid");
			if (empty(r.param("content"))) {
				return fail(1002, "The rule is empty");
			}
			JsonObject family = familyOf(uid);
			JsonObject rule = new JsonObject();
			rule.addProperty("id", nextId("familyRules", "id"));
			rule.addProperty("qid", family == null ? 0 : num(family, "qid"));
			rule.addProperty("uid", uid);
			rule.addProperty("type", r.paramInt("type", 2));
			rule.addProperty("content", r.param("content"));
			arr("familyRules").add(rule);
			return ok(rule);
		});
		on("family.do:updaterules", r -> {
			JsonObject rule = find(arr("familyRules"), o -> num(o, "id") == r.paramLong("id"));
			if (rule == null) {
				return fail(1002, "No such rule");
			}
			rule.addProperty("content", r.param("content"));
			return ok(null);
		});

		// ---- time capsule: what the user's family put in, newest first; shared sites
		on("user.do:getTimeMachine", r -> {
			long uid = r.paramLong("uid");
			JsonObject family = familyOf(uid);
			List<JsonObject> l = filter(arr("timeMachine"), o -> num(o, "uid") == uid || (family != null
					&& find(family.getAsJsonArray("members"), m -> num(m, "uid") == num(o, "uid")) != null));
			l.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
			JsonArray rows = new JsonArray();
			for (JsonObject o : l) {
				JsonObject e = o.deepCopy();
				e.addProperty("nickName", name(num(o, "uid")));
				rows.add(e);
			}
			return ok(page(list(rows), r.paramInt("page", 1), PAGE_SIZE));
		});
		on("user.do:getShareUrl", r -> ok(page(list(arr("shareSites")), r.paramInt("page", 1), PAGE_SIZE)));
	}

	// ---------------------------------------------------------------- helpers

	/** For tests: the live array of this name (e.g. "bigTargets"). */
	public static JsonArray data(String array) {
		synchronized (StubServer.class) {
			return arr(array);
		}
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static List<JsonObject> list(JsonArray a) {
		return filter(a, o -> true);
	}

	static String name(long uid) {
		JsonObject u = user(uid);
		return u == null ? "" : str(u, "nickName");
	}

	/** A family member as the app's QunMember. */
	static JsonObject member(long uid) {
		JsonObject u = user(uid);
		JsonObject m = new JsonObject();
		m.addProperty("uid", uid);
		m.addProperty("nickname", u == null ? "" : str(u, "nickName"));
		m.addProperty("rolecode", u == null ? "" : str(u, "rolecode"));
		return m;
	}

	/** Goals whose executor and supervisor are the ones the request names (a missing one matches all). */
	static Predicate<JsonObject> pair(Req r) {
		String e = r.param("executeUid"), s = r.param("supervisorUid");
		return t -> (e == null || String.valueOf(num(t, "executeUid")).equals(e))
				&& (s == null || String.valueOf(num(t, "supervisorUid")).equals(s));
	}

	/** The same for big goals; with neither named, the goals of uid. */
	static Predicate<JsonObject> bigPair(Req r) {
		return r.param("executeUid") == null && r.param("supervisorUid") == null ? involving(r.paramLong("uid")) : pair(r);
	}

	static Predicate<JsonObject> involving(long uid) {
		return t -> num(t, "executeUid") == uid || num(t, "supervisorUid") == uid;
	}

	static JsonObject status(List<JsonObject> targets) {
		int finished = 0;
		for (JsonObject t : targets) {
			if (num(t, "status") == 2) {
				finished++;
			}
		}
		JsonObject s = new JsonObject();
		s.addProperty("finished", finished);
		s.addProperty("notFinished", targets.size() - finished);
		return s;
	}

	/** Copies of the goals with the names of their executor and supervisor. */
	static JsonArray named(List<JsonObject> targets) {
		JsonArray a = new JsonArray();
		for (JsonObject t : targets) {
			JsonObject c = t.deepCopy();
			c.addProperty("executeName", name(num(t, "executeUid")));
			c.addProperty("supervisorName", name(num(t, "supervisorUid")));
			a.add(c);
		}
		return a;
	}

	/** Moves a goal from status from to from + 1 (confirm: 0 -> 1, finish: 1 -> 2). */
	static JsonObject step(JsonArray targets, long id, int from) {
		JsonObject t = find(targets, o -> num(o, "id") == id);
		if (t == null) {
			return fail(1002, "No such goal");
		}
		if (num(t, "status") != from) {
			return fail(1004, from == 0 ? "This goal is already confirmed" : "This goal is not confirmed or already finished");
		}
		t.addProperty("status", from + 1);
		return ok(null);
	}

	/** Content, flowers, executor and supervisor from the request into t; a refusal, or null. */
	static JsonObject fillTarget(JsonObject t, Req r) {
		if (empty(r.param("content"))) {
			return fail(1002, "The goal is empty");
		}
		long executeUid = r.paramLong("executeUid"), supervisorUid = r.paramLong("supervisorUid");
		if (user(executeUid) == null || user(supervisorUid) == null || executeUid == supervisorUid) {
			return fail(1002, "Choose two different people to carry out and to watch over the goal");
		}
		t.addProperty("executeUid", executeUid);
		t.addProperty("supervisorUid", supervisorUid);
		t.addProperty("content", r.param("content"));
		t.addProperty("flowers", r.paramInt("flowers", 0));
		return null;
	}

	/** Whom an appeal of uid goes to: the head of uid's family, else the teacher of uid's class, else 0. */
	static long appealTarget(long uid) {
		JsonObject family = familyOf(uid);
		if (family != null && num(family, "uid") != uid) {
			return num(family, "uid");
		}
		for (JsonElement c : arr("classes")) {
			for (JsonElement s : c.getAsJsonObject().getAsJsonArray("students")) {
				if (s.getAsLong() == uid) {
					return num(c.getAsJsonObject(), "teacher");
				}
			}
		}
		return 0;
	}
}
