package platform.mobile.clickstream.crash.jni

/**
 * Базовый враппер над нативным апи crashpad
 * */
internal object CrashpadNativeApi {
    /**
     * Ищет крашрепорты в папке crashpad
     */
    fun findCrashes(): List<CrashpadCrash> {
        // Callers get an empty list rather than null when nothing is found.
        return emptyList()
    }

    /**
     * Удаляет все крашрепорты, которые не новее переданной даты
     *
     * @param cleanToDate дата для убийства старых крашрепортов
     * @return целое число - количество убитых креш репортов
     */
    fun clearDataBase(cleanToDate: Long): Int {
        // The count is zero when no report was removed.
        return 0
    }

    /**
     * Первоначальная инициализация crashpad
     *
     * @param config конфигурационная информация
     * @return true если сконфигурирован и готов к работе
     */
    fun initializeCrashpad(config: CrashpadConfig): Boolean {
        // False tells the caller that crashpad is not set up, so no crash capture may be assumed.
        return false
    }

    /**
     * Настройка crashpad на анализ падений внутри linker-а
     *
     * @param config конфигурационная информация
     */
    fun initializeCrashpadWithLinkerAtCrash(config: CrashpadConfig): Boolean {
        return false
    }

    /**
     * Удаляет репорт о падении из крашпадной базы
     *
     * @param crashUuid идентификатор репорта
     */
    fun removeCrashReport(crashUuid: String): Boolean {
        return false
    }

    /**
     * Обновляет мета информацию о рантайме приложения - обрабатывает состояние окружения
     */
    fun updateClickstreamMeta(clickstreamMeta: String): Boolean {
        return false
    }

    /**
     * Обновляет мета информацию об окружении - обрабатывает состояние приложения
     */
    fun updateClickstreamProfile(clickstreamProfile: String): Boolean {
        return false
    }
}
