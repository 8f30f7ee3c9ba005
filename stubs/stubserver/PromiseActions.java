/* Stand-in server (see StubServer): the actions of the app's promise screens. */
package stubserver;

class PromiseActions extends StubServer {

	static void register() {
	}
}
