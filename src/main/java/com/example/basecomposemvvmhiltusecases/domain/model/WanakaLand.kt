/*
 * Immutable land record: text metadata, image, pack flag, item id and a list of attributes, each a
 * trait name paired with an untyped value.
 */
package com.example.basecomposemvvmhiltusecases.domain.model

data class WanakaLand(
    val attributes: List<Attribute>,
    val description: String,
    val external_url: String,
    val id: Int,
    val image: String,
    val isPacked: Boolean,
    val itemId: Long,
    val name: String
){
    data class Attribute(
        val trait_type: String,
        val value: Any
    )
}
