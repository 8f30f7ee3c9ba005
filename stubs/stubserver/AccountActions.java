/* Stand-in server (see StubServer): the actions of the app's account screens. */
package stubserver;

class AccountActions extends StubServer {

	static void register() {
	}
}
