/*
 * Renders a small Markdown subset as clickable styled text that opens tapped links.
 * parseBasicMarkdown handles lines and bullets, and appendInline recursively styles links, bold
 * and italic inside each line. Links carry a string annotation under TAG_URL, which the click
 * handler looks up by character offset.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.eldarex.app.ui.theme.AppColors

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
) {
    // Keyed on the input, so parsing reruns only when the markdown changes, not on every
    // recomposition.
    val annotated = remember(markdown) { parseBasicMarkdown(markdown) }
    val uriHandler = LocalUriHandler.current
    val baseStyle = MaterialTheme.typography.bodyMedium.copy(
        color = AppColors.textPrimary,
        lineHeight = 22.sp,
    )
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = baseStyle,
        onClick = { offset ->
            annotated.getStringAnnotations(TAG_URL, offset, offset + 1)
                .firstOrNull()
                ?.let { runCatching { uriHandler.openUri(it.item) } }
        },
    )
}

private const val TAG_URL = "url"

private fun parseBasicMarkdown(markdown: String): AnnotatedString =
    buildAnnotatedString {
        val lines = markdown.split('\n')
        lines.forEachIndexed { index, rawLine ->
            if (index > 0) append('\n')
            // trimEnd also drops a trailing '\r', so CRLF input gives clean lines.
            val line = rawLine.trimEnd()
            var text = line
            when {
                // A leading "- " or "* " marker is replaced by a bullet before inline parsing.
                text.startsWith("- ") -> {
                    append("• ")
                    text = text.substring(2)
                }
                text.startsWith("* ") && !text.startsWith("**") -> {
                    append("• ")
                    text = text.substring(2)
                }
            }
            appendInline(text)
        }
    }

private fun AnnotatedString.Builder.appendInline(text: String) {
    var i = 0
    while (i < text.length) {
        when {
            // A link needs '[' with a later ']' directly followed by '(': "[a](b)" gives
            // nameEnd=2, urlEnd=5, label "a", url "b", and i resumes at 6. The first ']' and ')'
            // found win, so a URL cannot contain ')'.
            text[i] == '[' && text.indexOf(']', i + 1).let { nameEnd ->
                nameEnd > i && nameEnd + 1 < text.length && text[nameEnd + 1] == '('
            } -> {
                val nameEnd = text.indexOf(']', i + 1)
                val urlEnd = text.indexOf(')', nameEnd + 2)
                if (nameEnd > i && urlEnd > nameEnd) {
                    val label = text.substring(i + 1, nameEnd)
                    val url = text.substring(nameEnd + 2, urlEnd)
                    pushStringAnnotation(TAG_URL, url)
                    pushStyle(
                        SpanStyle(
                            color = AppColors.link,
                            textDecoration = TextDecoration.Underline,
                        )
                    )
                    // The label is parsed recursively so emphasis inside it still applies; the
                    // pops close the link style first, then the URL annotation.
                    appendInline(label)
                    pop()
                    pop()
                    i = urlEnd + 1
                } else {
                    append(text[i])
                    i++
                }
            }
            // Bold needs a later closing "**": "**hi**" gives end=4, inner "hi", and i resumes at
            // 6.
            i + 1 < text.length && text[i] == '*' && text[i + 1] == '*' &&
                text.indexOf("**", i + 2) > i -> {
                val end = text.indexOf("**", i + 2)
                pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                appendInline(text.substring(i + 2, end))
                pop()
                i = end + 2
            }
            // "**x" with no closing pair is not italic: its "*" are emitted literally.
            text[i] == '*' && text.indexOf('*', i + 1) > i + 1 -> {
                // Italic needs at least one character before the next '*': "*a*" gives end=2,
                // inner "a", and i resumes at 3.
                val end = text.indexOf('*', i + 1)
                pushStyle(SpanStyle(fontStyle = FontStyle.Italic))
                appendInline(text.substring(i + 1, end))
                pop()
                i = end + 1
            }
            else -> {
                append(text[i])
                i++
            }
        }
    }
}
