// Replacement server (see StubServer.kt): notices (inform), reports and their quota, invoices, rants (disclose).
package stubserver

/** A notice from the server's own events to one user ("" = to everyone), newest first. */
fun StubServer.inform(userId: String, title: String, content: String) {
    table("inform").add(0, mutableMapOf("id" to nextId(), "userId" to userId, "title" to title, "content" to content,
        "addTime" to now()))
}

fun StubServer.messageRoutes() {
    // Notices to everyone from the data file, then those the server's events make.
    config.getAsJsonArray("informs").forEach { n ->
        table("inform") += n.asJsonObject.entrySet().associate { it.key to it.value.asString as Any? }.toMutableMap()
    }
    fun visible(row: Map<String, Any?>, user: StubServer.User) = row["userId"].let { it == null || it == "" || it == user.id }
    route("/xhouse/inform/inform/loadList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val rows = table("inform").filter { visible(it, user) }
        ok(rows, rows.size)
    }
    route("/xhouse/inform/inform/loadById") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        ok(table("inform").firstOrNull { it["id"] == r["id"] && visible(it, user) } ?: return@route fail(101, "消息不存在"))
    }
    // Reports left to the caller: the data file's quota, counted down by each report filed.
    fun quota(user: StubServer.User) = table("astrict").firstOrNull { it["addUser"] == user.id }
        ?: config.getAsJsonObject("reportQuota").let { q ->
            mutableMapOf<String, Any?>("id" to nextId(), "addUser" to user.id, "astrict" to q["astrict"].asInt,
                "examine" to q["examine"].asInt, "addTime" to now())
                .also { table("astrict") += it }
        }
    route("/xhouse/price/astrict/loadList") { r -> ok(quota(caller(r) ?: return@route fail(401, "请先登录"))) }
    route("/xhouse/report/report/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val left = quota(user)
        if (left["astrict"] as Int <= 0) return@route fail(101, "您的举报次数用光了")
        left["astrict"] = left["astrict"] as Int - 1
        table("report").add(0, mutableMapOf("id" to nextId(), "addUser" to user.id, "causeq" to r["causeq"],
            "content" to r["content"], "superUser" to r["superUser"], "superId" to r["superId"], "reportType" to r["reportType"],
            "audit" to "2", "noReason" to null, "addTime" to now()))
        ok(msg = "举报成功，等待审核")
    }
    // The caller's reports, each with the reported house or profile as the caller sees it.
    route("/xhouse/report/report/loadList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val rows = table("report").filter { it["addUser"] == user.id }.map { row ->
            row + mapOf("housingDTO" to table("housing").firstOrNull { it["id"] == row["superId"] }?.let { withFlags(it, r) },
                "attorneyApplyDTO" to table("apply").firstOrNull { it["id"] == row["superId"] }?.let { applyJson(r, it) })
        }
        ok(rows, rows.size)
    }
    route("/xhouse/report/report/del") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        if (!table("report").removeIf { it["id"] == r["id"] && it["addUser"] == user.id }) fail(101, "举报不存在")
        else ok(msg = "撤销成功")
    }
    // One invoice per paid order of the caller, "0" until it is requested.
    route("/xhouse/invoice/invoice/loadList") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val titles = mapOf("gold" to "金币充值", "renew" to "加盟续费", "housingPay" to "房源发布费", "lawyerVideo" to "资讯发布费",
            "browsingVideo" to "视频浏览费", "item" to "服务购买")
        orders.filter { it.userId == user.id && it.status == 1 && table("invoice").none { row -> row["id"] == it.id } }.forEach {
            table("invoice").add(0, mutableMapOf("id" to it.id, "addUser" to user.id, "title" to it.name.ifEmpty { titles[it.type] ?: it.type },
                "money" to it.money, "billType" to "0", "addTime" to now()))
        }
        val rows = table("invoice").filter { it["addUser"] == user.id }
        ok(rows, rows.size)
    }
    route("/xhouse/invoice/openInvoice/save") { r ->
        val user = caller(r) ?: return@route fail(401, "请先登录")
        val row = table("invoice").firstOrNull { it["id"] == r["invoiceId"] && it["addUser"] == user.id }
            ?: return@route fail(101, "订单不存在")
        if (row["billType"] == "1") return@route fail(101, "您已开票完成")
        listOf("riseType", "rise", "duty", "address", "content", "account", "accountBank", "phone", "type").forEach { row[it] = r[it] }
        row["billType"] = "1"
        inform(user.id, "开票申请已提交", "「${row["title"]}」的发票(${r["rise"]})将发送到 ${r["address"]}")
        ok(msg = "提交成功")
    }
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
            "addTime" to now()).also { table("disclose").add(0, it) }
        if (own == null || r["content"].isNotEmpty()) {
            row["content"] = r["content"]
            row["aim"] = r["aim"]
        }
        row["audit"] = r["audit"].trim().toIntOrNull() ?: 1
        ok(msg = "发布成功")
    }
}
