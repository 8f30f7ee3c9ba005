/*
 * Stand-in server (see StubServer): the actions of the app's media screens (videos, expert talks, music) and of the
 * entertainment manager's time limits.
 * Data: "videos" {id, formCode ("" for the featured list), title, videoDesc, url, absoluteUrl, absoluteImg, flowers,
 * plays, downloads}; "music" {id, musicTitle, absoluteUrl}; the files they name are served by the resource host from
 * files/. "limits" {uid, type (1 videos, 2 games), time}: the minutes a child may still watch or play; a parent's
 * request (a uid that is not a child's) means the parent's child.
 */
package stubserver;

import com.google.gson.JsonObject;

class MediaActions extends StubServer {

	static final int PAGE_SIZE = 4;

	static void register() {
		on("media.do:videolist", r -> ok(page(filter(arr("videos"), v -> str(v, "formCode").isEmpty()),
				r.paramInt("page", 1), PAGE_SIZE)));
		on("media.do:getfilmHall", r -> ok(page(filter(arr("videos"), v -> str(v, "formCode").equals(r.param("formCode"))),
				r.paramInt("page", 1), PAGE_SIZE)));
		// the user gives flowers from their own; with too few the video comes back unchanged
		on("media.do:addVideoFlowers", r -> {
			JsonObject v = find(arr("videos"), o -> num(o, "id") == r.paramLong("videoid"));
			JsonObject u = user(r.paramLong("uid"));
			if (v == null || u == null) {
				return fail(1002, "No such video or user");
			}
			int n = r.paramInt("flowers", 1);
			if (u.get("flowers").getAsDouble() >= n) {
				u.addProperty("flowers", u.get("flowers").getAsDouble() - n);
				v.addProperty("flowers", num(v, "flowers") + n);
			}
			return ok(v);
		});
		// type 0 a play, 1 a download
		on("media.do:count", r -> {
			JsonObject v = find(arr("videos"), o -> num(o, "id") == r.paramLong("videoId"));
			if (v == null) {
				return fail(1002, "No such video");
			}
			String field = r.paramInt("type", 0) == 1 ? "downloads" : "plays";
			v.addProperty(field, num(v, field) + 1);
			return ok(null);
		});
		on("media.do:musiclist", r -> ok(page(filter(arr("music"), m -> true), r.paramInt("page", 1), PAGE_SIZE)));
		on("yipark.do:getTime", r -> getLimit(r));
		on("yipark.do:getTime2", r -> getLimit(r));
		on("yipark.do:updateLimit", r -> {
			JsonObject child = child(r.paramLong("uid"));
			if (child == null) {
				return fail(1003, "There is no child in your family group");
			}
			int time = Integer.parseInt(r.param("time"));
			if (time < 0) {
				return fail(1004, "The time cannot be negative");
			}
			JsonObject l = limit(num(child, "uid"), r.paramInt("type", 1));
			if (l == null) {
				l = new JsonObject();
				l.addProperty("uid", num(child, "uid"));
				l.addProperty("type", r.paramInt("type", 1));
				arr("limits").add(l);
			}
			l.addProperty("time", time);
			if (r.param("start_time") != null) { // the tablet use time keeps its hours too
				l.addProperty("start_time", r.param("start_time"));
				l.addProperty("end_time", r.param("end_time"));
			}
			return ok(null);
		});
	}

	/** LimitSetting {time[, start_time, end_time]} */
	static JsonObject getLimit(Req r) {
		JsonObject child = child(r.paramLong("uid"));
		JsonObject l = child == null ? null : limit(num(child, "uid"), r.paramInt("type", 1));
		if (l == null) {
			return fail(1005, "No time has been set");
		}
		JsonObject o = new JsonObject();
		o.addProperty("time", num(l, "time"));
		if (l.has("start_time")) {
			o.add("start_time", l.get("start_time"));
			o.add("end_time", l.get("end_time"));
		}
		return ok(o);
	}

	/** The child a uid means: the user itself if a child, else the child in their family. */
	static JsonObject child(long uid) {
		JsonObject u = user(uid);
		return u != null && "4".equals(str(u, "rolecode")) ? u : childOf(uid);
	}

	static JsonObject limit(long uid, int type) {
		return find(arr("limits"), l -> num(l, "uid") == uid && num(l, "type") == type);
	}
}
