// Replacement server (see StubServer.kt): follows (collect), likes (attention), comments (rating), browse records, and the per-user flags other lists show.
package stubserver

fun StubServer.socialRoutes() {
}
