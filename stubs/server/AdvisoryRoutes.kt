// Replacement server (see StubServer.kt): news items (advisory), paid advertisements and their prices, file downloads, protocol texts.
package stubserver

fun StubServer.advisoryRoutes() {
}
