// Replacement server (see StubServer.kt): main screen: message counts, dictionaries, home counters, my statistics, banners, log out, app price config.
package stubserver

fun StubServer.homeRoutes() {
}
