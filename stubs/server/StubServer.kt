// Replacement for the app's backend, which can't be had here: a small working server, run in-process by the
// tests and the start command. It keeps its data in memory, answers in the app's envelope
// {success, code, msg, count, data} and knows the caller from the `token` header. Admin-side data the app only
// reads comes from data.json beside this file.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer {
    class Req(val path: String, val params: Map<String, String>, val token: String?, val body: ByteArray,
              val contentType: String = "") {
        operator fun get(name: String) = params[name].orEmpty()
    }

    class Raw(val type: String, val bytes: ByteArray)

    data class User(
        val id: String, var phone: String, var username: String, var head: String, var password: String,
        var openid: String = "", var identity: String = "", var pastTime: String? = null, var gold: Int = 0
    )

    val gson = Gson()
    val config: JsonObject = javaClass.getResourceAsStream("/data.json")!!.reader(Charsets.UTF_8)
        .use { gson.fromJson(it, JsonObject::class.java) }
    val users = mutableListOf<User>()
    val tokens = mutableMapOf<String, String>()
    val smsCodes = mutableMapOf<String, String>()
    val orders = mutableListOf<Order>()
    val files = mutableMapOf<String, ByteArray>()
    val uploadTokens = mutableSetOf<String>()
    /** Rows the app posts, by table name ("housing", "advisory", ...): each row is its JSON fields. Tables may be read
     * while a request changes them (tests read them directly), so reads see a snapshot. */
    val tables = java.util.concurrent.ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    private val routes = mutableMapOf<String, (Req) -> Any>()
    private var http: HttpServer? = null
    private var counter = 0

    fun nextId() = synchronized(this) { (++counter).toString() }
    fun caller(r: Req) = users.firstOrNull { it.id == tokens[r.token] }
    fun ok(data: Any? = emptyMap<String, Any>(), count: Int = 0, msg: String = "ok") =
        mapOf("success" to true, "code" to 100, "msg" to msg, "count" to count, "data" to data)
    fun fail(code: Int, msg: String) = mapOf("success" to false, "code" to code, "msg" to msg, "count" to 0)
    fun table(name: String) = tables.getOrPut(name) { java.util.concurrent.CopyOnWriteArrayList() }
    /** The time a row is added, as the app shows it. */
    fun now(): String = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date())
    /** One page of [rows] by the app's 1-based `page` and `limit` parameters, with the total as `count`. */
    fun page(r: Req, rows: List<Any>): Map<String, Any?> {
        val limit = r["limit"].toIntOrNull() ?: rows.size.coerceAtLeast(1)
        val from = ((r["page"].toIntOrNull() ?: 1) - 1) * limit
        return ok(rows.drop(from).take(limit), rows.size)
    }
    fun route(vararg paths: String, handler: (Req) -> Any) = paths.forEach { routes[it] = handler }

    init {
        accountRoutes()
        weChatRoutes()
        homeRoutes()
        socialRoutes()
        housingRoutes()
        profileRoutes()
        applyRoutes()
        advisoryRoutes()
        messageRoutes()
    }

    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        http = server
        return "http://127.0.0.1:${server.address.port}"
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val params = mutableMapOf<String, String>()
        parseForm(exchange.requestURI.rawQuery, params)
        if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")) {
            parseForm(String(body, Charsets.UTF_8), params)
        }
        val req = Req(exchange.requestURI.path, params, exchange.requestHeaders.getFirst("token"), body,
            exchange.requestHeaders.getFirst("Content-Type").orEmpty())
        val handler = routes[req.path] ?: files[req.path.substringAfter("/files/", "")]?.let { bytes ->
            { _: Req -> Raw("application/octet-stream", bytes) }
        }
        val result = synchronized(this) { handler?.invoke(req) ?: fail(404, "no such route: ${req.path}") }
        val (type, bytes) = if (result is Raw) result.type to result.bytes
        else "application/json; charset=utf-8" to gson.toJson(result).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", type)
        // A file that is not stored is answered as a web server would: HTTP 404.
        exchange.sendResponseHeaders(if (handler == null && req.path.startsWith("/files/")) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val pair = it.split('=', limit = 2)
            into[URLDecoder.decode(pair[0], "UTF-8")] = URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
        }
    }
}
