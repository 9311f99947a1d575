// Replacement server (see StubServer.kt): join applications (lawyer, broker and provider profiles) and providers' service items.
package stubserver

private val applyFields = listOf("name", "phone", "weiXin", "userAddress", "opAddress", "organization", "organizationYear",
    "licence", "userImages", "content", "serveKind", "buKind", "authentication", "applyType", "organizationCard")

/** A profile as the app reads it: the stored row, its rating (from its likes) and the caller's flags. */
internal fun StubServer.applyJson(r: StubServer.Req, row: Map<String, Any?>): MutableMap<String, Any?> {
    val user = caller(r)
    val id = row["id"]
    val likes = table("attention").filter { it["superUser"] == id }
    val followed = user != null && table("collect").any { it["addUser"] == user.id && it["superId"] == id && it["readType"] == "keep" }
    val liked = user != null && likes.any { it["addUser"] == user.id }
    val flag = { yes: Boolean -> if (yes) "1" else "0" }
    return (row + mapOf("giveCount" to likes.size, "favorable" to likes.size, "favor" to if (likes.isEmpty()) "" else "${minOf(5, likes.size)}.0",
        "attentionType" to flag(followed), "collectType" to flag(followed), "giveType" to flag(liked))).toMutableMap()
}

fun StubServer.applyRoutes() {
    // Create (no id) or update the caller's own profile; approved at once (there is no admin here), which gives the
    // user that identity. {audit: " 3", id} alone revokes it.
    route("/xhouse/apple/attorneyApply/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val own = table("apply").firstOrNull { it["id"] == r["id"] && it["userId"] == user.id }
        if (r["id"].isNotEmpty() && own == null) return@route fail(101, "申请不存在")
        if (own != null && r["audit"].trim() == "3") {
            own["audit"] = 3
            return@route ok(msg = "已撤销")
        }
        val row = own ?: mutableMapOf<String, Any?>("id" to nextId(), "userId" to user.id, "noReason" to null,
            "addTime" to now()).also { table("apply").add(0, it) }
        applyFields.forEach { row[it] = r[it] }
        row["username"] = user.username
        row["userHead"] = user.head
        row["audit"] = 1
        user.identity = r["applyType"]
        ok(msg = "提交成功")
    }
    route("/xhouse/apple/attorneyApply/loadById") { r ->
        val row = table("apply").firstOrNull { it["id"] == r["id"] } ?: return@route fail(101, "申请不存在")
        applyJson(r, row).apply {
            this["itemDTO"] = table("item").filter { it["facilitatorId"] == row["id"] && it["audit"] != "4" }
            this["ratingDTO"] = table("rating").filter { it["superId"] == row["id"] }
        }.let { ok(it) }
    }
    // Approved profiles by type, region (province + city, no spaces, from the start of the address), service kind
    // and owner; favorable "5" puts the best rated first, "1" the lowest; newest first otherwise.
    route("/xhouse/apple/attorneyApply/loadPageList") { r ->
        var rows = table("apply").filter { row ->
            row["audit"] == 1 && row["applyType"] == r["applyType"] &&
                row["userAddress"].toString().replace(" ", "").startsWith(r["userAddress"].replace(" ", "")) &&
                (r["serveKind"] in listOf("", "null") || row["serveKind"] == r["serveKind"]) &&
                (r["userId"].isEmpty() || row["userId"] == r["userId"])
        }.map { applyJson(r, it) }
        if (r["favorable"] == "5") rows = rows.sortedByDescending { it["favorable"] as Int }
        if (r["favorable"] == "1") rows = rows.sortedBy { it["favorable"] as Int }
        val fees = config.getAsJsonObject("lawyerFees")
        val limit = r["limit"].toIntOrNull() ?: rows.size.coerceAtLeast(1)
        val from = ((r["page"].toIntOrNull() ?: 1) - 1) * limit
        ok(mapOf("housingDTO" to rows.drop(from).take(limit), "lawyers" to mapOf("content" to fees["content"].asString),
            "dealAge" to fees["dealAge"].asDouble, "deal" to fees["deal"].asDouble,
            "rentAge" to fees["rentAge"].asDouble, "rent" to fees["rent"].asDouble), rows.size)
    }
    // The caller's own applications, whatever their audit.
    route("/xhouse/apple/attorneyApply/loadList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val rows = table("apply").filter { it["userId"] == user.id }.map { applyJson(r, it) }
        ok(rows, rows.size)
    }
    // A provider's service items: created or edited by their owner; {audit: "4", id} takes one down.
    route("/xhouse/apple/item/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val own = table("item").firstOrNull { it["id"] == r["id"] && it["addUser"] == user.id }
        if (r["id"].isNotEmpty() && own == null) return@route fail(101, "服务不存在")
        if (own != null && r["audit"] == "4") {
            own["audit"] = "4"
            return@route ok(msg = "已下架")
        }
        val facilitator = table("apply").firstOrNull { it["userId"] == user.id && it["applyType"] == "facilitator" && it["audit"] == 1 }
        val row = own ?: mutableMapOf<String, Any?>("id" to nextId(), "addUser" to user.id,
            "facilitatorId" to (facilitator?.get("id") ?: user.id)).also { table("item").add(0, it) }
        listOf("name", "money", "image", "content", "detailed").forEach { row[it] = r[it] }
        row["audit"] = "1"
        inform(user.id, "服务审核通过", "您的服务「${row["name"]}」已上架")
        ok(msg = "保存成功")
    }
    route("/xhouse/apple/item/loadList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val rows = table("item").filter { it["addUser"] == user.id && it["audit"] != "4" }
        ok(mapOf("itemDTOS" to rows), rows.size)
    }
}
