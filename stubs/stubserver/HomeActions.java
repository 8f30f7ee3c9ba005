/* Stand-in server (see StubServer): the actions of the app's home screens (home, main, my info, the donator and
 * better-education pages) and of the add-child dialog. Data: "sponsoredChildren" {sponsorId, uid, nickName, school,
 * address} and "donations" {uid, date, amount, use, count} of seed.json; the current youth activity is the newest
 * forum topic marked isActivity; better-education topics are WebActions' "betterPosts" (forumcode "better_edu" when
 * they name none). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeActions extends StubServer {

	static final int PAGE_SIZE = 10;

	static void register() {
		// ResponseMsg<YoungActivity> {postId, title}; no t when there is none
		on("bbsws.do:getCurrentYoungActivity", r -> {
			JsonObject current = null;
			for (JsonObject t : filter(arr("forumTopics"), o -> "1".equals(str(o, "isActivity")))) {
				if (current == null || str(t, "createTime").compareTo(str(current, "createTime")) > 0) {
					current = t;
				}
			}
			if (current == null) {
				return ok(null);
			}
			JsonObject a = new JsonObject();
			a.addProperty("postId", num(current, "topicid"));
			a.addProperty("title", str(current, "title"));
			return ok(a);
		});
		// List<Student> {uid, nickName}: the students of the teacher's classes
		on("user.do:getAllStudent", r -> {
			JsonArray students = new JsonArray();
			for (JsonObject c : filter(arr("classes"), o -> num(o, "teacher") == r.paramLong("uid"))) {
				for (JsonElement id : c.getAsJsonArray("students")) {
					JsonObject u = user(id.getAsLong());
					JsonObject s = new JsonObject();
					s.addProperty("uid", id.getAsLong());
					s.addProperty("nickName", u == null ? "" : str(u, "nickName"));
					students.add(s);
				}
			}
			return ok(students);
		});
		on("sponsor.do:listChildren", r -> ok(page(filter(arr("sponsoredChildren"),
				o -> num(o, "sponsorId") == r.paramLong("sponsorId")), r.paramInt("pageNumber", 1), PAGE_SIZE)));
		on("sponsor.do:listDonation", r -> ok(page(filter(arr("donations"), o -> num(o, "uid") == r.paramLong("uid")),
				r.paramInt("pageNumber", 1), PAGE_SIZE)));
		on("better.do:getContent", r -> ok(page(filter(arr("betterPosts"),
				o -> (o.has("forumcode") ? str(o, "forumcode") : "better_edu").equals(r.param("forumcode"))),
				r.paramInt("pageNumber", 1), PAGE_SIZE)));
	}

	/**
	 * The add-child dialog (qun.do?action=addquser with the child's age, school and address): a parent without a
	 * child gets a child account (user name = phone, a password sent to that phone by SMS) in their family group,
	 * which is created when they have none. ControlActions hands these requests here.
	 */
	static JsonObject addChild(Req r) {
		JsonObject parent = user(r.paramLong("uid"));
		String phone = r.param("phone");
		if (parent == null || !"3".equals(str(parent, "rolecode"))) {
			return fail(1004, "Only a parent can add a child account");
		}
		if (childOf(num(parent, "uid")) != null) {
			return fail(1003, "You already have a child account");
		}
		if (find(users(), o -> str(o, "phone").equals(phone)) != null) {
			return fail(1005, "This phone number is already registered");
		}
		JsonObject c = new JsonObject();
		c.addProperty("uid", nextId("users", "uid"));
		c.addProperty("phone", phone);
		c.addProperty("username", phone);
		c.addProperty("password", String.format("%06d", random.nextInt(1000000)));
		c.addProperty("rolecode", "4");
		c.addProperty("nickName", r.param("nickName"));
		c.addProperty("petName", r.param("nickName"));
		c.addProperty("age", r.param("age"));
		c.addProperty("school", r.param("school"));
		c.addProperty("address", r.param("address"));
		c.addProperty("flowers", 0.0);
		c.addProperty("happyPromise", "");
		c.addProperty("genType", 1);
		c.addProperty("isactive", 1);
		c.addProperty("sponsor", 0);
		c.addProperty("gradeid", 0);
		c.addProperty("invite_uid", num(parent, "uid"));
		c.addProperty("app_version", str(parent, "app_version"));
		c.add("province", parent.get("province"));
		users().add(c);
		JsonObject f = familyOf(num(parent, "uid"));
		if (f == null) {
			f = new JsonObject();
			f.addProperty("qid", nextId("families", "qid"));
			f.addProperty("uid", num(parent, "uid"));
			f.add("members", new JsonArray());
			f.getAsJsonArray("members").add(FamilyActions.member(num(parent, "uid"), 1));
			arr("families").add(f);
		}
		f.getAsJsonArray("members").add(FamilyActions.member(num(c, "uid"), 1));
		sms(phone, str(c, "password"));
		return ok(null);
	}
}
