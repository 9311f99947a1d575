// Replacement server (see StubServer.kt): notices (inform), reports and their quota, invoices.
package stubserver

fun StubServer.messageRoutes() {
}
