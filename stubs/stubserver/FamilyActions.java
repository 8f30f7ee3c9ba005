/* Stand-in server (see StubServer): the actions of the family group (qun.do: the group of a user, create it, add,
 * change and remove members) and of the chat parts (chat.do: a user's house, offline messages, the questions of a
 * class). Data: "families" (members {uid, status 1 joined / 2 invited, and the name and grade the group gives them;
 * an invited phone that has no account is kept with uid 0 and its own phone and rolecode}) and "chats" of seed.json. */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class FamilyActions extends StubServer {

	static void register() {
		on("qun.do:getqun", r -> {
			JsonObject f = familyOf(r.paramLong("uid"));
			if (f == null) {
				JsonObject none = ok(null);
				none.addProperty("msg", "You have no family group yet");
				return none;
			}
			return ok(qun(f));
		});
		on("qun.do:create", r -> {
			JsonObject u = user(r.paramLong("uid"));
			if (u == null || !"3".equals(str(u, "rolecode"))) {
				return fail(1004, "Only a parent can create a family group");
			}
			if (familyOf(num(u, "uid")) != null) {
				return fail(1003, "You already have a family group");
			}
			JsonObject f = new JsonObject();
			f.addProperty("qid", nextId("families", "qid"));
			f.addProperty("uid", num(u, "uid"));
			JsonArray members = new JsonArray();
			members.add(member(num(u, "uid"), 1));
			f.add("members", members);
			arr("families").add(f);
			return ok(null);
		});
		on("qun.do:addquser", r -> {
			if (r.param("age") != null) { // the add-child dialog sends the child's age, school and address
				return HomeActions.addChild(r);
			}
			JsonObject f = myFamily(r);
			String phone = r.param("phone");
			if (f == null) {
				return fail(1004, "Only a parent of this family group can change it");
			}
			if (memberByPhone(f, phone) != null) {
				return fail(1003, "This phone number is already in the family group");
			}
			JsonObject u = find(users(), o -> str(o, "phone").equals(phone));
			if (u != null && !str(u, "rolecode").equals(r.param("rolecode"))) {
				return fail(1005, "This phone number belongs to another kind of account");
			}
			JsonObject m = member(u == null ? 0 : num(u, "uid"), u == null ? 2 : 1);
			if (u == null) {
				m.addProperty("phone", phone);
				m.addProperty("rolecode", r.param("rolecode"));
			}
			m.addProperty("nickname", r.param("nickname"));
			m.addProperty("gradeid", r.paramInt("gradeid", 0));
			f.getAsJsonArray("members").add(m);
			return ok(quser(m));
		});
		on("qun.do:updatequser", r -> {
			JsonObject f = myFamily(r);
			JsonObject m = f == null ? null : memberByPhone(f, r.param("phone"));
			if (m == null) {
				return fail(1002, "No such member in the family group");
			}
			m.addProperty("nickname", r.param("nickname"));
			m.addProperty("gradeid", r.paramInt("gradeid", 0));
			return ok(quser(m));
		});
		on("qun.do:delquser", r -> {
			JsonObject f = myFamily(r);
			JsonObject m = f == null ? null : memberByPhone(f, r.param("phone"));
			if (m == null) {
				return fail(1002, "No such member in the family group");
			}
			if (num(m, "uid") == num(f, "uid")) {
				return fail(1004, "The creator of the family group cannot be removed");
			}
			f.getAsJsonArray("members").remove(m);
			return ok(null);
		});

		on("chat.do:info", r -> {
			JsonObject f = familyOf(r.paramLong("uid"));
			return ok(f == null ? null : qun(f));
		});
		on("chat.do:getOfflineChat", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject c : filter(arr("chats"), o -> num(o, "toUid") == r.paramLong("uid") && num(o, "unread") == 1)) {
				c.addProperty("unread", 0);
				a.add(c);
			}
			return ok(a);
		});
		on("chat.do:getOfflineAskChat", r -> {
			String qid = r.param("qid");
			JsonObject u = user(r.paramLong("uid"));
			if (u == null || find(arr("tenClasses"), c -> str(c, "uuid").equals(qid)) == null) {
				return fail(1002, "No such class");
			}
			if (r.param("content") != null) {
				JsonObject c = new JsonObject();
				c.addProperty("id", nextId("chats", "id"));
				c.addProperty("qid", qid);
				c.addProperty("fromUid", num(u, "uid"));
				c.addProperty("nickName", str(u, "nickName"));
				c.addProperty("content", r.param("content"));
				c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				arr("chats").add(c);
			}
			return ok(filter(arr("chats"), o -> str(o, "qid").equals(qid)));
		});
	}

	static JsonObject member(long uid, int status) {
		JsonObject m = new JsonObject();
		m.addProperty("uid", uid);
		m.addProperty("status", status);
		return m;
	}

	/** The family group the signed-in parent belongs to, when it is the group qid names. */
	static JsonObject myFamily(Req r) {
		JsonObject me = r.me();
		JsonObject f = me == null ? null : familyOf(num(me, "uid"));
		return f != null && "3".equals(str(me, "rolecode")) && num(f, "qid") == r.paramLong("qid") ? f : null;
	}

	static JsonObject memberByPhone(JsonObject f, String phone) {
		return find(f.getAsJsonArray("members"), m -> str(quser(m), "phone").equals(phone));
	}

	/** A group as the app's Qun<QunMember>: {qid, qusers}. */
	static JsonObject qun(JsonObject f) {
		JsonArray users = new JsonArray();
		for (JsonElement m : f.getAsJsonArray("members")) {
			users.add(quser(m.getAsJsonObject()));
		}
		JsonObject q = new JsonObject();
		q.addProperty("qid", num(f, "qid"));
		q.add("qusers", users);
		return q;
	}

	/** A member as the app's QunMember: the account's data, with the name and grade the group gave it. */
	static JsonObject quser(JsonObject m) {
		JsonObject u = user(num(m, "uid"));
		JsonObject q = new JsonObject();
		q.addProperty("uid", num(m, "uid"));
		q.addProperty("nickname", m.has("nickname") ? str(m, "nickname") : u == null ? "" : str(u, "nickName"));
		q.addProperty("petName", u == null ? "" : str(u, "petName"));
		q.addProperty("phone", u == null ? str(m, "phone") : str(u, "phone"));
		q.addProperty("rolecode", u == null ? str(m, "rolecode") : str(u, "rolecode"));
		q.addProperty("username", u == null ? "" : str(u, "username"));
		q.addProperty("status", num(m, "status"));
		q.addProperty("gradeid", m.has("gradeid") ? num(m, "gradeid") : u == null ? 0 : num(u, "gradeid"));
		return q;
	}
}
