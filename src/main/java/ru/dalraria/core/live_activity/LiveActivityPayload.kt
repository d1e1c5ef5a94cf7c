/*
 * Holds one order's status snapshot, which both notification builders read.
 */
package ru.dalraria.core.live_activity

data class LiveActivityPayload(
    val orderCode: Int,
    val brandName: String,
    val statusText: String,
    val statusCode: String,
    val stageIndex: Int,
    val totalStages: Int,
    val etaText: String,
    val etaShort: String,
    val dishImagePath: String?,
    val fulfillment: String,
) {
    /**
     * Only the exact code "canceled" counts, and it removes progress from both builders.
     */
    val isCanceled: Boolean get() = statusCode == "canceled"
}
