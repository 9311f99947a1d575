// Replacement server (see StubServer.kt): join applications (lawyer, broker and provider profiles) and providers' service items.
package stubserver

fun StubServer.applyRoutes() {
}
