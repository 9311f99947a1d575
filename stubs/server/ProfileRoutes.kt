// Replacement server (see StubServer.kt): profile edits, gold ledger and balance, contact unlocks, renewal plans.
package stubserver

/** Takes [gold] from the user's balance with a ledger entry; false when the balance is too low. */
fun StubServer.pay(user: StubServer.User, gold: Int, logType: String): Boolean {
    if (user.gold < gold) return false
    user.gold -= gold
    table("goldLog").add(0, mutableMapOf("id" to nextId(), "addUser" to user.id, "logType" to logType, "gold" to "-$gold",
        "addTime" to now()))
    return true
}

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
            if (!pay(user, price, "解锁房源联系方式")) return@route fail(101, "金币余额不足")
            table("unlock") += mutableMapOf("id" to nextId(), "addUser" to user.id, "superId" to r["id"], "gold" to price, "addTime" to now())
        }
        ok(mapOf("status" to 1, "id" to house["id"], "addUser" to house["addUser"]))
    }
    // Edit the caller's avatar (head) or name (username), whichever is sent.
    route("/xhouse/core/user/edit") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        r.params["head"]?.let { user.head = it }
        r.params["username"]?.let { user.username = it }
        ok(msg = "修改成功")
    }
    // Move the caller's account to a new phone: the codes sent to the old and to the new phone must both match.
    route("/xhouse/core/user/editPhone") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        when {
            r["oldPhone"] != user.phone -> fail(101, "原手机号不正确")
            smsCodes[r["oldPhone"]] != r["oldCode"] || smsCodes[r["newPhone"]] != r["newCode"] -> fail(101, "验证码错误")
            users.any { it.phone == r["newPhone"] } -> fail(165, "该手机号已注册")
            else -> {
                user.phone = r["newPhone"]
                ok(msg = "修改成功")
            }
        }
    }
    // The caller's gold ledger, newest first.
    route("/xhouse/log/log/loadList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val rows = table("goldLog").filter { it["addUser"] == user.id }
        ok(rows, rows.size)
    }
    // The caller's recharges (ledger entries of paid gold orders) and the money they came to.
    route("/xhouse/core/user/getGoldDetail") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val rows = table("goldLog").filter { it["addUser"] == user.id && it["money"] != null }
        ok(mapOf("totalRecharge" to rows.sumOf { it["money"] as Double }.toString(),
            "rechargeList" to rows.map { mapOf("gold" to it["gold"].toString().toInt(), "createDate" to it["createDate"], "money" to it["money"]) }))
    }
    // Renewal plans (data file), for the caller's kind of membership.
    route("/xhouse/order/renew/loadList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val plans = config.getAsJsonArray("renewPlans").map { it.asJsonObject.deepCopy().apply { addProperty("applyType", user.identity) } }
        ok(plans, plans.size)
    }
}

/** What a paid order of this area does: a gold package credits its gold (a ledger entry), a renewal plan extends
 * the membership from its end date (or from today, if it has passed) by a month, a season or a year. */
fun StubServer.profilePaid(order: Order) {
    val user = users.first { it.id == order.userId }
    if (order.type == "gold") {
        val gold = config.getAsJsonArray("goldPackages").map { it.asJsonObject }.first { it["id"].asString == order.serviceId }["gold"].asInt
        user.gold += gold
        val now = java.util.Date()
        table("goldLog").add(0, mutableMapOf("id" to nextId(), "addUser" to user.id, "logType" to "充值", "gold" to "+$gold",
            "money" to (order.money.toDoubleOrNull() ?: 0.0), "createDate" to now.time,
            "addTime" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)))
    }
    if (order.type == "renew") {
        val plan = config.getAsJsonArray("renewPlans").map { it.asJsonObject }.first { it["id"].asString == order.serviceId }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd")
        val end = java.util.Calendar.getInstance()
        runCatching { format.parse(user.pastTime) }.getOrNull()?.takeIf { it.after(end.time) }?.let { end.time = it }
        end.add(java.util.Calendar.MONTH, when (plan["renewTime"].asString) { "month" -> 1; "year" -> 12; else -> 3 })
        user.pastTime = format.format(end.time)
    }
}
