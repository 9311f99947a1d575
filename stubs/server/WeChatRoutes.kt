// Replacement server (see StubServer.kt): WeChat sign-in and binding a phone, WeChat pay orders.
// WeChat's own servers can't be had: /stub/wechat/userinfo stands in for WeChat's code -> user info
// exchange, and /stub/pay/confirm for WeChat's "paid" notice (only tests call it).
package stubserver

import java.security.MessageDigest
import java.util.UUID

data class Order(
    val id: String, val userId: String, val type: String, val serviceId: String, val facilitatorId: String,
    val itemId: String, val name: String, val money: String, val content: String, val make: String, var status: Int = 0
)

fun StubServer.weChatRoutes() {
    // The WeChat stand-in's auth code is the stand-in account's name.
    route("/stub/wechat/userinfo") { r -> mapOf("openid" to "openid-${r["code"]}", "nickname" to r["code"], "headimgurl" to "") }
    route("/xhouse/sys/threeLogin") { r ->
        if (smsCodes[r["phone"]] != r["authCode"]) fail(101, "验证码错误")
        else {
            val user = users.firstOrNull { it.phone == r["phone"] } ?: StubServer.User(nextId(), r["phone"],
                r["username"].takeIf { it != "null" }.orEmpty(), r["userHead"].takeIf { it != "null" }.orEmpty(), "")
                .also { users += it }
            user.openid = r["loginName"]
            val token = UUID.randomUUID().toString()
            tokens[token] = user.id
            ok(mapOf("id" to user.id, "token" to token, "refresh" to UUID.randomUUID().toString()))
        }
    }
    route("/xhouse/order/pay/wxpayParams") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val order = Order(nextId(), user.id, r["type"], r["oid"], r["facilitatorId"], r["itemId"], r["name"], r["money"],
            r["content"], r["make"])
        orders += order
        val params = sortedMapOf("appid" to "YOUR_WECHAT_APP_ID", "partnerid" to "stub-merchant", "prepayid" to order.id,
            "noncestr" to UUID.randomUUID().toString().replace("-", ""), "timestamp" to "${System.currentTimeMillis() / 1000}")
        val text = params.map { "${it.key}=${it.value}" }.joinToString("&") + "&package=Sign=WXPay"
        ok(params + ("sign" to MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }))
    }
    fun paid(user: StubServer.User, serviceId: String, type: String) =
        orders.any { it.userId == user.id && it.serviceId == serviceId && it.type == type && it.status == 1 }
    route("/xhouse/order/pay/checkOrderStatus") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        ok(mapOf("status" to if (paid(user, r["serviceId"], r["type"])) "1" else "0"))
    }
    route("/xhouse/order/pay/checkBatchOrderStatus") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        ok(mapOf("ids" to r["serviceId"].split(',').filter { it.isNotEmpty() && paid(user, it, r["type"]) }))
    }
    route("/xhouse/order/gold/loadList") { ok(config["goldPackages"], config.getAsJsonArray("goldPackages").size()) }
    // WeChat's notice that an order (its prepayid) is paid; applies the payment's effect once.
    route("/stub/pay/confirm") { r ->
        val order = orders.firstOrNull { it.id == r["prepayid"] } ?: return@route fail(101, "订单不存在")
        // A paid gold package or renewal plan takes effect once (ProfileRoutes).
        if (order.status == 0) profilePaid(order)
        // A paid listing fee opens the listing.
        if (order.type == "housingPay") table("housing").filter { it["id"] == order.serviceId }.forEach { it["payFlag"] = 1 }
        order.status = 1
        ok(msg = "支付成功")
    }
}
