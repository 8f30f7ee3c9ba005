/* Stand-in server (see StubServer): the actions of the app's family screens. */
package stubserver;

class FamilyActions extends StubServer {

	static void register() {
	}
}
