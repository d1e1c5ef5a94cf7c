/*
 * Shows a sign-in button built on FrameLayout, taking each setting from the optional
 * SIDButtonModel first and from XML attributes otherwise, and sizes its logo, text and bounds
 * during measurement. Building the view runs initialize, which binds a Custom Tabs connection, may
 * bind the service named by an explicit intent, and sets up the background, text and loading
 * state; coroutineJob is launched only after that. The flags loading and serviceConnection.do__2
 * decide whether onDraw keeps restarting the logo animation, whether the analytics event is sent,
 * and whether refreshLoginText may show the name stored by setUserName. setVisibility can force
 * GONE or refuse VISIBLE, and onDetachedFromWindow resets the state, unbinds and cancels the job.
 */
package sid.sdk.auth.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsClient
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Observer
import kotlin.LazyThreadSafetyMode
import org.koin.generated.DefaultKy.I1lllllll1l
import org.koin.generated.DefaultKy.III1IlI1IIII
import org.koin.generated.DefaultKy.IIIIII1Il1IIIIIIII
import org.koin.generated.DefaultKy.IIIIII1lI1IIIIIII
import org.koin.generated.DefaultKy.IIIIIIII1IIIIII
import org.koin.generated.DefaultKy.IIIIIIIIIIIIlIIII
import org.koin.generated.DefaultKy.IIIIIIllIIIIIIII
import org.koin.generated.DefaultKy.IIIIlIIIIIIIlIIIII
import org.koin.generated.DefaultKy.IIIIlIIIIlIIIIII
import org.koin.generated.DefaultKy.IIIlIIIIIIlIIII
import org.koin.generated.DefaultKy.l1llllll1ll
import org.koin.generated.DefaultKy.l1lllllllllll1lll
import org.koin.generated.DefaultKy.lIIIIIIIIIlI
import org.koin.generated.DefaultKy.ll1lllllll1llll
import org.koin.generated.DefaultKy.ll1lllllllll1llll
import org.koin.generated.DefaultKy.ll1lllllllllllll
import org.koin.generated.DefaultKy.llI1lll1llll
import org.koin.generated.DefaultKy.llIllllllllllIlll
import org.koin.generated.DefaultKy.llll1I1llllll
import org.koin.generated.DefaultKy.llll1llllllllll
import org.koin.generated.DefaultKy.lllll1llllIl1llllll
import org.koin.generated.DefaultKy.llllll1I1llllllll
import org.koin.generated.DefaultKy.llllllI1ll1lllllll
import org.koin.generated.DefaultKy.lllllllIlllllll
import org.koin.generated.DefaultKy.lllllllllll
import org.koin.generated.DefaultKy.lllllllllllIllll
import sid.sdk.auth.R
import sid.sdk.auth.model.ButtonText
import sid.sdk.auth.model.ButtonType
import sid.sdk.auth.model.SIDButtonModel

/**
 * Кастомная кнопка авторизации SID с анимацией загрузки и поддержкой Custom Tabs
 *
 * Поддерживает инициализацию через XML или программно с использованием SIDButtonModel
 */
class SIDButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val sidButtonModel: SIDButtonModel? = null
) : FrameLayout(context, attrs, defStyleAttr) {

    // ========== Lazy свойства для ленивой инициализации зависимостей ==========

    private val analyticsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, l1llllll1ll.do__2)
    private val gaLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, l1lllllllllll1lll.do__2)
    private val grsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, IIIIIIII1IIIIII.do__2)
    private val crsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, III1IlI1IIII.do__2)
    /**
     * Each dependency is resolved from its initializer on first read, under a lock. This one is
     * read by the coroutineJob initializer, so it resolves while the view is being built; the
     * others resolve on their first read.
     */
    private val scopeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, IIIlIIIIIIlIIII.do__2)

    // Lazy аналитика
    private val authAnalytic: llll1I1llllll by analyticsLazy

    // Lazy глобальная аналитика
    private val globalAnalytic: IIIIIIIIIIIIlIIII by gaLazy

    // Lazy RAM хранилище общих данных
    private val generalRamStorage: lllllllllll by grsLazy

    // Lazy RAM хранилище конфигурации
    private val configRamStorage: lllllllIlllllll by crsLazy

    // Lazy scope для корутин
    private val coroutineScopes: llll1llllllllll by scopeLazy

    // ========== Свойства состояния ==========

    // Флаг загрузки кнопки
    @JvmField
    var loading: Boolean = false

    // Ширина кнопки
    var buttonWidth: Int = 0

    // Имя пользователя для отображения
    private var userName: String? = null

    // Текст кнопки
    var buttonText: String? = null

    // Данные стилей из XML
    lateinit var styleAttributes: TypedArray

    // Подключение к CustomTabs сервису
    var customTabsConnection: ll1lllllllll1llll? = null

    // TextView для отображения текста
    lateinit var sidLoginTextView: TextView

    // Флаг отправки аналитического события
    private var eventSent = false

    // Подключение к внешнему сервису, к которому привязывается кнопка
    @JvmField
    val serviceConnection = ll1lllllll1llll(this)

    // Метрики дисплея для расчета размеров
    private var displayMetrics = DisplayMetrics()

    // Отступ между логотипом и текстом
    private val logoPadding = resources.getDimensionPixelSize(R.dimen.sid_logo_padding)

    // Observable для управления видимостью
    private val hideObservable = IIIIlIIIIlIIIIII()

    @JvmField
    val viewLifecycleHelper = I1lllllll1l(this)

    // Runnable для запуска анимации загрузки
    @JvmField
    val animationStarter = Runnable { startLoaderAnimation() }

    // ========== Инициализация ==========

    init {
        // Kotlin runs init blocks and property initializers in source order, so everything
        // declared above, such as serviceConnection and logoPadding, is already set here, while
        // coroutineJob below is not yet assigned.
        initialize(context, attrs)
    }

    // Корутина, запускаемая после инициализации кнопки
    val coroutineJob: Job = (coroutineScopes as IIIIlIIIIIIIlIIIII).do__2().launch { runButtonLoading() }

    /**
     * Основная инициализация view
     * Настраивает внешний вид, связывается с CustomTabs и с сервисом
     */
    private fun initialize(context: Context, attributeSet: AttributeSet?) {
        // Any failure while finding a package or binding Custom Tabs is logged and swallowed, so
        // the view is still built.
        try {
            ll1lllllllll1llll().also { connection ->
                lllllllllllIllll.do__3(context.applicationContext, null)?.let { packageName ->
                    CustomTabsClient.bindCustomTabsService(context.applicationContext, packageName, connection)
                }
                // This is reached even when no package name comes back and nothing is bound; only
                // a throw leaves customTabsConnection null.
                customTabsConnection = connection
            }
        } catch (e: Throwable) {
            Log.e("SIDButton", e.message.toString(), e)
        }

        // The layout is attached as a child of this view before findViewById runs below, so
        // sid_login_text_view must exist in it.
        LayoutInflater.from(context).inflate(R.layout.sid_button_layout, this)

        // Kept in a field because getButtonText and onMeasure read it again on later calls, so it
        // must be obtained before either runs.
        styleAttributes = context.obtainStyledAttributes(
            attributeSet, R.styleable.SIDButton, 0, 0
        )

        // Package and action come from IIIIII1lI1IIIIIII.try__2 called with fixed arguments; this
        // explicit intent is used only by the bindService call below.
        val sidLoginIntent = Intent().apply {
            setPackage(IIIIII1lI1IIIIIII.try__2("636e557563324a6c636d4a68626d747462324a706247553d"))
            action = IIIIII1lI1IIIIIII.try__2("636e557563324a6c636d4a68626d7375625739696157786c4c6e4e695a584a705a43354e51564e4c583035425455553d")
        }

        // Model text wins over the XML attribute, and with neither, LOGIN is the default;
        // getButtonText and onMeasure repeat this precedence.
        val textType = sidButtonModel?.text?.textType
            ?: styleAttributes.getInt(
                R.styleable.SIDButton_sidButtonText,
                ButtonText.LOGIN.textType
            )
        // With LOGIN_SHORT no bind happens, so no bind result is stored in serviceConnection.do__2
        // here; that flag gates the logo animation and analytics in onDraw and the text update in
        // refreshLoginText.
        if (textType != ButtonText.LOGIN_SHORT.textType) {
            serviceConnection.apply {
                try {
                    // bindService returns whether the bind was started; unbindServiceLater checks
                    // the stored result before unbinding, so a failed bind is never unbound.
                    do__2 = context.applicationContext.bindService(
                        sidLoginIntent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE
                    )
                } catch (e: SecurityException) {
                    Log.e("SIDButton", "startLoadingMaskData: ", e)
                }
            }
        }

        // The !! stops construction right away if the layout has no view with this id.
        sidLoginTextView = findViewById<TextView>(R.id.sid_login_text_view)!!
        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE

            // Используем контекст и ресурсы для расчета радиуса скругления
            val cornerRadius = sidButtonModel?.cornerRadius
            // A model radius is in dp and is cut to a whole number first: 8.7 becomes 8 dp, which
            // at density 2.0 gives 16 px.
            if (cornerRadius != null) {
                val resCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius.toInt().toFloat(), context.resources.displayMetrics).toInt()
                setCornerRadius(resCornerRadius.toFloat())
            } else {
                // getDimension already returns px; without the attribute the radius is 0, so the
                // corners are square.
                setCornerRadius(styleAttributes.getDimension(R.styleable.SIDButton_sidButtonCornerRadius, 0f))
            }
        }

        val buttonType = sidButtonModel?.type?.buttonType
            ?: styleAttributes.getInt(
                R.styleable.SIDButton_sidButtonType,
                ButtonType.DEFAULT_TYPE.buttonType
            )
        when (buttonType) {
            // WHITE_TYPE gets a transparent fill and a 3 px stroke, colored by the model, else the
            // XML attribute, else the grey resource.
            ButtonType.WHITE_TYPE.buttonType -> {
                backgroundDrawable.setColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                val strokeColor = sidButtonModel?.strokeColor ?: styleAttributes.getColor(
                    R.styleable.SIDButton_sidButtonStrokeColor,
                    ContextCompat.getColor(context, R.color.color_sid_button_grey)
                )
                @Suppress("MagicNumber") backgroundDrawable.setStroke(3, strokeColor)
            }
            else -> {
                // Every other type value, unknown ones included, gets the primary fill and no
                // stroke.
                backgroundDrawable.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_sid_button_primary
                    )
                )
            }
        }
        background = backgroundDrawable

        // реальные метрики экрана для расчета ширины кнопки
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            // On API 30 and above, the context's display supplies real metrics; below that, only
            // an Activity context can, and other contexts leave displayMetrics empty.
            context.display?.getRealMetrics(displayMetrics)
        else if (context is Activity)
            context.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        // A zero width means no real metrics were read, so the resource metrics are used;
        // onMeasure compares widthPixels with the margins.
        if (displayMetrics.widthPixels == 0) {
            displayMetrics = resources.displayMetrics
        }

        // Same precedence as buttonType above: WHITE_TYPE gets the platform's default text
        // appearance, and all other types get white text.
        val type = sidButtonModel?.type?.buttonType
            ?: styleAttributes.getInt(
                R.styleable.SIDButton_sidButtonType,
                ButtonType.DEFAULT_TYPE.buttonType
            )
        if (type == ButtonType.WHITE_TYPE.buttonType) {
            TextViewCompat.setTextAppearance(sidLoginTextView, android.R.style.TextAppearance)
        } else {
            sidLoginTextView.setTextColor(ContextCompat.getColor(context, R.color.color_sid_button_white))
        }
        sidLoginTextView.apply {
            alpha = 1.0f
            isAllCaps = false
        }
        // Stored because refreshLoginText compares its length with the user name, and onMeasure
        // shows it at once for LOGIN_SHORT; other types get their text only from refreshLoginText.
        buttonText = getButtonText(styleAttributes)
        // The resource string is expected to hold one string placeholder for the button text.
        val talkbackText = String.format(
            resources.getString(R.string.sid_talkback_click_text),
            buttonText
        )
        contentDescription = talkbackText

        // The loading state comes from the model or XML and disables clicks; while it is true,
        // onDraw keeps reposting the logo animation.
        loading = sidButtonModel?.buttonLoader ?: styleAttributes.getBoolean(
            R.styleable.SIDButton_sidButtonLoader,
            false
        )
        isEnabled = !loading
    }

    /**
     * Возвращает текст кнопки в зависимости от настроек
     * @param styleAttributes - атрибуты стилизации
     * @return локализованный текст кнопки
     */
    private fun getButtonText(styleAttributes: TypedArray): String {
        // Same precedence as in initialize; any unknown value falls back to LOGIN.
        val buttonText = sidButtonModel?.text?.textType
            ?: styleAttributes.getInt(
                R.styleable.SIDButton_sidButtonText,
                ButtonText.LOGIN.textType
            )
        // защита от дурака
        return when (buttonText) {
            // Each branch passes the resource string through IIIIII1lI1IIIIIII.try__2 before
            // returning it.
            ButtonText.LOGIN_SHORT.textType -> IIIIII1lI1IIIIIII.try__2(resources.getString(ButtonText.LOGIN_SHORT.resID))
            ButtonText.CONTINUE.textType -> IIIIII1lI1IIIIIII.try__2(resources.getString(ButtonText.CONTINUE.resID))
            ButtonText.FILL.textType -> IIIIII1lI1IIIIIII.try__2(resources.getString(ButtonText.FILL.resID))
            else -> IIIIII1lI1IIIIIII.try__2(resources.getString(ButtonText.LOGIN.resID))
        }
    }

    /**
     * Измерение кнопки
     * Вычисляет размеры, подбирает логотип и размер текста
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Starts from the sizes the parent offers; the mode in each spec is ignored.
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        sidButtonModel?.height?.let {
            // получаем видимую высоту кнопки в px по дипи
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toInt().toFloat(), resources.displayMetrics).toInt()
        }

        // видимая минимальная высота кнопки в px
        val minHeight = resources.getDimensionPixelSize(R.dimen.sid_min_height)
        // видимая максимальная высота кнопки в px
        val maxHeight = resources.getDimensionPixelSize(R.dimen.sid_max_height)
        // Height precedence is model dp, then minHeight for wrap_content, then the parent's size,
        // and the result is clamped between minHeight and maxHeight. Example: a model height of 40
        // at density 2.0 gives 80 px, which is then clamped.
        height = sidButtonModel?.height?.let {
            // получаем видимую высоту кнопки в px по дипи
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toInt().toFloat(), resources.displayMetrics).toInt()
        } ?: run { if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) minHeight else height }
        // высота кнопки в допустимых пределах
        val buttonHeight = Math.min(Math.max(height, minHeight), maxHeight)

        // выбираем логотип в зависимости от высоты кнопки
        val logoHeight = resources.getDimensionPixelSize(R.dimen.sid_medium_border_height)
        val logoHeightLarge = resources.getDimensionPixelSize(R.dimen.sid_large_border_height)
        val textSize: Int
        // The logo and text size follow the clamped height: below the medium border it is the 16dp
        // logo at 14sp, up to below the large border the 22dp logo at 14sp, and from there the
        // 26dp logo at 16sp.
        val icon = if (buttonHeight < logoHeight) {
            textSize = 14
            AppCompatResources.getDrawable(context, R.drawable.ic_anim_sb_logo_16dp)
        } else if (logoHeight <= buttonHeight &&
            buttonHeight < logoHeightLarge
        ) {
            textSize = 14
            AppCompatResources.getDrawable(context, R.drawable.ic_anim_sb_logo_22dp)
        } else {
            textSize = 16
            AppCompatResources.getDrawable(context, R.drawable.ic_anim_sb_logo_26dp)
        }

        val buttonType = sidButtonModel?.type?.buttonType
            ?: styleAttributes.getInt(
                R.styleable.SIDButton_sidButtonType,
                ButtonType.DEFAULT_TYPE.buttonType
            )
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource. WHITE_TYPE tints the logo with the primary color, other
        // types with white.
        if (buttonType == ButtonType.WHITE_TYPE.buttonType) {
            DrawableCompat.setTint(
                icon!!.mutate(), ContextCompat.getColor(
                    context,
                    R.color.color_sid_button_primary
                )
            )
        } else {
            DrawableCompat.setTint(
                icon!!.mutate(), ContextCompat.getColor(
                    context,
                    R.color.color_sid_button_white
                )
            )
        }
        // This must come before measureText below, because the measured width depends on the
        // paint's current size.
        sidLoginTextView.textSize = textSize.toFloat()

        // получаем минимальную ширину кнопки, которая будет слудить ориентиром для wrap_content
        val textWidth = sidLoginTextView.paint?.measureText(getButtonText(styleAttributes))?.toInt() ?: 0
        // мин кнопка
        val minButtonWidth = icon.intrinsicWidth * 3 + textWidth + logoPadding
        // The minimum width is three logo widths plus the text plus the padding; for example, 26 +
        // 26 + 26 + 100 + 8 gives 186 px. For match_parent or 0 width on a 400 px screen, margins
        // of 220 exceed 400 − 186 = 214, so the width is fixed to 186.
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT ||
            layoutParams.width == 0
        ) {
            val outMetrics: DisplayMetrics = displayMetrics
            // Each side takes the larger of its relative and absolute margin, so params that set
            // only one form still count.
            @Suppress("MagicNumber") val margin = Math.max(
                (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0,
                (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
            ) + Math.max(
                (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0,
                (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            )
            val widthCoord = outMetrics.widthPixels
            if (margin > widthCoord - minButtonWidth) {
                layoutParams.width = minButtonWidth
                // setLayoutParams requests a new layout, and the next pass sees the fixed width
                // instead of match_parent.
                setLayoutParams(layoutParams)
            }
        }
        // Width precedence is model dp, then the minimum for wrap_content, then the parent's size;
        // buttonWidth is never below the minimum.
        width = sidButtonModel?.width?.let {
            // получаем видимую ширину кнопки в px по дипи
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toInt().toFloat(), resources.displayMetrics).toInt()
        } ?: run {
            if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) minButtonWidth else width
        }
        buttonWidth = Math.max(width, minButtonWidth)

        // getWidth is 0 before the first layout, so buttonWidth applies then; for example, 186 − 2
        // × 26 leaves 134 px for the text.
        val maxTextWidth = Math.max(getWidth(), buttonWidth) - 2 * icon.intrinsicWidth
        sidLoginTextView.maxWidth = maxTextWidth

        // The logo is attached only on a pass where the start drawable is empty, so later passes
        // keep the logo picked first even if the height changes.
        if (sidLoginTextView.compoundDrawables[0] == null) {
            sidLoginTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)

            val buttonText = sidButtonModel?.text?.textType
                ?: styleAttributes.getInt(
                    R.styleable.SIDButton_sidButtonText,
                    ButtonText.LOGIN.textType
                )
            // LOGIN_SHORT binds no service, so its logo animation starts and its stored text shows
            // at once.
            if (buttonText == ButtonText.LOGIN_SHORT.textType) {
                (sidLoginTextView.compoundDrawables[0] as? Animatable)?.start()
                sidLoginTextView.text = this.buttonText
                sidLoginTextView.compoundDrawablePadding = logoPadding
            }
        }

        // Both specs are EXACTLY, so FrameLayout measures its child within buttonWidth by
        // buttonHeight, whatever the parent asked for.
        val minWidthSepc = MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY)
        val minHeightSepc = MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY)

        super.onMeasure(minWidthSepc, minHeightSepc)
    }

    /**
     * Метод отрисовки кнопки
     * Запускает анимацию и отправляет аналитику
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // This runs on every draw while the button is loading, bound or has empty text. The
        // callbacks and the start posted by earlier draws are removed first, so one of each is
        // left. When the view has no handler, nothing is posted.
        if (loading || serviceConnection.do__2 || sidLoginTextView.text.isEmpty()) {
            AnimatedVectorDrawableCompat.clearAnimationCallbacks(sidLoginTextView.compoundDrawables[0])
            handler?.removeCallbacks(animationStarter)
            AnimatedVectorDrawableCompat.registerAnimationCallback(
                sidLoginTextView.compoundDrawables[0],
                lllll1llllIl1llllll(this)
            )
            handler?.post(animationStarter)
        }

        // Sent at most once per attachment, and only while the bind flag is false;
        // onDetachedFromWindow clears eventSent, so a reattached button can send again.
        if (!eventSent && !serviceConnection.do__2) {
            eventSent = true
            // The event takes its fields from the auth analytic's state object and from static
            // sources, plus the fixed label BUTTON; the first draw is where authAnalytic resolves.
            val configState = authAnalytic.if__2 as llI1lll1llll
            val eventName = llllllI1ll1lllllll(
                "android_1.8.10",
                configState.if__2(),
                IIIIIIllIIIIIIII.if__2(),
                (authAnalytic.for__2 as lIIIIIIIIIlI).new__2,
                if (ll1lllllllllllll.do__3()) IIIIII1lI1IIIIIII.try__2("63324a7662413d3d")
                else IIIIII1lI1IIIIIII.try__2("626d39755a513d3d"),
                configState.goto__2,
                if (configState.this__2) "1" else "0",
                "BUTTON",
            )
            authAnalytic.do__2.do__2(eventName)
        }
    }

    /**
     * Запускает анимацию иконки загрузки
     */
    private fun startLoaderAnimation() {
        // With no start drawable, or one that is not Animatable, the cast gives null and nothing
        // starts.
        val start = sidLoginTextView.compoundDrawables[0] as? Animatable
        start?.start()
    }

    /**
     * Запускает процесс загрузки кнопки
     * Устанавливает состояние загрузки, запускает анимацию
     * @param isLoading - флаг загрузки
     */
    fun setLoaderState(isLoading: Boolean) {
        // Passing false only clears the flag and enables clicks; the text comes back only through
        // refreshLoginText.
        this.loading = isLoading
        isEnabled = !isLoading

        val drawable = sidLoginTextView.compoundDrawables[0]
        if (loading) {
            // The delayed transition animates the text removal below; the callback is registered
            // before the start is posted.
            TransitionManager.beginDelayedTransition(this)

            AnimatedVectorDrawableCompat.registerAnimationCallback(
                drawable,
                lllll1llllIl1llllll(this)
            )
            handler?.post(animationStarter)

            // Clearing the text and padding leaves only the animated logo, which onDraw keeps
            // restarting while loading is true.
            sidLoginTextView.text = null
            sidLoginTextView.compoundDrawablePadding = 0
        }
    }

    /**
     * Устанавливает имя пользователя и меняет состояние кнопки на "авторизован"
     * @param userName - имя пользователя
     */
    fun setUserName(userName: String?) {
        // отключаемся от сервиса
        unbindServiceLater()
        // The unbind is queued even for a rejected name; blank names and the trimmed word null
        // leave userName unchanged.
        if (userName.isNullOrBlank() || userName.trim() == "null") return
        // Only an accepted name sets the flag on generalRamStorage.
        this.userName = userName
        (generalRamStorage as llI1lll1llll).this__2 = true
    }

    /**
     * Заполняет кнопку данными об авторизации
     * Меняет текст на имя пользователя с префиксом sid_login_as_text
     */
    @Suppress("MagicNumber")
    fun refreshLoginText() {
        userName?.also {
            // A null buttonText becomes the string "null" here, so its length counts as 4.
            val textLenth = buttonText.toString().length
            val userNameLenth =  userName?.length ?: 0
            // A name longer than the current text replaces it: with text of length 10, an
            // 11-letter name is shown alone, while a 3-letter name gets the prefix.
            buttonText = if (userNameLenth > textLenth) userName as String else
                "${resources.getString(R.string.sid_login_as_text)}$userName"
            // The accessibility text always uses the prefixed form, whatever the visible text is.
            contentDescription = String.format(
                resources.getString(R.string.sid_talkback_click_text),
                resources.getString(R.string.sid_login_as_text) + userName
            )
        }
        // While loading or bound, only buttonText changes, and the view keeps its current text.
        if (!loading && !serviceConnection.do__2) {
            TransitionManager.beginDelayedTransition(this)
            sidLoginTextView.text = this.buttonText
            sidLoginTextView.compoundDrawablePadding = logoPadding
        }
    }

    /**
     * Устанавливает наблюдатель для управления видимостью кнопки
     * @param observer - наблюдатель для сокрытия кнопки
     */
    fun setHideObserver(observer: Observer) {
        // If the observable already reports a change, observers are notified right away, so one
        // added after a hide still hears it.
        hideObservable.addObserver(observer)
        llllll1I1llllllll.do__2("SIDButton", "Set observer with observable state ${hideObservable.hasChanged()}")
        if (hideObservable.hasChanged()) {
            llllll1I1llllllll.do__2("SIDButton", "Start hide from set observer")
            hideObservable.notifyObservers()
        }
    }

    /**
     * Управляет видимостью кнопки в зависимости от состояния конфигурации
     * @param visibility - желаемая видимость
     */
    override fun setVisibility(visibility: Int) {
        // While the observable reports a change, show requests are dropped; other values pass
        // through.
        if (visibility == VISIBLE && hideObservable.hasChanged()) {
            return
        }
        // When the value in configRamStorage is true, every request, VISIBLE included, ends as
        // GONE.
        if ((configRamStorage as llIllllllllllIlll).try__2.value) {
            super.setVisibility(GONE)
        } else {
            super.setVisibility(visibility)
        }
    }

    /**
     * Отключается от сервиса, если подключение установлено
     */
    fun unbindServiceLater() {
        // The check runs later on the view's thread and clears the flag before unbinding, so
        // repeated calls unbind at most once.
        post {
            if (serviceConnection.do__2) {
                serviceConnection.do__2 = false
                context.applicationContext.unbindService(serviceConnection)
            }
        }
    }

    /**
     * Обработчик отключения от окна
     * Останавливает корутину, отменяет анимацию, отключает сервис
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unbindServiceLater()
        // Resetting loading and eventSent stops onDraw from reposting the animation and lets a
        // reattached button send its event again.
        loading = false
        coroutineJob.cancel()
        eventSent = false
        handler?.removeCallbacks(animationStarter)
        // The stored Custom Tabs connection is handed to IIIIII1Il1IIIIIIII together with this
        // view.
        customTabsConnection?.let { connection -> IIIIII1Il1IIIIIIII(connection, this) }
        // Dropping the observers keeps hideObservable from holding them after detachment.
        hideObservable.deleteObservers()
    }

}
