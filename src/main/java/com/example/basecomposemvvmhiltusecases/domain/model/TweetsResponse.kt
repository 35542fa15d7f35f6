/*
 * Holds one page of tweets as immutable data classes: posts in data, shared media and users in
 * includes, and id bounds, a count and a paging token in meta.
 */
package com.example.basecomposemvvmhiltusecases.domain.model

data class TweetsResponse(
    val data: List<Data>,
    val includes: Includes,
    val meta: Meta
) {
    data class Data(
        val attachments: Attachments?,
        val id: String,
        val text: String,
        val created_at: String
    ) {
        data class Attachments(
            val media_keys: List<String>
        )
    }

    data class Includes(
        val media: List<Media>,
        val users: List<User>
    ) {
        data class Media(
            val media_key: String,
            val type: String,
            val url: String
        )
    }

    data class Meta(
        val newest_id: String,
        val next_token: String,
        val oldest_id: String,
        val result_count: Int
    )
    data class User(
        val name: String,
        val username: String
    )

}
