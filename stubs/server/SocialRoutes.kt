// Replacement server (see StubServer.kt): follows (collect), likes (attention), comments (rating), browse records, and the per-user flags other lists show.
package stubserver

fun StubServer.socialRoutes() {
    // Comments on any record id (house, join application, news item), newest first.
    route("/xhouse/rating/rating/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        table("rating").add(0, mutableMapOf("id" to nextId(), "superId" to r["superId"], "content" to r["content"],
            "addUser" to user.id, "addUsername" to user.username, "addUserHead" to user.head.ifEmpty { null },
            "addTime" to now()))
        ok(msg = "评论成功")
    }
    route("/xhouse/rating/rating/loadList") { r ->
        val rows = table("rating").filter { it["superId"] == r["superId"] }
        ok(rows, rows.size)
    }
    // A view of a record: the caller's browse record (collect, readType "record"), newest first, one per record.
    route("/xhouse/api/common/saveBusinessRecord") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        table("collect").removeIf { it["addUser"] == user.id && it["readType"] == "record" && it["superId"] == r["serviceId"] }
        table("collect").add(0, mutableMapOf("id" to nextId(), "addUser" to user.id, "superId" to r["serviceId"],
            "collectType" to r["serviceType"], "readType" to "record",
            "addTime" to now()))
        ok()
    }
    // Follow a record (collect, readType "keep"), once per user; unfollow by its id and readType.
    route("/xhouse/collect/collect/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        if (table("collect").none { it["addUser"] == user.id && it["readType"] == "keep" && it["superId"] == r["superId"] })
            table("collect").add(0, mutableMapOf("id" to nextId(), "addUser" to user.id, "superId" to r["superId"],
                "collectType" to r["collectType"], "readType" to "keep",
                "addTime" to now()))
        ok(msg = "关注成功")
    }
    route("/xhouse/collect/collect/dropByPo") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        table("collect").removeIf { it["addUser"] == user.id && it["readType"] == r["readType"] && it["superId"] == r["superId"] }
        ok(msg = "取消成功")
    }
    // The caller's follows (readType "keep") or browse records ("record"), newest first, by kind of record.
    route("/xhouse/collect/collect/loadList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val ids = table("collect").filter { it["addUser"] == user.id && it["readType"] == r["readType"] }.map { it["superId"] }
        val applies = ids.mapNotNull { id -> table("apply").firstOrNull { it["id"] == id } }.map { applyJson(r, it) }
        ok(mapOf("housing" to ids.mapNotNull { id -> table("housing").firstOrNull { it["id"] == id } }.map { withFlags(it, r) },
            "facilitator" to applies.filter { it["applyType"] == "facilitator" }, "lawyer" to applies.filter { it["applyType"] == "lawyer" },
            "broker" to applies.filter { it["applyType"] == "broker" },
            "inform" to ids.mapNotNull { id -> table("advisory").firstOrNull { it["id"] == id } }))
    }
    // Clears the caller's browse history; the records stay as read marks (readType "read") for the message counts.
    route("/xhouse/collect/collect/dropByAll") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        table("collect").filter { it["addUser"] == user.id && it["readType"] == "record" }.forEach { it["readType"] = "read" }
        ok(msg = "清空成功")
    }
    // Like a record (attention: superUser = the record's id), once per user; a record's giveCount counts its likes.
    route("/xhouse/attention/attention/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        if (table("attention").none { it["addUser"] == user.id && it["superUser"] == r["superUser"] })
            table("attention").add(mutableMapOf("id" to nextId(), "addUser" to user.id, "superUser" to r["superUser"], "type" to r["type"]))
        ok(msg = "点赞成功")
    }
    route("/xhouse/attention/attention/delByPo") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        table("attention").removeIf { it["addUser"] == user.id && it["superUser"] == r["superUser"] }
        ok(msg = "取消成功")
    }
}

/** [row] with its like count and the caller's flags: collectType/attentionType (follows it), giveType (liked it). */
fun StubServer.withFlags(row: Map<String, Any?>, r: StubServer.Req): Map<String, Any?> {
    val user = caller(r)
    val likes = table("attention").filter { it["superUser"] == row["id"] }
    val followed = if (user != null && table("collect").any { it["addUser"] == user.id && it["superId"] == row["id"] && it["readType"] == "keep" }) "1" else "0"
    return row + mapOf("giveCount" to likes.size, "collectType" to followed, "attentionType" to followed,
        "giveType" to if (user != null && likes.any { it["addUser"] == user.id }) "1" else "0")
}
