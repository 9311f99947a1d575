// Replacement server (see StubServer.kt): news items (advisory), paid advertisements and their prices, file downloads, protocol texts.
package stubserver

fun StubServer.advisoryRoutes() {
    // The home feed: approved news items, the topped ones first (slot 1 first), then the newest; with the caller's flags.
    route("/xhouse/advisory/advisory/loadPageList") { r ->
        val rows = table("advisory").filter { it["audit"].toString() == "1" }
            .sortedWith(compareBy<Map<String, Any?>> { (it["top"] as? String)?.toIntOrNull() ?: Int.MAX_VALUE }
                .thenByDescending { it["id"].toString().toLongOrNull() ?: 0 })
        page(r, rows.map { withFlags(it, r) })
    }
    // Publish a news item (approved at once: there is no review desk here); answers its id, which a video item pays with.
    route("/xhouse/advisory/advisory/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val row = mutableMapOf<String, Any?>("id" to nextId(), "title" to r["title"], "content" to r["content"],
            "images" to r["images"], "top" to r["top"].ifEmpty { null }, "money" to (r["money"].toDoubleOrNull() ?: 0.0),
            "career" to r["career"], "addUser" to user.id, "addUsername" to user.username, "addUserHead" to user.head,
            "addTime" to now(), "audit" to "1")
        table("advisory").add(row)
        ok(mapOf("id" to row["id"]), msg = "发布成功")
    }
    // One news item: its publisher's name, avatar and phone, the caller's flags and its comments, newest first.
    route("/xhouse/advisory/advisory/loadById") { r ->
        val row = table("advisory").firstOrNull { it["id"] == r["id"] } ?: return@route fail(101, "资讯不存在")
        val author = users.firstOrNull { it.id == row["addUser"] }
        ok(withFlags(row, r) + mapOf("addUsername" to author?.username, "addUserHead" to author?.head, "phone" to author?.phone,
            "ratingDTO" to table("rating").filter { it["superId"] == row["id"] }))
    }
    // The caller's own news items and advertisements, whatever their audit.
    route("/xhouse/advisory/advisory/loadList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val rows = table("advisory").filter { it["addUser"] == user.id }
        ok(rows, rows.size)
    }
    route("/xhouse/advisory/advisory/del") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        if (!table("advisory").removeIf { it["id"] == r["id"] && it["addUser"] == user.id }) fail(101, "资讯不存在")
        else ok(msg = "删除成功")
    }
    // An advertisement's gold price for days, weeks and months at its place, from the data file (a place not
    // listed there costs as a news item).
    fun adPrice(place: String, day: String, week: String, month: String): Int {
        val prices = config.getAsJsonObject("adPrices").let { (it[place] ?: it["inform"]).asJsonObject }
        return listOf("day" to day, "week" to week, "month" to month).sumOf { (k, n) -> prices[k].asInt * (n.toIntOrNull() ?: 0) }
    }
    route("/xhouse/price/price/loadOne") { r -> ok(mapOf("money" to adPrice(r["place"], r["day"], r["week"], r["month"]).toString())) }
    // Publish (or, with an id, edit) an advertisement paid with gold; an advertisement in the news (place "inform") is
    // a news item of the caller's, shown at once (no review desk here). {audit: "4", id} alone takes an item down.
    route("/xhouse/Advertising/advertising/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val own = table("advisory").firstOrNull { it["id"] == r["id"] && it["addUser"] == user.id }
        if (r["id"].isNotEmpty() && own == null) return@route fail(101, "广告不存在")
        if (own != null && r["audit"] == "4") {
            own["audit"] = "3"
            return@route ok(msg = "已下架")
        }
        val price = adPrice(r["place"], r["showDay"], r["showWeek"], r["showMonth"])
        if (!pay(user, price, "发布广告")) return@route fail(101, "金币余额不足")
        val row = own ?: mutableMapOf<String, Any?>("id" to nextId(), "addUser" to user.id, "addUsername" to user.username,
            "addUserHead" to user.head, "addTime" to now())
            .also { table("advisory").add(it) }
        listOf("place", "formShape", "title", "content", "images", "startDate", "endDate").forEach { row[it] = r[it] }
        listOf("showDay", "showWeek", "showMonth").forEach { row[it] = r[it].toIntOrNull() ?: 0 }
        row["top"] = r["top"].ifEmpty { null }
        row["money"] = price.toDouble()
        row["audit"] = "1"
        ok(msg = "发布成功")
    }
    // Renew an advertisement: the gold for more days, weeks and months at its place is taken, and its end date (or
    // today, if that is later) moves on by them.
    route("/xhouse/Advertising/advertising/renew") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val row = table("advisory").firstOrNull { it["id"] == r["id"] && it["addUser"] == user.id } ?: return@route fail(101, "广告不存在")
        if (!pay(user, adPrice(row["place"].toString(), r["showDay"], r["showWeek"], r["showMonth"]), "续费广告")) return@route fail(101, "金币余额不足")
        val format = java.text.SimpleDateFormat("yyyy-MM-dd")
        val end = java.util.Calendar.getInstance()
        runCatching { format.parse(row["endDate"].toString()) }.getOrNull()?.takeIf { it.after(end.time) }?.let { end.time = it }
        end.add(java.util.Calendar.DAY_OF_MONTH, (r["showDay"].toIntOrNull() ?: 0) + 7 * (r["showWeek"].toIntOrNull() ?: 0))
        end.add(java.util.Calendar.MONTH, r["showMonth"].toIntOrNull() ?: 0)
        row["endDate"] = format.format(end.time)
        ok(msg = "续费成功")
    }
    // Downloadable files, listed from the data file and served at their fileDown path (an entry without content
    // is listed but not on the server).
    val fileDowns = config.getAsJsonArray("fileDowns").map { it.asJsonObject }
    fileDowns.filter { it.has("content") }
        .forEach { files[it["fileDown"].asString.removePrefix("/files/")] = it["content"].asString.toByteArray() }
    // A protocol or notice text by its genre (e.g. "trumpet"), from the data file.
    route("/xhouse/protocol/protocol/loadOne") { r ->
        config.getAsJsonArray("protocols").map { it.asJsonObject }.firstOrNull { it["genre"].asString == r["genre"] }
            ?.let { ok(it) } ?: fail(101, "协议不存在")
    }
    route("/xhouse/file/fileDown/loadList") {
        ok(fileDowns.map { mapOf("fileName" to it["fileName"].asString, "fileDown" to it["fileDown"].asString) }, fileDowns.size)
    }
}
