/* Stand-in server (see StubServer): the actions of the app's account screens. */
package stubserver;

import com.google.gson.JsonObject;

class AccountActions extends StubServer {

	static void register() {
		on("user.do:loginByFacebook", r -> {
			JsonObject u = find(users(), o -> str(o, "facebookUserId").equals(r.param("userId")));
			if (u == null) {
				return fail(1002, "This Facebook account is not registered");
			}
			if (!str(u, "password").equals(r.param("password"))) {
				return fail(1001, "Wrong password");
			}
			return ok(u);
		});
		on("user.do:add", r -> {
			String phone = r.param("phone");
			if (find(users(), o -> str(o, "phone").equals(phone)) != null) {
				return fail(1005, "This phone number is already registered");
			}
			if (!r.param("verifycode").equals(lastSms(phone))) {
				return fail(1003, "Wrong verification code");
			}
			JsonObject u = new JsonObject();
			u.addProperty("uid", nextId("users", "uid"));
			u.addProperty("phone", phone);
			u.addProperty("username", phone);
			u.addProperty("password", r.param("password"));
			u.addProperty("rolecode", "3");
			u.addProperty("nickName", "");
			u.addProperty("petName", "");
			u.addProperty("flowers", 0.0);
			u.addProperty("happyPromise", "");
			u.addProperty("genType", 1);
			u.addProperty("isactive", 1);
			u.addProperty("sponsor", 0);
			u.addProperty("gradeid", 0);
			u.addProperty("invite_uid", 0);
			u.addProperty("app_version", "1");
			JsonObject province = new JsonObject();
			province.addProperty("provinceid", 0);
			u.add("province", province);
			users().add(u);
			return ok(u);
		});
		on("user.do:checkPhone", r -> {
			JsonObject u = find(users(), o -> str(o, "phone").equals(r.param("phone")));
			if (u == null) {
				return fail(1002, "This phone number is not registered");
			}
			if (!r.param("verifycode").equals(lastSms(r.param("phone")))) {
				return fail(1003, "Wrong verification code");
			}
			u.addProperty("mayResetPassword", true); // once, without signing in
			JsonObject t = new JsonObject();
			t.addProperty("uid", num(u, "uid"));
			return ok(t);
		});
		// your own password, your child's (as a parent), or once after checkPhone
		on("user.do:setPwd", r -> {
			long uid = r.paramLong("uid");
			JsonObject u = user(uid), me = r.me();
			JsonObject child = me == null ? null : childOf(num(me, "uid"));
			if (u == null || !(me != null && num(me, "uid") == uid || child != null && num(child, "uid") == uid
					|| u.remove("mayResetPassword") != null)) {
				return fail(1004, "Not allowed to change this password");
			}
			u.addProperty("password", r.param("pwd"));
			return ok(null);
		});
		// mobile data used since the last report, added up per user
		on("user.do:getUserBytes", r -> {
			JsonObject u = user(r.paramLong("uid"));
			if (u == null) {
				return fail(1002, "No such user");
			}
			u.addProperty("mobileBytes", num(u, "mobileBytes") + r.paramLong("bytes"));
			return ok(null);
		});
		on("user.do:clientInstallInfo", r -> {
			JsonObject i = new JsonObject();
			i.addProperty("version", r.param("version"));
			i.addProperty("where", r.param("where"));
			arr("installs").add(i);
			return ok(null);
		});
		// the whole current lists: the app replaces its bundled rows (is_system 1) with them
		on("qun.do:getnewcitydata", r -> ok(arr("cities")));
		on("qun.do:getallcitydata", r -> ok(arr("cities")));
		on("qun.do:getnewareadata", r -> ok(arr("areas")));
		on("qun.do:getallareadata", r -> ok(arr("areas")));
	}
}
