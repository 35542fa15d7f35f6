/*
 * Holds price, percentage and price list as strings, twice: the plain fields and a parallel
 * Wai-suffixed set.
 */
package com.example.basecomposemvvmhiltusecases.domain.model

data class WanaPrice(
    val currency: String,
    val currentPrice: String,
    val percentage: String,
    val prices: List<String>,
    val currentPriceWai:String,
    val percentageWai:String,
    val pricesWai:List<String>,

)
