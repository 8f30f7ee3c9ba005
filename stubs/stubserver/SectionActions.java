/*
 * Stand-in server (see StubServer): the actions of the app's section screens.
 * Data: "yileyuan" {id, title, intro}: the games of the entertainment park, listed page by page.
 */
package stubserver;

class SectionActions extends StubServer {

	static final int PAGE_SIZE = 4;

	static void register() {
		on("yipark.do:yiParklist", r -> ok(page(filter(arr("yileyuan"), g -> true), r.paramInt("page", 1), PAGE_SIZE)));
	}
}
