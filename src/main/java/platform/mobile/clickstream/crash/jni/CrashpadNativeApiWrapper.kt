package platform.mobile.clickstream.crash.jni

/**
 * Враппер над NativeApi.
 * */
object CrashpadNativeApiWrapper {
    /**
     * Первоначальная инициализация crashpad
     *
     * @param config конфигурационная информация
     * @return true если сконфигурирован и готов к работе
     */
    fun initializeCrashpad(config: CrashpadConfig): Boolean =
        CrashpadNativeApi.initializeCrashpad(config)

    /**
     * Настройка crashpad на анализ падений внутри linker-а
     *
     * @param config конфигурационная информация
     */
    fun initializeCrashpadWithLinkerAtCrash(config: CrashpadConfig): Boolean =
        CrashpadNativeApi.initializeCrashpadWithLinkerAtCrash(config)

    /**
     * Обновляет мета информацию об окружении - обрабатывает состояние окружения
     */
    fun updateClickstreamMeta(newMeta: String) =
        CrashpadNativeApi.updateClickstreamMeta(newMeta)

    /**
     * Обновляет мета информацию об окружении - обрабатывает состояние окружения
     */
    fun updateClickstreamProfile(newProfile: String) =
        CrashpadNativeApi.updateClickstreamProfile(newProfile)


    /**
     * Ищет крашрепорты в папке crashpad
     */
    fun findCrashes(): List<CrashpadCrash> = CrashpadNativeApi.findCrashes()

    /**
     * Удаляет репорт о падении из крашпадной базы
     *
     * @param crashUuid идентификатор репорта
     */
    fun removeCrashReport(crashUuid: String): Boolean =
        CrashpadNativeApi.removeCrashReport(crashUuid)

    /**
     * Удаляет все крашрепорты, которые не новее переданной даты
     *
     * @param dateTime дата для убийства старых крашрепортов
     * @return целое число - количество убитых креш репортов
     */
    fun cleanToDate(dateTime: Long): Int = CrashpadNativeApi.clearDataBase(dateTime)
}
