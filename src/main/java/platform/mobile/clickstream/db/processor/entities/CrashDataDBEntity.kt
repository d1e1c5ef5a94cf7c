package platform.mobile.clickstream.db.processor.entities

import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.crash.thread.ThreadsInfo

/**
 * Класс для обработки записи данных бэкграунд ошибок в БД.
 *
 * @property ownId Id записи в БД.
 * @property metaId Id записи с мета информацией.
 * @property profileId Id профиля пользователя.
 * @property isSending Флаг состояния записи в БД (true - отсылается).
 * @property eventType Тип записываемого логового события.
 * @property geoLatitude Широта.
 * @property geoLongitude Долгота.
 * @property cellularProvider Поставщик услуг интернета.
 * @property batteryLevel Состояние батареи в процентах на момент записи события.
 * @property connectionType Тип соединения.
 * @property internalIP Внутрений IP адрес устройства.
 * @property wifiName Наименование сети на момент логирования.
 * @property ramFree Свободная память на момент создания события.
 * @property diskFree Свободная сторейдж память на момент создания события.
 * @property timeStamp Время события.
 * @property propertiesMap Кастомные поля.
 * @property threadsInfo Информация о потоках.
 */
data class CrashDataDBEntity(
    var ownId: Long = 0,
    var metaId: Int = 0,
    var profileId: Int = 0,
    var isSending: Boolean = false,
    var eventType: String = CrashEvent.CrashType.CRASH.value,
    var geoLatitude: String? = null,
    var geoLongitude: String? = null,
    var cellularProvider: String? = null,
    var batteryLevel: String? = null,
    var connectionType: String? = null,
    var internalIP: String? = null,
    var wifiName: String? = null,
    var ramFree: String? = null,
    var diskFree: String? = null,
    var timeStamp: String = "",
    var propertiesMap: Map<String, String>? = null,
    var threadsInfo: ThreadsInfo? = null
)
