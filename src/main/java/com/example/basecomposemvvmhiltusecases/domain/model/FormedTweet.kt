/*
 * Holds one tweet's text, optional image URL, author names and creation time.
 */
package com.example.basecomposemvvmhiltusecases.domain.model

data class FormedTweet(
    val text: String,
    val imageUrl: String? = "",
    val name: String,
    val username: String,
    val createdAt: String
)
