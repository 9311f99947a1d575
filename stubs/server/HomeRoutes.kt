// Replacement server (see StubServer.kt): main screen: message counts, dictionaries, home counters, my statistics, banners, log out, app price config.
package stubserver

fun StubServer.homeRoutes() {
    route("/xhouse/api/common/getAppPriceConfig") { ok(config["appPriceConfig"]) }
    // Unread counts: records of others approved since the caller joined (ids only grow) that the caller has not
    // viewed (no browse record of it), by message category; titleNum is their sum. Strings, as the app reads them.
    route("/xhouse/api/common/getMsgCount") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val joined = user.id.toLong()
        fun unread(rows: List<Map<String, Any?>>) = rows.count { row ->
            (row["id"].toString().toLongOrNull() ?: 0) > joined &&
                table("collect").none { it["addUser"] == user.id && it["readType"] in listOf("record", "read") && it["superId"] == row["id"] }
        }
        val housing = { shapes: List<String> ->
            table("housing").filter { it["formShape"] in shapes && it["audit"].toString() == "1" && it["addUser"] != user.id }
        }
        val apply = { type: String ->
            table("apply").filter { it["applyType"] == type && it["audit"].toString() == "1" && it["userId"] != user.id }
        }
        val counts = mapOf("function" to unread(table("inform").filter { it["userId"].let { id -> id == null || id == "" || id == user.id } }),
            "sellAndRent" to unread(housing(listOf("sell", "rent"))), "buyAndLease" to unread(housing(listOf("buy", "lease"))),
            "lawyer" to unread(apply("lawyer")), "facilitator" to unread(apply("facilitator")))
        ok(counts.mapValues { it.value.toString() } + ("titleNum" to counts.values.sum().toString()))
    }
    route("/xhouse/core/dict/loadByType") { r ->
        val rows = config.getAsJsonObject("dicts").getAsJsonArray(r["type"])
        ok(rows ?: emptyList<Any>(), rows?.size() ?: 0)
    }
    route("/xhouse/api/banner/loadPageList") { ok(config["banners"], config.getAsJsonArray("banners").size()) }
    // Home counters: approved sell and rent listings, approved brokers and lawyers; "1" (up) when more of them were
    // added today than yesterday.
    route("/xhouse/houmeCount/homeCount/selectCount") {
        val day = java.text.SimpleDateFormat("yyyy-MM-dd")
        val today = day.format(java.util.Date())
        val yesterday = day.format(java.util.Date(System.currentTimeMillis() - 24 * 3600 * 1000))
        fun counter(formType: String, rows: List<Map<String, Any?>>) = mapOf("formType" to formType, "count" to rows.size,
            "type" to if (rows.count { it["addTime"].toString().startsWith(today) } >
                rows.count { it["addTime"].toString().startsWith(yesterday) }) "1" else "0")
        val housing = { shape: String -> table("housing").filter { it["formShape"] == shape && it["audit"].toString() == "1" } }
        val apply = { type: String -> table("apply").filter { it["applyType"] == type && it["audit"].toString() == "1" } }
        ok(listOf(counter("sell", housing("sell")), counter("rent", housing("rent")), counter("broker", apply("broker")),
            counter("lawyer", apply("lawyer"))))
    }
    // The Me tab's counters: my records, my matches (as housing/matching lists them), my notices, my follows, my browse records.
    route("/xhouse/housing/housing/selectStatistics") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val mine = table("housing").filter { it["addUser"] == user.id }
        val matching = matchesOf(user.id).size
        val collects = table("collect").filter { it["addUser"] == user.id }
        ok(mapOf("publish" to mine.size, "matching" to matching,
            "inform" to table("inform").count { it["userId"].let { id -> id == null || id == "" || id == user.id } },
            "keep" to collects.count { it["readType"] == "keep" }, "record" to collects.count { it["readType"] == "record" }))
    }
}
