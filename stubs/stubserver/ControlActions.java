/* Stand-in server (see StubServer): the actions of parental controls and the profile (allowed websites, the tablet
 * use time, mobile data, the area, the head picture) and of the about-child lists. Data of seed.json: "urlSettings"
 * {id, uid, addrName, addrUrl}, "actionHistory", "actionSuggests" and "growthSuggests" {uid, daysAgo, title,
 * content}, all kept under the child's uid (a parent's uid means the parent's child, as in MediaActions); users'
 * mobileBytes, province, city and area. The tablet use time is MediaActions' limit of type 3, which also keeps the
 * start_time and end_time the request names. The about-child lists and the mobile data are answered without the
 * envelope: the app reads them with its own AsyncHttpClient calls. Uploaded head pictures are served as
 * headimg/<uid>_o.png by the resource host. */
package stubserver;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ControlActions extends StubServer {

	static final int PAGE_SIZE = 10;

	static void register() {
		on("internet.do:getSetting", r -> {
			JsonObject child = MediaActions.child(r.paramLong("uid"));
			JsonArray list = new JsonArray();
			if (child != null) {
				for (JsonObject s : filter(arr("urlSettings"), o -> num(o, "uid") == num(child, "uid"))) {
					list.add(s);
				}
			}
			return ok(list);
		});
		on("internet.do:saveSetting", r -> {
			JsonObject child = MediaActions.child(r.paramLong("uid"));
			if (child == null) {
				return fail(1003, "There is no child in your family group");
			}
			if (r.param("addrName") == null || r.param("addrName").isEmpty() || r.param("addrUrl") == null
					|| r.param("addrUrl").isEmpty()) {
				return fail(1006, "Please give the name and the address of the website");
			}
			JsonObject s = new JsonObject();
			s.addProperty("id", nextId("urlSettings", "id"));
			s.addProperty("uid", num(child, "uid"));
			s.addProperty("addrName", r.param("addrName"));
			s.addProperty("addrUrl", r.param("addrUrl"));
			arr("urlSettings").add(s);
			return ok(null);
		});
		// only the signed-in parent (or child) of the child the address is kept for may delete it
		on("internet.do:delSetting", r -> {
			JsonObject me = r.me();
			JsonObject child = me == null ? null : MediaActions.child(num(me, "uid"));
			JsonObject s = find(arr("urlSettings"), o -> num(o, "id") == r.paramLong("id"));
			if (s == null || child == null || num(s, "uid") != num(child, "uid")) {
				return fail(1002, "No such website");
			}
			arr("urlSettings").remove(s);
			return ok(null);
		});

		// UserMobileBytesInfo {childBytes, parentBytes, role}, in kB; the parent's figure only for role 3
		on("user.do:getUserMobileBytes", r -> {
			JsonObject me = user(r.paramLong("uid"));
			JsonObject child = MediaActions.child(r.paramLong("uid"));
			JsonObject o = new JsonObject();
			o.addProperty("childBytes", child == null ? null : num(child, "mobileBytes") / 1024 + "kb");
			if ("3".equals(r.param("role")) && me != null) {
				o.addProperty("parentBytes", num(me, "mobileBytes") / 1024 + "kb");
			}
			o.addProperty("role", r.paramInt("role", 0));
			return raw(o);
		});

		// the user's province, city and area; the changed user
		on("qun.do:updateuserregion", r -> {
			JsonObject u = user(r.paramLong("uid"));
			if (u == null) {
				return fail(1002, "No such user");
			}
			u.add("province", region("provinceid", r.paramLong("provinceid")));
			u.add("city", region("cityid", r.paramLong("cityid")));
			u.add("area", region("areaid", r.paramLong("areid")));
			return ok(u);
		});

		// multipart uid + imgFile; the signed-in user's own picture only
		on("upload.do:uploadHeaderImage", r -> {
			JsonObject me = r.me();
			byte[] img = r.files.get("imgFile");
			if (me == null || num(me, "uid") != r.paramLong("uid")) {
				return fail(401, "Please log in again");
			}
			if (img == null || img.length == 0) {
				return fail(1006, "No picture was sent");
			}
			uploads.put("/headimg/" + num(me, "uid") + "_o.png", img);
			return ok(null);
		});

		// the about-child lists: a bare JSON array of {title, content}, page by page
		aboutChild("getActionHistory", "actionHistory", false);
		aboutChild("getActionHistoryByYesToday", "actionHistory", true);
		aboutChild("getActionSuggest", "actionSuggests", false);
		aboutChild("getActionSuggestByYestoday", "actionSuggests", true);
		aboutChild("getGrowthSuggest", "growthSuggests", false);
		aboutChild("getGrowthSuggestByYestoday", "growthSuggests", true);
	}

	static JsonObject region(String idField, long id) {
		JsonObject o = new JsonObject();
		o.addProperty(idField, id);
		return o;
	}

	static void aboutChild(String action, String array, boolean yesterdayOnly) {
		on("user.do:" + action, r -> {
			JsonObject child = MediaActions.child(r.paramLong("uid"));
			List<JsonObject> rows = filter(arr(array), o -> child != null && num(o, "uid") == num(child, "uid")
					&& (!yesterdayOnly || num(o, "daysAgo") == 1));
			JsonArray list = new JsonArray();
			for (JsonElement e : page(rows, r.paramInt("page", 1), PAGE_SIZE).getAsJsonArray("dataList")) {
				JsonObject row = new JsonObject();
				row.add("title", e.getAsJsonObject().get("title"));
				row.add("content", e.getAsJsonObject().get("content"));
				list.add(row);
			}
			return raw(list);
		});
	}
}
