/*
 * Renders a server-supplied promotional popup as a modal dialog. It draws a dimmed backdrop and a
 * card holding a close button, an HTML-formatted title and body, an optional image, and one action
 * button. The display is reported through onDisplayed once per popup id while the dialog stays
 * composed. The action button reports the click, routes the button URL by its scheme to the
 * deep-link or external opener, and then calls onDismiss.
 */
package com.eldarex.app.ui.components

import android.graphics.Typeface
import android.net.Uri
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImage
import com.eldarex.app.data.network.AdPopup
import com.eldarex.app.ui.theme.AppColors

@Composable
fun AdPopupDialog(
    popup: AdPopup,
    onDismiss: () -> Unit,
    onOpenDeepLink: (Uri) -> Unit,
    onOpenExternal: (Uri) -> Unit,
    onDisplayed: (String) -> Unit,
    onTrackClick: (String) -> Unit
) {
    // Keyed on popup.id, so ordinary recompositions do not report the display again. A popup with
    // a different id restarts the effect and reports again, and so does leaving and re-entering
    // composition.
    LaunchedEffect(popup.id) { onDisplayed(popup.id) }

    // Remembered across recompositions so the scroll position is kept; only the content column
    // below uses it.
    val scrollState = rememberScrollState()

    // Taps outside the card do not close the dialog, but back press still reaches onDismiss by
    // default. The platform default width is disabled so the Box can cover the whole window with
    // its own scrim.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
        ) {
            // Modifier order sets the card size: width is capped at 400dp, then the 16dp side
            // padding sits outside the background. On a 360dp screen the visible card is 328dp
            // wide, and on a 600dp screen it is 368dp. Clipping comes before the background so the
            // fill follows the rounded corners.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .widthIn(max = 400.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(AppColors.cardBackground)
                    .padding(bottom = 16.dp)
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                    ) {
                        // Uses a framework drawable, so no app resource is needed.
                        Icon(
                            painter = painterResource(android.R.drawable.ic_menu_close_clear_cancel),
                            contentDescription = "Закрыть",
                            tint = Color(0xFF8E8E93),
                            modifier = Modifier.size(18.dp)
                        )
                    }
                }

                // Title, body and image share this region, capped at 320dp. Long content scrolls
                // inside it while the close and action buttons stay in place.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .heightIn(max = 320.dp)
                        .verticalScroll(scrollState)
                ) {
                    // A TextView is used because HtmlCompat returns a Spanned with styling that
                    // this Text call cannot take directly. The factory applies the style once, and
                    // update reassigns the text on every recomposition so a changed title appears.
                    AndroidView(
                        factory = { ctx ->
                            TextView(ctx).apply {
                                setTextColor(0xFF1C1917.toInt())
                                textSize = 17f
                                setTypeface(null, Typeface.BOLD)
                                setLineSpacing(4f, 1f)
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        update = { tv ->
                            tv.text = HtmlCompat.fromHtml(popup.title, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        }
                    )

                    Spacer(Modifier.height(10.dp))

                    // Same pattern as the title, with lighter, smaller, non-bold text for the
                    // body.
                    AndroidView(
                        factory = { ctx ->
                            TextView(ctx).apply {
                                setTextColor(0xFF57534E.toInt())
                                textSize = 14f
                                setLineSpacing(5f, 1f)
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        update = { tv ->
                            tv.text = HtmlCompat.fromHtml(popup.body, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        }
                    )

                    // Null and whitespace-only URLs both become empty, which skips both the image
                    // and its spacer.
                    val imgUrl = popup.imageUrl?.trim().orEmpty()
                    if (imgUrl.isNotEmpty()) {
                        Spacer(Modifier.height(12.dp))
                        AsyncImage(
                            model = imgUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = 140.dp)
                                .clip(RoundedCornerShape(12.dp))
                        )
                    }
                }

                Spacer(Modifier.height(14.dp))

                // Remembered so the same source survives recomposition; with indication null,
                // presses show no ripple.
                val btnInteraction = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(AppColors.primary)
                        .clickable(
                            interactionSource = btnInteraction,
                            indication = null
                        ) {
                            // Tracked before parsing, so a click is reported even when the URL has
                            // no usable scheme.
                            onTrackClick(popup.id)
                            val uri = Uri.parse(popup.buttonUrl.trim())
                            // App links stay in-app, web links open outside; anything else just closes the popup
                            when (uri.scheme?.lowercase()) {
                                "eldarex" -> onOpenDeepLink(uri)
                                "http", "https" -> onOpenExternal(uri)
                                else -> Unit
                            }
                            // Runs after every branch, including unknown schemes, so any tap on
                            // the button closes the popup.
                            onDismiss()
                        }
                        .padding(vertical = 14.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The button label is shown as plain text, unlike the title and body, which
                    // are parsed as HTML.
                    Text(
                        text = popup.buttonText,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
