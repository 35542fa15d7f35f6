// Stand-in for the three HTTP APIs the app calls (price API, land marketplace, Twitter API v2), which
// cannot be reached here. Serves from the data files in stubs/data; the system property
// "app.api.baseUrl" (see di/AppModule) points the app at it.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves canned JSON from classpath resources under stubdata through an HTTP server on a free
 * loopback port. route picks a handler by method and path, and each handler answers through reply
 * or send. Scheduled pushes collect in pushes. start must run before any request is answered.
 */
class ApiStubServer {

    /** One notification that sendPush scheduled. */
    data class Push(val token: String, val item: String, val delayMillis: Long, val text: String)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /** Data the server answers from; a test may change it to see the app fetch again. */
    val prices: JsonObject = load("prices.json").asJsonObject
    private val lands = load("lands.json").asJsonArray
    var tweetsByUser: JsonObject = load("tweets.json").asJsonObject
    val pushes = CopyOnWriteArrayList<Push>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, e.toString(), "text/plain")
            }
        }
    }

    fun start(): ApiStubServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = query(exchange.requestURI.rawQuery)
        val method = exchange.requestMethod
        when {
            method == "POST" && path == "/api/sendPush" -> sendPush(exchange, query)
            method == "GET" && path.matches(Regex("/api/[^/]+")) -> price(exchange, path.substringAfterLast('/'))
            method == "GET" && path.matches(Regex("/data/lands/\\d+")) -> land(exchange, path.substringAfterLast('/').toLong())
            method == "GET" && path.startsWith("/media/") -> media(exchange, path.substringAfterLast('/'))
            method == "GET" && path.matches(Regex("(/2)?/users/\\d+/tweets")) ->
                tweets(exchange, path.split('/').dropLast(1).last(), query)
            else -> reply(exchange, 404, "not found", "text/plain")
        }
    }

    /** A price in the asked currency: the EUR data times that currency's rate. */
    private fun price(exchange: HttpExchange, currency: String) {
        val rate = prices.getAsJsonObject("rates").get(currency)?.asDouble
            ?: return reply(exchange, 404, "unknown currency $currency", "text/plain")
        val sign = prices.getAsJsonObject("signs").get(currency).asString
        val wana = { v: Double -> String.format(Locale("es"), "%.4f", v * rate) + sign }
        val wai = { v: Double -> String.format(Locale.ENGLISH, "%.4f", v * rate) + sign }
        val body = JsonObject().apply {
            addProperty("currency", currency)
            addProperty("currentPrice", wana(prices.get("wana").asDouble))
            addProperty("percentage", prices.get("percentage").asString)
            add("prices", JsonArray().apply { prices.getAsJsonArray("wanaHistory").forEach { add(wana(it.asDouble)) } })
            addProperty("currentPriceWai", wai(prices.get("wai").asDouble))
            addProperty("percentageWai", prices.get("percentageWai").asString)
            add("pricesWai", JsonArray().apply { prices.getAsJsonArray("waiHistory").forEach { add(wai(it.asDouble)) } })
        }
        reply(exchange, 200, body.toString())
    }

    /** Records one notification per delay/text pair and answers, in plain text, how many it scheduled. */
    private fun sendPush(exchange: HttpExchange, query: Map<String, String>) {
        val token = query["token"].orEmpty()
        if (token.isEmpty()) return reply(exchange, 400, "no token", "text/plain")
        val delays = query["timeMillis"].orEmpty().split(',').filter { it.isNotBlank() }
        val texts = query["messages"].orEmpty().split(',')
        delays.forEachIndexed { i, delay ->
            pushes.add(Push(token, query["item"].orEmpty(), delay.trim().toLong(), texts.getOrElse(i) { "" }))
        }
        reply(exchange, 200, "scheduled ${delays.size}", "text/plain")
    }

    private fun land(exchange: HttpExchange, id: Long) {
        val land = lands.firstOrNull { it.asJsonObject.get("itemId").asLong == id }
            ?: return reply(exchange, 404, "no land $id", "text/plain")
        reply(exchange, 200, land.toString())
    }

    /** The user's tweets, at most max_results of them; 401 without an Authorization header. */
    private fun tweets(exchange: HttpExchange, userId: String, query: Map<String, String>) {
        // Any non-blank Authorization value passes here, whereas the Twitter API v2 answers 401 to
        // a missing or invalid bearer token.
        if (exchange.requestHeaders.getFirst("Authorization").isNullOrBlank()) {
            return reply(exchange, 401, "unauthorized", "text/plain")
        }
        val all = tweetsByUser.getAsJsonObject(userId)
            ?: return reply(exchange, 404, "no user $userId", "text/plain")
        // Any max_results is taken here, and one that does not parse falls back to 10, whereas the
        // Twitter API v2 rejects values outside 5 to 100 with a 400 error.
        val max = query["max_results"]?.toIntOrNull() ?: 10
        val data = JsonArray().apply { all.getAsJsonArray("data").take(max).forEach { add(it) } }
        val body = all.deepCopy().apply {
            add("data", data)
            // Media URLs in the data are paths on this server.
            getAsJsonObject("includes").getAsJsonArray("media").forEach {
                it.asJsonObject.addProperty("url", baseUrl.trimEnd('/') + it.asJsonObject.get("url").asString)
            }
            getAsJsonObject("meta").addProperty("result_count", data.size())
        }
        reply(exchange, 200, body.toString())
    }

    private fun media(exchange: HttpExchange, name: String) {
        val bytes = javaClass.classLoader.getResourceAsStream("stubdata/media/$name")?.use { it.readBytes() }
            ?: return reply(exchange, 404, "no media $name", "text/plain")
        send(exchange, 200, bytes, "image/png")
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&')
        .filter { it.isNotEmpty() }
        .associate { pair ->
            URLDecoder.decode(pair.substringBefore('='), "UTF-8") to
                URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }

    private fun reply(exchange: HttpExchange, code: Int, body: String, type: String = "application/json") =
        send(exchange, code, body.toByteArray(), "$type; charset=utf-8")

    private fun send(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun load(name: String) = javaClass.classLoader.getResourceAsStream("stubdata/$name")!!
        .reader().use { JsonParser.parseReader(it) }

    companion object {
        /** Starts the server on a free loopback port and points the app's base URLs at it. */
        fun startForApp(): ApiStubServer = ApiStubServer().start().also {
            System.setProperty("app.api.baseUrl", it.baseUrl)
        }
    }
}

