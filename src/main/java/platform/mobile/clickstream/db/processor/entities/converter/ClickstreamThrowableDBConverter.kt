/*
 * Maps a ClickstreamThrowable and its stack trace to database rows and back. convert stores one
 * level of the cause chain as a row tied to a crash, with nestedOrder marking its depth. revers
 * rebuilds the whole chain from the rows of one crash. Stack frames become separate rows tied to a
 * throwable id and numbered by position, so that reversStackTraceToThrowable can restore their
 * order.
 */
package platform.mobile.clickstream.db.processor.entities.converter

import platform.mobile.clickstream.db.processor.entities.ClickstreamThrowableDBEntity
import platform.mobile.clickstream.db.processor.entities.StackTraceElementToThrowableDBEntity
import platform.mobile.clickstream.models.crash.ClickstreamThrowable

object ClickstreamThrowableDBConverter {

    /**
     * Only crashAction and message go into the row; the cause and the stack trace are not part of
     * it, and nestedOrder defaults to 0.
     */
    fun convert(
        clickstreamThrowable: ClickstreamThrowable,
        crashId: Long,
        nestedOrder: Int = 0
    ): ClickstreamThrowableDBEntity {
        return ClickstreamThrowableDBEntity(
            crashId = crashId,
            crashAction = clickstreamThrowable.crashAction,
            message = clickstreamThrowable.message,
            nestedOrder = nestedOrder

        )
    }

    fun revers(clickstreamThrowableDbList: List<ClickstreamThrowableDBEntity>): ClickstreamThrowable {
        // Entries are chained from the highest nestedOrder down, each one wrapping the previous throwable
        val iterator = clickstreamThrowableDbList.sortedByDescending { it.nestedOrder }.iterator()
        // next throws NoSuchElementException when the list is empty, so at least one row is
        // required; the row with the highest nestedOrder becomes the innermost cause.
        val firstEntity = iterator.next()
        var clickstreamThrowable = ClickstreamThrowable(
            crashAction = firstEntity.crashAction,
            message = firstEntity.message
        )
        // Each rebuilt level keeps its row id through dataBaseId.
        clickstreamThrowable.dataBaseId = firstEntity.ownId
        // Rows with nestedOrder 0, 1 and 2 are handled as 2, then 1 wrapping 2, then 0 wrapping 1,
        // so the row with order 0 is returned as the outermost throwable.
        while (iterator.hasNext()) {
            val clickstreamThrowableDBEntity = iterator.next()
            clickstreamThrowable = ClickstreamThrowable(
                crashAction = clickstreamThrowableDBEntity.crashAction,
                message = clickstreamThrowableDBEntity.message,
                cause = clickstreamThrowable
            )
            clickstreamThrowable.dataBaseId = clickstreamThrowableDBEntity.ownId
        }
        return clickstreamThrowable
    }

    fun convertStackTraceToThrowable(
        stackTraceElement: List<StackTraceElement>,
        throwableId: Long
    ): List<StackTraceElementToThrowableDBEntity> {
        val stackTraceElementToThrowableList = mutableListOf<StackTraceElementToThrowableDBEntity>()
        // The position counter starts at 0, so three frames get nestedOrder 0, 1 and 2 in list
        // order.
        var i = 0
        stackTraceElement.forEach {
            stackTraceElementToThrowableList.add(
                StackTraceElementToThrowableDBEntity(
                    throwableId = throwableId,
                    declaringClass = it.className,
                    methodName = it.methodName,
                    fileName = it.fileName,
                    lineNumber = it.lineNumber,
                    nestedOrder = i
                )
            )
            i++
        }
        return stackTraceElementToThrowableList
    }

    fun reversStackTraceToThrowable(stackTraceElementDb: List<StackTraceElementToThrowableDBEntity>): List<StackTraceElement> {
        // Sorting by nestedOrder restores the frame order from convertStackTraceToThrowable,
        // whatever order the rows arrive in.
        return stackTraceElementDb.sortedBy { it.nestedOrder }.map {
            StackTraceElement(
                it.declaringClass,
                it.methodName,
                it.fileName,
                it.lineNumber
            )
        }
    }
}
