/*
 * Calls the price, marketplace and tweets repositories directly, each on the API from AppModule's
 * provider, against an ApiStubServer. Each repository call returns a flow. The tests take its last
 * value, a Resource, and check its data or message: prices per currency and push scheduling, lands
 * by id, and mapped tweets with their relative ages. stop() stops the server and clears
 * app.api.baseUrl, which the last test sets to point the providers at a dead port.
 */
package com.example.basecomposemvvmhiltusecases

import com.example.basecomposemvvmhiltusecases.data.repository.WanaMarketPlaceRepository
import com.example.basecomposemvvmhiltusecases.data.repository.WanaPriceRepository
import com.example.basecomposemvvmhiltusecases.data.repository.WanaTweetsRepository
import com.example.basecomposemvvmhiltusecases.di.AppModule
import com.example.basecomposemvvmhiltusecases.util.Resource
import java.net.ServerSocket
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiStubServer

/**
 * The three repositories, built through AppModule's own providers, against the API stand-in. Runs
 * in Robolectric's sandbox like the other tests: coroutines first loaded outside it break the
 * sandboxed tests that run after it in the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server. It is declared
     * before the repositories so it is running when their APIs are built.
     */
    private val server = ApiStubServer.startForApp()
    private val prices = WanaPriceRepository(AppModule.provideWanaPriceApi())
    private val lands = WanaMarketPlaceRepository(AppModule.provideWanaMarketplaceApi())
    private val tweets = WanaTweetsRepository(AppModule.provideWanaTweetsApi())

    @After
    fun stop() {
        server.stop()
        System.clearProperty("app.api.baseUrl")
    }

    @Test
    fun pricesComeInTheAskedCurrency() = runBlocking {
        // The current prices in eur and usd use a decimal comma, while the WAI price uses a dot.
        val eur = prices("eur").last().data!!
        val usd = prices("usd").last().data!!
        assertEquals("0,0512€", eur.currentPrice)
        assertEquals("0,0553$", usd.currentPrice)
        assertEquals("0.0133$", usd.currentPriceWai)
        assertEquals(6, usd.pricesWai.size)
        // An unserved currency ends as Resource.Error carrying the 404 message.
        val error = prices("gbp").last()
        assertTrue(error is Resource.Error)
        assertEquals("HTTP 404 Not Found", error.message)
    }

    @Test
    fun sendPushSchedulesOneNotificationPerPair() = runBlocking {
        // Times and messages are comma-separated and paired by position, so two pairs give
        // "scheduled 2". drop(1) leaves only the second push for the check.
        val answer = prices(timesMillis = "1000,2000", messages = "a,b", token = "tok", item = "Cow").last()
        assertEquals("scheduled 2", answer.data)
        assertEquals(listOf(ApiStubServer.Push("tok", "Cow", 2000, "b")), server.pushes.drop(1))
        // With an empty token, no push is recorded; the count stays at the 2 from the call above.
        prices(timesMillis = "1000", messages = "a", token = "", item = "Cow").last()
        assertEquals(2, server.pushes.size)
    }

    @Test
    fun landsByIdAndUnknownOnes() = runBlocking {
        val land = lands(2048).last().data!!
        assertEquals(2048L, land.itemId)
        assertEquals(listOf("Rare", "Summer,Autumn"), land.attributes.take(2).map { it.value })
        // An unknown id ends with the 404 message rather than data.
        assertEquals("HTTP 404 Not Found", lands(99).last().message)
    }

    @Test
    fun tweetsAreMapped() = runBlocking {
        val list = tweets().last().data!!
        assertEquals(3, list.size)
        // The expected text ends in a space, so trimming the mapped text would fail this check.
        assertEquals("New season starts today! Details at ", list[0].text)
        // A tweet without media maps to an empty imageUrl; one with media gets the server's base
        // URL plus its path.
        assertEquals("", list[0].imageUrl)
        assertEquals(server.baseUrl + "media/farm.png", list[1].imageUrl)
        assertEquals("Wana Farm" to "wanafarm", list[2].name to list[2].username)
        // Older tweets show whole days, counted here with ChronoUnit.DAYS from the fixture's fixed
        // timestamp to now.
        val days = ChronoUnit.DAYS.between(OffsetDateTime.of(2026, 11, 20, 12, 0, 0, 0, ZoneOffset.UTC), OffsetDateTime.now())
        assertEquals("${days}d", list[2].createdAt)
    }

    @Test
    fun tweetsNewerThanADayShowHoursInAnyTimeZone() = runBlocking {
        val zone = TimeZone.getDefault()
        // A non-UTC default zone checks that the age does not depend on the local zone; the
        // finally block restores the zone for later tests in the same JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"))
        try {
            // This edits the first tweet of the served JSON in place before the repository call.
            val json = server.tweetsByUser.getAsJsonObject("1415632971390853125").getAsJsonArray("data")
            val fiveHoursAgo = OffsetDateTime.now(ZoneOffset.UTC).minusHours(5).minusMinutes(1)
            // The extra minute keeps the elapsed time above five hours, even though the pattern
            // drops digits below milliseconds and the call runs a moment later.
            json[0].asJsonObject.addProperty("created_at", fiveHoursAgo.format(DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss.SSS'Z'")))
            assertEquals("5h", tweets().last().data!![0].createdAt)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun anUnreachableServerIsReported() = runBlocking {
        // ServerSocket(0) takes a free port and closes it at once, so nothing listens there and
        // the connection fails.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("app.api.baseUrl", "http://127.0.0.1:$port/")
        val unreachable = WanaTweetsRepository(AppModule.provideWanaTweetsApi())
        assertEquals("Couldn't reach server. Check your internet connection", unreachable().last().message)
    }
}
