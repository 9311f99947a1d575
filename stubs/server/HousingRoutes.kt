// Replacement server (see StubServer.kt): house listings and wanted requests, their search and matching, search history.
package stubserver

/** Fields the app's beans read as numbers (never ""); area and money whole, as the int-typed beans need. */
private val housingInts = listOf("houseCount", "area", "money", "fixed", "houseFloor", "floor", "segmentation", "giveCount", "payFlag")

fun StubServer.housingRoutes() {
    // The caller's own records, whatever their audit: shape "out" = sale and rent listings, "in" = buy and rent requests.
    route("/xhouse/housing/housing/loadList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val shapes = if (r["shape"] == "in") listOf("buy", "lease") else listOf("sell", "rent")
        val rows = table("housing").filter { it["addUser"] == user.id && it["formShape"] in shapes }.map { withFlags(it, r) }
        ok(rows, rows.size)
    }
    route("/xhouse/housing/housing/del") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        if (!table("housing").removeIf { it["id"] == r["id"] && it["addUser"] == user.id }) fail(101, "房源不存在")
        else ok(msg = "删除成功")
    }
    // Create (id "") or update (owner only) a listing or request with every posted field; answers its id.
    route("/xhouse/housing/housing/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val old = table("housing").firstOrNull { it["id"] == r["id"] && r["id"].isNotEmpty() }
        if (old != null && old["addUser"] != user.id) return@route fail(101, "无权修改")
        val row = old ?: mutableMapOf<String, Any?>("id" to nextId(), "addUser" to user.id, "audit" to "1", "payFlag" to 0,
            "giveCount" to 0, "addTime" to now()).also { table("housing").add(0, it) }
        r.params.filterKeys { it != "id" && !(it == "audit" && r[it].isEmpty()) }.forEach { (k, v) ->
            row[k] = if (k in housingInts) v.toDoubleOrNull()?.toLong() ?: 0 else v
        }
        row["addUsername"] = user.username
        row["addUserHead"] = user.head.ifEmpty { null }
        val area = (row["area"] as? Number)?.toDouble() ?: 0.0
        row["unit"] = if (row["formShape"] == "sell" && area > 0) ((row["money"] as? Number)?.toDouble() ?: 0.0) / area else 0.0
        // A new record that pairs with other users' records is news to their owners.
        if (old == null) table("housing").filter { it["addUser"] != user.id && it["audit"].toString() == "1" && pairs(row, it) }
            .forEach { inform(it["addUser"].toString(), "新的匹配",
                "新发布的「${listOfNotNull(row["address"], row["estate"]).joinToString(" ")}」与您发布的信息匹配，请到我的匹配查看") }
        ok(row["id"], msg = "发布成功")
    }
    route("/xhouse/housing/housing/loadById") { r ->
        val row = table("housing").firstOrNull { it["id"] == r["id"] } ?: return@route fail(101, "记录不存在")
        ok(withFlags(row, r) + ("ratingDTO" to table("rating").filter { it["superId"] == row["id"] }))
    }
    // Approved listings (formShape "" = sell and rent) or requests (buy, lease, buyAndLease), newest first, by every filter sent.
    route("/xhouse/housing/housing/loadPageList") { r ->
        // The message centre (source=message) leaves out the caller's own rows, as its counts do.
        val own = if (r["source"] == "message") caller(r)?.id else null
        page(r, table("housing").filter { it["audit"] == "1" && matches(it, r) && (own == null || it["addUser"] != own) }.map { withFlags(it, r) })
    }
    // One user's approved listings (a broker's or landlord's houses).
    route("/xhouse/housing/housing/loadListByUserId") { r ->
        val rows = table("housing").filter { it["addUser"] == r["userId"] && it["audit"] == "1" && it["formShape"] in listOf("sell", "rent") }
        ok(rows.map { withFlags(it, r) }, rows.size)
    }
    // Other users' records that pair with the caller's own: their listings for my requests and their requests for my listings.
    route("/xhouse/housing/housing/matching") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        ok(mapOf("housingVOS" to matchesOf(user.id).map { withFlags(it, r) }))
    }
    // The caller's search history, newest first; clearing drops all of it (the app always sends search=11).
    route("/xhouse/search/search/loadList") { r ->
        val rows = table("search").filter { it["addUser"] == caller(r)?.id }
        ok(rows, rows.size)
    }
    route("/xhouse/search/search/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        table("search").add(0, mutableMapOf("id" to nextId(), "search" to r["search"], "addUser" to user.id))
        ok()
    }
    route("/xhouse/search/search/delByUserId") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        table("search").removeIf { it["addUser"] == user.id }
        ok(msg = "清除记录成功")
    }
}

