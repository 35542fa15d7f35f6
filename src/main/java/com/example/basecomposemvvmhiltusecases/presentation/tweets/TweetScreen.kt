/*
 * Renders a pull-to-refresh feed of tweets with Jetpack Compose, using data from a TweetsViewModel
 * that Hilt provides. TweetsScreen is the only part that touches the view model: it turns the
 * isRefreshing flow into the swipe indicator's state, sends each pull gesture to fetchTweets, and
 * passes model.tweets.value to Tweets. Tweets lays out one row per FormedTweet and builds each row
 * from UserAvatar, NameAndUserName and TweetAndImage. These helpers keep no state of their own and
 * take at most a single FormedTweet.
 */
package com.example.basecomposemvvmhiltusecases.presentation.tweets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.domain.model.FormedTweet
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * The default argument lets callers leave out the model, and hiltViewModel() then gets one from
 * the nearest ViewModelStoreOwner, so recompositions reuse the same instance.
 */
@Composable
fun TweetsScreen(
    model: TweetsViewModel = hiltViewModel()
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
            }

            // collectAsState turns the isRefreshing flow into Compose state, and
            // rememberSwipeRefreshState keeps one state object whose flag follows that value on
            // each recomposition. The spinner therefore stops only once the view model sets
            // isRefreshing back to false after fetchTweets.
            SwipeRefresh(
                state = rememberSwipeRefreshState(model.isRefreshing.collectAsState().value),
                onRefresh = { model.fetchTweets() }) {
                Tweets(model.tweets.value)
            }

        }


    }
}

@Composable
fun Tweets(tweet: List<FormedTweet>) {
    LazyColumn() {
        // No key is given, so items are tracked by position. Each tweet emits a row followed by a
        // divider, so three tweets give three rows and three dividers, including one after the
        // last row.
        items(tweet) { tweet ->
            Row(
                modifier = Modifier
                    .padding(10.dp)
                    .clickable {

                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                UserAvatar()
                Spacer(Modifier.size(12.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    NameAndUserName(tweet)
                    Spacer(Modifier.size(1.dp))
                    TweetAndImage(tweet)
                    Spacer(modifier = Modifier.size(10.dp))
                }

            } // end of the row
            // fillMaxWidth fixes the width before size(1.dp) is applied, so the 1dp width is
            // coerced to the full width and only the height stays 1dp. The result is a full-width
            // DarkGray rule.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(1.dp)
                    .background(Color.DarkGray)
            )
        } // end of items
    }// end of lazy column
}

@Composable
private fun TweetAndImage(tweet: FormedTweet) {
    Text(
        text = tweet.text,
        color = MaterialTheme.colors.onSecondary,
        fontSize = 14.sp
    )
    // A null or empty URL skips both the spacer and the image, so text-only tweets end right after
    // their text with no extra gap.
    if (tweet.imageUrl != null && tweet.imageUrl.isNotEmpty()) {
        Spacer(modifier = Modifier.height(10.dp))
        // The request is built from the current Context and loaded through the composition's
        // shared image loader, so the picture arrives asynchronously after the row is first drawn.
        val painter = rememberImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(tweet.imageUrl)
                .build(), LocalImageLoader.current
        )
        // The fixed 180dp height together with Crop scales the picture to fill the box and trims
        // any overflow, whatever the source aspect ratio.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .height(180.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(2.dp)),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun NameAndUserName(tweet: FormedTweet) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = tweet.name,
            color = MaterialTheme.colors.onSecondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.size(5.dp))

        // The handle and createdAt are joined with a middle dot as they are, with no formatting.
        // For example, username "ann" with createdAt "2h" shows "@ann · 2h".
        Text(
            text = "@${tweet.username} · ${tweet.createdAt}",
            color = MaterialTheme.colors.onSecondary
        )
    }
}

@Composable
private fun UserAvatar() {
    // Every row shows the same bundled drawable, cropped to a 50dp circle, whatever the tweet's
    // author.
    Image(
        painter = painterResource(id = R.drawable.twitter_avatar),
        contentDescription = "Sample  Twitter LOGO",
        modifier = Modifier
            .size(50.dp)
            .clip(
                shape = CircleShape
            ),
        contentScale = ContentScale.Crop
    )
}
