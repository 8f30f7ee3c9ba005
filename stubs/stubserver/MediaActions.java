/* Stand-in server (see StubServer): the actions of the app's media screens. */
package stubserver;

class MediaActions extends StubServer {

	static void register() {
	}
}
