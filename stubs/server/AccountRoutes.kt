// Replacement server (see StubServer.kt): accounts, SMS codes, sessions, upload tokens and the uploaded-file store.
package stubserver

import java.util.UUID
import kotlin.random.Random

fun StubServer.accountRoutes() {
    // The SMS gateway can't be had: the last code per phone is kept here and printed to the log.
    route("/xhouse/note/send") { r ->
        val code = Random.nextInt(100000, 1000000).toString()
        smsCodes[r["phone"]] = code
        println("StubServer: SMS code for ${r["phone"]} is $code")
        ok(msg = "验证码已发送")
    }
    route("/xhouse/core/user/reg") { r ->
        when {
            users.any { it.phone == r["phone"] } -> fail(165, "phone is exist")
            smsCodes[r["phone"]] != r["code"] -> fail(101, "验证码错误")
            else -> {
                users += StubServer.User(nextId(), r["phone"], r["username"], r["head"], r["password"])
                ok(msg = "注册成功")
            }
        }
    }
    route("/xhouse/sys/login") { r -> login(r["loginName"], r["authCode"], r["checkMode"]) }
    route("/xhouse/sys/v2/login") { r ->
        val secret = config.getAsJsonObject("appConfig").getAsJsonObject("encryptionInfo")
        if (r["keyId"] != secret["keyId"].asString) fail(101, "密钥已失效")
        else {
            val json = gson.fromJson(String(sm4Decrypt(secret["secretKey"].asString, r["encryptedData"]), Charsets.UTF_8),
                Map::class.java)
            login(json["loginName"].toString(), json["authCode"].toString(), json["checkMode"].toString())
        }
    }
    route("/xhouse/api/common/getAppConfig") { ok(config["appConfig"]) }
    route("/xhouse/core/user/changeNewPass") { r ->
        val user = users.firstOrNull { it.phone == r["phone"] }
        when {
            user == null -> fail(101, "用户不存在")
            smsCodes[r["phone"]] != r["authCode"] -> fail(101, "验证码错误")
            else -> {
                user.password = r["password"]
                ok(msg = "修改成功")
            }
        }
    }
    route("/xhouse/core/user/loadByUid") { r ->
        val user = users.firstOrNull { it.id == r["uid"] }
        if (user == null) fail(101, "用户不存在")
        else ok(mapOf("id" to user.id, "phone" to user.phone, "username" to user.username, "head" to user.head,
            "identity" to user.identity, "pastTime" to user.pastTime, "gold" to user.gold.toString()))
    }
    route("/xhouse/sys/logout") { r ->
        tokens.remove(r.token)
        ok(msg = "已退出")
    }
    // Upload tokens for the Qiniu stand-in, which then posts the file to /upload.
    route("/xhouse/qny/token", "/qny/token", "/api/qny/token") {
        val token = UUID.randomUUID().toString()
        uploadTokens += token
        ok(token)
    }
    // The Qiniu stand-in posts multipart {token, key, hash, file}; files are served back at /files/<key>.
    route("/upload") { r ->
        val parts = multipart(r)
        val key = String(parts["key"] ?: ByteArray(0), Charsets.UTF_8)
        val hash = String(parts["hash"] ?: ByteArray(0), Charsets.UTF_8)
        if (String(parts["token"] ?: ByteArray(0), Charsets.UTF_8) !in uploadTokens) mapOf("error" to "bad token")
        else {
            files[key] = parts["file"] ?: ByteArray(0)
            // Qiniu's own upload service works out the file's hash itself, but this stub only
            // echoes the hash the client posted and never checks it against the stored bytes.
            mapOf("key" to key, "hash" to hash)
        }
    }
}

/** The parts of a multipart/form-data body by name. */
private fun multipart(r: StubServer.Req): Map<String, ByteArray> {
    val boundary = ("--" + r.contentType.substringAfter("boundary=").trim('"')).toByteArray(Charsets.ISO_8859_1)
    val text = String(r.body, Charsets.ISO_8859_1)
    val marker = String(boundary, Charsets.ISO_8859_1)
    return text.split(marker).drop(1).filter { !it.startsWith("--") }.associate { part ->
        val head = part.substringBefore("\r\n\r\n")
        val name = Regex("name=\"([^\"]*)\"").find(head)!!.groupValues[1]
        name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
    }
}

private fun StubServer.login(loginName: String, authCode: String, checkMode: String): Any {
    val user = if (checkMode == "327") users.firstOrNull { it.openid == loginName && loginName.isNotEmpty() }
    else users.firstOrNull { it.phone == loginName }
    return when {
        user == null && checkMode == "327" -> fail(164, "用户不存在")
        user == null -> fail(101, "用户不存在")
        checkMode != "327" && authCode != user.password && authCode != smsCodes[user.phone] -> fail(101, "密码错误")
        else -> {
            val token = UUID.randomUUID().toString()
            tokens[token] = user.id
            ok(mapOf("id" to user.id, "token" to token, "refresh" to UUID.randomUUID().toString()))
        }
    }
}

// The app's v2 login sends Base64(SM4-ECB(PKCS7, key = the secret key's UTF-8 bytes, JSON)).
private fun sm4Decrypt(key: String, base64: String): ByteArray {
    val cipher = org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher(
        org.bouncycastle.crypto.engines.SM4Engine(), org.bouncycastle.crypto.paddings.PKCS7Padding())
    cipher.init(false, org.bouncycastle.crypto.params.KeyParameter(key.toByteArray(Charsets.UTF_8)))
    val input = java.util.Base64.getDecoder().decode(base64)
    val out = ByteArray(cipher.getOutputSize(input.size))
    val n = cipher.processBytes(input, 0, input.size, out, 0)
    return out.copyOf(n + cipher.doFinal(out, n))
}
