/*
 * Merges an ELK event with a response under a log id and runs the result as a job in the UI RAM
 * storage. It then waits for that job and records in the same storage whether the merged data came
 * out empty.
 */
package org.koin.generated.DefaultKy

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import sid.sdk.ui.models.root.ELKData

class ElkEventSender(
    val coroutineScopes: CoroutineScopes,
    val elkRepository: ElkRepository,
    val uiRamStorage: UiRamStorage,
    val generalRamStorage: GeneralRamStorage,
    val eventStorage: EventStorage
) {
    private val pendingJobs = ConcurrentHashMap<String, Job>()


    suspend fun sendEvent(event: ELKData, response: ElkDataResponse, logUuid: String) {

        // A null merge ends the call early, so no job starts and the empty flag for this log id is
        // not updated.
        val eventData = ElkDataMerger.mergeElkData(
            response = response,
            elkData = event,
            logUuid = logUuid
        ) ?: return

        val job = uiRamStorage.startJob(
            logUuid = logUuid,
            eventData = eventData
        )
        job.join()

        val isFilled = eventData.isFill()
        uiRamStorage.setEmpty(logUuid, !isFilled)
    }
}
