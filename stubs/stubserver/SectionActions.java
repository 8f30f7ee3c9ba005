/* Stand-in server (see StubServer): the actions of the app's section screens. */
package stubserver;

class SectionActions extends StubServer {

	static void register() {
	}
}
