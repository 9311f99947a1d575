// Replacement server (see StubServer.kt): house listings and wanted requests, their search and matching, search history.
package stubserver

fun StubServer.housingRoutes() {
}
