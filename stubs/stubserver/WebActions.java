/* Stand-in server (see StubServer): the actions of the app's web screens. */
package stubserver;

class WebActions extends StubServer {

	static void register() {
	}
}
