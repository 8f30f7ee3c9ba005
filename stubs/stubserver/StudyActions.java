/* Stand-in server (see StubServer): the actions of the app's study screens. */
package stubserver;

class StudyActions extends StubServer {

	static void register() {
	}
}
