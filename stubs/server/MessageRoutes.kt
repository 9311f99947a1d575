// Replacement server (see StubServer.kt): notices (inform), reports and their quota, invoices, rants (disclose).
package stubserver

fun StubServer.messageRoutes() {
    // The caller's own rants, taken-down ones included.
    route("/xhouse/disclose/disclose/loadPageList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val rows = table("disclose").filter { it["addUser"] == user.id }
        ok(rows, rows.size)
    }
    route("/xhouse/disclose/disclose/del") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        if (!table("disclose").removeIf { it["id"] == r["id"] && it["addUser"] == user.id }) fail(101, "吐槽不存在")
        else ok(msg = "删除成功")
    }
    // A rant: created (no id) or edited by its author, shown at once (audit 1: there is no admin here);
    // {audit: "3", id} with no content takes it down.
    route("/xhouse/disclose/disclose/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val own = table("disclose").firstOrNull { it["id"] == r["id"] && it["addUser"] == user.id }
        if (r["id"].isNotEmpty() && own == null) return@route fail(101, "吐槽不存在")
        val row = own ?: mutableMapOf<String, Any?>("id" to nextId(), "addUser" to user.id,
            "addTime" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date())).also { table("disclose").add(0, it) }
        if (own == null || r["content"].isNotEmpty()) {
            row["content"] = r["content"]
            row["aim"] = r["aim"]
        }
        row["audit"] = r["audit"].trim().toIntOrNull() ?: 1
        ok(msg = "发布成功")
    }
}
