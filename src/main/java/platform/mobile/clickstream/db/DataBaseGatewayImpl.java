/*
 * Runs every database operation of the analytics store on one dedicated worker thread, handing
 * each call to the DbInteractor passed into the constructor. Because the worker is a single-thread
 * executor, tasks run one at a time in the order they were submitted, so a fire-and-forget delete
 * or mark queued earlier always completes before a later read or store. Store and read methods
 * block the caller until their task finishes; delete, mark, update and wipe methods only queue the
 * work and return at once. Failures inside a wrapped task are logged and swallowed, so stores fall
 * back to a synthetic id of 0 and reads return null. prepareDb, clearDataBase and getDatabaseSize
 * bypass that wrapper and let failures reach the caller.
 */
package platform.mobile.clickstream.db;

import static platform.mobile.clickstream.utils.CollectionUtils.isNotEmpty;
import static platform.mobile.clickstream.utils.Preconditions.checkNotNull;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import platform.mobile.clickstream.db.processor.DbInteractor;
import platform.mobile.clickstream.gateways.DataBaseGateway;
import platform.mobile.clickstream.log.ClkstrLogger;
import platform.mobile.clickstream.models.crash.CrashEvent;
import platform.mobile.clickstream.models.event.AnalyticsData;
import platform.mobile.clickstream.models.meta.ClickstreamMeta;
import platform.mobile.clickstream.models.meta.ClickstreamProfile;
import platform.mobile.clickstream.models.network.CrashRequestBean;
import platform.mobile.clickstream.models.network.EventRequestBean;
import platform.mobile.clickstream.models.network.PerfmonRequestBean;
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEvent;
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent;

/**
 * Взаимодействие с БД
 * */
public class DataBaseGatewayImpl implements DataBaseGateway {

    /**
     * Prefix for the debug message logged when a wrapped DAO task throws; the exception's toString
     * is appended to it.
     */
    private static final String DB_IS_BROKEN = "БД повреждена: ";
    private static final String DB_IS_CLEARED = "БД очищена";
    private static final String THREAD_NAME = "Analytics DB Worker";
    private static final String TAG = "ClickstreamDBGateway";
    private static final String ERROR_GET_DATA = "Ошибка получения данных из БД";
    private static final String ERROR_SAVE_DATA = "Ошибка сохранения данных";
    private static final String ERROR_RESTORE_PROFILE = "Ошибка восстановления профиля из БД";

    /**
     * Single-thread executor that owns all DAO access; every public method goes through it, so the
     * DAO is never called from two threads at once.
     */
    private final ExecutorService mExecutorService;
    /**
     * DAO that does the actual reads and writes; only tasks on the executor thread call it.
     */
    private final DbInteractor mAnalyticsDao;

