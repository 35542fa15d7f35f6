/*
 * Fetches recent tweets as a flow of Loading, then Success or Error, and turns the raw response
 * into display-ready items. invoke runs the request and hands the response to the mapper. For each
 * tweet, the mapper computes a relative age, strips links from the text, looks up attached media
 * in the response's includes and takes the author from the included users. The formatter field is
 * set at construction, before any flow can call the mapper.
 */
package com.example.basecomposemvvmhiltusecases.data.repository

import com.example.basecomposemvvmhiltusecases.data.remote.WanaTweetsApi
import com.example.basecomposemvvmhiltusecases.domain.model.FormedTweet
import com.example.basecomposemvvmhiltusecases.domain.model.TweetsResponse
import com.example.basecomposemvvmhiltusecases.util.Resource
import java.io.IOException
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class WanaTweetsRepository @Inject constructor(
    private val wanaTweetsApi: WanaTweetsApi
) {
    operator fun invoke(): Flow<Resource<List<FormedTweet>>> = flow {
        emit(Resource.Loading())
        try {
            val tweetsResponse = wanaTweetsApi.getTweets()
            val formedTweet = mapTweetsResponseToFormedTweet(tweetsResponse)
            emit(Resource.Success(formedTweet))
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error ocured"))
        } catch (e: IOException) {
            emit(Resource.Error("Couldn't reach server. Check your internet connection"))
        }
    }

    private fun mapTweetsResponseToFormedTweet(tweetResponse: TweetsResponse?): List<FormedTweet> {
        val formedTweets = mutableListOf<FormedTweet>()
        // A null response or null data gives an empty list.
        tweetResponse?.data?.forEach { tweet ->
            val dateTime = OffsetDateTime.parse(tweet.created_at, format)
            val days = ChronoUnit.DAYS.between(dateTime, OffsetDateTime.now())
            // Units truncate: a tweet 30 hours old gives "1d", one 5h50m old gives "5h", and
            // anything under an hour shows "0h".
            val time = if (days >= 1)
                "${days}d" else {
                val hours = ChronoUnit.HOURS.between(dateTime, OffsetDateTime.now())
                "${hours}h"
            }
            // Removes HTML anchor elements and bare http, https or ftp URLs, case-insensitively,
            // and leaves the surrounding whitespace.
            val formattedTweetTextWithoutLink = tweet.text
                .replace(
                    Regex("(?i)<a\\s+[^>]*>[^<]*</a>|(https?|ftp)://(?:-\\.)?([^\\s/?.#-]+\\.?)+(/\\S*)?")
                    , "")
            val mediaUrl: String = if (tweet.attachments != null) {
                // Only the first media key is matched; no match, like no attachments, yields an
                // empty URL.
                val media = tweetResponse.includes.media.firstOrNull { it.media_key == tweet.attachments.media_keys.first()}
                 media?.url ?: ""
            } else ""

            val formedTweet = FormedTweet(
                text = formattedTweetTextWithoutLink,
                imageUrl = mediaUrl,
                name = tweetResponse.includes.users.first().name,
                username = tweetResponse.includes.users.first().username,
                createdAt = time
            )
            formedTweets.add(formedTweet)
        }
        return formedTweets
    }

    /**
     * Parses timestamps with a 'T' separator, exactly three fraction digits and an offset such as
     * Z; other shapes make parse throw.
     */
    private val format = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss.SSSX")
}