private val counterpart = mapOf("buy" to "sell", "sell" to "buy", "lease" to "rent", "rent" to "lease")

/** A request and a listing pair up when one wants what the other offers: same form type, same province and city. */
private fun pairs(a: Map<String, Any?>, b: Map<String, Any?>) = counterpart[a["formShape"]] == b["formShape"] &&
    a["formType"] == b["formType"] && (a["address"] as? String).orEmpty().isNotBlank() &&
    a["address"].toString().split(" ").take(2) == b["address"].toString().split(" ").take(2)

/** Other users' approved records that pair with one of [userId]'s approved records. */
fun StubServer.matchesOf(userId: String): List<MutableMap<String, Any?>> {
    val mine = table("housing").filter { it["addUser"] == userId && it["audit"].toString() == "1" }
    return table("housing").filter { row -> row["addUser"] != userId && row["audit"].toString() == "1" && mine.any { pairs(it, row) } }
}

/** The numbers in a filter label ("40-60万", "200万以上", "600米内", "50-70") as a range; null when it has none. */
private fun range(label: String): ClosedFloatingPointRange<Double>? {
    val n = Regex("""\d+(\.\d+)?""").findAll(label).map { it.value.toDouble() }.toList()
    return when {
        n.isEmpty() -> null
        "以上" in label -> n[0]..Double.MAX_VALUE
        n.size == 1 -> 0.0..n[0]
        else -> n[0]..n[1]
    }
}

/** "两室一厅" and "2室1厅" alike: Chinese numerals as digits. */
private fun digits(text: String) = text.map { "零一二三四五六七八九".indexOf(it).takeIf { i -> i >= 0 }?.toString() ?: if (it == '两') "2" else "$it" }.joinToString("")

private fun num(value: Any?) = (value as? Number)?.toDouble() ?: value?.toString()?.toDoubleOrNull()

/** Metres between two points given in degrees (haversine). */
private fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = Math.sin(dLat / 2).let { it * it } +
        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2).let { it * it }
    return 2 * 6371000 * Math.asin(Math.sqrt(a))
}

/**
 * Whether [row] passes the list filters of [r] ("" or "null" = no filter). Prices are compared in 万 (rents are in 元),
 * the unit price only on rows that have one, the distance from the caller's longitude/latitude only on rows with
 * coordinates. place residence/office/store is the form type; brokerHouse means brokers' listings.
 */
private fun matches(row: Map<String, Any?>, r: StubServer.Req): Boolean {
    fun p(name: String) = r[name].takeIf { it != "null" }.orEmpty()
    val shape = row["formShape"]
    val request = shape == "buy" || shape == "lease"
    val shapes = when (p("formShape")) {
        "" -> listOf("sell", "rent")
        "buyAndLease" -> listOf("buy", "lease")
        else -> listOf(p("formShape"))
    }
    val money = (num(row["money"]) ?: 0.0) / (if (shape == "rent" || shape == "lease") 10000 else 1)
    val unit = num(row["unit"]) ?: 0.0
    val place = p("place")
    val lat = p("latitude").toDoubleOrNull()
    val lng = p("longitude").toDoubleOrNull()
    val rowLat = num(row["latitude"])
    val rowLng = num(row["longitude"])
    val text = listOf("estate", "road", "site", "address", "content", "houseForm").joinToString(" ") { row[it]?.toString().orEmpty() }
    return shape in shapes &&
        (p("addRole").isEmpty() || row["addRole"] == p("addRole")) &&
        (p("formType").isEmpty() || row["formType"] == p("formType")) &&
        (place !in listOf("residence", "office", "store") || row["formType"] == place) &&
        (place != "brokerHouse" || request || row["addRole"] == "broker") &&
        (p("address").isEmpty() || p("address").replace(" ", "") in row["address"].toString().replace(" ", "")) &&
        (range(p("moneyStr"))?.contains(money) ?: true) &&
        (range(p("unitStr"))?.let { unit > 0 && unit in it } ?: true) &&
        (range(p("areaStr"))?.contains(num(row["area"]) ?: 0.0) ?: true) &&
        (p("houseForm").isEmpty() || digits(p("houseForm")) == digits(row["houseForm"].toString())) &&
        (range(p("distance")).let { it == null || lat == null || lng == null ||
            rowLat != null && rowLng != null && metres(lat, lng, rowLat, rowLng) in it }) &&
        (p("content").isEmpty() || p("content") in text)
}