    /**
     * The DAO must not be null, because checkNotNull rejects a missing one before the worker is
     * created.
     */
    public DataBaseGatewayImpl(
            @NonNull final DbInteractor analyticsDao
    ) {
        mAnalyticsDao = checkNotNull(analyticsDao);
        // The thread factory only gives the worker a fixed name so it can be recognised in thread
        // dumps and logs.
        mExecutorService = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, THREAD_NAME));
    }

    /**
     * Blocks until the DAO has prepared the database for the given clear date; the result is
     * always true when it returns normally.
     */
    @Override
    public boolean prepareDb(@NonNull final Date clearDate) throws ExecutionException, InterruptedException {
        // Submitted directly rather than through executeSafely, so a DAO exception reaches the
        // caller as ExecutionException instead of being logged and swallowed.
        return mExecutorService.submit(() -> {
            mAnalyticsDao.prepareDb(clearDate);

            return true;
        }).get();
    }

    /**
     * Blocks while the DAO trims each table to its own maximum row count. Like prepareDb, it
     * returns true on success and passes failures on as ExecutionException.
     */
    @Override
    public boolean clearDataBase(
            final int eventDataBaseMaxCount,
            final int crashDataBaseMaxCount,
            final int perfmonNetworkDataBaseMaxCount,
            final int perfmonTimingDataBaseMaxCount
    ) throws ExecutionException, InterruptedException {
        return mExecutorService.submit(() -> {
            mAnalyticsDao.clearDataBase(
                    eventDataBaseMaxCount,
                    crashDataBaseMaxCount,
                    perfmonNetworkDataBaseMaxCount,
                    perfmonTimingDataBaseMaxCount
            );

            return true;
        }).get();
    }

    /**
     * Queues removal of sent events and returns without waiting; the removal runs before any task
     * submitted later.
     */
    @Override
    public void deleteData(@NonNull final List<Long> sentAnalyticsIds) {
        // An empty id list is never handed to the worker, so no task is queued for it.
        if (isNotEmpty(sentAnalyticsIds)) {
            executeSafely(() -> mAnalyticsDao.removeData(sentAnalyticsIds));
        }
    }

    /**
     * Queues removal of a single crash by its synthetic id without waiting for the result.
     */
    @Override
    public void deleteCrash(final long syntheticId) {
        executeSafely(() -> mAnalyticsDao.removeCrash(syntheticId));
    }

    @Override
    public void deletePerfmonNetworkData(@NonNull final List<Long> sentNetworkIds) {
        if (isNotEmpty(sentNetworkIds)) {
            executeSafely(() -> mAnalyticsDao.removePerfmonNetwork(sentNetworkIds));
        }
    }

    /**
     * Blocks until the event is inserted, then writes the new synthetic id back into the same
     * AnalyticsData object so later mark and delete calls can refer to it.
     */
    @Override
    public void storeNewData(@NonNull final AnalyticsData analyticsData) {
        // Stays 0 when the wait is interrupted or the task fails outside the wrapper.
        Long syntheticId = 0L;

        // A DAO exception is caught inside executeSafely, so the future completes with null rather
        // than failing.
        final Future<Long> future = executeSafely(() -> mAnalyticsDao.addNewData(analyticsData));

        try {
            syntheticId = future.get();
        } catch (InterruptedException interruptedException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_SAVE_DATA, interruptedException);
            // Restores the interrupt flag cleared by the exception so code higher up the stack can
            // still see the interruption.
            Thread.currentThread().interrupt();
        } catch (ExecutionException executionException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_SAVE_DATA, executionException);
        }

        // Maps a null result to 0. For example, a DAO that throws yields null and the event gets
        // id 0, while a DAO returning 42 gives the event id 42.
        analyticsData.setSyntheticId(syntheticId != null ? syntheticId : 0L);
    }

    /**
     * Same blocking insert as storeNewData, but for a crash record; the id falls back to 0 on
     * failure.
     */
    @Override
    public void storeNewCrash(@NonNull final CrashEvent crash) {
        Long syntheticId = 0L;

        final Future<Long> future = executeSafely(() -> mAnalyticsDao.addNewCrash(crash));

        try {
            syntheticId = future.get();
        } catch (InterruptedException interruptedException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_SAVE_DATA, interruptedException);
            Thread.currentThread().interrupt();
        } catch (ExecutionException executionException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_SAVE_DATA, executionException);
        }

        crash.setSyntheticId(syntheticId != null ? syntheticId : 0L);
    }

    /**
     * Same blocking insert for a network performance record, with 0 as the fallback id.
     */
    @Override
    public void storeNewPerfmonNetworkData(@NonNull final PerfmonNetworkEvent data) {
        Long syntheticId = 0L;

        final Future<Long> future = executeSafely(() -> mAnalyticsDao.addNewNetworkPerfmonData(data));

        try {
            syntheticId = future.get();
        } catch (InterruptedException interruptedException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_SAVE_DATA, interruptedException);
            Thread.currentThread().interrupt();
        } catch (ExecutionException executionException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_SAVE_DATA, executionException);
        }

        data.setSyntheticId(syntheticId != null ? syntheticId : 0L);
    }

    /**
     * Queues the meta sync and returns at once, so the caller cannot tell whether the write
     * succeeded.
     */
    @Override
    public void updateMeta(@NonNull final ClickstreamMeta newMeta) {
        executeSafely(() -> mAnalyticsDao.syncMeta(newMeta));
    }

    /**
     * Queues the profile sync without waiting; failures are only logged.
     */
    @Override
    public void updateProfile(@NonNull final ClickstreamProfile newProfile) {
        executeSafely(() -> mAnalyticsDao.syncProfile(newProfile));
    }

    /**
     * Blocks for a batch of at most maxDataCount stored events; returns null when the DAO fails or
     * the wait is interrupted.
     */
    @Override
    public EventRequestBean getLostStoredBean(int maxDataCount) {
        final Future<EventRequestBean> future = executeSafely(() -> mAnalyticsDao.getStoredBean(maxDataCount));

        try {
            return future.get();
        } catch (ExecutionException executionException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, executionException);
        } catch (InterruptedException interruptedException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, interruptedException);
            Thread.currentThread().interrupt();
        }

        return null;
    }

    /**
     * Blocks for a performance batch with separate limits for network and timing records; returns
     * null on failure or interruption.
     */
    @Override
    public PerfmonRequestBean getLostPerfmonStoredBean(int maxNetworkDataCount, int maxTimingDataCount) {
        final Future<PerfmonRequestBean> future = executeSafely(() -> mAnalyticsDao.getPerfmonStoredBean(maxNetworkDataCount, maxTimingDataCount));

        try {
            return future.get();
        } catch (ExecutionException executionException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, executionException);
        } catch (InterruptedException interruptedException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, interruptedException);
            Thread.currentThread().interrupt();
        }

        return null;
    }

    /**
     * Blocks for stored events whose ids are not in excludeIds, capped at maxDataCount; returns
     * null when the task fails or the wait is interrupted.
     */
    @Override
    public List<AnalyticsData> getLostAnalyticsData(
            @NonNull final List<Long> excludeIds,
            final int maxDataCount
    ) {
        final Future<List<AnalyticsData>> future = executeSafely(() -> mAnalyticsDao.getLostAnalyticsData(excludeIds, maxDataCount));

        try {
            return future.get();
        } catch (InterruptedException interruptedException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, interruptedException);
            Thread.currentThread().interrupt();
        } catch (ExecutionException executionException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, executionException);
        }

        return null;
    }

    /**
     * Same as getLostAnalyticsData but for network performance records.
     */
    @Override
    public List<PerfmonNetworkEvent> getLostPerformNetworkData(
            @NonNull final List<Long> excludeIds,
            final int maxDataCount
    ) {
        final Future<List<PerfmonNetworkEvent>> future = executeSafely(() -> mAnalyticsDao.getLostPerformNetworkData(excludeIds, maxDataCount));

        try {
            return future.get();
        } catch (InterruptedException interruptedException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, interruptedException);
            Thread.currentThread().interrupt();
        } catch (ExecutionException executionException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, executionException);
        }

        return null;
    }

    /**
     * Same as getLostAnalyticsData but for timing events.
     */
    @Override
    public List<TimingEvent> getLostPerformTimingData(
            @NonNull final List<Long> excludeIds,
            final int maxDataCount
    ) {
        final Future<List<TimingEvent>> future = executeSafely(() -> mAnalyticsDao.getLostPerformTimingData(excludeIds, maxDataCount));

        try {
            return future.get();
        } catch (InterruptedException interruptedException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, interruptedException);
            Thread.currentThread().interrupt();
        } catch (ExecutionException executionException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, executionException);
        }

        return null;
    }

    /**
     * Blocks while the profile is rebuilt from the given keys; returns null when isNotEmpty
     * rejects the key list, when the task fails, or when the wait is interrupted.
     */
    @Override
    public ClickstreamProfile getRestoreProfileData(@NonNull final List<String> restoreKeys) {
        if (isNotEmpty(restoreKeys)) {
            final Future<ClickstreamProfile> future = executeSafely(() -> mAnalyticsDao.restoreProfileData(restoreKeys));

            try {
                return future.get();
            } catch (InterruptedException interruptedException) {
                ClkstrLogger.INSTANCE.error(TAG, ERROR_RESTORE_PROFILE, interruptedException);
                Thread.currentThread().interrupt();
            } catch (ExecutionException executionException) {
                ClkstrLogger.INSTANCE.error(TAG, ERROR_RESTORE_PROFILE, executionException);
            }
        }

        return null;
    }

    /**
     * Queues flagging of events as being sent; isNotEmpty decides whether a task is queued at all.
     */
    @Override
    public void markDataAsSending(@NonNull final List<Long> sendingDataIds) {
        if (isNotEmpty(sendingDataIds)) {
            executeSafely(() -> mAnalyticsDao.markDataAsSending(sendingDataIds));
        }
    }

    /**
     * Queues the reverse flag so the events can be picked up again by a later batch.
     */
    @Override
    public void markDataAsNotSending(@NonNull final List<Long> sendingDataIds) {
        if (isNotEmpty(sendingDataIds)) {
            executeSafely(() -> mAnalyticsDao.markDataAsNotSending(sendingDataIds));
        }
    }

    /**
     * Queues flagging of one crash as being sent without waiting.
     */
    @Override
    public void markCrashAsSending(final long crashId) {
        executeSafely(() -> mAnalyticsDao.markCrashAsSending(crashId));
    }

    /**
     * Queues clearing of the sending flag for one crash.
     */
    @Override
    public void markCrashAsNotSending(final long crashId) {
        executeSafely(() -> mAnalyticsDao.markCrashAsNotSending(crashId));
    }

    /**
     * Queues flagging of network performance records as being sent, skipping empty lists.
     */
    @Override
    public void markPerfmonNetworkAsSending(@NonNull final List<Long> sendingDataIds) {
        if (isNotEmpty(sendingDataIds)) {
            executeSafely(() -> mAnalyticsDao.markPerfmonNetworkAsSending(sendingDataIds));
        }
    }

    /**
     * Queues clearing of the sending flag for network performance records, skipping empty lists.
     */
    @Override
    public void markPerfmonNetworkAsNotSending(@NonNull final List<Long> sendingDataIds) {
        if (isNotEmpty(sendingDataIds)) {
            executeSafely(() -> mAnalyticsDao.markPerfmonNetworkAsNotSending(sendingDataIds));
        }
    }

    /**
     * Blocks for the size the DAO reports; submitted unwrapped, so DAO failures reach the caller
     * as ExecutionException.
     */
    @Override
    public int getDatabaseSize() throws ExecutionException, InterruptedException {
        return mExecutorService.submit(mAnalyticsDao::getDatabaseSize).get();
    }

    /**
     * Queues the wipe and returns at once.
     */
    @Override
    public void wipeAllData() {
        executeSafely(() -> {
            mAnalyticsDao.wipeData();

            // Logged only after wipeData returns; if it throws, the wrapper logs the
            // broken-database message instead.
            ClkstrLogger.INSTANCE.debug(TAG, DB_IS_CLEARED);
        });
    }

    /**
     * Blocks for the stored crash batch; returns null on failure or interruption.
     */
    @Override
    public CrashRequestBean getStoredCrashBean() {
        final Future<CrashRequestBean> future = executeSafely(mAnalyticsDao::getStoredCrashBean);

        try {
            return future.get();
        } catch (ExecutionException executionException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, executionException);
        } catch (InterruptedException interruptedException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_GET_DATA, interruptedException);
            Thread.currentThread().interrupt();
        }

        return null;
    }

    /**
     * Blocks until the timing event is inserted and writes its synthetic id back, using 0 when the
     * result is null or the wait fails.
     */
    @Override
    public void storeNewTimingEvent(@NonNull final TimingEvent timingEvent) {
        Long syntheticId = 0L;

        final Future<Long> future = executeSafely(() -> mAnalyticsDao.addNewTimingEvent(timingEvent));

        try {
            syntheticId = future.get();
        } catch (InterruptedException interruptedException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_SAVE_DATA, interruptedException);
            Thread.currentThread().interrupt();
        } catch (ExecutionException executionException) {
            ClkstrLogger.INSTANCE.error(TAG, ERROR_SAVE_DATA, executionException);
        }

        timingEvent.setSyntheticId(syntheticId != null ? syntheticId : 0L);
    }

    /**
     * Queues flagging of timing events as being sent, skipping empty lists.
     */
    @Override
    public void markTimingEventAsSending(@NonNull final List<Long> sendingDataIds) {
        if (isNotEmpty(sendingDataIds)) {
            executeSafely(() -> mAnalyticsDao.markTimingEventsAsSending(sendingDataIds));
        }
    }

    /**
     * Queues clearing of the sending flag for timing events, skipping empty lists.
     */
    @Override
    public void markTimingEventAsNotSending(@NonNull final List<Long> sendingDataIds) {
        if (isNotEmpty(sendingDataIds)) {
            executeSafely(() -> mAnalyticsDao.markTimingEventsAsNotSending(sendingDataIds));
        }
    }

    /**
     * Queues removal of sent timing events without waiting, skipping empty lists.
     */
    @Override
    public void deleteTimingEvent(@NonNull final List<Long> sentTimingEventsIds) {
        if (isNotEmpty(sentTimingEventsIds)) {
            executeSafely(() -> mAnalyticsDao.removeTimingEvents(sentTimingEventsIds));
        }
    }

    /**
     * Fire-and-forget variant: uses execute, so the caller gets no handle and cannot wait for or
     * observe the result.
     */
    private void executeSafely(@NonNull final Runnable runnable) {
        mExecutorService.execute(() -> {
            try {
                runnable.run();
            } catch (final Exception exception) {
                // Any Exception is logged at debug level and dropped, so the worker thread keeps
                // running and later tasks still execute.
                ClkstrLogger.INSTANCE.debug(TAG, DB_IS_BROKEN + exception);
            }
        });
    }

    /**
     * Waitable variant: returns a future whose value is the callable's result, or null when the
     * callable throws an Exception.
     */
    private <T> Future<T> executeSafely(@NonNull final Callable<T> runnable) {
        return mExecutorService.submit(() -> {
            try {
                return runnable.call();
            } catch (final Exception exception) {
                ClkstrLogger.INSTANCE.debug(TAG, DB_IS_BROKEN + exception);

                // Converting the failure into null is why callers see null instead of an
                // ExecutionException for DAO errors; only a thrown Error still fails the future.
                return null;
            }
        });
    }

}
