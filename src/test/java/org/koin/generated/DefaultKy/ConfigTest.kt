package org.koin.generated.DefaultKy

import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.generated.DefaultKy.ConfigResolver.resolveConfig
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sid.sdk.global.models.StandName

/** The SID SDK's remote config: decoding, per-partner resolution and the partner check. */
@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    @Before
    fun setUp() = SidGraph.init(RuntimeEnvironment.getApplication())

    @Test
    fun configDecodesWithItsDefaultsAndResolvesPerPartner() {
        val bare = JsonHolder.format().decodeFromString(ConfigResponse.serializer(), """{"toggles":{}}""")
        assertEquals("browser", bare.ssoOpenIn)
        assertTrue(bare.blackList.isEmpty() && bare.app2appDialogList.isEmpty())
        val toggles = bare.toggles!!
        assertTrue(toggles.sidDOIDC2AppEnabled && toggles.sidAppTokenEnabled)
        assertFalse(toggles.sidWebViewEnabled || toggles.app2appDialogEnabled || toggles.isNewAuthLogicAndroidEnabled)

        val config = JsonHolder.format().decodeFromString(
            ConfigResponse.serializer(),
            """{"sidOidcWebUrl":"https://id.example.org/authorize","oidcUrlMap":{"Demo":"https://demo.example.org/authorize"},
              |"updateTimeAppToken":3,"updateTimeAppTokenMap":{"DEMO":"7","other":"x"},"toggles":{"sidWebViewEnabled":false},
              |"sidWebViewEnabledMap":{"demo":true},"app2appDialogList":["Demo"],"blackList":["bad"]}""".trimMargin()
        )
        val demo = config.resolveConfig("Demo", StandName.PROM)
        assertEquals("https://demo.example.org/authorize", demo.url)
        assertEquals(7, demo.tokenUpdateTime)
        assertTrue(demo.toggles.sidWebViewEnabled && demo.toggles.app2appDialogEnabled)
        val other = config.resolveConfig("other", StandName.PROM)
        assertEquals("https://id.example.org/authorize", other.url)
        assertEquals(3, other.tokenUpdateTime)
        assertFalse(other.toggles.sidWebViewEnabled || other.toggles.app2appDialogEnabled)
        val invalid = ConfigResponse(sidOidcWebUrl = "not a url").resolveConfig("x", StandName.PROM)
        assertEquals(ConfigResolver.promoUrl, invalid.url)
        assertEquals(1, invalid.tokenUpdateTime)
    }

    @Test
    fun partnerCheckReloadsWhenStaleGradesTheVersionAndBlocksTheBlacklist() {
        val check = SidGraph.checkConfigUseCase
        val ram = SidGraph.configRam
        var fetches = 0
        val fetch = { fetches++; Job().apply { complete() } }
        fun today(blocked: Set<String> = emptySet(), warning: String = "1.0.0", fetched: Long = System.currentTimeMillis(), version: Long = 1) =
            ram.restore(SdkConfigState(fetched, version, SdkSettingsState(SdkVersions(blocked, SdkVersion(warning), SdkVersion("1.8.10"))), listOf("Bad")))
        runBlocking {
            ram.restore(SdkConfigState())
            assertFalse(check.checkConfig("good", fetch))
            assertEquals(1, fetches)
            today(version = 0)
            assertFalse(check.checkConfig("good", fetch))
            today(fetched = System.currentTimeMillis() - 2 * 86_400_000L)
            assertFalse(check.checkConfig("good", fetch))
            assertEquals(3, fetches)

            today()
            assertFalse(check.checkConfig("good", fetch))
            today(warning = "2.0.0")
            assertFalse(check.checkConfig("good", fetch))
            today(blocked = setOf("1.8.10"))
            assertTrue(check.checkConfig("good", fetch))
            today()
            assertTrue(check.checkConfig("BAD", fetch))
            assertEquals(3, fetches)
        }
        assertEquals(1, SidGraph.eventSender.events.replayCache.filterIsInstance<BlockedEvent>().size)
    }
}
