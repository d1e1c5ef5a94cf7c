package org.koin.generated.DefaultKy

/**
 * Определяет, не относится ли тип к SUCCESS, READY или LOADING.
 */
fun ContentState.isOtherType(): Boolean =
    when (this) {
        is ContentState.SUCCESS, is ContentState.READY, is ContentState.LOADING -> false
        else -> true
    }

/**
 * Маппит subtype → ContentState.
 */
fun ElkDataResponse?.toStatusType(fallback: ContentState?): ContentState =
    when (this?.subtype) {
        "type_1" -> ContentState.READY
        "type_2" -> ContentState.LOADING
        "type_3" -> ContentState.ERROR
        "type_4" -> ContentState.EMPTY
        else -> fallback ?: ContentState.SUCCESS
    }

/**
 * Маппит subtype → Mode.
 */
fun ElkDataResponse?.toMode(mode: Mode?): Mode =
    when (this?.subtype) {
        "type_1" -> Mode.Type1
        "type_2" -> Mode.Type2
        else -> mode ?: Mode.Default
    }
