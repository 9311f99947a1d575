// Replacement server (see StubServer.kt): profile edits, gold ledger and balance, contact unlocks, renewal plans.
package stubserver

fun StubServer.profileRoutes() {
    // A house's contact is open to its owner and to whoever unlocked it with gold.
    fun unlocked(userId: String, houseId: String) =
        table("housing").any { it["id"] == houseId && it["addUser"] == userId } ||
            table("unlock").any { it["addUser"] == userId && it["superId"] == houseId }
    route("/xhouse/api/unlock/housing") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        ok(mapOf("status" to if (unlocked(user.id, r["id"])) "1" else "0"))
    }
    // Unlocks a house's contact with the caller's gold (the price config's unlock_housing_money), with a ledger entry.
    route("/xhouse/api/unlock/housingBalance") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val house = table("housing").firstOrNull { it["id"] == r["id"] } ?: return@route fail(101, "房源不存在")
        val price = config.getAsJsonObject("appPriceConfig")["unlock_housing_money"].asString.toInt()
        if (!unlocked(user.id, r["id"])) {
            if (user.gold < price) return@route fail(101, "金币余额不足")
            user.gold -= price
            val time = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date())
            table("unlock") += mutableMapOf("id" to nextId(), "addUser" to user.id, "superId" to r["id"], "gold" to price, "addTime" to time)
            table("goldLog").add(0, mutableMapOf("id" to nextId(), "addUser" to user.id, "logType" to "解锁房源联系方式",
                "gold" to "-$price", "addTime" to time))
        }
        ok(mapOf("status" to 1, "id" to house["id"], "addUser" to house["addUser"]))
    }
}
