/*
 * Shows a dismissible banner that prompts the user to take the assessment. It appears only while
 * the view model reports the user as not assessed and storage has not recorded a dismissal for
 * this page. The close button writes to storage and also sets local state, so the banner hides at
 * once and stays hidden for that page later. An impression event fires the first time the banner
 * becomes visible, and both buttons log a click event tagged with the page before acting.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState

import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.WorkFunnelViewModel

/**
 * 评估引导条。
 * 未评估且未关闭时显示：提示完成评估会个性化，一键去评估 / 手动关闭。
 * 关闭状态按 page 持久化（EldaRexStorage.dismissGuideBanner）。
 */
@Composable
fun AssessmentGuideBanner(
    page: String,
    onStartAssessment: () -> Unit,
    funnelViewModel: WorkFunnelViewModel = hiltViewModel(),
) {
    val isAssessed by funnelViewModel.isAssessed.collectAsState()
    // Storage is read only when this state is first created; after that, only the close button
    // changes the flag.
    var dismissed by remember { mutableStateOf(funnelViewModel.storage.isGuideBannerDismissed(page)) }
    val visible = !isAssessed && !dismissed
    // 曝光只记录一次
    var didTrackImpression by remember { mutableStateOf(false) }

    // The effect is keyed on visible, so it reruns each time visibility flips. The remembered flag
    // limits it to one impression event, even if isAssessed goes false, true, then false again.
    LaunchedEffect(visible) {
        if (visible && !didTrackImpression) {
            didTrackImpression = true
            funnelViewModel.tracking.trackEvent("card_impression", mapOf("card" to "guide_banner", "page" to page), page)
        }
    }

    // The effect is declared above this return, so it stays in the composition even when the row
    // is not drawn.
    if (!visible) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.primary.copy(alpha = 0.06f))
            .border(1.dp, AppColors.primary.copy(alpha = 0.25f), RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Badge, contentDescription = null, tint = AppColors.primary, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the message whatever width remains, so the action text and close icon
        // always keep their space, and the message wraps to at most two lines.
        Text(
            "完成 3 分钟评估后，这里会按你的条件个性化提示",
            color = AppColors.textPrimary.copy(alpha = 0.8f),
            fontSize = 12.sp,
            lineHeight = 16.sp,
            maxLines = 2,
            modifier = Modifier.weight(1f),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            "去评估",
            color = AppColors.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .clickable {
                    // The click is logged before the callback runs, so it is recorded even if
                    // onStartAssessment navigates away.
                    funnelViewModel.tracking.trackEvent("button_click", mapOf("action" to "guide_banner_assess", "page" to page), page)
                    onStartAssessment()
                }
                .padding(4.dp),
        )
        // The modifiers apply size, then clickable, then padding, so the touch target is the full
        // 24dp while the icon draws inset at 16dp.
        Icon(
            Icons.Filled.Close,
            contentDescription = "关闭",
            tint = AppColors.textSecondary,
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    // Persisting first means any later composition for this page starts dismissed;
                    // setting the local flag hides the banner on this recomposition.
                    funnelViewModel.storage.dismissGuideBanner(page)
                    dismissed = true
                    funnelViewModel.tracking.trackEvent("button_click", mapOf("action" to "guide_banner_dismiss", "page" to page), page)
                }
                .padding(4.dp),
        )
    }
}
