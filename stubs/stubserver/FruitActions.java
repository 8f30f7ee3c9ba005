/* Stand-in server (see StubServer): the actions of the app's fruit screens. */
package stubserver;

class FruitActions extends StubServer {

	static void register() {
	}
}
