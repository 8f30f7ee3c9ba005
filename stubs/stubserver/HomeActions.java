/* Stand-in server (see StubServer): the actions of the app's home screens. */
package stubserver;

class HomeActions extends StubServer {

	static void register() {
	}
}
