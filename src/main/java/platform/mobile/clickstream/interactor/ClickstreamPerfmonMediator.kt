/*
 * Collects timing events into the repository on background threads and moves batched perfmon data
 * to the network on a timer. A timer under message 6 asks the repository to prepare a batch. The
 * repository's ready callback marks that batch's ids as sending, hands the bean to the gateway and
 * rearms the timer. The gateway's result callback then deletes the sent ids or clears their
 * sending mark.
 */
package platform.mobile.clickstream.interactor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import platform.mobile.clickstream.configuration.SettingsManager
import platform.mobile.clickstream.handler.ITimerHandler
import platform.mobile.clickstream.models.data.callbacks.ReadyToSendPerfmonToNetworkCallback
import platform.mobile.clickstream.models.network.PerfmonRequestBean
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent
import platform.mobile.clickstream.network.NetworkGateway
import platform.mobile.clickstream.network.callbacks.OnPerfmonEventsSentCallback
import platform.mobile.clickstream.perfmon.PerfmonMediator
import platform.mobile.clickstream.repository.PerfmonRepository

class ClickstreamPerfmonMediator(private val perfmonRepository: PerfmonRepository,
                                 private val networkGateway: NetworkGateway,
                                 private val settingsManager: SettingsManager,
                                 private val timerHandler: ITimerHandler,
                                 private val excludeNetworkUrls: List<String>
) : PerfmonMediator {
    /**
     * The cached pool creates threads on demand, so event collection runs off the caller's thread.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Both callbacks are registered before the first timer starts, so the first prepared batch
     * already has a receiver.
     */
    init {
        networkGateway.setPerfmonEventsSentCallback(OnPerfmonEventsSentCallbackImpl())
        perfmonRepository.setReadyCallback(ReadyToSendPerfmonToNetworkCallbackImpl())
        startTimer()
    }

    override fun onNewTimingEvent(timingEvent: TimingEvent) {
        executor.execute {
            perfmonRepository.collectTimingEvent(timingEvent)
        }
    }

    private fun startTimer() {
        timerHandler.startTimer(6, settingsManager.timerDelayMS) {
            perfmonRepository.immediatePrepareToSend()
        }
    }

    inner class ReadyToSendPerfmonToNetworkCallbackImpl : ReadyToSendPerfmonToNetworkCallback {
        override fun readyToSendPerfmonBean(perfmonRequestBean: PerfmonRequestBean?) {
            // A null or empty bean sends nothing, but the timer is still rearmed below.
            if (perfmonRequestBean?.isNotEmpty() == true) {
                perfmonRepository.markDataAsSending(
                    perfmonRequestBean.getNetworkIds(),
                    perfmonRequestBean.getTimingEventIds()
                )
                networkGateway.sendPerfmonToNetwork(perfmonRequestBean)
            }
            // Rearming after each ready callback keeps the send cycle going, and the next tick
            // waits timerDelayMS from this point.
            startTimer()
        }
    }

    inner class OnPerfmonEventsSentCallbackImpl : OnPerfmonEventsSentCallback {
        override fun onPerfmonSentSuccess(networkIds: List<Long>, timingIds: List<Long>) {
            perfmonRepository.deleteEvents(networkIds, timingIds)
        }

        override fun onPerfmonSentFailure(networkIds: List<Long>, timingIds: List<Long>) {
            perfmonRepository.markDataAsNotSending(networkIds, timingIds)
        }
    }
}
