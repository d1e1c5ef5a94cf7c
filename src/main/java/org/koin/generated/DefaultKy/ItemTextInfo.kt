/*
 * Renders an info block made of an optional title, a spacer and an HTML body shown as styled,
 * clickable text. HtmlCompat parses the HTML, and its plain text is copied into an
 * AnnotatedString. Bold, italic, underline, colour and link spans are then re-applied as Compose
 * styles over the same character ranges. Links also get a "URL_TAG" string annotation holding the
 * href. The result goes to HeaderTextHelper.LinkText, with a remembered LinkClickListener as its
 * onTextLayout callback.
 */
package org.koin.generated.DefaultKy

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat

@Composable
internal fun ItemTextInfo(
    data: ElkTextElement,
    modifier: Modifier = Modifier,
    onLinkClick: (String) -> Unit = DefaultCallbacks.defaultItemClick
) {
    // A null header becomes empty and counts as blank, so no title is drawn.
    val header = data.header.orEmpty()
    val htmlString = data.htmlBody

    // A null htmlBody gives an empty AnnotatedString, which skips the body and its listener below.
    val htmlBody = htmlString?.let { html ->
        val linkColor = Color(if (isDarkThemeComposable()) 0xFF148F2B else 0xFF24B23E)

        buildAnnotatedString {
            val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Trailing newlines left by the HTML parser are trimmed so the text does not end with
            // empty lines.
            val plainText = spanned.toString().trimEnd('\n')
            append(plainText)

            // Asking for Any returns every span kind at once, and the when below keeps only the
            // ones it knows.
            val spans = spanned.getSpans(0, plainText.length, Any::class.java)
            spans.forEach { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                // Other span types are ignored. A StyleSpan with any other style value adds
                // nothing, because this inner when is a statement with no else.
                when (span) {
                    is StyleSpan -> when (span.style) {
                        Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                        Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                        Typeface.BOLD_ITALIC -> addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
                    }
                    is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                    is ForegroundColorSpan -> addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
                    is URLSpan -> {
                        addStyle(SpanStyle(color = linkColor), start, end)
                        // The tag lets a click handler find the href under a tapped offset by
                        // looking up annotations at that position.
                        addStringAnnotation(tag = "URL_TAG", annotation = span.url, start = start, end = end)
                    }
                }
            }
        }
    } ?: AnnotatedString("")

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (header.isNotBlank()) {
            HeaderTextHelper.TitleText(
                text = header,
                color = Color.headerTextColor
            )
        }

        // Only when both title and body are present is textBlockSpacing used. Otherwise
        // singleBlockSpacing is used, and the spacer is still drawn even if both are blank.
        val spacerHeight = if (header.isNotBlank() && !htmlBody.isBlank()) Dimens.textBlockSpacing else Dimens.singleBlockSpacing
        Spacer(modifier = Modifier.height(spacerHeight))

        if (!htmlBody.isBlank()) {
            val elementTextColor = if (isDarkThemeComposable()) Color(0xFFFFFFFF) else Color(0xFF080808)
            // Keyed on the text and the callback, so a new listener is built only when either of
            // them changes.
            val linkClickListener = remember(htmlBody, onLinkClick) { LinkClickListener(htmlBody, onLinkClick) }
            HeaderTextHelper.LinkText(
                text = htmlBody,
                color = elementTextColor,
                onTextLayout = linkClickListener
            )
        }
    }
}
