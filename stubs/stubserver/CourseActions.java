/* Stand-in server (see StubServer): the actions of the app's course screens. */
package stubserver;

class CourseActions extends StubServer {

	static void register() {
	}
}
