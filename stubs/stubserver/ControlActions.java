/* Stand-in server (see StubServer): the actions of the app's control screens. */
package stubserver;

class ControlActions extends StubServer {

	static void register() {
	}
}
