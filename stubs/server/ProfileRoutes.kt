// Replacement server (see StubServer.kt): profile edits, gold ledger and balance, contact unlocks, renewal plans.
package stubserver

fun StubServer.profileRoutes() {
}
